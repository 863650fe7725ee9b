// Stand-in for cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.thirdtime;

import java.util.Date;
import lombok.Data;

/** 档案与三同时项目关联 */
@Data
public class LiteArchiveTsLink implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long archiveId;
    private Long tsId;
    private Boolean isValid;
    private Long updateBy;
    private Date updateDate;
}
