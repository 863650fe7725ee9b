// Stand-in for the back-end IJudgeEhsClassificationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.judge.impl;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.service.work.shield.impl.ProtectEquipIssueRecordServiceImpl;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.impl.SupervisionLawServiceImpl;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.service.riskev.impl.RiskExposeEvaluateServiceImpl;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.judge.JudgeHarmFactorSource;
import cn.belrilia.modules.health.entity.work.judge.JudgeManageRecord;
import cn.belrilia.modules.health.vo.work.judge.ContractInformNoRegister;
import cn.belrilia.modules.health.vo.work.judge.PostHarmFactorInfo;
import com.github.pagehelper.PageInfo;
import java.util.Set;
import java.util.function.Function;

/** 自查参考的系统数据：由各业务的记录计算 */
@Primary
@DubboService
public class JudgeEhsClassificationServiceImpl implements IJudgeEhsClassificationService {

    /** 管理制度（fileIds 附件）；kind 1 管理制度 2 操作规程 3 告知（合同/危害告知） 4 产生职业病危害的设备 */
    @Data
    public static class EhsDocument implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Integer kind;
        private String fileIds;
    }

    private static <T> List<T> of(Class<T> type, Long cid, Predicate<T> f) {
        return MemoryStore.list(type, t -> Objects.equals(cn.hutool.core.bean.BeanUtil.getFieldValue(t, "cid"), cid) && f.test(t));
    }

    private static int docs(Long cid, int kind, boolean withFile) {
        return of(EhsDocument.class, cid, d -> Objects.equals(d.getKind(), kind) && (!withFile || d.getFileIds() != null && !d.getFileIds().isEmpty())).size();
    }

    private static List<PhcPhysicalCheckV3221> phc(Long cid, int type) {
        return of(PhcPhysicalCheckV3221.class, cid, c -> Objects.equals(c.getCheckType(), type));
    }

    @Override
    public int getMsInfoCountHasFile(Long cid) {
        return docs(cid, 1, true);
    }

    @Override
    public int getMsPohopCount(Long cid) {
        return docs(cid, 2, false);
    }

    /** 管理机构设立文件：企业申报信息的第一个管理机构附件 */
    @Override
    public SysFileModel getEstablishFile(Long cid) {
        CompanyReportInfo r = MemoryStore.findOne(CompanyReportInfo.class, x -> Objects.equals(x.getCid(), cid));
        String ids = r == null || r.getManageOrgFiles() == null ? "" : r.getManageOrgFiles();
        return ids.isEmpty() ? null : MemoryStore.copyOf(SysFileModel.class, ids.split(",")[0].trim());
    }

    @Override
    public FunOrganManagerInfo getFunOrganMangerInfo(Long cid) {
        CompanyFunOrgVo o = MemoryStore.findOne(CompanyFunOrgVo.class, x -> Objects.equals(x.getCid(), cid));
        FunOrganManagerInfo info = new FunOrganManagerInfo();
        info.setOrganNum(o == null || o.getOrganName() == null ? 0 : 1);
        info.setManagerNum(o == null ? 0 : (o.getFullTimeNum() == null ? 0 : o.getFullTimeNum()) + (o.getPartTimeNum() == null ? 0 : o.getPartTimeNum()));
        return info;
    }

    /** 三同时项目：控评已完成为 2，否则 1 */
    @Override
    public List<ThirdTimeInfo> getThirdTimeInfo(Long cid) {
        return of(TsProjectSimple.class, cid, p -> true).stream().map(p -> {
            ThirdTimeInfo t = new ThirdTimeInfo();
            t.setId(p.getId());
            t.setStatus(p.getConFinishTime() != null ? 2 : 1);
            return t;
        }).collect(Collectors.toList());
    }

    /** 最近一次需申报的暴露风险评估：检测点数与超标点数 */
    @Override
    public LastHarmFactorTestInfo getLastHarmFactorInfo(Long cid) {
        RiskExposeEvaluate ev = RiskExposeEvaluateServiceImpl.latestNeedReport(cid);
        if (ev == null) {
            return null;
        }
        List<RiskExposeEvaluateData> data = MemoryStore.list(RiskExposeEvaluateData.class, d -> Objects.equals(d.getEvId(), ev.getId()));
        LastHarmFactorTestInfo info = new LastHarmFactorTestInfo();
        info.setCheckDate(ev.getReportDate());
        info.setTotalNum(data.size());
        info.setInconformityNum((int) data.stream().filter(d -> Boolean.TRUE.equals(d.getOverQuota())).count());
        return info;
    }

    /** 该年的定期检测（检测类型 1）已检测完成 */
    @Override
    public boolean isFinishedHarmFactorRegularCheck(Long cid, int year) {
        return !of(HcCheckPlan.class, cid, p -> Objects.equals(p.getCheckType(), (byte) 1) && Objects.equals(p.getCheckYear(), year) && Objects.equals(p.getStatus(), 2)).isEmpty();
    }

    /** 往年最近一次定期检测计划 */
    @Override
    public HcCheckPlan getLastHarmFactorRegularCheck(Long cid, int year) {
        return of(HcCheckPlan.class, cid, p -> Objects.equals(p.getCheckType(), (byte) 1) && p.getCheckYear() != null && p.getCheckYear() < year).stream()
                .max(Comparator.comparing(HcCheckPlan::getCheckYear)).orElse(null);
    }

    @Override
    public int getDeviceOccupationalDiseaseNum(Long cid) {
        return docs(cid, 4, false);
    }

    /** 近两年已完成发放的用品件数 */
    @Override
    public ShieldSendInfo getShieldSendInfo(Long cid) {
        ShieldSendInfo info = new ShieldSendInfo();
        info.setSendNum(ProtectEquipIssueRecordServiceImpl.recent(cid).stream().flatMap(r -> ProtectEquipIssueRecordServiceImpl.details(r.getId()).stream())
                .mapToInt(d -> d.getIssueNum() == null ? 0 : d.getIssueNum()).sum());
        return info;
    }

    @Override
    public List<ShieldPurchase> getShieldPurchaseList(Long cid) {
        return of(ShieldPurchase.class, cid, p -> true);
    }

    @Override
    public ContractInformInfo getContractInformInfo(Long cid) {
        ContractInformInfo info = new ContractInformInfo();
        info.setInformNum(docs(cid, 3, false));
        info.setContractNum(of(StaffInfo.class, cid, s -> !Boolean.FALSE.equals(s.getIsValid())).size());
        info.setInformedNum(informed(cid).size());
        return info;
    }

    /** 主要负责人（12）与管理人员（13）培训证书数 */
    @Override
    public TrainCertificateInfo getTrainCertificateInfo(Long cid) {
        TrainCertificateInfo info = new TrainCertificateInfo();
        info.setEhsTrainCertificateNum(of(CertificateStaff.class, cid, c -> c.getCertId() != null && (c.getCertId() == 12 || c.getCertId() == 13)).size());
        return info;
    }

    @Override
    public PhcCheckInfo getPhcCheckInfo(Long cid) {
        PhcCheckInfo info = new PhcCheckInfo();
        info.setPhcCheckNumPreJob(phc(cid, 1).size());
        info.setPhcCheckNumLeftJob(phc(cid, 3).size());
        return info;
    }

    @Override
    public Date getLastPhcCheckDateJobing(Long cid) {
        return phc(cid, 2).stream().map(PhcPhysicalCheckV3221::getCheckDate).filter(Objects::nonNull).max(Comparator.naturalOrder()).orElse(null);
    }

    @Override
    public int getPhcCheckNumJobing(Long cid) {
        return phc(cid, 2).size();
    }

    @Override
    public int getOccupationalDiseasesNum(Long cid) {
        return of(PhcOccupationalDiseaser.class, cid, d -> true).size();
    }

    /** 本年新诊断的职业病人数 */
    @Override
    public int getNewOccupationalDiseasesNum(Long cid) {
        return of(PhcOccupationalDiseaser.class, cid, d -> d.getDiagnoseDate() != null && DateUtil.year(d.getDiagnoseDate()) == DateUtil.thisYear()).size();
    }

    @Override
    public int getHarmFactorInformNum(Long cid) {
        return docs(cid, 3, false);
    }

    @Override
    public WarningSignsSummary getWarningSingsInfo(Long cid) {
        WarningSignsSummary s = new WarningSignsSummary();
        s.setSignNum(of(cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage.class, cid, w -> Objects.equals(w.getReportState(), 2)).size());
        return s;
    }

    @Override
    public HarmFactorDeclareInform getHarmFactorDeclareInform(Long cid) {
        List<WandaDeclare> list = of(WandaDeclare.class, cid, d -> d.getDeclareDate() != null);
        HarmFactorDeclareInform d = new HarmFactorDeclareInform();
        d.setDeclareNum(list.size());
        d.setLastDeclareDate(list.stream().map(WandaDeclare::getDeclareDate).max(Comparator.naturalOrder()).orElse(null));
        return d;
    }

    /** 监督检查（lawType 1）次数 */
    @Override
    public int getSuperSceneInspectionNum(Long cid) {
        return of(SupervisionLawServiceImpl.SupervisionLawRecord.class, cid, r -> Objects.equals(r.getLawType(), 1)).size();
    }

    @Override
    public int getSuperSceneInspectionNumYear(Long cid) {
        return of(SupervisionLawServiceImpl.SupervisionLawRecord.class, cid, r -> Objects.equals(r.getLawType(), 1) && r.getLawDate() != null
                && DateUtil.year(r.getLawDate()) == DateUtil.thisYear()).size();
    }

    private static List<JudgeManageRecord> records(Long cid, String type) {
        return of(JudgeManageRecord.class, cid, r -> type.equals(r.getRecordType()));
    }

    private static <T> T latest(List<T> rows, Function<T, Date> date) {
        return rows.stream().filter(r -> date.apply(r) != null).max(Comparator.comparing(date)).orElse(null);
    }

    private static boolean thisYear(Date d) {
        return d != null && DateUtil.year(d) == DateUtil.thisYear();
    }

    private static List<String> factors(Long cid, int source, int kind) {
        return of(JudgeHarmFactorSource.class, cid, f -> f.getSourceType() == source && f.getFactorKind() == kind).stream().map(JudgeHarmFactorSource::getFactorName).collect(Collectors.toList());
    }

    private static LastHarmFactorTestInfo test(HcCheckPlan p) {
        LastHarmFactorTestInfo i = new LastHarmFactorTestInfo();
        i.setPlanName(p == null ? null : p.getPlanName());
        i.setLastDate(p == null ? null : p.getCheckDate());
        return i;
    }

    private static List<StaffInfo> staff(Long cid) {
        return of(StaffInfo.class, cid, s -> !Boolean.FALSE.equals(s.getIsValid()));
    }

    private static Set<Long> informed(Long cid) {
        return records(cid, "contract").stream().map(JudgeManageRecord::getStaffId).collect(Collectors.toSet());
    }

    /** 最近一次评价 */
    @Override
    public LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid) {
        return test(latest(of(HcCheckPlan.class, cid, p -> p.getCheckType() != null && p.getCheckType() == 2), HcCheckPlan::getCheckDate));
    }

    /** 未做合同告知的在册员工 */
    @Override
    public List<ContractInformNoRegister> getContractInformNoRegisterList(Long cid) {
        Set<Long> done = informed(cid);
        return staff(cid).stream().filter(s -> !done.contains(s.getId())).map(s -> {
            ContractInformNoRegister r = new ContractInformNoRegister();
            r.setStaffId(s.getId());
            r.setStaffName(s.getStaffName());
            return r;
        }).collect(Collectors.toList());
    }

    @Override
    public List<String> getHighHarmFactorFromMaterial(Long cid, int kind) {
        return factors(cid, 1, kind);
    }

    @Override
    public List<String> getHighHarmFactorFromProduct(Long cid, int kind) {
        return factors(cid, 2, kind);
    }

    @Override
    public List<String> getHighHarmFactorFromWorkPost(Long cid, int kind) {
        return factors(cid, 3, kind);
    }

    @Override
    public List<String> getHighHarmFactorFromWorkPlace(Long cid, int kind) {
        return factors(cid, 4, kind);
    }

    @Override
    public List<String> getHighHarmFactorFromHarmFactorCheck(Long cid, int kind) {
        return factors(cid, 5, kind);
    }

    @Override
    public int getPostHarmFactorStaffNum(Long cid) {
        return postInfo(cid).size();
    }

    @Override
    public PageInfo<PostHarmFactorInfo> getPostHarmFactorInfoPage(JqGridParam param, Long cid) {
        return MemoryStore.page(postInfo(cid), param.getPage(), param.getRows());
    }

    /** 在岗且当前岗位有危害因素的员工（岗位取员工当前岗位，因素取该岗位与危害因素的关联） */
    private static List<PostHarmFactorInfo> postInfo(Long cid) {
        return staff(cid).stream().map(s -> {
            StaffWorkRole role = new StaffWorkRoleServiceImpl().getCurrentStaffWorkRoleByStaffId(s.getId());
            WorkRoleInfo work = role == null ? null : MemoryStore.get(WorkRoleInfo.class, role.getWorkRoleId());
            PostHarmFactorInfo i = new PostHarmFactorInfo();
            i.setStaffId(s.getId());
            i.setStaffName(s.getStaffName());
            i.setWorkPost(work == null ? null : work.getWorkName());
            i.setHarmFactors(work == null ? "" : of(HarmfactorWorkSourceInfoVo.class, cid, h -> work.getId().equals(h.getWorkId()))
                    .stream().map(HarmfactorWorkSourceInfoVo::getHarmName).distinct().collect(Collectors.joining("、")));
            return i;
        }).filter(i -> !i.getHarmFactors().isEmpty()).collect(Collectors.toList());
    }
}
