/*
 * Serves the pages and data for reminders about protective equipment whose issue period has
 * lapsed, limited to the logged-in staff member's company. Page handlers only return view names.
 * Data handlers take the company id from the login, turn comma-separated id strings into Long
 * arrays and pass them to the remote expiry service. The views run from a user list to a per-user
 * detail page opened with item ids, then to a statistics list that can also be exported as a
 * spreadsheet. Every handler requires the same view permission.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService;
import cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireUserVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSONObject;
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
 * 防护用品失效提醒
 */
@Controller
@RequestMapping(value = "${adminPath}/work/shield/sendExpire")
public class ShieldSendExpireController extends ControllerSupport {

    @DubboReference
    IShieldSendExpireService shieldSendExpireService;

    @DubboReference
    private IBusinessNoService businessNoService;

    @DubboReference
    IStaffInfoService staffInfoService;

    @RequiresPermissions(value = "shield.view")
    @RequestMapping(value = "/index")
    public String page_index() {
        return "work/shield/shieldSend/expire/user_list";
    }

    /**
     * 获取用户情况列表
     * 
     * @return PageInfo<ShieldExpireUserVo>
     */
    @RequiresPermissions(value = "shield.view")
    @ResponseBody
    @RequestMapping("/userListData")
    public PageInfo<ShieldExpireUserVo> listData(HttpSession session, JqGridParam gparam, String nameWorkNo, Long orgId,
            Long workId) {
        // The caller's company id is passed as the last argument so the list stays inside that
        // company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Empty search text becomes null, so the service gets no name or work-number filter.
        if (StringUtils.isEmpty(nameWorkNo))
            nameWorkNo = null;
        PageInfo<ShieldExpireUserVo> pageInfo = shieldSendExpireService.getUserList(gparam, nameWorkNo, orgId, workId,
                cid);
        return pageInfo;
    }

    /**
     * 忽略提醒
     * 
     * @param requirerId 用户id
     * @param shieldIds 防护用品id字符串
     */
    @RequiresPermissions(value = "shield.view")
    @ResponseBody
    @RequestMapping(value = "/ignore")
    public ResponseData<Object> ignore(Long requirerId, String shieldIds) {
        // The staff lookup runs only when an id was sent.
        StaffInfo requirer = requirerId == null ? null : staffInfoService.getById(requirerId);
        // A missing staff record and one from another company give the same "not found" reply, so
        // the caller cannot tell which case occurred.
        if (requirer == null || !UserUtils.getLoginStaffCompanyId().equals(requirer.getCid())) {
            return ResponseData.fail("数据不存在");
        }
        // For example "3,7" splits into "3" and "7" and becomes {3L, 7L}. A part that is not a
        // number makes parseLong throw NumberFormatException.
        String[] ids = StringUtils.isEmpty(shieldIds) ? new String[0] : shieldIds.split(",");
        if (ids.length > 0) {
            Long[] longIds = new Long[ids.length];
            for (int i = 0; i < ids.length; i++)
                longIds[i] = Long.parseLong(ids[i]);
            // With no ids nothing is ignored, yet the method still falls through to the success
            // reply below.
            shieldSendExpireService.ignore(requirerId, longIds);
        } else
            logger.info("shieldIds为空");

        // The success reply is built by hand, with the text "success" and no result.
        ResponseData<Object> data = new ResponseData<Object>();
        data.setResult(null);
        data.setContent("success");
        data.setState(ResponseStateEnum.success);
        return data;
    }

    /**
     * 某用户详情 第二页
     * 
     * @param shieldIds 防护用品id字符串
     */
    @RequiresPermissions(value = "shield.view")
    @RequestMapping(value = "/userShieldDetail")
    public String userShieldDetail(Model model, String shieldIds) {
        // Ids are parsed the same way as in ignore.
        String[] ids = StringUtils.isEmpty(shieldIds) ? new String[0] : shieldIds.split(",");
        if (ids.length > 0) {
            Long[] longIds = new Long[ids.length];
            for (int i = 0; i < ids.length; i++)
                longIds[i] = Long.parseLong(ids[i]);
            List<ShieldDetailVo> shieldDetails = shieldSendExpireService.getShieldDetail(longIds);
            // The details are serialized to a JSON string for the view to embed. With no ids this
            // attribute is never set and the page renders without it.
            model.addAttribute("shieldDetails", JSONObject.toJSONString(shieldDetails));
        } else
            logger.info("shieldIds为空");
        return "work/shield/shieldSend/expire/detail";
    }

    /**
     * 统计表页 第三页
     */
    @RequiresPermissions(value = "shield.view")
    @RequestMapping(value = "/count")
    public String count() {
        return "work/shield/shieldSend/expire/count_list";
    }

    /**
     * 获得统计表数据
     */
    @RequiresPermissions(value = "shield.view")
    @ResponseBody
    @RequestMapping(value = "/countListData")
    public JqGridData<ShieldSendExpireLog> countListData(JqGridParam gparam, ShieldSendExpireLogParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The login's company id overwrites any cid bound from the request parameters.
        param.setCid(cid);
        PageInfo<ShieldSendExpireLog> pageInfo = shieldSendExpireService.getPage(gparam, param);
        // Unlike userListData, this wraps the page together with the grid parameters into the
        // grid's response shape.
        JqGridData<ShieldSendExpireLog> data = new JqGridData<ShieldSendExpireLog>(pageInfo, gparam);
        return data;
    }

    /**
     * 导出统计表格
     */
    @RequiresPermissions(value = "shield.view")
    @RequestMapping("countExport")
    public void export(ShieldSendExpireLogParam param, HttpSession session, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The file name ends with the current date in year-month-day form, then ".xls".
        String fileName = "未及时领取防护用品统计清单" + dateFormat.format(new Date()) + ".xls";

        // The name's GBK bytes are reread as ISO-8859-1, so the Chinese characters pass through
        // the header byte for byte.
        response.setHeader("Content-Disposition",
                "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        // Each entry pairs a column title with a ShieldSendExpireLog property name after the
        // vertical bar, in sheet column order.
        String[] colums = new String[] { "部门/车间|organizationName", "岗位/工种|workName", "未领取防护用品|shieldDetailName",
                "功能|func", "说明|shieldDesc", "发放周期|shieldCycle", "姓名|requirerName", "工号|workNo",
                "上次领用时间|lastSendTime", "实际领用时间|realSendTime" };

        Long cid = UserUtils.getLoginStaffCompanyId();
        // The same company override as countListData applies. The export list takes no grid
        // parameters, so it is not split into pages.
        param.setCid(cid);
        List<ShieldSendExpireLog> list = shieldSendExpireService.getExportList(param);
        ExportExcel<ShieldSendExpireLog> export = new ExportExcel<>();
        // The workbook is written straight to the response stream. That is why the headers above
        // must be set before this call.
        export.simpleExport3("未及时领取防护用品人员清单", colums, list, response.getOutputStream());
    }

}
