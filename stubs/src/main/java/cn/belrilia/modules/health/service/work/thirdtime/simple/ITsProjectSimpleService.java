// Stand-in for cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.thirdtime.simple;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import java.util.Map;

public interface ITsProjectSimpleService {
    Map<String, Map<Integer, Integer>> getCountForVisualize(Long cid);

    TsProjectInfo getFinishAndTotalNum(Long cid);

    void delTsProject(TsProjectSimple project, Long staffId);
}
