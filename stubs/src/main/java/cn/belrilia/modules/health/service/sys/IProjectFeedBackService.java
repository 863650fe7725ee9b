// Stand-in for cn.belrilia.modules.health.service.sys.IProjectFeedBackService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import java.util.List;


public interface IProjectFeedBackService {
    void addFeedBack(ProjectFeedBack feedBack);
    List<Long> queryHaveFeedBackResultCheckIds(Byte arg0);
    void update(ProjectFeedBack feedBack);
    ProjectFeedBack getFeedBackByIdAndType(Long projectId, Integer arg1);
}
