// Stand-in for the back-end ICompanyFunctionalOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.stream.Collectors;

/** 职业卫生管理机构 */
@Primary
@DubboService
public class CompanyFunctionalOrganizationServiceImpl implements ICompanyFunctionalOrganizationService {

    /** 管理机构信息（按企业存一行） */
    @Override
    public CompanyFunOrgVo getEHSBasicInfo(Long cid) {
        return MemoryStore.findOne(CompanyFunOrgVo.class, x -> Objects.equals(x.getCid(), cid));
    }

    private static final byte EHS = 1;

    @Override
    public List<CompanyFunctionalOrganization> getListByCid(Long cid) {
        return MemoryStore.list(CompanyFunctionalOrganization.class, o -> Objects.equals(cid, o.getCid())).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    @Override
    public CompanyFunctionalOrganization getById(Long id) {
        return MemoryStore.copyOf(CompanyFunctionalOrganization.class, id);
    }

    /** 新增或修改本企业的职能机构 */
    @Override
    public CompanyFunctionalOrganization save(CompanyFunctionalOrganization funOrg, Long operatorId, Long cid) {
        funOrg.setCid(cid);
        return ObjectUtil.cloneByStream(MemoryStore.update(funOrg));
    }

    /** 删除职能机构及其成员 */
    @Override
    public void delete(CompanyFunctionalOrganization funOrg, Long operatorId) {
        MemoryStore.list(CompanyFunctionalOrganizationMember.class, m -> Objects.equals(funOrg.getId(), m.getFunOrgId()))
                .forEach(m -> MemoryStore.delete(CompanyFunctionalOrganizationMember.class, m.getId()));
        MemoryStore.delete(CompanyFunctionalOrganization.class, funOrg.getId());
    }

    /** 企业的职业卫生管理机构 */
    @Override
    public CompanyFunctionalOrganization getFunOrgEHS(Long cid) {
        CompanyFunctionalOrganization org = MemoryStore.findOne(CompanyFunctionalOrganization.class, o -> Objects.equals(cid, o.getCid()) && Objects.equals(EHS, o.getOrganizationType()));
        return org == null ? null : ObjectUtil.cloneByStream(org);
    }

    /** 保存职业卫生管理机构的基本信息（每企业一个），返回其 id */
    @Override
    public Long editOrgBasic(CompanyFunctionalOrganization funOrg, Long operatorId) {
        CompanyFunctionalOrganization old = getFunOrgEHS(funOrg.getCid());
        funOrg.setId(old == null ? null : old.getId());
        funOrg.setOrganizationType(EHS);
        funOrg.setOrganizationName(funOrg.getOrganizationName() == null && old == null ? "职业卫生管理机构" : funOrg.getOrganizationName());
        return MemoryStore.update(funOrg).getId();
    }

    /** 记录管理机构的设立形式与设立文件 */
    @Override
    public void setEstablishFile(Long cid, String fileIds, String manageOrg, Long operatorId) {
        CompanyFunctionalOrganization org = new CompanyFunctionalOrganization();
        org.setCid(cid);
        org.setEstablishFiles(fileIds);
        org.setManageOrg(manageOrg);
        editOrgBasic(org, operatorId);
    }
}
