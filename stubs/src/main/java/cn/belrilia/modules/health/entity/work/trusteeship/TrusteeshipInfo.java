// Stand-in for cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.trusteeship;

import lombok.Data;

/** 托管项目 */
@Data
public class TrusteeshipInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String projectName;
    private Long trusteeshipOrgId;
    private Integer year;
    private Integer quarter;
    private Byte status;
    private Integer itemNum;
    private Integer unConformityNum;
    private java.util.Date checkDate;
}
