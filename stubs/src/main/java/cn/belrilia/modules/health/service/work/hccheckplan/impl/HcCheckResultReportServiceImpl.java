// Stand-in for the back-end IHcCheckResultReportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测与评价结果上报记录；isValid false 为已删除（作废）；updator 记上报时间（导出“上报时间”列） */
@Primary
@DubboService
public class HcCheckResultReportServiceImpl implements IHcCheckResultReportService {

    private static List<HcCheckResultReport> find(HcCheckResultReport q, boolean withNullified) {
        return MemoryStore.find(HcCheckResultReport.class, q).stream().filter(r -> withNullified || !Boolean.FALSE.equals(r.getIsValid()))
                .sorted(Comparator.comparing(HcCheckResultReport::getId).reversed()).collect(Collectors.toList());
    }

    @Override
    public PageInfo<HcCheckResultReport> getHcCheckResultReportListBySearchParam(JqGridParam p, HcCheckResultReport report) {
        return MemoryStore.page(find(report, false), p.getPage(), p.getRows());
    }

    @Override
    public PageInfo<HcCheckResultReport> getHcCheckResultReportListIncludeNulltiyBySearchParam(JqGridParam p, HcCheckResultReport report) {
        return MemoryStore.page(find(report, true), p.getPage(), p.getRows());
    }

    @Override
    public List<HcCheckResultReport> exportHcCheckPlanReportResultStatData(HcCheckResultReport report) {
        return find(report, true);
    }

    @Override
    public HcCheckResultReport addHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId, Long cid) {
        report.setCid(cid);
        report.setIsValid(true);
        report.setUpdator(cn.hutool.core.date.DateUtil.now());
        return MemoryStore.save(report);
    }

    @Override
    public HcCheckResultReport updateHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId) {
        report.setUpdator(cn.hutool.core.date.DateUtil.now());
        return MemoryStore.update(report);
    }

    @Override
    public void updateAdminHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId) {
        MemoryStore.update(report);
    }

    @Override
    public HcCheckResultReport getHcCheckResultReportById(Long reportId) {
        return MemoryStore.copyOf(HcCheckResultReport.class, reportId);
    }

    @Override
    public void deleteHcCheckResultReportById(Long id, Long loginStaffId) {
        MemoryStore.delete(HcCheckResultReport.class, id);
    }

    /** 管理员删除：记录保留为作废 */
    @Override
    public void deleteAdminHcCheckResultReportSubmit(Long id, Long loginStaffId) {
        HcCheckResultReport r = MemoryStore.get(HcCheckResultReport.class, id);
        if (r != null) {
            r.setIsValid(false);
        }
    }
}
