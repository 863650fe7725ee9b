/*
 * Handles the web pages and JSON endpoints for routine scene inspections and for inspections by a
 * higher authority. It covers the list pages, the add, edit and view forms, saving, deleting, the
 * check run before completion, and the Excel export of finished inspections. Save and delete both
 * send a PlanYearExecute to SyncBusinessUtil, so the matching annual plan detail follows the
 * inspection's state. The edit, view and superInspection entry points load or build an entity,
 * then pass it through goRealInspectionPage. That method applies the finished-record lock and,
 * based on the inspection type, hands off to one of two form builders.
 */
package cn.belrilia.web.controller.work.scene;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.scene.InspectionObjectEnum;
import cn.belrilia.modules.health.enums.scene.InspectionResultEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTypeEnum;
import cn.belrilia.modules.health.enums.sys.ActionEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.controller.work.reform.ReformController;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.cn.smarthse.modules.health.exception.ErrorEnum;
import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 日常检查库
 */
@Controller
@RequestMapping(value = "${adminPath}/work/scene/normal")
public class SceneInspectionNormalController extends ControllerSupport {

    /**
     * Issues a new inspection number per company when superInspection or editInspection starts a
     * blank record.
     */
    @DubboReference
    private IBusinessNoService businessNoService;

    /**
     * Used only to tell the normal form whether the company has any inspection tables.
     */
    @DubboReference
    private ISceneInspectionTableService tableService;

    /**
     * Main inspection service; every load, save, delete and list query in this controller goes
     * through it.
     */
    @DubboReference
    private ISceneInspectionService inspectionServcie;

    /**
     * Gives the company's area count, which goToInspectionNormal turns into the hasArea flag.
     */
    @DubboReference
    private ICompanyAreaService areaService;

    @Autowired
    private IStaffInfoService staffInfoService;

    /**
     * Queried by the validate endpoint to check whether the hidden dangers linked to an inspection
     * are complete.
     */
    @DubboReference
    private IReformItemBasicService reformService;

    @Autowired
    private ReformController reformController;

    /**
     * 删除检查记录
     *
     * @param inspectionId
     * @return
     */
    @Log(title = "删除检查信息", type = 22)
    @RequiresPermissions("inspection.edit")
    @ResponseBody
    @RequestMapping(value = "/{inspectionId}", method = RequestMethod.DELETE)
    public String deleteInspection(@PathVariable("inspectionId") Long inspectionId) {
        // No result is set, so the client gets an otherwise empty response object once the delete
        // returns.
        ResponseData<Integer> data = new ResponseData<>();
        SceneInspection entity = new SceneInspection();
        entity.setId(inspectionId);
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The entity carries only the id from the path, together with the acting staff id passed
        // alongside it.
        inspectionServcie.delete(entity, loginStaffId);
        // After the delete, the plan detail tied to this inspection, found by business id,
        // sceneInspection type and company, is set back to unimplemented.
        PlanYearExecute execute = new PlanYearExecute();
        execute.setBusinessId(entity.getId());
        execute.setBusinessType(BusinessTypeEnum.sceneInspection.getCode());
        execute.setCid(UserUtils.getLoginStaffCompanyId());
        execute.setImplState(PlanYearDetailImplState.unimplemented);
        SyncBusinessUtil.executeUpdatePlanYearDetail(execute);
        return JsonMapper.toJsonString(data);
    }

    /**
     * 跳转隐患排查或上级监督检查页面
     *
     * @param model
     * @param inspectionType
     * @return
     */
    @RequiresPermissions("inspection.view")
    @RequestMapping(value = "/unfinished", method = RequestMethod.GET)
    public String unfinished(Model model, String inspectionType, Integer year) {
        // A missing or empty type falls back to inspectionType2, so a bare request opens the
        // hidden-danger list.
        if (StringUtils.isEmpty(inspectionType)) {
            inspectionType = InspectionObjectEnum.inspectionType2.name();
        }
        String name = "";
        String path;
        // Only the exact name inspectionTypeSuper selects the supervision template; any other
        // value, including unknown ones, gets the hidden-danger template.
        if (InspectionObjectEnum.inspectionTypeSuper.name().equals(inspectionType)) {
            name = "上级监督检查";
            path = "work/sceneInspection/normalInspection/unfinishedSuper";
        } else {
            name = "隐患排查";
            path = "work/sceneInspection/normalInspection/unfinished";
        }

        model.addAttribute("name", name);
        // The year is passed to the page as given and may be null.
        model.addAttribute("year", year);
        model.addAttribute("inspectionType", inspectionType);
        return path;
    }

