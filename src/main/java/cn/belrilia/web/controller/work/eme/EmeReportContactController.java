/*
 * Serves the emergency "report contact" screens: the list page, the add and edit dialogs, and JSON
 * endpoints for add, edit, soft delete, staff lookup and Excel export. Listing, adding and export
 * are scoped to the logged-in staff's company id from UserUtils, which is passed to the remote
 * Dubbo services. Add and edit check the four required text fields here, before any service call,
 * and return a ResponseData whose state is set only on failure. Delete reuses the service's update
 * by clearing the valid flag. Edit then calls updateHistory, whose body is empty.
 */
package cn.belrilia.web.controller.work.eme;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.IHistoryBasicService;
import cn.belrilia.modules.health.service.work.eme.IEmeReportContactService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * @Description: 应急机构与队伍 - 上报联系单
 **/
@Controller
@RequestMapping("${adminPath}/work/eme/emereportcontact")
public class EmeReportContactController extends ControllerSupport {

    /** 上报联系单相关service接口 **/
    @DubboReference
    IEmeReportContactService emeReportContactServiceImpl;

    /** 员工信息相关service接口  **/
    @DubboReference
    IStaffInfoService staffInfoServiceImpl;

    /** 企业相关service接口 **/
    @DubboReference
    ICompanyService companyServiceImpl;

    /** 历史service接口 **/
    @DubboReference
    IHistoryBasicService historyService;

    /**
     * 上报联系单 - 历史修改记录（当前为空实现）
     */
    private void updateHistory(EmeReportContact newEntity, Long cid, Long staffId) {
    }

