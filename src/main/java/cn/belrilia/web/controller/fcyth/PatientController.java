/*
 * Serves the pneumoconiosis patient pages and LayUI-style JSON endpoints for patient lists,
 * archives, disease categories and suspected-patient appeals. Every endpoint that takes a
 * FcythSearchParam overwrites its cid with the login company before calling
 * IFcythPatientBasicInfoService. Appeal and revoke set the cid on the posted record and pass the
 * login staff to IFcythPatientSuspectedApplyService. Supervisory examination instead substitutes
 * the supervising user's id and name, taken from the Shiro session. Only the appeal, revoke,
 * examine and current-appeal endpoints catch exceptions and turn them into fail responses; the
 * rest let exceptions propagate.
 */
package cn.belrilia.web.controller.fcyth;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;
import cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyHistoryService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyService;
import cn.belrilia.modules.health.fcyth.vo.FcythBxJDVo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxZYBVo;
import cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo;
import cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo;
import cn.belrilia.modules.health.fcyth.vo.PatientVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.session.Session;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 尘肺病患者详情Controller
 *
 */
@NoArgsConstructor
@Controller
@RequestMapping({"/fcyth/patient"})
public class PatientController extends ControllerSupport {

    @DubboReference(check = false)
    private IFcythPatientBasicInfoService fcythPatientBasicInfoService;
    @DubboReference(check = false)
    private IFcythPatientSuspectedApplyService applyService;
    @DubboReference(check = false)
    private IFcythPatientSuspectedApplyHistoryService historyService;


    @GetMapping({"/index"})
    public String index() {
        return "/dustIntegration/patientProfile/index";
    }


    @GetMapping({"/detail"})
    public String detail(ModelMap map, @RequestParam(value = "id", required = false) Long applyId, PhcPhysicalCheckSearchVo searchVo) {
        if (ObjectUtil.isNotNull(applyId)) {
            FcythPatientSuspectedApply byId = applyService.getById(applyId);
            // patientId is placed in the model only when the apply record exists and is marked
            // valid. Otherwise the view receives no patientId.
            if (ObjectUtil.isNotNull(byId) && byId.getIsValid()) {
                map.put("patientId", byId.getPatientId());
            }
        }
        // Company fields are filled in after request binding, so they replace any cid, social
        // credit code or name sent by the client.
        settingValueForSearchVo(searchVo);
        map.put("searchVo", searchVo);
        return "/dustIntegration/patientProfile/details";
    }

    // Copies the current company's id, unified social credit code and name into the search object.
    // If there is no current company, the object is left as bound.
    private void settingValueForSearchVo(PhcPhysicalCheckSearchVo searchVo) {
        Company company = UserUtils.getCurrentCompany();
        if (company != null) {
            searchVo.setCid(company.getId());
            searchVo.setUnifiedSocialCc(company.getUnifiedSocialCc());
            searchVo.setCompanyName(company.getName());
        }
    }


    @GetMapping({"/convertData"})
    @ResponseBody
    public Object convertData(String unifiedSocialCc) {
        // Delegates with false as the second argument and returns the literal "success" whenever
        // the call does not throw.
        fcythPatientBasicInfoService.convertData(unifiedSocialCc, false);
        return "success";
    }


    @GetMapping({"/statisticPatientLatelyCheckInfo"})
    @ResponseBody
    public Object statisticPatientLatelyCheckInfo() {
        // No parameter limits this call to a company, and it returns "success" whenever the
        // service does not throw.
        fcythPatientBasicInfoService.statisticPatientLatelyCheckInfo();
        return "success";
    }


