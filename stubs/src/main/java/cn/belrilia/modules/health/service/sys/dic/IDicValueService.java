// Stand-in for cn.belrilia.modules.health.service.sys.dic.IDicValueService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.dic;

import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;
import java.util.List;

public interface IDicValueService {
    List<DicValueVo> queryDicValueByTypeCode(String typeCode);
}
