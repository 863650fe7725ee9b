// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import java.util.List;

public interface IHarmfactorWorkService {
    List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId);
    Integer getOccupationalStaffNumByCid(Long cid);
    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo> pageHarmfactorWork(cn.belrilia.common.framework.jqgrid.JqGridParam param, boolean isPage);
    java.util.Set<Long> getHarmIdByGBZ();
}
