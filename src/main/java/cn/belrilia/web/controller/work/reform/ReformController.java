/*
 * Serves the older hidden-danger rectification ("reform") pages under the configured admin path,
 * plus the JSON, validation, delete and Excel endpoints those pages call. GET page handlers fill a
 * Spring Model with enum option lists, flags and loaded entities, then return a template name.
 * Save, delete and list handlers read the logged-in staff, company and organisation from UserUtils
 * and hand persistence and paging to remote Dubbo services. A reform item (ReformItemBasic) holds
 * an ordered acceptance-record list. The acceptance pages pick or create one record from that list
 * and work out which sections are editable. Shiro annotations gate most endpoints, and several
 * list endpoints call UserUtils.startWebDataScope before querying.
 */
package cn.belrilia.web.controller.work.reform;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.mapper.HseJsonArray;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformProgramme;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemHarmFactorStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.sys.ActionEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.reform.ICheckPlanReformItemService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformProgrammeService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.util.ReformItemUtil;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 整改管理——旧版
 *
 * @deprecated 应该是没有使用，但是不确定前端，所有没有处理
 */
@Controller
@RequestMapping("${adminPath}/work/reform")
@Deprecated(since = "整改管理——旧版,应该是没有使用，但是不确定前端，所有没有处理")
public class ReformController extends ControllerSupport {

    /**
     * Issues new business serial numbers for reform items that have not been saved yet.
     * setModelInfo and editDialog call it when they build a blank item.
     */
    @DubboReference
    private IBusinessNoService businessNoService;

    /**
     * Main reform service. It loads an item by id together with its acceptance list, saves basic
     * and acceptance data, deletes by business type, and returns the paged and full
     * finished/unfinished lists.
     */
    @DubboReference
    private IReformItemBasicService reformService;

    /**
     * Used only by dataResult, to fetch the check-plan reform item linked to a retest result id.
     */
    @DubboReference
    private ICheckPlanReformItemService checkPlanReformItemService;

    /**
     * Used only by setHasBuildingAndAreaInfo, to count the company's buildings.
     */
    @DubboReference
    private ICompanyAreaService areaService;

    /**
     * Counts the company's staff and resolves staff ids into display names before saving or
     * validating.
     */
    @DubboReference
    private IStaffInfoService staffService;

    /**
     * Turns comma-separated file id strings into SysFileModel lists for the generation pages. Its
     * Dubbo call timeout, in milliseconds, is far longer than the other references'.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService fileService;

    /**
     * Loads the programme list that the generation acceptance pages attach when the item's
     * generation source is 3.
     */
    @DubboReference
    private IReformProgrammeService reformProgrammeService;

    /**
     * Only generationView and generationEdit use it, to resolve a trusteeship detail record when
     * the generation source is 2.
     */
    @DubboReference(timeout = 60000)
    private ITrusteeshipInfoDetailService trusteeshipInfoDetailService;

    /**
     * Loads the parent trusteeship info after the detail record has given its id; the result is
     * exposed to the view as "truinfo".
     */
    @DubboReference(timeout = 60000)
    private ITrusteeshipInfoService trusteeshipInfoService;

    /**
     * 获取进行中的整改列表
     *
     * @param model
     * @return
     */
    @Log(title = "获取进行中的整改列表", type = 2)
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/unfinished", method = RequestMethod.GET)
    public String unfinished(Model model, Byte sourceType, Integer overTime, Byte status) {
        // The optional query filters go back into the model unchanged, so the page's grid can
        // start pre-filtered; null values are passed through as null.
        model.addAttribute("overTime", overTime);
        model.addAttribute("sourceType", sourceType);
        model.addAttribute("status", status);
        model.addAttribute("reformItemLevel", JsonMapper.toJsonString(ReformItemLevelEnum.values()));
        // isActualize is compared as a string, so only the exact value "true" selects the full
        // ReformSourceEnum list; any other value, including null, gives the lite list. Both lists
        // are sent as JSON strings for the page script.
        if ("true".equals(isActualize)) {
            model.addAttribute("reformItemSource", JsonMapper.toJsonString(ReformSourceEnum.values()));
        } else {
            model.addAttribute("reformItemSource", JsonMapper.toJsonString(ReformSourceLiteEnum.values()));
        }

        model.addAttribute("loginStaffId", UserUtils.getLoginStaffId());
        return "work/reform/unfinished";
    }

    /**
     * 根据整改来源获取整改列表页面
     *
     * @param model
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/sourceType/{sourceType}/sourceId/{sourceId}", method = RequestMethod.GET)
    public String inspectionList(Model model, @PathVariable("sourceId") Long sourceId, @PathVariable("sourceType") Byte sourceType,
                                 String action,String sourceNo) {

        // Unlike finished, this page gets every source as JSON, whatever isActualize says, because
        // its list is scoped to one source record.
        model.addAttribute("reformItemLevel", JsonMapper.toJsonString(ReformItemLevelEnum.values()));
        model.addAttribute("reformItemSource", JsonMapper.toJsonString(ReformSourceEnum.values()));
        model.addAttribute("sourceId", sourceId);
        model.addAttribute("sourceType", sourceType);
        model.addAttribute("sourceNo",sourceNo);
        // The page is read-only only when action equals the view code. A missing or other action
        // leaves it editable.
        if (StringUtils.isNotEmpty(action) && ActionEnum.view.getCode().equals(action)) {
            model.addAttribute("page_editable", false);
        } else {
            model.addAttribute("page_editable", true);
        }
        return "work/reform/reformListBySource";
    }

    /**
     * 获取整改完成的隐患信息
     *
     * @param model
     * @return
     */
    @Log(title = "获取整改完成列表", type = 2)
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/finished", method = RequestMethod.GET)
    public String finished(Model model, Integer year, Byte sourceType) {
        // Here the enum arrays go to the template as raw arrays rather than JSON strings, so the
        // view must iterate over them server-side.
        model.addAttribute("reformItemLevel", ReformItemLevelEnum.values());
        model.addAttribute("reformItemSource", ReformSourceEnum.values());
        model.addAttribute("year", year);
        model.addAttribute("sourceType", sourceType);
        return "work/reform/finished";
    }

    /**
     * 获取隐患复测的数据
     *
     * @param model
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/finished/harmFactor", method = RequestMethod.GET)
    public String finishedHarmFactor(Model model) {
        // Same option lists as the finished page; the harm-factor filtering happens in
        // finishedJqGridDataHarmFactor, which this page's grid calls.
        model.addAttribute("reformItemLevel", ReformItemLevelEnum.values());
        model.addAttribute("reformItemSource", ReformSourceEnum.values());
        return "work/reform/selectFinishedForHarmFactor";
    }

    /**
     * 整改查看
     *
     * @param model
     * @param reformId
     * @param action
     * @return
     */
    @Log(title = "整改查看", type = 2)
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public String view(Model model, @PathVariable("id") Long reformId, String action) {
        model.addAttribute("page_editable", false);
        model.addAttribute("action", action);
        // getById also fills the item's acceptance list, which the basicEdit template can show.
        ReformItemBasic reform = reformService.getById(reformId);
        // With an unknown id, getById's result is handed on as is; if it is null, setModelInfo
        // builds a blank item and issues a fresh serial number. Source and hasSource are null, so
        // no source flag is set.
        setModelInfo(reform, model, reformId, null, null, false);
        // Set again after setModelInfo so that the model sent to the view still carries
        // page_editable false.
        model.addAttribute("page_editable", false);
        return "work/reform/basicEdit";
    }

