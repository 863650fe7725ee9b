// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldSendRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;

/** 发放单的领取记录 */
public interface IShieldSendRecordService {
    ShieldSendRecord getDetailById(Long id);
    ShieldSendRecord insertOrUpdate(ShieldSendRecord record, Long staffId, Long cid);
    void deleteById(Long id);
}
