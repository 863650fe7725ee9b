// Stand-in for cn.belrilia.fwgj.provider.third.IThirdGjCheckProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.provider.third;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;

public interface IThirdGjCheckProviderService {
    JqGridData<RiskReformGjListVo> getGjReformListData(RiskReformGjSearch param);
}
