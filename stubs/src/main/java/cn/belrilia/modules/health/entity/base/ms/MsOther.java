// Stand-in for cn.belrilia.modules.health.entity.base.ms.MsOther, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.ms;

import java.util.Date;
import lombok.Data;

/** 其他管理文件（fileId 为逗号分隔的附件 id） */
@Data
public class MsOther implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String infoName;
    private String fileId;
    private String fileName;
    private String updateName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
