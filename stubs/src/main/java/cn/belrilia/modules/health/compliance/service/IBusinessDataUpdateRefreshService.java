// Stand-in for cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;

/** 业务数据变更后排队刷新合规指标 */
public interface IBusinessDataUpdateRefreshService {
    void addBusinessDataUpdateMsg(Long cid, Long businessId, ComplianceCodeEnum... codes);
}
