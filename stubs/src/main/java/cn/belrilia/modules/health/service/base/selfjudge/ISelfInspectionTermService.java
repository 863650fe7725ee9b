// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;

/** 自查条目定义 */
public interface ISelfInspectionTermService {
    SelfInspectionTerm getByTermNoAndFlag(Integer termNo, Integer flag);
}
