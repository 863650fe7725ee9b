// Stand-in for the back-end IHarmfactorAreaService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class HarmfactorAreaServiceImpl implements IHarmfactorAreaService {

    /** 企业某区域的危害因素（harmId 非空时只取该因素） */
    @Override
    public List<HarmfactorAreaVo> listHarmfactorArea(Long cid, Long areaId, Long harmId) {
        return MemoryStore.list(HarmfactorAreaVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(areaId, h.getAreaId())
                && (harmId == null || harmId.equals(h.getHarmId())));
    }

    /** 企业（param.cid）各区域的危害因素分页，areaId 非空时只取该区域 */
    @Override
    public com.github.pagehelper.PageInfo<HarmfactorAreaVo> pageHarmfactorArea(cn.belrilia.common.framework.jqgrid.JqGridParam param, Long areaId) {
        return MemoryStore.page(MemoryStore.list(HarmfactorAreaVo.class, h -> Objects.equals(param.getCid(), h.getCid()) && (areaId == null || areaId.equals(h.getAreaId()))),
                param.getPage(), param.getRows());
    }
}
