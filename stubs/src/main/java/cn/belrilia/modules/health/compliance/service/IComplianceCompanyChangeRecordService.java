// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceCompanyChangeRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.compliance.vo.CompliantRecordTypeVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 合规变更记录 */
public interface IComplianceCompanyChangeRecordService {
    List<CompliantRecordTypeVo> getRecordTypeList();
    PageInfo<ComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam, ComplianceCompanyRecordParam recordParam);
    List<ComplianceCompanyRecordVo> getObjectionProcess(ComplianceCompanyRecordParam recParam);
    List<ComplianceCompanyRecordVo> getApplyProcess(ComplianceCompanyRecordParam recParam);
    PageInfo<ComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId);
}