    @Log(title = "接触粉尘危害因素人员统计")
    @GetMapping({"/countPneumoconiosisPatientNum"})
    @ResponseBody
    public LayUiResponseResult<PneumoconiosisPatientCountVo> countPneumoconiosisPatientNum(FcythSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PneumoconiosisPatientCountVo pneumoconiosisPatientCountVo = fcythPatientBasicInfoService.countPneumoconiosisPatientNum(param);
        // The company name is read from UserUtils.getCurrentCompanyFromDataCenter(), a different
        // accessor from the getCurrentCompany() used in detail.
        pneumoconiosisPatientCountVo.setCompanyName(UserUtils.getCurrentCompanyFromDataCenter().getName());//设置单位名称
        return LayUiResponseResult.success(pneumoconiosisPatientCountVo);
    }


    @Log(title = "肺尘肺患者列表")
    @GetMapping({"/pneumoconiosisPatientList"})
    @ResponseBody
    public LayUiResponseResult<PneumoconiosisPatientVo> pneumoconiosisPatientList(FcythSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<PneumoconiosisPatientVo> pneumoconiosisPatientVoPageInfo = fcythPatientBasicInfoService.pneumoconiosisPatientListPage(param);
        return LayUiResponseResult.success(pneumoconiosisPatientVoPageInfo);
    }


    @Log(title = "肺尘肺患者档案")
    @GetMapping({"/archiveHeadData"})
    @ResponseBody
    public LayUiResponseResult<PneumoconiosisPatientVo> archiveHeadData(Long patientId) {
        // This lookup uses patientId alone; no company id is set on the request. patientDetail
        // follows the same pattern.
        PneumoconiosisPatientVo vo = fcythPatientBasicInfoService.archiveHeadData(patientId);
        return LayUiResponseResult.success(vo);
    }


    @Log(title = "肺尘肺患者体检列表")
    @GetMapping({"/archivePhcListDataPage"})
    @ResponseBody
    public LayUiResponseResult<PhcPhysicalStaffCheckInfo> archivePhcListDataPage(FcythSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<PhcPhysicalStaffCheckInfo> listDataPage = fcythPatientBasicInfoService.archivePhcListDataPage(param);
        return LayUiResponseResult.success(listDataPage);
    }


    @Log(title = "职业病患者列表")
    @GetMapping({"/patientList"})
    @ResponseBody
    public LayUiResponseResult<PatientVo> patientListPage(FcythSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<PatientVo> page = fcythPatientBasicInfoService.patientListPage(param);
        return LayUiResponseResult.success(page);
    }


    @Log(title = "职业病患者详情")
    @GetMapping({"/patientDetail"})
    @ResponseBody
    public LayUiResponseResult<PatientVo> patientDetail(Long patientId) {
        PatientVo vo = fcythPatientBasicInfoService.getPatientDetail(patientId);
        return LayUiResponseResult.success(vo);
    }


    @Log(title = "职业病分类列表")
    @GetMapping("/patientCategoryList")
    @ResponseBody
    public LayUiResponseResult<List<PatientCategoryVo>> patientCategoryList() {
        // Takes no parameters. The service's list is wrapped directly as the success payload.
        return LayUiResponseResult.success(fcythPatientBasicInfoService.getPatientCategoryList());
    }


    @Log(title = "尘肺病患者申诉")
    @PostMapping({"/appeal"})
    @ResponseBody
    public LayUiResponseResult<String> appeal(@RequestBody FcythPatientSuspectedApply apply) {
        try {
            // The cid from the body is replaced with the login company before the appeal is
            // submitted under the login staff.
            apply.setCid(UserUtils.getLoginStaffCompanyId());
            applyService.appeal(apply, UserUtils.getLoginStaff());
            return LayUiResponseResult.success();
        } catch (Exception e) {
            return LayUiResponseResult.fail(e.getMessage());
        }
    }


