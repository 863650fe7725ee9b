// Stand-in for the back-end INewComplianceWorkerTrainRecordsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceWorkerTrainRecordsService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 劳动者职业卫生培训记录：staffIds 为参训人员 */
@Primary
@DubboService
public class NewComplianceWorkerTrainRecordsServiceImpl implements INewComplianceWorkerTrainRecordsService {

    /** 企业的培训记录，可按培训名称模糊过滤，新的在前 */
    @Override
    public PageInfo<NewComplianceWorkerTrainRecordsVo> pageList(NewComplianceWorkerTrainRecordsParam param, JqGridParam page) {
        return MemoryStore.page(vos(r -> Objects.equals(r.getCid(), param.getCid())
                && (StrUtil.isBlank(param.getTrainName()) || StrUtil.contains(r.getTrainName(), param.getTrainName()))), page.getPage(), page.getRows());
    }

    @Override
    public NewComplianceWorkerTrainRecordsVo getTrainInfo(Long id) {
        return vos(r -> Objects.equals(r.getId(), id)).stream().findFirst().orElse(null);
    }

    /** 某人员参加的培训 */
    @Override
    public PageInfo<NewComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam page) {
        return MemoryStore.page(vos(r -> staffIds(r.getStaffIds()).contains(staffId)), page.getPage(), page.getRows());
    }

    /** 新增（无 id）或修改本企业的培训；人员有变（changeState 1）或新增时按人员表重填姓名 */
    @Override
    public Long updateTrain(NewComplianceWorkerTrainRecordsParam param, Integer changeState, Long staffId, String staffName) {
        NewComplianceWorkerTrainRecords row = param.getId() == null ? new NewComplianceWorkerTrainRecords() : MemoryStore.get(NewComplianceWorkerTrainRecords.class, param.getId());
        if (row == null || !Objects.equals(row.getCid() == null ? param.getCid() : row.getCid(), param.getCid())) {
            throw new IllegalArgumentException("培训记录不存在");
        }
        if (StrUtil.isBlank(param.getTrainName())) {
            throw new IllegalArgumentException("培训名称不能为空");
        }
        BeanUtil.copyProperties(param, row, "id");
        if (row.getId() == null || Objects.equals(changeState, 1)) {
            row.setStaffNames(staffIds(row.getStaffIds()).stream().map(id -> MemoryStore.get(StaffInfo.class, id))
                    .filter(Objects::nonNull).map(StaffInfo::getStaffName).collect(Collectors.joining(",")));
        }
        if (row.getId() == null) {
            row.setCreateBy(staffId);
            row.setCreateName(staffName);
        }
        row.setUpdateBy(staffId);
        row.setUpdateName(staffName);
        return MemoryStore.save(row).getId();
    }

    /** 删除所列培训，返回删除条数 */
    @Override
    public String deleteByIds(String ids, Long staffId, String staffName) {
        return String.valueOf(staffIds(ids).stream().filter(id -> MemoryStore.delete(NewComplianceWorkerTrainRecords.class, id)).count());
    }

    /** 清空企业的培训记录 */
    @Override
    public void clearComplianceStaffTrainByCid(Long cid) {
        MemoryStore.list(NewComplianceWorkerTrainRecords.class, r -> Objects.equals(r.getCid(), cid)).forEach(r -> MemoryStore.delete(NewComplianceWorkerTrainRecords.class, r.getId()));
    }

    private static List<NewComplianceWorkerTrainRecordsVo> vos(java.util.function.Predicate<NewComplianceWorkerTrainRecords> filter) {
        return MemoryStore.list(NewComplianceWorkerTrainRecords.class, filter).stream().sorted((a, b) -> Long.compare(b.getId(), a.getId())).map(r -> {
            NewComplianceWorkerTrainRecordsVo vo = BeanUtil.copyProperties(r, NewComplianceWorkerTrainRecordsVo.class);
            vo.setStaffNum(staffIds(r.getStaffIds()).size());
            return vo;
        }).collect(Collectors.toList());
    }

    private static List<Long> staffIds(String ids) {
        return StrUtil.isBlank(ids) ? new ArrayList<>() : StrUtil.split(ids, ',', true, true).stream().map(Long::valueOf).collect(Collectors.toList());
    }
}
