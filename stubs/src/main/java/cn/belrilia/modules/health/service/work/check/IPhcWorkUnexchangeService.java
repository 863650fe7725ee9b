// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;
import com.github.pagehelper.PageInfo;

public interface IPhcWorkUnexchangeService {
    PageInfo<PhcWorkUnexchangeInfo> getUnexchangePage(JqGridParam gparam, PhcWorkUnexchangeParam param);
    PhcWorkUnexchange getDetailById(Long id);
    void setIsFinishByIds(String ids, Boolean isFinish, Long updateBy);
    void updateChangeInfo(PhcWorkUnexchange data, Long updateBy);
}
