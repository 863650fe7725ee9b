// Stand-in for cn.belrilia.modules.health.service.work.accident.IEmeAccidentService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.accident;

import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IEmeAccidentService {
    PageInfo<EmeAccident> getAccidentList(JqGridParam param, EmeAccident query);
    EmeAccident getDetailById(Long id);
    EmeAccident insertOrUpdate(EmeAccident data, Long cid, Long staffId);
    void deleteByIds(String ids, Long staffId, Long cid);
    void cancelByIds(String ids, Long staffId, Long cid);
    List<EmeAccident> exprotList(EmeAccident query);
}
