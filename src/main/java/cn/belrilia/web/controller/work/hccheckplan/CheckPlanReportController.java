/*
 * Serves the check-plan reporting screens: pages, jqGrid lists of records with report status 1 and
 * status 2, an Excel export of status 2 records, removal of a report, and an edit form with its
 * save endpoint. Every list and the export build their query through setComCheckQueryModel, which
 * pins edit status 2 and the login company and then adds the optional report date range and the
 * base controller's shared filters. Each endpoint that loads one record by id treats a record from
 * another company as missing. canEdit decides whether a reported record may change, both when the
 * edit page is rendered and when it is saved.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.ComCheckQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.ComCheckPlanListVo;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.time.LocalDateTime;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 上报
 */
@Controller
@RequestMapping(value = "${adminPath}/work/checkPlanReport")
public class CheckPlanReportController extends CheckPlanBaseController {

    @DubboReference
    private ICompanyOrganizationService companyOrganizationService;

    @RequestMapping(value = {"/reportingPage"}, method = RequestMethod.GET)
    public String getHcCheckResultReportingPage(ModelMap m) {
        setIsSuperUser(m);
        return "/work/checkPlan/reportingPage";
    }

    @RequestMapping(value = {"/reportCompletePage"}, method = RequestMethod.GET)
    public String reportCompletePage(ModelMap m){
        setIsSuperUser(m);
        setCheckCountModel(m);
        return "/work/checkPlan/reportCompletePage";
    }

