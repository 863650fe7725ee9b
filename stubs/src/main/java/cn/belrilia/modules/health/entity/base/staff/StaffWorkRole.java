// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffWorkRole, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import lombok.Data;

/** 员工岗位关系 */
@Data
public class StaffWorkRole implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Long workRoleId;
    private Byte status;
    private java.util.Date beginTime;
    private java.util.Date leaveTime;
    private java.util.Date firstBeginTime;
    private Boolean isLocal;
    private Boolean isPlurality;
    private String companyName;
    private String workName;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
