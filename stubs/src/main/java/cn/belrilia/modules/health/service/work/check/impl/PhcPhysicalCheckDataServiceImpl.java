// Stand-in for the back-end IPhcPhysicalCheckDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 体检数据 */
@Primary
@DubboService
public class PhcPhysicalCheckDataServiceImpl implements IPhcPhysicalCheckDataService {

    /** 某年上岗前、在岗、离岗体检人数 */
    @Override
    public Integer[] checkTypeUserCount(Long cid, Integer year) {
        Integer[] n = {0, 0, 0};
        MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), cid) && c.getCheckDate() != null && DateUtil.year(c.getCheckDate()) == year
                && c.getCheckType() != null && c.getCheckType() >= 1 && c.getCheckType() <= 3).forEach(c -> n[c.getCheckType() - 1]++);
        return n;
    }
}
