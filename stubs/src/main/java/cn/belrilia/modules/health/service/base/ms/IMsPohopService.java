// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsPohopService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IMsPohopService {
    PageInfo<MsPohop> getMsPohopListByGridParam(JqGridParam param);
    MsPohop getById(Long id);
    void addMsPohop(Long cid, Long staffId, MsPohop pohop);
    void updateMsPohop(Long cid, Long staffId, MsPohop pohop);
    void delWithHis(MsPohop pohop, Long staffId, Long cid);
    List<MsPohop> getMsPohopList(Long cid);
}
