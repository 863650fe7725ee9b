// Stand-in for cn.belrilia.modules.health.entity.work.informmanager.ContractInform, absent outside code; a contract inform record.
package cn.belrilia.modules.health.entity.work.informmanager;

import java.util.*;
import lombok.Data;

@Data
public class ContractInform implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Long workId;
    private Long informState;
    private Date informTime;
    private Long orgId;
    private String realName;
    private String workNo;
    private Long informWorkId;
    private String workName;
    private Long informTempId;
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
