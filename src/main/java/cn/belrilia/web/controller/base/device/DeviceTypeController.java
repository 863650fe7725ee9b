/*
 * Serves the device and facility category pages and their JSON endpoints for the logged-in staff
 * member. Reads go through deviceTypeService.getByCid with the company id, and writes go through
 * add, update and del with the staff id. Every endpoint answers with either a view name or a
 * ResponseData whose state and message tell the page how the call went. The add form gets its
 * parent id through the model, so a new category is created under the pid chosen when the form was
 * opened.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 设备设施分类 前端控制器
 * </p>
 *
 */

@Controller
@RequestMapping("${adminPath}/deviceType")
public class DeviceTypeController extends ControllerSupport {

    /**
     * Remote Dubbo service that holds the category logic. This controller only gathers request
     * values and the login context and passes them on, so a failure on the remote side reaches
     * these handlers as an exception.
     */
    @DubboReference
    IDeviceTypeService deviceTypeService;

    /**
     * 设备信息 - 设备设施分类首页
     *
     */
    @RequiresPermissions("device.info.view")
    @RequestMapping({"/index"})
    public String index_deviceType(Model m) {

        // Only resolves the page template and puts nothing in the model; the category list comes
        // from the data endpoint.
        return "base/device/deviceType";
    }

    /**
     * 设备信息 - 设备设施分类列表数据
     *
     */

    @RequiresPermissions("device.info.view")
    @ResponseBody
    @RequestMapping({"data"})
    public ResponseData<List<DeviceType>> queryDeviceType(HttpSession session, ModelMap m) {
        // Any exception from reading the login company or from the remote call is caught and
        // turned into a fail state with a message, so the page still gets a JSON body. On success
        // the state is set to success explicitly.
        ResponseData<List<DeviceType>> data = new ResponseData<>();
        try {
            logger.info("查询设备设施类型");
            // The company id of the logged-in staff member is the only value passed to the
            // service, so the list is limited to that company's categories.
            long cid = UserUtils.getLoginStaffCompanyId();
            List<DeviceType> list = deviceTypeService.getByCid(cid);
            data.setResult(list);
            data.setState(ResponseStateEnum.success);
            data.setContent("查询成功!");
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("查询失败！");
        }
        return data;
    }


    /**
     * 设备设施分类_新增
     *
     */
    @RequiresPermissions("device.info.view")
    @RequestMapping(value = {"add/{pid}"}, method = RequestMethod.GET)
    public String page_add(HttpServletRequest request, @PathVariable("pid") Long pid, HttpServletResponse response, Model model) {
        logger.info("主要物料管理》物料新增");
        // The pid from the path goes into the model so the add template can send it back with the
        // new category.
        model.addAttribute("pid", pid);
        return "base/device/page/addType";
    }

    /**
     * 设备设施分类 - 新增保存
     *
     */
    @RequiresPermissions("device.info.edit")
    @Log(title = "设备设施分类新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"/addSave"}, method = RequestMethod.POST)
    public ResponseData<Long> ajax_add(HttpSession session, @ModelAttribute("devicetypeForm") DeviceType type, HttpServletRequest request) {
        logger.info("【设备设施分类】-新增");
        ResponseData<Long> data = new ResponseData<>();
        // There is no try/catch here, unlike the edit and delete endpoints. A failure in add
        // propagates to the framework instead of producing a fail ResponseData.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // The service returns the saved entity, and its id is sent back so the page can refer to
        // the new row. The state is left at ResponseData's default.
        type = deviceTypeService.add(type, staffId, cid);
        data.setResult(type.getId());
        return data;
    }


    /**
     * 修改设备设施分类信息
     *
     * @param dtype
     * @param m
     */
    @RequiresPermissions("device.info.edit")
    @Log(title = "设备设施分类编辑", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"editSave"}, method = RequestMethod.POST)
    public ResponseData<String> editDeviceType(HttpSession session, DeviceType dtype, String typename, ModelMap m) {
        ResponseData<String> data = new ResponseData<>();
        try {
            // dtype is bound from the request parameters, and its typeName is then overwritten
            // with the separate typename parameter, so the value sent as typename wins. On success
            // only the message is set and the state stays at the ResponseData default.
            Long staffId = UserUtils.getLoginStaffId();
            dtype.setTypeName(typename);
            deviceTypeService.update(dtype, staffId);
            data.setContent("编辑成功！");
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("编辑失败！");
        }
        return data;
    }

    /**
     * 设备设施分类-删除
     *
     */
    @RequiresPermissions("device.info.edit")
    @Log(title = "设备设施分类删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"del"}, method = RequestMethod.POST)
    public ResponseData<String> ajax_del(String ids) {
        logger.info("ajax-设备设施分类》删除");
        ResponseData<String> data = new ResponseData<>();
        try {
            Long staffId = UserUtils.getLoginStaffId();
            // ids is passed to the service unparsed, so the service alone decides how it is split.
            // The staff id is recorded as the acting user.
            deviceTypeService.del(ids, staffId);
            data.setContent("删除成功！");
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("删除失败！");
        }
        return data;
    }


    /**
     * 选择设备设施分类
     *
     */
    @RequestMapping(value = {"/selectOneDeviceType"}, method = RequestMethod.GET)
    public String selectOneDeviceType(Model m) {
        // Returns only the picker dialog template and adds nothing to the model.
        return "base/device/page/selectOneDeviceType";
    }


}
