// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeDrillService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IEmeDrillService {
    PageInfo<EmeDrill> getDrillList(JqGridParam param, EmeDrill query);
    EmeDrill getDetailById(Long id);
    EmeDrill insertOrUpdate(EmeDrill data, Long cid, Long staffId);
    void deleteByIds(String ids, Long staffId);
    void cancelByIds(String ids, Long staffId, Long cid);
    List<EmeDrill> listDetails(EmeDrill query);
}
