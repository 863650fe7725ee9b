/*
 * Serves the pages and JSON endpoints for a company's self-inspection risk assessment reports,
 * delegating storage and lookups to Dubbo remote services. Every request takes its company from
 * the logged-in staff via UserUtils rather than from request input. View, update, delete and
 * give-up first pass through isOwnReport, which loads the report and compares its company id with
 * the login company. reportAdd prepares a draft report and the headcounts its form shows, and
 * saveReportSubmit stamps submission details before saving. getJudgeInfo combines exposure staff
 * counts with the company's self-judge record to produce a risk level and a risk classification.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmLevelService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTipService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* @Description: 自查报告
*/
@Controller
@RequestMapping("${adminPath}/base/selfInspectionRiskAssessmentReport")
public class SelfInspectionRiskAssessmentReportController extends ControllerSupport {

    @DubboReference
    private ISelfInspectionRiskAssessmentReportHarmJudgeInfoService selfInspectionRiskAssessmentReportHarmJudgeInfoService;

    @DubboReference
    private ISelfInspectionRiskAssessmentReportHarmLevelService selfInspectionRiskAssessmentReportHarmLevelService;

    @DubboReference
    private ISelfInspectionRiskAssessmentReportHarmService selfInspectionRiskAssessmentReportHarmService;

    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;

    @DubboReference
    private IJudgeEhsClassificationService judgeEhsService;

    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;

    /**
     * Only this provider and the area provider pin version 1.0.0, so Dubbo binds them only to
     * providers registered under that version; the other references take the default.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference
    private IContractInformService contractInformService;

    @DubboReference
    private ICertificateStaffService certificateStaffService;

    @DubboReference
    private ILiteArchiveService liteArchiveService;

    @DubboReference
    private IOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;

    @DubboReference
    private IOccupationalSelfJudgeV308Service occupationalSelfJudgeV308Service;

    @DubboReference
    private IPhcPhysicalCheckTipService phcPhysicalCheckTipService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference
    IPhcPhysicalCheckDataService phcPhysicalCheckDataService;

    @DubboReference
    IPhcOccupationalDiseaserService phcOccupationalDiseaserService;

    @DubboReference
    ICompanyFunctionalOrganizationService companyFunctionalOrganizationService;
    
    /**
     * Renders only the list shell; its rows arrive through a separate listPageData request.
     */
    @RequestMapping(value = "/listPage",method = RequestMethod.GET)
    public String index(Model model) {

        return "base/selfjudge/report/listPage";
    }

    /**
    * @Description: 列表页数据
    */
    @ResponseBody
    @RequestMapping("/listPageData")
    public JqGridData<SelfInspectionRiskAssessmentReportVo> listPageData(JqGridParam jqGridParam) {
        // Replaces any cid bound from the request with the login company, so the grid can only
        // page through that company's reports.
        jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<SelfInspectionRiskAssessmentReportVo> pageInfo = selfInspectionRiskAssessmentReportInfoService.listPageData(jqGridParam);
        // Wraps the page result together with the original grid parameters so jqGrid gets its
        // paging fields back.
        return new JqGridData(pageInfo, jqGridParam);
    }

