// Stand-in for the back-end IWmBaseService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseService;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmBaseServiceImpl implements IWmBaseService {

    /** 警示标识的变更历史 */
    @Data
    public static class WmBaseHistory implements java.io.Serializable {
        private Long id;
        private Long baseId;
        private String action;
        private Long staffId;
        private Date createDate;
    }

    private static void history(Long baseId, String action, Long staffId) {
        WmBaseHistory h = new WmBaseHistory();
        h.setBaseId(baseId);
        h.setAction(action);
        h.setStaffId(staffId);
        MemoryStore.save(h);
    }

    @Override
    public WmBase addWithHistory(WmBase wmBase, Long staffId, Long cid) {
        wmBase.setId(null);
        wmBase.setCid(cid);
        wmBase.setCreateBy(staffId);
        wmBase.setUpdateBy(staffId);
        MemoryStore.save(wmBase);
        history(wmBase.getId(), "新增", staffId);
        return wmBase;
    }

    @Override
    public WmBase getById(Long id) {
        return MemoryStore.copyOf(WmBase.class, id);
    }

    /** 只改所填字段 */
    @Override
    public void updateWithHistory(WmBase wmBase, Long staffId, Long cid) {
        if (MemoryStore.get(WmBase.class, wmBase.getId()) == null) {
            throw new IllegalArgumentException("警示标识不存在");
        }
        wmBase.setUpdateBy(staffId);
        MemoryStore.update(wmBase);
        history(wmBase.getId(), "修改", staffId);
    }

    /** 删除标识及其内容、照片、告知项目 */
    @Override
    public void delete(WmBase wmBase, Long staffId) {
        Long id = wmBase.getId();
        if (MemoryStore.delete(WmBase.class, id)) {
            MemoryStore.list(WmBaseContent.class, c -> Objects.equals(id, c.getBaseId())).forEach(c -> MemoryStore.delete(WmBaseContent.class, c.getId()));
            MemoryStore.list(WmBaseFile.class, c -> Objects.equals(id, c.getBaseId())).forEach(c -> MemoryStore.delete(WmBaseFile.class, c.getId()));
            MemoryStore.list(WmBaseHarm.class, c -> Objects.equals(id, c.getBaseId())).forEach(c -> MemoryStore.delete(WmBaseHarm.class, c.getId()));
            history(id, "删除", staffId);
        }
    }
}
