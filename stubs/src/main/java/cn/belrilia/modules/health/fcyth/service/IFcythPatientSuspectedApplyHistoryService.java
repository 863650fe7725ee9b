// Stand-in for cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyHistoryService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.service;

import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;
import cn.belrilia.common.framework.jqgrid.JqGridParam;

public interface IFcythPatientSuspectedApplyHistoryService {
    PageInfo<FcythPatientSuspectedApplyHistory> historyList(Long patientId, JqGridParam param);
}
