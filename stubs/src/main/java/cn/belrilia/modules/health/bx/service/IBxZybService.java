// Stand-in for cn.belrilia.modules.health.bx.service.IBxZybService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.bx.model.ZybCountUpdateVo;
import java.util.List;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.bx.model.BxZybDetailVo;
import cn.belrilia.modules.health.vo.work.check.OccPatientVo;

public interface IBxZybService {
    PageInfo<BxZybVo> getZybPatientList(FcythSearchParam param, Integer type);
    List<ZybCountUpdateVo> getZybStaffCount(StaffInfoSearchParam param);
    List<ZybCountUpdateVo> getZybCountUpdateLog(FcythSearchParam param);
    PageInfo<OccPatientVo> getPatientList(FcythSearchParam param);
    BxZybDetailVo getZybPatientDetailById(FcythSearchParam param);
}
