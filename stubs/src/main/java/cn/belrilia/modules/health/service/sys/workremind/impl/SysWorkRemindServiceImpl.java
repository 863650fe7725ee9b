// Stand-in for the back-end ISysWorkRemindService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.workremind.impl;

import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;
import cn.belrilia.modules.health.service.sys.workremind.ISysWorkRemindService;
import cn.belrilia.stub.MemoryStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 首页工作提醒 */
@Primary
@DubboService
public class SysWorkRemindServiceImpl implements ISysWorkRemindService {

    /** 各类提醒中的条数 */
    @Override
    public Map<String, Integer> getRemindInfoByCid(Long cid) {
        Map<String, Integer> m = new HashMap<>();
        MemoryStore.list(SysWorkRemind.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getStatus(), 1))
                .forEach(r -> m.merge(r.getRemindType(), 1, Integer::sum));
        return m;
    }

    /** 更新企业的提醒（表单给出 id/提醒类型时只更新匹配者）的状态与修改人 */
    @Override
    public void updateWorkRemind(SysWorkRemind w) {
        for (SysWorkRemind r : MemoryStore.list(SysWorkRemind.class, r -> Objects.equals(r.getCid(), w.getCid())
                && (w.getId() == null || w.getId().equals(r.getId())) && (w.getRemindType() == null || w.getRemindType().equals(r.getRemindType())))) {
            r.setStatus(w.getStatus());
            r.setUpdateBy(w.getUpdateBy());
            r.setUpdateDate(w.getUpdateDate());
            MemoryStore.save(r);
        }
    }
}
