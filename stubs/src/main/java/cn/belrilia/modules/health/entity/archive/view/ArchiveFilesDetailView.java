// Stand-in for cn.belrilia.modules.health.entity.archive.view.ArchiveFilesDetailView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive.view;

import lombok.Data;

/** 档案6文件明细视图 */
@Data
public class ArchiveFilesDetailView implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long archiveId;
    private Long generatorId;
    private Long staffId;
    private String staffName;
    private Long docFileId;
}
