// Stand-in for the back-end IFcythPatientSuspectedApplyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;
import cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyService;
import cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import javax.smarthse.exception.ServiceException;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class FcythPatientSuspectedApplyServiceImpl implements IFcythPatientSuspectedApplyService {

    @Override
    public FcythPatientSuspectedApply getById(Long id) {
        return MemoryStore.copyOf(FcythPatientSuspectedApply.class, id);
    }

    /** 企业对本企业疑似患者提出申诉：须填写理由，同一患者不能有待审核的申诉；之前的申诉失效 */
    @Override
    public void appeal(FcythPatientSuspectedApply apply, StaffInfo staff) {
        PneumoconiosisPatientVo patient = MemoryStore.get(PneumoconiosisPatientVo.class, apply.getPatientId());
        if (patient == null || !Objects.equals(patient.getCid(), apply.getCid()) || !Boolean.TRUE.equals(patient.getSuspected())) {
            throw new ServiceException("该人员不是本企业的疑似患者");
        }
        if (StrUtil.isBlank(apply.getApplyReason())) {
            throw new ServiceException("请填写申诉理由");
        }
        if (pending(apply.getCid(), apply.getPatientId(), null) != null) {
            throw new ServiceException("已有待审核的申诉");
        }
        MemoryStore.list(FcythPatientSuspectedApply.class, a -> Objects.equals(a.getPatientId(), apply.getPatientId())).forEach(a -> a.setIsValid(false));
        apply.setId(null);
        apply.setStatus(0);
        apply.setIsValid(true);
        apply.setApplyBy(staff.getId());
        apply.setApplyName(name(staff));
        apply.setApplyTime(new Date());
        history(MemoryStore.save(apply), "申诉", apply.getApplyReason(), staff);
    }

    /** 撤销本企业待审核的申诉（按申诉 id，或患者当前的申诉） */
    @Override
    public void revoke(FcythPatientSuspectedApply p, StaffInfo staff) {
        FcythPatientSuspectedApply a = pending(p.getCid(), p.getPatientId(), p.getId());
        if (a == null) {
            throw new ServiceException("没有可撤销的申诉");
        }
        a.setStatus(3);
        history(a, "撤销", null, staff);
    }

    /** 监管审核待审核的申诉：1 通过（患者不再为疑似）、2 驳回 */
    @Override
    public void examineSuspectedApply(FcythSuspectedApplyModel m, StaffInfo staff) {
        FcythPatientSuspectedApply a = pending(null, null, m.getApplyId());
        if (a == null || m.getStatus() == null || (m.getStatus() != 1 && m.getStatus() != 2)) {
            throw new ServiceException("申诉不存在或已处理");
        }
        a.setStatus(m.getStatus());
        a.setExamineBy(staff.getId());
        a.setExamineName(name(staff));
        a.setExamineTime(new Date());
        a.setExamineOpinion(m.getExamineOpinion());
        if (m.getStatus() == 1) {
            MemoryStore.get(PneumoconiosisPatientVo.class, a.getPatientId()).setSuspected(false);
        }
        history(a, m.getStatus() == 1 ? "审核通过" : "审核驳回", m.getExamineOpinion(), staff);
    }

    /** 患者最近一次有效的申诉 */
    @Override
    public FcythSuspectedApplyVo currentAppealInformation(FcythPatientSuspectedApply p) {
        FcythPatientSuspectedApply a = MemoryStore.list(FcythPatientSuspectedApply.class, x -> Objects.equals(x.getCid(), p.getCid())
                && Objects.equals(x.getPatientId(), p.getPatientId()) && Boolean.TRUE.equals(x.getIsValid()))
                .stream().max(Comparator.comparing(FcythPatientSuspectedApply::getId)).orElse(null);
        if (a == null) {
            return null;
        }
        FcythSuspectedApplyVo vo = BeanUtil.copyProperties(a, FcythSuspectedApplyVo.class);
        PneumoconiosisPatientVo patient = MemoryStore.get(PneumoconiosisPatientVo.class, a.getPatientId());
        vo.setPatientName(patient == null ? null : patient.getName());
        return vo;
    }

    private static FcythPatientSuspectedApply pending(Long cid, Long patientId, Long id) {
        return MemoryStore.findOne(FcythPatientSuspectedApply.class, a -> Objects.equals(a.getStatus(), 0) && (cid == null || Objects.equals(cid, a.getCid()))
                && (patientId == null || Objects.equals(patientId, a.getPatientId())) && (id == null || id.equals(a.getId())));
    }

    private static String name(StaffInfo staff) {
        return staff.getStaffBasicInfo() == null ? null : staff.getStaffBasicInfo().getRealName();
    }

    private static void history(FcythPatientSuspectedApply a, String operation, String content, StaffInfo staff) {
        FcythPatientSuspectedApplyHistory h = new FcythPatientSuspectedApplyHistory();
        h.setCid(a.getCid());
        h.setPatientId(a.getPatientId());
        h.setApplyId(a.getId());
        h.setOperation(operation);
        h.setContent(content);
        h.setOperatorId(staff.getId());
        h.setOperatorName(name(staff));
        h.setCreateTime(new Date());
        MemoryStore.save(h);
    }
}
