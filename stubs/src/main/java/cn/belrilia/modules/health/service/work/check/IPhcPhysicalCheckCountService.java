// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPhcPhysicalCheckCountService {
    PageInfo<PhcDiseaserConfirmedDetail> getConfirmedPageByQuery(JqGridParam param, PhcDiseaserUnProcessParam query);
    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam query);
}
