// Stand-in for cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.occriskfactor;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

public interface IOccupationalRiskFactorsService {
    OccupationalRiskFactors getById(Long id);
}
