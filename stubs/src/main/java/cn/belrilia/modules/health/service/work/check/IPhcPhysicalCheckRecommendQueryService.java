// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendQueryService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendQuery;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPhcPhysicalCheckRecommendQueryService {
    Integer unExportCount(Long cid);
    PhcPhysicalCheckRecommendQuery query(PhcPhysicalCheckRecommendQuery query);
    PhcPhysicalCheckRecommendQuery insertOrUpdate(PhcPhysicalCheckRecommendQuery query, Long staffId, Long cid);
    List<PhcPhysicalCheckRecommendQuery> exportAll(Long cid);
    PageInfo<PhcPhysicalCheckRecommendQuery> page(JqGridParam gparam, Long cid);
}
