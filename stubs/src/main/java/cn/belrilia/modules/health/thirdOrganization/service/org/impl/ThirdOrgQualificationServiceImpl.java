// Stand-in for the back-end IThirdOrgQualificationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import java.util.stream.Collectors;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;

/** 第三方机构资质 */
@Primary
@DubboService
public class ThirdOrgQualificationServiceImpl implements IThirdOrgQualificationService {

    /** 机构职业健康检查资质的文件 id，逗号分隔 */
    @Override
    public String getHealthCheckQualificationFileIdsByOrgIds(List<Long> orgIds) {
        return MemoryStore.list(ThirdOrgQualification.class, q -> orgIds != null && orgIds.contains(q.getOrgId()) && Objects.equals(q.getQualificationType(), 1))
                .stream().map(ThirdOrgQualification::getSysFileIds).filter(Objects::nonNull).collect(Collectors.joining(","));
    }

    /** 机构的资质（qType 为空不限） */
    @Override
    public PageInfo<ThirdOrgQualification> queryPage(JqGridParam param, Long orgId, Integer qType) {
        return MemoryStore.page(MemoryStore.list(ThirdOrgQualification.class, q -> Objects.equals(orgId, q.getOrgId()) && (qType == null || qType.equals(q.getQualificationType())))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList()), param.getPage(), param.getRows());
    }
}
