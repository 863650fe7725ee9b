// Stand-in for cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.entity;

import java.util.Date;
import lombok.Data;

/** 引导进度：一步一条 */
@Data
public class NewCompanyGuideProgress implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte step;
    private Long areaId;
    private Boolean confirmTips;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
