// Stand-in for the back-end IThirdOrgQualificationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import java.util.stream.Collectors;
import lombok.Data;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 第三方机构资质 */
@Primary
@DubboService
public class ThirdOrgQualificationServiceImpl implements IThirdOrgQualificationService {

    /** 机构资质证书：type 1 为职业健康检查资质 */
    @Data
    public static class ThirdOrgQualification implements java.io.Serializable {
        private Long id;
        private Long orgId;
        private Integer type;
        private Long fileId;
    }

    /** 机构职业健康检查资质的文件 id，逗号分隔 */
    @Override
    public String getHealthCheckQualificationFileIdsByOrgIds(List<Long> orgIds) {
        return MemoryStore.list(ThirdOrgQualification.class, q -> orgIds != null && orgIds.contains(q.getOrgId()) && Objects.equals(q.getType(), 1))
                .stream().map(q -> String.valueOf(q.getFileId())).collect(Collectors.joining(","));
    }
}
