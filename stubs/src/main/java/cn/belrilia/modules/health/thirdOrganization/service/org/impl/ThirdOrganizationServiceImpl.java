// Stand-in for the back-end IThirdOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdOrganizationServiceImpl implements IThirdOrganizationService {
    /** 按名称找检测机构（orgType 1） */
    @Override
    public ThirdOrganization getByName(String name) {
        return MemoryStore.findOne(ThirdOrganization.class, o -> Objects.equals(o.getName(), name == null ? null : name.trim()) && Objects.equals(o.getOrgType(), (byte) 1));
    }
}
