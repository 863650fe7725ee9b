// Stand-in for the back-end IThirdOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 第三方机构 */
@Primary
@DubboService
public class ThirdOrganizationServiceImpl implements IThirdOrganizationService {

    @Override
    public ThirdOrganization getById(Long id) {
        return MemoryStore.copyOf(ThirdOrganization.class, id);
    }
}
