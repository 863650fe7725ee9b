// Stand-in for the back-end IReformItemAcceptanceRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ReformItemAcceptanceRecordServiceImpl implements IReformItemAcceptanceRecordService {
    /** 按企业、整改项、验收记录过滤的管控措施；isBackFileModel 时带回文件信息 */
    @Override
    public PageInfo<ReformCheckMeasure> getPageReformCheckMeasureList(JqGridParam param, ReformCheckMeasure checkMeasure) {
        return MemoryStore.page(getReformCheckMeasureList(checkMeasure), param.getPage(), param.getRows());
    }

    /** 验收记录关联的因素名称（去重） */
    @Override
    public List<String> getCheckMeasureFactorNameList(Long acceptanceId) {
        return MemoryStore.list(ReformCheckMeasure.class, m -> Objects.equals(m.getAcceptanceId(), acceptanceId)).stream()
                .map(ReformCheckMeasure::getFactorName).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /** 修改已有措施的非空字段（无此措施时新增） */
    @Override
    public ReformCheckMeasure updateReformCheckMeasureByDetail(ReformCheckMeasure checkMeasure) {
        checkMeasure.setIsBackFileModel(null);
        return ObjectUtil.cloneByStream(MemoryStore.update(ObjectUtil.cloneByStream(checkMeasure)));
    }

    @Override
    public List<ReformCheckMeasure> getReformCheckMeasureList(ReformCheckMeasure checkMeasure) {
        boolean files = Boolean.TRUE.equals(checkMeasure.getIsBackFileModel());
        return MemoryStore.find(ReformCheckMeasure.class, checkMeasure.setIsBackFileModel(null)).stream().map(ObjectUtil::cloneByStream)
                .map(m -> m.setFileList(files ? StringUtils.parseToLongList(m.getFileIds()).stream().map(id -> MemoryStore.get(SysFileModel.class, id))
                        .filter(Objects::nonNull).collect(Collectors.toList()) : null)).collect(Collectors.toList());
    }

    @Override
    public Integer deleteReformCheckMeasure(Long id) {
        return MemoryStore.delete(ReformCheckMeasure.class, id) ? 1 : 0;
    }
}
