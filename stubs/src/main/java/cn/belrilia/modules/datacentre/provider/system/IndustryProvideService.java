// Stand-in for cn.belrilia.modules.datacentre.provider.system.IndustryProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import java.util.List;


public interface IndustryProvideService {
    List<IndustryModel> getIndustryListByNames(String industryCategoryName);
}
