// Stand-in for cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import java.util.Map;
import java.util.List;

public interface IBusinessDataUpdateRefreshService {
    void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, ComplianceCodeEnum... codes);
    void exeBussinessDataUpdateTaskByCid(Long cid);
    void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cids);
}
