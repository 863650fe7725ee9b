// Stand-in for cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam, absent outside code: query of trusteeship checks.
package cn.belrilia.modules.health.vo.work.trusteeship;

import lombok.Data;

/** 托管核查查询 */
@Data
public class TrusteeshipInfoParam implements java.io.Serializable {
    private Long cid;
    private Boolean isCompany;
    private Integer year;
    private Integer quarter;
}
