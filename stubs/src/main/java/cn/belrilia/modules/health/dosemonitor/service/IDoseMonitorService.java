// Stand-in for cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.dosemonitor.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;
import com.github.pagehelper.PageInfo;

public interface IDoseMonitorService {
    Long countDoseMonitorPersons(DoseMonitorParam param);

    PageInfo<DoseMonitorModel> pageDoseMonitorByCid(JqGridParam jqGridParam, DoseMonitorParam param);

    DoseMonitor getById(Long id);

    PageInfo<DoseMonitorDataModel> pageDoseMonitorDataDetail(JqGridParam jqGridParam, DoseMonitorDataParam param);
}
