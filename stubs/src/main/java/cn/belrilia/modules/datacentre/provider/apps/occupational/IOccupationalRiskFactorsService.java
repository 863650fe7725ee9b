// Stand-in for cn.belrilia.modules.datacentre.provider.apps.occupational.IOccupationalRiskFactorsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.apps.occupational;

import java.util.List;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.apps.protective.NoiseModel;
import cn.belrilia.modules.datacentre.model.apps.protective.HighTempModel;
import cn.belrilia.modules.datacentre.model.apps.protective.LaserModel;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitVibration;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitLitteWave;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitUltravioletRay;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitFreqPowerField;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitSuperHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitWorkInPit;

/** 数据中心的职业接触限值（与健康模块的同名接口不同） */
public interface IOccupationalRiskFactorsService {
    List<HarmModel> getListByType(String type);
    NoiseModel getNoise();
    HighTempModel getHighTemp();
    LaserModel getLaser();
    List<LimitVibration> getVibration();
    List<LimitLitteWave> getLitteWave();
    List<LimitUltravioletRay> getUltravioletRay();
    List<LimitFreqPowerField> getFreqPowerField();
    List<LimitHighFreq> getHighFreq();
    List<LimitSuperHighFreq> getSuperHighFreq();
    List<LimitWorkInPit> getWorkInPit();
}
