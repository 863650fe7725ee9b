// Stand-in for the back-end IStandardService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;
import cn.belrilia.modules.health.service.standard.IStandardService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class StandardServiceImpl implements IStandardService {
    /** 标题或标准号含关键字的标准 */
    @Override
    public List<L07LawStandard1List> searchByTitleNo(String searchKey) {
        return MemoryStore.list(L07LawStandard1List.class, s -> StringUtils.isBlank(searchKey) || StringUtils.contains(s.getTitle(), searchKey.trim())
                || StringUtils.contains(s.getStandardNo(), searchKey.trim()));
    }

    /** 某标准某章节下的条款 */
    @Override
    public List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(Integer standardId, Integer pid) {
        return MemoryStore.list(L07LawStandard3Content.class, c -> Objects.equals(c.getStandardId(), standardId) && Objects.equals(c.getPid(), pid));
    }

    @Override
    public L07LawStandard2Relation getL07LawStandard2RelationByPrimaryKey(Integer id) {
        return MemoryStore.copyOf(L07LawStandard2Relation.class, id);
    }

    /** 某条款的下级条款 */
    @Override
    public List<L07LawStandard3Content> getStandardContentListByStandardIdAndPidChildren(Integer standardId, Integer id) {
        return getStandardContentListByStandardIdAndPid(standardId, id);
    }
}
