// Stand-in for cn.belrilia.modules.health.service.sys.dic.IDicTypeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.dic;

import cn.belrilia.modules.health.entity.sys.dic.DicType;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;

public interface IDicTypeService {
    DicType getById(Long id);
    PageInfo<DicType> query(String nameOrTypeCode, Integer status, Date startDate, Date endDate, Integer page, Integer rows);
    DicType add(DicType dicType);
    void updateByPrimaryKey(DicType dicType, Long operatorId);
    void deleteMulit(List<Long> ids, Long operatorId);
}
