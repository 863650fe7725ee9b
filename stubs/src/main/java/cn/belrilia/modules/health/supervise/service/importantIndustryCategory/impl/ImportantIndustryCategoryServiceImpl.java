// Stand-in for the back-end IImportantIndustryCategoryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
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

    /** 重点行业（类别文字含关键字） */
    @Override
    public PageInfo<ImportantIndustryCategory> listCategoryPage(JqGridParam pageParam, String keyWord) {
        return MemoryStore.page(MemoryStore.list(ImportantIndustryCategory.class, c -> StrUtil.isBlank(keyWord) || StrUtil.contains(c.getImportantTypeStr(), keyWord)),
                pageParam.getPage(), pageParam.getRows());
    }
}
