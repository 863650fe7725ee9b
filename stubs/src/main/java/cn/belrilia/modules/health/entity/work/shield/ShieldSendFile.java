// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldSendFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 发放单附件 */
@Data
public class ShieldSendFile implements java.io.Serializable {
    private Long id;
    private Long sendId;
    private Long fileId;
}
