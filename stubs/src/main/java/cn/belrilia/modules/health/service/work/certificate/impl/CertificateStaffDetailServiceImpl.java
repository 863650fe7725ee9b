// Stand-in for the back-end ICertificateStaffDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.hutool.core.util.ObjectUtil;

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

    /** 员工在企业（jparam.cid）内的有效证书 */
    @Override
    public PageInfo<CertificateStaffDetail> getByStaffId(Long staffId, JqGridParam jparam) {
        return MemoryStore.page(MemoryStore.list(CertificateStaffDetail.class, c -> Objects.equals(staffId, c.getStaffId()) && Objects.equals(jparam.getCid(), c.getCid())
                && !Boolean.FALSE.equals(c.getIsValid())), jparam.getPage(), jparam.getRows());
    }

    /** 企业尚在有效期内的人员培训证书 */
    @Override
    public List<CertificateStaffDetail> selectAutoData(Long cid) {
        java.util.Date now = new java.util.Date();
        return MemoryStore.list(CertificateStaffDetail.class, c -> Objects.equals(cid, c.getCid()) && !Boolean.FALSE.equals(c.getIsValid())
                && c.getValidityDate() != null && !c.getValidityDate().before(now)).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
