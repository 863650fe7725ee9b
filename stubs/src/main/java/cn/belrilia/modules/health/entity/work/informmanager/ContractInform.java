// Stand-in for cn.belrilia.modules.health.entity.work.informmanager.ContractInform, absent outside code: a contract notice given to a worker.
package cn.belrilia.modules.health.entity.work.informmanager;

import lombok.Data;

/** 合同告知记录 */
@Data
public class ContractInform implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private Long staffId;
    private String realName;
    private String workNo;
    private Long informWorkId;
    private String workName;
    private Long informTempId;
    /** 0 告知中 1 已完成 */
    private Long informState;
    private Byte informReason;
    private String informReasonStr;
    private java.util.Date informDate;
    private Boolean isIgnore;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
