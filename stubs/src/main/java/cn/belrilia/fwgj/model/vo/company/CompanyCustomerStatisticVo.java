// Stand-in for cn.belrilia.fwgj.model.vo.company.CompanyCustomerStatisticVo, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.vo.company;

import java.util.Date;
import lombok.Data;

/** 企业签约统计 */
@Data
public class CompanyCustomerStatisticVo implements java.io.Serializable {
    private Long customerId;
    private String orgName;
    private Date endDate;
    private Integer status;
    private Integer checkNum;
    private Integer reformNum;
    private Integer reformedNum;
}
