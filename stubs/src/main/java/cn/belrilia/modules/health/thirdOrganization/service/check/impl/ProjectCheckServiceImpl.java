// Stand-in for the back-end IProjectCheckService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.check.impl;

import cn.belrilia.modules.health.thirdOrganization.service.check.IProjectCheckService;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportDataVo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 外部导入的检测报告 */
@Primary
@DubboService
public class ProjectCheckServiceImpl implements IProjectCheckService {

    /** 检测报告记录：报告数据整体保存 */
    @lombok.Data
    public static class ProjectCheck implements java.io.Serializable {
        private Long id;
        private String projNo;
        private Long cid;
        private CheckReportDataVo data;
    }

    @Override
    public void addCheckReportDataVo(CheckReportDataVo data) {
        ProjectCheck c = new ProjectCheck();
        c.setProjNo(data.getProjNo());
        c.setCid(data.getCid());
        c.setData(data);
        MemoryStore.save(c);
    }

    @Override
    public Integer getCheckCountByNo(String projNo) {
        return MemoryStore.list(ProjectCheck.class, c -> Objects.equals(c.getProjNo(), projNo)).size();
    }
}
