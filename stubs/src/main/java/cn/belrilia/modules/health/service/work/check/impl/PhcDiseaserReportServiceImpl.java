// Stand-in for the back-end IPhcDiseaserReportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo;
import cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** （疑似）职业病人上报 */
@Primary
@DubboService
public class PhcDiseaserReportServiceImpl implements IPhcDiseaserReportService {

    private static PhcDiseaserReport fill(PhcDiseaserReport r) {
        r.setCreateByName(CheckStore.staffName(r.getCreateBy()));
        return r;
    }

    @Override
    public List<PhcDiseaserReport> listDetails(PhcDiseaserReportQuery q) {
        return MemoryStore.find(PhcDiseaserReport.class, q).stream().map(PhcDiseaserReportServiceImpl::fill).collect(Collectors.toList());
    }

    @Override
    public PageInfo<PhcDiseaserReport> getList(JqGridParam gparam, PhcDiseaserReportQuery param) {
        return MemoryStore.page(listDetails(param), gparam.getPage(), gparam.getRows());
    }

    @Override
    public PhcDiseaserReport getById(Long id) {
        PhcDiseaserReport r = MemoryStore.copyOf(PhcDiseaserReport.class, id);
        return r == null ? null : fill(r);
    }

    /** 保存上报：体检名称、日期与疑似/确诊人数取自所报体检 */
    @Override
    public PhcDiseaserReport insertOrUpdate(PhcDiseaserReport report, Long cid, Long staffId) {
        report.setCid(cid);
        if (report.getId() == null) {
            report.setCreateBy(staffId);
        }
        PhcPhysicalCheck check = CheckStore.check(report.getCheckId());
        report.setCheckName(check.getWorkName());
        report.setCheckDate(check.getCheckDate());
        report.setReportTime(report.getReportTime() == null ? new Date() : report.getReportTime());
        PhcDieaserReportGroup g = getDieaseInfosByCheckId(report.getCheckId());
        report.setSuspectedCount(g.getSuspectedCount());
        report.setSureCount(g.getSureCount());
        return fill(MemoryStore.update(report));
    }

    @Override
    public void deleteByIds(String ids, Long staffId) {
        CheckStore.ids(ids).forEach(id -> MemoryStore.delete(PhcDiseaserReport.class, id));
    }

    /** 确诊的诊断明细 */
    private static List<PhcCheckResultDetail> sure(Long checkId) {
        return MemoryStore.list(PhcDiagnoseDiseaseProcess.class, p -> Objects.equals(p.getCheckId(), checkId)).stream()
                .flatMap(p -> p.getDetails() == null ? java.util.stream.Stream.empty() : p.getDetails().stream()).filter(d -> Objects.equals(d.getDiagnoseResult(), (byte) 1))
                .collect(Collectors.toList());
    }

    /** 体检中疑似职业病与确诊职业病人数 */
    @Override
    public PhcDieaserReportGroup getDieaseInfosByCheckId(Long checkId) {
        PhcDieaserReportGroup g = new PhcDieaserReportGroup();
        g.setCheckId(checkId);
        g.setSuspectedCount(queryCheckDiseaserInfo(checkId, false).size());
        g.setSureCount(queryCheckDiseaserInfo(checkId, true).size());
        return g;
    }

    /** 体检中的疑似职业病人（isDiseaser 为真时只取确诊者） */
    @Override
    public List<PhcPhysicalCheckStaffResultInfo> queryCheckDiseaserInfo(Long checkId, Boolean isDiseaser) {
        Set<Long> sureIds = sure(checkId).stream().map(PhcCheckResultDetail::getResultId).collect(Collectors.toSet());
        return CheckStore.results(null, r -> Objects.equals(r.getCheckId(), checkId) && Objects.equals(r.getExamResult(), (byte) 3)
                && (!Boolean.TRUE.equals(isDiseaser) || sureIds.contains(r.getId()))).stream().map(r -> {
                    PhcPhysicalCheckStaffResultInfo i = new PhcPhysicalCheckStaffResultInfo();
                    i.setStaffId(r.getStaffId());
                    i.setStaffName(CheckStore.staffName(r.getStaffId()));
                    i.setResultId(r.getId());
                    i.setExamResult(r.getExamResult());
                    i.setDiseaseName(r.getDiseaseName());
                    return i;
                }).collect(Collectors.toList());
    }
}
