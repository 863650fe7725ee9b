// Stand-in for the back-end IProtectListService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ProtectListServiceImpl implements IProtectListService {

    /** 防护用品分类 */
    @Override
    public List<ProtectListClass> getProtectClassList() {
        return MemoryStore.all(ProtectListClass.class).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
