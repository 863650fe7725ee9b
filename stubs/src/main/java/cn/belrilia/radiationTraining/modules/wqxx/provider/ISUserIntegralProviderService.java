// Stand-in for cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;

public interface ISUserIntegralProviderService {
    Long getSysUserIdByIdCard(String idCard);
}
