// Stand-in for cn.belrilia.services.wanda.api.service.IWandaDictionaryService, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.service;

import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import java.util.Map;

public interface IWandaDictionaryService {
    Map<String, WandaDictValue> getAllWandRiskFactorByCache();
    Map<String, String> getDictValueByCodeCache(Long dictId);
}
