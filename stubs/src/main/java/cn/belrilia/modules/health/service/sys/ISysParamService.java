// Stand-in for cn.belrilia.modules.health.service.sys.ISysParamService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import java.util.List;

public interface ISysParamService {
    SysParam getById(Long id);
    List<SysParam> getListByGroup(SysParamGroupEnum group);
}
