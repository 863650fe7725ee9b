/*
 * Spring MVC controller for occupational health check records. It serves the list and edit pages
 * and returns jqGrid data limited to the logged-in staff member's company. It saves, finishes,
 * cancels and deletes checks, and exports finished checks to Excel. Saving and deleting also push
 * an implementation state for each check to the yearly plan through SyncBusinessUtil. Bulk result
 * import runs as a wizard keyed by the uploaded file id: steps 2 to 4 validate and group the sheet
 * rows, then keep their intermediate maps in the HTTP session under names ending in fileId, and
 * importHudongFinal reads those maps back. The steps must therefore run in order within one
 * session, since each later step casts and uses what the earlier one stored.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.vo.CheckImportErrorData;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every handler path below is relative to the configurable adminPath prefix followed by
 * /work/check.
 */
@Controller
@RequestMapping(value = "${adminPath}/work/check")
public class PhcPhysicalCheckController extends ControllerSupport {
    /**
     * Remote service behind check lists, details, save, finish, delete, cancel, export and the
     * company staff lookup used by the import wizard.
     */
    @DubboReference
    private IPhcPhysicalCheckService phcPhysicalCheckService;
    /**
     * Supplies the business number that add assigns to a new check before the form is shown.
     */
    @DubboReference
    private IBusinessNoService businessNoService;
    @Autowired
    OssClientBean ossClientBean;
    /**
     * Provides the company's work role infos that getOthersFlag puts into the model as works.
     */
    @DubboReference
    private IWorkRoleInfoService workRoleInfoService;
    /**
     * Provides the company's harm factor count that getOthersFlag puts into the model as factors.
     */
    @DubboReference
    IHarmfactorWorkService factorService;
    /**
     * Counts recorded results per check and type for checkData, and stores the imported results in
     * importHudongFinal.
     */
    @DubboReference
    IPhcPhysicalCheckDataService phcPhysicalCheckDataService;

    /**
     * Renders the list page; the request-bound check is sent back to the view as checkParam, so
     * the page can show the filter values it was opened with.
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
            HttpSession session, ModelMap m, PhcPhysicalCheck check) {
        logger.info("【】-汇总首页");
        m.put("checkParam", check);
        return "work/check/check_list";
    }

    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<PhcPhysicalCheck> listData(HttpSession session, JqGridParam gparam, PhcPhysicalCheckParam param) {
        // The company id always comes from the login, so setCid overwrites any cid bound from the
        // request parameters.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);

        // 设置默认检查类型
        setDefaultValue(param);
        // 添加数据权限
        UserUtils.startWebDataScope();
        PageInfo<PhcPhysicalCheck> list = phcPhysicalCheckService.getList(gparam, param);
        // Wraps the PageHelper page together with the grid parameters into the response shape the
        // jqGrid table reads.
        JqGridData<PhcPhysicalCheck> data = new JqGridData<PhcPhysicalCheck>(list, gparam);
        return data;
    }
    /**
     * Same flow as listData but it queries the report page, and it also accepts an optional
     * integer endTime1 that replaces the end time filter.
     */
    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping("listReportData")
    public JqGridData<PhcPhysicalCheck> listReportData(HttpSession session, JqGridParam gparam, PhcPhysicalCheckParam param,Integer endTime1) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        if(endTime1!=null){
            // The integer is turned into a Date by DateUtils.getYearFirstDay and written over
            // endTime; when endTime1 is absent, any endTime bound from the request stays as it is.
            Date yearFirstDay = DateUtils.getYearFirstDay(endTime1);
            
            param.setEndTime(yearFirstDay);
        }
        param.setCid(cid);

