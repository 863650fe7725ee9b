// Stand-in for the back-end IMsPohopService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsPohopService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.common.util.StringUtils;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 操作规程（附件记于规程附件表） */
@Primary
@DubboService
public class MsPohopServiceImpl implements IMsPohopService {

    private static List<MsPohop> rows(Long cid, String key) {
        return MemoryStore.list(MsPohop.class, r -> Objects.equals(r.getCid(), cid) && !Boolean.FALSE.equals(r.getIsValid())
                && (StrUtil.isBlank(key) || StrUtil.contains(r.getPohopName(), key.trim()))).stream().map(MsPohopServiceImpl::copy).collect(Collectors.toList());
    }

    private static MsPohop copy(MsPohop r) {
        return ObjectUtil.cloneByStream(r);
    }

    /** 以逗号分隔的附件 id 替换其附件 */
    private static void files(MsPohop r, Long staffId) {
        if (r.getFileIdsStr() == null) {
            return;
        }
        MemoryStore.list(MsPohopUploadFile.class, f -> Objects.equals(f.getPohopId(), r.getId())).forEach(f -> MemoryStore.delete(MsPohopUploadFile.class, f.getId()));
        for (Long fileId : StringUtils.parseToLongList(r.getFileIdsStr(), ",")) {
            MsPohopUploadFile f = new MsPohopUploadFile();
            f.setCid(r.getCid());
            f.setPohopId(r.getId());
            f.setFileId(fileId);
            f.setCreateBy(staffId);
            MemoryStore.save(f);
        }
    }

    @Override
    public PageInfo<MsPohop> getMsPohopListByGridParam(JqGridParam param) {
        return MemoryStore.page(rows(param.getCid(), param.getSearchKey()), param.getPage(), param.getRows());
    }

    @Override
    public MsPohop getById(Long id) {
        MsPohop r = MemoryStore.get(MsPohop.class, id);
        return r == null || Boolean.FALSE.equals(r.getIsValid()) ? null : copy(r);
    }

    @Override
    public void addMsPohop(Long cid, Long staffId, MsPohop r) {
        r.setId(null);
        r.setCid(cid);
        r.setCreateBy(staffId);
        r.setUpdateBy(staffId);
        files(MemoryStore.save(r), staffId);
    }

    @Override
    public void updateMsPohop(Long cid, Long staffId, MsPohop r) {
        r.setUpdateBy(staffId);
        if (MemoryStore.get(MsPohop.class, r.getId()) != null) {
            files(MemoryStore.update(r), staffId);
        }
    }

    /** 逻辑删除（isValid 置 false，记录留作历史） */
    @Override
    public void delWithHis(MsPohop r, Long staffId, Long cid) {
        r.setUpdateBy(staffId);
        MemoryStore.update(r);
    }

    @Override
    public List<MsPohop> getMsPohopList(Long cid) {
        return rows(cid, null);
    }
}
