// Stand-in for the back-end IHcCheckTypeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业自定义检测类别 */
@Primary
@DubboService
public class HcCheckTypeServiceImpl implements IHcCheckTypeService {

    /** 同名已存在时不保存并返回 true */
    @Override
    public Boolean addHcCheckTypeSubmit(HcCheckType type, Long loginStaffId, Long cid) {
        if (MemoryStore.findOne(HcCheckType.class, t -> Objects.equals(t.getCid(), cid) && Objects.equals(t.getName(), type.getName())) != null) {
            return true;
        }
        type.setCid(cid);
        MemoryStore.save(type);
        return false;
    }

    @Override
    public void delete(HcCheckType type, Long loginStaffId) {
        MemoryStore.delete(HcCheckType.class, type.getId());
    }
}
