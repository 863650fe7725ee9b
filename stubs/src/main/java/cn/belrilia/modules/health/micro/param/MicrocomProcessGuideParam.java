// Stand-in for cn.belrilia.modules.health.micro.param.MicrocomProcessGuideParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 流程指引条件 */
@Data
public class MicrocomProcessGuideParam implements java.io.Serializable {
    private Long cid;
    private Long planId;
}
