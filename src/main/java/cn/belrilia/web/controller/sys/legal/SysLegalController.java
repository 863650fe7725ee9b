/*
 * Spring MVC controller under the legal-regulation path that serves the list page, dialog pages
 * and ajax actions for the logged-in staff's company. listData scopes the jqGrid query to that
 * company and, when the company has an industry category, to that category's parameter code. The
 * upload and delete endpoints work on attachment rows of one legal record, and legalExport streams
 * the company's regulation list as an .xls file. Every action reads the company id (and, for
 * writes, the staff id) from UserUtils rather than from the request, and every service is a remote
 * Dubbo reference.
 */
package cn.belrilia.web.controller.sys.legal;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;
import cn.belrilia.modules.health.enums.syslegal.SysLegalTypeEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.sys.ISysParamService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalUploadFileService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 法律法规controller
 */
@Controller
@RequestMapping("${adminPath}/sys/legal")
public class SysLegalController extends ControllerSupport {

    /**
     * Legal-record service: supplies the paged grid data for listData and the company's list for
     * legalExport.
     */
    @DubboReference
    ISysLegalService sysLegalServiceImpl;
    /**
     * Attachment service: addFile links uploaded file ids to a record, and lookup plus update
     * performs the soft delete in ajax_delFile.
     */
    @DubboReference
    ISysLegalUploadFileService sysLegalUploadFileServiceImpl;

    @DubboReference
    ICompanyService companyService;

    /**
     * Turns the company's industry category id into a SysParam, whose param code is the filter
     * passed to the list query.
     */
    @DubboReference
    private ISysParamService sysParamService;

    /**
     * Pinned to service version 1.0.0; it supplies the company base info, including its industry
     * category.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    /**
     * 法律法规页面
     *
     * @param model
     * @return
     */
    @RequiresPermissions("base.legal.view")
    @RequestMapping(method = RequestMethod.GET)
    public String page_List(Model model) {
        logger.info("法律法规》法律法规列表");
        // Only the view name is returned; the grid rows are loaded afterwards through listData.
        return "sys/legal/list";
    }

    /**
     * 法律法规-tab页面table数据
     *
     * @param param
     * @return
     */
    @RequiresPermissions("base.legal.view")
    @ResponseBody
    @RequestMapping(value = "listData")
    public JqGridData<SysLegal> listData(JqGridParam param) {
        logger.info(param.toString());
        // Overwrites any cid bound from the request, so the grid only ever queries the logged-in
        // staff's company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // Stays null when the company is not found or has no industry category, and is then passed
        // on to the service as null.
        String typeCode = null;
        //根据企业id获取当前企业的数据
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(cid);
        //根据当前的企业大类信息查询大类信息并获取业务编码
        if (companyBaseInfoModel != null && companyBaseInfoModel.getIndustryCategory() != null) {
            // The industry category is stored as a SysParam id; its paramCode is what the legal
            // query filters on.
            SysParam comIndustryCategory = sysParamService.getById(companyBaseInfoModel.getIndustryCategory());
            typeCode = comIndustryCategory.getParamCode();
        }
        PageInfo<SysLegal> list = sysLegalServiceImpl.getSysLegalListByGridParam(param, typeCode);
        // Wraps the PageInfo together with the request paging params into the response shape
        // jqGrid reads.
        JqGridData<SysLegal> data = new JqGridData<>(list, param);
        return data;
    }

    /**
     * 查询列表法律法规-反馈
     *
     * @return
     */
    @RequiresPermissions("base.legal.view")
    @RequestMapping(value = "viewsearchfeedback", method = RequestMethod.GET)
    public String page_viewSearchFeedback() {
        logger.info("法律法规》列表反馈");
        return "sys/legal/dialog_searchFeedback";
    }

    /**
     * 列表法律法规-反馈
     *
     * @return
     */
    @RequiresPermissions("base.legal.view")
    @RequestMapping(value = "viewlistfeedback", method = RequestMethod.GET)
    public String page_viewListFeedback(Long id, Integer fromTable, Model model) {
        logger.info("法律法规》列表反馈");
        // fromTable is handed to the dialog so it can post it back; the feedback controller reads
        // the record from getById when it is 1 and from getFromCsresByid otherwise.
        model.addAttribute("legalId", id);
        model.addAttribute("fromTable", fromTable);
        return "sys/legal/dialog_listFeedback";
    }

    /**
     * 上传附件
     *
     * @return
     */
    @RequiresPermissions("base.legal.edit")
    @RequestMapping(value = "viewfileup", method = RequestMethod.GET)
    public String page_viewFileUp(Long id, Integer fromTable, Model model) {
        logger.info("法律法规》上传附件");
        model.addAttribute("id", id);
        model.addAttribute("fromTable", fromTable);
        return "sys/legal/dialog_fileUp";
    }

