// Stand-in for the back-end IShieldSendRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.service.work.shield.IShieldSendRecordService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Date;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 领取记录：明细随记录保存，按所选用品补全名称、类别、功能与单位 */
@Primary
@DubboService
public class ShieldSendRecordServiceImpl implements IShieldSendRecordService {

    @Override
    public ShieldSendRecord getDetailById(Long id) {
        return MemoryStore.copyOf(ShieldSendRecord.class, id);
    }

    /** 保存一份副本（同一对象可为多名领取人各存一条） */
    @Override
    public ShieldSendRecord insertOrUpdate(ShieldSendRecord record, Long staffId, Long cid) {
        ShieldSendRecord row = ObjectUtil.cloneByStream(record);
        row.setCid(cid);
        row.setUpdateBy(staffId);
        row.setCreateBy(row.getId() == null ? staffId : row.getCreateBy());
        row.setFetchTime(row.getFetchTime() == null && row.getId() == null ? new Date() : row.getFetchTime());
        if (row.getDetails() != null) {
            row.getDetails().removeIf(d -> d == null || d.getShieldId() == null);
            for (ShieldSendRecordDetail d : row.getDetails()) {
                ShieldEquipRuleDetail rule = MemoryStore.get(ShieldEquipRuleDetail.class, d.getShieldId());
                if (rule != null) {
                    d.setDetailName(rule.getDetailName());
                    d.setShieldTypeName(rule.getShieldType());
                    d.setFunc(rule.getFunc());
                }
                d.setUnitName(d.getUnit() == null ? (rule == null ? null : rule.getCountUnitName()) : ShieldCountUnitEnum.getNameByCode(d.getUnit()));
            }
        }
        return MemoryStore.copyOf(ShieldSendRecord.class, MemoryStore.update(row).getId());
    }

    @Override
    public void deleteById(Long id) {
        MemoryStore.delete(ShieldSendRecord.class, id);
    }
}
