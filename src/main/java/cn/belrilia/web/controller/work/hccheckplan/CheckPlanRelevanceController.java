/*
 * Handles linking check plans to work areas and job roles for the login staff's company. The list
 * pages and their JSON feed show plans, with each query scoped to the user's company, staff and
 * department. Add and remove set the plan's relevance status to 1 or 0; remove first deletes the
 * plan's area and work source links. The edit page decides editability from the relevance status
 * and the super-user role. Two downloads fill Excel templates with the plan's check points as
 * columns and the company's areas or job roles as rows, and an import hands an uploaded sheet's
 * URL to the area-link service.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.ComCheckQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.ComCheckPlanListVo;
import cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.enums.WriteDirectionEnum;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillConfig;
import com.alibaba.excel.write.metadata.fill.FillWrapper;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/checkPlanRelevance")
public class CheckPlanRelevanceController extends CheckPlanBaseController {

    @DubboReference
    private ICompanyAreaService companyAreaService;
    @DubboReference
    private IHarmfactorAreaSourceService harmfactorAreaSourceService;
    @DubboReference
    private IHarmfactorWorkSourceService harmfactorWorkSourceService;

    @RequestMapping("/completeListPage")
    public String completeListPage(ModelMap m) {
        // Both list pages load the yearly count model and the super-user flag before returning
        // their view.
        setCheckCountModel(m);
        setIsSuperUser(m);
        return "/work/checkPlan/relevanceCompleteListPage";
    }

    @RequestMapping("/unCompleteListPage")
    public String unCompleteListPage(ModelMap m) {
        setCheckCountModel(m);
        setIsSuperUser(m);
        return "/work/checkPlan/relevanceUnCompleteListPage";
    }

    /**
     * 检测计划关联列表查询
     */
    @RequestMapping("/relevanceCheckPlanList.json")
    @ResponseBody
    public JqGridData<ComCheckPlanListVo> checkPlanCompleteList(JqGridParam param, ComCheckQueryModel queryModel, String checkDateRange) {
        // The date range and user scope are filled in before the query, so any company, staff or
        // department values sent in the request are replaced.
        this.setComCheckQueryModel(queryModel, checkDateRange);
        PageInfo<ComCheckPlanListVo> pageInfo = checkPlanService.comQueryList(queryModel, param);
        return new JqGridData<>(pageInfo, param);
    }

    @RequestMapping("/remove")
    @ResponseBody
    public ResponseData<Object> remove(Long id) {
        ResponseData<Object> rd = new ResponseData<>();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Deletes the plan's area and work source links for the staff id, then resets its
        // relevance status to 0. The response carries no content or result.
        harmfactorAreaSourceService.delHarmfactorAreaSourceByCheckPlanId(id, loginStaffId);
        harmfactorWorkSourceService.delHarmfactorWorkSourceByCheckPlanId(id, loginStaffId);
        checkPlanService.updateRelevanceStatus(id, 0);
        return rd;
    }

    @RequestMapping("/add")
    @ResponseBody
    public ResponseData<Object> add(Long id) {
        ResponseData<Object> rd = new ResponseData<>();
        // Only the status changes here; no links are created.
        checkPlanService.updateRelevanceStatus(id, 1);
        return rd;
    }

    private void setComCheckQueryModel(ComCheckQueryModel queryModel, String checkDateRange) {
        // Expects "start至end" with each side in yyyy-MM-dd. Each side is parsed at 00:00:00, so
        // the end bound is the start of the end day. Ranges of six characters or fewer, or without
        // 至, leave both dates unset.
        if (checkDateRange != null && checkDateRange.length() > 6 && checkDateRange.contains("至")) {
            String[] split = checkDateRange.trim().split("至");
            queryModel.setCheckStartDate(DateUtil.parseDateTime(split[0] + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
            queryModel.setCheckEndDate(DateUtil.parseDateTime(split[1] + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        }
        // The company id is set here; staff and department come from setCheckPlanQueryModel right
        // after.
        queryModel.setCid(UserUtils.getLoginStaffCompanyId());
        this.setCheckPlanQueryModel(queryModel);
    }

    @RequestMapping(value = "/editRelevancePage", method = RequestMethod.GET)
    public String editRelevancePage(ModelMap m, Long hcId, Boolean isEdit) {
        setIsSuperUser(m);
        CheckPlan checkPlan = checkPlanService.getById(hcId);
        m.put("hc", checkPlan);
        // isAdmin is added only when the caller asked to edit and the plan is editable.
        if (canEdit(checkPlan) && isEdit != null && isEdit) {
            m.addAttribute("isAdmin", true);
        }
        // A null or true request is replaced by canEdit, while false is kept, so the page is
        // read-only whenever the caller asks for it or the status forbids editing. For example,
        // status 2 with a non-super user and isEdit=true gives isEdit=false and no isAdmin.
        if (isEdit == null || isEdit) {
            isEdit = canEdit(checkPlan);
        }
        m.put("isEdit", isEdit);
        return "/work/checkPlan/editRelevancePage";
    }

    private Boolean canEdit(CheckPlan checkPlan) {
        // Status 1 is editable by anyone who reaches this page, status 2 only by a super user, and
        // any other status not at all.
        if (checkPlan.getRelevanceStatus().equals(1)) {
            return true;
        }
        if (checkPlan.getRelevanceStatus().equals(2)) {
            return isSuperUser();// "是不是超级管理员"
        }
        return false;
    }

    @RequestMapping("downWorkAreaImportExcel")
    public void downWorkAreaImportExcel(HttpServletRequest request, HttpServletResponse response, Long hcId) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<CompanyArea> companyAreas = companyAreaService.getExportCompanyArea(cid);
        List<SelectPointVo> hcchInfoPageList = new ArrayList<>();
        JqGridParam jqGridParam = new JqGridParam();
        jqGridParam.setPage(1);
        // Page 1 with Integer.MAX_VALUE rows fetches every check point of the plan in one page.
        jqGridParam.setRows(Integer.MAX_VALUE);
        PageInfo<SelectPointVo> hcchInfoPage = checkResultService.querySelectPointVosGroupByCheckPoint(jqGridParam, hcId, null);
        // A null page or an empty list leaves the empty list in place, so the header fill always
        // gets a list.
        if (hcchInfoPage != null && CollectionUtils.isNotEmpty(hcchInfoPage.getList())) {
            hcchInfoPageList = hcchInfoPage.getList();
        }

        //读取 模板
        String templateDirPath = super.getTemplateFilePath() + "harmfactor/areaharmrelation.xls";
        // SimpleDateFormat is not thread-safe, so a fresh instance is made per request.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "工作场所关联数据导入模板" + dateFormat.format(new Date()) + ".xls";
        //设置返回字节流的相应参数
        ServletsUtil.setFileDownloadHeader(response, fileName, request);
        // The download headers are set before the stream is taken and written, because headers
        // cannot change once the response is committed.
        ServletOutputStream out = response.getOutputStream();
        ExcelWriter excelWriter = EasyExcel.write(out).withTemplate(templateDirPath).build();
        WriteSheet writeSheet = EasyExcel.writerSheet().build();
        //使用横向的表头填充列表
        FillConfig fillConfigHeader = FillConfig.builder()
                .direction(WriteDirectionEnum.HORIZONTAL)
                .build();
        // The keys "headers" and "datas" must match the placeholder names in the template. Check
        // points fill across as columns, and areas fill downward with forceNewRow, so each area
        // gets its own new row.
        excelWriter.fill(new FillWrapper("headers", hcchInfoPageList), fillConfigHeader, writeSheet);
        FillConfig fillConfigData = FillConfig.builder()
                .forceNewRow(true)
                .build();
        excelWriter.fill(new FillWrapper("datas", companyAreas), fillConfigData, writeSheet);
        // finish writes the workbook to the response stream; without it the download is
        // incomplete.
        excelWriter.finish();
    }

    @DubboReference
    IWorkRoleInfoService workRoleInfoService;

    @RequestMapping("downWorkImportExcel")
    public void downWorkImportExcel(HttpServletRequest request, HttpServletResponse response, Long hcId) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<WorkRoleInfo> workRoleInfoList = workRoleInfoService.getWorkRoleOrgNameByCid(cid);
        List<SelectPointVo> hcchInfoPageList = new ArrayList<>();
        JqGridParam jqGridParam = new JqGridParam();
        jqGridParam.setPage(1);
        jqGridParam.setRows(Integer.MAX_VALUE);
        PageInfo<SelectPointVo> hcchInfoPage = checkResultService.querySelectPointVosGroupByCheckPoint(jqGridParam, hcId, null);
        if (hcchInfoPage != null && CollectionUtils.isNotEmpty(hcchInfoPage.getList())) {
            hcchInfoPageList = hcchInfoPage.getList();
        }
        //读取 模板
        String templateDirPath = super.getTemplateFilePath() + "harmfactor/workharmrelation.xls";
        // Gives each role an idStr that holds its id as text, for the template to render.
        if (CollectionUtils.isNotEmpty(workRoleInfoList)) {
            for (WorkRoleInfo workRoleInfo : workRoleInfoList) {
                workRoleInfo.setIdStr(workRoleInfo.getId().toString());
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "岗位工种关联数据导入模板" + dateFormat.format(new Date()) + ".xls";
        //设置返回字节流的相应参数
        ServletsUtil.setFileDownloadHeader(response, fileName, request);
        ServletOutputStream out = response.getOutputStream();
        ExcelWriter excelWriter = EasyExcel.write(out).withTemplate(templateDirPath).build();
        WriteSheet writeSheet = EasyExcel.writerSheet().build();
        //使用横向的表头填充列表
        FillConfig fillConfigHeader = FillConfig.builder()
                .direction(WriteDirectionEnum.HORIZONTAL)
                .build();
        // Same layout as the area template, but under the keys "hcchInfoPageList" and
        // "workRoleInfoList".
        excelWriter.fill(new FillWrapper("hcchInfoPageList", hcchInfoPageList), fillConfigHeader, writeSheet);
        FillConfig fillConfigData = FillConfig.builder()
                .forceNewRow(true)
                .build();
        excelWriter.fill(new FillWrapper("workRoleInfoList", workRoleInfoList), fillConfigData, writeSheet);
        excelWriter.finish();
    }

    @RequiresPermissions("company.harmfactor.view")
    @RequestMapping(value = {"ImportAreaHarm"})
    @ResponseBody
    public ResponseData<Map<String, HarmfactorWorkAreaSourceVo>> ImportAreaHarm(HttpServletRequest request, Long fileId) {
        ResponseData<Map<String, HarmfactorWorkAreaSourceVo>> responseData = new ResponseData<>();
        // A missing file id fails at once, before any user or file lookup.
        if (fileId == null) {
            responseData.setContent("文件未找到");
            responseData.setState(ResponseStateEnum.fail);
            return responseData;
        }
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        String path = request.getContextPath();
        String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + path + "/";
        String ossfile = SysFileUtil.getFileUrlByfid(fileId);
        // File URLs that begin with /file are prefixed with that base; any other URL is passed
        // unchanged.
        if (ossfile.startsWith("/file")) {
            ossfile = basePath + ossfile;
        }
        try {
            // The service gets the URL together with the staff, org and company ids and returns a
            // map keyed by string. Any exception becomes a fail response that carries its message.
            Map<String, HarmfactorWorkAreaSourceVo> resultMap = harmfactorAreaSourceService.importAreaHarmRelation(ossfile, loginStaffId, orgId, cid);
            responseData.setResult(resultMap);
        } catch (Exception e) {
            responseData.setContent("发生错误：" + e.getMessage());
            responseData.setState(ResponseStateEnum.fail);
        }
        return responseData;
    }

}
