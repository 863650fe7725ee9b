// Stand-in for cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.reform;

import lombok.Data;

/** 隐患检索条件 */
@Data
public class RiskReformGjSearch implements java.io.Serializable {
    private Long cid;
    private Long customerId;
    private Byte status;
    private Integer page;
    private Integer rows;
}
