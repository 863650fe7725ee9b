// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;

public interface ILiteArchiveFilePersonalService {
    LiteArchiveFilePersonal getLiteArchiveFilePersonalByStaffId(Long staffId);
}
