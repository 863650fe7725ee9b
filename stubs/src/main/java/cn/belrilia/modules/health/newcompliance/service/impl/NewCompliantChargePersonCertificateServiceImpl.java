// Stand-in for the back-end INewCompliantChargePersonCertificateService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.entity.NewCompliantChargePersonCertificate;
import cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.newcompliance.service.INewCompliantChargePersonCertificateService;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合规负责人证书：企业的人员证书中已选/未选的 */
@Primary
@DubboService
public class NewCompliantChargePersonCertificateServiceImpl implements INewCompliantChargePersonCertificateService {

    /** 企业未选的人员证书（其余非空条件相等） */
    @Override
    public PageInfo<CertificateStaffDetail> getUnselectedCertPage(JqGridParam pageParam, CertificateStaffDetail certParam) {
        List<CertificateStaffDetail> rows = MemoryStore.find(CertificateStaffDetail.class, certParam).stream()
                .filter(c -> selected(certParam.getCid(), c.getId()) == null).collect(Collectors.toList());
        return MemoryStore.page(rows, pageParam.getPage(), pageParam.getRows());
    }

    /** 企业已选的证书，可按姓名过滤 */
    @Override
    public PageInfo<NewCompliantChargePersonCertificateVo> getSelectedCertPage(JqGridParam pageParam, NewCompliantChargePersonCertificateParam certParam) {
        List<NewCompliantChargePersonCertificateVo> rows = MemoryStore.list(NewCompliantChargePersonCertificate.class, s -> Objects.equals(s.getCid(), certParam.getCid()))
                .stream().map(s -> {
                    CertificateStaffDetail c = MemoryStore.get(CertificateStaffDetail.class, s.getCertificateId());
                    NewCompliantChargePersonCertificateVo vo = new NewCompliantChargePersonCertificateVo();
                    vo.setId(s.getId());
                    vo.setCid(s.getCid());
                    vo.setCertificateId(s.getCertificateId());
                    vo.setCreateDate(s.getCreateDate());
                    if (c != null) {
                        vo.setCertId(c.getCertId());
                        vo.setStaffName(c.getStaffName());
                    }
                    return vo;
                }).filter(v -> certParam.getStaffName() == null || (v.getStaffName() != null && v.getStaffName().contains(certParam.getStaffName())))
                .collect(Collectors.toList());
        return MemoryStore.page(rows, pageParam.getPage(), pageParam.getRows());
    }

    /** 已选则取消，未选则选中（证书须属该企业） */
    @Override
    public void selectOrDeselect(Long cid, Long certificateId) {
        NewCompliantChargePersonCertificate s = selected(cid, certificateId);
        CertificateStaffDetail c = MemoryStore.get(CertificateStaffDetail.class, certificateId);
        if (s != null) {
            MemoryStore.delete(NewCompliantChargePersonCertificate.class, s.getId());
        } else if (c != null && Objects.equals(c.getCid(), cid)) {
            s = new NewCompliantChargePersonCertificate();
            s.setCid(cid);
            s.setCertificateId(certificateId);
            MemoryStore.save(s);
        }
    }

    private static NewCompliantChargePersonCertificate selected(Long cid, Long certificateId) {
        return MemoryStore.findOne(NewCompliantChargePersonCertificate.class, s -> Objects.equals(s.getCid(), cid) && Objects.equals(s.getCertificateId(), certificateId));
    }
}
