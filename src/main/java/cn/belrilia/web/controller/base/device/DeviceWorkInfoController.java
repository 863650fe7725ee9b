/*
 * Deletes a single device work-role entry for the logged-in staff member. The one endpoint wraps
 * the path id in a new DeviceWorkrole and passes it, with the staff id, to the remote
 * deviceWorkroleService.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import cn.belrilia.modules.health.service.base.device.IDeviceWorkroleService;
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
 * 设备设施岗位设置 前端控制器
 *
 */
@Controller
@RequestMapping("${adminPath}/device/work")
public class DeviceWorkInfoController extends ControllerSupport {

    @DubboReference
    private IDeviceWorkroleService deviceWorkroleService;

    /**
     * 设备设施岗位删除
     *
     */
    @RequiresPermissions("device.info.edit")
    @Log(title = "设备岗位删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"del/{id}"}, method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-设备岗位》岗位删除");
        // Only the id is set on the entity, so delete works from that id, with the staff id as the
        // acting user. No exception is caught here, so a failed delete reaches the framework
        // rather than a fail ResponseData. On success an empty ResponseData with its default state
        // is returned.
        Long staffId = UserUtils.getLoginStaffId();
        DeviceWorkrole work = new DeviceWorkrole();
        work.setId(id);
        deviceWorkroleService.delete(work, staffId);
        return new ResponseData<String>();
    }

}
