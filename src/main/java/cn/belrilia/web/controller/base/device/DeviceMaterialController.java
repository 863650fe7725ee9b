/*
 * Deletes a device material entry over AJAX for users with the device.info.edit permission,
 * passing the path id and the logged-in staff id straight to the remote material service.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.service.base.device.IDeviceMaterialService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 【员工设备】-【设备物料】
 */

@Controller
@RequestMapping(value = "${adminPath}/device/material")
public class DeviceMaterialController extends ControllerSupport {

    @DubboReference
    private IDeviceMaterialService deviceMaterialService;

    /**
     * 删除设备物料
     *
     * @param id id
     *
     * @return ResponseData<String>
     */
    @RequiresPermissions("device.info.edit")
    @Log(title = "设备物料删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-设备物料删除");
        // The staff id is read from the login session, not from the request.
        Long staffId = UserUtils.getLoginStaffId();
        // Unlike the harm-factor and photo handlers, this one gives the service the bare id rather
        // than a built entity.
        deviceMaterialService.del(id, staffId);
        // An empty reply means the service call returned without throwing.
        return new ResponseData();
    }
}
