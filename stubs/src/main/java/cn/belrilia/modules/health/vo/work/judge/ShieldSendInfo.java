// Stand-in for cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 防护用品发放 */
@Data
public class ShieldSendInfo implements java.io.Serializable {
    private Integer sendNum;
    private Integer purchaseNum;
}
