// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;
import java.util.List;

/** 职能机构成员 */
public interface ICompanyFunctionalOrganizationMemberService {
    List<CertTrainStaffInfoVo> getCertStaffListByCid(Long cid, Boolean isComplianceManager);
}
