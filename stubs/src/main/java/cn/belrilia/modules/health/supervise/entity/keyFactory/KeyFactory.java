// Stand-in for cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.keyFactory;

import java.util.Date;
import lombok.Data;

@Data
public class KeyFactory implements java.io.Serializable {
    private Long id;
    private Long businessId;
    private Integer status;
    private String opinion;
    private Long approvalStaffId;
    private String approvalStaffName;
    private Date approvalTime;
    private Long cid;
    private Integer type;
}
