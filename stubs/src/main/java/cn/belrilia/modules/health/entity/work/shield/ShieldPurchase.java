// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldPurchase, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;

/** 防护用品采购 */
@Data
public class ShieldPurchase implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String shieldName;
    private Integer purchaseNum;
    /** 已发放数 */
    private Integer sendNum;
    private Date purchaseDate;
}
