// Stand-in for the back-end ICertificateStaffDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CertificateStaffDetailServiceImpl implements ICertificateStaffDetailService {

    /** 企业尚在有效期内的人员培训证书 */
    @Override
    public List<CertificateStaffDetail> selectAutoData(Long cid) {
        java.util.Date now = new java.util.Date();
        return MemoryStore.list(CertificateStaffDetail.class, c -> Objects.equals(cid, c.getCid()) && !Boolean.FALSE.equals(c.getIsValid())
                && c.getValidityDate() != null && !c.getValidityDate().before(now)).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
