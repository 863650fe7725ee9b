// Stand-in for the back-end IWmBaseContentService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseContentService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmBaseContentServiceImpl implements IWmBaseContentService {

    /** 为标识添加尚未关联的警示内容 */
    @Override
    public void adds(String[] contentIds, Long baseId, Long staffId, Long cid, Byte signType) {
        for (String ctypeId : contentIds == null ? new String[0] : contentIds) {
            if (StrUtil.isNotBlank(ctypeId) && MemoryStore.findOne(WmBaseContent.class, c -> Objects.equals(baseId, c.getBaseId()) && ctypeId.trim().equals(String.valueOf(c.getCtypeId()))) == null) {
                WmBaseContent c = new WmBaseContent();
                c.setBaseId(baseId);
                c.setCtypeId(Long.valueOf(ctypeId.trim()));
                c.setSignType(signType);
                add(c, staffId, cid);
            }
        }
    }

    /** 新增，记下所选警示内容的文字 */
    @Override
    public WmBaseContent add(WmBaseContent content, Long staffId, Long cid) {
        WmContentType type = MemoryStore.get(WmContentType.class, content.getCtypeId());
        content.setContent(type == null ? null : type.getContent());
        content.setCid(cid);
        content.setCreateBy(staffId);
        return MemoryStore.save(content);
    }

    @Override
    public List<WmBaseContent> getListByWmBaseId(Long baseId) {
        return MemoryStore.list(WmBaseContent.class, c -> Objects.equals(baseId, c.getBaseId()));
    }

    @Override
    public WmBaseContent getContentByWmBaseId(Long baseId, Byte signType) {
        WmBaseContent c = MemoryStore.findOne(WmBaseContent.class, x -> Objects.equals(baseId, x.getBaseId()) && Objects.equals(signType, x.getSignType()));
        return c == null ? null : MemoryStore.copyOf(WmBaseContent.class, c.getId());
    }

    /** 按 id 或按所属标识删除 */
    @Override
    public void delete(WmBaseContent content) {
        if (content.getId() != null || content.getBaseId() != null) {
            MemoryStore.find(WmBaseContent.class, content).forEach(c -> MemoryStore.delete(WmBaseContent.class, c.getId()));
        }
    }

    @Override
    public void delete(WmBaseContent content, Long staffId) {
        delete(content);
    }

    @Override
    public void update(WmBaseContent content, Long staffId) {
        WmContentType type = MemoryStore.get(WmContentType.class, content.getCtypeId());
        content.setContent(type == null ? null : type.getContent());
        MemoryStore.update(content);
    }
}
