// Stand-in for the back-end IDeviceMaintenanceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintainNum;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceVo;
import cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService;
import cn.belrilia.modules.health.vo.base.DeptDeviceMaintainNum;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.rpc.RpcContext;
import org.springframework.context.annotation.Primary;

/** 防护设施维护：saveState true 为已完成；维护涵盖的设备见 DeviceMaintenanceFence */
@Primary
@DubboService
public class DeviceMaintenanceServiceImpl implements IDeviceMaintenanceService {

    /** 副本，带负责人姓名与显示用日期 */
    private static DeviceMaintenance vo(DeviceMaintenance m) {
        DeviceMaintenance v = BeanUtil.copyProperties(m, DeviceMaintenance.class);
        StaffInfo s = MemoryStore.get(StaffInfo.class, m.getAcceptor());
        v.setAcceptorName(s == null ? null : s.getStaffName());
        v.setMainteTimeStr(m.getMainteTime() == null ? null : DateUtil.formatDate(m.getMainteTime()));
        v.setUpdateDateStr(m.getUpdateDate() == null ? null : DateUtil.formatDate(m.getUpdateDate()));
        return v;
    }

    private static List<DeviceMaintenance> rows(Long cid, Predicate<DeviceMaintenance> filter) {
        return MemoryStore.list(DeviceMaintenance.class, m -> DeviceRows.valid(m) && Objects.equals(cid, m.getCid()) && filter.test(m)).stream()
                .sorted(Comparator.comparing(DeviceMaintenance::getMainteTime, Comparator.nullsLast(Comparator.reverseOrder())))
                .map(DeviceMaintenanceServiceImpl::vo).collect(Collectors.toList());
    }

    /** 完成状态相符，且在调用方数据范围（_orgIds）内：无范围时不限，无部门的记录总在范围内 */
    private static Predicate<DeviceMaintenance> scoped(boolean finished) {
        String orgIds = RpcContext.getServerAttachment().getAttachment("_orgIds");
        List<String> orgs = StrUtil.split(orgIds, ',', true, true);
        return m -> finished == Boolean.TRUE.equals(m.getSaveState()) && (orgs.isEmpty() || m.getOrgId() == null || orgs.contains(m.getOrgId()));
    }

    @Override
    public PageInfo<DeviceMaintenance> getItemList(JqGridParam param, boolean finished, Integer mainteYear) {
        Predicate<DeviceMaintenance> year = m -> mainteYear == null || m.getMainteTime() != null && DateUtil.year(m.getMainteTime()) == mainteYear;
        return MemoryStore.page(rows(param.getCid(), scoped(finished).and(year)), param.getPage(), param.getRows());
    }

    @Override
    public DeviceMaintenance add(DeviceMaintenance maint, Long staffId, Long cid) {
        maint.setId(null);
        maint.setIsValid(true);
        return vo(DeviceRows.save(maint, staffId, cid));
    }

    @Override
    public DeviceMaintenance getById(Long id) {
        DeviceMaintenance m = MemoryStore.get(DeviceMaintenance.class, id);
        return m == null ? null : vo(m);
    }

    @Override
    public void update(DeviceMaintenance maint, Long staffId) {
        if (MemoryStore.get(DeviceMaintenance.class, maint.getId()) == null) {
            throw new IllegalArgumentException("维护记录不存在");
        }
        DeviceRows.save(maint, staffId, null);
    }

    /** 逻辑删除 */
    @Override
    public void delete(DeviceMaintenance maint, Long staffId) {
        update(maint, staffId);
    }

    @Override
    public List<DeviceMaintenance> getList(Long cid, boolean finished) {
        return rows(cid, scoped(finished));
    }

    /** 按查询对象非空字段相等过滤，工作名称（mainteReason）包含即可，startTime/endTime 限定维护时间 */
    @Override
    public PageInfo<DeviceMaintenance> getMaintenanceList(JqGridParam param, DeviceMaintenanceVo vo) {
        List<Long> ids = MemoryStore.find(DeviceMaintenance.class, BeanUtil.copyProperties(vo, DeviceMaintenanceVo.class, "mainteReason")).stream().map(DeviceMaintenance::getId).collect(Collectors.toList());
        return MemoryStore.page(rows(vo.getCid(), m -> ids.contains(m.getId()) && (StrUtil.isBlank(vo.getMainteReason()) || StrUtil.contains(m.getMainteReason(), vo.getMainteReason().trim()))
                && in(m.getMainteTime(), vo.getStartTime(), vo.getEndTime())), param.getPage(), param.getRows());
    }

    private static boolean in(Date d, Date start, Date end) {
        return (start == null || d != null && !d.before(start)) && (end == null || d != null && !d.after(end));
    }

