// Stand-in for cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.keyFactory;

import java.util.Date;
import lombok.Data;

/** 关键因素业务的操作记录 */
@Data
public class KeyFactoryApprovalHistory implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer type;
    private Long businessId;
    private String operation;
    private Long createBy;
    private Date createDate;
    private Integer approvalStatus;
    private String opinion;
    private String approver;
}
