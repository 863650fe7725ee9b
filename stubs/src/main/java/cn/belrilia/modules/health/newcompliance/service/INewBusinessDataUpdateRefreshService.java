// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import java.util.List;
import java.util.Map;

/** 业务数据变更后排队刷新合规指标（新版） */
public interface INewBusinessDataUpdateRefreshService {
    void exeBussinessDataUpdateTaskByCid(Long cid);
    void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cids);
    void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, NewComplianceCodeEnum... codes);
}
