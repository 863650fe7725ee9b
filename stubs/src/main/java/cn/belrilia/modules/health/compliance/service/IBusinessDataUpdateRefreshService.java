// Stand-in for cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;

public interface IBusinessDataUpdateRefreshService {
    void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, ComplianceCodeEnum[] codes);
}
