/*
 * Manages the protective devices attached to maintenance and the photos kept for each of them.
 * listData pages the devices for the path id, and add attaches devices given as an id string. The
 * upload and view dialogs load one device and its files by the same id, and del marks a device
 * invalid before passing it to delete. Device rows and their files go through two separate remote
 * services, while the company id and staff id come from the login context.
 */
package cn.belrilia.web.controller.base.device.maint;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceFileService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 防护设施维护管理表 前端控制器
 *
 */
@Controller
@RequestMapping("${adminPath}/device/maint/fence")
public class DeviceMaintenanceFenceController extends ControllerSupport {

    /**
     * Holds the device rows; the file service below holds their photos.
     */
    @DubboReference
    private IDeviceMaintenanceFenceService deviceMaintenanceFenceService;
    @DubboReference
    private IDeviceMaintenanceFenceFileService deviceMaintenanceFenceFileService;

    /**
     * 维护的防护设备 数据
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @ResponseBody
    @RequestMapping({"listData/{id}"})
    public JqGridData<DeviceMaintenanceFence> listData(@PathVariable("id") Long id, Model model, HttpSession session, JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id is set on the grid parameters, while the path id is passed separately to
        // getItemList.
        param.setCid(cid);

        PageInfo<DeviceMaintenanceFence> list = deviceMaintenanceFenceService.getItemList(param, id);
        JqGridData<DeviceMaintenanceFence> data = new JqGridData<DeviceMaintenanceFence>(list, param);
        return data;
    }

    /**
     * ids and miantId arrive as raw strings and are passed unparsed, with the company and staff
     * id, to adds, which alone decides how to read them. No exception is caught here; on success
     * an empty ResponseData with its default state is returned.
     */
    @RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "新增维护的防护设备", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"add"}, method = RequestMethod.POST)
    public ResponseData<String> queryDeviceType(HttpSession session, String ids, String miantId, ModelMap m) {
        logger.info("新增维护的防护设备");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        deviceMaintenanceFenceService.adds(ids, miantId, cid, staffId);
        return new ResponseData<String>();
    }

    /**
     * 维护照片上传_弹出框
     *
     */
    @RequiresPermissions("deviceMaintenance.edit")
    @RequestMapping(value = {"upload/{id}"}, method = RequestMethod.GET)
    public String page_edit(@PathVariable("id") Long id, Model model) {
        logger.info("防护设备维护管理》维护照片上传");
        // The upload dialog needs both the device and its existing files. The same path id is used
        // to look up the device and to list files by fence id.
        DeviceMaintenanceFence fence = deviceMaintenanceFenceService.getFencDeviceById(id);
        model.addAttribute("fence", fence);
        List<DeviceMaintenanceFenceFile> files = deviceMaintenanceFenceFileService.getListByFenceId(id);
        model.addAttribute("files", files);
        return "base/device/maintenance/dialog_fileUp";
    }

    /**
     * 维护照片查看_弹出框
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping(value = {"view/{id}"}, method = RequestMethod.GET)
    public String page_view(@PathVariable("id") Long id, Model model) {
        logger.info("防护设备维护管理》维护照片查看");
        // These are the same two lookups as in the upload dialog. Only the required permission
        // (view instead of edit) and the returned template differ.
        DeviceMaintenanceFence fence = deviceMaintenanceFenceService.getFencDeviceById(id);
        model.addAttribute("fence", fence);
        List<DeviceMaintenanceFenceFile> files = deviceMaintenanceFenceFileService.getListByFenceId(id);
        model.addAttribute("files", files);
        return "base/device/maintenance/dialog_view";
    }


    @RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "维护的防护设备删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"del/{id}"}, method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-维护的防护设备》维护的防护设备删除");
        Long staffId = UserUtils.getLoginStaffId();
        // The object passed to delete carries only the id and isValid set to Global.FALSE, plus
        // the staff id as the acting user. Failures are not caught here.
        DeviceMaintenanceFence fence = new DeviceMaintenanceFence();
        fence.setId(id);
        fence.setIsValid(Global.FALSE);
        deviceMaintenanceFenceService.delete(fence, staffId);
        return new ResponseData<String>();
    }

}
