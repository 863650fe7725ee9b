// Stand-in for the back-end IContractInformService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.informmanager.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;
import cn.belrilia.modules.health.service.base.staff.impl.StaffBasicWorkServiceImpl;
import cn.belrilia.modules.health.service.base.workinfo.impl.WorkRoleInfoServiceImpl;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class ContractInformServiceImpl implements IContractInformService {

    /** 员工在该岗位任职期间（上岗至离岗）最近一次告知的 id */
    @Override
    public Long getContractInformLastNewIdByStaffIdAndWorkId(Long staffId, Long workId, Long cid, Date beginTime, Date leaveTime) {
        return MemoryStore.list(ContractInform.class, c -> Objects.equals(staffId, c.getStaffId()) && Objects.equals(workId, c.getWorkId()) && Objects.equals(cid, c.getCid())
                && (c.getInformTime() == null || (beginTime == null || !c.getInformTime().before(beginTime)) && (leaveTime == null || !c.getInformTime().after(leaveTime))))
                .stream().max(Comparator.comparing(ContractInform::getId)).map(ContractInform::getId).orElse(null);
    }

    /** 按非空字段计数 */
    @Override
    public Integer getcontractInformedCountByParam(ContractInform inform) {
        return MemoryStore.find(ContractInform.class, inform).size();
    }

    /** 模板各危害因素的职业病与禁忌证：按岗位当前的危害因素补齐（取自基础数据：无模板、无企业的同因素行），去掉岗位已无的因素；只动本企业的行（无模板时只动该岗位的） */
    @Override
    public List<OccupationalDiseaseContraindication> getOccupationalDiseaseContraindicationListFromBaseData(Long templateId, Long workId, Long cid, Long staffId) {
        List<Long> harmIds = MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId()))
                .stream().map(HarmfactorWorkSourceInfoVo::getHarmId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        java.util.function.Predicate<OccupationalDiseaseContraindication> mine = o -> Objects.equals(cid, o.getCid()) && Objects.equals(templateId, o.getTemplateId())
                && (templateId != null || Objects.equals(workId, o.getWorkId()));
        MemoryStore.list(OccupationalDiseaseContraindication.class, o -> mine.test(o) && !harmIds.contains(o.getHarmId()))
                .forEach(o -> MemoryStore.delete(OccupationalDiseaseContraindication.class, o.getId()));
        for (Long harmId : harmIds) {
            if (MemoryStore.findOne(OccupationalDiseaseContraindication.class, o -> mine.test(o) && harmId.equals(o.getHarmId())) == null) {
                OccupationalDiseaseContraindication base = MemoryStore.findOne(OccupationalDiseaseContraindication.class, o -> o.getTemplateId() == null && o.getCid() == null && harmId.equals(o.getHarmId()));
                OccupationalDiseaseContraindication o = new OccupationalDiseaseContraindication();
                o.setCid(cid);
                o.setTemplateId(templateId);
                o.setWorkId(workId);
                o.setHarmId(harmId);
                HarmfactorWorkSourceInfoVo h = MemoryStore.findOne(HarmfactorWorkSourceInfoVo.class, x -> Objects.equals(cid, x.getCid()) && harmId.equals(x.getHarmId()));
                o.setHarmName(h == null ? null : h.getHarmName());
                o.setOccupationalDisease(base == null ? null : base.getOccupationalDisease());
                o.setContraindication(base == null ? null : base.getContraindication());
                o.setUpdateBy(staffId);
                MemoryStore.save(o);
            }
        }
        return MemoryStore.list(OccupationalDiseaseContraindication.class, mine)
                .stream().map(o -> getOccupationalDiseaseContraindication(o.getId())).collect(Collectors.toList());
    }

    @Override
    public OccupationalDiseaseContraindication getOccupationalDiseaseContraindication(Long id) {
        return MemoryStore.copyOf(OccupationalDiseaseContraindication.class, id);
    }

    /** 修改职业病与禁忌证文字 */
    @Override
    public void editOccupationalDiseaseContraindicationSubmit(OccupationalDiseaseContraindication o, Long staffId) {
        OccupationalDiseaseContraindication old = MemoryStore.get(OccupationalDiseaseContraindication.class, o.getId());
        if (old == null) {
            throw new IllegalArgumentException("记录不存在");
        }
        old.setOccupationalDisease(o.getOccupationalDisease());
        old.setContraindication(o.getContraindication());
        old.setUpdateBy(staffId);
        MemoryStore.save(old);
    }

    /** 告知记录：补上员工姓名、岗位名与该岗位的模板，告知日期默认今天；该员工在所告知岗位上的未告知记录随之移除。员工不存在时 null */
    @Override
    public ContractInform addContractInformSubmit(ContractInform ci, Long staffId, Long cid) {
        StaffInfo staff = ci.getStaffId() == null ? null : MemoryStore.get(StaffInfo.class, ci.getStaffId());
        if (staff == null || !Objects.equals(cid, staff.getCid())) {
            return null;
        }
        ci.setCid(cid);
        ci.setRealName(staff.getStaffName());
        ci.setWorkName(ci.getInformWorkId() == null ? null : new WorkRoleInfoServiceImpl().getWorkNameIncludeOrgName(ci.getInformWorkId()));
        if (ci.getInformTempId() == null) {
            var t = new ContractInformTemplateServiceImpl().getContractInformTemplateByWorkId(ci.getInformWorkId(), cid);
            ci.setInformTempId(t == null ? null : t.getId());
        }
        ci.setInformDate(ci.getInformDate() == null ? new Date() : ci.getInformDate());
        ci.setInformState(ci.getInformState() == null ? 0L : ci.getInformState());
        ci.setCreateBy(ci.getId() == null ? staffId : ci.getCreateBy());
        ContractInform saved = MemoryStore.update(ci);
        clearNoInform(ci, cid);
        return getContractInformById(saved.getId());
    }

    /** 新版告知登记：同上，缺员工时报错 */
    @Override
    public ContractInform addNewContractInformSubmit(ContractInform ci, Long staffId, Long cid) {
        ContractInform saved = addContractInformSubmit(ci, staffId, cid);
        if (saved == null) {
            throw new IllegalArgumentException("请选择员工");
        }
        return saved;
    }

    /** 修改已有告知记录 */
    @Override
    public ContractInform updateContractInformSubmit(ContractInform ci, Long staffId) {
        if (MemoryStore.get(ContractInform.class, ci.getId()) == null) {
            throw new IllegalArgumentException("告知记录不存在");
        }
        ci.setUpdateBy(staffId);
        return getContractInformById(MemoryStore.update(ci).getId());
    }

    /** 告知记录，带岗位名与员工的工号 */
    @Override
    public ContractInform getContractInformById(Long id) {
        ContractInform ci = MemoryStore.copyOf(ContractInform.class, id);
        if (ci != null && ci.getInformWorkId() != null) {
            ci.setWorkName(new WorkRoleInfoServiceImpl().getWorkNameIncludeOrgName(ci.getInformWorkId()));
        }
        StaffBasicWork w = ci == null ? null : new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(ci.getStaffId());
        if (w != null) {
            ci.setWorkNo(w.getWorkNo());
        }
        return ci;
    }

    @Override
    public void update(ContractInform ci, Long staffId) {
        ci.setUpdateBy(staffId);
        MemoryStore.update(ci);
    }

    @Override
    public void delete(ContractInform ci, Long staffId) {
        MemoryStore.delete(ContractInform.class, ci.getId());
    }

    /** 按非空条件（企业、状态、员工、岗位）的告知记录，已忽略的不列出 */
    @Override
    public List<ContractInform> getcontractInformListByParam(ContractInform q) {
        return MemoryStore.find(ContractInform.class, q).stream().filter(c -> !Boolean.TRUE.equals(c.getIsIgnore()))
                .map(c -> getContractInformById(c.getId())).collect(Collectors.toList());
    }

    @Override
    public PageInfo<ContractInform> getcontractInformListByJParam(JqGridParam param, ContractInform q) {
        return MemoryStore.page(getcontractInformListByParam(q), param.getPage(), param.getRows());
    }

    /** 企业的未告知人员（按变动类型过滤，已删除的员工不列），带姓名与岗位名 */
    @Override
    public PageInfo<NoInformStaff> getNoInformStaffLisByJParam(JqGridParam param, NoInformStaff q) {
        List<NoInformStaff> rows = MemoryStore.find(NoInformStaff.class, q).stream()
                .filter(n -> Scope.valid(MemoryStore.get(StaffInfo.class, n.getStaffId()))).map(n -> {
            NoInformStaff c = MemoryStore.copyOf(NoInformStaff.class, n.getId());
            StaffInfo s = MemoryStore.get(StaffInfo.class, c.getStaffId());
            c.setStaffName(s == null ? c.getStaffName() : s.getStaffName());
            c.setWorkName(c.getWorkInfoId() == null ? null : new WorkRoleInfoServiceImpl().getWorkNameIncludeOrgName(c.getWorkInfoId()));
            return c;
        }).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 直接登记（如忽略的告知），该员工在该岗位上的未告知记录随之移除 */
    @Override
    public ContractInform add(ContractInform ci, Long staffId, Long cid) {
        ci.setCid(cid);
        ci.setCreateBy(staffId);
        ContractInform saved = MemoryStore.save(ci);
        clearNoInform(ci, cid);
        return saved;
    }

    /** 移除该员工在所告知岗位上的未告知记录 */
    private static void clearNoInform(ContractInform ci, Long cid) {
        MemoryStore.list(NoInformStaff.class, n -> Objects.equals(n.getStaffId(), ci.getStaffId()) && Objects.equals(cid, n.getCid())
                        && Objects.equals(n.getWorkInfoId(), ci.getInformWorkId()))
                .forEach(n -> MemoryStore.delete(NoInformStaff.class, n.getId()));
    }
}