        // 设置默认检查类型
        setDefaultValue(param);
        // 添加数据权限
        UserUtils.startWebDataScope();
        PageInfo<PhcPhysicalCheck> list = phcPhysicalCheckService.getReportPage(gparam, param);
        JqGridData<PhcPhysicalCheck> data = new JqGridData<PhcPhysicalCheck>(list, gparam);
        return data;
    }
    /**
     * Defaults apply when isDefault is null or true, and only an explicit false skips them.
     * Example: isDefault null, checkType null, defaultCheckType 2 gives checkType 2; with
     * isDefault false, checkType stays null.
     */
    private void setDefaultValue(PhcPhysicalCheckParam param) {
        Boolean isDefault = param.getIsDefault();
        if (isDefault != null && !isDefault) {
            return;
        }
        // An explicitly chosen checkType is never overwritten by the default.
        if (param.getCheckType() == null && param.getDefaultCheckType() != null) {
            param.setCheckType(param.getDefaultCheckType());
        }
    }

    /**
     * Adds the company's work role list and its harm factor count to the model; view, add and
     * setCheckInfo all call it so their templates get the same extra data.
     */
    private void getOthersFlag(ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<WorkRoleInfo> works = workRoleInfoService.getWorkRoleInfosByCid(cid);
        m.put("works", works);
        Integer factors = factorService.countHarmNumByCid(cid);
        m.put("factors", factors);
    }


    /**
     * Shows one check read-only; without an id it renders an empty record instead of loading one.
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "/view", method = RequestMethod.GET)
    public String view(PhcPhysicalCheck check, HttpSession session, ModelMap m) {
        if (check.getId()!=null) {
            check = phcPhysicalCheckService.getDetailById(check.getId());
        } else {
            check = new PhcPhysicalCheck();
        }
        getOthersFlag(m);
        m.put("data", check);
        m.put("checkTypes", CheckTypeEnum.values());
        // The recheck template is used only when isActualize equals the string "true" and the
        // record is flagged as recheck or as replenish; a null flag counts as false, so every
        // other case falls back to check_info.
        if ("true".equals(isActualize) && (check.getIsRecheck() != null && check.getIsRecheck()|| (check.getIsReplenish() != null && check.getIsReplenish()))) {
            return "work/check/check_recheck_info";
        }
        return "work/check/check_info";
    }

    /**
     * Prepares the form for a new check: number, org ids and preset check types are filled in
     * before rendering.
     */
    @RequiresPermissions("healthCheck.edit")
    @RequestMapping(value = "/add", method = RequestMethod.GET)
    public String add(PhcPhysicalCheck check, HttpSession session, ModelMap m,String defaultCheckTypes,String ownOrgIds) {
        // A non-empty ownOrgIds from the request wins; otherwise the login staff's org id is used.
        m.put("ownOrgIds",StringUtils.isEmpty(ownOrgIds)?UserUtils.getOrgId():ownOrgIds);
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The business number is drawn for the company with the HEALTHCHECK type code before
        // rendering, so the form shows it in advance.
        check.setNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HEALTHCHECK.getCode()));
        // The model keeps a reference to this same object, so the check type changes made further
        // down still reach the view.
        m.put("data", check);
        m.put("checkTypes", CheckTypeEnum.values());
        getOthersFlag(m);
        // The order matters: the source-based type is applied first, and a non-empty
        // defaultCheckTypes then replaces the whole list, so the explicit defaults win.
        setCheckTypeByFrom(check);
        setCheckTypeByDefaultCheckTypes(check,defaultCheckTypes);
        m.put("checkTypeEditableFlag", true);
        return "work/check/check_edit";
    }

    /**
     * Parses a comma-separated list of check type codes and keeps only the codes for which
     * CheckTypeEnum.getName returns a non-empty name. Example: "1,x" where only 1 has a name gives
     * a single type 1. An empty input leaves the check untouched. If no code is known, the
     * existing list is replaced by an empty one.
     */
    private void setCheckTypeByDefaultCheckTypes(PhcPhysicalCheck check, String defaultCheckTypes) {
        if(StringUtils.isEmpty(defaultCheckTypes)) {
            return;
        }
        List<PhcPhysicalCheckType> phcCheckTypes = new ArrayList<>();
        String[] types = defaultCheckTypes.split(",");
        for (String type : types) {
            String typeName = CheckTypeEnum.getName(type);
            if(!StringUtils.isEmpty(typeName)) {
                PhcPhysicalCheckType checkType = new PhcPhysicalCheckType();
           		// The known code string is parsed as a byte because the check type entity stores
           		// it as a Byte.
           		checkType.setCheckType(Byte.parseByte(type));
           		phcCheckTypes.add(checkType);
            }
        }
        check.setCheckTypes(phcCheckTypes);
    }

    /**
     * Chooses a preset check type from the record's source module: three-simultaneity management
     * gives the before type, accident management gives the eme type. A null or any other fromType
     * leaves the check types unchanged.
     */
    private void setCheckTypeByFrom(PhcPhysicalCheck check) {
        List<PhcPhysicalCheckType> checkTypes = new ArrayList<>();
        if(check.getFromType()==null) {
        	return;
        }
        // Both sides are reduced to byte values, so the comparison is by number rather than by
        // wrapper identity.
        if(check.getFromType().byteValue()==CoreWorkEnum.threeSimultaneityManagement.getValue().byteValue()) {
        	PhcPhysicalCheckType checkType = new PhcPhysicalCheckType();
       		checkType.setCheckType(Byte.parseByte(CheckTypeEnum.before.getCode()));
       		checkTypes.add(checkType);
            check.setCheckTypes(checkTypes);
        }else if(check.getFromType().byteValue()==CoreWorkEnum.accidentManement.getValue().byteValue()){
        	PhcPhysicalCheckType checkType = new PhcPhysicalCheckType();
       		checkType.setCheckType(Byte.parseByte(CheckTypeEnum.eme.getCode()));
       		checkTypes.add(checkType);
            check.setCheckTypes(checkTypes);
        }
    }

    /**
     * Opens the normal edit form of an existing or new check.
     */
    @RequiresPermissions("healthCheck.edit")
    @RequestMapping(value = "/edit", method = RequestMethod.GET)
    public String edit(PhcPhysicalCheck check, HttpSession session, ModelMap m) {
        // This flag is only the starting value; setCheckInfo switches it to false for recheck and
        // replenish records.
        m.put("checkTypeEditableFlag", true);
        return setCheckInfo(check, m,"");
    }
    /**
     * Shared by edit and editFinished: it loads the record or creates an empty one, fills the
     * model, and appends pageInfo to the view name. With "" the result is check_edit or
     * check_recheck_edit; with "_finished" it is check_edit_finished or
     * check_recheck_edit_finished.
     */
    private String setCheckInfo(PhcPhysicalCheck check, ModelMap m,String pageInfo) {
        if (check.getId()!=null) {
            check = phcPhysicalCheckService.getDetailById(check.getId());
        } else {
            check = new PhcPhysicalCheck();
        }
        getOthersFlag(m);
        m.put("data", check);
        m.put("checkTypes", CheckTypeEnum.values());
        // The && parts bind tighter than ||, so this reads as "recheck is true" or "replenish is
        // true"; null flags count as false.
        if (check.getIsRecheck() != null && check.getIsRecheck()
                || check.getIsReplenish() != null && check.getIsReplenish()) {
            m.put("checkTypeEditableFlag", false);
            return "work/check/check_recheck_edit"+pageInfo;
        }
        return "work/check/check_edit"+pageInfo;
    }
    /**
     * Opens the form used after a check is finished; the check type cannot be edited there.
     */
    @RequiresPermissions("healthCheck.edit")
    @RequestMapping(value = "/editFinished", method = RequestMethod.GET)
    public String editFinished(PhcPhysicalCheck check, HttpSession session, ModelMap m) {
        m.put("checkTypeEditableFlag", false);
        return setCheckInfo(check, m,"_finished");
    }

    /**
     * Saves a new or changed check and then reports its progress to the yearly plan detail that
     * matches this business type and id.
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/info", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheck> infoPost(HttpServletRequest request, PhcPhysicalCheck check) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // reportFilesIds may repeat in the request; an absent parameter yields an empty file list
        // rather than null.
        String[] reportFilesIds = request.getParameterValues("reportFilesIds");
        check.setReportFiles(convertFileIds(reportFilesIds));
        // Only a new record (no id) without an org gets a default: the login org id, or 0 when
        // there is none, stored as a string.
        if (check.getId()==null&&StringUtils.isEmpty(check.getOrgId())) {
            Long orgId = UserUtils.getOrgId();
            if (orgId == null)
                orgId = 0L;
            check.setOrgId("" + orgId);
        }
        ResponseData<PhcPhysicalCheck> data = new ResponseData<>();
        // The check is replaced by the service result, so an id assigned on insert is present when
        // the plan is synced below.
        check = phcPhysicalCheckService.insertOrUpdate(check, cid, staffId);
        PlanYearExecute planYearExecute = new PlanYearExecute();
        // Status 1 marks the plan item implemented; any other status, null included, marks it
        // progressing.
        if (check.getStatus() != null && check.getStatus() == 1) {
            planYearExecute.setImplState(PlanYearDetailImplState.implemented);
        } else {
            planYearExecute.setImplState(PlanYearDetailImplState.progressing);
        }
        planYearExecute.setCid(cid);
        planYearExecute.setBusinessType(BusinessTypeEnum.phcPhysicalCheck.getCode());
        planYearExecute.setBusinessId(check.getId());
        planYearExecute.setImplStartDate(check.getBeginTime());
        planYearExecute.setImplEndDate(check.getEndTime());
        planYearExecute.setImplWorkName(check.getWorkName());
        planYearExecute.setImplManagerId(check.getManager());
        // The plan sync carries the dates, work name and manager of the saved check, so the plan
        // detail mirrors the record after each save.
        SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
        data.setResult(check);
        data.setContent("操作成功");
        return data;
    }


    /**
     * Checks that, for each check type, the number of results already recorded does not exceed the
     * type's needCheckTotal, so the form can warn before the totals are saved.
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/checkData", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheck> checkData(HttpServletRequest request, PhcPhysicalCheck check) {
        PhcPhysicalYearCountQuery query  = new PhcPhysicalYearCountQuery();
        ResponseData<PhcPhysicalCheck> data = new ResponseData<>();
        
        // A check without an id skips the validation entirely and gets the success text.
        if (check.getId()!=null) {
            query.setCheckId(check.getId());
            
            List<PhcPhysicalCheckType> checkTypes = check.getCheckTypes();
            // Despite its name, ifError stays true while every count fits and turns false once any
            // type exceeds its total.
            Boolean ifError = true;
            String erroMessage = "";
            for (PhcPhysicalCheckType checkType : checkTypes) {
                if(checkType.getCheckType()!=null) {
                    query.setCheckType(checkType.getCheckType());
                    Integer number =phcPhysicalCheckDataService.selectCountByCheckIdAndType(query);
                    // Null counts or totals skip the comparison. Example: needCheckTotal 10 with
                    // 12 results recorded adds that type's name and a comma to the message.
                    if(number!=null&&checkType.getNeedCheckTotal()!=null&&number>checkType.getNeedCheckTotal()) {
                        ifError = false;
                        String erroName = CheckTypeEnum.getName(checkType.getCheckType().toString());
                        erroMessage=erroMessage+erroName+",";
                    }
                }
            }
            // On failure no state is set; the content holds the offending type names, each
            // followed by a comma, in place of the success text.
            if(!ifError) {
                data.setContent(erroMessage);
                return data;
            }
        }
        
        
        
        data.setContent("操作成功");
        return data;
    }

    
    
    /**
     * Marks a check finished through the service. Unlike infoPost it neither defaults the org nor
     * syncs the yearly plan here.
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/finishedInfo", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheck> finishedInfo(HttpServletRequest request, PhcPhysicalCheck check) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        String[] reportFilesIds = request.getParameterValues("reportFilesIds");
        check.setReportFiles(convertFileIds(reportFilesIds));
        check = phcPhysicalCheckService.finishedInfo(check, cid, staffId);
        ResponseData<PhcPhysicalCheck> data = new ResponseData<>();
        data.setResult(check);
        data.setContent("操作成功");
        return data;
    }

    /**
     * Turns raw file id strings into file link entities. A null or empty array gives an empty
     * list, and a non-numeric id makes Long.parseLong throw NumberFormatException.
     */
    private List<PhcPhysicalCheckFile> convertFileIds(String[] fileIds) {
        List<PhcPhysicalCheckFile> files = new ArrayList<>();
        if (fileIds == null || fileIds.length == 0) {
            return files;
        }
        for (String fileId : fileIds) {
            PhcPhysicalCheckFile file = new PhcPhysicalCheckFile();
            file.setFileId(Long.parseLong(fileId));
            files.add(file);
        }
        return files;
    }

    /**
     * Deletes the checks through the service first, then resets each matching plan detail to
     * unimplemented.
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/del/{ids}", method = RequestMethod.DELETE)
    public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session) {
        logger.info("ajax-【】-删除记录:" + ids);

        Long cid = UserUtils.getLoginStaffCompanyId();

        Long staffId = UserUtils.getLoginStaffId();

        phcPhysicalCheckService.deleteByIds(ids, staffId, cid);
        // The ids are split on commas into Longs; a null or empty result skips the plan reset
        // loop.
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");

        if (idArray != null && idArray.size() > 0) {
            for (Long id : idArray) {
                PlanYearExecute planYearExecute = new PlanYearExecute();
                planYearExecute.setImplState(PlanYearDetailImplState.unimplemented);
                planYearExecute.setCid(cid);
                planYearExecute.setBusinessId(id);
                planYearExecute.setBusinessType(BusinessTypeEnum.phcPhysicalCheck.getCode());
                // Only company, business type, id and the unimplemented state are sent, because a
                // deleted check has no dates or manager to report.
                SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
            }
        }

        ResponseData<String> data = new ResponseData<String>();
        // The raw ids string is echoed back so the page can tell which rows were removed.
        data.setResult(ids);
        data.setContent("删除成功");
        return data;
    }

    /**
     * Streams an Excel file of finished checks, limited to the company and the data scope,
     * directly into the response.
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "export")
    public void export(PhcPhysicalCheckParam data, HttpSession session, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        logger.info("ajax-【】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "职业健康检查已完成清单" + dateFormat.format(new Date()) + ".xls";

        // The GBK bytes of the name are re-wrapped as ISO-8859-1, so the header carries the raw
        // GBK bytes and a client that decodes the header as GBK shows the Chinese file name.
        response.setHeader("Content-Disposition",
                "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        // 设置内容类型
        response.setContentType("application/octet-stream; charset=GBK");

        // 创建数据
        String[] colums = { "名称|workName", "计划/体检时间|checkDate", "负责人|managerName", "职业健康监护种类|checkTypeNames",
                "状态|statusName", "完成时间|updateDate" };

        data.setCid(UserUtils.getLoginStaffCompanyId());
        // minStatus is fixed at 1 for this export, overriding any value bound from the request.
        data.setMinStatus((byte)1);
        // 添加数据权限
        UserUtils.startWebDataScope();
        List<PhcPhysicalCheck> list = phcPhysicalCheckService.listDetails(data);

        ExportExcel<PhcPhysicalCheck> export = new ExportExcel<>();
        // Each column entry pairs a header title with the property name read from the record,
        // separated by |.
        export.simpleExport3("职业健康检查已完成清单", colums, list, response.getOutputStream());
    }

    /**
     * Returns finished checks of the company as JSON. Unlike export, no data scope is started, and
     * status, not minStatus, is fixed to 1.
     */
    @ResponseBody
    @RequestMapping(value = "/list")
    public List<PhcPhysicalCheck> list(PhcPhysicalCheckParam data, HttpSession session) throws Exception {

        data.setCid(UserUtils.getLoginStaffCompanyId());
        data.setStatus((byte)1);
        List<PhcPhysicalCheck> list = phcPhysicalCheckService.listDetails(data);

        return list;
    }
    /**
     * Same filters as list, but the rows come from the service's unreportList query.
     */
    @ResponseBody
    @RequestMapping(value = "/unreport/list")
    public List<PhcPhysicalCheck> unreportList(PhcPhysicalCheckParam data, HttpSession session) throws Exception {

        data.setCid(UserUtils.getLoginStaffCompanyId());
        data.setStatus((byte)1);
        List<PhcPhysicalCheck> list = phcPhysicalCheckService.unreportList(data);

        return list;
    }

    /**
     * Renders the import dialog and passes the bound query parameters back to it.
     */
    @RequestMapping(value = "/import", method = RequestMethod.GET)
    public String uploadDiag(PhcPhysicalCheckParam param, ModelMap m) {
        m.put("param", param);
        return "work/check/import";
    }

    /**
     * Single-step import: it validates the stored file, reads its rows and lets the service import
     * them, returning the service's messages as the result.
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/import", method = RequestMethod.POST)
    public ResponseData<Object> upload(Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) {
        ResponseData<Object> data = new ResponseData<Object>();

        // A missing fileId returns an empty response with neither result nor content.
        if (fileId == null) {
            return data;
        }
        try {
            SysFileModel file = SysFileUtil.getFileById(fileId);
            if (file == null) {
                data.setResult("上传文件不不存在，请重新上传");
                return data;
            }
            String fileExt = file.getFileExt();

            // The extension check is exact and case-sensitive, so "XLS" or "xlsx" is rejected.
            if (!"xls".equals(fileExt)) {
                data.setResult("上传文件不正确，请上传xls文件");
                return data;
            }
            InputStream is = SysFileUtil.getInputStreamFileUrlByfid(file, request);
            if (is == null) {
                data.setResult("上传文件已失效，请重新上传");
                return data;
            }
            Long cid = UserUtils.getLoginStaffCompanyId();
            Long staffId = UserUtils.getLoginStaffId();

            // getImportDatas returns null if reading the sheet throws, and that null is passed on
            // to the service.
            List<List<String>> contents = getImportDatas(is);
            List<String> results = phcPhysicalCheckService.importCheckResult(contents, param, cid, staffId);

            data.setResult(results);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.setResult("服务器繁忙请稍后再试");
        return data;
    }

    /**
     * Reads the uploaded workbook through ExcelUtil.getContent2 with a fixed list of cell counts
     * and 2 as its last argument, and returns null when reading throws.
     */
    private List<List<String>> getImportDatas(InputStream inputStream) {
        List<List<String>> contents = null;
        ExcelUtil util = ExcelUtil.getInstance();

        List<Integer> cellNum = new ArrayList<>();
        cellNum.add(2);
        cellNum.add(2);
        cellNum.add(4);
        cellNum.add(5);
        cellNum.add(6);
        cellNum.add(6);
        try {
            contents = util.getContent2(inputStream, cellNum, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contents;
    }

    /**
     * Downloads the URL into downloadPath, using the last path segment as the file name, then
     * reads the saved file back line by line as UTF-8. It returns that file name, or null on any
     * exception.
     */
    public String downAndReadFile(String filePath, String downloadPath) {

        File savePath = new File(downloadPath);

        if (!savePath.exists()) {
            // File.mkdir creates only the last directory level, so a missing parent leaves the
            // folder uncreated.
            savePath.mkdir();
        }

        // split drops trailing empty strings, so "a/b/report.txt" gives "report.txt" and "a/b/"
        // gives "b".
        String[] urlname = filePath.split("/");
        int len = urlname.length - 1;

        String uname = urlname[len];

        try {
            File file = new File(downloadPath + File.separator + uname);

            if (file != null && !file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream truncates an existing file of the same name, so a repeated download
            // overwrites it.
            OutputStream outputStream = new FileOutputStream(file);

            URL url = new URL(filePath);
            HttpURLConnection uc;
            uc = (HttpURLConnection) url.openConnection();
            uc.setDoInput(true);
            uc.connect();
            InputStream inputStream = uc.getInputStream();

            byte[] buffer = new byte[4096];
            int byteRead = -1;
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((byteRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteRead);
            }

            outputStream.flush();

            inputStream.close();
            outputStream.close();

            StringBuffer strb = new StringBuffer();
            FileInputStream fs = new FileInputStream(new File(downloadPath + File.separator + uname));
            InputStreamReader isr = new InputStreamReader(fs, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            String data = "";
            while ((data = br.readLine()) != null) {
                strb.append(data + "\n");
            }

            br.close();
            fs.close();
            isr.close();

            return uname;

        } catch (Exception e) {
            // Failures are printed to standard output, and the method then returns null.
            System.out.println("读取失败！");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Voids the given comma-separated ids through the service; unlike ajax_delete it does not
     * touch the yearly plan.
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value="/cancel/{ids}")
    public ResponseData<String> cancel(@PathVariable String ids, HttpSession session) {
        logger.info("ajax-【】-删除记录:" + ids);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        phcPhysicalCheckService.cancelByIds(ids,staffId,cid);
        ResponseData<String> data = new ResponseData<String>();
        data.setResult(ids);
        data.setContent("作废成功");
        return data;
    }



    /**
     * 批量导入体检结果-第一步
     * 功能说明：上传的文件不存在/文件格式错误/文件失效，直接返回失败。
     * 如没有，返回成功
     * */
    @ResponseBody
    @RequestMapping(value = "/importHudongStep1")
    public ResponseData<String> importHudongStep1(Long fileId, HttpServletRequest request) {

        // Each failure sets the fail state plus a message; success carries no result.
        ResponseData<String> responseData = new ResponseData<String>();
        SysFileModel file = SysFileUtil.getFileById(fileId);
        if (file == null) {
            responseData.setResult("上传文件不不存在，请重新上传");
            responseData.setState(ResponseStateEnum.fail);
            return responseData;
        }
        String fileExt = file.getFileExt();

        if (!"xls".equals(fileExt)) {
            responseData.setResult("上传文件不正确，请上传xls文件");
            responseData.setState(ResponseStateEnum.fail);
            return responseData;
        }

        // The stream is opened only as a probe; step 2 reads the file again by id through
        // getImportHudongDatas.
        InputStream is = SysFileUtil.getInputStreamFileUrlByfid(file, request);
        if (is == null) {
            responseData.setResult("上传文件已失效，请重新上传");
            responseData.setState(ResponseStateEnum.fail);
            return responseData;
        }
        responseData.setState(ResponseStateEnum.success);
        return responseData;
    }





    /**
     * 批量导入体检结果-第二步
     * 功能说明：表格中存在姓名为空/工号与身份证号同时为空的数据，返回失败并把问题数据存入session；
     * 否则把按姓名归集的数据存入session
     * */
    @ResponseBody
    @RequestMapping(value = "/importHudongStep2")
    public ResponseData<List<CheckImportErrorData>> importHudongStep2(Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) throws Exception {
        // Runs after step 1; it reads the file again and does not rely on any earlier session
        // data.
        ResponseData<List<CheckImportErrorData>> responseData = new ResponseData<List<CheckImportErrorData>>();

        // Maps each sheet name to its rows; each row is a list of ExcelContent cells carrying
        // content, sheet name and row number.
        Map<String,ArrayList<ArrayList<ExcelContent>>> contentsMap = getImportHudongDatas(fileId);

        List<CheckImportErrorData> errorDataList = new ArrayList<CheckImportErrorData>();

        //按姓名归集各sheet中的行
        Map<String,List<ArrayList<ExcelContent>>> excelStaffNameMap = new HashMap<String,List<ArrayList<ExcelContent>>>();
        // Rows from all sheets are merged into groups keyed by the first cell, so one person
        // listed on several sheets ends up in one group.
        for (String sheetName : contentsMap.keySet()) {
            ArrayList<ArrayList<ExcelContent>> sheetContents = contentsMap.get(sheetName);
            if(sheetContents==null||sheetContents.size()<=0) {
                continue;
            }
            for (ArrayList<ExcelContent> colContents : sheetContents) {
                // The list for a name is created the first time that name appears.
                if(excelStaffNameMap.get(colContents.get(0).getContent())==null) {
                    excelStaffNameMap.put(colContents.get(0).getContent(), new ArrayList<>());
                }
                excelStaffNameMap.get(colContents.get(0).getContent()).add(colContents);
            }
        }

        //第一个cell是姓名 不能为空
        //第二个cell是工号  第三个cell是身份证号  两个不能同时为空
        for (String staffName : excelStaffNameMap.keySet()) {
            List<ArrayList<ExcelContent>> sameStaffNameList = excelStaffNameMap.get(staffName);
            for (ArrayList<ExcelContent> colContents : sameStaffNameList) {
                // A fresh error object per row collects every reason found in that row.
                CheckImportErrorData errorData = null;
                if(StringUtils.isEmpty(colContents.get(0).getContent())) {
                    errorData = errorData == null?new CheckImportErrorData():errorData;
                    errorData.getErrorReasons().add("姓名为空");
                }
                // A row is an error only when both the work number cell and the ID card cell are
                // empty; one of them is enough.
                if((StringUtils.isEmpty(colContents.get(1).getContent())&&StringUtils.isEmpty(colContents.get(2).getContent()))) {
                    errorData = errorData == null?new CheckImportErrorData():errorData;
                    if(StringUtils.isEmpty(colContents.get(1).getContent())) {
                        errorData.getErrorReasons().add("工号为空");
                    }else {
                        errorData.getErrorReasons().add("身份证号为空");
                    }
                }
                // The first cell's sheet name and row number identify the row in the error list.
                if(errorData!=null) {
                    errorData.getSheetNames().add(colContents.get(0).getSheetName());
                    errorData.getRowNums().add(colContents.get(0).getRowNum());
                    errorDataList.add(errorData);
                }
            }
        }
        // On failure the errors go into the session under "errorDataList"+fileId for the step 2
        // page, and the grouped map is not stored, so step 3 has no data from this run.
        if(errorDataList.size()>0) {
            responseData.setState(ResponseStateEnum.fail);
            responseData.setResult(errorDataList);
            request.getSession().removeAttribute("errorDataList"+fileId);
            request.getSession().setAttribute("errorDataList"+fileId,errorDataList);
        }else {
            responseData.setState(ResponseStateEnum.success);
            // On success the grouped rows are stored under "excelStaffNameMap"+fileId, which steps
            // 3, 4 and the final import read back.
            request.getSession().setAttribute("excelStaffNameMap"+fileId,excelStaffNameMap);
        }
        return responseData;
    }
    /**
     * Renders the step 2 errors kept in the session; if step 2 stored none, the view receives
     * null.
     */
    @RequestMapping(value = "/importHudongStep2Page")
    public String importHudongStep2Page(ModelMap m, Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) {
        List<CheckImportErrorData> errorDataList = (List<CheckImportErrorData>) request.getSession().getAttribute("errorDataList"+fileId);
        m.put("errorDataList", errorDataList);
        return "work/check/importHudongStep2Page";
    }




    /**
     * 批量导入体检结果-第三步
     * 功能说明：表格中同名的多行数据，工号、身份证号不一致的，作为错误数据返回并存入session
     * */
    @ResponseBody
    @RequestMapping(value = "/importHudongStep3")
    public ResponseData<List<CheckImportErrorData>> importHudongStep3(Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) throws Exception {
        // Needs the map stored by a successful step 2 in the same session.
        ResponseData<List<CheckImportErrorData>> responseData = new ResponseData<List<CheckImportErrorData>>();

        Map<String,List<ArrayList<ExcelContent>>> excelStaffNameMap = (Map<String,List<ArrayList<ExcelContent>>>) request.getSession().getAttribute("excelStaffNameMap"+fileId);
        List<CheckImportErrorData> errorDataList = new ArrayList<CheckImportErrorData>();

        //同名的超过一个的员工  就需要判断这些员工的工号，身份证号三者是否一致  如果不一致 就是错误数据
        for (String staffName : excelStaffNameMap.keySet()) {
            List<ArrayList<ExcelContent>> sameStaffNameList = excelStaffNameMap.get(staffName);
            // A name that appears in only one row cannot conflict and is skipped.
            if(sameStaffNameList.size()>1) {
                CheckImportErrorData errorData = new CheckImportErrorData();
                errorData.setStaffName(staffName);
                Map<String,List<String>> map = new HashMap<String, List<String>>();
                map.put(staffName, new ArrayList<>());
                for (ArrayList<ExcelContent> colContents : sameStaffNameList) {
                    // Each row's location is added as a reason in the form sheet name plus row
                    // number, so the user sees every row sharing the name.
                    errorData.getErrorReasons().add(colContents.get(0).getSheetName()+"表中第"+colContents.get(0).getRowNum()+"行");
                    errorData.getSheetNames().add(colContents.get(0).getSheetName());
                    errorData.getRowNums().add(colContents.get(0).getRowNum());
                    if(StringUtils.isNotEmpty(colContents.get(1).getContent())) {
                        errorData.getWorkNo().add(colContents.get(1).getContent());
                    }
                    if(StringUtils.isNotEmpty(colContents.get(2).getContent())) {
                        errorData.getIdCards().add(colContents.get(2).getContent());
                    }
                    // The comparison key is the work number and ID card joined together. Example:
                    // two rows "001"+"X" collapse to one key and pass; "001"+"X" and "002"+"X"
                    // give two keys and fail.
                    map.get(staffName).add(colContents.get(1).getContent()+colContents.get(2).getContent());
                }
                // The whole name group is reported once as soon as it holds more than one distinct
                // key.
                if(map.get(staffName).stream().distinct().collect(Collectors.toList()).size()>1) {
                    errorDataList.add(errorData);
                }
            }
        }
        if(errorDataList.size()>0) {
            responseData.setState(ResponseStateEnum.fail);
            responseData.setResult(errorDataList);
            request.getSession().removeAttribute("errorDataList"+fileId);
            request.getSession().setAttribute("errorDataList"+fileId,errorDataList);
        }else {
            responseData.setState(ResponseStateEnum.success);
            // On success the unchanged map is written back under the same session key for step 4.
            request.getSession().setAttribute("excelStaffNameMap"+fileId,excelStaffNameMap);
        }
        return responseData;
    }
    /**
     * Renders the step 3 errors from the session the same way as the step 2 page.
     */
    @RequestMapping(value = "/importHudongStep3Page")
    public String importHudongStep3Page(ModelMap m, Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) {
        List<CheckImportErrorData> errorDataList = (List<CheckImportErrorData>) request.getSession().getAttribute("errorDataList"+fileId);
        m.put("errorDataList", errorDataList);
        return "work/check/importHudongStep3Page";
    }



    /**
     * 批量导入体检结果-第四步
     * 1.按姓名、工号、身份证号把导入数据与系统中的员工比对
     * 2.系统中不存在该姓名的，存入待新增列表；能对应上员工的，按员工Id归集
     * 3.姓名存在但工号/身份证号对不上的，作为错误数据返回（type：1-系统中有对应的工号/身份证号；2-系统中没有）
     * */
    @ResponseBody
    @RequestMapping(value = "/importHudongStep4")
    public ResponseData<List<CheckImportErrorData>> importHudongStep4(Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) throws Exception {
        // Matches every imported row to system staff by name, then by work number and/or ID card.
        // Unknown names are queued to be added as new people, matched rows are grouped by staff
        // id, and mismatches become errors.
        ResponseData<List<CheckImportErrorData>> responseData = new ResponseData<List<CheckImportErrorData>>();

        Map<String,List<ArrayList<ExcelContent>>> excelStaffNameMap = (Map<String,List<ArrayList<ExcelContent>>>) request.getSession().getAttribute("excelStaffNameMap"+fileId);
        List<CheckImportErrorData> errorDataList = new ArrayList<CheckImportErrorData>();
        List<ArrayList<ExcelContent>> needAddStaffInfos = new ArrayList<ArrayList<ExcelContent>>();
        Map<Long,List<ArrayList<ExcelContent>>> existedStaffInfosMap = new HashMap<Long, List<ArrayList<ExcelContent>>>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // System staff are grouped by real name, so one lookup returns every employee sharing the
        // imported name.
        Map<String,List<HudongSysStaffInfoVo>> sysStaffInfoMap = getAllStaffInfoMapByCid(cid);

        for (String staffName : excelStaffNameMap.keySet()) {
            List<ArrayList<ExcelContent>> sameStaffNameList = excelStaffNameMap.get(staffName);
            for (ArrayList<ExcelContent> colContents : sameStaffNameList) {
                List<HudongSysStaffInfoVo> staffInfoVos = sysStaffInfoMap.get(colContents.get(0).getContent());
                // A name absent from the system sends the row to the new-person list without
                // further checks.
                if(staffInfoVos==null) {
                    needAddStaffInfos.add(colContents);
                }else {
                    if(staffInfoVos!=null) {
                        //工号不为空 身份证号为空
                        if(StringUtils.isNotEmpty(colContents.get(1).getContent())
                                &&StringUtils.isEmpty(colContents.get(2).getContent())) {
                            // Work-number-only rows take the first same-name employee with an
                            // equal work number.
                            HudongSysStaffInfoVo staffInfoVo = staffInfoVos.stream().filter(s -> colContents.get(1).getContent().equals(s.getWorkNo())).findFirst().orElse(null);
                            if(staffInfoVo == null) {
                                CheckImportErrorData errorData = new CheckImportErrorData();
                                errorData.setStaffName(staffName);
                                errorData.getRowNums().add(colContents.get(0).getRowNum());
                                errorData.getSheetNames().add(colContents.get(0).getSheetName());
                                // On a mismatch: if no same-name employee has any work number, the
                                // error is type 2 with the first employee's ID card as the system
                                // value and the imported work number as the import value;
                                // otherwise it is type 1 carrying the first employee that has a
                                // work number.
                                staffInfoVo = staffInfoVos.stream().filter(s -> StringUtils.isNotEmpty(s.getWorkNo())).findFirst().orElse(null);
                                if(staffInfoVo==null) {
                                    errorData.setStaffId(staffInfoVos.get(0).getStaffId());
                                    errorData.setSysInfoStr(staffInfoVos.get(0).getIdCard());
                                    errorData.setImportInfo(colContents.get(1).getContent());
                                    errorData.setType(2);
                                }else {
                                    errorData.setStaffId(staffInfoVo.getStaffId());
                                    errorData.getWorkNo().add(staffInfoVo.getWorkNo());
                                    errorData.getIdCards().add(staffInfoVo.getIdCard());
                                    errorData.setType(1);
                                }
                                errorDataList.add(errorData);
                            }else {
                                // Matched rows are collected per staff id, so several rows of one
                                // employee end up in one list.
                                if(existedStaffInfosMap.get(staffInfoVo.getStaffId())==null) {
                                    existedStaffInfosMap.put(staffInfoVo.getStaffId(), new ArrayList<>());
                                }
                                existedStaffInfosMap.get(staffInfoVo.getStaffId()).add(colContents);
                            }
                        }else if(StringUtils.isNotEmpty(colContents.get(2).getContent())
                                &&StringUtils.isEmpty(colContents.get(1).getContent())) {
                            //身份证号不为空 工号为空
                            HudongSysStaffInfoVo staffInfoVo = staffInfoVos.stream().filter(s -> colContents.get(2).getContent().equals(s.getIdCard())).findFirst().orElse(null);
                            if(staffInfoVo == null) {
                                CheckImportErrorData errorData = new CheckImportErrorData();
                                errorData.setStaffName(staffName);
                                errorData.getRowNums().add(colContents.get(0).getRowNum());
                                errorData.getSheetNames().add(colContents.get(0).getSheetName());
                                staffInfoVo = staffInfoVos.stream().filter(s -> StringUtils.isNotEmpty(s.getIdCard())).findFirst().orElse(null);
                                if(staffInfoVo==null) {
                                    errorData.setStaffId(staffInfoVos.get(0).getStaffId());
                                    errorData.setSysInfoStr(staffInfoVos.get(0).getWorkNo());
                                    errorData.setImportInfo(colContents.get(2).getContent());
                                    errorData.setType(2);
                                }else {
                                    errorData.setStaffId(staffInfoVo.getStaffId());
                                    errorData.getWorkNo().add(staffInfoVo.getWorkNo());
                                    errorData.getIdCards().add(staffInfoVo.getIdCard());
                                    errorData.setType(1);
                                }
                                errorDataList.add(errorData);
                            }else {
                                if(existedStaffInfosMap.get(staffInfoVo.getStaffId())==null) {
                                    existedStaffInfosMap.put(staffInfoVo.getStaffId(), new ArrayList<>());
                                }
                                existedStaffInfosMap.get(staffInfoVo.getStaffId()).add(colContents);
                            }
                        }else {
                            //工号、身份证号都有值  两者都要对上
                            HudongSysStaffInfoVo staffInfoVo = staffInfoVos.stream().filter(s -> colContents.get(1).getContent().equals(s.getWorkNo())
                                    &&colContents.get(2).getContent().equals(s.getIdCard())).findFirst().orElse(null);
                            // When both values are given, one employee must match both; a mismatch
                            // is always type 1 with status 5 and shows the first same-name
                            // employee's data.
                            if(staffInfoVo == null) {
                                CheckImportErrorData errorData = new CheckImportErrorData();
                                errorData.setStaffName(staffName);
                                errorData.getRowNums().add(colContents.get(0).getRowNum());
                                errorData.getSheetNames().add(colContents.get(0).getSheetName());
                                errorData.setStaffId(staffInfoVos.get(0).getStaffId());
                                errorData.getWorkNo().add(staffInfoVos.get(0).getWorkNo());
                                errorData.getIdCards().add(staffInfoVos.get(0).getIdCard());
                                errorData.setStatus(5);
                                errorData.setType(1);
                                errorDataList.add(errorData);
                            }else {
                                if(existedStaffInfosMap.get(staffInfoVo.getStaffId())==null) {
                                    existedStaffInfosMap.put(staffInfoVo.getStaffId(), new ArrayList<>());
                                }
                                existedStaffInfosMap.get(staffInfoVo.getStaffId()).add(colContents);
                            }
                        }
                    }
                }
            }
        }

        // Both maps are stored even when errors exist, because importHudongFinal imports them
        // together with the rows the user confirms.
        request.getSession().setAttribute("existedStaffInfosMap"+fileId,existedStaffInfosMap);
        request.getSession().setAttribute("needAddStaffInfos"+fileId,needAddStaffInfos);
        if(errorDataList.size()>0) {//有对不上的数据  交给前端显示
            responseData.setState(ResponseStateEnum.fail);
            responseData.setResult(errorDataList);
            request.getSession().removeAttribute("errorDataList"+fileId);
            request.getSession().setAttribute("errorDataList"+fileId,errorDataList);
        }else {
            responseData.setState(ResponseStateEnum.success);
            // A success clears the error list left by an earlier run for this file.
            request.getSession().removeAttribute("errorDataList"+fileId);
            request.getSession().setAttribute("excelStaffNameMap"+fileId,excelStaffNameMap);
        }
        return responseData;
    }
    /**
     * Splits the step 4 errors by type so the page can list the two conflict kinds separately.
     */
    @RequestMapping(value = "/importHudongStep4Page")
    public String importHudongStep4Page(ModelMap m, Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) {
        List<CheckImportErrorData> errorDataList = (List<CheckImportErrorData>) request.getSession().getAttribute("errorDataList"+fileId);
        m.put("errorDataList", errorDataList);
        m.put("type1", errorDataList.stream().filter(s->s.getType()==1).collect(Collectors.toList()));
        m.put("type2", errorDataList.stream().filter(s->s.getType()==2).collect(Collectors.toList()));
        return "work/check/importHudongStep4Page";
    }


    /**
     * 批量导入体检结果-开始导入
     * 先保存能对应上员工的数据，再保存系统中不存在的人员数据，最后处理前端确认过的冲突数据：
     * 分类：更新的包括状态为1、3的数据。添加的包括状态为2、4的数据。其他状态什么也不做。
     * */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/importHudongFinal")
    public ResponseData<String> importHudongFinal(Long fileId, PhcPhysicalCheckQuery param, HttpServletRequest request) throws Exception {
        // Relies on all three session attributes from steps 2 and 4; the request's needHandleDatas
        // carry the user's decisions on step 4 conflicts.
        ResponseData<String> responseData = new ResponseData<String>();

        Map<String,List<ArrayList<ExcelContent>>> excelStaffNameMap = (Map<String,List<ArrayList<ExcelContent>>>) request.getSession().getAttribute("excelStaffNameMap"+fileId);
        Map<Long,List<ArrayList<ExcelContent>>> existedStaffInfosMap =
                (Map<Long,List<ArrayList<ExcelContent>>>) request.getSession().getAttribute("existedStaffInfosMap"+fileId);
        List<ArrayList<ExcelContent>> needAddStaffInfos =
                (List<ArrayList<ExcelContent>>) request.getSession().getAttribute("needAddStaffInfos"+fileId);

        Long cid = UserUtils.getLoginStaffCompanyId();
        // Collects the ids of all company staff, so an update confirmed by the page is applied
        // only to an employee of the login company.
        Set<Long> companyStaffIds = getAllStaffInfoMapByCid(cid).values().stream()
                .flatMap(List::stream).map(HudongSysStaffInfoVo::getStaffId).collect(Collectors.toSet());
        Long loginStaffId = UserUtils.getLoginStaffId();

        //先添加系统中已存在员工的数据
        if(existedStaffInfosMap.keySet().size()>0) {
            // The check id and check type come from the request and apply to every imported row.
            phcPhysicalCheckDataService.addExistCheckResults(existedStaffInfosMap,param.getCheckId(),param.getCheckType(),loginStaffId,cid);
        }
        //再添加系统中不存在的人员数据
        if(needAddStaffInfos.size()>0) {
            phcPhysicalCheckDataService.addNeedAddStaffInfosCheckResults(needAddStaffInfos,param.getCheckId(),param.getCheckType(),loginStaffId,cid);
        }

        if(param.getNeedHandleDatas()!=null&&param.getNeedHandleDatas().size()>0) {
            //处理前端确认的冲突数据
            needAddStaffInfos = new ArrayList<ArrayList<ExcelContent>>();
            Map<Long,List<ArrayList<ExcelContent>>> needUpdateStaffInfosMap = new HashMap<Long, List<ArrayList<ExcelContent>>>();
            //按sheet名和行号找到对应的行
            for (CheckImportErrorData errorData : param.getNeedHandleDatas()) {
                List<ArrayList<ExcelContent>> execlStaffs = excelStaffNameMap.get(errorData.getStaffName());
                // Keeps the rows of that name with a cell whose sheet name and row number equal
                // the first ones recorded in the error, which normally selects exactly the
                // conflicting row.
                execlStaffs = execlStaffs.stream().filter(ss -> ss.stream().filter(s->s.getSheetName().equals(errorData.getSheetNames().get(0))
                        &&s.getRowNum().equals(errorData.getRowNums().get(0))).collect(Collectors.toList()).size()>0).collect(Collectors.toList());
                if(errorData.getStatus()==1||errorData.getStatus()==3) {
                    if(companyStaffIds.contains(errorData.getStaffId())) {
                        // put replaces an earlier entry, so two confirmed rows for the same staff
                        // id leave only the last one for update.
                        needUpdateStaffInfosMap.put(errorData.getStaffId(), execlStaffs);
                    }
                }else if(errorData.getStatus()==2||errorData.getStatus()==4){
                    needAddStaffInfos.addAll(execlStaffs);
                }
            }
            // New people are added before the updates are applied.
            if(needAddStaffInfos.size()>0) {
                phcPhysicalCheckDataService.addNeedAddStaffInfosCheckResults(needAddStaffInfos,param.getCheckId(),param.getCheckType(),loginStaffId,cid);
            }
            if(needUpdateStaffInfosMap.keySet().size()>0) {
                phcPhysicalCheckDataService.addNeedUpdateStaffInfosCheckResults(needUpdateStaffInfosMap,param.getCheckId(),param.getCheckType(),loginStaffId,cid);
            }
        }



        // Success is reported once the service calls return; any exception propagates to the
        // caller instead.
        responseData.setState(ResponseStateEnum.success);
        responseData.setResult("导入成功!");
        return responseData;
    }

    /**
     * Fetches the stored import file by id as a context-path URL and reads it with
     * ExcelUtil.getContentHasExcelInfo. The result maps each sheet name to its rows with sheet and
     * row info attached.
     */
    private Map<String,ArrayList<ArrayList<ExcelContent>>> getImportHudongDatas(Long importFileId) throws Exception {
        List<List<String>> contents = null;
        ExcelUtil util = ExcelUtil.getInstance();

        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(importFileId);


        // validColMap gives each expected sheet name its valid-column setting, and startRowMap
        // gives each one its start row, 2 for all six sheets.
        Map<String,Integer> validColMap = new HashMap<String, Integer>();
        Map<String,Integer> startRowMap = new HashMap<String,Integer>();
        //目前未见异常 3
        validColMap.put("目前未见异常", 3);
        startRowMap.put("目前未见异常", 2);

        //其他疾病或异常 3
        validColMap.put("其他疾病或异常", 3);
        startRowMap.put("其他疾病或异常", 2);

        //复查 5
        validColMap.put("复查", 5);
        startRowMap.put("复查", 2);

        //职业禁忌证 6
        validColMap.put("职业禁忌证", 6);
        startRowMap.put("职业禁忌证", 2);

        //疑似职业病 7
        validColMap.put("疑似职业病", 7);
        startRowMap.put("疑似职业病", 2);

        //缺必检项 7
        validColMap.put("缺必检项", 7);
        startRowMap.put("缺必检项", 2);


        Map<String,ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().getContentHasExcelInfo(ossfile, validColMap, startRowMap);
        return excelContentMap;
    }

    /**
     * Groups the company's staff by real name, keeping the service's order within each group.
     * Example: two employees with the same name give one key with a list of two, which step 4 then
     * tells apart by work number or ID card.
     */
    private Map<String, List<HudongSysStaffInfoVo>> getAllStaffInfoMapByCid(Long cid) {
        List<HudongSysStaffInfoVo> allSysStaffs = phcPhysicalCheckService.getAllStaffInfoListByCid(cid);
        Map<String,List<HudongSysStaffInfoVo>> map = new HashMap<String, List<HudongSysStaffInfoVo>>();
        for (HudongSysStaffInfoVo hssiv : allSysStaffs) {
            if(map.get(hssiv.getRealName())==null) {
                map.put(hssiv.getRealName(), new ArrayList<HudongSysStaffInfoVo>());
            }
            map.get(hssiv.getRealName()).add(hssiv);
        }
        return map;
    }
}
