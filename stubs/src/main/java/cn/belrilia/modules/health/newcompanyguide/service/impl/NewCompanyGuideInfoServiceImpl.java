// Stand-in for the back-end INewCompanyGuideInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 新建企业引导信息 */
@Primary
@DubboService
public class NewCompanyGuideInfoServiceImpl implements INewCompanyGuideInfoService {

    /** 企业的引导信息，非引导企业为 null */
    @Override
    public NewCompanyGuideInfo getByCid(Long cid) {
        NewCompanyGuideInfo info = MemoryStore.findOne(NewCompanyGuideInfo.class, i -> Objects.equals(i.getCid(), cid));
        return info == null ? null : MemoryStore.copyOf(NewCompanyGuideInfo.class, info.getId());
    }
}
