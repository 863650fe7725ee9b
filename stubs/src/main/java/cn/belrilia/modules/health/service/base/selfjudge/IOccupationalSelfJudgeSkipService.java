// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeSkipService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip;

/** 跳过自查 */
public interface IOccupationalSelfJudgeSkipService {
    OccupationalSelfJudgeSkip insert(Long staffId, Long cid);
}
