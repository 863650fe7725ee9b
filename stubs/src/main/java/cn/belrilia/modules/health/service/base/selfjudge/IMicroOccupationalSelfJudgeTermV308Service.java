// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeTermV308Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import java.util.List;

/** 小微企业自查条目 */
public interface IMicroOccupationalSelfJudgeTermV308Service {
    List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfId);
    boolean isHasNoCheckItem(Long selfId);
}
