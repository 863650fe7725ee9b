// Stand-in for the back-end IInformationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.information.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;
import cn.belrilia.modules.health.service.information.IInformationService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class InformationServiceImpl implements IInformationService {

    /** 文章分页：按状态、标题（包含）过滤，发布日期新的在前 */
    @Override
    public PageInfo<Information> page(InformationQueryParam param) {
        return MemoryStore.page(query(param).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 同一查询的全部文章 id（同样顺序） */
    @Override
    public List<Long> getQueryAllIds(InformationQueryParam param) {
        return query(param).stream().map(Information::getId).collect(Collectors.toList());
    }

    @Override
    public Information getById(Long id) {
        return MemoryStore.copyOf(Information.class, id);
    }

    /** 点击数加 num */
    @Override
    public void addClickNum(Long id, int num) {
        Information info = MemoryStore.get(Information.class, id);
        if (info != null) {
            info.setClickNum((info.getClickNum() == null ? 0 : info.getClickNum()) + num);
        }
    }

    private List<Information> query(InformationQueryParam p) {
        return MemoryStore.list(Information.class, i -> (p.getStatus() == null || p.getStatus().equals(i.getStatus()))
                && (StringUtils.isBlank(p.getTitle()) || StringUtils.contains(i.getTitle(), p.getTitle()))).stream()
                .sorted(Comparator.comparing(Information::getPublishDate, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
    }
}
