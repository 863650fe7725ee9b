// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import java.util.List;
import java.util.Map;

public interface IReformItemBasicNewService {
    List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo);
    Map<Long, List<Byte>> getOverFourMonthRisk(String cids);
    ReformItemBasic saveGenerationAccToHes(ReformItemBasic reformItem, Long staffId, Byte dataSource);
    ReformAcceptRecordViewVo getReformAcceptanceRecordToHse(Long reformId, Long acceptanceId, Byte dataSource);
    void deleteReform(List<Long> cids, List<Byte> generationSources, List<Long> ids);
    void onlyFileAcceptReformAfterTwoMonth(String cids);
    void divideBatchGenKeyReform(List<Long> cids, Byte generationSource, Integer year, Byte dataSource);
    void autoGenKeyFactorReform(String cids);
}
