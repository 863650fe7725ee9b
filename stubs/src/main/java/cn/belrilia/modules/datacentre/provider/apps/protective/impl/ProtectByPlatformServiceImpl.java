// Stand-in for the back-end IProtectByPlatformService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.apps.protective.impl;

import cn.belrilia.modules.datacentre.model.apps.protective.HearingProtectionModel;
import cn.belrilia.modules.datacentre.provider.apps.protective.IProtectByPlatformService;
import cn.belrilia.stub.MemoryStore;
import java.util.stream.Collectors;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "3.2.0")
public class ProtectByPlatformServiceImpl implements IProtectByPlatformService {

    /** 护听器及其单值降噪量 SNR */
    @Data
    public static class HearingProtector implements java.io.Serializable {
        private Long id;
        private String name;
        private Integer snr;
    }

    /**
     * 听力防护推荐：目标为护听器内 70~80 dB(A)。dB(C) 声级直接减 SNR；dB(A) 声级先按 SNR 少 4 dB 计（A/C 计权差）。
     * 低于 80 dB(A) 无需防护。
     */
    @Override
    public HearingProtectionModel getResult(Double noise, Integer valType) {
        HearingProtectionModel m = new HearingProtectionModel();
        m.setNoiseStrength(noise);
        m.setValType(valType);
        double derate = valType != null && valType == 2 ? 0 : 4;
        m.setNeedProtect(noise != null && noise - derate >= 80);
        m.setAttenuation(noise == null ? 0 : Math.max(0, noise - derate - 80));
        m.setProducts(!m.getNeedProtect() ? java.util.List.of() : MemoryStore.list(HearingProtector.class, p -> {
            double under = noise - p.getSnr() + derate;
            return under >= 70 && under <= 80;
        }).stream().map(HearingProtector::getName).collect(Collectors.toList()));
        return m;
    }
}
