// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsOtherService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.ms.MsOther;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IMsOtherService {
    PageInfo<MsOther> getMsOtherListByGridParam(JqGridParam param);
    MsOther getById(Long id);
    MsOther addWithHis(MsOther info, Long staffId, Long cid);
    void updateWithHis(MsOther info, Long staffId, Long cid);
    void deleteWithHis(MsOther info, Long staffId, Long cid);
    List<MsOther> getMsOtherListByCid(Long cid);
}
