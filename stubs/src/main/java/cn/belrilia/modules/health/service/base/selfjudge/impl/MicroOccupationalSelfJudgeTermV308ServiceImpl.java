// Stand-in for the back-end IMicroOccupationalSelfJudgeTermV308Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeTermV308Service;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 小微企业自查条目（与企业自查条目同表，按自查 id 区分） */
@Primary
@DubboService
public class MicroOccupationalSelfJudgeTermV308ServiceImpl implements IMicroOccupationalSelfJudgeTermV308Service {

    @Override
    public List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfId) {
        return OccupationalSelfJudgeTermV308ServiceImpl.terms(selfId);
    }

    /** 尚有未选结果的条目 */
    @Override
    public boolean isHasNoCheckItem(Long selfId) {
        return getListBySelfId(selfId).stream().anyMatch(t -> !Boolean.TRUE.equals(t.getChecked()));
    }
}
