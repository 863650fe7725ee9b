// Stand-in for cn.belrilia.modules.health.service.base.company.role.ICompanyRoleRelationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company.role;

public interface ICompanyRoleRelationService {
    Boolean hasProfessionalRole(Long cid);
}
