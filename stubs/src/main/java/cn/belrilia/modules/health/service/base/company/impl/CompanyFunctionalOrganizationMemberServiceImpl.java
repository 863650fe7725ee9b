// Stand-in for the back-end ICompanyFunctionalOrganizationMemberService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.hutool.core.bean.BeanUtil;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职能机构成员：持证（certId 12 主要负责人、13 管理人员）的人员 */
@Primary
@DubboService
public class CompanyFunctionalOrganizationMemberServiceImpl implements ICompanyFunctionalOrganizationMemberService {

    /** 企业持证人员；isComplianceManager 为 true 时只要主要负责人与管理人员证书 */
    @Override
    public List<CertTrainStaffInfoVo> getCertStaffListByCid(Long cid, Boolean isComplianceManager) {
        return MemoryStore.list(CertificateStaffDetail.class, c -> Objects.equals(c.getCid(), cid)).stream().map(c -> {
            CertTrainStaffInfoVo vo = BeanUtil.copyProperties(c, CertTrainStaffInfoVo.class);
            vo.setIsComplianceManager(Objects.equals(c.getCertId(), 12L) || Objects.equals(c.getCertId(), 13L));
            return vo;
        }).filter(v -> !Boolean.TRUE.equals(isComplianceManager) || v.getIsComplianceManager()).collect(Collectors.toList());
    }
}
