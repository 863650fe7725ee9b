// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;

/** 业务数据变更后排队刷新合规指标（新版） */
public interface INewBusinessDataUpdateRefreshService {
    void addBusinessDataUpdateMsg(Long cid, Long businessId, NewComplianceCodeEnum... codes);
}
