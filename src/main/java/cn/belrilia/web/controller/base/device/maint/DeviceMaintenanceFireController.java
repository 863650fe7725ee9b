/*
 * Single endpoint that retires one maintenance attachment by the id in its path. It builds an
 * entity holding only that id and Global.FALSE as its validity, passes it with the logged-in staff
 * id to the remote service, and returns an empty ResponseData. The deviceMaintenance.edit
 * permission is required.
 */
package cn.belrilia.web.controller.base.device.maint;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFireService;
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
 * 防护设备维护(DeviceMaintenanceFire)表控制层
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/device/maint/fire")
public class DeviceMaintenanceFireController extends ControllerSupport {
	
	/**
	 * Dubbo proxy for the attachment records. The delete below is its only use in this controller.
	 */
	@DubboReference
	private IDeviceMaintenanceFireService deviceMaintenanceFireService;
	


	/**
	 * 删除
	 */
	@RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "防护设备维护附件删除", type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_del(@PathVariable("id") Long  id) {
		logger.info("ajax-防护设备维护附件》防护设备维护附件删除");
		Long staffId = UserUtils.getLoginStaffId();
		// No lookup happens first, so an id that matches no record is still sent to the service.
		DeviceMaintenanceFire deviceMaintenanceFire = new DeviceMaintenanceFire();
		deviceMaintenanceFire.setId(id);
		deviceMaintenanceFire.setIsValid(Global.FALSE);

		deviceMaintenanceFireService.delete(deviceMaintenanceFire,staffId);
		return new ResponseData<String>();		 
	}
	

}
