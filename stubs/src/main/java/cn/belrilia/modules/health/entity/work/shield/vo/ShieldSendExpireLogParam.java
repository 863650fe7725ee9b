// Stand-in for cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield.vo;

import lombok.Data;

/** 逾期日志查询 */
@Data
public class ShieldSendExpireLogParam implements java.io.Serializable {
    private Long cid;
    private String requirerName;
    private String shieldDetailName;
    private Boolean isIgnore;
}
