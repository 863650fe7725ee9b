// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import java.util.List;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;

public interface IPhcPhysicalCheckDataResultService {
    Integer getSDNum(PhcPhysicalCheckAbnormalParam param);
    Integer getOCNum(PhcPhysicalCheckAbnormalParam param);
    Integer getRecheckNum(PhcPhysicalCheckAbnormalParam param);

    List<PhcDieaserUnprocessParam> getPatientDataByCid(Long cid);
}
