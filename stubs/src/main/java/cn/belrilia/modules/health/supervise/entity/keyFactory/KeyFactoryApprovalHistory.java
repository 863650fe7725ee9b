// Stand-in for cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.keyFactory;

import java.util.Date;
import lombok.Data;

/** 重点厂家审批历史 */
@Data
public class KeyFactoryApprovalHistory implements java.io.Serializable {
    private Long id;
    private Long businessId;
    private Integer approvalStatus;
    private String opinion;
    private String approver;
    private Date createDate;
}