    /**
     * 整改删除
     *
     * @param model
     * @param reformId
     * @return
     */
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    @Log(title = "隐患排查整改项目-删除", type = 22)
    public String delete(Model model, @PathVariable("id") Long reformId) {
        ReformItemBasic entity = new ReformItemBasic();
        entity.setId(reformId);
        // Deletion is scoped to the reform business type and records the logged-in staff id. The
        // response is the success state's value as text whenever the service call returns.
        reformService.deleteByIdAndBusinessType(reformId, UserUtils.getLoginStaffId(), BusinessTypeEnum.reform);
        return ResponseStateEnum.success.getValue() + "";
    }

    /**
     * 危害因素的项目删除
     *
     * @param model
     * @param reformId
     * @return
     */
    @RequiresPermissions(value = {"reformItem.edit", "hccheckplan.edit"}, logical = Logical.OR)
    @ResponseBody
    @RequestMapping(value = "/{id}/harmfactor", method = RequestMethod.DELETE)
    public String deleteHarmfactor(Model model, @PathVariable("id") Long reformId) {
        ReformItemBasic entity = new ReformItemBasic();
        entity.setId(reformId);
        // Same deletion but under the hccheckplan business type. It is used from the harm-factor
        // check-plan pages, which is why either edit permission is accepted.
        reformService.deleteByIdAndBusinessType(reformId, UserUtils.getLoginStaffId(), BusinessTypeEnum.hccheckplan);
        return ResponseStateEnum.success.getValue() + "";
    }

    /**
     * 隐患排查处整改项的删除
     *
     * @param model
     * @param reformId
     * @param businessType
     * @return
     */
    @Log(title = "删除整改项信息", type = 22)
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/{id}/reformSource/{businessType}", method = RequestMethod.DELETE)
    public String deleteFormSourceModule(Model model, @PathVariable("id") Long reformId, @PathVariable("businessType") Byte businessType) {
        // The numeric source type from the path is turned into a BusinessTypeEnum through
        // ReformSourceEnum.getBusinessTypeByValue, so one endpoint serves items created from any
        // source module.
        reformService.deleteByIdAndBusinessType(reformId, UserUtils.getLoginStaffId(), ReformSourceEnum.getBusinessTypeByValue(businessType));
        return ResponseStateEnum.success.getValue() + "";
    }

    /**
     * 编辑整改验收数据
     *
     * @param model
     * @param reformId
     * @return
     */
    @Log(title = "编辑整改与验收信息", type = 21)
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/{id}/acceptance", method = RequestMethod.GET)
    public String acceptanceEdit(Model model, @PathVariable("id") Long reformId, Long acceptanceId, String action) {
        //整改验收数据
        ReformItemAcceptanceRecord entity = null;
        //整改隐患基本信息
        ReformItemBasic reform = reformService.getById(reformId);

        // Without an explicit record id, the latest record is reused if it is not complete.
        // Example: list [complete, draft] reuses the draft and takes its id. List [complete], or
        // an empty list, falls through to a new draft.
        if (acceptanceId == null) {
            //判断整改的最新一条数据是否是完成状态，不是则继续编辑该条数据
            if (reform != null && !reform.getAceptanceList().isEmpty()) {
                // Only the last element is checked. Earlier records are taken to be closed rounds.
                if (!(StatusEnum.complete.getValue().equals(reform.getAceptanceList().get(reform.getAceptanceList().size() - 1).getStatus()))) {
                    entity = reform.getAceptanceList().get(reform.getAceptanceList().size() - 1);
                    entity.setReformItemBasic(reform);
                    acceptanceId = entity.getId();
                }
            }
            //整改全部完成or第一次进行整改
            if (acceptanceId == null) {
                //初始化实体类
                entity = new ReformItemAcceptanceRecord();
                // The new draft is not persisted here, so its id and acceptanceId stay null, and
                // the page receives a null entityId until the first save.
                entity.setReformItemId(reformId);
                entity.setStatus(StatusEnum.draff.getValue());
                entity.setReformItemBasic(reform);
                // The draft is appended to the item's in-memory list so later checks, such as the
                // last-record test in isCanbeEdit and the first-record test, see it as the current
                // round.
                entity.getReformItemBasic().getAceptanceList().add(entity);
            }
        } else if (reform.getAceptanceList() != null && !reform.getAceptanceList().isEmpty()) {
            for (ReformItemAcceptanceRecord record : reform.getAceptanceList()) {
                if (acceptanceId.equals(record.getId())) {
                    entity = record;
                    entity.setReformItemBasic(reform);
                    break;
                }
            }
        }
        // entityId is the chosen record's id, or null for a new draft; the page uses it to tell
        // update from insert.
        model.addAttribute("entityId", acceptanceId);

        // 检查是否存在楼栋区，并且拿到是否存在数据
        setHasBuildingAndAreaInfo(model);
        // 整改项已完成时做标记
        if (StatusEnum.finished.getValue().equals(entity.getReformItemBasic().getBusinessStatus())) {
            model.addAttribute("finished", true);
        }

        // 页面提交时使用的草稿状态与完成状态
        Byte draffValue = StatusEnum.draff.getValue();
        Byte completeValue = StatusEnum.complete.getValue();
        // Starts from the record-level rule in isCanbeEdit; the next two checks can then force the
        // result either way.
        boolean canEdit = isCanbeEdit(entity, action);
        // 没有来源的整改可以编辑
        if (reform.getReformItemSourceId() == null) {
            canEdit = true;
        }
        // A view action always turns editing off, whatever the earlier checks decided.
        if (ActionEnum.view.getCode().equals(action)) {
            canEdit = false;
        }
        boolean basicEdit = false;
        boolean acceptEdit = false;
        boolean isFirstAcceptance = false;

        if (canEdit) {
            // Process mode splits a round into two stages. A draft record opens only the
            // rectification section, and its submit moves it to reformAboutComplete. A
            // reformAboutComplete record opens only the acceptance section: its draft save keeps
            // reformAboutComplete and its submit sets complete. Any other status opens neither
            // section, so canEdit becomes false.
            if (reform.getIsProcess() != null && reform.getIsProcess()) {
                if (StatusEnum.draff.getValue().equals(entity.getStatus())) {
                    basicEdit = true;
                    completeValue = StatusEnum.reformAboutComplete.getValue();
                } else if (StatusEnum.reformAboutComplete.getValue().equals(entity.getStatus())) {
                    acceptEdit = true;
                    draffValue = StatusEnum.reformAboutComplete.getValue();
                    completeValue = StatusEnum.complete.getValue();
                }
                if (reform != null && reform.getAceptanceList() != null && reform.getAceptanceList().size() > 0) {
                    // True when the selected record is the first in the list, that is, the first
                    // rectification round of this item.
                    isFirstAcceptance = reform.getAceptanceList().get(0).getId().equals(acceptanceId);
                }

                if (!basicEdit && !acceptEdit) {
                    canEdit = false;
                }
            } else {
                // Outside process mode both sections are edited together in one form.
                basicEdit = true;
                acceptEdit = true;
            }
        }

        model.addAttribute("basicEdit", basicEdit);
        model.addAttribute("acceptEdit", acceptEdit);
        // The deadline can be edited only in the rectification stage of a round that is not the
        // first. Example: the first draft gets basicEdit true but requireFinishTimeEdit false; a
        // second draft gets both true.
        model.addAttribute("requireFinishTimeEdit", basicEdit && !isFirstAcceptance);
        model.addAttribute("draffValue", draffValue);
        model.addAttribute("completeValue", completeValue);
        model.addAttribute("page_editable", canEdit);
        model.addAttribute("entity", entity);
        model.addAttribute("action", action);
        model.addAttribute("acceptanceResult", AcceptanceResultEnum.values());
        return "work/reform/acceptance";
    }

