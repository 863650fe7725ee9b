// Stand-in for cn.belrilia.services.hfi.api.service.ICheckResultPageService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;
import cn.belrilia.services.hfi.api.entity.RayDevice;
import cn.belrilia.services.hfi.api.entity.RaySourceDevice;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.model.result.BiologicalListModel;
import cn.belrilia.services.hfi.api.model.result.ChemicalListModel;
import cn.belrilia.services.hfi.api.model.result.DustListModel;
import cn.belrilia.services.hfi.api.model.result.FreshAirRateListModel;
import cn.belrilia.services.hfi.api.model.result.HandTranSmittedListModel;
import cn.belrilia.services.hfi.api.model.result.HighFrequencyListModel;
import cn.belrilia.services.hfi.api.model.result.HighTemperatureListModel;
import cn.belrilia.services.hfi.api.model.result.IlluminancyListModel;
import cn.belrilia.services.hfi.api.model.result.IonizingRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.LaserRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.ListParamModel;
import cn.belrilia.services.hfi.api.model.result.MicroclimateListModel;
import cn.belrilia.services.hfi.api.model.result.MicrowaveRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.NoiseListModel;
import cn.belrilia.services.hfi.api.model.result.PowerFrequencyListModel;
import cn.belrilia.services.hfi.api.model.result.RadiateRiskListModel;
import cn.belrilia.services.hfi.api.model.result.UltrahighFrequencyRadiationListModel;
import cn.belrilia.services.hfi.api.model.result.UltravioletLightListModel;
import cn.belrilia.services.hfi.api.model.result.WindSpeedListModel;
import com.github.pagehelper.PageInfo;
import java.util.List;


public interface ICheckResultPageService {
    PageInfo<BiologicalListModel> biologicalPage(JqGridParam jParam, ListParamModel param);
    PageInfo<ChemicalListModel> chemicalPage(JqGridParam jParam, ListParamModel param);
    PageInfo<DustListModel> dustPage(JqGridParam jParam, ListParamModel param);
    PageInfo<FreshAirRateListModel> freshAirRatePage(JqGridParam jParam, ListParamModel param);
    PageInfo<HandTranSmittedListModel> handTranSmittedPage(JqGridParam jParam, ListParamModel param);
    PageInfo<HighFrequencyListModel> highFrequencyPage(JqGridParam jParam, ListParamModel param);
    PageInfo<HighTemperatureListModel> highTemperaturePage(JqGridParam jParam, ListParamModel param);
    PageInfo<IlluminancyListModel> illuminancyPage(JqGridParam jParam, ListParamModel param);
    PageInfo<LaserRadiationListModel> laserRadiationPage(JqGridParam jParam, ListParamModel param);
    PageInfo<MicroclimateListModel> microclimatePage(JqGridParam jParam, ListParamModel param);
    PageInfo<MicrowaveRadiationListModel> microwaveRadiationPage(JqGridParam jParam, ListParamModel param);
    PageInfo<NoiseListModel> noisePage(JqGridParam jParam, ListParamModel param);
    PageInfo<PowerFrequencyListModel> powerFrequencyPage(JqGridParam jParam, ListParamModel param);
    PageInfo<RadiateRiskListModel> radiateRiskPage(JqGridParam jparam, ListParamModel param);
    List<IonizingRadiationListModel> rayDeviceList(Long dataId, Integer type);
    PageInfo<UltrahighFrequencyRadiationListModel> ultrahighFrequencyRadiationPage(JqGridParam jParam, ListParamModel param);
    PageInfo<UltravioletLightListModel> ultravioletLightPage(JqGridParam jParam, ListParamModel param);
    PageInfo<WindSpeedListModel> windSpeedPage(JqGridParam jParam, ListParamModel param);
    PageInfo<RayDevice> ionizingRadiationPage(Long arg0, Integer arg1, Integer arg2);
    PageInfo<RaySourceDevice> ionizingRadiationSourcePage(Long arg0, Integer arg1, Integer arg2);
}
