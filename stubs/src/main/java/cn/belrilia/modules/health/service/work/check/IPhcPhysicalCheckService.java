// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import java.util.List;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import java.util.Map;

public interface IPhcPhysicalCheckService {
    Map<Integer, Map<String, Integer>> getCheckTypeNum(PhcPhysicalCheckParam param);
    Integer getCheckNumByCid(Long cid, Integer year);

    List<Long> getThirdOrgIdByYear(Long cid, int year);
    List<Long> getInstitutionalQualificationFileIdsByCidAndYear(Long cid, Long year);
    List<HealthCheckArchiveFileVo> queryHealthArchiveVo(Long cid, Integer year);
    List<HealthCheckArchiveStaffGroup> queryHealthCheckArchiveStaffInfoGroup(Long cid);
}
