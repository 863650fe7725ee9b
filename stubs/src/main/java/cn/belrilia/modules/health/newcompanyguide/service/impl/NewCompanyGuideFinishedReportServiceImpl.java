// Stand-in for the back-end INewCompanyGuideFinishedReportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class NewCompanyGuideFinishedReportServiceImpl implements INewCompanyGuideFinishedReportService {

    /** 新企业引导完成情况：企业某模块最近一次刷新 */
    @Data
    public static class GuideFinishedReport implements java.io.Serializable {
        private Long id;
        private Long cid;
        private NewCompanyGuideRefreshModelEnum model;
        private Long operatorId;
        private Date refreshTime;
    }

    /** 刷新各企业该模块的完成情况 */
    @Override
    public void refreshFinishReport(List<Long> cids, NewCompanyGuideRefreshModelEnum model, Long operatorId) {
        for (Long cid : cids == null ? List.<Long>of() : cids) {
            GuideFinishedReport r = MemoryStore.findOne(GuideFinishedReport.class, x -> Objects.equals(cid, x.getCid()) && x.getModel() == model);
            r = r == null ? new GuideFinishedReport() : r;
            r.setCid(cid);
            r.setModel(model);
            r.setOperatorId(operatorId);
            r.setRefreshTime(new Date());
            MemoryStore.save(r);
        }
    }
}
