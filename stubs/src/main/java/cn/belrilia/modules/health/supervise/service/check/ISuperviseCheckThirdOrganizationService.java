// Stand-in for cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.check.project.*;
import com.github.pagehelper.PageInfo;

public interface ISuperviseCheckThirdOrganizationService {
    PageInfo<CheckDataInfo> pageCheckData(JqGridParam jparam, PageCheckDataParam param);
    CheckDataResultInfo getCheckResultInfo(Long id);
}
