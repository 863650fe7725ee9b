// Stand-in for cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.vo.company;

import java.util.Date;
import lombok.Data;

/** 签约记录 */
@Data
public class CompanyCustomerHistoryListVo implements java.io.Serializable {
    private Long id;
    private Long orgId;
    private String orgName;
    private Date startDate;
    private Date endDate;
    private Integer status;
    private String cancelReason;
}
