// Stand-in for the back-end IOccupationalRiskFactorsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.occriskfactor.impl;

import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OccupationalRiskFactorsServiceImpl implements IOccupationalRiskFactorsService {

    /** 危害因素的警示语句（逗号分隔） */
    @Data
    public static class RiskFactorWarning implements java.io.Serializable {
        private Long id;
        private Long harmId;
        private String warnings;
    }

    /** 危害因素对应的警示语句，无则空串 */
    @Override
    public String getWarnings(Long harmId) {
        RiskFactorWarning w = MemoryStore.findOne(RiskFactorWarning.class, r -> Objects.equals(harmId, r.getHarmId()));
        return w == null || w.getWarnings() == null ? "" : w.getWarnings();
    }
}
