// Stand-in for the back-end IPhcPhysicalCheckV3221Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.checkV3221.impl;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 体检（checkType 1 上岗前 2 在岗 3 离岗） */
@Primary
@DubboService
public class PhcPhysicalCheckV3221ServiceImpl implements IPhcPhysicalCheckV3221Service {

    private static long count(Long cid, int type) {
        return MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), cid) && Objects.equals(c.getCheckType(), type)).size();
    }

    @Override
    public List<PhcPhysicalCheckV3221> getOnWorkListByCid(Long cid) {
        return MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), cid) && Objects.equals(c.getCheckType(), 2));
    }

    @Override
    public PhcPhysicalStatisticsModel getStatisticsModel(PhcPhysicalCheckSearchVo search) {
        PhcPhysicalStatisticsModel m = new PhcPhysicalStatisticsModel();
        m.setPreJobNum((int) count(search.getCid(), 1));
        m.setOnJobNum((int) count(search.getCid(), 2));
        m.setLeftJobNum((int) count(search.getCid(), 3));
        return m;
    }

    /** 企业体检人次（给定体检类型时只计该类型） */
    @Override
    public Long getCountBySearchVo(PhcPhysicalCheckSearchVo search) {
        return (long) MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), search.getCid())
                && (search.getBodyCheckType() == null || c.getCheckType() != null && c.getCheckType() == search.getBodyCheckType().intValue())).size();
    }
}
