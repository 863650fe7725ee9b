/*
 * Answers the jqGrid table requests on a check-plan result page, one handler per hazard factor.
 * Each handler is bound by its mapping value under the shared table path and gets the grid request
 * and a filter model from request parameters. It passes them to the matching page method of the
 * remote check result service. It then wraps the returned PageInfo together with the grid request
 * in a JqGridData that is written as the response body. The injected service is the only shared
 * state, so handlers need no call order.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.RayDevice;
import cn.belrilia.services.hfi.api.entity.RaySourceDevice;
import cn.belrilia.services.hfi.api.model.result.BiologicalListModel;
import cn.belrilia.services.hfi.api.model.result.ChemicalListModel;
import cn.belrilia.services.hfi.api.model.result.DustListModel;
import cn.belrilia.services.hfi.api.model.result.FreshAirRateListModel;
import cn.belrilia.services.hfi.api.model.result.HandTranSmittedListModel;
import cn.belrilia.services.hfi.api.model.result.HighFrequencyListModel;
import cn.belrilia.services.hfi.api.model.result.HighTemperatureListModel;
import cn.belrilia.services.hfi.api.model.result.IlluminancyListModel;
import cn.belrilia.services.hfi.api.model.result.LaserRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.ListParamModel;
import cn.belrilia.services.hfi.api.model.result.MicroclimateListModel;
import cn.belrilia.services.hfi.api.model.result.MicrowaveRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.NoiseListModel;
import cn.belrilia.services.hfi.api.model.result.PowerFrequencyListModel;
import cn.belrilia.services.hfi.api.model.result.UltrahighFrequencyRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.UltravioletLightListModel;
import cn.belrilia.services.hfi.api.model.result.WindSpeedListModel;
import cn.belrilia.services.hfi.api.service.ICheckResultPageService;
import cn.belrilia.web.controller.ControllerSupport;

import com.github.pagehelper.PageInfo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The mappings give no HTTP method, so Spring routes any method on these paths to the handlers.
 */
@Controller
@RequestMapping("${adminPath}/projectManage/projectHcCheckPlan/table")
public class ProjectHcCheckPlanTableController extends ControllerSupport {

    /**
     * Remote Dubbo proxy that every handler in this controller delegates to; paging and filtering
     * happen on the service side.
     */
    @DubboReference
    private ICheckResultPageService checkResultPageService;

