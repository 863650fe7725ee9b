// Stand-in for cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.trusteeship;

import lombok.Data;

/** 托管项目明细 */
@Data
public class TrusteeshipInfoDetail implements java.io.Serializable {
    private Long id;
    private Long trusteeshipInfoId;
    private String content;
    private Long trusteeshipId;
    private Long itemNo;
    private String itemName;
    /** 1 未核查 3 不符合 4 合理 */
    private Byte result;
    private String opinion;
}
