// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 接害岗位人员 */
@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 接触职业病危害因素的岗位人员 */
    @Data
    public static class HarmfactorWorkStaff implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long staffId;
        private String harmFactorName;
    }

    /** 接害人数（按人去重） */
    @Override
    public Integer getOccupationalStaffNumByCid(Long cid) {
        return (int) MemoryStore.list(HarmfactorWorkStaff.class, h -> Objects.equals(h.getCid(), cid)).stream().map(HarmfactorWorkStaff::getStaffId).distinct().count();
    }
}
