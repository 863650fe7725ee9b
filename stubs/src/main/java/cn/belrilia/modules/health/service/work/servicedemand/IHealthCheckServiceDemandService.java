// Stand-in for cn.belrilia.modules.health.service.work.servicedemand.IHealthCheckServiceDemandService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ThirdServiceDemandVo;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Map;

public interface IHealthCheckServiceDemandService {
    void addHealthCheckServiceDemand(HealthCheckServiceDemandVo vo, Long staffId);
    void editHealthCheckServiceDemand(HealthCheckServiceDemandVo vo, Long staffId);
    PageInfo<HealthCheckServiceDemandVo> listCheckData(JqGridParam param, Integer year, Byte state);
    HealthCheckServiceDemandVo getVoById(Long id);
    void deleteServiceDemandById(Long id, Long staffId);
    void offShelvesServiceDemandById(Long id, Long staffId);
    Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year);
    List<ThirdServiceDemandVo> getListByCid(Long cid);
}
