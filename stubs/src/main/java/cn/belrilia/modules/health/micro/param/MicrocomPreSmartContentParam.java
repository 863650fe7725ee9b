// Stand-in for cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 预智单内容检索条件 */
@Data
public class MicrocomPreSmartContentParam implements java.io.Serializable {
    private Long cid;
    private Long planId;
    private Integer contentType;
}
