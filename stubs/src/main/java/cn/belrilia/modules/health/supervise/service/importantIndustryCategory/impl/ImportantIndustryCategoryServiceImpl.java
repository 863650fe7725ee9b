// Stand-in for the back-end IImportantIndustryCategoryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 重点行业类别 */
@Primary
@DubboService
public class ImportantIndustryCategoryServiceImpl implements IImportantIndustryCategoryService {

    /** 按非空条件（如 menuSet）过滤的类别类型 */
    @Override
    public List<ImportantIndustryCategoryType> listCategoryType(ImportantIndustryCategoryType query) {
        return MemoryStore.find(ImportantIndustryCategoryType.class, query);
    }

    /** 重点行业（类别文字或行业名称含关键字），带行业名称 */
    @Override
    public PageInfo<ImportantIndustryCategory> listCategoryPage(JqGridParam pageParam, String keyWord) {
        List<ImportantIndustryCategory> rows = MemoryStore.all(ImportantIndustryCategory.class).stream().map(c -> {
            ImportantIndustryCategory row = ObjectUtil.cloneByStream(c);
            IndustryModel industry = MemoryStore.get(IndustryModel.class, c.getIndustryId());
            row.setIndustryName(industry == null ? null : industry.getName());
            return row;
        }).filter(c -> StrUtil.isBlank(keyWord) || StrUtil.contains(c.getImportantTypeStr(), keyWord) || StrUtil.contains(c.getIndustryName(), keyWord))
                .collect(Collectors.toList());
        return MemoryStore.page(rows, pageParam.getPage(), pageParam.getRows());
    }
}
