// Stand-in for cn.belrilia.fwgj.provider.company.IThirdGjCheckProviderToCompany, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.provider.company;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.fwgj.model.vo.third.CheckRecordVo;
import cn.belrilia.fwgj.model.vo.check.CheckVo;
import cn.belrilia.fwgj.model.vo.check.ReformListVo;
import java.util.Date;
import java.util.List;

public interface IThirdGjCheckProviderToCompany {
    JqGridData<CheckRecordVo> listCheckInfoForCompany(Long cid, Long customerId, Date beginTime, Date endTime);
    CheckVo getCheckSummaryInfoForCompany(Long checkInfoId);
    List<ReformListVo> getCheckReformList(Long checkInfoId);
}
