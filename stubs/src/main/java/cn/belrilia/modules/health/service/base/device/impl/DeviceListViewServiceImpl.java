// Stand-in for the back-end IDeviceListViewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.enums.device.DeviceStateEnum;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备设施列表视图：设备 + 分类名称，按企业 */
@Primary
@DubboService
public class DeviceListViewServiceImpl implements IDeviceListViewService {

    public static DeviceListView view(DeviceInfo d) {
        DeviceListView v = BeanUtil.copyProperties(d, DeviceListView.class);
        DeviceType type = MemoryStore.get(DeviceType.class, d.getTypeId());
        v.setSpecial(null);
        v.setName(d.getDeviceName());
        v.setModel(d.getDeviceModel());
        v.setTypeName(type == null ? null : type.getTypeName());
        v.setTypePid(type == null ? null : type.getPid());
        v.setStateName(Arrays.stream(DeviceStateEnum.values()).filter(s -> s.getValue().equals(d.getDeviceState())).map(DeviceStateEnum::getName).findFirst().orElse(null));
        return v;
    }

    private static List<DeviceListView> views(Long cid, Predicate<DeviceListView> filter) {
        return DeviceRows.devices(cid).stream().map(DeviceListViewServiceImpl::view).filter(filter)
                .sorted(Comparator.comparing(DeviceListView::getId).reversed()).collect(Collectors.toList());
    }

    /** 附加条件：onlyCommonly 只要常用；typePid 为该分类及其下级分类；其余字段按值相等。检索关键字匹配名称或编号 */
    private static boolean matches(DeviceListView v, JqGridParam param) {
        String key = StrUtil.trimToNull(param.getSearchKey());
        for (ParamSeachFieldVO<Object> e : param.getPostDatas()) {
            String value = e.getSearchValue();
            boolean ok = "onlyCommonly".equals(e.getSearchField()) ? Boolean.TRUE.equals(v.getIsCommonly())
                    : "typePid".equals(e.getSearchField()) ? value.equals(String.valueOf(v.getTypePid())) || value.equals(String.valueOf(v.getTypeId()))
                    : Objects.equals(value, StrUtil.toStringOrNull(BeanUtil.getProperty(v, e.getSearchField())));
            if (!ok) {
                return false;
            }
        }
        return key == null || StrUtil.contains(v.getDeviceName(), key) || StrUtil.contains(v.getDeviceNo(), key);
    }

    /** 按建档年份汇总设备数，年份倒序 */
    @Override
    public PageInfo<DeviceListView> getDeviceYearData(JqGridParam param) {
        Map<String, Long> byYear = new TreeMap<>(Comparator.reverseOrder());
        byYear.putAll(DeviceRows.devices(param.getCid()).stream().collect(Collectors.groupingBy(d -> String.valueOf(DateUtil.year(d.getCreateDate())), Collectors.counting())));
        List<DeviceListView> rows = byYear.entrySet().stream().map(e -> {
            DeviceListView v = new DeviceListView();
            v.setYears(e.getKey());
            v.setDeviceNum(e.getValue().intValue());
            return v;
        }).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<DeviceListView> getDeviceInfoItemList(JqGridParam param) {
        return MemoryStore.page(views(param.getCid(), v -> matches(v, param)), param.getPage(), param.getRows());
    }

    @Override
    public DeviceListView getById(Long id) {
        DeviceInfo d = MemoryStore.get(DeviceInfo.class, id);
        return d == null ? null : view(d);
    }

    /** 一般生产设备（非防护设施） */
    @Override
    public List<DeviceListView> getGeneralDeviceList(Long cid) {
        return views(cid, v -> !Boolean.TRUE.equals(v.getIsProtection()));
    }

    @Override
    public List<DeviceListView> getProtectionDeviceList(Long cid) {
        return views(cid, v -> Boolean.TRUE.equals(v.getIsProtection()));
    }

    /** 不在该分类下的设备 */
    @Override
    public PageInfo<DeviceListView> getDeviceInfoItemListNotType(JqGridParam param, Long notTypeId) {
        return MemoryStore.page(views(param.getCid(), v -> !Objects.equals(notTypeId, v.getTypeId()) && matches(v, param)), param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<DeviceListView> getDeviceProtectionItemList(JqGridParam param) {
        return MemoryStore.page(views(param.getCid(), v -> Boolean.TRUE.equals(v.getIsProtection()) && matches(v, param)), param.getPage(), param.getRows());
    }

    private static boolean matches(DeviceListView d, ParamSeachFieldVO<Object> c) {
        return switch (c.getSearchField()) {
            case "onlyCommonly" -> !"1".equals(c.getSearchValue()) || Boolean.TRUE.equals(d.getIsCommonly());
            case "typePid" -> c.getSearchValue().equals(String.valueOf(d.getTypePid()));
            default -> true;
        };
    }
}
