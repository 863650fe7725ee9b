// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyExitItemService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 合规退出项 */
public interface INewComplianceCompanyExitItemService {
    PageInfo<NewComplianceCompanyExitItemRecordVo> getRecordDataPage(JqGridParam pageParam, NewComplianceCompanyExitItemRecord record);
    List<NewComplianceCompanyExitItemVo> getItemByComplianceIdAndType(Long complianceId, Integer type);
    List<NewComplianceCompanyExitItem> queryHasExititems(Long complianceId);
    void syncExitItem(List<Long> cids);
}
