// Stand-in for the back-end IDeviceListViewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class DeviceListViewServiceImpl implements IDeviceListViewService {

    /** 企业设备：附加条件 onlyCommonly=1（只取常用）、typePid（大类）；searchKey 按名称包含 */
    @Override
    public PageInfo<DeviceListView> getDeviceInfoItemList(JqGridParam param) {
        List<DeviceListView> rows = MemoryStore.list(DeviceListView.class, d -> Scope.of(d, param.getCid()) && Scope.like(d.getName(), param.getSearchKey())
                && param.getPostDatas().stream().allMatch(c -> matches(d, c))).stream().map(d -> MemoryStore.copyOf(DeviceListView.class, d.getId())).toList();
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    private static boolean matches(DeviceListView d, ParamSeachFieldVO<Object> c) {
        return switch (c.getSearchField()) {
            case "onlyCommonly" -> !"1".equals(c.getSearchValue()) || Boolean.TRUE.equals(d.getIsCommonly());
            case "typePid" -> c.getSearchValue().equals(String.valueOf(d.getTypePid()));
            default -> true;
        };
    }
}
