// Stand-in for cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import java.util.List;

/** 体检 */
public interface IPhcPhysicalCheckV3221Service {
    List<PhcPhysicalCheckV3221> getOnWorkListByCid(Long cid);
    PhcPhysicalStatisticsModel getStatisticsModel(PhcPhysicalCheckSearchVo search);

    Long getCountBySearchVo(PhcPhysicalCheckSearchVo search);
}
