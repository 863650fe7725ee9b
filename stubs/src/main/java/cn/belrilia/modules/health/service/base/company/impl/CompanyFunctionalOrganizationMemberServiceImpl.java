// Stand-in for the back-end ICompanyFunctionalOrganizationMemberService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.modules.health.enums.company.FunOrgMemberDutyEnum;
import cn.belrilia.modules.health.enums.company.FunOrgMemberTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.service.base.staff.impl.StaffInfoServiceImpl;
import cn.hutool.core.bean.BeanUtil;
import java.util.*;

@Primary
@DubboService
public class CompanyFunctionalOrganizationMemberServiceImpl implements ICompanyFunctionalOrganizationMemberService {

    private static List<CompanyFunctionalOrganizationMember> copies(java.util.function.Predicate<CompanyFunctionalOrganizationMember> filter) {
        return MemoryStore.list(CompanyFunctionalOrganizationMember.class, m -> !Boolean.FALSE.equals(m.getIsValid()) && filter.test(m))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 职务、专兼职名称随编码 */
    private static CompanyFunctionalOrganizationMember named(CompanyFunctionalOrganizationMember m) {
        for (FunOrgMemberDutyEnum e : FunOrgMemberDutyEnum.values()) {
            m.setDutyName(e.getCode().equals(m.getDuty()) ? e.getName() : m.getDutyName());
        }
        for (FunOrgMemberTypeEnum e : FunOrgMemberTypeEnum.values()) {
            m.setMemberTypeName(e.getCode().equals(m.getMemberType()) ? e.getName() : m.getMemberTypeName());
        }
        return m;
    }

    private static void log(CompanyFunctionalOrganizationMember m, String type, Long operatorId) {
        CompanyFunctionalOrganizationMemberLog log = new CompanyFunctionalOrganizationMemberLog();
        log.setCid(m.getCid());
        log.setMemberId(m.getId());
        log.setStaffName(m.getStaffName());
        log.setOperateType(type);
        log.setCreateBy(operatorId);
        MemoryStore.save(log);
    }

    /** 部门/车间、公司职务（无职务时为当前岗位）与联系电话取自员工信息 */
    private static CompanyFunctionalOrganizationMember withStaff(CompanyFunctionalOrganizationMember m) {
        StaffBasicVo s = m.getStaffId() == null ? null : new StaffInfoServiceImpl().getStaffBasicInfoById(m.getStaffId());
        if (s != null) {
            m.setStaffOrganization(ObjectUtil.defaultIfNull(s.getDeptName(), m.getStaffOrganization()));
            m.setStaffJobTitle(ObjectUtil.defaultIfNull(s.getJobTitle() != null ? s.getJobTitle() : s.getWorkName(), m.getStaffJobTitle()));
            m.setStaffMobile(ObjectUtil.defaultIfNull(s.getMobile(), m.getStaffMobile()));
        }
        return m;
    }

    @Override
    public List<CompanyFunctionalOrganizationMember> getMemberListByFunOrgId(Long funOrgId) {
        return copies(m -> Objects.equals(funOrgId, m.getFunOrgId())).stream().map(CompanyFunctionalOrganizationMemberServiceImpl::withStaff).collect(Collectors.toList());
    }

    @Override
    public CompanyFunctionalOrganizationMember add(CompanyFunctionalOrganizationMember member, Long operatorId, Long cid) {
        member.setCid(cid);
        member.setCreateBy(operatorId);
        return ObjectUtil.cloneByStream(MemoryStore.save(named(member)));
    }

    @Override
    public void updateById(CompanyFunctionalOrganizationMember member, Long operatorId) {
        MemoryStore.update(named(member));
    }

    @Override
    public Integer getMemberCountByFunOrgId(Long funOrgId) {
        return getMemberListByFunOrgId(funOrgId).size();
    }

    @Override
    public PageInfo<CompanyFunctionalOrganizationMember> getMemberPageInfoByFunOrgId(Long funOrgId, JqGridParam page) {
        return MemoryStore.page(getMemberListByFunOrgId(funOrgId), page.getPage(), page.getRows());
    }

    @Override
    public CompanyFunctionalOrganizationMember getById(Long id) {
        return MemoryStore.copyOf(CompanyFunctionalOrganizationMember.class, id);
    }

    @Override
    public void deleteFunOrgMember(Long memberId, Long operatorId) {
        deleteOrgMember(memberId, operatorId);
    }

    @Override
    public CompanyFunctionalOrganizationMember getMemberByStaffId(Long staffId, Long funOrgId) {
        return copies(m -> Objects.equals(staffId, m.getStaffId()) && Objects.equals(funOrgId, m.getFunOrgId())).stream().findFirst().orElse(null);
    }

    /** 职业卫生管理机构的人员（本企业、未归入其他职能机构） */
    @Override
    public PageInfo<CompanyFunctionalOrganizationMember> getPageListByCid(Long cid, JqGridParam page) {
        CompanyFunctionalOrganization ehs = MemoryStore.findOne(CompanyFunctionalOrganization.class, o -> Objects.equals(cid, o.getCid()) && Objects.equals((byte) 1, o.getOrganizationType()));
        return MemoryStore.page(copies(m -> Objects.equals(cid, m.getCid()) && (m.getFunOrgId() == null || ehs != null && ehs.getId().equals(m.getFunOrgId()))), page.getPage(), page.getRows());
    }

    /** 成员详情，含关联证书名 */
    @Override
    public CompanyFunctionalOrganizationMember getInfoById(Long id) {
        CompanyFunctionalOrganizationMember m = getById(id);
        if (m != null) {
            m.setOccHealthCertificateNames(MemoryStore.list(CompanyFunctionalOrganizationMemberCert.class, c -> id.equals(c.getMemberId()))
                    .stream().map(CompanyFunctionalOrganizationMemberCert::getCertName).collect(Collectors.joining(",")));
        }
        return m;
    }

    /** 新增或修改管理机构人员并记操作记录，返回 id */
    @Override
    public Long updateOrgStaff(CompanyFunctionalOrganizationMember member, Long operatorId) {
        if (member.getFunOrgId() == null) {
            CompanyFunctionalOrganization ehs = MemoryStore.findOne(CompanyFunctionalOrganization.class, o -> Objects.equals(member.getCid(), o.getCid()) && Objects.equals((byte) 1, o.getOrganizationType()));
            member.setFunOrgId(ehs == null ? null : ehs.getId());
        }
        boolean added = member.getId() == null;
        CompanyFunctionalOrganizationMember saved = MemoryStore.update(named(member));
        log(saved, added ? "新增" : "修改", operatorId);
        return saved.getId();
    }

    /** 删除成员及其关联证书，记操作记录 */
    @Override
    public void deleteOrgMember(Long memberId, Long operatorId) {
        CompanyFunctionalOrganizationMember m = MemoryStore.get(CompanyFunctionalOrganizationMember.class, memberId);
        if (m != null) {
            delete(m, operatorId);
        }
    }

    @Override
    public PageInfo<CompanyFunctionalOrganizationMemberLog> operateRecords(CompanyFunctionalOrganizationMemberLog search, JqGridParam page) {
        List<CompanyFunctionalOrganizationMemberLog> list = MemoryStore.find(CompanyFunctionalOrganizationMemberLog.class, search);
        list.sort(java.util.Comparator.comparing(CompanyFunctionalOrganizationMemberLog::getId).reversed());
        return MemoryStore.page(list, page.getPage(), page.getRows());
    }

    @Override
    public CompanyFunctionalOrganizationMember getByStaffName(Long cid, String staffName) {
        return selectCerType(cid, staffName).stream().findFirst().orElse(null);
    }

    /** 同名人员，标出是否已持管理人员证（managerCert）、负责人证（leaderCert） */
    @Override
    public List<CompanyFunctionalOrganizationMember> selectCerType(Long cid, String staffName) {
        List<CompanyFunctionalOrganizationMember> list = copies(m -> Objects.equals(cid, m.getCid()) && Objects.equals(staffName, m.getStaffName()));
        for (CompanyFunctionalOrganizationMember m : list) {
            List<String> names = MemoryStore.list(CompanyFunctionalOrganizationMemberCert.class, c -> m.getId().equals(c.getMemberId()))
                    .stream().map(CompanyFunctionalOrganizationMemberCert::getCertName).collect(Collectors.toList());
            m.setManagerCert(names.stream().anyMatch(n -> n != null && n.startsWith("职业健康管理人员")) ? 1 : 0);
            m.setLeaderCert(names.stream().anyMatch(n -> n != null && n.startsWith("主要负责人")) ? 1 : 0);
        }
        return list;
    }

    @Override
    public void delete(CompanyFunctionalOrganizationMember member, Long operatorId) {
        MemoryStore.list(CompanyFunctionalOrganizationMemberCert.class, c -> member.getId().equals(c.getMemberId()))
                .forEach(c -> MemoryStore.delete(CompanyFunctionalOrganizationMemberCert.class, c.getId()));
        MemoryStore.delete(CompanyFunctionalOrganizationMember.class, member.getId());
        log(member, "删除", operatorId);
    }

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
