// Stand-in for cn.belrilia.services.hfi.api.service.ICheckResultParseService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import java.util.List;

public interface ICheckResultParseService {
    List<CheckRecordFileVo> queryCheckRecordFileVos(CheckResultParseQueryModel model);
}
