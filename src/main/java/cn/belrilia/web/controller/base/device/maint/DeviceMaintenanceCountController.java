/*
 * Feeds the maintenance statistics pages: two handlers return the department and device views, and
 * two return paged counts from deviceMaintenanceService. Both data handlers take a start and end
 * month and stretch the end month to its last second. They add the logged-in staff member's
 * company id and pass the page number and row count from JqGridParam. The department counts also
 * accept a comma-separated list of department ids, and the device counts take text filters that
 * become null when empty. Results are returned as PageInfo directly, not wrapped in JqGridData.
 */
package cn.belrilia.web.controller.base.device.maint;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintainNum;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService;
import cn.belrilia.modules.health.vo.base.DeptDeviceMaintainNum;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 防护设施维护管理表 前端控制器
 *
 */
@Controller
@RequestMapping("${adminPath}/device/maint/count")
public class DeviceMaintenanceCountController extends ControllerSupport {

    @DubboReference
    private IDeviceMaintenanceService deviceMaintenanceService;

    /**
     * 防护设施维护统计 - 部门页
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping({"/index"})
    public String count() {
        return "base/device/maintenance/dept_count";
    }

    /**
     * 防护设施维护统计 - 设备页
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping({"/deviceCount"})
    public String deviceCount() {
        return "base/device/maintenance/device_count";
    }

    /**
     * 查询部门数据 分页数据
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping({"/deptCountListData"})
    @ResponseBody
    public PageInfo<DeptDeviceMaintainNum> deptCountListData(JqGridParam jqGridParam, String deptIds,
                                                             @DateTimeFormat(pattern = "yyyy-MM") java.util.Date startDate,
                                                             @DateTimeFormat(pattern = "yyyy-MM") Date endDate) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // 判断结束月份是平年还是闰年
        LocalDateTime endDateTime = DateUtil.getFromDate(endDate);
        // The end is moved to the last day of that month at 23:59:59, using Month.length with the
        // leap-year flag, so the range covers the whole end month. For February the day becomes 29
        // in a leap year and 28 otherwise; for April it becomes 30.
        endDateTime = DateUtil.getLocalDateTime(endDateTime.getYear(), endDateTime.getMonthValue(), endDateTime.getMonth().length(DateUtil.isLeapYear(endDateTime.getYear())), 23, 59, 59);
        endDate = DateUtil.getDate(endDateTime);

        // 部门ids
        List<Long> deptIdsLong = null;
        // A null or empty deptIds leaves the list null, and null is what the service then
        // receives.
        if (!StringUtils.isEmpty(deptIds)) {
            String[] deptIdsStr = deptIds.split(",");
            // The length check matters for input such as ",": split turns it into an empty array
            // because trailing empty strings are dropped, so the list stays null instead of
            // becoming empty. Input like "1,2," yields 1 and 2.
            if (deptIdsStr.length > 0) {
                deptIdsLong = new ArrayList<>();
                for (String strId: deptIdsStr
                     ) {
                    // Each piece is parsed as-is, with no trimming. "1, 2" or "1,,2" throws
                    // NumberFormatException, which nothing here catches.
                    deptIdsLong.add(Long.parseLong(strId));
                }
            }
        }

        // The page number and row count are taken out of JqGridParam and passed separately, not
        // the object itself.
        PageInfo<DeptDeviceMaintainNum> pageInfo = deviceMaintenanceService.countDeviceMaintainByDept(jqGridParam.getPage(),
                jqGridParam.getRows(), deptIdsLong, startDate, endDate, cid);
        return pageInfo;
    }

    /**
     * 查询设备数据 分页数据
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping({"/deviceCountListData"})
    @ResponseBody
    public PageInfo<DeviceMaintainNum> deviceCountListData(JqGridParam jqGridParam, Long deptId, Long typeId,
                                                           String deviceName, String deviceNo, String deviceModel, Long managerId,
                                                           @DateTimeFormat(pattern = "yyyy-MM") java.util.Date startDate,
                                                           @DateTimeFormat(pattern = "yyyy-MM") Date endDate) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // 判断结束月份是平年还是闰年
        LocalDateTime endDateTime = DateUtil.getFromDate(endDate);
        // This is the same end-of-month adjustment as for departments; a month chosen as April
        // ends on day 30 at 23:59:59.
        endDateTime = DateUtil.getLocalDateTime(endDateTime.getYear(), endDateTime.getMonthValue(), endDateTime.getMonth().length(DateUtil.isLeapYear(endDateTime.getYear())), 23, 59, 59);
        endDate = DateUtil.getDate(endDateTime);

        // Empty text filters become null, so the service receives null rather than "" for an
        // unused field. deptId, typeId and managerId are passed as bound, and are null when
        // absent.
        PageInfo<DeviceMaintainNum> pageInfo = deviceMaintenanceService.countDeviceMaintainNum(jqGridParam.getPage(),
                jqGridParam.getRows(), deptId, typeId,
                StringUtils.isEmpty(deviceName)?null: deviceName, StringUtils.isEmpty(deviceNo)?null: deviceNo,
                StringUtils.isEmpty(deviceModel)?null: deviceModel, managerId, startDate, endDate, cid);
        return pageInfo;
    }
}
