// Stand-in for cn.belrilia.modules.datacentre.provider.system.IndustryProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;

/** 行业 */
public interface IndustryProvideService {
    IndustryModel getIndustryById(Long id);
}
