// Stand-in for the back-end IProjectFeedBackService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.service.sys.IProjectFeedBackService;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 项目评价反馈 */
@Primary
@DubboService
public class ProjectFeedBackServiceImpl implements IProjectFeedBackService {

    @Override
    public void addFeedBack(ProjectFeedBack feedBack) {
        MemoryStore.save(feedBack);
    }

    @Override
    public void update(ProjectFeedBack feedBack) {
        MemoryStore.update(feedBack);
    }

    /** 某类（type）已有反馈的项目 id */
    @Override
    public List<Long> queryHaveFeedBackResultCheckIds(Byte type) {
        return MemoryStore.list(ProjectFeedBack.class, f -> f.getType() != null && f.getType().intValue() == type).stream().map(ProjectFeedBack::getProjectId).distinct().collect(Collectors.toList());
    }

    @Override
    public ProjectFeedBack getFeedBackByIdAndType(Long projectId, Integer type) {
        ProjectFeedBack f = MemoryStore.findOne(ProjectFeedBack.class, b -> Objects.equals(b.getProjectId(), projectId) && Objects.equals(b.getType(), type));
        return f == null ? null : MemoryStore.copyOf(ProjectFeedBack.class, f.getId());
    }
}
