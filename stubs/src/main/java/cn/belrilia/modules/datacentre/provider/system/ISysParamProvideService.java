// Stand-in for cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;


public interface ISysParamProvideService {
    SysParamModel getSysParamByName(String registerTypeName, String arg1, SysParamGroupEnum register_type);
}
