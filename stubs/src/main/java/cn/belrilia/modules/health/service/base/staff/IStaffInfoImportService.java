// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffInfoImportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;

public interface IStaffInfoImportService {
    StaffInfoNeedImportVo getStaffInfoFromExcel(String ossfile, Long cid, Boolean isThirdParty, Long loginStaffId);
    StaffInfoNeedImportVo getStaffInfoZJFromExcel(String ossfile, Long cid, Boolean isThirdParty, Long loginStaffId);
    List<StaffInfoExcelImportVo> importStaffDataFromExcel(List<StaffInfoExcelImportVo> list, Long loginStaffId, Long cid);
    List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcel(List<StaffInfoExcelImportVo> list, Long loginStaffId);
}
