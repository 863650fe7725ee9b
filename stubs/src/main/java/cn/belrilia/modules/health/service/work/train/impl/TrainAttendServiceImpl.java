// Stand-in for the back-end ITrainAttendService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 培训参加记录：按企业、姓名、人员与培训日期区间筛选 */
@Primary
@DubboService
public class TrainAttendServiceImpl implements ITrainAttendService {

    static List<TrainAttend> attends(QueryTrainParam q) {
        return MemoryStore.list(TrainAttend.class, a -> !Boolean.FALSE.equals(a.getIsValid()) && (q.getCid() == null || q.getCid().equals(a.getCid()))
                && (StringUtils.isBlank(q.getStaffName()) || StringUtils.contains(a.getStaffName(), q.getStaffName())) && (q.getStaffid() == null || q.getStaffid().equals(a.getStaffId()))
                && (q.getBeginTime() == null || a.getTrainDate() != null && !a.getTrainDate().before(q.getBeginTime()))
                && (q.getEndTime() == null || a.getTrainDate() != null && !a.getTrainDate().after(q.getEndTime())));
    }

    /** 按人员汇总：培训次数、学时合计、最近培训日期 */
    @Override
    public PageInfo<StaffTrainInfo> getTrainRecordListDataGroupByStaffId(JqGridParam param, QueryTrainParam query) {
        List<StaffTrainInfo> list = new ArrayList<>();
        attends(query).stream().filter(a -> a.getStaffId() != null).collect(Collectors.groupingBy(TrainAttend::getStaffId, LinkedHashMap::new, Collectors.toList())).forEach((staffId, rows) -> {
            StaffTrainInfo info = new StaffTrainInfo();
            info.setStaffId(staffId);
            info.setStaffName(rows.get(0).getStaffName());
            info.setTrainCount(rows.size());
            info.setTrainHours(rows.stream().map(r -> Optional.ofNullable(r.getTrainHours()).orElse(BigDecimal.ZERO)).reduce(BigDecimal.ZERO, BigDecimal::add));
            info.setLastTrainDate(rows.stream().map(TrainAttend::getTrainDate).filter(Objects::nonNull).max(Date::compareTo).orElse(null));
            list.add(info);
        });
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 每次参加培训一行 */
    @Override
    public List<StaffTrainInfo> getTrainRecordListData(QueryTrainParam query) {
        return attends(query).stream().map(a -> {
            StaffTrainInfo info = new StaffTrainInfo();
            info.setStaffId(a.getStaffId());
            info.setStaffName(a.getStaffName());
            info.setTrainId(a.getTrainId());
            info.setTrainName(a.getTrainName());
            info.setTrainDate(a.getTrainDate());
            info.setTrainHours(a.getTrainHours());
            info.setTrainCount(1);
            return info;
        }).collect(Collectors.toList());
    }

    /** 参加过培训的人数（去重） */
    @Override
    public Integer getTrainStaffNum(QueryTrainParam query) {
        return (int) attends(query).stream().map(TrainAttend::getStaffId).distinct().count();
    }
}
