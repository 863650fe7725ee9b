// Stand-in for cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.hccheckplan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import com.github.pagehelper.PageInfo;
import java.util.List;


public interface IHcCheckResultReportService {
    HcCheckResultReport addHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId, Long cid);
    void deleteAdminHcCheckResultReportSubmit(Long id, Long loginStaffId);
    void deleteHcCheckResultReportById(Long id, Long loginStaffId);
    List<HcCheckResultReport> exportHcCheckPlanReportResultStatData(HcCheckResultReport report);
    HcCheckResultReport getHcCheckResultReportById(Long reportId);
    PageInfo<HcCheckResultReport> getHcCheckResultReportListBySearchParam(JqGridParam jparam, HcCheckResultReport report);
    PageInfo<HcCheckResultReport> getHcCheckResultReportListIncludeNulltiyBySearchParam(JqGridParam jparam, HcCheckResultReport report);
    void updateAdminHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId);
    HcCheckResultReport updateHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId);
}
