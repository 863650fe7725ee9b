// Stand-in for cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.litearchive;

import java.util.Date;
import lombok.Data;

/** 档案子项年度条目 */
@Data
public class LiteArchiveFileItemChild implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long itemId;
    private String year;
    private String fileIds;
    private String referFileIds;
    private String uploadStaffId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
