// Stand-in for cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff, absent outside code: a worker not yet given a contract notice.
package cn.belrilia.modules.health.entity.work.informmanager;

import lombok.Data;

/** 未告知人员 */
@Data
public class NoInformStaff implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String staffName;
    private Long workInfoId;
    private String workName;
    /** 1 新入职/转岗 6 离职 */
    private Byte changWorkStatus;
    private java.util.Date createDate;
}
