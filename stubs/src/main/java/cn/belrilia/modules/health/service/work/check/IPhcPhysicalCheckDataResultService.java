// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;

public interface IPhcPhysicalCheckDataResultService {
    Integer getSDNum(PhcPhysicalCheckAbnormalParam param);
    Integer getOCNum(PhcPhysicalCheckAbnormalParam param);
    Integer getRecheckNum(PhcPhysicalCheckAbnormalParam param);

    java.util.List<cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo> getConfirmedCheckList(cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam param);
}
