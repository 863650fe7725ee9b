// Stand-in for the back-end IThirdOrgInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdOrgInfoServiceImpl implements IThirdOrgInfoService {

    /** 机构的信息项 */
    @Override
    public List<ThirdOrgInfo> getByOrg(Long orgId) {
        return MemoryStore.list(ThirdOrgInfo.class, i -> Objects.equals(orgId, i.getOrgId())).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
