// Stand-in for the back-end ITrainFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.train.TrainFile;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;
import cn.belrilia.modules.health.service.work.train.ITrainFileService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 培训资料：按企业、类别、名称筛选，可排除已选 id */
@Primary
@DubboService
public class TrainFileServiceImpl implements ITrainFileService {

    @Override
    public PageInfo<TrainFile> getTrainFileList(TrainFile info, JqGridParam param) {
        List<Long> exclude = StringUtils.parseToLongList(info.getNotInIds(), ",");
        return MemoryStore.page(MemoryStore.list(TrainFile.class, f -> Objects.equals(f.getCid(), info.getCid()) && Objects.equals(f.getType(), info.getType())
                && !Boolean.FALSE.equals(f.getIsValid()) && !exclude.contains(f.getId()) && (StringUtils.isBlank(info.getName()) || StringUtils.contains(f.getName(), info.getName())))
                .stream().sorted(Comparator.comparing(TrainFile::getId).reversed()).map(f -> withTypeName(MemoryStore.copyOf(TrainFile.class, f.getId())))
                .collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 填上资料类型名称 */
    private static TrainFile withTypeName(TrainFile f) {
        TrainFileType t = MemoryStore.get(TrainFileType.class, f.getFileType());
        f.setTypeName(t == null ? null : t.getName());
        return f;
    }

    @Override
    public TrainFile getById(Long id) {
        return MemoryStore.copyOf(TrainFile.class, id);
    }

    @Override
    public TrainFile updateWithHistory(TrainFile info, Long staffId, Long cid) {
        info.setUpdateBy(staffId);
        return MemoryStore.copyOf(TrainFile.class, MemoryStore.update(info).getId());
    }

    @Override
    public TrainFile addWithHistory(TrainFile info, Long staffId, Long cid) {
        info.setCid(cid);
        info.setCreateBy(staffId);
        return MemoryStore.copyOf(TrainFile.class, MemoryStore.save(info).getId());
    }

    /** 逻辑删除（调用方已置无效） */
    @Override
    public void delWithHis(TrainFile file, Long staffId, Long cid) {
        if (Objects.equals(file.getCid(), cid)) {
            file.setUpdateBy(staffId);
            MemoryStore.update(file);
        }
    }
}
