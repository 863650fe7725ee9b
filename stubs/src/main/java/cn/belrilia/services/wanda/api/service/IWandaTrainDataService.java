// Stand-in for cn.belrilia.services.wanda.api.service.IWandaTrainDataService, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.service;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.services.wanda.api.entity.WandaTrainData;

/** 万达培训服务的培训数据 */
public interface IWandaTrainDataService {
    LayUiResponseResult<WandaTrainData> listPage(SearchParam param);
    WandaTrainData getById(Long id);
    void mitigatingRisks(String staffComCode);
}
