// Stand-in for the back-end IJudgeEhsClassificationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.judge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.judge.JudgeHarmFactorSource;
import cn.belrilia.modules.health.entity.work.judge.JudgeManageRecord;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.ContractInformNoRegister;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.PostHarmFactorInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class JudgeEhsClassificationServiceImpl implements IJudgeEhsClassificationService {
    private static <T> List<T> of(Class<T> type, Long cid, Predicate<T> filter) {
        return MemoryStore.list(type, t -> Objects.equals(cid, cn.hutool.core.bean.BeanUtil.getFieldValue(t, "cid")) && filter.test(t));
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

    /** 有附件的管理制度数 */
    @Override
    public int getMsInfoCountHasFile(Long cid) {
        return (int) records(cid, "msInfo").stream().filter(r -> r.getFileId() != null).count();
    }

    /** 含职业卫生职责的部门职责数 */
    @Override
    public int getMsPohopCount(Long cid) {
        return records(cid, "pohop").size();
    }

    /** 最近的机构设置文件 */
    @Override
    public SysFileModel getEstablishFile(Long cid) {
        JudgeManageRecord r = latest(records(cid, "establish"), JudgeManageRecord::getRecordDate);
        return r == null ? null : MemoryStore.copyOf(SysFileModel.class, r.getFileId());
    }

    /** 企业组织机构 */
    @Override
    public FunOrganManagerInfo getFunOrganMangerInfo(Long cid) {
        List<CompanyOrganization> orgs = of(CompanyOrganization.class, cid, o -> true);
        FunOrganManagerInfo i = new FunOrganManagerInfo();
        i.setOrganNum(orgs.size());
        i.setOrganNames(orgs.stream().map(CompanyOrganization::getOrganizationName).collect(Collectors.joining("、")));
        return i;
    }

    /** 当年定期检测计划已完成 */
    @Override
    public boolean isFinishedHarmFactorRegularCheck(Long cid, int year) {
        return !of(HcCheckPlan.class, cid, p -> p.getCheckType() == 1 && Objects.equals(p.getCheckYear(), year) && Objects.equals(p.getStatus(), (byte) 3)).isEmpty();
    }

    /** 往年最近一次定期检测计划 */
    @Override
    public HcCheckPlan getLastHarmFactorRegularCheck(Long cid, int year) {
        return of(HcCheckPlan.class, cid, p -> p.getCheckType() == 1 && p.getCheckYear() != null && p.getCheckYear() < year).stream()
                .max(Comparator.comparing(HcCheckPlan::getCheckYear)).orElse(null);
    }

    /** 最近一次评价 */
    @Override
    public LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid) {
        return test(latest(of(HcCheckPlan.class, cid, p -> p.getCheckType() == 2), HcCheckPlan::getCheckDate));
    }

    /** 最近一次检测 */
    @Override
    public LastHarmFactorTestInfo getLastHarmFactorInfo(Long cid) {
        return test(latest(of(HcCheckPlan.class, cid, p -> p.getCheckType() == 1), HcCheckPlan::getCheckDate));
    }

    @Override
    public int getHarmFactorInformNum(Long cid) {
        return records(cid, "inform").size();
    }

    /** 警示标识数与维护次数 */
    @Override
    public WarningSignsSummary getWarningSingsInfo(Long cid) {
        WarningSignsSummary s = new WarningSignsSummary();
        s.setSignNum(of(WmBase.class, cid, w -> true).size());
        s.setMaintenanceNum(of(WmMaintenanceDetail.class, cid, w -> true).size());
        return s;
    }

    /** 危害项目申报次数与最近申报日期 */
    @Override
    public HarmFactorDeclareInform getHarmFactorDeclareInform(Long cid) {
        List<JudgeManageRecord> list = records(cid, "declare");
        JudgeManageRecord last = latest(list, JudgeManageRecord::getRecordDate);
        HarmFactorDeclareInform d = new HarmFactorDeclareInform();
        d.setDeclareNum(list.size());
        d.setLastDeclareDate(last == null ? null : last.getRecordDate());
        return d;
    }

    @Override
    public List<ThirdTimeInfo> getThirdTimeInfo(Long cid) {
        return of(TsProjectSimple.class, cid, p -> true).stream().map(p -> {
            ThirdTimeInfo i = new ThirdTimeInfo();
            i.setProjectId(p.getId());
            i.setHarmEvalFinishTime(p.getHarmEvalFinishTime());
            i.setConFinishTime(p.getConFinishTime());
            return i;
        }).collect(Collectors.toList());
    }

    /** 在册人数与已做合同告知人数 */
    @Override
    public ContractInformInfo getContractInformInfo(Long cid) {
        Set<Long> done = informed(cid);
        ContractInformInfo i = new ContractInformInfo();
        i.setStaffNum(staff(cid).size());
        i.setInformedNum((int) staff(cid).stream().filter(s -> done.contains(s.getId())).count());
        return i;
    }

    @Override
    public int getDeviceOccupationalDiseaseNum(Long cid) {
        return records(cid, "device").size();
    }

    @Override
    public List<ShieldPurchase> getShieldPurchaseList(Long cid) {
        return of(ShieldPurchase.class, cid, p -> true);
    }

    /** 防护用品采购与发放合计 */
    @Override
    public ShieldSendInfo getShieldSendInfo(Long cid) {
        ShieldSendInfo i = new ShieldSendInfo();
        i.setPurchaseNum(getShieldPurchaseList(cid).stream().mapToInt(p -> p.getPurchaseNum() == null ? 0 : p.getPurchaseNum()).sum());
        i.setSendNum(getShieldPurchaseList(cid).stream().mapToInt(p -> p.getSendNum() == null ? 0 : p.getSendNum()).sum());
        return i;
    }

    /** 培训计划数与已完成数（status 2） */
    @Override
    public TrainCertificateInfo getTrainCertificateInfo(Long cid) {
        TrainCertificateInfo i = new TrainCertificateInfo();
        i.setTrainNum(of(TrainPlan.class, cid, p -> true).size());
        i.setFinishedNum(of(TrainPlan.class, cid, p -> Objects.equals(p.getStatus(), 2)).size());
        return i;
    }

    /** 体检人次：岗前(1)、在岗期间(2) */
    @Override
    public PhcCheckInfo getPhcCheckInfo(Long cid) {
        PhcCheckInfo i = new PhcCheckInfo();
        i.setCheckNum(of(PhcPhysicalCheckData.class, cid, p -> true).size());
        i.setPreJobNum(of(PhcPhysicalCheckData.class, cid, p -> Objects.equals(p.getCheckType(), 1)).size());
        i.setOnJobNum(getPhcCheckNumJobing(cid));
        return i;
    }

    @Override
    public int getPhcCheckNumJobing(Long cid) {
        return of(PhcPhysicalCheckData.class, cid, p -> Objects.equals(p.getCheckType(), 2)).size();
    }

    @Override
    public Date getLastPhcCheckDateJobing(Long cid) {
        PhcPhysicalCheckData d = latest(of(PhcPhysicalCheckData.class, cid, p -> Objects.equals(p.getCheckType(), 2)), PhcPhysicalCheckData::getCheckDate);
        return d == null ? null : d.getCheckDate();
    }

    @Override
    public int getOccupationalDiseasesNum(Long cid) {
        return of(PhcOccupationalDiseaser.class, cid, d -> true).size();
    }

    /** 本年新诊断的职业病 */
    @Override
    public int getNewOccupationalDiseasesNum(Long cid) {
        return of(PhcOccupationalDiseaser.class, cid, d -> thisYear(d.getDiagnoseDate())).size();
    }

    /** 上级监督检查次数（类型 9） */
    @Override
    public int getSuperSceneInspectionNum(Long cid) {
        return of(SceneInspection.class, cid, s -> Objects.equals(s.getInspectionType(), (byte) 9)).size();
    }

    @Override
    public int getSuperSceneInspectionNumYear(Long cid) {
        return of(SceneInspection.class, cid, s -> Objects.equals(s.getInspectionType(), (byte) 9) && thisYear(s.getInspectionActualTime())).size();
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

    /** 在岗且所在岗位有危害因素的员工（岗位取员工基础工作信息的岗位名，因素取岗位来源的危害因素） */
    private static List<PostHarmFactorInfo> postInfo(Long cid) {
        String factors = of(JudgeHarmFactorSource.class, cid, f -> f.getSourceType() == 3).stream().map(JudgeHarmFactorSource::getFactorName).distinct().collect(Collectors.joining("、"));
        return factors.isEmpty() ? List.of() : staff(cid).stream().map(s -> {
            PostHarmFactorInfo i = new PostHarmFactorInfo();
            i.setStaffId(s.getId());
            i.setStaffName(s.getStaffName());
            i.setHarmFactors(factors);
            return i;
        }).collect(Collectors.toList());
    }
}
