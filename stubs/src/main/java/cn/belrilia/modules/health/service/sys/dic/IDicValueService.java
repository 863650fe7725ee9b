// Stand-in for cn.belrilia.modules.health.service.sys.dic.IDicValueService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.dic;

import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IDicValueService {
    List<DicValueVo> queryDicValueByTypeCode(String typeCode);
    DicValue getById(Long id);
    PageInfo<DicValueVo> query(Long dicId, String valueLabel, Integer status, Integer page, Integer rows);
    DicValue add(DicValue dicValue);
    void updateByPrimaryKey(DicValue dicValue, Long operatorId);
    void deleteMulit(List<Long> ids, Long operatorId);
}
