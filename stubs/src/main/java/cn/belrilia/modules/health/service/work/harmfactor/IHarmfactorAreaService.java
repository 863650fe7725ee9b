// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo;
import com.github.pagehelper.PageInfo;
import java.util.Map;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import java.util.List;

public interface IHarmfactorAreaService {
    List<HarmfactorAreaVo> listHarmfactorArea(Long cid, Long areaId, Long harmId);

    PageInfo<HarmfactorAreaVo> pageHarmfactorArea(JqGridParam param, Long areaId);

    void changeHarmfactorArea(List<HarmfactorArea> list, Long areaId, Long oldAreaId, Long staffId, Long cid);

    void saveCloneHarmfactorArea(Long clonedAreaId, Long newAreaId, Long orgId, Long staffId, Long cid);

    void delHarmfactorArea(Long areaId, Long staffId, Long cid);

    Map<String, Object> importAreaHarm(String fileUrl, Long staffId, Long orgId, Long cid);

    List<HarmfactorAreaVo> listDistinctFactorAreas(Long cid, String searchKw, String harmTypes);

    List<AreaHarmFactorCheckVo> listHarmFactorArea2(Long cid, List<Long> areaIds, String harmTypes);

    PageInfo<HarmfactorAreaSourceHisVo> pageAreaHisData(JqGridParam param, Long cid, Long areaId);
}
