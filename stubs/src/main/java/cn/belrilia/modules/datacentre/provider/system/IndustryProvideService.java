// Stand-in for cn.belrilia.modules.datacentre.provider.system.IndustryProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 行业分类 */
public interface IndustryProvideService {
    IndustryModel getIndustryById(Long id);
    PageInfo<IndustryModel> getIndustryList(int pageNum, int pageSize, String search);
    List<IndustryModel> getIndustryListByNames(String industryCategoryName);
}
