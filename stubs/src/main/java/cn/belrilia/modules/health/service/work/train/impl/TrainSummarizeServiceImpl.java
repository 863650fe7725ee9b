// Stand-in for the back-end ITrainSummarizeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import cn.belrilia.modules.health.service.work.train.ITrainSummarizeService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 年度培训总结：附件随总结保存，删除为置无效 */
@Primary
@DubboService
public class TrainSummarizeServiceImpl implements ITrainSummarizeService {

    private static List<TrainSummarize> list(Long cid, boolean finished) {
        return MemoryStore.list(TrainSummarize.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())
                && finished == Boolean.TRUE.equals(s.getIsFinish())).stream().sorted(Comparator.comparing(TrainSummarize::getId).reversed()).collect(Collectors.toList());
    }

    @Override
    public PageInfo<TrainSummarize> getFinishedList(JqGridParam param) {
        return MemoryStore.page(list(param.getCid(), true), param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<TrainSummarize> getUnFinishedList(JqGridParam param) {
        return MemoryStore.page(list(param.getCid(), false), param.getPage(), param.getRows());
    }

    /** 新增：编写人为操作人，未指明完成时为进行中 */
    @Override
    public TrainSummarize addAndFile(TrainSummarize info, Long staffId, Long cid) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        info.setCid(cid);
        info.setCreateBy(staffId);
        info.setCreateName(staff == null ? null : staff.getStaffName());
        info.setIsFinish(Boolean.TRUE.equals(info.getIsFinish()));
        return MemoryStore.copyOf(TrainSummarize.class, MemoryStore.save(info).getId());
    }

    @Override
    public TrainSummarize updateAndFile(TrainSummarize info, Long staffId) {
        return update(info, staffId);
    }

    @Override
    public TrainSummarize getByIdWithFile(Long id) {
        return getById(id);
    }

    @Override
    public TrainSummarize getById(Long id) {
        return MemoryStore.copyOf(TrainSummarize.class, id);
    }

    @Override
    public TrainSummarize update(TrainSummarize info, Long staffId) {
        info.setUpdateBy(staffId);
        return MemoryStore.copyOf(TrainSummarize.class, MemoryStore.update(info).getId());
    }

    @Override
    public List<TrainSummarize> getFinishedByCid(Long cid) {
        return list(cid, true);
    }
}
