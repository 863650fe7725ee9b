// Stand-in for the back-end INewComplianceScoreChangeRecordV2Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreChangeRecordV2Service;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 分数变更按日汇总：当日首条的变更前分数、末条的变更后分数与原因 */
@Primary
@DubboService
public class NewComplianceScoreChangeRecordV2ServiceImpl implements INewComplianceScoreChangeRecordV2Service {

    @Override
    public PageInfo<NewComplianceScoreChangeRecordVoV2> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId) {
        Map<String, List<NewComplianceScoreChangeRecord>> days = MemoryStore.list(NewComplianceScoreChangeRecord.class, r -> Objects.equals(r.getComplianceId(), complianceId))
                .stream().collect(Collectors.groupingBy((NewComplianceScoreChangeRecord r) -> DateUtil.formatDate(r.getCreateDate()), () -> new TreeMap<String, List<NewComplianceScoreChangeRecord>>(Comparator.reverseOrder()), Collectors.toList()));
        List<NewComplianceScoreChangeRecordVoV2> rows = days.entrySet().stream().map(e -> {
            List<NewComplianceScoreChangeRecord> list = e.getValue();
            NewComplianceScoreChangeRecordVoV2 vo = new NewComplianceScoreChangeRecordVoV2();
            vo.setComplianceId(complianceId);
            vo.setDay(e.getKey());
            vo.setBeforeScore(list.get(0).getBeforeScore());
            vo.setAfterScore(list.get(list.size() - 1).getAfterScore());
            vo.setChangeScore(vo.getBeforeScore() == null ? vo.getAfterScore() : vo.getAfterScore().subtract(vo.getBeforeScore()));
            vo.setReasons(list.stream().map(NewComplianceScoreChangeRecord::getReason).distinct().collect(Collectors.joining(";")));
            return vo;
        }).collect(Collectors.toList());
        return MemoryStore.page(rows, pageParam.getPage(), pageParam.getRows());
    }
}
