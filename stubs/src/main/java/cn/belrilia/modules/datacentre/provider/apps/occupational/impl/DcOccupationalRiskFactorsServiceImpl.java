// Stand-in for the back-end IOccupationalRiskFactorsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.apps.occupational.impl;

import cn.belrilia.modules.datacentre.model.apps.protective.HighTempModel;
import cn.belrilia.modules.datacentre.model.apps.protective.LaserModel;
import cn.belrilia.modules.datacentre.model.apps.protective.NoiseModel;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitFreqPowerField;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitLitteWave;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitSuperHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitUltravioletRay;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitVibration;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitWorkInPit;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.provider.apps.occupational.IOccupationalRiskFactorsService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "3.2.0")
public class DcOccupationalRiskFactorsServiceImpl implements IOccupationalRiskFactorsService {

    /** 某类别（如 物理因素）的平台危害因素 */
    @Override
    public List<HarmModel> getListByType(String type) {
        return MemoryStore.list(HarmModel.class, h -> Objects.equals(type, h.getType())).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 限值表（单条模型取第一条） */
    private static <T> T first(Class<T> type) {
        return MemoryStore.all(type).stream().findFirst().map(ObjectUtil::cloneByStream).orElse(null);
    }

    /** 限值表各行按 sort 排列 */
    private static <T> List<T> rows(Class<T> type) {
        return MemoryStore.all(type).stream().sorted(Comparator.comparing(r -> (Integer) cn.hutool.core.bean.BeanUtil.getFieldValue(r, "sort"),
                Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
    }

    @Override
    public NoiseModel getNoise() {
        return first(NoiseModel.class);
    }

    @Override
    public HighTempModel getHighTemp() {
        return first(HighTempModel.class);
    }

    @Override
    public LaserModel getLaser() {
        return first(LaserModel.class);
    }

    @Override
    public List<LimitVibration> getVibration() {
        return rows(LimitVibration.class);
    }

    @Override
    public List<LimitLitteWave> getLitteWave() {
        return rows(LimitLitteWave.class);
    }

    @Override
    public List<LimitUltravioletRay> getUltravioletRay() {
        return rows(LimitUltravioletRay.class);
    }

    @Override
    public List<LimitFreqPowerField> getFreqPowerField() {
        return rows(LimitFreqPowerField.class);
    }

    @Override
    public List<LimitHighFreq> getHighFreq() {
        return rows(LimitHighFreq.class);
    }

    @Override
    public List<LimitSuperHighFreq> getSuperHighFreq() {
        return rows(LimitSuperHighFreq.class);
    }

    @Override
    public List<LimitWorkInPit> getWorkInPit() {
        return rows(LimitWorkInPit.class);
    }
}
