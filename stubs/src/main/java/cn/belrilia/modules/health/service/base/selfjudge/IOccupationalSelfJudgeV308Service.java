// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import com.github.pagehelper.PageInfo;

/** 职业卫生自查（V308） */
public interface IOccupationalSelfJudgeV308Service {
    OccupationalSelfJudgeV308 getLastJudge(Long staffId, Long cid);
    int getHistoryCount(Long staffId, Long cid);
    OccupationalSelfJudgeV308 create(Long staffId, Long cid);
    OccupationalSelfJudgeV308 createReportSelfJudge(Long staffId, Long cid, Long judgeInfoId);
    void giveUp(Long staffId, Long cid);
    OccupationalSelfJudgeV308 getById(Long id);
    OccupationalSelfJudgeV308 completeSubmit(OccupationalSelfJudgeV308 record, Long staffId, Long cid);
    void delete(OccupationalSelfJudgeV308 record, Long staffId);
    PageInfo<OccupationalSelfJudgeV308> getHistoryList(Integer page, Integer rows, Long staffId, Long cid);
    OccupationalSelfJudgeV308 getThirdOrgLastJudge(Long cid);
}
