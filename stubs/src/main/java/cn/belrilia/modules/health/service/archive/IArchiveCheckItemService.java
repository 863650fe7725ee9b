// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveCheckItemService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;
import java.util.List;

/** 档案自检项 */
public interface IArchiveCheckItemService {
    ArchiveCheckItem getById(Long id);
    List<ArchiveCheckItem> getItemListByType(byte docType);
}
