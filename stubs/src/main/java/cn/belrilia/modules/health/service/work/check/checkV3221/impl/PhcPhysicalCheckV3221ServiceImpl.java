// Stand-in for the back-end IPhcPhysicalCheckV3221Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.checkV3221.impl;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PhcPhysicalCheckV3221ServiceImpl implements IPhcPhysicalCheckV3221Service {

    /** [接害人数, 今年已体检人次] */
    @Override
    public Integer[] checkStaffNum(Long cid) {
        int year = cn.hutool.core.date.DateUtil.thisYear();
        int checked = MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(cid, d.getCid()) && d.getCheckDate() != null && cn.hutool.core.date.DateUtil.year(d.getCheckDate()) == year).size();
        return new Integer[] {harmfactorWorkService.getOccupationalStaffNumByCid(cid), checked};
    }

    @org.springframework.beans.factory.annotation.Autowired
    private IHarmfactorWorkService harmfactorWorkService;
}
