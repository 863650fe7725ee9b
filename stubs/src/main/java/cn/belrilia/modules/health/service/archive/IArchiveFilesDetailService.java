// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveFilesDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import java.util.List;

/** 档案6文件明细 */
public interface IArchiveFilesDetailService {
    List<ArchiveFilesDetail> getListByIds(List<String> ids);
    List<ArchiveFilesDetail> getListByArchiveId(Long archiveId, Long generatorId);
}
