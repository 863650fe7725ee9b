// Stand-in for cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import java.util.List;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;

public interface ISysParamProvideService {
    List<SysParamModel> getSysParamListByChildrenSearch(String paramGroup, String keyWord);
    List<SysParamModel> getSysParamList(String group);
    List<SysParamModel> getSysParamListByChildren(String group);
    SysParamModel getById(Long id);
    SysParamModel getSysParamByName(String registerTypeName, String arg1, SysParamGroupEnum register_type);
}
