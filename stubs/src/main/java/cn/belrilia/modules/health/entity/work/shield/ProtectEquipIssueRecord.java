// Stand-in for cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;

/** 防护设施台账记录 */
@Data
public class ProtectEquipIssueRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Date beginTime;
    private Date issueDate;
}
