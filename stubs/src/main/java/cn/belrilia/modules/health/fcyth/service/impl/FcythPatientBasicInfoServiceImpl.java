// Stand-in for the back-end IFcythPatientBasicInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.vo.FcythBxJDVo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxZYBVo;
import cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo;
import cn.belrilia.modules.health.fcyth.vo.PatientVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class FcythPatientBasicInfoServiceImpl implements IFcythPatientBasicInfoService {

    /**
     * 体检结论为疑似职业病（尘肺）且未关联患者的记录转入患者档案：同企业同身份证号的患者已有则关联，否则新建疑似患者。
     * unifiedSocialCc 为空时处理全部企业；all 为 true 时已关联的记录也重新关联。
     */
    @Override
    public void convertData(String unifiedSocialCc, boolean all) {
        Company company = StrUtil.isBlank(unifiedSocialCc) ? null : MemoryStore.findOne(Company.class, c -> unifiedSocialCc.equals(c.getUnifiedSocialCc()));
        MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> (all || c.getPatientId() == null) && StrUtil.contains(c.getConclusion(), "疑似")
                && (company == null || Objects.equals(company.getId(), c.getCid()))).forEach(c -> {
            PneumoconiosisPatientVo p = MemoryStore.findOne(PneumoconiosisPatientVo.class, x -> Objects.equals(x.getCid(), c.getCid()) && Objects.equals(x.getIdCard(), c.getIdCard()));
            if (p == null) {
                p = new PneumoconiosisPatientVo();
                p.setCid(c.getCid());
                p.setName(c.getStaffName());
                p.setIdCard(c.getIdCard());
                p.setSuspected(true);
                p.setDiagnosed(false);
                MemoryStore.save(p);
            }
            c.setPatientId(p.getId());
        });
    }

    /** 每位患者最近一次体检的日期与结论 */
    @Override
    public void statisticPatientLatelyCheckInfo() {
        MemoryStore.all(PneumoconiosisPatientVo.class).forEach(p -> MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(p.getId(), c.getPatientId())
                && c.getCheckDate() != null).stream().max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckDate)).ifPresent(c -> {
            p.setLatelyCheckDate(c.getCheckDate());
            p.setLatelyCheckResult(c.getConclusion());
        }));
    }

    private static List<PneumoconiosisPatientVo> patients(FcythSearchParam p) {
        return MemoryStore.list(PneumoconiosisPatientVo.class, x -> Objects.equals(p.getCid(), x.getCid()) && (StrUtil.isBlank(p.getName()) || StrUtil.contains(x.getName(), p.getName())));
    }

    /** 本企业尘肺病患者总数、疑似数、确诊数 */
    @Override
    public PneumoconiosisPatientCountVo countPneumoconiosisPatientNum(FcythSearchParam p) {
        List<PneumoconiosisPatientVo> list = patients(p);
        PneumoconiosisPatientCountVo vo = new PneumoconiosisPatientCountVo();
        vo.setTotalNum(list.size());
        vo.setSuspectedNum((int) list.stream().filter(x -> Boolean.TRUE.equals(x.getSuspected())).count());
        vo.setDiagnosedNum((int) list.stream().filter(x -> Boolean.TRUE.equals(x.getDiagnosed())).count());
        return vo;
    }

    @Override
    public PageInfo<PneumoconiosisPatientVo> pneumoconiosisPatientListPage(FcythSearchParam p) {
        return MemoryStore.page(patients(p), p.getPage(), p.getLimit());
    }

    @Override
    public PneumoconiosisPatientVo archiveHeadData(Long patientId) {
        return MemoryStore.copyOf(PneumoconiosisPatientVo.class, patientId);
    }

    /** 患者的体检记录（本企业），新的在前 */
    @Override
    public PageInfo<PhcPhysicalStaffCheckInfo> archivePhcListDataPage(FcythSearchParam p) {
        return MemoryStore.page(MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(p.getPatientId(), c.getPatientId()) && Objects.equals(p.getCid(), c.getCid()))
                .stream().sorted(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckDate, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList()), p.getPage(), p.getLimit());
    }

    @Override
    public PageInfo<FcythBxJDVo> archiveJDDataPage(FcythSearchParam p) {
        return MemoryStore.page(MemoryStore.list(FcythBxJDVo.class, j -> Objects.equals(p.getPatientId(), j.getPatientId())), p.getPage(), p.getLimit());
    }

    @Override
    public PageInfo<FcythBxZYBVo> archiveZYBDataPage(FcythSearchParam p) {
        return MemoryStore.page(MemoryStore.list(FcythBxZYBVo.class, j -> Objects.equals(p.getPatientId(), j.getPatientId())), p.getPage(), p.getLimit());
    }

    /** 本企业职业病患者（姓名含 name） */
    @Override
    public PageInfo<PatientVo> patientListPage(FcythSearchParam p) {
        return MemoryStore.page(MemoryStore.list(PatientVo.class, x -> Objects.equals(p.getCid(), x.getCid()) && (StrUtil.isBlank(p.getName()) || StrUtil.contains(x.getName(), p.getName()))), p.getPage(), p.getLimit());
    }

    @Override
    public PatientVo getPatientDetail(Long patientId) {
        return MemoryStore.copyOf(PatientVo.class, patientId);
    }

    /** 职业病分类及各类患者数 */
    @Override
    public List<PatientCategoryVo> getPatientCategoryList() {
        return MemoryStore.all(PatientCategoryVo.class).stream().peek(c -> c.setNum(MemoryStore.list(PatientVo.class, p -> Objects.equals(c.getId(), p.getCategoryId())).size()))
                .collect(Collectors.toList());
    }
}
