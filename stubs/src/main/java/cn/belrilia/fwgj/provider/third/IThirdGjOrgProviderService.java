// Stand-in for cn.belrilia.fwgj.provider.third.IThirdGjOrgProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.provider.third;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.fwgj.model.vo.company.CompanyGjOrjListVo;
import cn.belrilia.fwgj.model.param.company.GjOrjSearchParam;

public interface IThirdGjOrgProviderService {
    JqGridData<CompanyGjOrjListVo> listOrjByCompanyAreaId(GjOrjSearchParam param);
}