    /**
     * 检查是否存在楼栋区，并且拿到是否存在数据
     *
     * @param model
     */
    private void setHasBuildingAndAreaInfo(Model model) {
        // Both lookups use the logged-in staff's company. A null count from a service is treated
        // as zero, so the flag is false.
        Long cid = UserUtils.getLoginStaffCompanyId();
        // 查询楼栋信息
        boolean hasBuilding = false;
        // hasBuilding and hasStaff tell the page whether building/area pickers and staff pickers
        // have any data to offer.
        Integer areaCount = areaService.getBuildingCount(cid);
        if (areaCount != null && areaCount > 0) {
            hasBuilding = true;
        }
        //人员信息
        boolean hasStaff = false;
        Integer staffCount = staffService.getStaffInfoCountByCid(cid);
        if (staffCount != null && staffCount > 0) {
            hasStaff = true;
        }
        model.addAttribute("hasBuilding", hasBuilding);
        model.addAttribute("hasStaff", hasStaff);
    }

    /**
     * 是否可以进行编辑页面
     *
     * @param entity
     * @param action
     * @return
     */
    private boolean isCanbeEdit(ReformItemAcceptanceRecord entity, String action) {
        // A missing or not-yet-saved record, such as the in-memory draft built by acceptanceEdit,
        // is always editable; the remaining checks need a saved record.
        if (entity == null || entity.getId() == null) {
            return true;
        }
        // Checked before any item status, so view requests are read-only even for the latest
        // record.
        if (ActionEnum.view.getCode().equals(action)) {
            return false;
        }
        ReformItemBasic reformItem = entity.getReformItemBasic();
        // Once the whole item is finished, none of its records can be edited on this page;
        // finished items go through the super-admin pages instead.
        if (reformItem != null && StatusEnum.finished.getValue().equals(reformItem.getBusinessStatus())) {
            return false;
        }
        boolean isCanbeEdit = true;
        // A complete record starts as not editable, but the last-record check below can turn this
        // back on.
        if (StatusEnum.complete.getValue().equals(entity.getStatus())) {
            isCanbeEdit = false;
        } else if (reformItem.getReformItemSourceId() != null) {//不是来源于自生成的整改都可以编辑
            isCanbeEdit = true;
        }
        // The newest record in the list is always editable, even when complete. Example: list [A
        // complete, B complete]: B gives true, A gives false. This step relies on the item being
        // set and its list being non-empty, which holds when the entity was taken from that list.
        if (entity.getId().equals(reformItem.getAceptanceList().get(reformItem.getAceptanceList().size() - 1).getId())) {
            isCanbeEdit = true;
        }
        return isCanbeEdit;
    }

    /**
     * 删除验收记录
     *
     * @param acceptanceId
     * @return
     */
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/{id}/acceptance/{acceptanceId}", method = RequestMethod.DELETE)
    @Log(title = "删除整改与验收", type = 22)
    public ResponseData<String> acceptanceDelete(@PathVariable("acceptanceId") Long acceptanceId) {
        // Only the acceptance id from the path is used, and the {id} segment is not read. The
        // returned ResponseData is left at its defaults.
        ResponseData<String> data = new ResponseData<String>();
        Long loginStaffId = UserUtils.getLoginStaffId();
        reformService.deleteAcceptanceRecord(acceptanceId, loginStaffId);
        return data;
    }

    /**
     * 编辑整改预验收数据
     *
     * @param model
     * @param reformId
     * @return
     */
    @Log(title = "编辑整改预验收数据", type = 21)
    @RequiresPermissions("reformItem.edit")
    @RequestMapping(value = "/{id}/acceptanceSuper", method = RequestMethod.GET)
    public String acceptanceSuperEdit(Model model, @PathVariable("id") Long reformId, Long acceptanceId) {
        // Super-admin correction page for records of an item that is already finished.
        ReformItemAcceptanceRecord entity = null;
        //整改隐患数据
        ReformItemBasic reform = reformService.getById(reformId);

        //判断当前状态，如果状态不为完成，则提示错误，只有完成状态才可以进行数据修改
        if (!StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
            throw new HealthException("非法请求，非完成业务");
        }

        // Both guards throw HealthException instead of returning a page, so an unauthorised
        // request never reaches the model-filling code.
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求,非超级管理员");
        }

        boolean isLast = false;

        // Finds the requested record and notes whether it sits at the last index. Example: list
        // size 3 with a match at index 2 sets isLast true; a match at index 0 leaves it false.
        if (acceptanceId != null && reform.getAceptanceList() != null && !reform.getAceptanceList().isEmpty()) {
            for (int i = 0; i < reform.getAceptanceList().size(); i++) {
                if (!acceptanceId.equals(reform.getAceptanceList().get(i).getId())) {
                    continue;
                }
                entity = reform.getAceptanceList().get(i);
                entity.setReformItemBasic(reform);
                if (i == reform.getAceptanceList().size() - 1) {
                    isLast = true;
                }
                break;
            }
            for (ReformItemAcceptanceRecord record : reform.getAceptanceList()) {
            }
        }

        // If the id was missing or matched nothing, a new record is built carrying the requested
        // id, which may be null, and appended in memory. It counts as the last record.
        if (entity == null) {
            entity = new ReformItemAcceptanceRecord();
            entity.setId(acceptanceId);
            entity.setReformItemId(reform.getId());
            entity.setReformItemBasic(reform);
            if (reform.getAceptanceList() != null) {
                reform.getAceptanceList().add(entity);
            }
            isLast = true;
        }
        // isLast lets the template tell the newest round from earlier ones; entityId echoes the
        // request id rather than the built record's id.
        model.addAttribute("isLast", isLast);
        model.addAttribute("entityId", acceptanceId);

