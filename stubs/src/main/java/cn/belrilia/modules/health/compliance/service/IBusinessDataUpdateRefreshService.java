// Stand-in for cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;

public interface IBusinessDataUpdateRefreshService {
    void addBusinessDataUpdateMsg(Long cid, Long staffId, ComplianceCodeEnum code);
}
