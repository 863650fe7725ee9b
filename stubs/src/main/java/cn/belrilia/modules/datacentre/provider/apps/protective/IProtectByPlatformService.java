// Stand-in for cn.belrilia.modules.datacentre.provider.apps.protective.IProtectByPlatformService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.model.apps.protective.HearingProtectionModel;

public interface IProtectByPlatformService {
    HearingProtectionModel getResult(Double noiseStrength, Integer valType);
}
