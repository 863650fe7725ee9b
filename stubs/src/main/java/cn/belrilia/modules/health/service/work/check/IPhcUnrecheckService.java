// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcUnrecheckService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;
import com.github.pagehelper.PageInfo;

public interface IPhcUnrecheckService {
    PageInfo<PhcPhysicalCheckRecheckInfo> getUnrecheckPage(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param);
    PhcPhysicalCheck addRecheckInfo(Long checkId, String ids, Long cid, Long staffId, Integer reCheckType);
    void setIsFinishByInfo(PhcUnrecheck data, Long updateBy);
}
