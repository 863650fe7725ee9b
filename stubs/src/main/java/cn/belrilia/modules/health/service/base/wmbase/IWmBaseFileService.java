// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmBaseFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.modules.health.entity.base.wmbase.*;
import java.util.List;

public interface IWmBaseFileService {
    void adds(String[] fileIds, Long baseId, Long staffId, Long cid);
    List<WmBaseFile> getListByWmBaseId(Long baseId);
    void delete(WmBaseFile file, Long staffId);
}
