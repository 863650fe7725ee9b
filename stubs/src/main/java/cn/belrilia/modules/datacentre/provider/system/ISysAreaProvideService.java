// Stand-in for cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.platform.model.AreaModel;

public interface ISysAreaProvideService {
    AreaModel getAreaById(Long id);
    String getFullName(Long areaId, String separator);
    AreaModel getAreaByName(String arg0);
}
