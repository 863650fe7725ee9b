// Stand-in for the back-end IWmContentTypeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmContentTypeServiceImpl implements IWmContentTypeService {

    /** 公共（cid 0）及本企业的有效内容 */
    private static boolean visible(WmContentType c, Long cid) {
        return (Objects.equals(c.getCid(), 0L) || Objects.equals(c.getCid(), cid)) && !Boolean.FALSE.equals(c.getIsValid());
    }

    /** 某类型的警示内容，按关键字模糊检索 */
    @Override
    public List<WmContentType> getByCid(Long cid, String keyWord, Integer type) {
        return MemoryStore.list(WmContentType.class, c -> visible(c, cid) && c.getType() != null && c.getType().intValue() == type
                && (StrUtil.isBlank(keyWord) || StrUtil.contains(c.getContent(), keyWord.trim())));
    }

    /** 逗号分隔的警示语句对应的公共图形标识内容（type 2） */
    @Override
    public List<WmContentType> getWarnings(String warnings) {
        List<String> names = StrUtil.splitTrim(warnings, ',');
        return MemoryStore.list(WmContentType.class, c -> visible(c, 0L) && c.getType() != null && c.getType() == 2 && names.contains(c.getContent()));
    }

    @Override
    public WmContentType getById(Long id) {
        return MemoryStore.copyOf(WmContentType.class, id);
    }

    /** 本企业或公共内容中已有同样的内容 */
    @Override
    public Boolean isHave(String content, Long cid) {
        return MemoryStore.findOne(WmContentType.class, c -> visible(c, cid) && Objects.equals(StrUtil.trim(content), c.getContent())) != null;
    }

    @Override
    public WmContentType add(WmContentType contentType, Long staffId, Long cid) {
        contentType.setCid(cid);
        contentType.setCreateBy(staffId);
        contentType.setContent(StrUtil.trim(contentType.getContent()));
        return MemoryStore.save(contentType);
    }

    @Override
    public void delete(WmContentType contentType, Long staffId) {
        MemoryStore.delete(WmContentType.class, contentType.getId());
    }
}
