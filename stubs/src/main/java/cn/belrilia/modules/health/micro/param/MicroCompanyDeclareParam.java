// Stand-in for cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 申报检索条件 */
@Data
public class MicroCompanyDeclareParam implements java.io.Serializable {
    private Long cid;
    private Integer declareYear;
}
