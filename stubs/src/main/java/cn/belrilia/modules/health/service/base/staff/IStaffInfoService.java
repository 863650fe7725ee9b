// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.enums.staff.StaffListHeaderEnum;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import java.util.Map;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;

public interface IStaffInfoService {
    StaffInfo getStaffInfoWithStaffBasicWorkById(Long id);
    Integer getStaffInfoCountByCid(Long cid);
    StaffInfo addStaffInfoSubmit(StaffInfo staff);
    String getStaffBasicInfoRealNameByStaffId(Long staffId);
    StaffInfo getStaffInfoDetailById(Long id);
    String getStaffNameByStaffId(Long staffId);
    StaffInfo getById(Long id);
    List<Long> getStaffIdWithArchive(Long cid, List<Long> staffIds);
    PageInfo<StaffShowInfo> getStaffInfoListBySearchParam(StaffInfoSearchParam param);
    Integer getStaffCount(StaffInfoSearchParam param);
    List<StaffHeaderSet> getStaffHeaderSetsByCid(Long cid, StaffListHeaderEnum[] headers, Boolean isThirdParty, Long loginStaffId);
    void submitStaffHeaderSets(Boolean isThirdParty, Long cid, String headerValues, Long loginStaffId);
    void deleteStaffInfoById(Long staffInfoId, Long loginStaffId, String deleteReason);
    PageInfo<StaffInfo> getOperateRecords(Long cid, JqGridParam page);
    List<String> getOtherCompany(Long cid);
    StaffInfo addNewStaffInfoSubmit(StaffInfo staffInfo);
    StaffInfo addNewStaffInfoSubmitV24(StaffInfo staffInfo);
    void editStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId);
    void editNewStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId, Long cid);
    void editNewStaffInfoSubmitV24(StaffInfo staffInfo, Long loginStaffId, Long cid, String operationType, Integer operationSelect);
    ComplianceStaffInfoVo getStaffTrainByStaffId(Long staffId);
    StaffBasicVo getBasicInfo(Long staffBasicId);
    List<StaffDoseMonitorDataModel> getDoseMonitorData(String realName, String idCard, Long cid);
    void setWorkStatus(Long staffWorkRoleId, Long staffId, Long cid, Byte status, Long loginStaffId);
    void changeToThirdCompanyPerson(BatchStafffWorkVo vo);
    void changeThird2SelfPerson(BatchStafffWorkVo vo);
    PageInfo<StaffExistChangeVo> getListDataExistChange(StaffInfoSearchParam param);
    List<String> getlistDataStaffWorkName(StaffInfoSearchParam param);
    Boolean importStaffExcelFormatIsRight(String ossfile, Boolean isThirdParty, Byte outsource);
    StaffBasicVo getStaffBasicInfoById(Long staffId);
    List<StaffInfo> getStaffInfosByOrgId(Long cid, Long orgId, String searchKey);
    PageInfo<StaffAbnormalInfo> complianceStaffAbnormalListPage(JqGridParam param, Long cid, String keyword);
    void setPhcPhysicalCheckStaffWorkStatus(List<Long> cidList);
    void mergeStaffInfo(Long cid);
    void improveWorkTime(List<Long> cids);
    void improveWorkTimeByCompliance(List<Long> cids);
    List<StaffInfoExcelImportVo> getStaffBatchInfoFromExcelWithMoreCom(String ossfile);
    List<StaffInfoExcelImportVo> batchStaffDataStaffInfoExcel(List<StaffInfoExcelImportVo> list, Long loginStaffId, Long cid);
    List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcelV210(List<StaffInfoExcelImportVo> list, Long loginStaffId);
    Integer getStaffOnWorkCountByCid(Long cid);
    String getStaffNameIncludeDelStatusByStaffId(Long staffId);
    List<StaffInfo> getAllByCid(Long cid);
    Integer getStaffCountByCid(Long cid, Boolean isThirdParty);
    String getStaffNameIncludeDelStatusAndDepByStaffId(Long staffId);
    Map<Long, Map<Long, StaffDocInfoVo>> getStaffDocInfoVoMap(Map<Long, List<Long>> cidAndStaffIds);
    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(Long cid);
    List<StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(int year, Long cid);
}
