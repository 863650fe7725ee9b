// Stand-in for the back-end IThirdOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 第三方（检测）机构 */
@Primary
@DubboService
public class ThirdOrganizationServiceImpl implements IThirdOrganizationService {

    @Override
    public ThirdOrganization getByName(String name) {
        ThirdOrganization o = MemoryStore.findOne(ThirdOrganization.class, t -> name != null && name.equals(t.getName()));
        return o == null ? null : MemoryStore.copyOf(ThirdOrganization.class, o.getId());
    }
}