        // 检查是否存在楼栋区，并且拿到是否存在数据
        setHasBuildingAndAreaInfo(model);

        //是否已完成
        model.addAttribute("finished", true);
        // This page is always editable and always marked finished; only the guards above limit
        // access.
        model.addAttribute("isEditSuper", true);
        model.addAttribute("page_editable", true);
        model.addAttribute("entity", entity);
        model.addAttribute("acceptanceResult", AcceptanceResultEnum.values());
        return "work/reform/acceptanceSuperEdit";
    }

    /**
     * 保存整改预验收数据
     *
     * @param entity
     * @return
     */
    @Log(title = "保存整改预验收数据", type = 21)
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/{id}/acceptance", method = RequestMethod.POST)
    public JSONObject acceptanceSave(ReformItemAcceptanceRecord entity, String statusType) {
        // The record is bound from form fields and the {id} path segment is not read. statusType
        // is passed through so the service can decide which status applies.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The service returns the saved record, so the response carries any id it assigned on
        // insert. That lets the page switch a new draft to update mode.
        entity = reformService.saveReformItemAcceptanceRecord(entity, loginStaffId, cid, statusType);
        ResponseData<ReformItemAcceptanceRecord> data = new ResponseData<ReformItemAcceptanceRecord>();
        data.setResult(entity);
        return HseJsonArray.getInstance().getFromObject(data);
    }

    /**
     * 保存整改预验收数据
     *
     * @param entity
     * @return
     */
    @Log(title = "保存整改预验收数据", type = 21)
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/{id}/acceptanceSuper", method = RequestMethod.POST)
    public JSONObject acceptanceSaveSuper(ReformItemAcceptanceRecord entity, String statusType) {
        // Same guard as acceptanceSuperEdit; without it any staff holding reformItem.edit could
        // overwrite records of finished items.
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Records saved through this path are always stored as complete, whatever status the form
        // sent, and are saved with a different service method from the ordinary acceptanceSave
        // path.
        entity.setStatus(StatusEnum.complete.getValue());
        entity = reformService.saveAcceptanceRecordOnly(entity, loginStaffId, cid, statusType);
        ResponseData<ReformItemAcceptanceRecord> data = new ResponseData<ReformItemAcceptanceRecord>();
        data.setResult(entity);
        return HseJsonArray.getInstance().getFromObject(data);
    }

    /**
     * 验证整改项目
     *
     * @param reformItem
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/{id}/acceptance/validate", method = RequestMethod.POST)
    public ResponseData<String> ValidateReformItemAcceptanceRecord(ReformItemAcceptanceRecord reformItem) {
        ResponseData<String> data = new ResponseData<String>();
        // Staff names are looked up from the posted director ids before validation, so rules on
        // the name fields see values the form never sends.
        if (reformItem.getReformDirector() != null) {
            reformItem.setReformDirectorName(staffService.getStaffNameByStaffId(reformItem.getReformDirector()));
        }
        if (reformItem.getAcceptanceDirector() != null) {
            reformItem.setAcceptanceDirectorName(staffService.getStaffNameByStaffId(reformItem.getAcceptanceDirector()));
        }
        // Validates against the "add" rule group. When validation returns normally the reply is an
        // empty ResponseData; the service is never called here.
        ValidateUtil.valid(reformItem, "add");
        return data;
    }

    /**
     * 重用编辑/添加，为model填充响应的数据
     *
     * @param reform
     * @param model
     * @param reformId
     * @param source
     * @param hasSource
     * @param isEdit
     */
    private void setModelInfo(ReformItemBasic reform, Model model, Long reformId, Byte source, Boolean hasSource, boolean isEdit) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A null item, from a new request or an unknown id, is replaced by a blank one carrying a
        // freshly issued serial number.
        if (reform == null) {
            reform = new ReformItemBasic();
            String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
            reform.setReformItemSn(businessNo);
        }
        model.addAttribute("entityId", reformId);
        // A request-supplied source overrides whatever source the loaded item had, and marks the
        // page as source-bound.
        if (source != null) {
            reform.setReformItemSource(source);
            model.addAttribute("hasSource", true);
        }
        // 整改项已完成时做标记
        if (StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
            model.addAttribute("finished", true);
        }

        /**
         * 检查是否存在楼栋区，并且拿到是否存在数据
         */
        setHasBuildingAndAreaInfo(model);
        // isValidateBySource takes hasSource directly. Every caller in this controller passes
        // null, so it is always set to null here.
        reform.setIsShowInReformModular(true);
        reform.setIsValidateBySource(hasSource);

        model.addAttribute("reform", reform);
        model.addAttribute("reformSources", ReformSourceEnum.values());
        model.addAttribute("reformItemLevel", ReformItemLevelEnum.values());
        model.addAttribute("reformItemType", ReformItemTypeEnum.values());
    }

    @RequiresPermissions("reformItem.edit")
    @RequestMapping(value = "/editUnfinished", method = RequestMethod.GET)
    public String editUnfinished(Model model, Long reformId, Byte source) {
        // A null id marks the page as an add form. getById is still called, and setModelInfo
        // builds the blank item.
        if (reformId == null) {
            model.addAttribute("isAdd", true);
        }
        model.addAttribute("action", ActionEnum.edit.getCode());
        ReformItemBasic reform = reformService.getById(reformId);
        setModelInfo(reform, model, reformId, source, null, true);
        // Once an item has any acceptance record, its basic information is shown read-only on this
        // page.
        if (reform != null) {
            if (reform.getAceptanceList() != null && reform.getAceptanceList().size() > 0) {
                model.addAttribute("page_editable", false);
            }
        }
        return "work/reform/basicEdit";
    }

    /**
     * 查看自主生成的整改
     *
     * @param model
     * @param reformId
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/generationView", method = RequestMethod.GET)
    public String generationView(Model model, Long reformId) {
        ReformItemBasic reform = reformService.getById(reformId);
        // For generation source 2, the item's source id points to a trusteeship detail row. It is
        // swapped in memory for the parent trusteeship info id, and the parent is exposed as
        // "truinfo". Nothing is saved.
        if (reform.getGenerationSource() != null && reform.getGenerationSource().intValue() == 2) {
            if (reform.getReformItemSourceId() != null) {
                TrusteeshipInfoDetail tru = trusteeshipInfoDetailService.getById(reform.getReformItemSourceId());
                if (tru != null) {
                    reform.setReformItemSourceId(tru.getTrusteeshipInfoId());
                    TrusteeshipInfo truinfo = trusteeshipInfoService.getById(tru.getTrusteeshipInfoId());
                    model.addAttribute("truinfo", truinfo);
                }
            }

        }
        // The display name comes from the lite source enum, whatever isActualize says.
        if (reform.getReformItemSource() != null) {
            String ReformItemSourceName = ReformSourceLiteEnum.getSourceNameByValue(reform.getReformItemSource());
            model.addAttribute("ReformItemSourceName", ReformItemSourceName);
        }

        // reformItemFiles holds a comma-separated id string; it is resolved into file models for
        // download links.
        if (reform.getReformItemFiles() != null) {
            List<SysFileModel> files = fileService.getListByIds(reform.getReformItemFiles());
            reform.setReformItemFileList(files);
        }
        model.addAttribute("reform", reform);
        return "work/reform/viewGenerationReformInfo";
    }

    /**
     * 编辑自主生成的整改信息
     *
     * @param model
     * @param reformId
     * @return
     */
    @RequiresPermissions("reformItem.edit")
    @RequestMapping(value = "/generationEdit", method = RequestMethod.GET)
    public String generationEdit(Model model, Long reformId) {
        ReformItemBasic reform = reformService.getById(reformId);
        if (reform.getGenerationSource() != null && reform.getGenerationSource().intValue() == 2) {
            if (reform.getReformItemSourceId() != null) {
                TrusteeshipInfoDetail tru = trusteeshipInfoDetailService.getById(reform.getReformItemSourceId());
                if (tru != null) {
                    // Same in-memory swap from the trusteeship detail id to its parent info id as
                    // in generationView, so the edit form shows the parent record.
                    reform.setReformItemSourceId(tru.getTrusteeshipInfoId());
                    reform.setReformItemSourceId(tru.getTrusteeshipInfoId());
                    TrusteeshipInfo truinfo = trusteeshipInfoService.getById(tru.getTrusteeshipInfoId());
                    model.addAttribute("truinfo", truinfo);
                }
            }

        }
        if (reform.getReformItemSource() != null) {
            String ReformItemSourceName = ReformSourceLiteEnum.getSourceNameByValue(reform.getReformItemSource());
            model.addAttribute("ReformItemSourceName", ReformItemSourceName);
        }
        if (reform.getReformItemFiles() != null) {
            // File models are attached so the form can show existing uploads; saving reads the ids
            // back from the reformItemFile parameter.
            List<SysFileModel> files = fileService.getListByIds(reform.getReformItemFiles());
            reform.setReformItemFileList(files);
        }

        model.addAttribute("reform", reform);
        return "work/reform/generationReform";
    }

    /**
     * 保存自主生成的整改信息
     *
     * @param reformItem
     * @param request
     * @return
     */
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/saveGenerationBasic", method = RequestMethod.POST)
    @Log(title = "保存整改信息", type = 21)
    public ResponseData<ReformItemBasic> saveGeneration(ReformItemBasic reformItem, HttpServletRequest request) {
        ResponseData<ReformItemBasic> res = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        reformItem.setCid(cid);
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        // The upload widget posts one reformItemFile parameter per file, and they are joined into
        // one comma-separated string. Example: values 11 and 12 become "11,12". With no such
        // parameter the bound reformItemFiles value is kept.
        String[] solutionFile = request.getParameterValues("reformItemFile");
        if (solutionFile != null && solutionFile.length > 0) {
            String fileIds = StringUtils.convertArrayToString(solutionFile, ",");
            reformItem.setReformItemFiles(fileIds);
        }
        // The item is stamped with the caller's organisation and company before update, so these
        // values come from the session rather than the form.
        reformItem.setOrgId(orgId);
        reformService.update(reformItem, loginStaffId);
        res.setResult(reformItem);
        return res;
    }

    /**
     * 编辑生成整改的整改验收信息
     *
     * @param model
     * @param reformId
     * @param acceptanceId
     * @return
     */
    @RequiresPermissions("reformItem.edit")
    @RequestMapping(value = "/generationAcceEdit", method = RequestMethod.GET)
    public String generationAcceEdit(Model model, Long reformId, Long acceptanceId) {
        ReformItemBasic reform = reformService.getById(reformId);
        // Without an explicit id, the page falls back to the acceptance already attached to the
        // loaded item.
        if (acceptanceId == null) {
            acceptanceId = reform.getAcceptance().getId();
        }
        if (reform.getReformItemFiles() != null) {
            List<SysFileModel> files = fileService.getListByIds(reform.getReformItemFiles());
            reform.setReformItemFileList(files);
        }

        // The record chosen by id replaces the item's current acceptance, so the file and
        // programme lookups below use that round.
        if (acceptanceId != null && reform.getAceptanceList() != null && !reform.getAceptanceList().isEmpty()) {
            for (int i = 0; i < reform.getAceptanceList().size(); i++) {
                if (acceptanceId.equals(reform.getAceptanceList().get(i).getId())) {
                    reform.setAcceptance(reform.getAceptanceList().get(i));
                    break;
                }
            }
        }
        // Each of the four file-id strings is resolved on its own; a null field leaves its model
        // attribute unset.
        if (reform.getAcceptance() != null) {
            if (reform.getAcceptance().getReformFinishedFiles() != null) {
                String fileIds = reform.getAcceptance().getReformFinishedFiles();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("finishFiles", files);
            }
            if (reform.getAcceptance().getReformNotification() != null) {
                String fileIds = reform.getAcceptance().getReformNotification();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("notifyFiles", files);
            }
            if (reform.getAcceptance().getReformProgrammeFiles() != null) {
                String fileIds = reform.getAcceptance().getReformProgrammeFiles();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("proFiles", files);
            }
            if (reform.getAcceptance().getAcceptanceFiles() != null) {
                String fileIds = reform.getAcceptance().getAcceptanceFiles();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("acfiles", files);
            }
        }
        // Generation source 3 items also show a programme list, loaded by passing the acceptance
        // id to getReformProgrammeListByReformId.
        if (reform.getGenerationSource() != null && reform.getGenerationSource().byteValue() == 3) {
            List<ReformProgramme> proList = reformProgrammeService.getReformProgrammeListByReformId(acceptanceId);
            reform.setProgrammeList(proList);
        }
        model.addAttribute("reform", reform);
        model.addAttribute("acceptanceId", acceptanceId);
        return "work/reform/generationReformAcceptance";
    }

    /**
     * 查看生成整改的整改验收信息
     *
     * @param model
     * @param reformId
     * @param acceptanceId
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @RequestMapping(value = "/generationAcceView", method = RequestMethod.GET)
    public String generationAcceView(Model model, Long reformId, Long acceptanceId) {
        // Read-only twin of generationAcceEdit with one difference: a missing acceptanceId is not
        // defaulted, so the item keeps the acceptance that getById attached.
        ReformItemBasic reform = reformService.getById(reformId);
        if (reform.getReformItemFiles() != null) {
            List<SysFileModel> files = fileService.getListByIds(reform.getReformItemFiles());
            reform.setReformItemFileList(files);
        }

        if (acceptanceId != null && reform.getAceptanceList() != null && !reform.getAceptanceList().isEmpty()) {
            for (int i = 0; i < reform.getAceptanceList().size(); i++) {
                if (acceptanceId.equals(reform.getAceptanceList().get(i).getId())) {
                    reform.setAcceptance(reform.getAceptanceList().get(i));
                    break;
                }
            }
        }
        if (reform.getAcceptance() != null) {
            if (reform.getAcceptance().getReformFinishedFiles() != null) {
                String fileIds = reform.getAcceptance().getReformFinishedFiles();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("finishFiles", files);
            }
            if (reform.getAcceptance().getReformNotification() != null) {
                String fileIds = reform.getAcceptance().getReformNotification();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("notifyFiles", files);
            }
            if (reform.getAcceptance().getReformProgrammeFiles() != null) {
                String fileIds = reform.getAcceptance().getReformProgrammeFiles();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("proFiles", files);
            }
            if (reform.getAcceptance().getAcceptanceFiles() != null) {
                String fileIds = reform.getAcceptance().getAcceptanceFiles();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                model.addAttribute("acfiles", files);
            }
        }
        // With a null acceptanceId the programme lookup receives null.
        if (reform.getGenerationSource() != null && reform.getGenerationSource().byteValue() == 3) {
            List<ReformProgramme> proList = reformProgrammeService.getReformProgrammeListByReformId(acceptanceId);
            reform.setProgrammeList(proList);
        }
        model.addAttribute("reform", reform);
        model.addAttribute("acceptanceId", acceptanceId);
        return "work/reform/viewGenerationReformAcceptance";
    }

    /**
     * 保存生成整改项的整改验收
     *
     * @param reformItem
     * @param request
     * @return
     */
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/saveGenerationAcce", method = RequestMethod.POST)
    @Log(title = "保存整改信息", type = 21)
    public ResponseData<ReformItemBasic> saveGenerationAcce(ReformItemBasic reformItem, HttpServletRequest request) {
        ResponseData<ReformItemBasic> res = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        reformItem.setCid(cid);
        Long loginStaffId = UserUtils.getLoginStaffId();
        UserUtils.getOrgId();
        // Each upload widget posts its own multi-valued parameter, which maps to one acceptance
        // field: notifyFile to reformNotification, finishedFile to reformFinishedFiles, proFile to
        // reformProgrammeFiles, and acfile to acceptanceFiles.
        String[] notifyFile = request.getParameterValues("notifyFile");
        String[] finishedFile = request.getParameterValues("finishedFile");
        String[] proFile = request.getParameterValues("proFile");
        String[] acfile = request.getParameterValues("acfile");
        // Files are attached only when the request also bound a nested acceptance object;
        // otherwise the ids are dropped.
        if (notifyFile != null && notifyFile.length > 0 && reformItem.getAcceptance() != null) {
            String fileIds = StringUtils.convertArrayToString(notifyFile, ",");
            reformItem.getAcceptance().setReformNotification(fileIds);
        }
        if (finishedFile != null && finishedFile.length > 0 && reformItem.getAcceptance() != null) {
            String fileIds = StringUtils.convertArrayToString(finishedFile, ",");
            reformItem.getAcceptance().setReformFinishedFiles(fileIds);
        }
        if (proFile != null && proFile.length > 0 && reformItem.getAcceptance() != null) {
            String fileIds = StringUtils.convertArrayToString(proFile, ",");
            reformItem.getAcceptance().setReformProgrammeFiles(fileIds);
        }
        if (acfile != null && acfile.length > 0 && reformItem.getAcceptance() != null) {
            String fileIds = StringUtils.convertArrayToString(acfile, ",");
            reformItem.getAcceptance().setAcceptanceFiles(fileIds);
        }

        // Item and acceptance go through one service call; the reply echoes the bound item with
        // the joined file-id strings.
        reformService.saveGenerationReform(reformItem, loginStaffId);
        res.setResult(reformItem);
        return res;
    }

    /**
     * 编辑整改信息
     *
     * @param model
     * @param reformId
     * @return
     */
    @Log(title = "整改信息编辑", type = 21)
    @RequiresPermissions("reformItem.edit")
    @RequestMapping(value = "/edit/{reformId}", method = RequestMethod.GET)
    public String editFinished(Model model, @PathVariable("reformId") Long reformId, Byte source) {
        // Super-admin only, and the next check also requires a finished item. So whenever the page
        // renders, isEditSuper is true.
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法访问");
        }
        model.addAttribute("action", ActionEnum.edit.getCode());
        ReformItemBasic reform = reformService.getById(reformId);
        model.addAttribute("isEditSuper", UserUtils.isSuperAdmin() && StatusEnum.finished.getValue().equals(reform.getBusinessStatus()));
        if (!StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
            throw new HealthException("非法访问，未完成业务");
        }
        // Reuses the shared model filling; a request-supplied source can still override the item's
        // source here.
        setModelInfo(reform, model, reformId, source, null, true);
        return "work/reform/basicEdit";
    }

    /**
     * 编辑整改项信息（弹窗）
     *
     * @param model
     * @param reformId
     * @param source
     * @return
     */
    @Log(title = "编辑整改项信息", type = 21)
    @RequiresPermissions(value = {"reformItem.edit", "reformItem.view", "inspection.edit", "inspection.view"}, logical = Logical.OR)
    @RequestMapping(value = "/editDialog", method = RequestMethod.GET)
    public String editDialog(Model model, Long reformId, Byte source, String action) {

        // Only a view action makes the dialog read-only; otherwise page_editable is left unset and
        // the template's default applies.
        if (StringUtils.isNotBlank(action) && ActionEnum.view.getCode().equals(action)) {
            model.addAttribute("page_editable", false);
            model.addAttribute("action", action);
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        ReformItemBasic reform = reformService.getById(reformId);

        // An unknown id yields a blank item. It gets a serial only when reformId itself is null,
        // not when a non-null id matched nothing.
        if (reform == null) {
            reform = new ReformItemBasic();
        }
        //新增时生成业务编号
        if (reformId == null) {
            String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
            reform.setReformItemSn(businessNo);
        }
        model.addAttribute("entityId", reformId);
        if (source != null) {
            reform.setReformItemSource(source);
            model.addAttribute("hasSource", true);
        }
        setHasBuildingAndAreaInfo(model);
        // 整改项已完成时做标记
        if (StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
            model.addAttribute("finished", true);
        }

        reform.setIsShowInReformModular(true);
        // Unlike setModelInfo, the dialog always turns source-based validation on.
        reform.setIsValidateBySource(true);

        model.addAttribute("reform", reform);
        model.addAttribute("reformSources", ReformSourceEnum.values());
        model.addAttribute("reformItemLevel", ReformItemLevelEnum.values());
        model.addAttribute("reformItemType", ReformItemTypeEnum.values());
        return "work/reform/basicEditDialog";
    }

    /**
     * 保存隐患治理基础信息
     *
     * @param reformItem
     * @return
     */
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/basic", method = RequestMethod.POST)
    @Log(title = "保存隐患治理基础信息", type = 2)
    public JSONObject saveReformBasic(ReformItemBasic reformItem) {
        ResponseData<ReformItemBasic> data = new ResponseData<ReformItemBasic>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        // The finder's name is filled from the staff id only when the form did not send one, so a
        // name the form supplies is kept.
        if ((reformItem.getFinder() != null && reformItem.getFinderName() == null)) {
            reformItem.setFinderName(staffService.getStaffNameByStaffId(reformItem.getFinder()));
        }
        reformItem.setOrgId(orgId);
        //保存整改信息
        reformItem = reformService.saveReformItemBasic(reformItem, cid, loginStaffId);
        data.setResult(reformItem);
        return HseJsonArray.getInstance().getFromObject(data);
    }

    /**
     * 保存整改信息
     *
     * @param reformItem
     * @return
     */
    @Log(title = "保存整改项基本信息以及整改与验收相关信息", type = 21)
    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/basicAndAcceptance", method = RequestMethod.POST)
    public JSONObject saveReformBasicAndAcceptance(ReformItemBasic reformItem) {
        ResponseData<ReformItemBasic> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        // Same save as saveReformBasic but without the finder-name lookup; the bound item may
        // carry acceptance data alongside the basic fields.
        reformItem.setOrgId(orgId);
        //保存整改信息
        reformItem = reformService.saveReformItemBasic(reformItem, cid, loginStaffId);
        data.setResult(reformItem);
        return HseJsonArray.getInstance().getFromObject(data);
    }

    /**
     * 验证整改项目
     *
     * @param reformItem
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/basic/validate", method = RequestMethod.POST)
    public ResponseData<String> ValidateReformItemBasic(ReformItemBasic reformItem) {
        ResponseData<String> data = new ResponseData<String>();
        // Names are resolved from ids before ReformItemUtil.validate runs, the same way the save
        // endpoints do. That keeps name-based rules consistent between validating and saving.
        if ((reformItem.getFinder() != null && reformItem.getFinderName() == null)) {
            reformItem.setFinderName(staffService.getStaffNameByStaffId(reformItem.getFinder()));
        }
        if (reformItem.getAcceptance() != null && reformItem.getAcceptance().getReformDirector() != null) {
            reformItem.getAcceptance().setReformDirectorName(staffService.getStaffNameByStaffId(reformItem.getAcceptance().getReformDirector()));
        }
        if (reformItem.getAcceptance() != null && reformItem.getAcceptance().getAcceptanceDirector() != null) {
            reformItem.getAcceptance().setAcceptanceDirectorName(staffService.getStaffNameByStaffId(reformItem.getAcceptance().getAcceptanceDirector()));
        }
        // When validation returns normally the reply is an empty ResponseData; nothing is saved
        // here.
        ReformItemUtil.validate(reformItem);
        return data;
    }

    /**
     * 整改项复测忽略
     *
     * @param id
     * @return
     */
    @Log(title = "整改项复测忽略", type = 21)
    @RequiresPermissions(value = {"reformItem.edit", "hccheckplan.edit"}, logical = Logical.OR)
    @ResponseBody
    @RequestMapping(value = "/{id}/harmFactor/ignore", method = RequestMethod.GET)
    public String harmFactorIgnore(@PathVariable("id") Long id) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        reformService.reformItemRetestIgnore(id, loginStaffId);
        // Returns the enum constant's name, whereas the delete endpoints return its value, so
        // callers must compare against the right form.
        return ResponseStateEnum.success.name();
    }

    /**
     * 整改项复测忽略回复
     *
     * @param id
     * @return
     */
    @ResponseBody
    @RequiresPermissions(value = {"reformItem.edit", "hccheckplan.edit"}, logical = Logical.OR)
    @RequestMapping(value = "/{id}/harmFactor/recovery", method = RequestMethod.GET)
    @Log(title = "回复忽略的整改项", type = 2)
    public String harmFactorRecovery(@PathVariable("id") Long id) {
        // Undoes harmFactorIgnore for the same item, again recording the staff id and returning
        // the success name.
        Long loginStaffId = UserUtils.getLoginStaffId();
        reformService.reformItemRetestRecovery(id, loginStaffId);
        return ResponseStateEnum.success.name();
    }

    /**
     * 获取进行中的整改列表--js渲染
     *
     * @param param
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @ResponseBody
    @RequestMapping(value = "/unfinished/jqGrid/data", method = RequestMethod.POST)
    @Log(title = "获取整改列表数据信息", type = 2)
    public JSONObject unfinishedJqGridData(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        //数据权限校验
        UserUtils.startWebDataScope();
        // The company filter is set on the grid parameters after the data-scope call, so both
        // apply to the service query.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);

        // A status picked in the search form takes priority. Otherwise the status the page
        // received in its URL (urlStatus) is used, which keeps links from dashboards pre-filtered.
        if (search.getStatus() == null) {
            search.setStatus(search.getUrlStatus());
        }

        PageInfo<ReformItemListVo> pageInfo = reformService.getUnfinishedReformItemPageByParam(param, search);
        return HseJsonArray.getInstance().getFromObject(pageInfo);
    }

    /**
     * 获取整改完成的显示
     *
     * @param param
     * @param search
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @ResponseBody
    @RequestMapping(value = "/getFinishListData", method = RequestMethod.POST)
    @Log(title = "获取整改列表数据信息", type = 2)
    public JSONObject getFinishListData(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        //数据权限校验
        UserUtils.startWebDataScope();
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);

        // Finished-list query with the same data-scope and company setup as the unfinished grid.
        PageInfo<ReformItemListVo> pageInfo = reformService.getFinishedReformItemPageByParam(param, search);
        return HseJsonArray.getInstance().getFromObject(pageInfo);
    }

    /**
     * 根据整改来源，获取整改项列表
     *
     * @param param    列表查询参数
     * @param sourceId 来源id
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @ResponseBody
    @RequestMapping(value = "/reformBySource/jqGrid/data/{sourceId}", method = RequestMethod.POST)
    @Log(title = "根据整改来源，获取整改项列表", type = 2)
    public String reformBySourceJqGridData(JqGridParam param, @PathVariable("sourceId") Long sourceId) {
        // Company id comes from the session, not from the parameters. The result is serialised
        // with JsonMapper into a string, not with HseJsonArray.
        PageInfo<ReformItemListVo> pageInfo = reformService.getReformItemPageBySourceId(UserUtils.getLoginStaffCompanyId(), param, sourceId);
        return JsonMapper.toJsonString(pageInfo);
    }

    /**
     * 完成列表
     *
     * @param param
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @ResponseBody
    @RequestMapping(value = "/finished/jqGrid/data", method = RequestMethod.POST)
    @Log(title = "已完成列表数据", type = 2)
    public JSONObject finishedJqGridData(JqGridParam param, Integer year, Byte sourceType) {
        //数据权限校验
        UserUtils.startWebDataScope();
        PageInfo<ReformItemListVo> pageInfo = null;
        // The source type filter travels in the grid parameter's state field.
        if (sourceType != null) {
            param.setState(sourceType);
        }
        // Filtering by finish year happens in memory. Every finished row is fetched (page 1,
        // Integer.MAX_VALUE rows), rows whose actualFinishTime falls in that year are kept, and
        // PageUtil re-pages them with the caller's original page and size. Example: page 2 of size
        // 10 over 25 matches gives rows 11 to 20. Rows without a finish time are dropped.
        if (year != null) {
            int page = param.getPage();
            int rows = param.getRows();
            param.setPage(1);
            param.setRows(Integer.MAX_VALUE);
            pageInfo = reformService.getReformItemFinishedPageSenior(UserUtils.getLoginStaffCompanyId(), param);
            List<ReformItemListVo> list = pageInfo.getList();
            List<ReformItemListVo> rlist = new ArrayList<ReformItemListVo>();
            for (ReformItemListVo vo : list) {
                if (vo.getActualFinishTime() != null && DateUtils.getYear(vo.getActualFinishTime()) == year) {
                    rlist.add(vo);
                }
            }
            pageInfo = PageUtil.getPageInfo(rlist, page, rows);
        } else {
            // Without a year the service pages the data itself with the caller's settings.
            pageInfo = reformService.getReformItemFinishedPageSenior(UserUtils.getLoginStaffCompanyId(), param);
        }

        return HseJsonArray.getInstance().getFromObject(pageInfo);
    }

    /**
     * 已完成列表（复测判定使用）
     *
     * @param param
     * @param harmFactorStatus
     * @return
     */
    @RequiresPermissions("reformItem.view")
    @ResponseBody
    @Log(title = "获取整改完成待复测的整改项（危害因素相关）", type = 2)
    @RequestMapping(value = "/finished/jqGrid/data/harmFactor", method = RequestMethod.POST)
    public JSONObject finishedJqGridDataHarmFactor(JqGridParam param, Byte harmFactorStatus) {
        // A missing status defaults to normal. An unknown value returns an empty page without
        // querying.
        if (harmFactorStatus == null) {
            harmFactorStatus = ReformItemHarmFactorStatusEnum.normal.getValue();
        }
        if (ReformItemHarmFactorStatusEnum.getByValue(harmFactorStatus) != null) {
            // Two extra search fields narrow the query to items sourced from harm-factor
            // inspection and to the requested retest status.
            ParamSeachFieldVO source = new ParamSeachFieldVO();
            source.setSearchField("reformItemSource");
            source.setSearchValue(ReformSourceEnum.harmFactorInspection.getValue() + "");
            param.getPostDatas().add(source);

            ParamSeachFieldVO hfStatus = new ParamSeachFieldVO();
            hfStatus.setSearchField("harmFactorStatus");
            hfStatus.setSearchValue(harmFactorStatus + "");
            param.getPostDatas().add(hfStatus);

            PageInfo<ReformItemListVo> pageInfo = reformService.getReformItemFinishedPageSenior(UserUtils.getLoginStaffCompanyId(), param);
            return HseJsonArray.getInstance().getFromObject(pageInfo);
        } else {
            PageInfo<ReformItemListVo> pageInfo = new PageInfo<>();
            return HseJsonArray.getInstance().getFromObject(pageInfo);

        }
    }

    /**
     * 导出已完成的隐患治理
     *
     * @param response
     * @param year
     * @throws Exception
     */
    @RequiresPermissions("reformItem.view")
    @Log(title = "导出已完成隐患治理", type = 24)
    @RequestMapping(value = "/finished/export", method = RequestMethod.GET)
    public void exportFinished(HttpServletResponse response, Integer year) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The file name embeds today's date in yyyy-MM-dd form.
        String fileName = "已完成隐患治理清单" + dateFormat.format(new Date()) + ".xls";
        // Each entry pairs a column header with the row property it reads, separated by "|".
        String[] colums = {"序号|export_index", "隐患编号|reformItemSn", "隐患名称|reformItemName", "隐患等级|reformItemLevel",
                "隐患来源|reformItemSource", "整改负责人|reformDirector", "整改期限|requireFinishTime", "整改方案|reformSolution",
                "验收负责人|acceptanceDirector", "实际完成时间|actualFinishTime"};
        //查询数据列表
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Loads all finished items of the company (null parameters), then applies the same
        // in-memory year filter as finishedJqGridData.
        List<ReformItemListVo> reformItemList = reformService.getReformItemFinishedListSeniorForVo(cid, null);
        if (year != null) {
            List<ReformItemListVo> rlist = new ArrayList<ReformItemListVo>();
            for (ReformItemListVo vo : reformItemList) {
                if (vo.getActualFinishTime() != null && DateUtils.getYear(vo.getActualFinishTime()) == year) {
                    rlist.add(vo);
                }
            }
            reformItemList = rlist;
        }
        // The name's GBK bytes are reinterpreted as ISO-8859-1, so the header carries them byte
        // for byte and a client decoding as GBK sees the Chinese name.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=" + "GBK");
        ExportExcel<ReformItemListVo> listexcel = new ExportExcel<ReformItemListVo>();
        listexcel.simpleExport2("已完成隐患治理清单", colums, reformItemList, response.getOutputStream());
    }

    /**
     * 发消息
     *
     * @return
     */
    @RequestMapping(value = "/sendMessage", method = RequestMethod.GET)
    public String sendMessage(Long receiver, Model model, Boolean isMust) {
        // Passes the receiver id and the required flag to the message dialog unchanged.
        model.addAttribute("receiver", receiver);
        model.addAttribute("isMust", isMust);
        return "work/reform/sendMessage";
    }

    @ResponseBody
    @RequestMapping(value = "export", method = RequestMethod.POST)
    public void export(HttpServletResponse response, JqGridParam param) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // Unlike exportFinished, the caller's grid parameters filter this export, and it has a
        // different column set that includes the hazard classification.
        List<ReformItemListVo> list = reformService.getReformItemFinishedListSeniorForVo(cid, param);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "隐患治理已完成清单" + dateFormat.format(new Date()) + ".xls";
        String[] colums = {"隐患编号|reformItemSn", "隐患名称|reformItemName", "隐患分类|reformItemType",
                "隐患来源|reformItemSource", "整改负责人|reformDirector", "整改期限|requireFinishTime", "实际完成时间|actualFinishTime"};
        response.setContentType("application/vnd.ms-excel");
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        // The octet-stream type set here replaces the Excel type set just before, so the response
        // carries it.
        response.setContentType("application/octet-stream; charset=" + "GBK");
        ExportExcel<ReformItemListVo> listexcel = new ExportExcel<ReformItemListVo>();
        listexcel.simpleExportAutoWidthAndHeight("隐患治理已完成清单", colums, list, 20000, response.getOutputStream());
    }

    /**
     * 复测数据结果
     *
     * @param m
     * @param result
     * @return
     */
    @RequestMapping("/checkInfo")
    public String dataResult(ModelMap m, Long result) {
        // result is a retest result id; the matching check-plan reform item is shown on the retest
        // data page.
        CheckPlanReformItem info = checkPlanReformItemService.getCheckPlanReformItemByResultId(result);
        m.put("info", info);
        return "work/reform/checkOverData";
    }
}
