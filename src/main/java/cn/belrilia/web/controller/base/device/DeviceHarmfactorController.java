/*
 * Deletes one device harm-factor link over AJAX for users with the device.info.edit permission.
 * The handler builds a record that holds only the id from the path and an invalid flag, then hands
 * it to the remote service together with the logged-in staff id.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService;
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
 * 【员工设备】-【设施防护危害因素】
 */

@Controller
@RequestMapping(value = "${adminPath}/device/harm")
public class DeviceHarmfactorController extends ControllerSupport {

    @DubboReference
    IDeviceHarmfactorService deviceHarmfactorService;

    /**
     * 删除设备设施危害因素
     *
     * @param id id
     *
     * @return ResponseData<String>
     */
    @RequiresPermissions("device.info.edit")
    @Log(title = "设备设施危害因素删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-危害因素删除");

        Long staffId = UserUtils.getLoginStaffId();

        // Only the id and the validity flag are set on the record; every other field stays at its
        // default.
        DeviceHarmfactor harm = new DeviceHarmfactor();
        harm.setId(id);
        harm.setIsValid(Global.FALSE);
        deviceHarmfactorService.delete(harm, staffId);
        // The reply carries no result; the handler reaches this point only if the delete call did
        // not throw.
        return new ResponseData();
    }
}
