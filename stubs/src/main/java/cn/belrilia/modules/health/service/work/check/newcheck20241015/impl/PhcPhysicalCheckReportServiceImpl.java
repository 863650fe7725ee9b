// Stand-in for the back-end IPhcPhysicalCheckReportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.newcheck20241015.impl;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.service.work.check.impl.CheckStore;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckReportService;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 2024-10-15 体检报告档案 */
@Primary
@DubboService
public class PhcPhysicalCheckReportServiceImpl implements IPhcPhysicalCheckReportService {

    /** 把该信用代码的新体检数据报告（尚未转换者，按报告编号）转成档案报告与人员 */
    @Override
    public void convertData(String unifiedSocialCc) {
        for (PhcPhysicalCheckV3221 r : MemoryStore.list(PhcPhysicalCheckV3221.class, r -> Objects.equals(r.getUnifiedSocialCc(), unifiedSocialCc)
                && MemoryStore.findOne(ReportVo.class, v -> Objects.equals(v.getReportNo(), r.getReportNo()) && Objects.equals(v.getCid(), r.getCid())) == null)) {
            ReportVo v = new ReportVo();
            v.setCid(r.getCid());
            v.setUnifiedSocialCc(r.getUnifiedSocialCc());
            v.setReportNo(r.getReportNo());
            v.setOrgName(r.getOrgName());
            v.setCheckYear(r.getCheckYear());
            v.setCheckDate(r.getCheckDate());
            List<PhcPhysicalStaffCheckInfo> staffs = MemoryStore.list(PhcPhysicalStaffCheckInfo.class, i -> Objects.equals(i.getCheckId(), r.getId()));
            v.setPersonNum(staffs.size());
            MemoryStore.save(v);
            staffs.forEach(i -> {
                CheckStaffInfo c = new CheckStaffInfo();
                c.setCid(r.getCid());
                c.setReportId(v.getId());
                c.setName(i.getStaffName());
                c.setCardId(i.getIdcardCode());
                c.setConclusion(i.getConclusion());
                MemoryStore.save(c);
            });
        }
    }

    @Override
    public List<Integer> queryYearList(Long cid) {
        return MemoryStore.list(ReportVo.class, v -> Objects.equals(v.getCid(), cid)).stream().map(ReportVo::getCheckYear).filter(Objects::nonNull)
                .distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
    }

    /** 报告：按年份、编号/机构关键字，page/limit 分页 */
    @Override
    public PageInfo<ReportVo> queryReportListPage(PhcPhysicalCheckSearchParam p) {
        return MemoryStore.page(MemoryStore.list(ReportVo.class, v -> Objects.equals(v.getCid(), p.getCid()) && (p.getYear() == null || p.getYear().equals(v.getCheckYear()))
                && (CheckStore.contains(v.getReportNo(), p.getKeyword()) || CheckStore.contains(v.getOrgName(), p.getKeyword()))), p.getPage(), p.getLimit());
    }

    @Override
    public ReportVo info(Long id) {
        return MemoryStore.copyOf(ReportVo.class, id);
    }

    /** 某年的报告数、人数与疑似职业病、禁忌证、复查人数 */
    @Override
    public PhcPhysicalStatisticsModel statisticsYearNum(Long cid, Integer year) {
        Set<Long> ids = MemoryStore.list(ReportVo.class, v -> Objects.equals(v.getCid(), cid) && Objects.equals(v.getCheckYear(), year)).stream().map(ReportVo::getId).collect(Collectors.toSet());
        List<CheckStaffInfo> staffs = MemoryStore.list(CheckStaffInfo.class, c -> ids.contains(c.getReportId()));
        PhcPhysicalStatisticsModel m = new PhcPhysicalStatisticsModel();
        m.setYear(year);
        m.setReportNum(ids.size());
        m.setPersonNum(staffs.size());
        m.setSuspectedNum((int) staffs.stream().filter(c -> "3".equals(c.getConclusion())).count());
        m.setContraindicationNum((int) staffs.stream().filter(c -> "4".equals(c.getConclusion())).count());
        m.setRecheckNum((int) staffs.stream().filter(c -> "2".equals(c.getConclusion())).count());
        return m;
    }
}
