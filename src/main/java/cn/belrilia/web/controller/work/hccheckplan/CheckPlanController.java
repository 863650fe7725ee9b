/*
 * Serves the pages and JSON endpoints for occupational hazard factor check plans: opening and
 * saving a plan, listing finished and in-progress plans, exporting the finished list, and managing
 * the result collection types and result rows attached to a plan. A plan moves from edit status 1
 * to 2 when submitted. Saving with status 2 triggers the to-do and correlation updates and, for
 * check type 5, retests of the linked reform items. The list and export endpoints share
 * setComCheckQueryModel, which scopes every query to the logged-in staff member's company. Each
 * call delegates to the remote services, and the shared checkPlanService comes from
 * CheckPlanBaseController.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.sys.SysHintMsg;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeNewEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.sys.ISysHintMsgService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.entity.CheckSelectItem;
import cn.belrilia.services.hfi.api.model.ComCheckQueryModel;
import cn.belrilia.services.hfi.api.model.result.CheckResultFormModel;
import cn.belrilia.services.hfi.api.pojo.vo.ComCheckPlanListVo;
import cn.belrilia.services.hfi.api.service.ICheckHistoryDataService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.services.hfi.api.service.ICheckSelectItemService;
import cn.belrilia.services.hfi.api.service.IHaveAddReformCheckPointService;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/checkPlan")
public class CheckPlanController extends CheckPlanBaseController {


    @DubboReference
    private IStaffInfoService staffInfoService;

    @DubboReference
    private IBusinessNoService businessNoService;

    @DubboReference
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    @DubboReference
    private ICompanyOrganizationService companyOrganizationService;

    @DubboReference
    private ICheckHistoryDataService checkHistoryDataService;

    @DubboReference
    private ICheckSelectItemService checkSelectItemService;

    @DubboReference
    private ICheckResultService checkResultService;

    @DubboReference
    private IStaffWorkRoleService workRoleService;

    @DubboReference
    private IHaveAddReformCheckPointService haveAddReformCheckPointService;

    /**
     * Pool used only by updateReformStatus, so reform retests run after the save request has
     * already returned.
     */
    @Autowired
    private ThreadPoolExecutor threadPoolExecutor;
    @DubboReference
    private ISysHintMsgService sysHintMsgService;


    @RequiresPermissions("hccheckplan.edit")
    @RequestMapping(method = RequestMethod.GET, value = "editCheckPlan")
    public String getAddHcCheckPlanPage(ModelMap m, Long checkId, Boolean edit, Long checkType, String reformIds) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        List<String> roleList = UserUtils.getRoleList(UserUtils.getCurrentUser());
        CheckPlan hc = null;
        if (checkId != null) {
            hc = checkPlanService.getById(checkId);
        }
        // Reached both when checkId is null and when the id matches no plan, so an unknown id
        // falls through to a new draft instead of failing.
        if (hc == null) {
            hc = checkPlanService.getNotValidHcCheckThirdOrgPlan(cid, loginStaffId, 1, 1);

            // A new draft gets a freshly issued business number, and its orgIds are reset to an
            // empty string before any organisation is chosen.
            String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HCCHECKPLAN.getCode());
            hc.setCheckWorkNo(businessNo);
            hc.setOrgIds("");

            hc.setCheckType(checkType);
            // Check type 5 is built from selected reform items: it refuses to open without them,
            // then records the check ids tied to those batch numbers as lastCheckIds.
            if (checkType != null && checkType.equals(5L)) {
                if (reformIds == null || reformIds.isEmpty()) {
                    throw new RuntimeException("整改的检测，选择的隐患不能为空");
                }
                List<Long> checkIds = haveAddReformCheckPointService.getCheckIdsByBatchNo(parseStrIds(reformIds));
                hc.setLastCheckIds(formatListIds(checkIds));
                hc.setReformIds(reformIds);

            }

            List<CompanyOrganization> orgs = workRoleService.getStaffOrgByStaffId(loginStaffId);

            // With exactly one organisation it is preset on the plan. With several, the page is
            // told to let the user choose. With none, orgIds stays empty.
            if (orgs.size() == 1 && orgs.get(0) != null) {
                hc.setOrgIds("" + orgs.get(0).getId());

            } else if (orgs.size() > 1) {
                m.addAttribute("isShowStaffOrgs", true);
            }
        }

        // Runs for existing plans as well as drafts, so any plan that carries lastCheckIds shows
        // the earlier plans it follows up.
        if (hc.getLastCheckIds() != null && !hc.getLastCheckIds().isEmpty()) {
            List<CheckPlan> lastCheckPlans = checkPlanService.getByIds(parseStrIds(hc.getLastCheckIds()));
            m.put("lastCheckPlans", lastCheckPlans);
        }

        Long evaluateId = hc.getEvaluateId();
        // 增加 部门名称
        Long deptId = hc.getDeptId();
        if (deptId != null) {
            CompanyOrganization dept = companyOrganizationService.getById(deptId);
            if (dept != null) {
                m.put("deptName", dept.getOrganizationName());
            }
        }
        Long thirdOrgId = hc.getThirdOrgId();

        // An explicit edit flag from the caller wins. Only when it is absent is permission worked
        // out from the plan's status and the user's roles.
        if (edit == null) {
            edit = canEdit(hc, roleList);
        }
        m.put("canEdit", edit);

        m.put("hc", hc);

        // Hint tag 1 is recorded on the first visit, so isShowMsg1 is false the first time and
        // true on every later visit by the same staff member.
        SysHintMsg msg = sysHintMsgService.getByUserAndTag(loginStaffId, 1);
        m.put("isShowMsg1", msg != null);
        if (msg == null) {
            sysHintMsgService.addRecord(loginStaffId, 1);
        }
        return "/work/checkPlan/editCheckPlanPage";
    }


    /**
     * A missing plan or edit status null or 1 is editable by anyone. Status 2 is editable only
     * with the role named 超级管理员. Any other status is read-only.
     */
    private Boolean canEdit(CheckPlan checkPlan, List<String> roles) {
        if (checkPlan == null) {
            return true;
        } else {
            if (checkPlan.getEditStatus() == null || checkPlan.getEditStatus().equals(1)) {
                return true;
            } else if (checkPlan.getEditStatus().equals(2)) {
                if (roles.contains("超级管理员")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 添加检测计划
     */
    @Log(title = "职业病危害因素检测工作-添加", type = 20)
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "updateHcCheckThirdOrgPlanSumbit")
    public ResponseData<CheckPlan> updateHcCheckThirdOrgPlanSumbit(CheckPlan hc, String checkDateRange,
                                                                   String createDateStr, String giveReportDateStr) {
        // Saves the submitted plan. Plain yyyy-MM-dd strings from the form are turned into
        // midnight timestamps, and the uploaded file id arrays are joined into comma-separated
        // fields.
        String datePattern = "yyyy-MM-dd HH:mm:ss";
        // createDateStr is parsed without a null check, so the form must always send it.
        // giveReportDateStr may be blank, and then the report date is cleared.
        LocalDateTime crateDate = DateUtil.parseDateTime(createDateStr + " 00:00:00", datePattern);
        hc.setCreateDate(crateDate);
        if (giveReportDateStr != null && !giveReportDateStr.isEmpty()) {
            LocalDateTime giveReportDate = DateUtil.parseDateTime(giveReportDateStr + " 00:00:00", datePattern);
            hc.setGiveReportDate(giveReportDate);
        } else {
            hc.setGiveReportDate(null);
        }

        // The range is split on 至. The first part becomes the begin date and the last part the end
        // date, so a single date with no separator yields the same begin and end. Ranges of five
        // characters or fewer clear both dates.
        if (checkDateRange != null && checkDateRange.length() > 5) {
            String[] ranges = checkDateRange.split("至");
            hc.setCheckDateBegin(DateUtil.parseDateTime(ranges[0].trim() + " 00:00:00", datePattern));
            hc.setCheckDateEnd(DateUtil.parseDateTime(ranges[ranges.length - 1].trim() + " 00:00:00", datePattern));
        } else {
            hc.setCheckDateBegin(null);
            hc.setCheckDateEnd(null);
        }


        Long userId = UserUtils.getLoginStaffId();
        hc.setUpdateBy(userId);
        LocalDateTime now = LocalDateTime.now();
        // The update date is truncated to today's midnight rather than the current time.
        hc.setUpdateDate(DateUtil.getLocalDateTime(now.getYear(), now.getMonthValue(), now.getDayOfMonth(), 0, 0, 0));
        // Each file id array replaces its stored comma-joined string only when non-empty. An empty
        // or missing array leaves the existing value untouched instead of clearing it.
        if (hc.getCheckPointMapFileIdsArr() != null && hc.getCheckPointMapFileIdsArr().length > 0) {
            hc.setCheckPointMapFileIds(StringUtils.join(hc.getCheckPointMapFileIdsArr(), ","));
        }
        if (hc.getEvaluateOrCheckFileFileIdArr() != null && hc.getEvaluateOrCheckFileFileIdArr().length > 0) {
            hc.setContractFileIds(StringUtils.join(hc.getEvaluateOrCheckFileFileIdArr(), ","));
        }
        if (hc.getCheckReportNameFileIdArr() != null && hc.getCheckReportNameFileIdArr().length > 0) {
            hc.setCheckReportFileIds(StringUtils.join(hc.getCheckReportNameFileIdArr(), ","));
        }
        if (hc.getCheckResultCertificateFileIdsArr() != null && hc.getCheckResultCertificateFileIdsArr().length > 0) {
            hc.setCheckResultCertificateFileIds(StringUtils.join(hc.getCheckResultCertificateFileIdsArr(), ","));
        }
        if (hc.getCheckEvaluationReportFileIdsArr() != null && hc.getCheckEvaluationReportFileIdsArr().length > 0) {
            hc.setCheckEvaluationReportFileIds(StringUtils.join(hc.getCheckEvaluationReportFileIdsArr(), ","));
        }
        // Saving through this endpoint always marks the plan valid, and projectName always mirrors
        // the work name.
        hc.setIsValid(true);
        hc.setProjectName(hc.getCheckWorkName());
        checkPlanService.saveOrUpdate(hc);
        logger.info("保存检测成功");

        //保存检测快照信息
        checkHistoryDataService.saveSnapshoot(hc.getId());

        // Only a submitted (status 2) rectification check of type 5 triggers the asynchronous
        // retest of its reform items. It runs after the save, so the stored plan already carries
        // the reformIds used.
        if (hc.getEditStatus().equals(2) && Long.valueOf(5L).equals(hc.getCheckType())) {
            updateReformStatus(hc.getReformIds());
        }

        // 如果是提交操作，则进入判断是否有登记中的因素
        if (hc.getEditStatus().equals(2)) {
            checkPlanCompleteLogic(hc);
        }

        ResponseData<CheckPlan> responseData = new ResponseData<>();
        responseData.setResult(hc);
        return responseData;
    }

    /**
     * Uses the saved plan's id and name to create the hazard factor management to-do entry and the
     * correlated core-work record for the harmfactorTest module. Both use the current staff member
     * and company.
     */
    private void checkPlanCompleteLogic(CheckPlan hc) {
        // 更新检测工作，产生相应的登记中

        Long userId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        sysCoreWorkModuleCorrelationService.addHarmFactorManagerTodolistInfo(CoreWorkEnum.harmfactorTest, hc.getId(), hc.getCheckWorkName(), userId, cid);


        sysCoreWorkModuleCorrelationService.appearHcCheckThirdPlan(CoreWorkEnum.harmfactorTest, hc.getId(), hc.getCheckWorkName(), userId, cid);


    }

    /**
     * reformIds is parsed on the request thread and the current user id is captured there. The
     * background task then retests each reform item in order. Errors inside the task do not reach
     * the HTTP response.
     */
    private void updateReformStatus(String reformIds) {
        List<Long> list = parseStrIds(reformIds);
        Long currentUserId = UserUtils.getCurrentUserId();
        threadPoolExecutor.execute(() -> {
            for (Long reformId : list) {
                reformItemBasicService.reformItemRetest(reformId, currentUserId);
            }
        });
    }


    /**
     * 检测列表页面
     */
    @RequestMapping("/checkPlanCompleteListPage")
    public String getHcCheckPlanResultStatPage(ModelMap m, String tabPage, Long checkType,
                                               Integer year, Boolean rectifyStatus) {
        // Fills the count and super-user flags from the base class. tabPage and rectifyStatus are
        // accepted but not put into the model.
        setCheckCountModel(m);
        setIsSuperUser(m);
        m.addAttribute("checkType", checkType);
        m.addAttribute("year", year);
        return "/work/checkPlan/checkPlanCompleteListPage";
    }


    @RequestMapping("/checkPlanCompleteList.json")
    @ResponseBody
    public JqGridData<ComCheckPlanListVo> checkPlanCompleteList(JqGridParam param, ComCheckQueryModel queryModel,
                                                                String checkDateRange,
                                                                Integer year, Long checkType) {
        // The shared setup restricts the query to status 2 (completed) plans of the current
        // company and applies the optional date range.
        setComCheckQueryModel(queryModel, checkDateRange, null, null);
        // A year overrides any range set above: year Y queries from January 1 of Y up to January 1
        // of Y+1.
        if (year != null) {
            queryModel.setCheckStartDate(DateUtil.getLocalDateTime(year, 1, 1, 0, 0, 0));
            queryModel.setCheckEndDate(DateUtil.getLocalDateTime(year + 1, 1, 1, 0, 0, 0));
        }
        if (checkType != null) {
            queryModel.setCheckTypes(Arrays.asList(checkType));
        }
        PageInfo<ComCheckPlanListVo> pageInfo = checkPlanService.comQueryList(queryModel, param);
        return new JqGridData<>(pageInfo, param);
    }

    @RequestMapping("/checkingListPage")
    public String checkingListPage(ModelMap m, Long checkType, Long checkYear) {
        // Only passes the company, staff id and filters to the page. The grid data itself comes
        // from checkPlanNoCompleteList.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        m.put("cid", cid);
        m.put("loginStaffId", loginStaffId);
        m.put("checkType", checkType);
        m.put("checkYear", checkYear);
        return "/work/checkPlan/checkingListPage";
    }


    @RequestMapping("/checkPlanNoCompleteList.json")
    @ResponseBody
    public JqGridData<ComCheckPlanListVo> checkPlanNoCompleteList(JqGridParam param, ComCheckQueryModel queryModel,
                                                                  String checkDateStart, String checkDateEnd,
                                                                  Long checkType) {
        // setComCheckQueryModel forces edit status 2, so it must run first. The edit status is
        // then overwritten with 1 to list in-progress plans.
        setComCheckQueryModel(queryModel, null, checkDateStart, checkDateEnd);
        queryModel.setEditStatus(1);
        if (checkType != null) {
            queryModel.setCheckTypes(Arrays.asList(checkType));
        }
        PageInfo<ComCheckPlanListVo> pageInfo = checkPlanService.comQueryList(queryModel, param);
        return new JqGridData<>(pageInfo, param);
    }


    @RequestMapping("/delete")
    @ResponseBody
    public ResponseData<Object> delete(Long id) {
        // Soft delete through the service. Any id is accepted and no permission annotation guards
        // this endpoint.
        checkPlanService.logicDel(id);
        return new ResponseData<>();
    }

    @RequestMapping("/exportCheckPlanCompleteList")
    public void exportCheckPlanCompleteList(ComCheckQueryModel queryModel, String checkDateRange,
                                            HttpServletResponse response) throws IOException {
        // Page 1 with Integer.MAX_VALUE rows asks the paging helper for every matching completed
        // plan in a single page.
        JqGridParam param = new JqGridParam();
        param.setPage(1);
        param.setRows(Integer.MAX_VALUE);
        setComCheckQueryModel(queryModel, checkDateRange, null, null);
        PageInfo<ComCheckPlanListVo> pageInfo = checkPlanService.comQueryList(queryModel, param);
        String[] colums = new String[]{"检测工作名称|checkWorkName", "检测时间|checkDateStr",
                "负责人|managerName", "检测类型|checkTypeStr", "完成时间|updateDateStr"};
        response.setContentType("application/vnd.ms-excel");
        // The file name is encoded as GBK bytes and reinterpreted as ISO-8859-1, so the header
        // carries the raw GBK bytes of the Chinese name.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String("检测已完成清单.xls".getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<ComCheckPlanListVo> listexcel = new ExportExcel<>();
        listexcel.simpleExport3("检测已完成清单", colums, pageInfo.getList(), response.getOutputStream());

    }

    /**
     * Common query setup. The base-class defaults come first, then an optional 至-separated range,
     * then separate start and end strings, which override the range when longer than six
     * characters. Status 2 and the company id are always set last.
     */
    private void setComCheckQueryModel(ComCheckQueryModel queryModel, String checkDateRange, String checkDateStart, String checkDateEnd) {
        setCheckPlanQueryModel(queryModel);
        // The range needs more than six characters and a 至 separator. Only the first two parts
        // after the split are used.
        if (checkDateRange != null && checkDateRange.length() > 6 && checkDateRange.contains("至")) {
            String[] split = checkDateRange.trim().split("至");
            queryModel.setCheckStartDate(DateUtil.parseDateTime(split[0] + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
            queryModel.setCheckEndDate(DateUtil.parseDateTime(split[1] + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        }
        if (checkDateStart != null && checkDateStart.trim().length() > 6) {
            queryModel.setCheckStartDate(DateUtil.parseDateTime(checkDateStart + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        }
        if (checkDateEnd != null && checkDateEnd.trim().length() > 6) {
            queryModel.setCheckEndDate(DateUtil.parseDateTime(checkDateEnd + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        }
        queryModel.setEditStatus(2);
        queryModel.setCid(UserUtils.getLoginStaffCompanyId());
    }

    /**
     * 新增 - 职业病危害因素检测工作 - 检测结果汇总
     */
    @RequestMapping(method = RequestMethod.GET, value = "getImportHcCheckResultCollectPage")
    public String getImportHcCheckResultCollectPage(ModelMap m) {

        // Static view. The collection types are chosen on other pages.
        return "/work/checkPlan/getImportHcCheckResultCollectPage";
    }

    /**
     * 跳转 结果汇总 - 下载导入模板
     */
    @RequestMapping(method = RequestMethod.GET, value = "getDownHcCheckImportExcelPage")
    public String getDownHcCheckImportExcelPage(ModelMap m) {
        // Indexes the enum by its code as a string, then lists codes 1 through 17 in numeric
        // order. Codes outside that range never appear on the template download page.
        Map<String, ResultCollectTypeNewEnum> map = new HashMap<>();
        for (ResultCollectTypeNewEnum r : ResultCollectTypeNewEnum.values()) {
            map.put("" + r.getCode(), r);
        }
        List<ResultCollectTypeNewEnum> list = new ArrayList<>();
        for (int i = 1; i <= 17; i++) {
            list.add(map.get(i + ""));
        }

        m.put("list", list);
        return "/work/checkPlan/getDownHcCheckImportExcelPage";
    }


    @RequestMapping("downHcCheckImportExcel")
    public void downHcCheckImportExcel(HttpServletRequest request, HttpServletResponse response, String checkedTypes)
            throws Exception {
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(
                "职业病危害因素检测-结果汇总导入模板.xls".getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        List<String> sheetNames = new ArrayList<>();
        // Each comma-separated code becomes one sheet name. Code 10 expands into two sheets,
        // suffixed -射线装置 and -含源装置. Codes with no name are skipped. A non-numeric code makes
        // Integer.valueOf throw.
        String[] collectTypes = checkedTypes.split(",");
        for (String type : collectTypes) {
            String name = ResultCollectTypeNewEnum.getNameByCode(Integer.valueOf(type));
            if (StringUtils.isNotEmpty(name)) {
                if ("10".equals(type)) {
                    sheetNames.add(name + "-射线装置");
                    sheetNames.add(name + "-含源装置");
                } else {
                    sheetNames.add(name);
                }
            }
        }
        // The template is read from the web application's deployed root under
        // template/projecthccheckplan. ExcelUtil copies only the named sheets into the response.
        String filePath = request.getSession().getServletContext().getRealPath("/") + "template" + File.separator
                + "projecthccheckplan" + File.separator + "职业病危害因素检测-结果汇总导入模板.xls";
        ExcelUtil.getInstance().downExcelBySheetNames(filePath, sheetNames, response.getOutputStream());
    }


    /**
     * 查询列表页
     */
    @RequestMapping("getHcCheckCollectDatasPage")
    public String getHcCheckCollectDatasPage(ModelMap m, Long hcId, Boolean edit) {

        // Lists the collection types already selected for the plan. The page is read-only unless
        // edit is passed as true.
        List<CheckSelectItem> items = checkSelectItemService.getByCheck(hcId);
        m.put("items", items);
        if (edit == null) {
            edit = false;
        }
        m.put("edit", edit);
        return "/work/checkPlan/getHcCheckCollectDatasPage";
    }


    @RequestMapping("getNotGoodHcCheckCollectDatasPage")
    public String getNotGoodHcCheckCollectDatasPage(ModelMap m, Long hcId) {

        // Reuses the same view with only the items that have over-limit points. It is always
        // read-only, with result fixed to "3" for the page.
        List<CheckSelectItem> items = checkSelectItemService.getHaveOverPointItemByCheck(hcId);

        m.put("items", items);
        m.put("edit", false);
        m.put("result", "3");
        return "/work/checkPlan/getHcCheckCollectDatasPage";
    }

    /**
     * 按照检测类型，删除检测的汇总数据
     */
    @ResponseBody
    @RequestMapping("deleteHcCheckPlanCollectByCollectType")
    public ResponseData<String> deleteHcCheckPlanCollectByCollectType(Long hcId, Long collectType) {

        // Removes the plan's selected item for this collection type. What happens to its result
        // rows is up to the service.
        checkSelectItemService.deleteCheckItem(hcId, collectType);

        return new ResponseData<>();
    }

    /**
     * 新增 - 职业病危害因素检测工作 - 检测结果汇总 - 单个结果汇总 数据列表
     */
    @RequestMapping("/getEveryCollectTypeDataPage")
    public String getEveryCollectTypeDataPage(ModelMap m, Long resultCollectId, Long hcId, Integer collectType,
                                              Boolean pageEdit, String result, Integer standardId) {
        m.put("resultCollectId", resultCollectId);
        m.put("hcId", hcId);

        // The collection type code picks both the enum and the table view name. An unknown code
        // gives a null enum, and building the view name then throws.
        ResultCollectTypeNewEnum r = ResultCollectTypeNewEnum.getResultTypeByCode(collectType);
        m.put("rct", r);
        m.put("pageEditable", pageEdit);
        m.put("result", result);
        m.put("standardId", standardId);
        return "/work/checkPlan/result/table/" + r.getPage();
    }

    @ResponseBody
    @RequestMapping("deleteHcCheckPlanCollectDataByDataId")
    public ResponseData<String> deleteHcCheckPlanCollectDataByDataId(Long dataId) {

        // Deletes one result row by its row number.
        checkResultService.deleteByRowNum(dataId);
        return new ResponseData<>();

    }

    /**
     * 批量删除
     */
    @ResponseBody
    @RequestMapping("deleteHcCheckPlanCollectDataByDataIds")
    public ResponseData<String> deleteHcCheckPlanCollectDataByDataIds(@RequestParam("dataIds[]") Long[] dataIds) {

        // The client sends the ids as a form array named dataIds[].
        checkResultService.deleteByRowNums(dataIds);
        return new ResponseData<>();

    }


    /**
     * 新增 - 职业病危害因素检测工作 - 检测结果汇总 - 每个检测数据详情
     */
    @RequestMapping("getEditHcCheckPlanCollectPage")
    public String getEditHcCheckPlanCollectPage(ModelMap m, Long hcId, Integer collectType, Long dataId, Boolean clone,
                                                Integer standardId) {
        m.put("hcId", hcId);
        m.put("cid", UserUtils.getLoginStaffCompanyId());
        // When cloning, the data id is kept out of the model, so the form shows the source row's
        // values without its id. The values are still loaded using dataId and the clone flag.
        if (clone == null || !clone) {
            m.put("dataId", dataId);
        }
        m.put("standardId", standardId);
        ResultCollectTypeNewEnum r = ResultCollectTypeNewEnum.getResultTypeByCode(collectType);
        Map<String, CheckResult> dataMap = checkResultService.getResultMapBydataId(dataId, clone);

        m.put("dataMap", dataMap);
        return "/work/checkPlan/result/info/" + r.getPageEdit();
    }


    /**
     * 新增 - 职业病危害因素检测工作 - 检测结果汇总 - 每个检测数据编辑提交
     */
    @ResponseBody
    @RequestMapping(value = "udpateHcCheckResultCollectDataSubmit")
    public ResponseData<String> udpateHcCheckResultCollectDataSubmit(CheckResultFormModel form) {

        // User and company always come from the session, not from the submitted form.
        form.setUserId(UserUtils.getLoginStaffId());
        form.setCid(UserUtils.getLoginStaffCompanyId());
        checkResultService.updateCheckResult(form);

        // A snapshot of the plan is saved after every result edit, just as after saving the plan
        // itself.
        checkHistoryDataService.saveSnapshoot(form.getCheckId());
        return new ResponseData<>();

    }

    /**
     * 弹出添加检测结果汇总
     */
    @RequestMapping(method = RequestMethod.GET, value = "getAddHcCheckResultCollectPage")
    public String getAddHcCheckResultCollectPage(ModelMap m, Long hcId) {
        // Builds a map keyed by already-selected item id (as a string) so the page can mark those
        // collection types among all enum values.
        List<CheckSelectItem> items = checkSelectItemService.getByCheck(hcId);
        Map<String, Boolean> map = new HashMap<>();
        for (CheckSelectItem i : items) {
            map.put("" + i.getItemId(), Global.TRUE);
        }
        m.put("map", map);
        m.put("list", ResultCollectTypeNewEnum.values());
        return "/work/checkPlan/getAddHcCheckResultCollectPage";
    }

    /**
     * 新增 - 检测结果汇总 - 保存
     */
    @ResponseBody
    @RequestMapping("addHcCheckResultCollectSubmit")
    public ResponseData<String> addHcCheckResultCollectSubmit(Long hcId, String collectTypes) {
        // Adds one selected item per comma-separated code. An empty string adds nothing.
        // Duplicates are not filtered here, and a non-numeric code makes Integer.parseInt throw.
        if (StringUtils.isNotEmpty(collectTypes)) {
            Long userId = UserUtils.getLoginStaffId();
            Long cid = UserUtils.getLoginStaffCompanyId();
            String[] items = collectTypes.split(",");
            for (String item : items) {
                CheckSelectItem csi = new CheckSelectItem();
                csi.setCheckId(hcId);
                csi.setItemId(Integer.parseInt(item));
                csi.setCid(cid);
                csi.setCreateBy(userId);
                csi.setCreateDate(LocalDateTime.now());
                csi.setUpdateBy(userId);
                csi.setUpdateDate(LocalDateTime.now());
                checkSelectItemService.add(csi);
            }
        }

        return new ResponseData<>();
    }

    /**
     * 选择危害因素测试计划
     */
    @RequestMapping(method = RequestMethod.GET, value = "selectCheckPlan")
    public String selectCheckPlan(ModelMap m) {

        // Static view. Plan selection happens in the page itself.
        return "/work/checkPlan/selectCheckPlan";
    }


    /**
     * 查看职业病危害因素检测来源
     */
    @RequiresPermissions("company.harmfactor.view")
    @RequestMapping("viewHccSource")
    public String viewHccSource(ModelMap m, Long workHarmfactorId, Long checkPlanId, Long harmId) {
        // Shows the result table for the collection type that the base-class helper maps from
        // harmId. The page is read-only, and standardId comes from the plan's target standard.
        m.put("hcId", checkPlanId);
        // The plan is fetched without a null check, so an unknown checkPlanId fails when its
        // target standard is read below.
        CheckPlan checkPlan = checkPlanService.getById(checkPlanId);
        ResultCollectTypeNewEnum r = ResultCollectTypeNewEnum.getResultTypeByCode(getItemIdByFactorId(harmId));
        m.put("rct", r);
        m.put("pageEditable", false);
        m.put("harmId", harmId);
        m.put("result", "");
        m.put("standardId", checkPlan.getTargetStandardId());
        return "/work/checkPlan/result/table/" + r.getPage();

    }


}
