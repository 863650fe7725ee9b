// Stand-in for cn.belrilia.fwgj.model.param.third.GjOrgCustomerAddParam, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.param.third;

import java.util.Date;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 签约/续约 */
@Data
public class GjOrgCustomerAddParam implements java.io.Serializable {
    private Long orgId;
    private Long cid;
    private Long userId;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date startDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date endDate;
}
