// Stand-in for the back-end ITrainFileTypeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;
import cn.belrilia.modules.health.service.work.train.ITrainFileTypeService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 培训资料类型（按资料类别 type 区分），删除为置无效 */
@Primary
@DubboService
public class TrainFileTypeServiceImpl implements ITrainFileTypeService {

    /** 按查询条件（企业、类别、名称）筛选有效类型 */
    @Override
    public List<TrainFileType> listByType(TrainFileType query) {
        return MemoryStore.find(TrainFileType.class, query).stream().filter(t -> !Boolean.FALSE.equals(t.getIsValid())).collect(Collectors.toList());
    }

    @Override
    public PageInfo<TrainFileType> getTrainFileList(TrainFileType info, JqGridParam param) {
        return MemoryStore.page(listByType(info), param.getPage(), param.getRows());
    }

    @Override
    public TrainFileType getById(Long id) {
        return MemoryStore.copyOf(TrainFileType.class, id);
    }

    @Override
    public TrainFileType updateWithHistory(TrainFileType info, Long staffId) {
        info.setUpdateBy(staffId);
        return MemoryStore.update(info);
    }

    @Override
    public TrainFileType addWithHistory(TrainFileType info, Long staffId, Long cid) {
        info.setCid(cid);
        info.setCreateBy(staffId);
        return MemoryStore.save(info);
    }

    @Override
    public void deleteWithHis(TrainFileType type, Long staffId, Long cid) {
        TrainFileType row = MemoryStore.get(TrainFileType.class, type.getId());
        if (row == null || !Objects.equals(row.getCid(), cid)) {
            throw new IllegalArgumentException("类型不存在");
        }
        type.setUpdateBy(staffId);
        MemoryStore.update(type);
    }

    @Override
    public PageInfo<TrainFileType> getTypePage(Long cid, byte type, JqGridParam param) {
        TrainFileType q = new TrainFileType();
        q.setCid(cid);
        q.setType(type);
        return getTrainFileList(q, param);
    }
}
