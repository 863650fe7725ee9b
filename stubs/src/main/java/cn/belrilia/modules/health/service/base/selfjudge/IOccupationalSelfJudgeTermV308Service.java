// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import java.util.List;

/** 自查条目 */
public interface IOccupationalSelfJudgeTermV308Service {
    List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfId);
    boolean isHasNoCheckItem(Long selfId);
    OccupationalSelfJudgeTermV308 getById(Long id);
}
