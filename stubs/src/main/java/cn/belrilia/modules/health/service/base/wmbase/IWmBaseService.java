// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmBaseService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.modules.health.entity.base.wmbase.*;

public interface IWmBaseService {
    WmBase addWithHistory(WmBase wmBase, Long staffId, Long cid);
    WmBase getById(Long id);
    void updateWithHistory(WmBase wmBase, Long staffId, Long cid);
    void delete(WmBase wmBase, Long staffId);
}
