// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import java.util.List;

public interface IHarmfactorAreaService {
    List<HarmfactorAreaVo> listHarmfactorArea(Long cid, Long areaId, Long harmId);
    com.github.pagehelper.PageInfo<HarmfactorAreaVo> pageHarmfactorArea(cn.belrilia.common.framework.jqgrid.JqGridParam param, Long areaId);
}
