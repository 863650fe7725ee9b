// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreChangeRecordV2Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2;
import com.github.pagehelper.PageInfo;

/** 合规分数变更记录（按日汇总） */
public interface INewComplianceScoreChangeRecordV2Service {
    PageInfo<NewComplianceScoreChangeRecordVoV2> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId);
}
