// Stand-in for cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountVo;

public interface IHcCheckPlanService {
    PageInfo<HcCheckPlan> getHcCheckPlanCompletedByTimeRange(JqGridParam param, Date start, Date end, Long cid);
    List<HcCheckPlan> exportgetHcCheckPlanResultInform(HcCheckPlan hc);
    List<HcCheckPlan> exportgetThirdHcCheckPlanResultInform(HcCheckPlan hc);
    HcCheckPlan addHcCheckPlanSubmit(HcCheckPlan hc, Long loginStaffId, Long cid, Long orgId);
    HcCheckPlan addIsNotValidHcCheckPlan(Long cid, Long loginStaffId, Long orgId);
    HarmfactorHccheckplanunderway createHarmfactorHccheckplanunderway(Long hcId, Long staffId);
    void deleteHarmHccheckplanRelationById(Long hccheckUnderwayId, Long staffId);
    void deleteReformForHcCheckPlanByReformId(Long reformId, Long staffId);
    void editHarmHccheckplanRelationSubmit(Long hccheckUnderwayId, Long hcplanId, String workrowDataJson, String areaRowDataJson, Boolean isAdminModel, Boolean isFinish, Long staffId, Long cid);
    void editHcCheckPlanCheckingSubmit(HcCheckPlan hc, Long loginStaffId);
    void editHcCheckPlanSubmitAdmin(HcCheckPlan hc, Long loginStaffId, Long cid);
    List<HcCheckPlan> exportHcCheckPlanCompeledData(HcCheckPlan hc, Boolean isThirdOrganization);
    String getBatchByReformId(Long reformId);
    HcCheckPlan getById(Long hcId);
    HcCheckPlan getHcCHeckPlanById(Long hcId);
    PageInfo<HcCheckPlan> getHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc);
    HcCheckPlanCountVo getHcCheckPlanCompletedCountByYearAndType(Integer year, Long cid, Long checkType);
    PageInfo<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyPage(JqGridParam jparam, HcCheckPlanCountDailyPageParamVo paramVo);
    PageInfo<HcCheckPlan> getHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc);
    PageInfo<HcCheckPlan> getHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc);
    List<HcCheckPlan> getHcCheckPlansByReformIdList(List<Long> reformIdList);
    List<HcCheckType> getHcCheckTypeListByCid(Long cid);
    PageInfo<HcCheckPlan> getThirdHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc);
    PageInfo<HcCheckPlan> getThirdHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc);
    PageInfo<HcCheckPlan> getThirdHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc);
    Boolean hcCheckPlanNullifyByHcId(Long hcId, Long loginStaffId);
    Boolean hcCheckPlanResultNullifyById(Long resutlId, Long loginStaffId);
    ReformItemBasicHarmFactor saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor entity, Long cid, Long loginStaffId, String batch);
    void stopHcCheckPlanCheckingByIds(Long[] ids, Long loginStaffId, Long cid);
}
