/*
 * Serves a device list from getMaintainDeviceList that is split by an ignore flag, and lets users
 * ignore or recover entries. index and ignoreIndex render the same template and differ only in the
 * ifIgnore value they put in the model (0 or 1). ignore, ignores and recover change an entry's
 * state through the remote maintenance service and return a fixed success response. Every
 * endpoint, including the ones that change data, requires only the deviceMaintenance.view
 * permission.
 */
package cn.belrilia.web.controller.base.device.maint;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 设备维护表
 */
@Controller
@RequestMapping(value = "${adminPath}/device/maint/noMaintain")
public class DeviceNoMaintainController extends ControllerSupport {

    @DubboReference
    private IDeviceMaintenanceService deviceMaintenanceService;
    
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping("/index")
    public String index(ModelMap m) {
        m.put("ifIgnore", 0);
        return "base/device/maintenance/no_maintain";
    }

    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping("/ignoreIndex")
    public String ignoreIndex(ModelMap m) {
        m.put("ifIgnore", 1);
        return "base/device/maintenance/no_maintain";
    }

    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping("/listData")
    @ResponseBody
    public PageInfo<NoMaintainDeviceVo> listData(JqGridParam jqGridParam, String deviceName, Long useAreaId, Byte ifIgnore) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // An empty name is normalised to null before the query, so an empty name and an absent one
        // reach the service the same way.
        if (StringUtils.isEmpty(deviceName)) {
            deviceName = null;
        }
        // The page goes back as a raw PageInfo and is not wrapped in JqGridData, unlike the other
        // list endpoints. The company filter comes from the login user.
        PageInfo <NoMaintainDeviceVo> pageInfo = this.deviceMaintenanceService.getMaintainDeviceList(jqGridParam, deviceName, useAreaId,cid, ifIgnore);
        return pageInfo;
    }

    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping("/ignore")
    @ResponseBody
    public ResponseData<Object> ignore(Long deviceId) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Passes the login staff id along with the device id to the service.
        this.deviceMaintenanceService.ignoreDevice(deviceId, loginStaffId);
        // A raw ResponseData is filled with success state and text. The same three lines repeat in
        // each write endpoint, and they are reached only if the service call returns without
        // throwing.
        ResponseData data = new ResponseData();
        data.setState(ResponseStateEnum.success);
        data.setContent("success");
        return data;
    }

    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping("/ignores")
    @ResponseBody
    public ResponseData<Object> ignore(@RequestBody List<Long> deviceIds) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        this.deviceMaintenanceService.ignoreDevices(deviceIds, loginStaffId);
        ResponseData data = new ResponseData();
        data.setState(ResponseStateEnum.success);
        data.setContent("success");
        return data;
    }

    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping("/recover")
    @ResponseBody
    public ResponseData<Object> recover(Long id) {
        // Takes a parameter named id rather than deviceId and, unlike ignore, passes no staff id
        // to the service.
        this.deviceMaintenanceService.recoverDevice(id);
        ResponseData data = new ResponseData();
        data.setState(ResponseStateEnum.success);
        data.setContent("success");
        return data;
    }



}
