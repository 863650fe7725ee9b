// Stand-in for cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import com.github.pagehelper.PageInfo;

public interface IHcCheckResultCollectDataService {
    PageInfo<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmIdPage(JqGridParam param, Long hcId, Long harmId);
    PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNamesByPage(JqGridParam param, Long cid, Long hcId);
}
