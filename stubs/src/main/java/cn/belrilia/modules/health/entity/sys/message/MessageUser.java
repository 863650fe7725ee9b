// Stand-in for cn.belrilia.modules.health.entity.sys.message.MessageUser, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.message;

import java.util.Date;
import lombok.Data;

/** 员工的消息状态（0 未读、1 已读、2 忽略、3 延迟；delFlag 已删除） */
@Data
public class MessageUser implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long userId;
    private Long messageId;
    private Byte messageState;
    private Boolean delFlag;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
