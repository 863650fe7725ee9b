/*
 * Page and AJAX endpoints for protective-device maintenance records: list, add, edit, view and
 * delete. Page methods fill the Spring Model and return template names. Saves and deletes call the
 * remote maintenance service and then sync the linked annual-plan item through SyncBusinessUtil.
 * After add or edit, planYearDetail derives the plan state from the record's save state; after
 * delete, planYearDetailDel resets it to unimplemented. Edit also re-attaches the submitted
 * attachment ids. The company id and staff id handed to the services come from the logged-in user.
 */
package cn.belrilia.web.controller.base.device.maint;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFireService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 防护设备维护(DeviceMaintenance)表控制层
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/device/maint/proce")
public class DeviceMaintenanceProcessingController extends ControllerSupport {

    @DubboReference
    private IDeviceMaintenanceService deviceMaintenanceService;

    @DubboReference
    private IDeviceMaintenanceFireService deviceMaintenanceFireService;

    /**
     * The next three services only supply staff and device counts for the add and edit pages.
     */
    @DubboReference
    IDeviceInfoService deviceInfoService;

    @DubboReference
    IStaffInfoService staffInfoService;

    @DubboReference
    ISysUserService sysUserService;

    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping("/index")
    public String index_deviceType(Model m, Integer mainteYear) {
        // mainteYear is null when the request omits it, and it is handed to the template as is.
        m.addAttribute("mainteYear", mainteYear);
        return "base/device/maintenance/index_proce";
    }

    @RequiresPermissions("deviceMaintenance.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<DeviceMaintenance> listData(HttpSession session, JqGridParam param, Integer mainteYear) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company filter is always overwritten with the login company, replacing any cid the
        // grid parameters carried.
        param.setCid(cid);
        UserUtils.startWebDataScope();
        PageInfo<DeviceMaintenance> list = deviceMaintenanceService.getItemList(param, false, mainteYear);
        // The service's page result is wrapped, together with the request parameters, into the
        // jqGrid response shape.
        JqGridData<DeviceMaintenance> data = new JqGridData<>(list, param);
        return data;
    }

    /**
     * 新增
     */
    @RequiresPermissions("deviceMaintenance.edit")
    @RequestMapping(value = "add", method = RequestMethod.GET)
    public String page_add(HttpServletRequest request,
                           HttpServletResponse response, Model model) {
        logger.info("防护设备维护》新增");
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The add page counts staff through staffInfoService, while the edit page counts through
        // sysUserService. Both counts are per login company.
        Integer staffNum = staffInfoService.getStaffInfoCountByCid(cid);
        model.addAttribute("staffNum", staffNum);
        Integer deviceNum = deviceInfoService.getDeviceListNum(cid);
        model.addAttribute("deviceNum", deviceNum);
        return "base/device/maintenance/add";
    }

