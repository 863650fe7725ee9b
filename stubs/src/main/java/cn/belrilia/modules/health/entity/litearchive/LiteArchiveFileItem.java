// Stand-in for cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.litearchive;

import java.util.Date;
import lombok.Data;

/** 档案子项 */
@Data
public class LiteArchiveFileItem implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long liteArchiveId;
    private Long fileNameId;
    private String fileIds;
    private String referFileIds;
    private String storageLocation;
    private Integer dataState;
    private Long uploadStaffId;
    private Date uploadDate;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
