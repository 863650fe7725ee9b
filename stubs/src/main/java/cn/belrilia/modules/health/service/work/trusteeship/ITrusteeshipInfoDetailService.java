// Stand-in for cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailQueryVo;
import java.util.List;

public interface ITrusteeshipInfoDetailService {
    TrusteeshipInfoDetail getById(Long id);
    TrusteeshipInfoDetailQueryVo getDetailQueryVoByInfoId(Long infoId);
    List<TrusteeshipInfoDetail> getDetailListByTrusteeshipId(Long trusteeshipId);
    void addDetailsForInfo(Long itemNo);
}
