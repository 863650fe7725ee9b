// Stand-in for the back-end IProtectEquipIssueRecordDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/** 台账明细：只能加到已有台账上 */
@Primary
@DubboService
public class ProtectEquipIssueRecordDetailServiceImpl implements IProtectEquipIssueRecordDetailService {

    @Override
    public PageInfo<ProtectEquipIssueRecordDetail> getPageRecordDetailListBySearchModel(JqGridParam param, ProtectEquipIssueRecordDetail detail) {
        return MemoryStore.page(MemoryStore.find(ProtectEquipIssueRecordDetail.class, detail), param.getPage(), param.getRows());
    }

    @Override
    public ProtectEquipIssueRecordDetail addOrUpdate(ProtectEquipIssueRecordDetail detail, Long staffId) {
        if (MemoryStore.get(ProtectEquipIssueRecord.class, detail.getEquipIssueRecordId()) == null) {
            throw new IllegalArgumentException("台账不存在");
        }
        detail.setUpdateBy(staffId);
        detail.setCreateBy(detail.getId() == null ? staffId : detail.getCreateBy());
        return MemoryStore.copyOf(ProtectEquipIssueRecordDetail.class, MemoryStore.update(detail).getId());
    }

    @Override
    public ProtectEquipIssueRecordDetail getById(Long id) {
        return MemoryStore.copyOf(ProtectEquipIssueRecordDetail.class, id);
    }

    @Override
    public void delete(ProtectEquipIssueRecordDetail detail, Long staffId) {
        if (!MemoryStore.delete(ProtectEquipIssueRecordDetail.class, detail.getId())) {
            throw new IllegalArgumentException("发放记录不存在");
        }
    }

    /** 企业自 beginTime 起的记录，新的在前 */
    @Override
    public List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord param) {
        List<ProtectEquipIssueRecord> rows = MemoryStore.list(ProtectEquipIssueRecord.class, r -> Objects.equals(r.getCid(), param.getCid())
                && (param.getBeginTime() == null || r.getIssueDate() != null && !r.getIssueDate().before(param.getBeginTime())));
        rows.sort(Comparator.comparing(ProtectEquipIssueRecord::getIssueDate).reversed());
        return rows;
    }
}
