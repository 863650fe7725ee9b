// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveCheckItemGroupService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.modules.health.entity.archive.ArchiveCheckItemGroup;
import java.util.List;

/** 档案自检项组 */
public interface IArchiveCheckItemGroupService {
    List<ArchiveCheckItemGroup> getCheckItemGroupByDoctype(Byte docType);
}
