// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyChangeRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantRecordTypeVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 合规变更记录 */
public interface INewComplianceCompanyChangeRecordService {
    List<NewCompliantRecordTypeVo> getRecordTypeList();
    PageInfo<NewComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam, NewComplianceCompanyRecordParam recordParam);
    List<NewComplianceCompanyRecordVo> getObjectionProcess(NewComplianceCompanyRecordParam recParam);
    List<NewComplianceCompanyRecordVo> getApplyProcess(NewComplianceCompanyRecordParam recParam);
    PageInfo<NewComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId);
}
