// Stand-in for cn.belrilia.fwgj.model.param.third.GjOrgCustomerAddParam, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.param.third;

import java.util.Date;
import lombok.Data;

/** 签约/续约 */
@Data
public class GjOrgCustomerAddParam implements java.io.Serializable {
    private Long orgId;
    private Long cid;
    private Long userId;
    private Date startDate;
    private Date endDate;
}