    /**
     * 上传附件
     *
     * @param id      法律法规id主键
     * @param fileId2 上传附件fileidlist
     * @return
     */
    @Log(title = "法律法规上传附件", type = 26)
    @RequiresPermissions("base.legal.edit")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "fileup", method = RequestMethod.POST)
    public ResponseData<String> ajax_fileUp(Long id, Integer fromTable, Long[] fileId2) {
        logger.info("ajax-法律法规》上传附件");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();

        // Only the validation branches set a fail state and a message for the dialog.
        ResponseData<String> r = new ResponseData();
        if (id == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("无法获取该条数据");
            return r;
        }
        // File ids come from an upload that finishes first, so an empty array means the form was
        // sent before the progress bar completed.
        if (fileId2 == null || fileId2.length == 0) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("选择需要上传的附件后,请等待进度条完成");
            return r;
        }
        // All file ids are linked to the record in one call, tagged with the company and staff
        // ids.
        sysLegalUploadFileServiceImpl.addFile(id, fromTable, fileId2, cid, staffid);
        return r;
    }

    /**
     * 删除附件
     *
     * @param id     法律法规id主键
     * @param fileId 上传附件fileid
     * @return
     */
    @Log(title = "法律法规删除附件", type = 22)
    @RequiresPermissions("base.legal.edit")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "delfile", method = RequestMethod.POST)
    public ResponseData<String> ajax_delFile(Long id, Long fileId) {
        logger.info("ajax-法律法规》删除附件");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();

        ResponseData<String> r = new ResponseData();
        if (id == null || fileId == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("无法获取该条数据");
            return r;
        }

        // Lookup includes the company id, so a file belonging to another company returns an empty
        // list and nothing is changed.
        List<SysLegalUploadFile> list = sysLegalUploadFileServiceImpl.getByLegalIdAndFileId(cid, id, fileId);
        if (list.size() > 0) {
            SysLegalUploadFile sysLegalUploadFile = list.get(0);
            // Soft delete: only the first matching row is marked invalid and saved; an empty list
            // leaves the response untouched.
            sysLegalUploadFile.setIsValid(false);

            sysLegalUploadFileServiceImpl.update(sysLegalUploadFile, staffid);
        }
        return r;
    }

    /**
     * 【法律法规】-导出excel
     *
     * @param response
     * @throws Exception
     */
    @Log(title = "法律法规导出", type = 24)
    @RequiresPermissions("base.legal.view")
    @RequestMapping(value = "/legalexport")
    public void legalExport(HttpServletResponse response) throws Exception {
        logger.info("ajax-【法律法规】-导出Excel");
        // One local formatter serves both the file name and every row's date, and no instance is
        // shared between requests.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Produces a name of the form 法律法规标准清单yyyy-MM-dd.xls, stamped with the date of the
        // request.
        String fileName = "法律法规标准清单" + dateFormat.format(new Date()) + ".xls";

        //设置列名
        String[] colums = new String[]{"名称|title", "类别|typeName", "文号|fileNo", "颁布部门|departmentIssued", "实施日期|date", "状态|statusName"};

        Long cid = UserUtils.getLoginStaffCompanyId();
        // The export takes the company's list from getSysLegalListByFocus, not the paged grid
        // query, so grid filters do not apply.
        List<SysLegal> list = sysLegalServiceImpl.getSysLegalListByFocus(cid);
        //设置时间
        for (SysLegal sysLegal : list) {
            // Execute date is the default; for types 6, 7 and 8 it is kept, while any other type
            // that has a last update date shows that date instead.
            sysLegal.setDate(dateFormat.format(sysLegal.getExecuteDate()));
            if (sysLegal.getLastUpdateDate() != null && !sysLegal.getLegalType().equals(SysLegalTypeEnum.type6.getValue())
                    && !sysLegal.getLegalType().equals(SysLegalTypeEnum.type8.getValue())
                    && !sysLegal.getLegalType().equals(SysLegalTypeEnum.type7.getValue())) {
                sysLegal.setDate(dateFormat.format(sysLegal.getLastUpdateDate()));
            }
        }

        // MIME type of the legacy binary Excel format, matching the .xls extension.
        response.setContentType("application/vnd.ms-excel");
        // Uses the filename* extended form with percent-encoded UTF-8 so the Chinese file name
        // reaches the browser intact.
        response.addHeader("Content-Disposition", "attachment; filename*=utf-8'zh_cn'" + URLEncoder.encode(new String(fileName.getBytes()), "utf-8"));
        ExportExcel<SysLegal> listexcel = new ExportExcel();
        // The workbook goes straight to the servlet output stream under the sheet title; the
        // method returns nothing else.
        listexcel.simpleExport2("法律法规", colums, list, response.getOutputStream());
    }
}
