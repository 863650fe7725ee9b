// Stand-in for cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import com.github.pagehelper.PageInfo;

public interface ITrusteeshipInfoService {
    TrusteeshipInfo getById(Long id);
    PageInfo<TrusteeshipInfoVo> getTrusteeshipList(JqGridParam param, TrusteeshipInfoParam query);
    TrusteeshipInfoQueryVo getTrusteeshipInfoVoById(Long id);
    TrusteeshipInfo getDetailInfoById(Long id);
}