    /**
     * @Description: 应急机构与队伍 - 上报联系单 - 页面初始化
     *
     * @param session
     * @return
     */
    @RequiresPermissions("emergency.view")
    @RequestMapping(method = RequestMethod.GET)
    public String init(HttpSession session, ModelMap m) {
        logger.info("应急机构与队伍》上报联系单");
        // Only resolves the page template; the grid rows arrive later through listData.
        return "work/eme/emereportcontact_list";
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 上报联系单 - 初始化列表
     *
     * @return
     */
    @RequiresPermissions("emergency.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<EmeReportContact> listData(JqGridParam param) {
        logger.info(param.toString());
        // 登录用户企业id
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Overwrites any cid bound from the request with the session's company id, so the query
        // always gets the caller's own company.
        param.setCid(cid);
        PageInfo<EmeReportContact> list = emeReportContactServiceImpl.getEmeReportContactListByGridParam(param);
        // Wraps the PageInfo page together with the original grid parameters into the payload
        // shape the jqGrid client reads.
        JqGridData<EmeReportContact> data = new JqGridData<>(list, param);
        return data;
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 上报联系单 - 新增页面
     *
     * @param model
     * @return
     */
    @RequiresPermissions("emergency.edit")
    @RequestMapping(value = "viewadd", method = RequestMethod.GET)
    public String page_viewAdd(Model model) {
        logger.info("应急机构与队伍》上报联系单》新增");
        return "work/eme/dialog_addEmeReportContact";
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 上报联系单 - 编辑页面
     *
     * @param id
     * @param model
     * @return
     */
    @RequiresPermissions("emergency.edit")
    @RequestMapping(value = "viewedit/{id}", method = RequestMethod.GET)
    public String page_viewEdit(@PathVariable("id") Long id, Model model) {
        logger.info("应急机构与队伍》上报联系单》编辑");
        // With no id the dialog still renders, just without the emeReportContact attribute.
        if (id != null) {
            // 上报联系单
            EmeReportContact emeReportContact = emeReportContactServiceImpl.getById(id);
            model.addAttribute("emeReportContact", emeReportContact);
        }
        return "work/eme/dialog_editEmeReportContact";
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 上报联系单 - 新增
     *
     * @param emeReportContact
     * @return
     */
    @Log(title = "上报联系单新增", type = 20)
    @RequiresPermissions("emergency.edit")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public ResponseData<String> ajax_addEmeReportContact(EmeReportContact emeReportContact) {
        logger.info("ajax-应急机构与队伍》上报联系单》新增");
        // 登录用户企业id
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<String> r = new ResponseData<>();
        // Checks run in a fixed order and only the first failure is reported. A blank name plus a
        // blank job gives only the name message. Whitespace-only values count as empty because of
        // trim(), but the stored values are not trimmed.
        if (emeReportContact.getPersonName() == null || emeReportContact.getPersonName().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("姓名不得为空");
        } else if (emeReportContact.getPersonJob() == null || emeReportContact.getPersonJob().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("职务不得为空");
        } else if (emeReportContact.getPersonTel() == null || emeReportContact.getPersonTel().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("联系电话不得为空");
        } else if (emeReportContact.getPersonCompany() == null || emeReportContact.getPersonCompany().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("所在单位不得为空");
        } else {
            // On success r is returned without setting its state or content, so the client sees
            // whatever ResponseData holds by default.
            emeReportContactServiceImpl.add(emeReportContact, staffid, cid);
        }
        return r;
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 上报联系单 - 编辑
     *
     * @param emeReportContact
     * @return
     */
    @Log(title = "上报联系单编辑", type = 21)
    @RequiresPermissions("emergency.edit")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "edit", method = RequestMethod.POST)
    public ResponseData<String> ajax_editEmeReportContact(EmeReportContact emeReportContact) {
        logger.info("ajax-应急机构与队伍》上报联系单》编辑");
        // 登录用户id及企业id
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        ResponseData<String> r = new ResponseData<>();
        // The id is checked first, so a form without an id never reaches update and gets the same
        // message as a missing record on delete.
        if (emeReportContact.getId() == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("无法获取该条数据");
        } else if (emeReportContact.getPersonName() == null || emeReportContact.getPersonName().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("姓名不得为空");
        } else if (emeReportContact.getPersonJob() == null || emeReportContact.getPersonJob().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("职务不得为空");
        } else if (emeReportContact.getPersonTel() == null || emeReportContact.getPersonTel().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("联系电话不得为空");
        } else if (emeReportContact.getPersonCompany() == null || emeReportContact.getPersonCompany().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("所在单位不得为空");
        } else {
            // Update runs before updateHistory, so any history step would see the entity as it was
            // saved. The cid is fetched only to pass to that method.
            emeReportContactServiceImpl.update(emeReportContact, staffid);
            updateHistory(emeReportContact, cid, staffid);
        }
        return r;
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 上报联系单 - 删除
     *
     * @param id
     * @return
     */
    @Log(title = "上报联系单删除", type = 22)
    @RequiresPermissions("emergency.edit")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_delEmeReportContact(@PathVariable("id") Long id) {
        logger.info("ajax-应急机构与队伍》上报联系单》删除");
        // 登录用户id
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<String> r = new ResponseData<>();
        // Loads the stored record instead of using request fields, so only the valid flag changes.
        // A null id or an unknown id both fail with the same message.
        EmeReportContact emeReportContact = id != null ? emeReportContactServiceImpl.getById(id) : null;
        if (emeReportContact != null) {
            // Soft delete: the row is kept and marked invalid through the same update call the
            // edit endpoint uses.
            emeReportContact.setIsValid(false);
            emeReportContactServiceImpl.update(emeReportContact, staffid);
        } else {
            r.setState(ResponseStateEnum.fail);
            r.setContent("无法获取该条数据");
        }
        return r;
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 应急救援队伍 - 查询人员信息
     *
     * @param id
     * @return
     */
    @RequiresPermissions("emergency.edit")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "staffinfo", method = RequestMethod.POST)
    public ResponseData<List<Object>> ajax_staffInfo(Long id) {
        logger.info("ajax-应急机构与队伍》应急救援队伍》查询人员信息");
        ResponseData<List<Object>> r = new ResponseData<>();
        // 返回数据：人员信息、所在企业名称
        List<Object> list = new ArrayList<>();
        // The result is positional: index 0 holds the StaffInfo, which may be null, and index 1
        // holds the company name or "". A null id gives an empty list. A staff member whose
        // company has no name gives [staffInfo, ""].
        if (id != null) {
            // 人员基本信息
            StaffInfo staffInfo = staffInfoServiceImpl.getStaffInfoWithStaffBasicWorkById(id);
            list.add(staffInfo);
            // The company lookup is skipped when the staff record or its cid is missing, and ""
            // fills slot 1 so the list still has two entries.
            if (staffInfo != null && staffInfo.getCid() != null) {
                // 人员所在企业
                Company company = companyServiceImpl.getById(staffInfo.getCid());
                if (company != null && company.getName() != null) {
                    list.add(company.getName());
                } else {
                    list.add("");
                }
            } else {
                list.add("");
            }
        }
        r.setResult(list);
        return r;
    }

    /**
     * @Description: ajax - 应急机构与队伍 - 上报联系单 - 导出Excel
     *
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("emergency.view")
    @Log(title = "上报联系单", type = 24)
    @RequestMapping(value = "/emereportcontactexport")
    public void emeReportContactExport(HttpServletResponse response) throws Exception {
        logger.info("ajax-【上报联系单】-导出Excel");
        // A new SimpleDateFormat is built per request. The download name ends with the current day
        // in yyyy-MM-dd form followed by .xls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "应急事故上报联系单" + dateFormat.format(new Date()) + ".xls";
        // 登录用户企业id
        Long cid = UserUtils.getLoginStaffCompanyId();
        // 导出列（表头|字段）
        String[] colums = { "姓名|personName", "职务|personJob",
                "联系电话|personTel", "所在单位|personCompany", "备注|remark" };
        // 导出内容
        List<EmeReportContact> emeReportContactList = emeReportContactServiceImpl.getEmeReportContactList(cid);
        // Content type and headers are set before getOutputStream is written to, because headers
        // cannot change once the body is being sent.
        response.setContentType("application/vnd.ms-excel");
        // The filename* parameter carries the charset and a language tag before the
        // percent-encoded name, which lets the Chinese file name travel in an ASCII header.
        response.addHeader("Content-Disposition",
                "attachment; filename*=utf-8'zh_cn'" + URLEncoder.encode(new String(fileName.getBytes()), "utf-8"));
        ExportExcel<EmeReportContact> listexcel = new ExportExcel<EmeReportContact>();
        // Each colums entry is "header|property": the text before the bar is the column title and
        // the text after it names the EmeReportContact field to read. Array order sets column
        // order. The first argument is the sheet title, and the rows are the company's list from
        // getEmeReportContactList, written straight to the response stream.
        listexcel.simpleExport2("上报联系单", colums, emeReportContactList, response.getOutputStream());
    }
}
