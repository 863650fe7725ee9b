// Stand-in for the back-end IEducationTrainServiceDemandService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.servicedemand.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import cn.belrilia.modules.health.service.work.servicedemand.IEducationTrainServiceDemandService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import com.github.pagehelper.PageInfo;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业卫生培训服务需求 */
@Primary
@DubboService
public class EducationTrainServiceDemandServiceImpl implements IEducationTrainServiceDemandService {

    @Override
    public void addEducationTrainServiceDemand(EducationTrainServiceDemandVo vo, Long staffId) {
        ServiceDemands.add(vo, staffId);
    }

    @Override
    public void editEducationTrainServiceDemand(EducationTrainServiceDemandVo vo, Long staffId) {
        ServiceDemands.edit(vo, staffId);
    }

    @Override
    public PageInfo<EducationTrainServiceDemandVo> listEducationData(JqGridParam param, Integer year, Byte state) {
        return ServiceDemands.list(EducationTrainServiceDemandVo.class, param, year, state);
    }

    @Override
    public EducationTrainServiceDemandVo getVoById(Long id) {
        return ServiceDemands.byId(EducationTrainServiceDemandVo.class, id);
    }

    @Override
    public void deleteServiceDemandById(Long id, Long staffId) {
        ServiceDemands.delete(EducationTrainServiceDemandVo.class, id);
    }

    @Override
    public void offShelvesServiceDemandById(Long id, Long staffId) {
        ServiceDemands.offShelves(EducationTrainServiceDemandVo.class, id, staffId);
    }

    @Override
    public Map<String, Integer> getServiceDemandStatVoByYear(Long cid, Integer year) {
        return ServiceDemands.stat(EducationTrainServiceDemandVo.class, cid, year);
    }

    /** 各类需求涉及的年份：从最早到最晚（无需求时为当年） */
    @Override
    public List<Integer> getServiceDemandMaxAndMinYear() {
        List<Integer> years = java.util.stream.Stream.of(cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo.class,
                cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo.class, EducationTrainServiceDemandVo.class,
                cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo.class)
                .flatMap(t -> MemoryStore.all(t).stream()).map(v -> (Integer) cn.hutool.core.bean.BeanUtil.getFieldValue(v, "year"))
                .filter(java.util.Objects::nonNull).collect(Collectors.toList());
        int now = java.time.Year.now().getValue();
        int min = years.stream().min(Integer::compare).orElse(now);
        int max = years.stream().max(Integer::compare).orElse(now);
        return IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList());
    }
}
