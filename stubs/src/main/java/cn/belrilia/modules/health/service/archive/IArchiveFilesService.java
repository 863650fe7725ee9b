// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveFilesService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 档案生成文件 */
public interface IArchiveFilesService {
    PageInfo<ArchiveFiles> getArchiveFilesList(JqGridParam gparam, Long archiveId);
    void delete(ArchiveFiles files, Long staffId);
    List<ArchiveFiles> getListByFileIds(List<String> ids);
    List<ArchiveFiles> getListByCid(Long cid, String docType);
    List<ArchiveFiles> getListByGenId(Long archiveId, Long generatorId);
}
