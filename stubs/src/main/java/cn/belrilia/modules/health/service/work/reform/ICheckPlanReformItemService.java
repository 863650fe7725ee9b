// Stand-in for cn.belrilia.modules.health.service.work.reform.ICheckPlanReformItemService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;

public interface ICheckPlanReformItemService {
    CheckPlanReformItem getCheckPlanReformItemByResultId(Long resultId);
}
