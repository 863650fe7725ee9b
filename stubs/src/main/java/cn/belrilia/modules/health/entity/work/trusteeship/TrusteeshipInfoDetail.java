// Stand-in for cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.trusteeship;

import lombok.Data;

/** 托管项目明细 */
@Data
public class TrusteeshipInfoDetail implements java.io.Serializable {
    private Long id;
    private Long trusteeshipInfoId;
    private String content;
}
