// Stand-in for cn.belrilia.modules.health.service.work.servicedemand.IEvaluateWorkServiceDemandService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo;
import com.github.pagehelper.PageInfo;
import java.util.Map;

public interface IEvaluateWorkServiceDemandService {
    void addEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo, Long staffId);
    void editEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo, Long staffId);
    PageInfo<EvaluateWorkServiceDemandVo> listEvaluateData(JqGridParam param, Integer year, Byte state);
    EvaluateWorkServiceDemandVo getVoById(Long id);
    void deleteServiceDemandById(Long id, Long staffId);
    void offShelvesServiceDemandById(Long id, Long staffId);
    Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year);
}
