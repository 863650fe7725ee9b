// Stand-in for the back-end IHcCheckResultCollectService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectService;
import cn.belrilia.services.hfi.api.entity.CheckSelectItem;
import cn.belrilia.services.hfi.api.service.impl.CheckSelectItemServiceImpl;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测所选的结果类别：即新模型所选的检测项目（CheckSelectItem），类别编码按同名项目对应 */
@Primary
@DubboService
public class HcCheckResultCollectServiceImpl implements IHcCheckResultCollectService {

    /** 选中的类别：已有的保留，新增未有的 */
    @Override
    public void addHcCheckResultCollectSubmit(Long hcId, String[] types, Long cid, Long loginStaffId) {
        for (String t : types) {
            if (!t.isBlank()) {
                CheckSelectItem i = new CheckSelectItem();
                i.setCheckId(hcId);
                i.setCid(cid);
                i.setItemId(HcCheckResultCollectDataServiceImpl.itemId(Integer.valueOf(t.trim())));
                i.setCreateBy(loginStaffId);
                new CheckSelectItemServiceImpl().add(i);
            }
        }
    }

    @Override
    public List<HcCheckResultCollect> getHcCheckResultCollectListByhcId(Long hcId, Long cid) {
        return MemoryStore.list(CheckSelectItem.class, i -> Objects.equals(i.getCheckId(), hcId) && Objects.equals(i.getCid(), cid)).stream().map(i -> {
            HcCheckResultCollect c = new HcCheckResultCollect();
            c.setId(i.getId());
            c.setHcId(hcId);
            c.setCid(cid);
            c.setCollectType(HcCheckResultCollectDataServiceImpl.collectType(i.getItemId()));
            return c;
        }).collect(Collectors.toList());
    }
}
