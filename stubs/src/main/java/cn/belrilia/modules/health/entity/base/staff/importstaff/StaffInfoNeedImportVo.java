// Stand-in for cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo, absent outside code; a read staff import workbook.
package cn.belrilia.modules.health.entity.base.staff.importstaff;

import java.util.*;
import lombok.Data;

@Data
public class StaffInfoNeedImportVo implements java.io.Serializable {
    private List<StaffInfoExcelImportVo> staffList = new ArrayList<>();
    private List<cn.belrilia.modules.health.entity.base.company.CompanyOrganization> needAddOrgs = new ArrayList<>();
    private List<cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo> needAddwork = new ArrayList<>();
    private List<String> workAndDeptNames = new ArrayList<>();
}
