// Stand-in for the back-end IHcCheckResultCollectService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测所选的结果类别 */
@Primary
@DubboService
public class HcCheckResultCollectServiceImpl implements IHcCheckResultCollectService {

    /** 选中的类别：已有的保留，新增未有的 */
    @Override
    public void addHcCheckResultCollectSubmit(Long hcId, String[] types, Long cid, Long loginStaffId) {
        Set<Integer> have = getHcCheckResultCollectListByhcId(hcId, cid).stream().map(HcCheckResultCollect::getCollectType).collect(Collectors.toSet());
        for (String t : types) {
            if (!t.isBlank() && have.add(Integer.valueOf(t.trim()))) {
                HcCheckResultCollect c = new HcCheckResultCollect();
                c.setHcId(hcId);
                c.setCid(cid);
                c.setCollectType(Integer.valueOf(t.trim()));
                MemoryStore.save(c);
            }
        }
    }

    @Override
    public List<HcCheckResultCollect> getHcCheckResultCollectListByhcId(Long hcId, Long cid) {
        return MemoryStore.list(HcCheckResultCollect.class, c -> Objects.equals(c.getHcId(), hcId) && Objects.equals(c.getCid(), cid));
    }
}
