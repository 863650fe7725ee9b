// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import java.util.Map;
import java.util.List;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;

public interface IStaffInfoService {
    StaffInfo getStaffInfoWithStaffBasicWorkById(Long id);
    Integer getStaffInfoCountByCid(Long cid);
    StaffInfo addStaffInfoSubmit(StaffInfo staff);
    String getStaffBasicInfoRealNameByStaffId(Long staffId);
    StaffInfo getStaffInfoDetailById(Long id);
    String getStaffNameByStaffId(Long staffId);

    PageInfo<StaffShowInfo> getStaffInfoListBySearchParam(StaffInfoSearchParam param);
    Map<Long, Map<Long, StaffDocInfoVo>> getStaffDocInfoVoMap(Map<Long, List<Long>> cidAndStaffIds);
    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(Long cid);
    List<StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(int year, Long cid);
}
