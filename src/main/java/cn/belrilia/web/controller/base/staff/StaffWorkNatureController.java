/*
 * Serves the work-nature records of a staff member: a jqGrid list, an edit form, a save and a
 * delete. Each entry point that reads a record or staff member compares its company id with the
 * logged-in user's company before using it. The edit form loads three system parameter groups for
 * its radiation, special-operation and special-work choices. The save maps the chosen nature code
 * to a name and copies the matching work-type field before adding or updating.
 */
package cn.belrilia.web.controller.base.staff;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 员工-作业性质信息
 *
 */

@Controller
@RequestMapping(value = "${adminPath}/base/staff/staffInfo")
public class StaffWorkNatureController extends ControllerSupport {

    @DubboReference
    private IStaffInfoService staffInfoService;
    @DubboReference
    private IWorkNatureInfoService workNatureInfoService;
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;

    /**
     * 加载员工作业性质信息列表数据
     *
     * @param session
     * @param staffId 员工id
     * @param param   jqgrid请求参数
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getWorkNatureListData")
    public JqGridData<WorkNatureInfo> getWorkNatureListData(HttpSession session, Long staffId, JqGridParam param) {
        // The staff member must exist and belong to the caller's company. Otherwise the request
        // fails before any records are read.
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        if (staffInfo == null || !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数staffId错误");
        }
        // Paging follows the jqGrid parameters, and the page info is wrapped into the grid's
        // response shape.
        PageInfo<WorkNatureInfo> list = workNatureInfoService.getWorkNatureInfoByStaffId(param, staffId);
        JqGridData<WorkNatureInfo> jqg = new JqGridData<WorkNatureInfo>(list, param);
        return jqg;
    }

    /**
     * 新增/编辑作业性质信息
     *
     * @param id      作业性质信息id
     * @param staffId 员工id
     * @param session
     * @param m
     * @return
     */
    @Log(title = "新增/编辑作业性质信息", type = 21)
    @RequestMapping(value = "/workNatureEdit", method = RequestMethod.GET)
    public String workNatureEdit(Long id, Long staffId, HttpSession session, ModelMap m) {
        // A new record starts with the given staff id, marked as working and not default. An
        // existing one is loaded by id instead.
        WorkNatureInfo info = new WorkNatureInfo();
        if (id != null) {
            info = workNatureInfoService.getById(id);
            // A record from another company is rejected. A missing record passes through as null
            // into the model.
            if (info != null && !Objects.equals(info.getCid(), UserUtils.getLoginStaffCompanyId())) {
                throw new RuntimeException("参数id错误");
            }
        } else {
            info.setStaffId(staffId);
            info.setIsWork(true);
            info.setIsDefault(false);
        }

        //放射作业
        List<SysParamModel> radiationTypeParam = sysParamProvideService.getSysParamList(SysParamGroupEnum.occup_exposure_workingtype.getValue());
        m.put("radiationTypeParam", radiationTypeParam);
        //放射作业分组
        List<SysParamModel> radiationTypeParamGroup = new ArrayList<SysParamModel>();
        // Only parameters whose code is numeric go into the group list, so entries with
        // non-numeric codes appear only in the full list.
        for (SysParamModel sys : radiationTypeParam) {
            if (StringUtils.isNumber(sys.getParamCode()))
                radiationTypeParamGroup.add(sys);
        }
        //特殊作业类型 | 准入证
        List<SysParamModel> specialOperationsParam = sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_operation_type.getValue());
        List<SysParamModel> specialWorkParam = sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_working_type.getValue());
        //删除前面的空数据
        specialOperationsParam.remove(0);
        specialWorkParam.remove(0);

        m.put("radiationTypeParamGroup", radiationTypeParamGroup);
        m.put("specialOperationsParam", specialOperationsParam);
        m.put("specialWorkParam", specialWorkParam);

        m.put("data", info);
        return "base/staff/staffWorkNaturePage";
    }

    /**
     * 作业性质信息-保存
     *
     * @param request
     * @param info
     * @param m
     * @return
     */
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/workNatureSave", method = RequestMethod.POST)
    public ResponseData<WorkNatureInfo> workNatureSave(HttpServletRequest request, WorkNatureInfo info, ModelMap m) {
        ResponseData<WorkNatureInfo> data = new ResponseData<WorkNatureInfo>();
        // The company id scopes the ownership check and the add, while the staff id is recorded as
        // the operator.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        try {
            // A null nature leaves the name and work type as posted.
            if (info.getNature() != null) {
                // Radiation work copies radiationWork and particular work copies particularWork.
                // Any other non-null code is treated as special work and copies specialWork.
                if (info.getNature() == WorkNatureEnum.RadiationWork.getValue()) {
                    info.setNatureName(WorkNatureEnum.RadiationWork.getName());
                    info.setWorkType(info.getRadiationWork());
                } else if (info.getNature() == WorkNatureEnum.ParticularWork.getValue()) {
                    info.setNatureName(WorkNatureEnum.ParticularWork.getName());
                    info.setWorkType(info.getParticularWork());
                } else {
                    info.setNatureName(WorkNatureEnum.SpecialWork.getName());
                    info.setWorkType(info.getSpecialWork());
                }
            }
            if (info.getId() != null) {
                WorkNatureInfo old = workNatureInfoService.getById(info.getId());
                // An id belonging to no record or to another company raises an exception, which
                // the catch below turns into a failure response.
                if (old == null || !cid.equals(old.getCid())) {
                    throw new IllegalArgumentException();
                }
                workNatureInfoService.update(info, staffId);
            } else {
                // The add returns the stored record, which replaces the posted object in the
                // response.
                info = workNatureInfoService.add(info, staffId, cid);
            }
            data.setResult(info);
            data.setContent("保存成功！");
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("保存失败！");
        }
        return data;
    }


    /**
     * 作业性质信息删除
     *
     * @param id 作业性质信息id
     * @param m
     * @return
     */
    @Log(title = "删除作业性质信息", type = 22)
    @ResponseBody
    @RequestMapping(value = "/deleteWorkNature", method = RequestMethod.GET)
    public ResponseData<Integer> delete(Long id, ModelMap m) {
        ResponseData<Integer> data = new ResponseData<Integer>();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A missing record, a caller with no company or a record from another company returns
        // failure without calling the delete service.
        WorkNatureInfo info = workNatureInfoService.getById(id);
        if (info == null || cid == null || !cid.equals(info.getCid())) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("删除失败！");
            return data;
        }
        // The record is marked invalid before it is handed to the delete service together with the
        // operator id.
        info.setIsValid(false);
        try {
            workNatureInfoService.delete(info, staffid);
            data.setContent("删除成功！");
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("删除失败！");
        }
        return data;
    }
}
