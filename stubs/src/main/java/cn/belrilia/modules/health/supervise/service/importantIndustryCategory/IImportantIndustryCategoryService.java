// Stand-in for cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 重点行业类别 */
public interface IImportantIndustryCategoryService {
    List<ImportantIndustryCategoryType> listCategoryType(ImportantIndustryCategoryType query);
    PageInfo<ImportantIndustryCategory> listCategoryPage(JqGridParam pageParam, String keyWord);
}
