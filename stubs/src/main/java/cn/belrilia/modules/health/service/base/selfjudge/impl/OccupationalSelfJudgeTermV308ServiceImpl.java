// Stand-in for the back-end IOccupationalSelfJudgeTermV308Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 自查条目 */
@Primary
@DubboService
public class OccupationalSelfJudgeTermV308ServiceImpl implements IOccupationalSelfJudgeTermV308Service {

    /** 某份自查的条目（副本），按条目号；带条目定义的名称：履职自查表（含小微企业的）完整版 flag 0、简易版 1，V308 自查按完整版 */
    static List<OccupationalSelfJudgeTermV308> terms(Long selfId) {
        CompanyHsePreventionControlSelfJudge self = MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, selfId);
        MicroCompanyHsePreventionControlSelfJudge micro = MemoryStore.get(MicroCompanyHsePreventionControlSelfJudge.class, selfId);
        Integer flag = MemoryStore.get(OccupationalSelfJudgeV308.class, selfId) != null ? Integer.valueOf(0) : self == null && micro == null ? null
                : Integer.valueOf(2).equals(self != null ? self.getStaffCountIsGtHundred() : micro.getStaffCountIsGtHundred()) ? 0 : 1;
        return MemoryStore.list(OccupationalSelfJudgeTermV308.class, t -> Objects.equals(t.getSelfId(), selfId)).stream()
                .sorted(Comparator.comparing(OccupationalSelfJudgeTermV308::getTermNo)).map(ObjectUtil::cloneByStream).peek(t -> {
                    SelfInspectionTerm def = flag == null ? null : new SelfInspectionTermServiceImpl().getByTermNoAndFlag(t.getTermNo().intValue(), flag);
                    if (def != null) {
                        t.setTermName(def.getTermName());
                    }
                }).collect(Collectors.toList());
    }

    /** 写入提交的条目（按 id，须属于该自查）；result 为 true 时写结果并标记已选 */
    static void saveTerms(List<OccupationalSelfJudgeTermV308> in, Long selfId, boolean result) {
        for (OccupationalSelfJudgeTermV308 t : in == null ? List.<OccupationalSelfJudgeTermV308>of() : in) {
            OccupationalSelfJudgeTermV308 old = MemoryStore.get(OccupationalSelfJudgeTermV308.class, t.getId());
            if (old != null && Objects.equals(old.getSelfId(), selfId)) {
                if (result && t.getCheckResult() != null) {
                    old.setCheckResult(t.getCheckResult());
                    old.setChecked(true);
                }
                if (t.getSituation() != null) {
                    old.setSituation(t.getSituation());
                }
            }
        }
    }

    @Override
    public List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfId) {
        return terms(selfId);
    }

    /** 尚有未选结果的条目 */
    @Override
    public boolean isHasNoCheckItem(Long selfId) {
        return terms(selfId).stream().anyMatch(t -> !Boolean.TRUE.equals(t.getChecked()));
    }

    @Override
    public OccupationalSelfJudgeTermV308 getById(Long id) {
        return MemoryStore.copyOf(OccupationalSelfJudgeTermV308.class, id);
    }
}
