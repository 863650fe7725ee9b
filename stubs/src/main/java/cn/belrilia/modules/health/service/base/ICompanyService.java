// Stand-in for cn.belrilia.modules.health.service.base.ICompanyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base;

import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.datacentre.entity.Company;

public interface ICompanyService {
    Company getByName(String name, String isActualize);
    void updateReport();
    PageInfo<RecordOperationLogVo> getIndustryHisList(JqGridParam page, Long cid);
    Company getById(Long id);

    Company getCompanyById(Long id);
}
