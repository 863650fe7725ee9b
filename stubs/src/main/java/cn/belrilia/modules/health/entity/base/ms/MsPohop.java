// Stand-in for cn.belrilia.modules.health.entity.base.ms.MsPohop, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.ms;

import java.util.Date;
import lombok.Data;

/** 操作规程（fileIdsStr 为逗号分隔的附件 id） */
@Data
public class MsPohop implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String pohopName;
    private Long[] fileIds;
    private String fileIdsStr;
    private String fileName;
    private String staffName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
