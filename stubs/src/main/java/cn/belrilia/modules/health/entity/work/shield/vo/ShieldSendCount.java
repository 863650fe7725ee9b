// Stand-in for cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendCount, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.util.List;
import lombok.Data;

/** 按防护用品的各年发放数量 */
@Data
public class ShieldSendCount implements java.io.Serializable {
    private String shieldName;
    private String unitName;
    private List<ShieldSendInfo> sendInfos;
}
