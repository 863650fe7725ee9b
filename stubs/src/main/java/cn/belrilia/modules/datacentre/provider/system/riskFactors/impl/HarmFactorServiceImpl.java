// Stand-in for the back-end IHarmFactorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.riskFactors.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class HarmFactorServiceImpl implements IHarmFactorService {

    /** 按 id 取危害因素 */
    @Override
    public HarmFactor getThisById(Long id) {
        return MemoryStore.copyOf(HarmFactor.class, id);
    }

    /** 企业自定义危害因素记入数据中心 */
    @Override
    public void addCustomHarm(HarmFactor harmFactor, Long loginStaffId) {
        MemoryStore.save(harmFactor);
    }

    /** 按类别与名称关键字选危害因素 */
    @Override
    public java.util.List<cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel> getListByInitials(String initials, String type, String keyword) {
        return MemoryStore.list(HarmFactor.class, h -> (type == null || type.isEmpty() || type.equals(h.getType()))
                && (keyword == null || h.getNameCh() != null && h.getNameCh().contains(keyword))).stream().map(h -> {
                    cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel m = new cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel();
                    m.setId(h.getId());
                    m.setName(h.getNameCh());
                    m.setType(h.getType());
                    return m;
                }).collect(java.util.stream.Collectors.toList());
    }
}
