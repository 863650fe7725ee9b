// Stand-in for the back-end IEvaluateWorkServiceDemandService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.servicedemand.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo;
import cn.belrilia.modules.health.service.work.servicedemand.IEvaluateWorkServiceDemandService;
import com.github.pagehelper.PageInfo;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业病危害评价服务需求 */
@Primary
@DubboService
public class EvaluateWorkServiceDemandServiceImpl implements IEvaluateWorkServiceDemandService {

    @Override
    public void addEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo, Long staffId) {
        ServiceDemands.add(vo, staffId);
    }

    @Override
    public void editEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo, Long staffId) {
        ServiceDemands.edit(vo, staffId);
    }

    @Override
    public PageInfo<EvaluateWorkServiceDemandVo> listEvaluateData(JqGridParam param, Integer year, Byte state) {
        return ServiceDemands.list(EvaluateWorkServiceDemandVo.class, param, year, state);
    }

    @Override
    public EvaluateWorkServiceDemandVo getVoById(Long id) {
        return ServiceDemands.byId(EvaluateWorkServiceDemandVo.class, id);
    }

    @Override
    public void deleteServiceDemandById(Long id, Long staffId) {
        ServiceDemands.delete(EvaluateWorkServiceDemandVo.class, id);
    }

    @Override
    public void offShelvesServiceDemandById(Long id, Long staffId) {
        ServiceDemands.offShelves(EvaluateWorkServiceDemandVo.class, id, staffId);
    }

    @Override
    public Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year) {
        return ServiceDemands.stat(EvaluateWorkServiceDemandVo.class, cid, year);
    }
}
