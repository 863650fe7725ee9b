// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveFilesDetailViewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.view.ArchiveFilesDetailView;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 档案6文件明细视图 */
public interface IArchiveFilesDetailViewService {
    List<ArchiveFilesDetailView> getByCidConat(Long cid, Long archiveId);
    PageInfo<ArchiveFilesDetailView> getFilesList(JqGridParam gparam, Long archiveId);
    PageInfo<ArchiveFilesDetailView> getFileList(JqGridParam gparam, Long archiveId, String staffId);
}
