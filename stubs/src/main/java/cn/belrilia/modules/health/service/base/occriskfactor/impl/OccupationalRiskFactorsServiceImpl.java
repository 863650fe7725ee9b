// Stand-in for the back-end IOccupationalRiskFactorsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.occriskfactor.impl;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import java.util.Map;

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

    /** 同类同名已有（系统或本企业）时返回 {true: 已有}，否则新增并返回 {false: 新因素} */
    @Override
    public Map<Boolean, OccupationalRiskFactors> addOtherOccupationalRiskFactorsSubmit(OccupationalRiskFactors factors, Long loginStaffId, Long cid) {
        OccupationalRiskFactors old = MemoryStore.findOne(OccupationalRiskFactors.class, f -> Objects.equals(f.getNameCh(), factors.getNameCh())
                && Objects.equals(f.getType(), factors.getType()) && (f.getCid() == null || f.getCid().equals(cid)));
        if (old != null) {
            return Map.of(true, old);
        }
        factors.setCid(cid);
        return Map.of(false, MemoryStore.save(factors));
    }

    @Override
    public void deleteOtherOccupationalRiskFactorsById(Long id) {
        MemoryStore.delete(OccupationalRiskFactors.class, id);
    }

    @Override
    public OccupationalRiskFactors getById(Long factorId) {
        return MemoryStore.copyOf(OccupationalRiskFactors.class, factorId);
    }

    /** 某类（类别名）危害因素：系统的与本企业自定义的，名称含关键字 */
    @Override
    public java.util.List<OccupationalRiskFactors> getOccupationalRiskFactorsListByCid(String type, String searchKey, Long cid) {
        return MemoryStore.list(OccupationalRiskFactors.class, f -> Objects.equals(f.getType(), type) && (f.getCid() == null || f.getCid().equals(cid))
                && (searchKey == null || f.getNameCh() != null && f.getNameCh().contains(searchKey)));
    }
}
