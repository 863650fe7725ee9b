/*
 * Serves the maintenance detail records of the logged-in staff member's company, both as a jqGrid
 * page and as an Excel download, each guarded by the warnmarkWmBase.view permission. Both paths
 * take the company id from UserUtils, call UserUtils.startWebDataScope, and then query the detail
 * service with a true flag as the second argument.
 */
package cn.belrilia.web.controller.base.wmbase.maint;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailService;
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
 * 警示标识完成
 */
@Controller
@RequestMapping("${adminPath}/wmbase/maint/complete")
public class WmMaintenanceCompleteController extends ControllerSupport {

    @DubboReference
    private IWmMaintenanceDetailService wmMaintenanceDetailService;

    /**
     * 列表
     */
    @Log(title = "警示标识维护列表", type = 2)
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping(value = "/index")
    public String index_deviceType(Model m) {
        // Only returns the view name; the Model is not used.
        return "base/wmbase/maintenance/index_complete";
    }

    @RequiresPermissions("warnmarkWmBase.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<WmMaintenanceDetail> listData(HttpSession session, JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id from the session overrides any cid the client bound into the grid
        // parameters.
        param.setCid(cid);
        // Called right before the paged query, in the same order as in legalExport.
        UserUtils.startWebDataScope();
        PageInfo<WmMaintenanceDetail> list = wmMaintenanceDetailService.getListItemList(param, Global.TRUE);
        // JqGridData is built from the page info and the same param object, which now carries the
        // company id.
        JqGridData<WmMaintenanceDetail> data = new JqGridData<WmMaintenanceDetail>(list, param);
        return data;

    }

    @Log(title = "警示标识维护信息导出", type = 24)
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping("/export")
    public void legalExport(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        logger.info("ajax-【警示标识维护】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The name is the sheet title followed by today's date in yyyy-MM-dd form and the .xls
        // extension.
        String fileName = "警示标识维护" + dateFormat.format(new Date()) + ".xls";
        // Each entry pairs the header text with a WmMaintenanceDetail property name, joined by a
        // vertical bar.
        String[] colums = new String[]{"序号|serialNum", "工作名称|mainteReason", "维护区域|concatArea", "维护时间|time", "负责人|contactName"};
        // 要导出的数据
        Long cid = UserUtils.getLoginStaffCompanyId();
        UserUtils.startWebDataScope();
        // Unlike listData, this loads the full unpaged list for the company.
        List<WmMaintenanceDetail> list = wmMaintenanceDetailService.getList(cid,true);

        response.setContentType("application/vnd.ms-excel");
        // The name is encoded to GBK bytes and those bytes are reinterpreted as ISO-8859-1, so the
        // header carries the GBK byte sequence of the Chinese name unchanged.
        response.addHeader("Content-Disposition",
                "attachment; filename="
                        + new String(fileName.getBytes("gbk"), "iso8859-1"));

        // The headers must be set before the output stream is written, which is why the export
        // call comes last.
        ExportExcel<WmMaintenanceDetail> listexcel = new ExportExcel<WmMaintenanceDetail>();
        listexcel.simpleExport2("警示标识维护", colums, list,response.getOutputStream());
    }


}
