// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformItemBasicService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.vo.work.keyFactory.HealthManagementArchiveVo;
import cn.belrilia.modules.health.vo.work.keyFactory.KeyFactoryStateVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Map;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;

public interface IReformItemBasicService {
    Map<Integer, Integer> getFinishedNumByGenerationSource(Long cid);
    Map<Integer, Integer> getUnFinishedNumByGenerationSource(Long cid);
    Integer getFinishedNum(Long cid, Byte generationSource);
    Integer getUnFinishedNum(Long cid, Byte generationSource);
    List<RiskLevelVo> getRiskLevelListData(Long cid);
    List<KeyFactoryStateVo> getKeyFactorPortraitDataListNew(Long cid);
    ThreeTimeDetailVo getThreeTimeProjDetails(Long cid);
    List<HealthManagementArchiveVo> getHealthManagementArchivesData(Long cid);
    List<RiskTypeVo> getRiskTypeListDataNew(Long cid);
    PageInfo<RiskListItemDataVo> getRiskListDataPage(JqGridParam param, RiskListSearch search, boolean isPage, Integer searchType);

    List<ReformItemBasic> getInfoByReformGenerationSource(List<ReformGenerationSourceEnum> sources, Long cid, Integer year);
    Integer getUnReformNumByCid(Long cid, ReformGenerationSourceEnum source);

    cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo getReformLevelCountSummaryByYear(String year, Long cid);
    cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo getReformTypeCountSummaryByYear(String year, Long cid);
    cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo getReformSourceCountSummaryByYear(String year, Long cid);
    cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo getReformMonthSummaryByYear(String year, Long cid);
    List<cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo> getReformOrgCountSummaryByYear(String year, Long cid, String orgIds);
    List<cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo> getReformTrendSummaryByYear(String beginYear, String endYear, Long cid);
    PageInfo<RiskListItemDataVo> getTownShipRiskListData(JqGridParam param, RiskListSearch search);
    ReformItemBasic getById(Long id);
    List<Byte> getGenerationSourceValue();
    List<ReformItemBasic> getReformItemSourceList(ReformItemBasic reform, Integer type);
    List<ReformItemBasic> getReformItemSourceListView(ReformItemBasic reform, Integer type);
    void saveGenerationReform(ReformItemBasic reformItem, Long staffId);
    List<RiskListItemDataVo> getRiskListData(RiskListSearch search, Integer searchType);
    ReformItemBasic getMultipleDataSourceBySearch(RiskListSearch search);
    void autoAcceptance(String cids);
    void threeTimeStatusChange(String cids);
    void autoGenDeclReform(String cids);
    void autoGenKeyFactorReform(String cids);
    void deleteByIdAndBusinessType(Long id, Long staffId, BusinessTypeEnum businessType);
    ReformItemBasic saveReformItemBasic(ReformItemBasic reformItem, Long cid, Long staffId);
    PageInfo<ReformItemListVo> getUnfinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search);
    PageInfo<ReformItemListVo> getFinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search);
    PageInfo<ReformItemListVo> getReformItemPageBySourceId(Long cid, JqGridParam param, Long sourceId);
    PageInfo<ReformItemListVo> getReformItemFinishedPageSenior(Long cid, JqGridParam param);
    List<ReformItemListVo> getReformItemFinishedListSeniorForVo(Long cid, JqGridParam param);
    ReformItemAcceptanceRecord saveReformItemAcceptanceRecord(ReformItemAcceptanceRecord entity, Long staffId, Long cid, String statusType);
    ReformItemAcceptanceRecord saveAcceptanceRecordOnly(ReformItemAcceptanceRecord entity, Long staffId, Long cid, String statusType);
    void deleteAcceptanceRecord(Long acceptanceId, Long staffId);
    void update(ReformItemBasic reformItem, Long staffId);
    void reformItemRetestIgnore(Long id, Long staffId);
    void reformItemRetestRecovery(Long id, Long staffId);
    boolean isCompleteForSource(Long sourceId, boolean isSource);
    ReformItemBasicHarmFactor getReformItemBasicForHarmFactorByReformId(Long reformId);
    Integer getReformItemFinishedForHarmFactor(Long cid);
    PageInfo<ReformItemListVo> getReformItemPageForHarmFactor(Long cid, Integer arg1, Integer arg2);
    void reformItemRetest(Long reformId, Long currentUserId);

    ReformItemBasic getRiskListDataToArchive(JqGridParam param, RiskListSearch search, boolean isPage);
    void changeStatusByCidAndGenerationSource(Long cid, Byte generationSource, Byte status, Long staffId, String remark);
}
