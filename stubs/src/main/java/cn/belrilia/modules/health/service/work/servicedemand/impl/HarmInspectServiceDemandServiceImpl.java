// Stand-in for the back-end IHarmInspectServiceDemandService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.servicedemand.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo;
import cn.belrilia.modules.health.service.work.servicedemand.IHarmInspectServiceDemandService;
import com.github.pagehelper.PageInfo;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业病危害因素检测服务需求 */
@Primary
@DubboService
public class HarmInspectServiceDemandServiceImpl implements IHarmInspectServiceDemandService {

    @Override
    public void addHarmInspectServiceDemand(HarmInspectServiceDemandVo vo, Long staffId) {
        ServiceDemands.add(vo, staffId);
    }

    @Override
    public void editHarmInspectServiceDemand(HarmInspectServiceDemandVo vo, Long staffId) {
        ServiceDemands.edit(vo, staffId);
    }

    @Override
    public PageInfo<HarmInspectServiceDemandVo> listInspectData(JqGridParam param, Integer year, Byte state) {
        return ServiceDemands.list(HarmInspectServiceDemandVo.class, param, year, state);
    }

    @Override
    public HarmInspectServiceDemandVo getVoById(Long id) {
        return ServiceDemands.byId(HarmInspectServiceDemandVo.class, id);
    }

    @Override
    public void deleteServiceDemandById(Long id, Long staffId) {
        ServiceDemands.delete(HarmInspectServiceDemandVo.class, id);
    }

    @Override
    public void offShelvesServiceDemandById(Long id, Long staffId) {
        ServiceDemands.offShelves(HarmInspectServiceDemandVo.class, id, staffId);
    }

    @Override
    public Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year) {
        return ServiceDemands.stat(HarmInspectServiceDemandVo.class, cid, year);
    }
}
