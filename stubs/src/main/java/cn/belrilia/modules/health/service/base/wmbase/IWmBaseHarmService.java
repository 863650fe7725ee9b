// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmBaseHarmService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.modules.health.entity.base.wmbase.*;
import java.util.List;

public interface IWmBaseHarmService {
    void adds(String[] harmIds, Long baseId, Long staffId, Long cid);
    List<WmBaseHarm> getListByWmbaseId(Long baseId);
    void delete(WmBaseHarm harm, Long staffId);
}
