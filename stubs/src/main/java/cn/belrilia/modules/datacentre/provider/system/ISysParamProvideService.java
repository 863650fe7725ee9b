// Stand-in for cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysParamModel;

public interface ISysParamProvideService {
    SysParamModel getById(Long id);
}
