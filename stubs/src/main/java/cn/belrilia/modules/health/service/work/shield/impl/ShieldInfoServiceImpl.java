// Stand-in for the back-end IShieldInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import cn.belrilia.modules.health.service.work.shield.IShieldInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业自定义防护用品名称 */
@Primary
@DubboService
public class ShieldInfoServiceImpl implements IShieldInfoService {

    @Override
    public List<ShieldInfo> getList(ShieldInfo param) {
        return MemoryStore.find(ShieldInfo.class, param);
    }

    @Override
    public ShieldInfo add(ShieldInfo info, Long staffId, Long cid) {
        info.setCid(cid);
        info.setCreateBy(staffId);
        return MemoryStore.save(info);
    }

    @Override
    public ShieldInfo getById(Long id) {
        return MemoryStore.copyOf(ShieldInfo.class, id);
    }

    /** 删除（设为无效） */
    @Override
    public void deleteById(Long id) {
        ShieldInfo info = MemoryStore.get(ShieldInfo.class, id);
        if (info != null) {
            info.setIsValid(false);
            MemoryStore.save(info);
        }
    }
}
