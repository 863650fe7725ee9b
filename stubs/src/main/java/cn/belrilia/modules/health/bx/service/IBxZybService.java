// Stand-in for cn.belrilia.modules.health.bx.service.IBxZybService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.model.BxZybDetailVo;
import cn.belrilia.modules.health.vo.work.check.OccPatientVo;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import com.github.pagehelper.PageInfo;

public interface IBxZybService {
    PageInfo<BxZybVo> getZybPatientList(FcythSearchParam param, Integer type);
    PageInfo<OccPatientVo> getPatientList(FcythSearchParam param);
    BxZybDetailVo getZybPatientDetailById(FcythSearchParam param);
}
