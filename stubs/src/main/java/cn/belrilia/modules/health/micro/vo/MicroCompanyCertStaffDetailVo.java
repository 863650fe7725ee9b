// Stand-in for cn.belrilia.modules.health.micro.vo.MicroCompanyCertStaffDetailVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import lombok.Data;

/** 持证人员 */
@Data
public class MicroCompanyCertStaffDetailVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certId;
    private String staffName;
}
