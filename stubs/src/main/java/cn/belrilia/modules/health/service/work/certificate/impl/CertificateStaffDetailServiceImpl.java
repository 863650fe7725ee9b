// Stand-in for the back-end ICertificateStaffDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 人员证书明细 */
@Primary
@DubboService
public class CertificateStaffDetailServiceImpl implements ICertificateStaffDetailService {

    /** 主要负责人（12）与管理人员（13）证书 */
    @Override
    public List<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getManagePrincipalCert(Long cid) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail.class, c -> Objects.equals(c.getCid(), cid)
                && c.getCertId() != null && (c.getCertId() == 12 || c.getCertId() == 13));
    }

    /** 企业给定证书名称（逗号分隔的 certId）的人员证书 */
    @Override
    public List<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(Long cid, String nameIds, Integer year) {
        List<String> ids = java.util.Arrays.asList(nameIds.split(","));
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail.class, c -> Objects.equals(c.getCid(), cid)
                && ids.contains(String.valueOf(c.getCertId())));
    }
}
