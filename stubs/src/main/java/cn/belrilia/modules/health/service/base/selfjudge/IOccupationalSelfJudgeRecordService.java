// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;

public interface IOccupationalSelfJudgeRecordService {
    OccupationalSelfJudgeV308 getLastJudgeV308(Long cid, Integer year, Integer status);
}
