/*
 * Web endpoints for photos attached to protective-device maintenance. One POST saves a batch of
 * submitted file ids together with the bound form, and the other marks one photo invalid by its
 * id. Both read the logged-in user through UserUtils and hand the actual writes to a remote Dubbo
 * service. Both require the deviceMaintenance.edit permission and carry the @Log and
 * @RepeatUrlFormData annotations.
 */
package cn.belrilia.web.controller.base.device.maint;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceFileService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 防护设备维护照片(DeviceMaintenanceFenceFile)表控制层
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/device/maint/fence/file")
public class DeviceMaintenanceFenceFileController extends ControllerSupport {
	
	/**
	 * Dubbo injects this remote service proxy, and every write in this controller goes through it.
	 */
	@DubboReference
	private IDeviceMaintenanceFenceFileService deviceMaintenanceFenceFileService;

	/**
	 * 新增
	 * @param session
	 * @param upFrom
	 * @param request
	 * @return
	 */
	@RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "防护设备维护照片添加", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/addSave", method = RequestMethod.POST)
	public ResponseData<Long> ajax_add(HttpSession session,@ModelAttribute("upFrom") DeviceMaintenanceFenceFile upFrom, HttpServletRequest request) {
		logger.info("ajax-【防护设备维护】-新增保存");
		ResponseData<Long> data = new ResponseData<Long>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		// Collects every value of the repeated fileId parameter. getParameterValues returns null
		// when none is sent, and adds receives that null unchanged.
		String[] fileids = request.getParameterValues("fileId");
		deviceMaintenanceFenceFileService.adds(fileids, upFrom, cid, staffId);
		// No result is set, so callers get only a default ResponseData.
		return data;
	}

	/**
	 * 删除
	 */
	@RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "维护的防护设备照片删除", type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_del(@PathVariable("id") Long  id) {
		logger.info("ajax-维护的防护设备照片删除》维护的防护设备照片删除");
		Long staffId = UserUtils.getLoginStaffId();
		// Deletion only flags the record. A fresh entity holds just the id and Global.FALSE as its
		// validity, and the service receives it with the deleting staff id.
		DeviceMaintenanceFenceFile upFrom = new DeviceMaintenanceFenceFile();
		upFrom.setId(id);
		upFrom.setIsValid(Global.FALSE);

		deviceMaintenanceFenceFileService.delete(upFrom,staffId);
		return new ResponseData<String>();		 
	}
	

}
