// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IMsInfoService {
    PageInfo<MsInfo> getMsInfoListByGridParam(JqGridParam param);
    List<MsInfo> getMsInfoList(Long cid);
    List<MsInfo> getUploadCount(List<Long> cids);
}
