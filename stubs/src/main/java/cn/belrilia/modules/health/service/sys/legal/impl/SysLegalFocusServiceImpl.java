// Stand-in for the back-end ISysLegalFocusService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.legal.impl;

import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFocusService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 法律法规关注：每家企业对一条法规至多一条 */
@Primary
@DubboService
public class SysLegalFocusServiceImpl implements ISysLegalFocusService {

    @Override
    public void add(SysLegalFocus record, Long staffId, Long cid) {
        SysLegal legal = new SysLegal();
        legal.setId(record.getLegalId());
        legal.setFromTable(record.getFromTable());
        if (!SysLegalServiceImpl.focused(cid, legal)) {
            record.setId(null);
            record.setCid(cid);
            record.setCreateBy(staffId);
            MemoryStore.save(record);
        }
    }

    /** 删除与记录中非空字段相符的关注 */
    @Override
    public void delete(SysLegalFocus record) {
        MemoryStore.find(SysLegalFocus.class, record).forEach(f -> MemoryStore.delete(SysLegalFocus.class, f.getId()));
    }
}
