// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.modules.health.entity.base.wmbase.*;
import java.util.List;

public interface IWmContentTypeService {
    List<WmContentType> getByCid(Long cid, String keyWord, Integer type);
    List<WmContentType> getWarnings(String warnings);
    WmContentType getById(Long id);
    Boolean isHave(String content, Long cid);
    WmContentType add(WmContentType contentType, Long staffId, Long cid);
    void delete(WmContentType contentType, Long staffId);
}
