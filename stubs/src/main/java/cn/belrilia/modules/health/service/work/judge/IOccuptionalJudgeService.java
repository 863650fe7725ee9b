// Stand-in for cn.belrilia.modules.health.service.work.judge.IOccuptionalJudgeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.judge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge;
import com.github.pagehelper.PageInfo;

public interface IOccuptionalJudgeService {
    OccuptionalJudge lastJudgeStaff(Long staffId);
    boolean hasJudgeCompany(Long cid);
    OccuptionalJudge getById(Long id);
    OccuptionalJudge save(OccuptionalJudge entity, Long staffId, Long cid);
    void delete(OccuptionalJudge entity, Long staffId);
    PageInfo<OccuptionalJudge> judgeFinishedPageInfo(JqGridParam param);
}
