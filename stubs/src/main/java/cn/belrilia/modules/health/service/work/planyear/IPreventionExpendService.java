// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPreventionExpendService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import com.github.pagehelper.PageInfo;

public interface IPreventionExpendService {
    PageInfo<PreventionExpend> getListPageByParam(JqGridParam param, PreventionExpend search);
    PageInfo<PreventionExpend> getListPage(JqGridParam param, PreventionExpend search);
    PreventionExpend addWithFile(PreventionExpend info, Long cid, Long staffId, Long[] fileIds);
    PreventionExpend updateWithFile(PreventionExpend info, Long cid, Long staffId, Long[] fileIds);
    PreventionExpend getById(Long id);
    void delete(PreventionExpend info, Long staffId);
}
