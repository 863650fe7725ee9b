// Stand-in for the back-end IndustryProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.util.StringUtils;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.stream.Collectors;
import java.util.*;

/** 行业分类 */
@Primary
@DubboService(version = "1.0.0")
public class IndustryProvideServiceImpl implements IndustryProvideService {

    @Override
    public IndustryModel getIndustryById(Long id) {
        return MemoryStore.copyOf(IndustryModel.class, id);
    }

    /** 行业分页，名称或编码含 search */
    @Override
    public PageInfo<IndustryModel> getIndustryList(int pageNum, int pageSize, String search) {
        return MemoryStore.page(MemoryStore.list(IndustryModel.class, i -> StringUtils.isBlank(search) || StringUtils.contains(i.getName(), search)
                || StringUtils.contains(i.getCode(), search)).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList()), pageNum, pageSize);
    }

    /** 名称相同的行业 */
    @Override
    public List<IndustryModel> getIndustryListByNames(String name) {
        return MemoryStore.list(IndustryModel.class, i -> Objects.equals(i.getName(), name));
    }
}
