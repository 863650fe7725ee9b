/*
 * Saves the special-equipment part of a device in one AJAX POST for users with device.info.edit.
 * The handler first updates the device's special and radiation flags from two string parameters.
 * It then updates the linked special-equipment record if that record already has an id, or adds it
 * under the logged-in staff's company otherwise. Both writes carry the logged-in staff id.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.modules.health.service.base.device.IDeviceSpecialService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用于处理设备的特种设备
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/device/special")
public class DeviceSpecialController extends ControllerSupport {

    @DubboReference
    private IDeviceInfoService deviceInfoService;

    @DubboReference
    private IDeviceSpecialService deviceSpecialService;

    
    /**
     * 特种设备
     * @param session
     * @param specialFrom
     * @param isSpecial
     * @param isRadiation
     * @param speciesProducedTime
     * @param request
     * @return
     */
    @RequiresPermissions("device.info.edit")
    @Log(title = "特种设备修改", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_editDevice(HttpSession session, @ModelAttribute("specialFrom") DeviceSpecial specialFrom, String isSpecial, String isRadiation, Date speciesProducedTime, HttpServletRequest request) {
        logger.info("ajax-【设备设施】-特种设备修改");

        ResponseData<Long> data = new ResponseData<>();      

        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        
        //设备信息关于特种设备的部分修改
        DeviceInfo device = new DeviceInfo();
        // The device row is matched by the deviceId on the submitted special form, and only the id
        // and the two flags are set on it.
        device.setId(specialFrom.getDeviceId());
        
        // Only the exact string 1 counts as yes; 0, any other text or a missing parameter stores
        // FALSE, so the flag is written on every call.
        if("1".equals(isSpecial)) {
        	device.setIsSpecial(Global.TRUE);
        }else {
        	device.setIsSpecial(Global.FALSE);
        }
        
        // The radiation flag follows the same rule: 1 gives TRUE, and anything else, including
        // null, gives FALSE.
        if("1".equals(isRadiation)) {
        	device.setIsRadiation(Global.TRUE);
        }else {
        	device.setIsRadiation(Global.FALSE);
        }
                        
        // This is a separate remote call that runs before the special record is saved.
        deviceInfoService.update(device, staffId);
        
        // A null id means the form has no stored special record yet, so add is used and given the
        // company id; an existing id goes to update, which takes no company id.
        if(null!=specialFrom.getId()) {
        	deviceSpecialService.update(specialFrom, staffId);
        }else {
        	deviceSpecialService.add(specialFrom, staffId, cid);
        }      

        // No result is set, so the reply holds no id, even after an add.
        return data;
    }   
   
}
