// Stand-in for cn.belrilia.modules.health.service.work.informmanager.IContractInformService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.informmanager;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;

/** 合同告知（本模块仅注入） */
public interface IContractInformService {
    Long getContractInformLastNewIdByStaffIdAndWorkId(Long staffId, Long workId, Long cid, Date beginTime, Date leaveTime);
    Integer getcontractInformedCountByParam(ContractInform inform);

}
