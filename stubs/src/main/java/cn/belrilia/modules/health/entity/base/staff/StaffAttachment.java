// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffAttachment, absent outside code; a staff member's attachment.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffAttachment implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Long fileId;
    private String attachmentName;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
