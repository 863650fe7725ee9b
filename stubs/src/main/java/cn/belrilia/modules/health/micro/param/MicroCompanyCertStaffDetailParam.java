// Stand-in for cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 持证人员条件 */
@Data
public class MicroCompanyCertStaffDetailParam implements java.io.Serializable {
    private Long cid;
    private Long certId;
    private Integer generateNumber;
    private Long createBy;
    private Long updateBy;
}
