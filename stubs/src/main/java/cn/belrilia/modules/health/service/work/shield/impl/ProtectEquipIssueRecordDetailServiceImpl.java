// Stand-in for the back-end IProtectEquipIssueRecordDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import java.util.Comparator;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 防护设施台账 */
@Primary
@DubboService
public class ProtectEquipIssueRecordDetailServiceImpl implements IProtectEquipIssueRecordDetailService {

    /** 企业自 beginTime 起的记录，新的在前 */
    @Override
    public List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord param) {
        List<ProtectEquipIssueRecord> rows = MemoryStore.list(ProtectEquipIssueRecord.class, r -> Objects.equals(r.getCid(), param.getCid())
                && (param.getBeginTime() == null || r.getIssueDate() != null && !r.getIssueDate().before(param.getBeginTime())));
        rows.sort(Comparator.comparing(ProtectEquipIssueRecord::getIssueDate).reversed());
        return rows;
    }
}
