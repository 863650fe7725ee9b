// Stand-in for cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import com.github.pagehelper.PageInfo;
import java.util.List;
import cn.belrilia.modules.datacentre.entity.Company;

/** 防护用品发放 */
public interface IProtectEquipIssueRecordService {
    Integer getLastTwoYearsCompletedNum(Long cid);
    List<Integer> getAllRecordYearBySearch(Long cid);
    PageInfo<ProtectEquipIssueRecord> getPagesIssueRecordBySearchModel(JqGridParam param, ProtectEquipIssueRecord searchModel);
    ProtectEquipIssueRecord getById(Long id);
    void deleteByIds(List<Long> ids, Long staffId);
    ProtectEquipIssueRecord cloneRecord(Long id, Long staffId);
    ProtectEquipIssueRecord addRecordByCheck(ProtectEquipIssueRecord record);
    ProtectEquipIssueRecord saveOrSubmitRecord(ProtectEquipIssueRecord record, Integer changeState);
    String verifyData(ProtectEquipIssueRecord searchModel);
    void changeRecordReportType(Long id, Integer reportType, Long staffId);
    Long setTermination(ProtectEquipIssueRecord record, Long staffId, Company company);
}
