// Stand-in for cn.belrilia.modules.health.entity.archive.ArchiveYear, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import lombok.Data;

/** 年度档案 */
@Data
public class ArchiveYear implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte docType;
    private Integer year;
    private String docParamValue;
    private Long archiveId;
    /** 最近一次完成的自检（自检程序填写） */
    private Long checkId;
}
