// Stand-in for cn.belrilia.fwgj.model.param.GjOrgCustomerQueryParam, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.param;

import lombok.Data;

/** 签约查询 */
@Data
public class GjOrgCustomerQueryParam implements java.io.Serializable {
    private Long cid;
    private Long orgId;
    private Integer status;
    private Integer page;
    private Integer rows;
}
