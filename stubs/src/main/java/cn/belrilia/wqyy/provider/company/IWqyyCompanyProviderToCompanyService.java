// Stand-in for cn.belrilia.wqyy.provider.company.IWqyyCompanyProviderToCompanyService, absent outside code; only the members the web module uses.
package cn.belrilia.wqyy.provider.company;

import com.github.pagehelper.PageInfo;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

public interface IWqyyCompanyProviderToCompanyService {
    PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam param, WqyyOrganizationParam orgParam);
    WqyyOrganizationVo queryOrganizationDataById(Long organizationId);
}
