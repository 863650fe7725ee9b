// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;

/** 防护用品逾期未领取日志 */
@Data
public class ShieldSendExpireLog implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long requirerId;
    private Long shieldId;
    private Long orgId;
    private Long workId;
    private String organizationName;
    private String workName;
    private String shieldDetailName;
    private String func;
    private String shieldDesc;
    private String shieldCycle;
    private String requirerName;
    private String workNo;
    private Date lastSendTime;
    private Date expireDate;
    private Date realSendTime;
    private Boolean isIgnore;
    private Date createDate;
}
