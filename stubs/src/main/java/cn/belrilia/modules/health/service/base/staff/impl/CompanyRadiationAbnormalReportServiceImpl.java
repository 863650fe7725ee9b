// Stand-in for the back-end ICompanyRadiationAbnormalReportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.ICompanyRadiationAbnormalReportService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class CompanyRadiationAbnormalReportServiceImpl implements ICompanyRadiationAbnormalReportService {

    @Override
    public List<CompanyRadiationAbnormalReport> selectAbnormalReportByCidList(List<Long> cids) {
        return MemoryStore.list(CompanyRadiationAbnormalReport.class, r -> cids.contains(r.getCid())).stream()
                .map(r -> BeanUtil.copyProperties(r, CompanyRadiationAbnormalReport.class)).collect(Collectors.toList());
    }

    /** 重算从业人数异常：从业人数少于接害人数时记 1，否则 0（每企业一条） */
    @Override
    public void updateCompanyRadiationAbnormalReport(List<Long> cids) {
        for (Long cid : cids) {
            Company c = MemoryStore.get(Company.class, cid);
            CompanyRadiationAbnormalReport report = MemoryStore.findOne(CompanyRadiationAbnormalReport.class, r -> Objects.equals(cid, r.getCid()));
            report = report == null ? new CompanyRadiationAbnormalReport() : report;
            report.setCid(cid);
            report.setIsAbnormalStaffCountLess(c != null && c.getStaffCount() != null && c.getPickupCount() != null && c.getStaffCount() < c.getPickupCount() ? 1 : 0);
            MemoryStore.save(report);
        }
    }
}
