// Stand-in for cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import java.util.List;

/** 防护设施台账 */
public interface IProtectEquipIssueRecordDetailService {
    List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord param);
}
