// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmBaseListViewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.*;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IWmBaseListViewService {
    PageInfo<WmBaseListView> getWmBaseListItemList(JqGridParam param, Long areaId, Long signType, Long workId);
    List<WmBaseListView> getWmbaseListByCid(Long cid);
}
