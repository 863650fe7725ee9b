/*
 * Serves the paged grid of device protection items for users with device.info.view. The logged-in
 * staff's company id is set on the grid parameters before the remote list-view service is queried.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用于处理员工设备有关的请求。
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/device/protection")
public class DeviceProtectionController extends ControllerSupport {

    @DubboReference
    private IDeviceListViewService deviceListViewService;

    /**
     * 设备防护项目-分页
     *
     * @param session session
     * @param param   JqGridParam
     * @return JqGridData<DeviceListView>
     */
    @RequiresPermissions("device.info.view")
    @ResponseBody
    @RequestMapping("/listData")
    public JqGridData<DeviceListView> listData(HttpSession session, JqGridParam param) {
        // Any cid bound from the request is overwritten with the company id from the session.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);

        PageInfo<DeviceListView> list = deviceListViewService.getDeviceProtectionItemList(param);

        // Pairs the page with the request parameters in the shape the jqGrid front end reads.
        JqGridData<DeviceListView> data = new JqGridData<>(list, param);

        return data;
    }
}
