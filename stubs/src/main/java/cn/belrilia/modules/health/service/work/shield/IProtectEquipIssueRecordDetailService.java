// Stand-in for cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import java.util.List;

/** 台账明细 */
public interface IProtectEquipIssueRecordDetailService {
    PageInfo<ProtectEquipIssueRecordDetail> getPageRecordDetailListBySearchModel(JqGridParam param, ProtectEquipIssueRecordDetail detail);
    ProtectEquipIssueRecordDetail addOrUpdate(ProtectEquipIssueRecordDetail detail, Long staffId);
    ProtectEquipIssueRecordDetail getById(Long id);
    void delete(ProtectEquipIssueRecordDetail detail, Long staffId);
    List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord param);
}
