/*
 * Harm-factor limit-value query tool backed by two remote services. listData fetches every hazard
 * matching the search model from the platform service and sorts those whose blend name is among
 * the logged-in company's harm factors to the front. It then pages the list in memory for jqGrid.
 * getFactorByType returns the factors of one type as JSON. Each dialog handler loads one set of
 * physical-factor limits from the occupational service into the model and then names its dialog
 * view.
 */
package cn.belrilia.web.controller.apptool;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.datacentre.model.apps.protective.HighTempModel;
import cn.belrilia.modules.datacentre.model.apps.protective.LaserModel;
import cn.belrilia.modules.datacentre.model.apps.protective.NoiseModel;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitFreqPowerField;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitLitteWave;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitSuperHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitUltravioletRay;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitVibration;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitWorkInPit;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmSeachModel;
import cn.belrilia.modules.datacentre.provider.apps.occupational.IOccupationalRiskFactorsService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformService;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/appTool/limitValue")
public class HarmFactorLimitValueQueryController extends AppToolBaseController {

    /**
     * Platform risk-factor service pinned to version 1.0.0; only listData uses it.
     */
    @DubboReference(version = "1.0.0")
    private IRiskFactorsProvideByPlatformService riskFactorsProvideByPlatformService;

    /**
     * Occupational risk-factor service pinned to version 3.2.0. This is the datacentre provider
     * interface, a different type from the same-named health service used in
     * ApplicationToolController.
     */
    @DubboReference(version = "3.2.0")
    private IOccupationalRiskFactorsService riskFactorsService;


    @RequestMapping(method = RequestMethod.GET, value = "/index")
    public String index(ModelMap ms) {
        return "/apptool/limitValue";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/other")
    public String other(ModelMap ms) {
        return "/apptool/otherLimitValue";
    }

    @RequestMapping(value = "/listData")
    @ResponseBody
    public JqGridData<HarmModel> listData(JqGridParam param, HarmSeachModel harmSeachModel) {
        // One page of Integer.MAX_VALUE rows fetches the full match set, so the ranking covers all
        // hazards rather than a single page.
        harmSeachModel.setPage(1);
        harmSeachModel.setPageSize(Integer.MAX_VALUE);
        PageInfo<HarmModel> pageInfo = riskFactorsProvideByPlatformService.getHazardListByHXFC(harmSeachModel);
        Set<String> harms = getComHarm();
        List<HarmModel> list = pageInfo.getList();
        // Ranks by blend name rather than name: a hazard whose blend name is a company harm sorts
        // before one whose name is not. Hazards in the same group compare equal and, since
        // List.sort is stable, keep the provider's order. For example, provider order [X, Y, Z]
        // with only Z a company harm becomes [Z, X, Y].
        list.sort((o1, o2) -> {
            if (harms.contains(o1.getBlendName()) && harms.contains(o2.getBlendName())) {
                return 0;
            }
            if (harms.contains(o1.getBlendName())) {
                return -1;
            }
            if (harms.contains(o2.getBlendName())) {
                return 1;
            }
            return 0;
        });

        // The grid's requested page and rows are applied to the sorted list here, after the full
        // fetch.
        return new JqGridData<>(PageUtil.getPageInfo(list,param.getPage(), param.getRows()), param);
    }

    @RequestMapping(value = "/getFactorByType")
    @ResponseBody
    public ResponseData<List<HarmModel>> getFactorByType(String type) {
        // type is passed through unchanged, and the service's list is set as the result without
        // any checks.
        List<HarmModel> listByType = riskFactorsService.getListByType(type);
        ResponseData<List<HarmModel>> data = new ResponseData<>();
        data.setResult(listByType);
        return data;
    }

    @RequestMapping(method = RequestMethod.GET, value = "/isNull")
    public String nullDialog(ModelMap model) {
        // Returns the empty-dialog view only; nothing is loaded.
        return "/apptool/limit_dialog/isNull";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/noiseDialog")
    public String noiseDialog(ModelMap model) {
        // Noise, high temperature and laser each load a single model object under their own
        // attribute name.
        NoiseModel noise = riskFactorsService.getNoise();
        model.addAttribute("noise",noise);
        return "/apptool/limit_dialog/noise";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/highTemDialog")
    public String highTemDialog(ModelMap model) {
        HighTempModel highTemp = riskFactorsService.getHighTemp();
        model.addAttribute("highTemp",highTemp);
        return "/apptool/limit_dialog/highTemperature";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/vibrationDialog")
    public String vibrationDialog(ModelMap model) {
        // The list dialogs all use the attribute name "list", so each view reads the same key and
        // only the element type differs.
        List<LimitVibration> list = riskFactorsService.getVibration();
        model.addAttribute("list",list);
        return "/apptool/limit_dialog/vibration";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/laserDialog")
    public String laserDialog(ModelMap model) {
        LaserModel laser = riskFactorsService.getLaser();
        model.addAttribute("laser",laser);
        return "/apptool/limit_dialog/laser";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/liteWaveDialog")
    public String liteWaveDialog(ModelMap model) {
        List<LimitLitteWave> list = riskFactorsService.getLitteWave();
        model.addAttribute("list",list);
        return "/apptool/limit_dialog/liteWave";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/ultravioletRayDialog")
    public String ultravioletRayDialog(ModelMap model) {
        List<LimitUltravioletRay> list = riskFactorsService.getUltravioletRay();
        model.addAttribute("list",list);
        return "/apptool/limit_dialog/ultravioletRay";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/freqPowerFieldDialog")
    public String freqPowerFieldDialog(ModelMap model) {
        List<LimitFreqPowerField> list = riskFactorsService.getFreqPowerField();
        model.addAttribute("list",list);
        return "/apptool/limit_dialog/freqPowerField";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/highFreqDialog")
    public String highFreqDialog(ModelMap model) {
        List<LimitHighFreq> list = riskFactorsService.getHighFreq();
        model.addAttribute("list",list);
        return "/apptool/limit_dialog/highFreq";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/superHighFreqDialog")
    public String superHighFreqDialog(ModelMap model) {
        List<LimitSuperHighFreq> list = riskFactorsService.getSuperHighFreq();
        model.addAttribute("list",list);
        return "/apptool/limit_dialog/superHighFreq";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/workInPitDialog")
    public String workInPitDialog(ModelMap model) {
        List<LimitWorkInPit> list = riskFactorsService.getWorkInPit();
        model.addAttribute("list",list);
        return "/apptool/limit_dialog/workInPit";
    }

}
