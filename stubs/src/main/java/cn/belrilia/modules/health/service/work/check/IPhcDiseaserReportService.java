// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPhcDiseaserReportService {
    PageInfo<PhcDiseaserReport> getList(JqGridParam gparam, PhcDiseaserReportQuery param);
    PhcDiseaserReport getById(Long id);
    PhcDiseaserReport insertOrUpdate(PhcDiseaserReport report, Long cid, Long staffId);
    void deleteByIds(String ids, Long staffId);
    List<PhcDiseaserReport> listDetails(PhcDiseaserReportQuery query);
    PhcDieaserReportGroup getDieaseInfosByCheckId(Long checkId);
    List<PhcPhysicalCheckStaffResultInfo> queryCheckDiseaserInfo(Long checkId, Boolean isDiseaser);
}
