// Stand-in for cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo, absent outside code: a third-party trusteeship check of a company.
package cn.belrilia.modules.health.entity.work.trusteeship;

import lombok.Data;

/** 第三方托管核查 */
@Data
public class TrusteeshipInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long trusteeshipOrgId;
    private Integer year;
    private Integer quarter;
    private Byte status;
    private Integer itemNum;
    private Integer unConformityNum;
    private java.util.Date checkDate;
}