    /**
     * Expects the range as two yyyy-MM-dd dates joined by 至, and parses both ends at midnight. A
     * value such as yyyy-MM-dd至 with nothing after the separator splits to one element, because
     * Java's split drops trailing empty strings, so only the start date is set. Null values,
     * strings of six characters or fewer, or strings without 至 add no date filter.
     */
    private void setComCheckQueryModel(ComCheckQueryModel queryModel, String reportDateRange){
        // These two fields are overwritten here, so any edit status or company id bound from the
        // request is ignored.
        queryModel.setEditStatus(2);
        queryModel.setCid(UserUtils.getLoginStaffCompanyId());
        if (reportDateRange!=null && reportDateRange.length() > 6 && reportDateRange.contains("至")) {
            String[] split = reportDateRange.trim().split("至");
            queryModel.setReportStartDate(DateUtil.parseDateTime(split[0] + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
            if (split.length > 1) {
                queryModel.setReportEndDate(DateUtil.parseDateTime(split[1] + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
            }
        }

        // The base controller's shared query setup runs only after the fields above are set.
        setCheckPlanQueryModel(queryModel);

    }

    /**
     * This path returns records with report status 1. reportCompleteList runs the same query with
     * status 2.
     */
    @RequestMapping("/checkPlanUnReportList.json")
    @ResponseBody
    public JqGridData<ComCheckPlanListVo> checkPlanCompleteList(JqGridParam param, ComCheckQueryModel queryModel, String reportDateRange) {
        setComCheckQueryModel(queryModel, reportDateRange);
        queryModel.setReportStatus(1);
        PageInfo<ComCheckPlanListVo> pageInfo = checkPlanService.comQueryList(queryModel, param);
        return new JqGridData<>(pageInfo, param);
    }

    @RequestMapping("/reportCompleteList.json")
    @ResponseBody
    public JqGridData<ComCheckPlanListVo> reportCompleteList(JqGridParam param, ComCheckQueryModel queryModel, String reportDateRange) {
        setComCheckQueryModel(queryModel, reportDateRange);
        queryModel.setReportStatus(2);
        PageInfo<ComCheckPlanListVo> pageInfo = checkPlanService.comQueryList(queryModel, param);
        return new JqGridData<>(pageInfo, param);
    }

    @RequestMapping("/exportReportCompleteList")
    public void exportReportCompleteList(ComCheckQueryModel queryModel, String reportDateRange, HttpServletResponse response) throws IOException {
        // Page 1 with Integer.MAX_VALUE rows returns every matching record in one page, so the
        // export is not cut to a grid page.
        JqGridParam param = new JqGridParam();
        param.setPage(1);
        param.setRows(Integer.MAX_VALUE);
        setComCheckQueryModel(queryModel, reportDateRange);
        queryModel.setReportStatus(2);
        PageInfo<ComCheckPlanListVo> pageInfo = checkPlanService.comQueryList(queryModel, param);
        // Each entry joins a column header and a ComCheckPlanListVo property name with a pipe, and
        // the entries give the column order of the sheet.
        String[] colums = new String[] {
                "检测工作名称|checkWorkName",
                "检测时间|checkDateStr",
                "编制人|registerName",
                "检测类型|checkTypeStr",
                "上报时间|reportDateStr",
                "更新时间|updateDateStr"

        };
        String filename = "检测已上报清单.xls";
        response.setContentType("application/vnd.ms-excel");
        // The Chinese file name is encoded as GBK bytes and then re-read as ISO8859_1, so the
        // header carries those raw bytes unchanged.
        response.setHeader("Content-Disposition",
                "attachment;filename=" + new String(filename.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<ComCheckPlanListVo> listexcel = new ExportExcel<>();
        listexcel.simpleExport3("检测已上报清单", colums, pageInfo.getList(), response.getOutputStream());
    }

    @RequestMapping("/removeCheckReport")
    @ResponseBody
    public ResponseData<Object> removeCheckReport(Long id) {
        CheckPlan old = checkPlanService.getById(id);
        // A missing record and one owned by another company give the same reply, so the caller
        // cannot tell them apart.
        if (old == null || !UserUtils.getLoginStaffCompanyId().equals(old.getCid())) {
            return new ResponseData<>(ResponseStateEnum.fail, "记录不存在");
        }
        checkPlanService.removeCheckReport(id);
        return new ResponseData<>();
    }
    //----------------------------上报修改-------------

    @RequestMapping(value = {"/editReportPage"}, method = RequestMethod.GET)
    public String editReportPage(ModelMap m, Long checkId, Boolean isEdit){
        CheckPlan hc = null;
        if (checkId!=null) {
            hc = checkPlanService.getById(checkId);
        }
        // A record from another company is dropped here, so the page renders as if no record were
        // found.
        if (hc != null && !UserUtils.getLoginStaffCompanyId().equals(hc.getCid())) {
            hc = null;
        }
        if (hc!=null) {
            m.addAttribute("hc",hc);
            Long deptId = hc.getDeptId();
            if (deptId != null) {
                CompanyOrganization dept = companyOrganizationService.getById(deptId);
                if (dept != null) {
                    m.put("deptName", dept.getOrganizationName());
                }
            }
            hc.getThirdOrgId();

        }
        // A value passed in the request takes precedence. Only when it is absent does canEdit
        // decide.
        if(isEdit == null){
            isEdit = canEdit(hc);
        }

        m.addAttribute("isEdit",isEdit);
        return"/work/checkPlan/editReportPage";
    }

    /**
     * Returns true when there is no record, for report status 1, and for any status other than 2.
     * Status 2 (reported) is editable only by a super user.
     */
    private Boolean canEdit(CheckPlan hc) {
        if (hc == null) {
            return true;
        }
        if (hc.getReportStatus().equals(1)) {
            return true;
        }
        if (hc.getReportStatus().equals(2)) {
            return isSuperUser();
        }

        return true;
    }

    @RequestMapping(value = {"/updateReport"}, method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<Object> updateReport(ModelMap m, CheckPlan checkPlan, String reportDateStr){
        ResponseData<Object> data = new ResponseData<>();
        Long id = checkPlan.getId();
        // An update needs an existing id. This endpoint never creates a record.
        if (id==null) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("id不能为空");
            return data;
        }
        CheckPlan old = checkPlanService.getById(id);
        if (old == null || !UserUtils.getLoginStaffCompanyId().equals(old.getCid())) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("记录不存在");
            return data;
        }
        // The check uses the stored record's status, not the status sent in the request. A
        // reported record therefore cannot be saved by a non-super user, even if the request marks
        // it as unreported.
        if (!canEdit(old)) {
            return new ResponseData<>(ResponseStateEnum.fail, "已上报，不能修改");
        }

        // Only the fields set below are copied onto the stored record, so all other columns keep
        // their stored values.
        old.setUpdateDate(LocalDateTime.now());
        old.setUpdateBy(UserUtils.getLoginStaffId());
        // The register name is replaced by the current user's name on every save.
        old.setRegisterName(UserUtils.getLoginStaffName());

        // An empty or missing date clears the stored report date. Otherwise the date is parsed as
        // yyyy-MM-dd at midnight.
        if(reportDateStr == null || reportDateStr.isEmpty()){
            old.setReportDate(null);
        }else{
            old.setReportDate(DateUtil.parseDateTime(reportDateStr + " 00:00:00","yyyy-MM-dd HH:mm:ss"));
        }

        // File ids are replaced only when at least one is sent. An empty array keeps the stored
        // ids. For example, ids 7 and 9 are stored as "7,9".
        if(checkPlan.getCheckReportNameFileIdArr() != null && checkPlan.getCheckReportNameFileIdArr().length > 0){
            old.setCheckReportFileIds(StringUtils.join(checkPlan.getCheckReportNameFileIdArr(),","));
        }

        old.setCheckReportLocation(checkPlan.getCheckReportLocation());
        // The report status is taken from the request as it stands. Saving with status 2 marks the
        // record as reported, which locks it for non-super users on later edits.
        old.setReportStatus(checkPlan.getReportStatus());

        checkPlanService.updateById(old);

        return new ResponseData<>();
    }
}
