// Stand-in for cn.belrilia.modules.health.service.work.servicedemand.IHarmInspectServiceDemandService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo;
import com.github.pagehelper.PageInfo;
import java.util.Map;

public interface IHarmInspectServiceDemandService {
    void addHarmInspectServiceDemand(HarmInspectServiceDemandVo vo, Long staffId);
    void editHarmInspectServiceDemand(HarmInspectServiceDemandVo vo, Long staffId);
    PageInfo<HarmInspectServiceDemandVo> listInspectData(JqGridParam param, Integer year, Byte state);
    HarmInspectServiceDemandVo getVoById(Long id);
    void deleteServiceDemandById(Long id, Long staffId);
    void offShelvesServiceDemandById(Long id, Long staffId);
    Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year);
}
