// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import java.util.List;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import java.util.List;
import java.util.Map;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;

public interface ICompanyOrganizationService {
    List<CompanyOrganization> getAllChildrenCompanyOrganizationsByPid(Long pid, Long cid);
    CompanyOrganization getById(Long id);
    String getOrgNameById(Long id);
    List<CompanyOrganization> getListByCid(Long cid);
    List<CompanyOrganization> getListByCidHuadong(Long cid);
    int getCountByCid(Long cid);
    void addOrgList(List<CompanyOrganization> orgs);
    List<CompanyOrganization> getByCid(Long cid);
    CompanyOrganization add(CompanyOrganization org, Long operatorId, Long cid);
    void update(CompanyOrganization org, Long operatorId);
    CompanyOrganization updateOrganizationTreePath(Long newPid, Long id, Long operatorId);
    void delete(CompanyOrganization org, Long operatorId);
    Byte getDataPerByLoginStaffId(String permission, String staffId);
    Map<Long, Long> getAllPidDept(Long cid);
    Map<Long, Integer> getAllDeptStaffNum(Long cid);
    List<CompanyOrganization> getChildrenOrgListByCidAndOrgPid(Long cid, Long pid, Long staffId);
    List<CompanyOrganization> getChildrenListByCidAndOrgPid(Long cid, String orgPid, String orgName, Long staffId);
    void getCompanyOrganizationDataFromExcel(String fileUrl, Long cid, Long operatorId);
    boolean isExistOrgName(CompanyOrganization org);
    void updateOrgSubmit(CompanyOrganization org, Long operatorId);
    void updateChildenOrderSubmit(String ids, Long operatorId);
    List<CompanyOrganization> getListByIds(String arg0);
    List<CompanyOrganization> getOrgAndStaffList(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy);
    List<StaffWorkRole> getStaffBySearch(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy);
}
