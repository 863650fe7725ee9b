// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;

public interface IHarmfactorWorkService {
    List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId);
    Integer getOccupationalStaffNumByCid(Long cid);
    List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(Long cid, Long workId, Date endTime);
    Integer countHarmNumByCid(Long cid);
    String getHarmNamesByWork(Long cid, Long workId, String spliter);
}
