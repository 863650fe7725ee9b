// Stand-in for cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import com.github.pagehelper.PageInfo;

public interface ISupervisePhcPhysicalOdService {
    Integer getCheckNum(PhcThirdOccupationalDiseaserParamVo param);
    PageInfo<PhcThirdOccupationalDiseaserVo> checkJdInfos(JqGridParam gparam, PhcThirdOccupationalDiseaserParamVo param);
}
