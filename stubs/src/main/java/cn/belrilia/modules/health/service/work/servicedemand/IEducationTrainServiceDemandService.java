// Stand-in for cn.belrilia.modules.health.service.work.servicedemand.IEducationTrainServiceDemandService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Map;

public interface IEducationTrainServiceDemandService {
    void addEducationTrainServiceDemand(EducationTrainServiceDemandVo vo, Long staffId);
    void editEducationTrainServiceDemand(EducationTrainServiceDemandVo vo, Long staffId);
    PageInfo<EducationTrainServiceDemandVo> listEducationData(JqGridParam param, Integer year, Byte state);
    EducationTrainServiceDemandVo getVoById(Long id);
    void deleteServiceDemandById(Long id, Long staffId);
    void offShelvesServiceDemandById(Long id, Long staffId);
    Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year);
    List<Integer> getServiceDemandMaxAndMinYear();
}
