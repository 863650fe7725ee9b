// Stand-in for the back-end IHealthCheckServiceDemandService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.servicedemand.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo;
import cn.belrilia.modules.health.service.work.servicedemand.IHealthCheckServiceDemandService;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ThirdServiceDemandVo;
import cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum;
import cn.belrilia.stub.MemoryStore;
import java.util.ArrayList;
import java.util.List;
import com.github.pagehelper.PageInfo;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业健康检查服务需求 */
@Primary
@DubboService
public class HealthCheckServiceDemandServiceImpl implements IHealthCheckServiceDemandService {

    @Override
    public void addHealthCheckServiceDemand(HealthCheckServiceDemandVo vo, Long staffId) {
        ServiceDemands.add(vo, staffId);
    }

    @Override
    public void editHealthCheckServiceDemand(HealthCheckServiceDemandVo vo, Long staffId) {
        ServiceDemands.edit(vo, staffId);
    }

    @Override
    public PageInfo<HealthCheckServiceDemandVo> listCheckData(JqGridParam param, Integer year, Byte state) {
        return ServiceDemands.list(HealthCheckServiceDemandVo.class, param, year, state);
    }

    @Override
    public HealthCheckServiceDemandVo getVoById(Long id) {
        return ServiceDemands.byId(HealthCheckServiceDemandVo.class, id);
    }

    @Override
    public void deleteServiceDemandById(Long id, Long staffId) {
        ServiceDemands.delete(HealthCheckServiceDemandVo.class, id);
    }

    @Override
    public void offShelvesServiceDemandById(Long id, Long staffId) {
        ServiceDemands.offShelves(HealthCheckServiceDemandVo.class, id, staffId);
    }

    @Override
    public Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year) {
        return ServiceDemands.stat(HealthCheckServiceDemandVo.class, cid, year);
    }

    /** 需求大厅：各类发布中的需求（全部企业），新的在前 */
    @Override
    public List<ThirdServiceDemandVo> getListByCid(Long cid) {
        List<ThirdServiceDemandVo> list = new ArrayList<>();
        Class<?>[] types = {HealthCheckServiceDemandVo.class, cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo.class,
                cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo.class, cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo.class};
        for (int i = 0; i < types.length; i++) {
            ServiceDemandTypeEnum type = ServiceDemandTypeEnum.values()[i];
            for (Object v : MemoryStore.list(types[i], x -> java.util.Objects.equals(cn.hutool.core.bean.BeanUtil.getFieldValue(x, "state"), ServiceDemands.PUBLISHED))) {
                ThirdServiceDemandVo t = cn.hutool.core.bean.BeanUtil.copyProperties(v, ThirdServiceDemandVo.class, "type");
                t.setType(type);
                t.setPublishDate((java.util.Date) cn.hutool.core.bean.BeanUtil.getFieldValue(v, "createDate"));
                list.add(t);
            }
        }
        list.sort(java.util.Comparator.comparing(ThirdServiceDemandVo::getPublishDate, java.util.Comparator.nullsLast(java.util.Comparator.reverseOrder())));
        return list;
    }
}