    /** 设备在时段内被有效维护记录涵盖的次数 */
    private static int maintainNum(Long deviceId, Date start, Date end) {
        return MemoryStore.list(DeviceMaintenanceFence.class, f -> DeviceRows.valid(f) && Objects.equals(deviceId, f.getDeviceId())).stream()
                .map(f -> MemoryStore.get(DeviceMaintenance.class, f.getMaintId()))
                .filter(m -> m != null && DeviceRows.valid(m) && in(m.getMainteTime(), start, end)).mapToInt(m -> 1).sum();
    }

    private static List<DeviceInfo> protections(Long cid, Predicate<DeviceInfo> filter) {
        return DeviceRows.devices(cid).stream().filter(d -> Boolean.TRUE.equals(d.getIsProtection()) && filter.test(d)).collect(Collectors.toList());
    }

    /** 各部门（可限定部门）的防护设施数与时段内维护次数 */
    @Override
    public PageInfo<DeptDeviceMaintainNum> countDeviceMaintainByDept(Integer page, Integer rows, List<Long> deptIds, Date startDate, Date endDate, Long cid) {
        List<DeptDeviceMaintainNum> list = MemoryStore.list(CompanyOrganization.class, o -> Objects.equals(cid, o.getCid()) && (deptIds == null || deptIds.contains(o.getId())))
                .stream().map(o -> {
                    DeptDeviceMaintainNum n = new DeptDeviceMaintainNum();
                    List<DeviceInfo> devices = protections(cid, d -> Objects.equals(o.getId(), d.getDeptId()));
                    n.setDeptId(o.getId());
                    n.setDeptName(o.getOrganizationName());
                    n.setDeviceNum(devices.size());
                    n.setMaintainNum(devices.stream().mapToInt(d -> maintainNum(d.getId(), startDate, endDate)).sum());
                    return n;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, page, rows);
    }

    /** 按条件筛出的防护设施各自在时段内的维护次数（名称、编号、型号为包含匹配） */
    @Override
    public PageInfo<DeviceMaintainNum> countDeviceMaintainNum(Integer page, Integer rows, Long deptId, Long typeId, String deviceName, String deviceNo,
                                                              String deviceModel, Long managerId, Date startDate, Date endDate, Long cid) {
        List<DeviceMaintainNum> list = protections(cid, d -> (deptId == null || deptId.equals(d.getDeptId())) && (typeId == null || typeId.equals(d.getTypeId()))
                && (managerId == null || managerId.equals(d.getManagerId())) && (deviceName == null || StrUtil.contains(d.getDeviceName(), deviceName))
                && (deviceNo == null || StrUtil.contains(d.getDeviceNo(), deviceNo)) && (deviceModel == null || StrUtil.contains(d.getDeviceModel(), deviceModel)))
                .stream().map(d -> {
                    DeviceMaintainNum n = BeanUtil.copyProperties(d, DeviceMaintainNum.class);
                    n.setDeviceId(d.getId());
                    n.setMaintainNum(maintainNum(d.getId(), startDate, endDate));
                    return n;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, page, rows);
    }

    /** 从未被有效维护记录涵盖的防护设施；ifIgnore 1 为已忽略的，0 为未忽略的 */
    @Override
    public PageInfo<NoMaintainDeviceVo> getMaintainDeviceList(JqGridParam param, String deviceName, Long useAreaId, Long cid, Byte ifIgnore) {
        List<NoMaintainDeviceVo> list = protections(cid, d -> maintainNum(d.getId(), null, null) == 0 && (deviceName == null || StrUtil.contains(d.getDeviceName(), deviceName))
                && (useAreaId == null || useAreaId.equals(d.getUseAreaId())) && (ifIgnore == null || ifIgnore == (d.getIfIgnore() == null ? 0 : d.getIfIgnore())))
                .stream().map(d -> {
                    NoMaintainDeviceVo v = BeanUtil.copyProperties(d, NoMaintainDeviceVo.class);
                    CompanyArea area = MemoryStore.get(CompanyArea.class, d.getUseAreaId());
                    v.setAreaName(area == null ? null : area.getAreaName());
                    return v;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    private static void setIgnore(Long deviceId, Long staffId, int value) {
        if (MemoryStore.get(DeviceInfo.class, deviceId) == null) {
            throw new IllegalArgumentException("设备不存在");
        }
        DeviceInfo d = new DeviceInfo();
        d.setId(deviceId);
        d.setSpecial(null);
        d.setIfIgnore((byte) value);
        DeviceRows.save(d, staffId, null);
    }

    @Override
    public void ignoreDevice(Long deviceId, Long staffId) {
        setIgnore(deviceId, staffId, 1);
    }

    @Override
    public void ignoreDevices(List<Long> deviceIds, Long staffId) {
        deviceIds.forEach(id -> setIgnore(id, staffId, 1));
    }

    @Override
    public void recoverDevice(Long deviceId) {
        setIgnore(deviceId, null, 0);
    }
}