    @Log(title = "尘肺病患者申诉撤销")
    @PostMapping({"/revoke"})
    @ResponseBody
    public LayUiResponseResult<String> revoke(@RequestBody FcythPatientSuspectedApply applyParameter) {
        try {
            // Revoke follows the same pattern as appeal: the company id is forced, the login staff
            // is passed, and any exception is reported through the fail message.
            applyParameter.setCid(UserUtils.getLoginStaffCompanyId());
            applyService.revoke(applyParameter, UserUtils.getLoginStaff());
            return LayUiResponseResult.success();
        } catch (Exception e) {
            return LayUiResponseResult.fail(e.getMessage());
        }
    }

    @Log(title = "尘肺病患者申诉记录")
    @GetMapping({"/historyList"})
    @ResponseBody
    public LayUiResponseResult<FcythPatientSuspectedApplyHistory> historyListPage(Long patientId, JqGridParam
            jqGridParam) {
        // History is paged by patientId and the jqGrid paging parameters only.
        PageInfo<FcythPatientSuspectedApplyHistory> pageInfo = historyService.historyList(patientId, jqGridParam);
        return LayUiResponseResult.success(pageInfo);
    }

    @Log(title = "监管审核尘肺病患者异常申诉清单")
    @PostMapping({"/examineSuspectedApply"})
    @ResponseBody
    public LayUiResponseResult examineSuspectedApply(@RequestBody FcythSuspectedApplyModel model) {
        try {
            // cloneByStream works on a serialized copy. As a result, the id and real name set
            // below change only this copy, not the StaffInfo that UserUtils returns.
            StaffInfo loginStaff = ObjectUtil.cloneByStream(UserUtils.getLoginStaff());
            Session session = UserUtils.getSession();
            if (ObjectUtil.isNotNull(loginStaff) && ObjectUtil.isNotNull(session)) {
                // The supervising user's id and full name are read from session attributes. They
                // replace the login staff's id and real name, so the examination is submitted
                // under the supervising user.
                final Long superviseLoginUserId = (Long) session.getAttribute("superviseLoginUserId");
                final String superviseFullName = (String) session.getAttribute("superviseFullName");
                loginStaff.getStaffBasicInfo().setRealName(superviseFullName);
                loginStaff.setId(superviseLoginUserId);
                applyService.examineSuspectedApply(model, loginStaff);
            } else {
                // Without both a login staff and a session, nothing is examined and the caller
                // gets a fail response.
                return LayUiResponseResult.fail("无效登录！");
            }
            return LayUiResponseResult.success();
        } catch (Exception e) {
            return LayUiResponseResult.fail(e.getMessage());
        }
    }


    @Log(title = "查询当前患者的申诉记录")
    @GetMapping({"/currentAppealInformation"})
    @ResponseBody
    public LayUiResponseResult<FcythSuspectedApplyVo> currentAppealInformation(FcythPatientSuspectedApply model) {
        try {
            // The query record's cid is forced to the login company before the current appeal is
            // looked up.
            model.setCid(UserUtils.getLoginStaffCompanyId());
            return LayUiResponseResult.success(applyService.currentAppealInformation(model));
        } catch (Exception e) {
            return LayUiResponseResult.fail(e.getMessage());
        }
    }

    @Log(title = "肺尘肺患者鉴定列表")
    @GetMapping({"/archiveJDDataPage"})
    @ResponseBody
    public LayUiResponseResult<FcythBxJDVo> archiveJDDataPage(FcythSearchParam param) {
        // Like the other archive pages, the identification list is scoped to the login company
        // through the overwritten cid.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<FcythBxJDVo> listDataPage = fcythPatientBasicInfoService.archiveJDDataPage(param);
        return LayUiResponseResult.success(listDataPage);
    }

    @Log(title = "肺尘肺患者诊断列表")
    @GetMapping({"/archiveZYBDataPage"})
    @ResponseBody
    public LayUiResponseResult<FcythBxZYBVo> archiveZYBDataPage(FcythSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<FcythBxZYBVo> listDataPage = fcythPatientBasicInfoService.archiveZYBDataPage(param);
        return LayUiResponseResult.success(listDataPage);
    }
}
