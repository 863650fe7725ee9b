// Stand-in for cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.shield;

import java.util.Date;
import lombok.Data;

/** 逾期防护用品明细 */
@Data
public class ShieldDetailVo implements java.io.Serializable {
    private Long shieldId;
    private String detailName;
    private String func;
    private String shieldDesc;
    private String shieldCycle;
    private Date lastSendTime;
    private Date expireDate;
}