    @RequestMapping(value = "/reportView", method = RequestMethod.GET)
    public String reportView(Model model, Long id) {
        // Rejects ids that are absent or belong to another company by throwing, so the template is
        // never rendered for them; the report is then loaded a second time for display.
        if (!isOwnReport(id)) {
            throw new RuntimeException("参数id错误");
        }
        SelfInspectionRiskAssessmentReportVo vo = selfInspectionRiskAssessmentReportInfoService.getVoById(id);
        // Area lookups run only for ids the report actually holds, so the template must cope with
        // sysAreaLocationVo or sysAreaRegisterVo being missing.
        if(vo.getReportInfo().getLocationAddAreaId() != null){
            model.addAttribute("sysAreaLocationVo",sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId()));
        }
        if(vo.getReportInfo().getRegisterAddAreaId() != null){
            model.addAttribute("sysAreaRegisterVo",sysAreaProvideService.getAreaById(vo.getReportInfo().getRegisterAddAreaId()));
        }
        model.addAttribute("vo", vo);
        return "base/selfjudge/report/reportView";
    }

    @RequestMapping(value = "/reportAdd", method = RequestMethod.GET)
    public String reportAdd(Model model, Long id) {
        //基本信息
        CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
        model.addAttribute("cim", cim);
        //业务
        SelfInspectionRiskAssessmentReportInfo info = new SelfInspectionRiskAssessmentReportInfo();
        // Without an id, the service creates a report record for the login company and staff and
        // returns it; with an id, only that id is carried to the page so the form imports into the
        // existing report.
        if (id == null) {//新建业务
            info = selfInspectionRiskAssessmentReportInfoService
                    .addNotIsValid(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
        } else {//再次导入业务
            info.setId(id);
        }
        //体检情况接口
        Integer[] userCount = phcPhysicalCheckDataService.checkTypeUserCount(UserUtils.getLoginStaffCompanyId(),
                DateUtils.getThisYear());
        model.addAttribute("userCount", userCount);

        // 当前企业今年在职员工
        PhcOccupationalDiseaserParam param = new PhcOccupationalDiseaserParam();
        param.setCid(UserUtils.getLoginStaffCompanyId());
        // Only cid and work status 1 are set, so this count has no date bound.
        param.setWorkStatus(1);
        Integer thisYearOnDuty = phcOccupationalDiseaserService.diseaserCount(param);

        //安全人员配备
        CompanyFunOrgVo ehsBasicInfo = companyFunctionalOrganizationService.getEHSBasicInfo(UserUtils.getLoginStaffCompanyId());
        model.addAttribute("ehsBasicInfo",ehsBasicInfo);
        
        // 当前企业今年在职员工
        model.addAttribute("thisYearOnDuty", thisYearOnDuty);

        // 当前企业截至当前的员工数
        PhcOccupationalDiseaserParam param1 = new PhcOccupationalDiseaserParam();
        // Unlike the earlier count, no work status is set here; the only filters are the company
        // and an end time of now.
        param1.setCid(UserUtils.getLoginStaffCompanyId());
        param1.setEndTime(new Date());
        Integer PreCount = phcOccupationalDiseaserService.diseaserCount(param1);
        model.addAttribute("PreCount",PreCount);
        model.addAttribute("info", info);
        return "base/selfjudge/report/reportAdd";
    }

    @RequestMapping(value = "/reportUpdate", method = RequestMethod.GET)
    public String reportUpdate(Model model, Long id) {
        // Same ownership guard as reportView; the update page is built from the same data and
        // differs only in its template.
        if (!isOwnReport(id)) {
            throw new RuntimeException("参数id错误");
        }
        SelfInspectionRiskAssessmentReportVo vo = selfInspectionRiskAssessmentReportInfoService.getVoById(id);
        if(vo.getReportInfo().getLocationAddAreaId() != null){
            model.addAttribute("sysAreaLocationVo",sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId()));
        }
        if(vo.getReportInfo().getRegisterAddAreaId() != null){
            model.addAttribute("sysAreaRegisterVo",sysAreaProvideService.getAreaById(vo.getReportInfo().getRegisterAddAreaId()));
        }
        model.addAttribute("vo", vo);
        return "base/selfjudge/report/reportUpdate";
    }

    @ResponseBody
    @RequestMapping("/saveReportSubmit")
    public ResponseData<String> saveReportSubmit(SelfInspectionRiskAssessmentReportForm form) {
        // The response stays at its defaults; the service result is not copied into it, and a
        // failure surfaces as an exception instead.
        ResponseData<String> responseData = new ResponseData<>();
        //保存结果为提交时，记录报告日期、操作人和企业名称
        if(form.getInfo().getStatus() != null && form.getInfo().getStatus() == 2){
            form.getInfo().setReportDate(new Date());
            form.setOperaterName(UserUtils.getLoginStaffName());
            form.setCompanyName(UserUtils.getCurrentCompany().getName());

        }
        // Company and staff come from the session, not from the form, when the service persists
        // the report.
        selfInspectionRiskAssessmentReportInfoService.saveReportSubmit(form, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        return responseData;
    }

    /**
    * @Description: 根据前端传递的超标人数信息调整风险指数获取评价
    */
    @ResponseBody
    @RequestMapping("/getJudgeInfo")
    public ResponseData<SelfInspectionRiskAssessmentReportHarmJudgeInfo> getJudgeInfo(
            Long infoId,
            Integer generalOverStaffCount,
            Integer generalNotOverStaffCount,
            Integer seriousOverStaffCount,
            Integer seriousNotOverStaffCount
    ){
        ResponseData<SelfInspectionRiskAssessmentReportHarmJudgeInfo> responseData = new ResponseData<>();
        // Looks up the judge record already linked to this report, if there is one.
        SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService
                .getEntityByInfoId(infoId);
        // Each total is over plus not-over, so general counts of 3 over and 7 not over pass 3 and
        // 10. All four counts must be present, because adding a null Integer throws
        // NullPointerException.
        HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getFinalThisEnumByStaffCount(
                generalOverStaffCount,
                generalOverStaffCount + generalNotOverStaffCount,
                seriousOverStaffCount,
                seriousOverStaffCount + seriousNotOverStaffCount
        );
        // With no linked record, the company's latest third-level self-judge is linked and stored.
        // If none exists either, an unsaved record with no judgeId is used and ends with the
        // not-yet-inspected message.
        if(judgeInfo == null){
            judgeInfo = new SelfInspectionRiskAssessmentReportHarmJudgeInfo();
            //若无法直接获取到自查评价，则获取当前企业的最后一条三级评价
            OccupationalSelfJudgeV308 judgeV308 = occupationalSelfJudgeV308Service.getThirdOrgLastJudge(UserUtils.getLoginStaffCompanyId());
            if(judgeV308 != null){
                judgeInfo.setJudgeId(judgeV308.getId());
                judgeInfo.setInfoId(infoId);
                selfInspectionRiskAssessmentReportHarmJudgeInfoService.add(judgeInfo);
            }
        }
        // A null risk level yields an error label and a null numeric level rather than an
        // exception.
        judgeInfo.setRiskLevelName(riskLevelEnum == null?"获取数据错误":riskLevelEnum.getName());
        judgeInfo.setRiskLevel(riskLevelEnum == null?null:riskLevelEnum.getCode().longValue());
        // The fields set from here on are only placed on the returned object; the add call above
        // is this method's only write.
        if(judgeInfo.getJudgeId() == null){
            judgeInfo.setRiskClassifyName("还未进行自查");
        }else{
            OccupationalSelfJudgeV308 judgeV308 = occupationalSelfJudgeV308Service.getById(judgeInfo.getJudgeId());
            // Only judge status 2 counts as a finished self-judge; null or any other status gives
            // the unfinished message and leaves the classification unset.
            if(judgeV308.getJudgeStatus() == null || judgeV308.getJudgeStatus() != 2){
                judgeInfo.setRiskClassifyName("自查还未完成");
            }else{
                if(judgeV308.getJudgeStatus() != null && judgeV308.getJudgeStatus() == 2){
                    HazardsRiskClassifyEnum riskClassifyEnum = null;
                    if(riskLevelEnum != null){
                        // A null result level passes a null code to the lookup; the name is then
                        // read straight from the returned enum.
                        JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum
                                .getThisEnumByCode(judgeV308.getResultLevel() == null?null:judgeV308.getResultLevel().intValue());
                        judgeInfo.setJudgeResultLevel(judgeV308.getResultLevel());
                        judgeInfo.setJudgeResultLevelName(judgeResultLevelEnum.getName());
                        // The classification is derived from two inputs together: the self-judge
                        // result level and the exposure risk level computed above.
                        riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(
                                judgeResultLevelEnum
                                ,riskLevelEnum
                        );
                    }else{
                        judgeInfo.setRiskClassifyName("获取数据错误");
                    }
                    // When no classification matches, the name and code are left as they were on
                    // the record, so a stored entity keeps its earlier values.
                    if(riskClassifyEnum != null){
                        judgeInfo.setRiskClassifyName(riskClassifyEnum.getName());
                        judgeInfo.setRiskClassify(riskClassifyEnum.getCode().longValue());
                    }
                }
            }
        }
        responseData.setResult(judgeInfo);
        return responseData;
    }

    @ResponseBody
    @RequestMapping("/deleteReport")
    public ResponseData<String> deleteReport(Long id){
        ResponseData<String> responseData = new ResponseData<>();
        if (!isOwnReport(id)) {
            // Unlike the page handlers, this JSON endpoint returns a fail response instead of
            // throwing when the report is not the company's.
            return new ResponseData<>(ResponseStateEnum.fail);
        }
        selfInspectionRiskAssessmentReportInfoService.deleteReport(id, UserUtils.getLoginStaffId());
        return responseData;
    }

    @ResponseBody
    @RequestMapping("/giveUpJudge")
    public ResponseData<String> giveUpJudge(Long reportInfoId){
        ResponseData<String> responseData = new ResponseData<>();
        if (!isOwnReport(reportInfoId)) {
            return new ResponseData<>(ResponseStateEnum.fail);
        }
        // The login staff id is passed so the service can attribute the change.
        selfInspectionRiskAssessmentReportInfoService.giveUpJudge(reportInfoId, UserUtils.getLoginStaffId());
        return responseData;
    }

    /**
     * Loads the full report and treats a missing report, missing report info or a different
     * company id as not owned.
     */
    private boolean isOwnReport(Long reportId) {
        SelfInspectionRiskAssessmentReportVo vo = selfInspectionRiskAssessmentReportInfoService.getVoById(reportId);
        return vo != null && vo.getReportInfo() != null && Objects.equals(vo.getReportInfo().getCid(), UserUtils.getLoginStaffCompanyId());
    }

}
