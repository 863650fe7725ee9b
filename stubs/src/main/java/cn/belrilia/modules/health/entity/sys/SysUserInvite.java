// Stand-in for cn.belrilia.modules.health.entity.sys.SysUserInvite, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import java.util.Date;
import lombok.Data;

/** 用户邀请 */
@Data
public class SysUserInvite implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long userId;
    private String username;
    private Long inviteStaffId;
    /** 邀请人（员工姓名/部门） */
    private String staffname;
    /** 0 待确认 1 已接受 */
    private Integer state;
    private Integer inviteCount;
    private Date inviteTime;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
