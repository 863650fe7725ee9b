// Stand-in for cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 预智单检索条件 */
@Data
public class MicrocomPreSmartPlanParam implements java.io.Serializable {
    private Long cid;
    private String planMonth;
}
