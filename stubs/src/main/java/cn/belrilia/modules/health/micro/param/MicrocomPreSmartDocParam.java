// Stand-in for cn.belrilia.modules.health.micro.param.MicrocomPreSmartDocParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 预智单文书检索/生成条件 */
@Data
public class MicrocomPreSmartDocParam implements java.io.Serializable {
    private Long cid;
    private Long planId;
    private Integer docType;
    private String planMonth;
}
