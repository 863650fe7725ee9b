// Stand-in for the back-end INewCompanyGuideProgressService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 新建企业引导：关联的三同时项目 */
@Primary
@DubboService
public class NewCompanyGuideProgressServiceImpl implements INewCompanyGuideProgressService {

    /** 引导与三同时项目的关联 */
    @Data
    public static class GuideTsProject implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long projectId;
    }

    private static GuideTsProject link(Long cid) {
        return MemoryStore.findOne(GuideTsProject.class, g -> Objects.equals(cid, g.getCid()));
    }

    /** 关联本企业的一个项目（每企业一个） */
    @Override
    public void manualRelatedTsProject(Long cid, Long projectId) {
        TsProjectSimple p = MemoryStore.get(TsProjectSimple.class, projectId);
        if (p == null || !Objects.equals(p.getCid(), cid)) {
            throw new IllegalArgumentException("项目不存在");
        }
        if (link(cid) != null) {
            throw new IllegalStateException("已关联三同时项目");
        }
        GuideTsProject g = new GuideTsProject();
        g.setCid(cid);
        g.setProjectId(projectId);
        MemoryStore.save(g);
    }

    /** 取消与该项目的关联 */
    @Override
    public void cancelRelatedTsProject(Long cid, Long projectId) {
        GuideTsProject g = link(cid);
        if (g == null || !Objects.equals(g.getProjectId(), projectId)) {
            throw new IllegalStateException("未关联该项目");
        }
        MemoryStore.delete(GuideTsProject.class, g.getId());
    }
}