    /**
     * 化学因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("chemicalListData")
    public JqGridData<ChemicalListModel> chemicalListData(JqGridParam jParam, ListParamModel param) {
        // Both request objects go to the service as received, so the size and position of the
        // returned page are decided there.
        PageInfo<ChemicalListModel> chemicalPage = checkResultPageService.chemicalPage(jParam, param);
        // jParam is passed again so the grid response is built from the page together with the
        // request that produced it.
        return new JqGridData<>(chemicalPage, jParam);
    }

    /**
     * 粉尘因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("dustListData")
    public JqGridData<DustListModel> dustListData(JqGridParam jParam, ListParamModel param) {
        // The same delegate-then-wrap pattern as the chemical table, with the service's dust page
        // method.
        PageInfo<DustListModel> page = checkResultPageService.dustPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 噪声因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("noiseListData")
    public JqGridData<NoiseListModel> noiseListData(JqGridParam jParam, ListParamModel param) {
        // Noise rows come from noisePage in the same way, with the full grid request and filter
        // model.
        PageInfo<NoiseListModel> page = checkResultPageService.noisePage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 高温因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("highTemperatureListData")
    public JqGridData<HighTemperatureListModel> highTemperatureListData(JqGridParam jParam, ListParamModel param) {
        // Delegates to highTemperaturePage; the URL segment and the service method name differ
        // only in their suffix.
        PageInfo<HighTemperatureListModel> page = checkResultPageService.highTemperaturePage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 紫外线因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("ultravioletlightListData")
    public JqGridData<UltravioletLightListModel> ultravioletlightListData(JqGridParam jParam, ListParamModel param) {
        // The route uses the lowercase segment ultravioletlight while the service method is
        // ultravioletLightPage; front-end requests must use the mapping string exactly.
        PageInfo<UltravioletLightListModel> page = checkResultPageService.ultravioletLightPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 工频电场因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("powerFrequencyElectricFieldListData")
    public JqGridData<PowerFrequencyListModel> powerFrequencyElectricFieldListData(JqGridParam jParam, ListParamModel param) {
        // The route says powerFrequencyElectricField, but the data comes from the shorter-named
        // powerFrequencyPage.
        PageInfo<PowerFrequencyListModel> page = checkResultPageService.powerFrequencyPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 微波因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("microwaveradiationListData")
    public JqGridData<MicrowaveRadiationListModel> microwaveradiationListData(JqGridParam jParam, ListParamModel param) {
        // Lowercase route microwaveradiation, backed by microwaveRadiationPage.
        PageInfo<MicrowaveRadiationListModel> page = checkResultPageService.microwaveRadiationPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 高频电磁场因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("highFrequencyListData")
    public JqGridData<HighFrequencyListModel> ehighFrequencyListData(JqGridParam jParam, ListParamModel param) {
        // Clients reach this through the mapping value highFrequencyListData; the Java method name
        // plays no part in routing.
        PageInfo<HighFrequencyListModel> page = checkResultPageService.highFrequencyPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 超高频辐射因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("uhfRadiationListData")
    public JqGridData<UltrahighFrequencyRadiationListModel> uhfRadiationListData(JqGridParam jParam, ListParamModel param) {
        // The short route segment uhfRadiation is served by ultrahighFrequencyRadiationPage.
        PageInfo<UltrahighFrequencyRadiationListModel> page = checkResultPageService.ultrahighFrequencyRadiationPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 电离因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("ionizingradiationListData")
    public JqGridData<RayDevice> ionizingradiationListData(JqGridParam jParam, ListParamModel param) {
        // Unlike the factor tables, only the check id from the filter model and the page number
        // and row count from the grid request reach the service, so other filter fields are not
        // forwarded, and the rows are RayDevice entities rather than list models.
        PageInfo<RayDevice> page = checkResultPageService.ionizingRadiationPage(param.getCheckId(), jParam.getPage(),
                jParam.getRows());
        // jParam is still given to JqGridData, even though the service received only its page and
        // rows values.
        return new JqGridData<>(page, jParam);
    }

    /**
     * 电离因素
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("ionizingradiationSourceListData")
    public JqGridData<RaySourceDevice> ionizingradiationSourceListData(JqGridParam jParam, ListParamModel param) {
        // Same three-argument paging call as the ray device table, but it returns radiation source
        // devices for the check id.
        PageInfo<RaySourceDevice> page = checkResultPageService.ionizingRadiationSourcePage(param.getCheckId(), jParam.getPage(),
                jParam.getRows());
        return new JqGridData<>(page, jParam);
    }

    /**
     * 手传振动因素数据显示
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("handTransmittedVibrationListData")
    public JqGridData<HandTranSmittedListModel> handTransmittedVibrationListData(JqGridParam jParam, ListParamModel param) {
        // Route handTransmittedVibration maps to the service method spelled handTranSmittedPage.
        PageInfo<HandTranSmittedListModel> page = checkResultPageService.handTranSmittedPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 激光辐射因素
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("laserRadiationListData")
    public JqGridData<LaserRadiationListModel> laserRadiationListData(JqGridParam jParam, ListParamModel param) {
        // Laser radiation rows come from laserRadiationPage with the full grid request and filter
        // model.
        PageInfo<LaserRadiationListModel> page = checkResultPageService.laserRadiationPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 生物毒素因素
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("biologicalListData")
    public JqGridData<BiologicalListModel> biologicalListData(JqGridParam jParam, ListParamModel param) {
        // Biological factor rows are fetched through biologicalPage the same way.
        PageInfo<BiologicalListModel> page = checkResultPageService.biologicalPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 照度因素
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("illuminationListData")
    public JqGridData<IlluminancyListModel> illuminationListData(JqGridParam jParam, ListParamModel param) {
        // The route word illumination corresponds to the service's illuminancyPage.
        PageInfo<IlluminancyListModel> page = checkResultPageService.illuminancyPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }

    /**
     * 微气候因素
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("microclimateListData")
    public JqGridData<MicroclimateListModel> microclimateListData(JqGridParam jParam, ListParamModel param) {
        // Microclimate rows come from microclimatePage, using the standard two-argument call.
        PageInfo<MicroclimateListModel> page = checkResultPageService.microclimatePage(jParam, param);
        return new JqGridData<>(page, jParam);
    }
    /**
     * 新风量因素
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("freshAirrateListData")
    public JqGridData<FreshAirRateListModel> freshAirrateListData(JqGridParam jParam, ListParamModel param) {
        // Route freshAirrate, lowercase r, is backed by freshAirRatePage.
        PageInfo<FreshAirRateListModel> page = checkResultPageService.freshAirRatePage(jParam, param);
        return new JqGridData<>(page, jParam);
    }
    /**
     * 风速因素
     *
     * @param jParam
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("windSpeedListData")
    public JqGridData<WindSpeedListModel> windSpeedListData(JqGridParam jParam, ListParamModel param) {
        // Wind speed rows come from windSpeedPage and use the same wrapping as the other factor
        // tables.
        PageInfo<WindSpeedListModel> page = checkResultPageService.windSpeedPage(jParam, param);
        return new JqGridData<>(page, jParam);
    }
}
