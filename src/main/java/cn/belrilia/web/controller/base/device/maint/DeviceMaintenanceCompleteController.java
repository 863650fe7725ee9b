/*
 * Lists and exports completed protective-facility maintenance records for the logged-in staff
 * member's company. The index page receives the chosen year, and listData pages records through
 * getItemList into jqGrid form. listMaintenanceData filters by the fields of a
 * DeviceMaintenanceVo, and export writes records from getList into an .xls download. listData and
 * export both call UserUtils.startWebDataScope just before their service call, and both pass true
 * as the flag argument.
 */
package cn.belrilia.web.controller.base.device.maint;

import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceVo;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 防护设施维护管理表 前端控制器
 *
 */
@Controller
@RequestMapping("${adminPath}/device/maint/complete")
public class DeviceMaintenanceCompleteController extends ControllerSupport {

    @DubboReference
    private IDeviceMaintenanceService deviceMaintenanceService;


    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping({"/index"})
    public String index_deviceType(Model m, Integer mainteYear) {
        // mainteYear is optional; when absent, the template receives null.
        m.addAttribute("mainteYear", mainteYear);
        return "base/device/maintenance/index_complete";
    }


    /**
     * 查询防护设施维护(已完成)数据
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @ResponseBody
    @RequestMapping({"listData"})
    public JqGridData<DeviceMaintenance> listData(HttpSession session, JqGridParam param, Integer mainteYear) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id is written into the grid parameters, so the service gets it together with
        // the grid's other values.
        param.setCid(cid);
        // Kept immediately before the service call; export uses the same pairing.
        UserUtils.startWebDataScope();
        PageInfo<DeviceMaintenance> list = deviceMaintenanceService.getItemList(param, true, mainteYear);
        // JqGridData is built from the page result and the request parameters, giving the grid
        // both its rows and its paging values.
        JqGridData<DeviceMaintenance> data = new JqGridData<DeviceMaintenance>(list, param);
        return data;
    }


    /**
     * 按查询条件查询防护设施维护数据
     *
     */

    @ResponseBody
    @RequestMapping({"listMaintenanceData"})
    public JqGridData<DeviceMaintenance> listMaintenanceData(HttpSession session, JqGridParam param, DeviceMaintenanceVo vo) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Here the company id goes on the filter object, not on param. No permission annotation or
        // startWebDataScope call precedes this query.
        vo.setCid(cid);

        PageInfo<DeviceMaintenance> list = deviceMaintenanceService.getMaintenanceList(param, vo);
        JqGridData<DeviceMaintenance> data = new JqGridData<DeviceMaintenance>(list, param);
        return data;
    }


    /**
     * 防护设施维护(已完成) - 导出Excel
     *
     */
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping({"/export"})
    public void legalExport(HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.info("ajax-【防护设施维护(已完成)】-导出Excel");
        // The file name is the report title plus today's date in yyyy-MM-dd, with an .xls suffix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "防护设施维护(已完成)" + dateFormat.format(new Date()) + ".xls";
        // Each entry pairs a Chinese column header with a DeviceMaintenance property name,
        // separated by a bar.
        String[] colums = {"工作名称|mainteReason", "维护时间|mainteTimeStr", "负责人|acceptorName",
                "完成时间|updateDateStr"};
        Long cid = UserUtils.getLoginStaffCompanyId();
        UserUtils.startWebDataScope();
        List<DeviceMaintenance> list = deviceMaintenanceService.getList(cid, true);
        // Headers are set before getOutputStream is obtained and written to, because servlet
        // headers can no longer change once the response is committed.
        response.setContentType("application/vnd.ms-excel");
        // The name is encoded as GBK bytes, and those bytes are re-read as ISO-8859-1. Each byte
        // then passes through the Latin-1 header unchanged, so a client that decodes the header as
        // GBK shows the Chinese name.
        response.addHeader("Content-Disposition", "attachment; filename="
                + new String(fileName.getBytes("gbk"), "iso8859-1"));
        ExportExcel<DeviceMaintenance> listexcel = new ExportExcel<DeviceMaintenance>();
        listexcel.simpleExport2("防护设施维护", colums, list, response.getOutputStream());
    }


}
