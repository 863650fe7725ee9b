// Stand-in for the back-end ICheckResultPageService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.entity.RayDevice;
import cn.belrilia.services.hfi.api.entity.RaySourceDevice;
import cn.belrilia.services.hfi.api.model.result.*;
import cn.belrilia.services.hfi.api.service.ICheckResultPageService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 各检测项目的结果表（新模型，itemId 见 ResultCollectTypeNewEnum；电离辐射 deviceType 1 射线装置、2 含源装置） */
@Primary
@DubboService
public class CheckResultPageServiceImpl implements ICheckResultPageService {

    private static <T> List<T> rows(Predicate<CheckResult> f, Class<T> type) {
        return MemoryStore.list(CheckResult.class, r -> !Boolean.FALSE.equals(r.getIsValid()) && f.test(r)).stream().map(r -> {
            T t = BeanUtil.copyProperties(r, type);
            BeanUtil.setFieldValue(t, "checkId", r.getCheckPlanId());
            return t;
        }).collect(Collectors.toList());
    }

    /** 一个检测项目的结果：按检测、企业（有则）与是否超标（有则） */
    private static <T> PageInfo<T> page(JqGridParam p, ListParamModel q, int itemId, Class<T> type) {
        return MemoryStore.page(rows(r -> Objects.equals(r.getItemId(), itemId) && Objects.equals(r.getCheckPlanId(), q.getCheckId())
                && (q.getCid() == null || q.getCid().equals(r.getCid())) && (q.getIsOver() == null || q.getIsOver().equals(Boolean.TRUE.equals(r.getIsOver()))), type),
                p.getPage(), p.getRows());
    }

    private static Predicate<CheckResult> ionizing(Long checkId, int deviceType) {
        return r -> Objects.equals(r.getItemId(), 10) && Objects.equals(r.getCheckPlanId(), checkId) && Objects.equals(r.getDeviceType(), deviceType);
    }

    @Override
    public PageInfo<RayDevice> ionizingRadiationPage(Long checkId, Integer page, Integer rows) {
        return MemoryStore.page(rows(ionizing(checkId, 1), RayDevice.class), page, rows);
    }

    @Override
    public PageInfo<RaySourceDevice> ionizingRadiationSourcePage(Long checkId, Integer page, Integer rows) {
        return MemoryStore.page(rows(ionizing(checkId, 2), RaySourceDevice.class), page, rows);
    }

    /** 电离辐射一行（rowNum）中某类装置的结果 */
    @Override
    public List<IonizingRadiationListModel> rayDeviceList(Long dataId, Integer type) {
        return rows(r -> Objects.equals(r.getRowNum(), dataId) && (type == null || type.equals(r.getDeviceType())), IonizingRadiationListModel.class);
    }

    @Override
    public PageInfo<BiologicalListModel> biologicalPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 13, BiologicalListModel.class);
    }

    @Override
    public PageInfo<ChemicalListModel> chemicalPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 1, ChemicalListModel.class);
    }

    @Override
    public PageInfo<DustListModel> dustPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 2, DustListModel.class);
    }

    @Override
    public PageInfo<FreshAirRateListModel> freshAirRatePage(JqGridParam p, ListParamModel param) {
        return page(p, param, 16, FreshAirRateListModel.class);
    }

    @Override
    public PageInfo<HandTranSmittedListModel> handTranSmittedPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 11, HandTranSmittedListModel.class);
    }

    @Override
    public PageInfo<HighFrequencyListModel> highFrequencyPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 8, HighFrequencyListModel.class);
    }

    @Override
    public PageInfo<HighTemperatureListModel> highTemperaturePage(JqGridParam p, ListParamModel param) {
        return page(p, param, 4, HighTemperatureListModel.class);
    }

    @Override
    public PageInfo<IlluminancyListModel> illuminancyPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 14, IlluminancyListModel.class);
    }

    @Override
    public PageInfo<LaserRadiationListModel> laserRadiationPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 12, LaserRadiationListModel.class);
    }

    @Override
    public PageInfo<MicroclimateListModel> microclimatePage(JqGridParam p, ListParamModel param) {
        return page(p, param, 15, MicroclimateListModel.class);
    }

    @Override
    public PageInfo<MicrowaveRadiationListModel> microwaveRadiationPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 7, MicrowaveRadiationListModel.class);
    }

    @Override
    public PageInfo<NoiseListModel> noisePage(JqGridParam p, ListParamModel param) {
        return page(p, param, 3, NoiseListModel.class);
    }

    @Override
    public PageInfo<PowerFrequencyListModel> powerFrequencyPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 6, PowerFrequencyListModel.class);
    }

    @Override
    public PageInfo<RadiateRiskListModel> radiateRiskPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 10, RadiateRiskListModel.class);
    }

    @Override
    public PageInfo<UltrahighFrequencyRadiationListModel> ultrahighFrequencyRadiationPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 9, UltrahighFrequencyRadiationListModel.class);
    }

    @Override
    public PageInfo<UltravioletLightListModel> ultravioletLightPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 5, UltravioletLightListModel.class);
    }

    @Override
    public PageInfo<WindSpeedListModel> windSpeedPage(JqGridParam p, ListParamModel param) {
        return page(p, param, 17, WindSpeedListModel.class);
    }
}
