// Stand-in for cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;

public interface ISUserIntegralProviderService {
    Long getSysUserIdByIdCard(String idCard);
    LayuiGridData<StaffStudyArchivesVo> getStaffStudyArchivesPageData(StudyArchivesSearchParam param);
    StaffStudyIntegralVo getStaffStudyIntegralVo(StudyArchivesSearchParam param);
    LayuiGridData<StaffStudyArchivesVo> getStaffStudyDetailsPageData(StudyArchivesSearchParam param);
}
