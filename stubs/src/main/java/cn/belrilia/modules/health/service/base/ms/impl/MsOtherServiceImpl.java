// Stand-in for the back-end IMsOtherService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.ms.MsOther;
import cn.belrilia.modules.health.service.base.ms.IMsOtherService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 其他管理文件（附件 id 以逗号分隔存于 fileId）；删除为逻辑删除，记录留作历史 */
@Primary
@DubboService
public class MsOtherServiceImpl implements IMsOtherService {

    private static List<MsOther> rows(Long cid, String key) {
        return MemoryStore.list(MsOther.class, r -> Objects.equals(r.getCid(), cid) && !Boolean.FALSE.equals(r.getIsValid())
                && (StrUtil.isBlank(key) || StrUtil.contains(r.getInfoName(), key.trim()))).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    @Override
    public PageInfo<MsOther> getMsOtherListByGridParam(JqGridParam param) {
        return MemoryStore.page(rows(param.getCid(), param.getSearchKey()), param.getPage(), param.getRows());
    }

    @Override
    public MsOther getById(Long id) {
        return MemoryStore.copyOf(MsOther.class, id);
    }

    @Override
    public MsOther addWithHis(MsOther info, Long staffId, Long cid) {
        info.setCid(cid);
        info.setCreateBy(staffId);
        info.setUpdateBy(staffId);
        return ObjectUtil.cloneByStream(MemoryStore.save(info));
    }

    @Override
    public void updateWithHis(MsOther info, Long staffId, Long cid) {
        info.setUpdateBy(staffId);
        if (MemoryStore.get(MsOther.class, info.getId()) != null) {
            MemoryStore.update(info);
        }
    }

    @Override
    public void deleteWithHis(MsOther info, Long staffId, Long cid) {
        MsOther row = MemoryStore.get(MsOther.class, info.getId());
        if (row != null && Objects.equals(row.getCid(), cid)) {
            row.setIsValid(false);
            row.setUpdateBy(staffId);
            MemoryStore.save(row);
        }
    }

    @Override
    public List<MsOther> getMsOtherListByCid(Long cid) {
        return rows(cid, null);
    }
}
