// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.work.check.vo.*;
import java.util.List;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;

public interface IPhcPhysicalCheckCountService {
    Date getStaffFirstCheckBeginTime(Long staffId);
    List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery query);
    PhcPhysicalCheckResultCount countResult(PhcPhysicalYearCountQuery query);
    List<PhcPhysicalCheckResultCount> countCheckTypeResult(PhcPhysicalYearCountQuery query);
    PhcPhysicalCheckResultGroupCount countWorkResultInfo(PhcPhysicalYearCountQuery query);
    List<PhcPhysicalCheckResultGroup> countYearResultInfo(PhcPhysicalYearCountQuery query);
    List<PhcPhysicalCheckResultCountInfo> countDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery query);
    PageInfo<PhcPhysicalQueryCheckInfo> queryCheckList(JqGridParam param, PhcPhysicalQueryCheck query);
    PhcPhysicalQueryCheckInfo queryCheckInfo(Long checkId, Long cid);
    PageInfo<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(JqGridParam param, PhcPhysicalCheckParam query);
    PageInfo<PhcDiseaserConfirmedDetail> getConfirmedPageByQuery(JqGridParam param, PhcDiseaserUnProcessParam query);
    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam query);
}
