// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import java.util.List;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;

public interface IPhcOccupationalDiseaserService {
    Integer getSuperviseNum(PhcOccupationalDiseaserParam param);

    Integer diseaserCount(PhcOccupationalDiseaserParam param);

    List<PhcSuperviseOccupationalDiseaserVo> getSuperviseDataList(PhcOccupationalDiseaserParam param);
}
