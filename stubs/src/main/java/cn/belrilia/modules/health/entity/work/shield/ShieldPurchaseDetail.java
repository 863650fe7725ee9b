// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 采购明细 */
@Data
public class ShieldPurchaseDetail implements java.io.Serializable {
    private Long id;
    private Long purchaseId;
    private Long shieldId;
    private String shieldName;
    private String detailName;
    private String func;
    private String description;
    private Integer amount;
    private String unitName;
}
