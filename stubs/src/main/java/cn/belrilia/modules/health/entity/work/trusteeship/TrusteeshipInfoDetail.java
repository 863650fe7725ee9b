// Stand-in for cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail, absent outside code: one item of a trusteeship check.
package cn.belrilia.modules.health.entity.work.trusteeship;

import lombok.Data;

/** 托管核查条目 */
@Data
public class TrusteeshipInfoDetail implements java.io.Serializable {
    private Long id;
    private Long trusteeshipId;
    private Long itemNo;
    private String itemName;
    /** 1 未核查 3 不符合 4 合理 */
    private Byte result;
    private String opinion;
}
