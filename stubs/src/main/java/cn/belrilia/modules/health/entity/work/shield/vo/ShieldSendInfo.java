// Stand-in for cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield.vo;

import lombok.Data;

/** 一年的发放数量 */
@Data
public class ShieldSendInfo implements java.io.Serializable {
    private Integer year;
    private Integer sendCount;
}
