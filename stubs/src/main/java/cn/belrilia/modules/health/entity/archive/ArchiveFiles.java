// Stand-in for cn.belrilia.modules.health.entity.archive.ArchiveFiles, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import java.util.Date;
import lombok.Data;

/** 档案生成文件（历史） */
@Data
public class ArchiveFiles implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long archiveId;
    private Long generatorId;
    private Byte docType;
    private Long docFileId;
    private String staffName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
