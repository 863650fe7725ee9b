// Stand-in for cn.belrilia.fwgj.model.param.company.CompanyCustomerSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.param.company;

import lombok.Data;

/** 企业签约历史查询 */
@Data
public class CompanyCustomerSearchParam implements java.io.Serializable {
    private Long cid;
    private Integer page;
    private Integer rows;
}
