// Stand-in for the back-end IOccupationalRiskFactorsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.occriskfactor.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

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

    /** 企业岗位接触的危害因素（名称含 keyword），附接触的岗位名称 */
    @Override
    public List<HarmfactorWorkInfo> selectShieldHarmList(Long cid, String keyword) {
        Map<Long, List<HarmfactorWorkSourceInfoVo>> byFactor = MemoryStore.list(HarmfactorWorkSourceInfoVo.class, w -> Objects.equals(cid, w.getCid()) && w.getHarmId() != null
                && (StringUtils.isBlank(keyword) || StringUtils.contains(w.getHarmName(), keyword))).stream()
                .collect(Collectors.groupingBy(HarmfactorWorkSourceInfoVo::getHarmId, LinkedHashMap::new, Collectors.toList()));
        return byFactor.values().stream().map(ws -> {
            HarmfactorWorkInfo info = new HarmfactorWorkInfo();
            info.setHarmfactorId(ws.get(0).getHarmId());
            info.setHarmfactorName(ws.get(0).getHarmName());
            info.setHarmType(ws.get(0).getHarmType());
            info.setWorkNames(ws.stream().map(w -> MemoryStore.get(WorkRoleInfo.class, w.getWorkId())).filter(Objects::nonNull)
                    .map(WorkRoleInfo::getWorkName).distinct().collect(Collectors.joining("、")));
            return info;
        }).collect(Collectors.toList());
    }

    /** 危害因素，无则取自数据中心危害因素字典（名称与类别） */
    @Override
    public OccupationalRiskFactors getById(Long id) {
        OccupationalRiskFactors f = MemoryStore.copyOf(OccupationalRiskFactors.class, id);
        HarmFactor d = f != null ? null : MemoryStore.get(HarmFactor.class, id);
        if (d != null) {
            f = new OccupationalRiskFactors();
            f.setId(d.getId());
            f.setName(d.getNameCh());
            f.setNameCh(d.getNameCh());
            f.setType(d.getType());
            f.setCid(d.getCid());
            f.setParamcode(paramcode(d.getType(), d.getNameCh()));
        }
        return f;
    }

    /** 检测结果采集类别的参数编码：按类别（化学因素、粉尘、生物因素），物理因素按其名称（噪声、高温……） */
    private static String paramcode(String type, String name) {
        return Arrays.stream(ResultCollectTypeEnum.values()).filter(r -> r.getName().equals(type) || r.getName().equals(name))
                .map(ResultCollectTypeEnum::getParamCode).findFirst().orElse(null);
    }

    /** 企业自定义危害因素：名称必填，与基础库或本企业已有因素同名（同类别）时拒绝；参数编码空时取其采集类别的 */
    @Override
    public cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors addOtherOccupationalRiskFactorsSubmit2(
            cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors occrf, Long staffId, Long cid) {
        if (occrf.getName() == null || occrf.getName().trim().isEmpty()) {
            throw new IllegalArgumentException("危害因素名称不能为空");
        }
        String name = occrf.getName().trim();
        if (MemoryStore.findOne(cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors.class, f -> name.equals(f.getNameCh())
                && Objects.equals(f.getType(), occrf.getType()) && (f.getCid() == null || f.getCid().equals(cid)) && !Boolean.FALSE.equals(f.getIsValid())) != null) {
            throw new IllegalArgumentException("危害因素已存在：" + name);
        }
        occrf.setId(null);
        occrf.setName(name);
        occrf.setNameCh(name);
        occrf.setCid(cid);
        occrf.setCreateBy(staffId);
        if (StringUtils.isBlank(occrf.getParamcode())) {
            occrf.setParamcode(paramcode(occrf.getType(), name));
        }
        return MemoryStore.save(occrf);
    }

    /** 删除本企业自定义的危害因素（基础库因素不可删） */
    @Override
    public void delete(cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors occrf, Long staffId) {
        cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors f = MemoryStore.copyOf(cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors.class, occrf.getId());
        if (f == null || f.getCid() == null) {
            throw new IllegalArgumentException("只能删除企业自定义的危害因素");
        }
        MemoryStore.delete(cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors.class, f.getId());
    }

    /** 同类同名已有（系统或本企业）时返回 {true: 已有}，否则新增（带其采集类别的参数编码，如粉尘 FC、高温 GW）并返回 {false: 新因素} */
    @Override
    public Map<Boolean, OccupationalRiskFactors> addOtherOccupationalRiskFactorsSubmit(OccupationalRiskFactors factors, Long loginStaffId, Long cid) {
        OccupationalRiskFactors old = MemoryStore.findOne(OccupationalRiskFactors.class, f -> Objects.equals(f.getNameCh(), factors.getNameCh())
                && Objects.equals(f.getType(), factors.getType()) && (f.getCid() == null || f.getCid().equals(cid)));
        if (old != null) {
            return Map.of(true, old);
        }
        factors.setCid(cid);
        factors.setName(factors.getNameCh());
        factors.setParamcode(paramcode(factors.getType(), factors.getNameCh()));
        return Map.of(false, MemoryStore.save(factors));
    }

    @Override
    public void deleteOtherOccupationalRiskFactorsById(Long id) {
        MemoryStore.delete(OccupationalRiskFactors.class, id);
    }

    /** 某类（类别名）危害因素：系统的与本企业自定义的，名称含关键字 */
    @Override
    public java.util.List<OccupationalRiskFactors> getOccupationalRiskFactorsListByCid(String type, String searchKey, Long cid) {
        return MemoryStore.list(OccupationalRiskFactors.class, f -> Objects.equals(f.getType(), type) && (f.getCid() == null || f.getCid().equals(cid))
                && (searchKey == null || f.getNameCh() != null && f.getNameCh().contains(searchKey)));
    }
}