    /**
     * 新增
     *
     * @param session
     * @param maint
     * @param request
     * @return
     */
    @RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "防护设备维护新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_add(HttpSession session, @ModelAttribute("maintForm") DeviceMaintenance maint, HttpServletRequest request) {
        logger.info("ajax-【防护设备维护】-新增保存");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // When the form leaves orgId empty, it falls back to the login user's org id. If that is
        // also null, orgId stays empty.
        if (!StringUtils.isNotEmpty(maint.getOrgId())) {
            if (UserUtils.getOrgId() != null) {
                maint.setOrgId(UserUtils.getOrgId().toString());
            }
        }
        // The entity the service returns replaces the form object, so the id used for the plan
        // sync and the response comes from it.
        maint = deviceMaintenanceService.add(maint, staffId, cid);
        //修改年度计划
        planYearDetail(maint, cid);
        data.setResult(maint.getId());
        return data;
    }

    /**
     * 修改
     */
    @RequiresPermissions("deviceMaintenance.edit")
    @RequestMapping(value = "edit/{id}", method = RequestMethod.GET)
    public String page_edit(@PathVariable("id") Long id, Model model) {
        logger.info("防护设备维护》防护设备维护修改页");
        Long cid = UserUtils.getLoginStaffCompanyId();
        DeviceMaintenance maint = deviceMaintenanceService.getById(id);
        model.addAttribute("maint", maint);
        // Attachments are looked up by the maintenance id and the login company.
        List<DeviceMaintenanceFire> fire = deviceMaintenanceFireService.getByMaintId(id, cid);
        model.addAttribute("fire", fire);

        Integer staffNum = sysUserService.getCountByCid(cid);
        model.addAttribute("staffNum", staffNum);
        Integer deviceNum = deviceInfoService.getDeviceListNum(cid);
        model.addAttribute("deviceNum", deviceNum);
        // isProfessional describes the login company, not the record being edited.
        model.addAttribute("isProfessional", UserUtils.isProfessionalCompany());

        return "base/device/maintenance/edit";
    }

    /**
     * 修改
     *
     * @param session
     * @param maint
     * @param request
     * @return
     */
    @RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "防护设备维护修改", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_edit(HttpSession session, @ModelAttribute("maintForm") DeviceMaintenance maint, HttpServletRequest request) {
        logger.info("ajax-【防护设备维护】-编辑保存");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // update receives no company id. The attachment step and plan sync below use the id that
        // arrived with the form.
        deviceMaintenanceService.update(maint, staffId);
        Long id = maint.getId();
        // Attachment ids arrive as the lower-case fileid parameter, whereas the photo controller
        // reads fileId. The value is null when none are sent.
        String[] fileIds = request.getParameterValues("fileid");
        deviceMaintenanceFireService.adds(fileIds, id, staffId, cid);
        //修改年度计划
        planYearDetail(maint, cid);
        data.setResult(id);
        return data;
    }

    /**
     * Copies the record's id, acceptor, reason and time into a plan update of type
     * deviceMaintenance. Example: getSaveState() true yields implemented, and false yields
     * progressing.
     */
    private void planYearDetail(DeviceMaintenance maint, Long cid) {
        PlanYearDetailImplState state;
        if ((maint.getSaveState())) {
            state = PlanYearDetailImplState.implemented;   //实施完成
        } else {
            state = PlanYearDetailImplState.progressing;   //实施中
        }
        PlanYearExecute planYearExecute = new PlanYearExecute();
        planYearExecute.setCid(cid);
        // planYearDetailDel uses the same business type string, so for a given record id both
        // methods address the same plan item.
        planYearExecute.setBusinessType("deviceMaintenance");
        planYearExecute.setBusinessId(maint.getId());
        planYearExecute.setImplManagerId(maint.getAcceptor());
        planYearExecute.setImplWorkName(maint.getMainteReason());
        planYearExecute.setImplStartDate(maint.getMainteTime());
        planYearExecute.setImplState(state);
        SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
    }

    /**
     * 查看维护信息
     *
     * @param id
     * @param model
     * @return
     */
    @RequiresPermissions("deviceMaintenance.view")
    @RequestMapping(value = "view/{id}/{type}", method = RequestMethod.GET)
    public String page_view(@PathVariable("id") Long id, @PathVariable("type") String type, Model model) {
        logger.info("防护设备维护》防护设备维护查看页");
        Long cid = UserUtils.getLoginStaffCompanyId();
        DeviceMaintenance maint = deviceMaintenanceService.getById(id);
        model.addAttribute("maint", maint);
        List<DeviceMaintenanceFire> fire = deviceMaintenanceFireService.getByMaintId(id, cid);
        model.addAttribute("fire", fire);
        // type comes from the path and is passed to the template untouched.
        model.addAttribute("type", type);
        model.addAttribute("isProfessional", UserUtils.isProfessionalCompany());
        return "base/device/maintenance/view";
    }

    /**
     * 删除
     */
    @RequiresPermissions("deviceMaintenance.edit")
    @Log(title = "防护设备维护删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-防护设备维护》防护设备维护删除");
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        // Only id and validity are set here, so acceptor, reason and time are null when
        // planYearDetailDel copies them into the plan update.
        DeviceMaintenance maint = new DeviceMaintenance();
        maint.setId(id);
        maint.setIsValid(Global.FALSE);

        deviceMaintenanceService.delete(maint, staffId);
        //修改年度计划
        planYearDetailDel(maint, cid);
        return new ResponseData<String>();
    }

    /**
     * 删除年度计划
     * @param maint
     * @param cid
     */
    private void planYearDetailDel(DeviceMaintenance maint, Long cid) {
        // Deleting a record always resets its plan item to unimplemented, whatever state the item
        // had before.
        PlanYearDetailImplState state = PlanYearDetailImplState.unimplemented;
        PlanYearExecute planYearExecute = new PlanYearExecute();
        planYearExecute.setCid(cid);
        planYearExecute.setBusinessType("deviceMaintenance");
        planYearExecute.setBusinessId(maint.getId());
        planYearExecute.setImplManagerId(maint.getAcceptor());
        planYearExecute.setImplWorkName(maint.getMainteReason());
        planYearExecute.setImplStartDate(maint.getMainteTime());
        planYearExecute.setImplState(state);
        SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
    }

}
