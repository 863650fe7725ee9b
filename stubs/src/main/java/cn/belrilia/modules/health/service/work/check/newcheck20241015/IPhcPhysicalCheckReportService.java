// Stand-in for cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckReportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.newcheck20241015;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.ReportVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPhcPhysicalCheckReportService {
    void convertData(String unifiedSocialCc);
    List<Integer> queryYearList(Long cid);
    PageInfo<ReportVo> queryReportListPage(PhcPhysicalCheckSearchParam param);
    ReportVo info(Long id);
    PhcPhysicalStatisticsModel statisticsYearNum(Long cid, Integer year);
}
