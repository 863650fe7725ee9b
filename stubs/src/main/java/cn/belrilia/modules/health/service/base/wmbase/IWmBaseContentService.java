// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmBaseContentService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.modules.health.entity.base.wmbase.*;
import java.util.List;

public interface IWmBaseContentService {
    void adds(String[] contentIds, Long baseId, Long staffId, Long cid, Byte signType);
    WmBaseContent add(WmBaseContent content, Long staffId, Long cid);
    List<WmBaseContent> getListByWmBaseId(Long baseId);
    WmBaseContent getContentByWmBaseId(Long baseId, Byte signType);
    void delete(WmBaseContent content);
    void delete(WmBaseContent content, Long staffId);
    void update(WmBaseContent content, Long staffId);
}
