// Stand-in for the back-end IPlanWorkTransferRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkTransferRecordService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PlanWorkTransferRecordServiceImpl implements IPlanWorkTransferRecordService {

    /** 明细（param.id）的移交记录 */
    @Override
    public PageInfo<PlanWorkTransferRecord> getPlanWorkTransferRecordListDataPage(JqGridParam param) {
        return PlanYearServiceImpl.page(MemoryStore.list(PlanWorkTransferRecord.class, r -> Objects.equals(param.getId(), r.getDetailId())), param);
    }

    /** 记录移交并把明细负责人改为接收人 */
    @Override
    public void addPlanWorkTransferRecord(PlanWorkTransferRecord record, Long staffId, Long cid, Long detailId) {
        PlanYearDetail d = MemoryStore.get(PlanYearDetail.class, detailId);
        if (d == null || record.getToStaffId() == null) {
            return;
        }
        record.setCid(cid);
        record.setDetailId(detailId);
        record.setCreateBy(staffId);
        record.setFromStaffId(d.getManagerId());
        record.setFromStaffName(PlanYearServiceImpl.staffName(d.getManagerId()));
        record.setToStaffName(PlanYearServiceImpl.staffName(record.getToStaffId()));
        MemoryStore.save(record);
        d.setManagerId(record.getToStaffId());
        d.setUpdateBy(staffId);
    }
}
