// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import java.util.Map;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.work.check.vo.*;
import cn.belrilia.modules.health.entity.work.check.*;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.List;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo;

public interface IPhcPhysicalCheckService {
    Map<Integer, Map<String, Integer>> getCheckTypeNum(PhcPhysicalCheckParam param);
    Integer getCheckNumByCid(Long cid, Integer year);
    WandaDeclare getLastOneWandaDeclareByCid(Long cid);
    PageInfo<PhcPhysicalCheck> getList(JqGridParam gparam, PhcPhysicalCheckParam param);
    PageInfo<PhcPhysicalCheck> getReportPage(JqGridParam gparam, PhcPhysicalCheckParam param);
    PhcPhysicalCheck getDetailById(Long id);
    PhcPhysicalCheck insertOrUpdate(PhcPhysicalCheck check, Long cid, Long staffId);
    PhcPhysicalCheck finishedInfo(PhcPhysicalCheck check, Long cid, Long staffId);
    void deleteByIds(String ids, Long staffId, Long cid);
    void cancelByIds(String ids, Long staffId, Long cid);
    List<PhcPhysicalCheck> listDetails(PhcPhysicalCheckParam param);
    List<PhcPhysicalCheck> unreportList(PhcPhysicalCheckParam param);
    List<String> importCheckResult(List<List<String>> contents, PhcPhysicalCheckQuery param, Long cid, Long staffId);
    List<HudongSysStaffInfoVo> getAllStaffInfoListByCid(Long cid);
    PageInfo<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query);
    List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query);
    PageInfo<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query);
    List<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query);
    PageInfo<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query);
    List<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query);
    void ignoreStaff(PhcPhysicalCheckRecommendIgnored data, Long staffId, Long cid);
    PhcYearCheckInfo countYearCheckInfo(PhcYearCheckInfo params);
    PageInfo<StaffCheckCountResult> getStaffCheckPage(JqGridParam gparam, StaffCheckCountParam param);
    List<StaffCheckCountResult> getStaffCheckList(StaffCheckCountParam param);

    List<Long> getThirdOrgIdByYear(Long cid, int year);
    List<Long> getInstitutionalQualificationFileIdsByCidAndYear(Long cid, Long year);
    List<HealthCheckArchiveFileVo> queryHealthArchiveVo(Long cid, Integer year);
    List<HealthCheckArchiveStaffGroup> queryHealthCheckArchiveStaffInfoGroup(Long cid);
}
