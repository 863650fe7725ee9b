// Stand-in for cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import java.util.List;

public interface INewCompanyGuideFinishedReportService {
    void refreshFinishReport(List<Long> cids, NewCompanyGuideRefreshModelEnum model, Long operatorId);
}
