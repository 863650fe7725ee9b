// Stand-in for cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.work.check.checkV3221.*;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import java.util.List;
import java.util.Map;

public interface IPhcPhysicalStaffCheckInfoService {
    List<PhcPhysicalStaffCheckInfo> getStaffCheckList(PhcPhysicalCheckSearchVo searchVo);
    List<earliestCheckModel> getEarliestPhcDate(List<Long> cids, List<String> idcards);
    PhcPhysicalStaffCheckInfo getStaffCheckInfoById(PhcPhysicalCheckSearchVo searchVo);
    PageInfo<PhcPhysicalStaffCheckInfo> getPhcPhysicalResult(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch);
    PhcPhysicalStaffCheckInfo getPhcPhysicalResultView(PhcPhysicalCheckSearchVo searchVo);
    PageInfo<PhcPhysicalStaffCheckInfo> getListByConclusion(JqGridParam param, PhcPhysicalCheckSearchVo searchVo);
    void changeGeneratedData(String unifiedSocialCcs);
    JqGridData<PhcPhysicalStaffCheckInfo> laborDispatchAssociationMatchList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo);
    PageInfo<PhcPhysicalStaffCheckInfo> getStaffCheckListPage(JqGridParam gparam, PhcPhysicalCheckSearchVo searchVo);
    PageInfo<PhcPhysicalStaffCheckInfo> getDelStaffListPage(JqGridParam gparam, String keyword, Long cid);
    Map<String, String> getCompanyNameDif(List<String> businessIds, Long cid);
}
