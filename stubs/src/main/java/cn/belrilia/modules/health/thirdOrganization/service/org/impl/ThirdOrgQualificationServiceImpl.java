// Stand-in for the back-end IThirdOrgQualificationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdOrgQualificationServiceImpl implements IThirdOrgQualificationService {

    /** 机构的资质（qType 为空不限） */
    @Override
    public PageInfo<ThirdOrgQualification> queryPage(JqGridParam param, Long orgId, Integer qType) {
        return MemoryStore.page(MemoryStore.list(ThirdOrgQualification.class, q -> Objects.equals(orgId, q.getOrgId()) && (qType == null || qType.equals(q.getQualificationType())))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList()), param.getPage(), param.getRows());
    }
}
