// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceCompanyExitItemService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 合规退出项 */
public interface IComplianceCompanyExitItemService {
    PageInfo<ComplianceCompanyExitItemRecordVo> getRecordDataPage(JqGridParam pageParam, ComplianceCompanyExitItemRecord record);
    List<ComplianceCompanyExitItemVo> getItemByComplianceIdAndType(Long complianceId, Integer type);
    List<ComplianceCompanyExitItem> queryHasExititems(Long complianceId);
    void syncExitItem(List<Long> cids);
}
