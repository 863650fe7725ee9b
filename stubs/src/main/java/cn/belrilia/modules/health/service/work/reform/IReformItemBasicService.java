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
    ReformItemBasic getById(Long id);
    List<Byte> getGenerationSourceValue();
}