    /**
     * 已完成检查跳转界面并返回数据
     *
     * @param model
     * @param year
     * @return
     */
    @Log(title = "获取已完成检查列表", type = 2)
    @RequiresPermissions("inspection.view")
    @RequestMapping(value = "/count/purchase", method = RequestMethod.GET)
    public String finished(Model model, String inspectionType0S, Byte inspectionType1S, Integer year) {
        // The two type values are always present; the optional filters below are added only when
        // supplied, so the template sees them as absent rather than empty.
        model.addAttribute("inspectionTypes", InspectionObjectEnum.inspectionTypeAll.getValue());
        model.addAttribute("inspectionType1", InspectionObjectEnum.inspectionType1.getValue());
        model.addAttribute("year", year);
        if (StringUtils.isNotBlank(inspectionType0S)) {
            model.addAttribute("inspectionType0S", inspectionType0S);
        }
        if (inspectionType1S != null) {
            model.addAttribute("inspectionType1S", inspectionType1S);
        }
        return "work/sceneInspection/normalInspection/finished";
    }


    /**
     * 保存检查单
     *
     * @param entity
     * @return
     */
    @Log(title = "保存检查数据", type = 21)
    @RequiresPermissions("inspection.edit")
    @ResponseBody
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    public String save(SceneInspection entity) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long orgId = UserUtils.getOrgId();
        // Rejects the request with PARAMETER_ERROR before any service call.
        if (entity == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        // The organisation always comes from the login and replaces any orgId sent in the request.
        entity.setOrgId(orgId);
        // Superior-type inspections use a separate save method; either way the returned entity is
        // used from here on, so its id is available for the plan sync.
        if (InspectionTypeEnum.isSuperiorsType(entity.getInspectionType())) {
            entity = inspectionServcie.saveInspectionSuperiors(entity, loginStaffId, cid);
        } else {
            entity = inspectionServcie.saveInspection(entity, loginStaffId, cid);
        }

        // Copies the saved inspection's director, actual time and work name onto the annual plan
        // detail.
        PlanYearExecute execute = new PlanYearExecute();
        execute.setBusinessId(entity.getId());
        execute.setBusinessType(BusinessTypeEnum.sceneInspection.getCode());
        execute.setCid(cid);
        execute.setImplManagerId(entity.getInspectionDirector());
        execute.setImplStartDate(entity.getInspectionActualTime());
        execute.setImplWorkName(entity.getWorkName());
        // A null or any non-finished status counts as progressing; only StatusEnum.finished marks
        // the plan detail implemented.
        if (StatusEnum.finished.getValue().equals(entity.getStatus())) {
            execute.setImplState(PlanYearDetailImplState.implemented);
        } else {
            execute.setImplState(PlanYearDetailImplState.progressing);
        }
        SyncBusinessUtil.executeUpdatePlanYearDetail(execute);

        ResponseData<SceneInspection> data = new ResponseData<SceneInspection>();
        data.setResult(entity);
        return JsonMapper.toJsonString(data);
    }

    /**
     * 检查页面跳转
     *
     * @param model
     * @param entity
     * @param cid
     * @return
     */
    private String goToInspectionNormal(Model model, SceneInspection entity, Long cid) {
        JqGridParam param = new JqGridParam();
        param.setRows(1);
        param.setPage(1);
        // Three flags tell the form whether the company has inspection tables, areas and staff.
        boolean hasInspectionTable = tableService.hasTables(cid);
        model.addAttribute("hasInspectionTable", hasInspectionTable);
        Integer areaCount = areaService.getAreaCountByCid(cid);
        // A null count is treated the same as zero: 0 gives false, and 1 or more gives true.
        boolean hasArea = areaCount != null && areaCount >= 1;
        model.addAttribute("hasArea", hasArea);
        Integer staffCount = staffInfoService.getStaffCountByCid(cid, false);
        boolean hasStaff = staffCount != null && staffCount >= 1;
        model.addAttribute("hasStaff", hasStaff);
        model.addAttribute("entity", entity);
        // These attribute keys, including the spelling inspectioType1Enum, are what the template
        // reads, so renaming one needs the same change there.
        model.addAttribute("inspectioType1Enum", InspectionObjectEnum.inspectionType1.getValue());
        // The inspectionType attribute is always the inspectionType2 value, whatever type the
        // entity holds.
        model.addAttribute("inspectionType", InspectionObjectEnum.inspectionType2.getValue());
        return "work/sceneInspection/normalInspection/inspectionInfo";
    }

