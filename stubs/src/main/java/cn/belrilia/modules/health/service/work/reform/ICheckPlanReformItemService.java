// Stand-in for cn.belrilia.modules.health.service.work.reform.ICheckPlanReformItemService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;
import com.github.pagehelper.PageInfo;

public interface ICheckPlanReformItemService {
    CheckPlanReformItem getCheckPlanReformItemByResultId(Long resultId);
    PageInfo<CheckPlanReformItemVo> page(JqGridParam jparam, Long cid, Long itemId);
}
