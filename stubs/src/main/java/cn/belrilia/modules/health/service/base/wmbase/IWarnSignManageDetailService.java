// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.*;
import com.github.pagehelper.PageInfo;

public interface IWarnSignManageDetailService {
    PageInfo<WarnSignManageDetail> getPageSignManageDetailListBySearchModel(JqGridParam param, WarnSignManageDetail searchModel);
    WarnSignManageDetail addOrUpdate(WarnSignManageDetail detail, Long staffId);
    WarnSignManageDetail getById(Long id);
    void delete(WarnSignManageDetail detail, Long staffId);
}
