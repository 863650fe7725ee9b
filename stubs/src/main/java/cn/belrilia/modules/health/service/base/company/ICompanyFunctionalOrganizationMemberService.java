// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import com.github.pagehelper.PageInfo;
import java.util.List;
import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;

public interface ICompanyFunctionalOrganizationMemberService {
    List<CompanyFunctionalOrganizationMember> getMemberListByFunOrgId(Long funOrgId);
    CompanyFunctionalOrganizationMember add(CompanyFunctionalOrganizationMember member, Long operatorId, Long cid);
    void updateById(CompanyFunctionalOrganizationMember member, Long operatorId);
    Integer getMemberCountByFunOrgId(Long funOrgId);
    PageInfo<CompanyFunctionalOrganizationMember> getMemberPageInfoByFunOrgId(Long funOrgId, JqGridParam page);
    CompanyFunctionalOrganizationMember getById(Long id);
    void deleteFunOrgMember(Long memberId, Long operatorId);
    CompanyFunctionalOrganizationMember getMemberByStaffId(Long staffId, Long funOrgId);
    PageInfo<CompanyFunctionalOrganizationMember> getPageListByCid(Long cid, JqGridParam page);
    CompanyFunctionalOrganizationMember getInfoById(Long id);
    Long updateOrgStaff(CompanyFunctionalOrganizationMember member, Long operatorId);
    void deleteOrgMember(Long memberId, Long operatorId);
    PageInfo<CompanyFunctionalOrganizationMemberLog> operateRecords(CompanyFunctionalOrganizationMemberLog search, JqGridParam page);
    CompanyFunctionalOrganizationMember getByStaffName(Long cid, String staffName);
    List<CompanyFunctionalOrganizationMember> selectCerType(Long cid, String staffName);
    void delete(CompanyFunctionalOrganizationMember member, Long operatorId);
    List<CertTrainStaffInfoVo> getCertStaffListByCid(Long cid, Boolean isComplianceManager);
}
