// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;

public interface IOccupationalSelfJudgeRecordService {
    OccupationalSelfJudgeV308 getLastJudgeV308(Long cid, Integer year, Integer status);

    OccupationalSelfJudgeRecord getLastJudge(Long staffId, Long cid);
    PageInfo<OccupationalSelfJudgeRecord> getHistoryList(Integer page, Integer rows, Long staffId, Long cid);
    OccupationalSelfJudgeRecord create(Long staffId, Long cid);
    void giveUp(Long staffId, Long cid);
    OccupationalSelfJudgeRecord completeSubmit(Long recordId, Long staffId, Long cid);
    OccupationalSelfJudgeRecord getById(Long id);
    int updateByPrimaryKey(OccupationalSelfJudgeRecord record, Long staffId);
    void delete(OccupationalSelfJudgeRecord record, Long staffId);
}
