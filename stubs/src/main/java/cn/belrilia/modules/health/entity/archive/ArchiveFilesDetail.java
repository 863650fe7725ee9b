// Stand-in for cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import lombok.Data;

/** 档案6个人文件明细 */
@Data
public class ArchiveFilesDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long archiveId;
    private Long generatorId;
    private Long staffId;
    private Long docFileId;
}