    /**
     * 上级检查页面跳转
     *
     * @param model
     * @param entity
     * @return
     */
    private String goToSuperInspection(Model model, SceneInspection entity) {
        JqGridParam param = new JqGridParam();
        param.setRows(1);
        param.setPage(1);
        model.addAttribute("entity", entity);
        // The result options are passed as enum values, while reform level and source are
        // serialized to JSON strings for use in the page.
        model.addAttribute("inspectionResults", InspectionResultEnum.values());

        model.addAttribute("inspectioType1Enum", InspectionObjectEnum.inspectionType1.getValue());
        model.addAttribute("inspectionType", InspectionObjectEnum.inspectionType2.getValue());
        model.addAttribute("reformItemLevel", JsonMapper.toJsonString(ReformItemLevelEnum.values()));
        model.addAttribute("reformItemSource", JsonMapper.toJsonString(ReformSourceEnum.values()));
        // sourceType is fixed to the supervise reform source value.
        model.addAttribute("sourceType", ReformSourceEnum.supervise.getValue());
        return "work/sceneInspection/normalInspection/superInspectionInfo";
    }

    /**
     * 上级监督检查
     *
     * @param model
     * @param inspectionId
     * @return
     */
    @RequiresPermissions("inspection.view")
    @RequestMapping(value = "/superInspection", method = RequestMethod.GET)
    public String superInspection(Model model, Long inspectionId) {
        // The lookup runs before the null check on inspectionId, so both a missing id and an
        // unknown id reach the blank-record branch.
        SceneInspection entity = inspectionServcie.getById(inspectionId);
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A new record gets an inspection number from the HIDDEN_DANGER_INSPECTION sequence and a
        // type list preset to the occupational-health value followed by a comma. It is also typed
        // superiorsInspect, so goRealInspectionPage routes it to the supervision form.
        if (entity == null || inspectionId == null) {
            entity = new SceneInspection();
            String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_INSPECTION.getCode());
            entity.setInspectionNo(businessNo);
            entity.setInspectionType1(InspectionTableTypeEnum.occupationalHelath.getValue() + ",");
            entity.setInspectionType(InspectionTypeEnum.superiorsInspect.getValue());
            // actionStatus is set only for new records; an existing record gets one only through
            // the finished lock below.
            model.addAttribute("actionStatus", ActionEnum.add);
        }
        return goRealInspectionPage(model, entity, cid);
    }

    /**
     * 日常检查页面跳转
     *
     * @param model
     * @param entity
     * @param cid
     * @return
     */
    private String goRealInspectionPage(Model model, SceneInspection entity, Long cid) {
        // viewInspection passes the lookup result straight in, so an unknown id ends here with
        // PARAMETER_ERROR.
        if (entity == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        // A finished record is read-only for everyone but a super admin. Model.addAttribute
        // replaces an existing key, so view overrides an edit status set by the caller. A super
        // admin instead gets finishedEdit and keeps the caller's status.
        if (StatusEnum.finished.getValue().equals(entity.getStatus())) {
            // 已完成的检查只有超级管理员可以继续编辑
            if (!UserUtils.isSuperAdmin()) {
                model.addAttribute("page_editable", false);
                model.addAttribute("actionStatus", ActionEnum.view);
                model.addAttribute("finished", true);
            } else {
                model.addAttribute("finishedEdit", true);
            }

        }
        // The same type test used by save picks the form, so a record reopens in the form it was
        // saved from.
        if (InspectionTypeEnum.isSuperiorsType(entity.getInspectionType())) {
            return goToSuperInspection(model, entity);
        } else {
            return goToInspectionNormal(model, entity, cid);
        }
    }

    /**
     * 检查任务点完成时验证
     *
     * @param entity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/validate", method = RequestMethod.POST)
    public ResponseData<String> ValidateReformItemAcceptanceRecord(SceneInspection entity) {
        ResponseData<String> data = new ResponseData<>();
        // Superior inspections are validated against the superiors group, and all others against
        // the add group.
        if (InspectionTypeEnum.isSuperiorsType(entity.getInspectionType())) {
            ValidateUtil.valid(entity, "superiors");
        } else {
            ValidateUtil.valid(entity, "add");
        }
        // The failure state and message are set only when the reform service reports an unfinished
        // item for this inspection id; otherwise the response object goes back untouched.
        boolean isComplete = reformService.isCompleteForSource(entity.getId(), true);
        if (!isComplete) {
            data.setContent("有隐患未完成，请先确保隐患信息已完成！");
            data.setState(ResponseStateEnum.fail);
        }
        return data;
    }


    /**
     * 查看隐患排查记录页面
     *
     * @param model
     * @param inspectionId
     * @return
     */
    @RequiresPermissions("inspection.view")
    @RequestMapping(value = "/view/{inspectionId}", method = RequestMethod.GET)
    public String viewInspection(Model model, @PathVariable("inspectionId") Long inspectionId) {
        SceneInspection entity = inspectionServcie.getById(inspectionId);
        // Read-only flags are set first; goRealInspectionPage only adds attributes or overwrites
        // them with view values, so the page stays read-only.
        model.addAttribute("page_editable", false);
        model.addAttribute("actionStatus", ActionEnum.view);
        Long cid = UserUtils.getLoginStaffCompanyId();
        return goRealInspectionPage(model, entity, cid);
    }

    /**
     * 增加或编辑隐患排查记录
     *
     * @param model
     * @param inspectionId
     * @return
     */
    @RequiresPermissions("inspection.edit")
    @RequestMapping(value = "/edit", method = RequestMethod.GET)
    public String editInspection(Model model, Long inspectionId) {
        SceneInspection entity = inspectionServcie.getById(inspectionId);
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Builds the same blank record as superInspection but leaves inspectionType unset, so the
        // type test in goRealInspectionPage decides the form from that unset value.
        if (entity == null || inspectionId == null) {
            entity = new SceneInspection();
            String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_INSPECTION.getCode());
            entity.setInspectionNo(businessNo);
            entity.setInspectionType1(InspectionTableTypeEnum.occupationalHelath.getValue() + ",");
            model.addAttribute("actionStatus", ActionEnum.add);
        } else {
            // An existing record opens as edit, but goRealInspectionPage switches it to view if it
            // is finished and the user is not a super admin.
            model.addAttribute("actionStatus", ActionEnum.edit);
        }
        return goRealInspectionPage(model, entity, cid);
    }

    /**
     * 未完成隐患排查或隐患上级检查列表明細数据
     *
     * @param inspectionType
     * @param year
     * @return
     */
    @RequiresPermissions("inspection.view")
    @ResponseBody
    @RequestMapping(value = "/unfinished/{inspectionType}/jqGrid/data", method = RequestMethod.POST)
    public PageInfo<SceneInspection> unfinishedJqGridData(JqGridParam param, @PathVariable("inspectionType") String inspectionType, Integer year) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The data scope is started immediately before the service query, the same order used by
        // the other list and export methods.
        UserUtils.startWebDataScope();
        PageInfo<SceneInspection> pageInfo;
        // The path variable is never null here, so equals is called on it directly; the
        // supervision branch does not filter by year.
        if (inspectionType.equals(InspectionObjectEnum.inspectionTypeSuper.name())) {
            pageInfo = inspectionServcie.getPageUnfinishedInspectionSuperiors(cid, param);
        } else {
            pageInfo = inspectionServcie.getPageUnfinishedInspection(cid, param, year);
        }
        return pageInfo;
    }

    /**
     * 已完成隐患排查列表明細数据
     *
     * @param param
     * @param year
     * @return
     */
    @RequiresPermissions("inspection.view")
    @ResponseBody
    @RequestMapping(value = "/finished/jqGrid/data", method = RequestMethod.POST)
    public PageInfo<SceneInspection> finishedJqGridData(JqGridParam param, Integer year) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        UserUtils.startWebDataScope();
        // Returns the grid's paging parameters and the year filter unchanged to the service, along
        // with the login company.
        PageInfo<SceneInspection> pageInfo = inspectionServcie.getPagefinishedInspection(cid, param, year);
        return pageInfo;
    }


    /**
     * 导出已完成隐患排查清单
     *
     * @param response
     * @param year
     * @throws Exception
     */
    @RequiresPermissions("inspection.view")
    @Log(title = "导出隐患排查已完成清单", type = 24)
    @RequestMapping(value = "/finished/export", method = RequestMethod.GET)
    public void technologyProcessExport(HttpServletResponse response, Integer year) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The file name is the list title plus today's date in yyyy-MM-dd form and an .xls
        // extension.
        String fileName = "已完成隐患排查清单" + dateFormat.format(new Date()) + ".xls";
        // Each column entry joins a header label and a SceneInspection property name with a bar;
        // the order here is the column order.
        String[] colums = new String[]{"序号|export_index", "工作名称|workName", "检查时间|inspectionActualTime",
                "检查类型|inspectionTypeName", "检查范围|inspectionRangesName", "负责人|inspectionDirectorName", "完成时间|updateDateStr"};
        Long cid = UserUtils.getLoginStaffCompanyId();
        UserUtils.startWebDataScope();
        // Unlike the paged grid query, this calls getFinishedList with null as its second
        // argument, together with the company and year.
        List<SceneInspection> list = inspectionServcie.getFinishedList(cid, null, year);

        // The Chinese file name is encoded as GBK bytes and re-read as ISO-8859-1, so the header
        // carries those raw bytes unchanged.
        response.setHeader("Content-Disposition",
                "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<SceneInspection> listexcel = new ExportExcel<SceneInspection>();
        // The workbook is written straight to the response stream; headers must be set before
        // this, since output after it may already be committed.
        listexcel.simpleExport2("已完成隐患排查清单", colums, list, response.getOutputStream());
    }

}
