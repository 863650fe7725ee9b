// Stand-in for cn.belrilia.modules.health.entity.archive.ArchiveCheck, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import java.util.Date;
import lombok.Data;

/** 档案自检任务 */
@Data
public class ArchiveCheck implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte docType;
    private Long archiveId;
    private String docParamValue;
    private String title;
    private Long staffId;
    private Integer status;
    private Date createDate;
}
