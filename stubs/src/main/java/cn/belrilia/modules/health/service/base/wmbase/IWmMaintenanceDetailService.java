// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.*;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IWmMaintenanceDetailService {
    PageInfo<WmMaintenanceDetail> getListItemList(JqGridParam param, Boolean isComplete);
    WmMaintenanceDetail add(WmMaintenanceDetail detail, Long staffId, Long cid);
    WmMaintenanceDetail getById(Long id);
    void update(WmMaintenanceDetail detail, Long staffId);
    void delete(WmMaintenanceDetail detail, Long staffId);
    List<WmMaintenanceDetail> getList(Long cid, boolean isComplete);
}
