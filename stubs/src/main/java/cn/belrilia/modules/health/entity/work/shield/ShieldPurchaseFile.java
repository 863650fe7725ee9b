// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 采购附件（fileType 1/2/3 对应三类附件） */
@Data
public class ShieldPurchaseFile implements java.io.Serializable {
    private Long id;
    private Long purchaseId;
    private Long fileId;
    private Byte fileType;
}
