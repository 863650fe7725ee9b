/*
 * Serves the company-side pages and AJAX endpoints for the yearly classification self-assessment,
 * which covers two records: the self-inspection risk assessment report and the occupational health
 * self-check form (the self-judge). Each handler takes the logged-in company and staff from
 * UserUtils and passes storage and business rules to Dubbo-referenced services. It then either
 * fills a Spring Model and returns a view name, or returns a ResponseData or JSON body. Several
 * report handlers check access with isOwnReport first. Edit and summary pages redirect to the
 * read-only view once the record, or the record it was derived from (sourceId), is submitted. The
 * two export endpoints fill an HTML template into a temporary file, convert it to PDF with
 * HtmlToPdf, stream the PDF to the response and delete the temporary files.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.pdf.HtmlToPdf;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationRiskAssessmentInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvDataStatModel;
import cn.belrilia.services.hfi.api.model.riskev.EvFactorTouchNum;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.util.CollectionUtils;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 分类分级自评（风险评估报告、职业卫生自查表）
 */
@Controller
@RequestMapping(value = "${adminPath}/base/classificationSelfAssessment")
public class ClassificationSelfAssessmentController extends ControllerSupport {

    /**
     * Self-judge service used by nearly every self-check handler: it creates this year's record,
     * loads its Vo with terms, updates, deletes, reports completion and resolves source records.
     */
    @DubboReference
    private ICompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;
    @DubboReference
    private IOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;
    /**
     * Report service behind the risk assessment report endpoints; isOwnReport also uses its
     * getV314VoById to decide ownership.
     */
    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;
    /**
     * Area and company providers are bound to service version 1.0.0, so only providers exported
     * with that version are matched.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    @DubboReference
    private ISelfInspectionTermService selfInspectionTermService;
    /**
     * Calls to the risk-expose data service may run up to 60000 ms (60 s) before Dubbo times out;
     * they back the item 6 and item 10 result checks.
     */
    @DubboReference(timeout = 60000)
    private IRiskExposeEvaluateDataService riskExposeEvaluateDataService;
    @DubboReference
    private ICompanyGradeV3RefreshService companyGradeV3RefreshService;
    @DubboReference
    private ICompanyGradeV3Service companyGradeV3Service;
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;
    @DubboReference
    private CompanyReportInfoService companyReportInfoService;
    @DubboReference
    private IDeclareBaseService declareBaseService;
    @DubboReference
    private ICompanyFunctionalOrganizationService companyFunctionalOrganizationService;
    @DubboReference
    private ICompanyHseInvestigationRiskAssessmentInfoService companyHseInvestigationRiskAssessmentInfoService;
    @DubboReference
    private ILiteArchiveFileItemService archiveFileItemService;
    /**
     * File lookups get a 5000000 ms timeout, far longer than any other reference here; the file
     * service is only used to list attachment files.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService fileService;
    @DubboReference
    private ILiteArchiveService liteArchiveService;
    @DubboReference
    IWorkOperateLogService workOperateLogService;
    @DubboReference
    IReformItemBasicService reformItemBasicService;
    @DubboReference(timeout = 60000)
    private ISupervisionLawService supervisionLawService;
    /**
     * check = false lets the application start even when no provider of this service is available
     * at startup; a missing provider only fails at the moment of the call.
     */
    @DubboReference(check = false)
    IBxZybService bxZybService;
    /**
     * Same startup leniency as above, with a 600000 ms (10 min) call timeout for the physical
     * check lookups used by term 19.
     */
    @DubboReference(timeout = 600000, check = false)
    IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;
    @DubboReference
    ICheckPlanService checkPlanService;

    /**
     * 自评报告列表页面
     *
     * @param model
     * @return
     */
    @RequestMapping(value = {"/report/listPage"}, method = RequestMethod.GET)
    @RequiresPermissions("riskReport")
    public String index(Model model) {
        //判断今年自评数据是否生成，未生成则生成，已生成则直接进入
        CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
        // Both this-year records are created on the first visit to the list page and reused
        // afterwards. The list and the later edit pages therefore always find a current-year
        // self-judge and report, and the view receives them as selfJudge and reportInfo.
        model.addAttribute("selfJudge", selfJudge);
        //判断今年自评-风险评估报告数据是否生成，未生成则生成，已生成则直接进入
        SelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.addThisYearSelfInspectionRiskAssessmentReport(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
        model.addAttribute("reportInfo", reportInfo);
        return "views/classificationSelfAssessment/listReportPage";
    }

    @ResponseBody
    @RequestMapping(value = "/report/listPageData")
    public JqGridData<SelfInspectionRiskAssessmentReportV314Vo> listPageData(JqGridParam jqGridParam) {
        //只根据登录的企业ID，进行数据查询
        jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());
        // listPageDataV314 takes paging, sorting and the forced company id from jqGridParam. The
        // resulting PageInfo and the same param are wrapped together in the jqGrid response shape.
        PageInfo<SelfInspectionRiskAssessmentReportV314Vo> pageInfo = selfInspectionRiskAssessmentReportInfoService.listPageDataV314(jqGridParam);
        return new JqGridData(pageInfo, jqGridParam);
    }

    /**
     * Edit page for one report. After the ownership check it fills a missing disease staff count
     * from the company's declaration and redirects to the view page when the report or its source
     * is submitted. Otherwise it prepares address areas, company info, report info and attachments
     * for the form.
     */
    @RequestMapping(value = {"/report/updatePage"}, method = RequestMethod.GET)
    public String updateSelfReportPage(Model model, Long id) {
        // Reports of other companies, unknown ids and a null id all fail isOwnReport, so the
        // request ends with a RuntimeException instead of a page.
        if (!isOwnReport(id)) {
            throw new RuntimeException("参数id错误");
        }
        SelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(id);
        model.addAttribute("vo", vo);
        // Only a missing count is defaulted; a stored count is never overwritten, and nothing here
        // saves the value. Example: a null report count and a declared OccupationalDiseasesNum of
        // 2 show 2L on the form. If the declaration or its number is null, the field stays null.
        // The vo was already added to the model, and the model holds the same object, so the
        // change still reaches the page.
        if (vo.getReportInfo().getDiseaseStaffCount() == null) {
            CompanyDeclareInfo companyDeclareInfo = declareBaseService.getCompanyDeclareInfo(vo.getCid());
            if (companyDeclareInfo != null && companyDeclareInfo.getOccupationalDiseasesNum() != null) {
                vo.getReportInfo().setDiseaseStaffCount(companyDeclareInfo.getOccupationalDiseasesNum().longValue());
            }
        }
        // Status 2 or 4 counts as submitted. The redirect reuses the same id, which has already
        // passed the ownership check, and the view page repeats that check.
        if ((vo.getReportInfo().getStatus().byteValue() == 2) || vo.getReportInfo().getStatus().byteValue() == 4) {
            //已提交合格和不合格（状态）的自评数据，跳转至预览界面
            return "redirect:/base/classificationSelfAssessment/report/viewPage" + "?id=" + id;
        } else {
            //来源数据已提交，则查看来源数据
            Long sourceId = vo.getReportInfo().getSourceId();
            // A record derived from another one (sourceId set) is shown read-only as its source
            // once that source is submitted. The redirect then targets sourceId, which the view
            // page checks against the login company.
            if (sourceId != null) {
                SelfInspectionRiskAssessmentReportInfo source = (SelfInspectionRiskAssessmentReportInfo) selfInspectionRiskAssessmentReportInfoService.getById(sourceId);
                if (source.getStatus().byteValue() == 2 || source.getStatus().byteValue() == 4) {
                    //已提交合格和不合格（状态）的自评数据，跳转至预览界面
                    return "redirect:/base/classificationSelfAssessment/report/viewPage" + "?id=" + sourceId;
                }
            }
            // Blank superior unit text is turned into null before rendering, so the page gets
            // either real text or null, never an empty string.
            if (StringUtils.isEmpty(vo.getReportInfo().getSuperiorUnit())) {
                vo.getReportInfo().setSuperiorUnit(null);
            }
            model.addAttribute("record", vo);
            // riskReportDate is added only when a linked risk exposure evaluation with a report
            // date exists, so the template must cope with the attribute being absent.
            if (vo.getRiskExposeEvaluate() != null && vo.getRiskExposeEvaluate().getReportDate() != null) {
                model.addAttribute("riskReportDate", DateUtils.formatDate(vo.getRiskExposeEvaluate().getReportDate(), "yyy-MM-dd"));
            }
            // Makes vo.getId() equal the report-info id, so the view reads one id whether it uses
            // the vo or its reportInfo.
            vo.setId(vo.getReportInfo().getId());
            // The login company's base info supplies the default province, city, area and street
            // whenever the report has no area id of its own.
            CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
            // One AreaModel instance is the default for both the location and the register area.
            // When both ids are missing, the same object is stored under both model keys, filled
            // twice with the same company values.
            AreaModel sysAreaLocationVo = new AreaModel();
            if (vo.getReportInfo().getLocationAddAreaId() != null) {
                AreaModel areaById = sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId());
                model.addAttribute("sysAreaLocationVo", areaById);
            } else {
                sysAreaLocationVo.setProvinceId(cim.getProvinceId());
                sysAreaLocationVo.setCityId(cim.getCityId());
                sysAreaLocationVo.setAreaId(cim.getAreaId());
                sysAreaLocationVo.setStreetId(cim.getStreetId());
                model.addAttribute("sysAreaLocationVo", sysAreaLocationVo);
            }
            // The register area follows the same rule as the location area: a stored area id is
            // looked up, otherwise the company's own area fields are used.
            if (vo.getReportInfo().getRegisterAddAreaId() != null) {
                model.addAttribute("sysAreaRegisterVo", sysAreaProvideService.getAreaById(vo.getReportInfo().getRegisterAddAreaId()));
            } else {
                sysAreaLocationVo.setProvinceId(cim.getProvinceId());
                sysAreaLocationVo.setCityId(cim.getCityId());
                sysAreaLocationVo.setAreaId(cim.getAreaId());
                sysAreaLocationVo.setStreetId(cim.getStreetId());
                model.addAttribute("sysAreaRegisterVo", sysAreaLocationVo);
            }
            model.addAttribute("cim", cim);
            // Company report info is exposed to the edit form as companyReportInfo and also feeds
            // the attachment lookup below.
            CompanyReportInfo companyReportInfo = companyReportInfoService.getCompanyReportInfoByCid(UserUtils.getLoginStaffCompanyId());
            model.addAttribute("companyReportInfo", companyReportInfo);
            model.addAttribute("selfCid", UserUtils.getLoginStaffCompanyId());
            //获取相关附件
            getLiteArchiveIdAndFileIds(model, companyReportInfo);
            // The edit view is returned only on the non-submitted path; every submitted case has
            // already redirected above.
            return "views/classificationSelfAssessment/updateSelfReportPage";
        }
    }

    /**
     * Read-only report page. It prepares the same data as the edit page but runs the report info,
     * the self-judge and the company info through DesensitizationUtils before they reach the
     * model, and it never redirects.
     */
    @RequestMapping(value = {"/report/viewPage"}, method = RequestMethod.GET)
    public String viewSelfReportPage(Model model, Long id) {
        if (!isOwnReport(id)) {
            throw new RuntimeException("参数id错误");
        }
        SelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(id);
        // The masking utility returns the object to use. Its results replace the report info and
        // self-judge inside the vo, which is added to the model next.
        vo.setReportInfo((SelfInspectionRiskAssessmentReportInfo) DesensitizationUtils.setDesensitizationFieldFromObject(vo.getReportInfo()));
        vo.setSelfJudge((CompanyHsePreventionControlSelfJudge) DesensitizationUtils.setDesensitizationFieldFromObject(vo.getSelfJudge()));
        model.addAttribute("record", vo);
        if (vo != null && vo.getRiskExposeEvaluate() != null
                && vo.getRiskExposeEvaluate().getReportDate() != null) {
            model.addAttribute("riskReportDate", DateUtils.formatDate(vo.getRiskExposeEvaluate().getReportDate(), "yyy-MM-dd"));
        }
        vo.setId(vo.getReportInfo().getId());
        CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
        // The masked company object is both placed in the model and used as the source of the
        // default area ids below.
        cim = (CompanyBaseInfoModel) DesensitizationUtils.setDesensitizationFieldFromObject(cim);
        AreaModel sysAreaLocationVo = new AreaModel();
        if (vo.getReportInfo().getLocationAddAreaId() != null) {
            model.addAttribute("sysAreaLocationVo", sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId()));
        } else {
            sysAreaLocationVo.setProvinceId(cim.getProvinceId());
            sysAreaLocationVo.setCityId(cim.getCityId());
            sysAreaLocationVo.setAreaId(cim.getAreaId());
            sysAreaLocationVo.setStreetId(cim.getStreetId());
            model.addAttribute("sysAreaLocationVo", sysAreaLocationVo);
        }
        if (vo.getReportInfo().getRegisterAddAreaId() != null) {
            model.addAttribute("sysAreaRegisterVo", sysAreaProvideService.getAreaById(vo.getReportInfo().getRegisterAddAreaId()));
        } else {
            sysAreaLocationVo.setProvinceId(cim.getProvinceId());
            sysAreaLocationVo.setCityId(cim.getCityId());
            sysAreaLocationVo.setAreaId(cim.getAreaId());
            sysAreaLocationVo.setStreetId(cim.getStreetId());
            model.addAttribute("sysAreaRegisterVo", sysAreaLocationVo);
        }
        model.addAttribute("cim", cim);
        // Unlike the edit page, the company report info itself is not put in the model here; only
        // its attachment list is.
        CompanyReportInfo companyReportInfo = companyReportInfoService.getCompanyReportInfoByCid(UserUtils.getLoginStaffCompanyId());
        //获取相关附件
        getLiteArchiveIdAndFileIds(model, companyReportInfo);
        return "views/classificationSelfAssessment/viewSelfReportPage";
    }

    /**
     * Shared by the edit and view pages. It looks up the files whose ids are held in the company
     * report info's manageOrgFiles and exposes them as the model attribute files. When
     * companyReportInfo is null, no files attribute is added at all, so the pages must handle its
     * absence.
     */
    public void getLiteArchiveIdAndFileIds(Model model, CompanyReportInfo companyReportInfo) {
        if (companyReportInfo != null) {
            String manageOrgFiles = companyReportInfo.getManageOrgFiles();

            List<SysFileModel> files = fileService.getListByIds(manageOrgFiles);
            model.addAttribute("files", files);
        }
    }

    /**
     * Returns the view name without adding model data; access requires the zybHazardRiskGrade
     * permission.
     */
    @RequestMapping(value = "/exposureRisk/listPage", method = RequestMethod.GET)
    @RequiresPermissions("zybHazardRiskGrade")
    public String listExposureRiskPage(Model model) {
        return "views/classificationSelfAssessment/listExposureRiskPage";
    }

    /**
     * 履职自查(职业病防治自查表)列表页面，别名为职业卫生自查表
     *
     * @param model
     * @return
     */
    @RequestMapping(value = "/selfJudge/listPage", method = RequestMethod.GET)
    @RequiresPermissions("healthSelfCheck")
    public String listJudgePage(Model model) {
        //判断今年自评数据是否生成，未生成则生成，已生成则直接进入
        companyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
        //自查表退回数据修订
        companyHsePreventionControlSelfJudgeService.addReturnData(UserUtils.getLoginStaffCompanyId());
        // This handler adds no model attributes; the list view is rendered after both service
        // calls above have run for the login company.
        return "views/classificationSelfAssessment/listJudgePage";
    }

    @GetMapping("/isFinishSelf")
    @ResponseBody
    public Boolean isFinishSelf() {
        // The answer is for the login company only and goes back unchanged as a JSON boolean.
        Long cid = UserUtils.getLoginStaffCompanyId();
        return companyHsePreventionControlSelfJudgeService.isFinishSelf(cid);
    }

    /**
     * 线上自查表填写页面
     *
     * @param model
     * @param id    id
     * @return
     */
    @RequestMapping(value = "/selfJudge/updatePage", method = RequestMethod.GET)
    public String updateSelfJudgePage(Model model, Long id) {
        // Without an id, the editor opens this year's self-judge, creating it on first use, so the
        // form always has a record to edit.
        if (id == null) {
            CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            id = selfJudge.getId();
        }
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        //浙江省企业，限定部分条目的可选结果
        if (Objects.requireNonNull(UserUtils.getCurrentCompany()).getAreaId().toString().startsWith("33")) {
            settingCheckResultLimit(vo);
        }
        // The terms, possibly already limited above, are also serialized with fastjson and passed
        // as a JSON string next to the record object.
        model.addAttribute("record", vo);
        model.addAttribute("terms", JSON.toJSONString(vo.getTerms()));
        vo.setId(vo.getSelfJudge().getId());
        // Only statuses 1 and 3 stay editable. Any other status, including the submitted states 2
        // and 4, is redirected to the read-only view using the self-judge id.
        if ((vo.getSelfJudge() != null) && (vo.getSelfJudge().getStatus().byteValue() != 1) && (vo.getSelfJudge().getStatus().byteValue() != 3)) {
            //已提交合格和不合格（状态）的自评数据，跳转至预览界面
            return "redirect:/base/classificationSelfAssessment/selfJudge/viewPage" + "?id=" + vo.getId();
        } else {
            // isShowSysData is fixed to false on the edit page, while viewEveryTermPage decides it
            // by area.
            model.addAttribute("isShowSysData", false);
            model.addAttribute("selfCid", UserUtils.getLoginStaffCompanyId());
            // year comes from the common DateUtils (getThisYear), not from the date utility
            // imported at the top of the file.
            model.addAttribute("year", cn.belrilia.common.util.DateUtils.getThisYear());
            return "base/selfjudge/v314/updateSelfJudgePage";
        }
    }

    /**
     * 根据整改、检测、评估、体检等数据，限定自查条目的结果及可选结果
     *
     * @param vo
     */
    private void settingCheckResultLimit(CompanyHsePreventionControlSelfJudgeVo vo) {
        // Walks every term once and, by term number, may force checkResult to 3 and narrow
        // checkResultChangeable to the results the user can still pick. Each term number matches
        // at most one rule block, and each rule's lookups run only when that term is present.
        // Example for term 3: an open archives reform this year sets result 3 and allows only 1 or
        // 2. With no open reform, the term keeps its stored result and choices.
        vo.getTerms().stream().forEach(s -> {
            //档案
            if (s.getTermNo() == 3L) {
                if (hasNotAccReform(ReformGenerationSourceEnum.ARCHIVES)) {
                    s.setCheckResult((byte) 3);
                    s.setCheckResultChangeable(Arrays.asList(1, 2));
                }
            }
            if (s.getTermNo() == 6L) {
                // Term 6 only narrows the choices: when the check plan service reports an
                // over-standard result for the self-judge's company, 1 is the only selectable
                // result, and checkResult itself is left unchanged.
                Boolean flag = checkPlanService.exitOverStandardLastly(vo.getSelfJudge().getCid());
                if (flag) {
                    s.setCheckResultChangeable(Collections.singletonList(1));
                }
            }
            //工作场所职业病危害因素检测
            if (s.getTermNo() == 8L) {
                // Terms 8, 12, 16 and 17 share one rule, each with its own reform source: an open
                // reform forces result 3 and allows 1, 2 or 4. Term 3 differs only in leaving 4
                // out.
                if (hasNotAccReform(ReformGenerationSourceEnum.DETECTION)) {
                    s.setCheckResult((byte) 3);
                    s.setCheckResultChangeable(Arrays.asList(1, 2, 4));
                }
            }
            //风险评估结果
            if (s.getTermNo() == 9L) {
                CompanyHsePreventionControlSelfJudge selfJudge = vo.getSelfJudge();
                // Term 9 prefers the exposure report linked to this self-judge. Without a link, it
                // falls back to the company's latest evaluation waiting for review.
                Long exposureReportId = companyHseInvestigationRiskAssessmentInfoService.getExposureReportIdByselfJudgeId(selfJudge.getId());
                RiskExposeEvaluate riskExposeEvaluate = new RiskExposeEvaluate();
                if (Objects.isNull(exposureReportId)) {
                    riskExposeEvaluate = riskExposeEvaluateService.getLastInfoToBeReviewedByCid(selfJudge.getCid());
                } else {
                    riskExposeEvaluate = (RiskExposeEvaluate) riskExposeEvaluateService.get(exposureReportId);
                }
                // The new RiskExposeEvaluate created above is always replaced by a service result,
                // which may be null. A null evaluation or a null risk type leaves the term
                // untouched, and risk type 1 limits the choices to 4 without changing the result.
                if (!Objects.isNull(riskExposeEvaluate) && !Objects.isNull(riskExposeEvaluate.getRiskType()) && 1 == riskExposeEvaluate.getRiskType().intValue()) {
                    s.setCheckResultChangeable(Arrays.asList(4));
                }
            }
            //防护设施
            if (s.getTermNo() == 12L) {
                if (hasNotAccReform(ReformGenerationSourceEnum.PROTECTION)) {
                    s.setCheckResult((byte) 3);
                    s.setCheckResultChangeable(Arrays.asList(1, 2, 4));
                }
            }
            //警示标识
            if (s.getTermNo() == 16L) {
                if (hasNotAccReform(ReformGenerationSourceEnum.WARNING_SIGNS)) {
                    s.setCheckResult((byte) 3);
                    s.setCheckResultChangeable(Arrays.asList(1, 2, 4));
                }
            }
            //职业卫生培训
            if (s.getTermNo() == 17L) {
                if (hasNotAccReform(ReformGenerationSourceEnum.TRAIN)) {
                    s.setCheckResult((byte) 3);
                    s.setCheckResultChangeable(Arrays.asList(1, 2, 4));
                }
            }
            //职业健康检查
            if (s.getTermNo() == 19L) {
                // Term 19 applies the reform rule only when the login company has no on-work
                // physical checks; if any such check exists, the term stays as stored.
                List<PhcPhysicalCheckV3221> list = phcPhysicalCheckV3221Service.getOnWorkListByCid(UserUtils.getLoginStaffCompanyId());
                if (CollectionUtils.isEmpty(list)) {
                    if (hasNotAccReform(ReformGenerationSourceEnum.TJ)) {
                        s.setCheckResult((byte) 3);
                        s.setCheckResultChangeable(Arrays.asList(1, 2, 4));
                    }
                }
            }
            //近3年职业病患者达3人及以上，或上年度有处罚记录
            if (s.getTermNo() == 22L) {
                // Term 22 has two independent triggers: at least 3 occupational disease patients
                // under the company's unified social credit code within the last three years, or
                // at least one penalty in the previous year.
                String unifiedSocialCc = UserUtils.getCurrentCompany().getUnifiedSocialCc();
                FcythSearchParam param = new FcythSearchParam();
                param.setUnifiedSocialCc(unifiedSocialCc);
                Date date = new Date();
                param.setEndTime(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The search window is [now minus 3 years, now]. Example: a run on day D at time T
                // gives a start of D minus three years at T and an end of D at T.
                calendar.add(Calendar.YEAR, -3); // 设置为前3年
                param.setStartTime(calendar.getTime());
                // The second argument 3 is passed unchanged to getZybPatientList, and only the
                // page's total count is used. A total of 3 or more forces result 3 with choices 1,
                // 2 and 4, while a null page skips the patient rule.
                PageInfo<BxZybVo> zybPatientList = bxZybService.getZybPatientList(param, 3);
                if (zybPatientList != null) {
                    if (zybPatientList.getTotal() >= 3L) {
                        s.setCheckResult((byte) 3);
                        s.setCheckResultChangeable(Arrays.asList(1, 2, 4));
                    }
                }
                // Penalties are counted for the previous calendar year. A positive count forces
                // result 3 but leaves checkResultChangeable as the patient rule set it, or as
                // stored when that rule did not fire.
                Integer countPenalty = supervisionLawService.countPenalty(vo.getSelfJudge().getCid(), cn.belrilia.common.util.DateUtils.getThisYear() - 1);
                if (countPenalty != null) {
                    if (countPenalty > 0) {
                        s.setCheckResult((byte) 3);
                    }
                }
            }
        });
    }

    private boolean hasNotAccReform(ReformGenerationSourceEnum sourceEnum) {
        // Returns true when any reform item of the given source for the login company in the
        // current year has a status other than WC, WXZG and ZZ. An empty list gives false, so a
        // company without reform items keeps its term results. The company id is always the login
        // company's, even though the caller also holds the self-judge's cid.
        List<ReformItemBasic> reformItemBasicList = reformItemBasicService.getInfoByReformGenerationSource(Arrays.asList(sourceEnum), UserUtils.getLoginStaffCompanyId(), cn.belrilia.common.util.DateUtils.getThisYear());
        //存在未完成、非无需整改且未终止的整改项
        boolean b = reformItemBasicList.stream().anyMatch(r -> !Objects.equals(ReformStatusEnum.WC.getValue(), r.getStatus())
                && !Objects.equals(ReformStatusEnum.WXZG.getValue(), r.getStatus())
                && !Objects.equals(ReformStatusEnum.ZZ.getValue(), r.getStatus()));
        return b;
    }


    private void settingQueryParam(CompanyHsePreventionControlSelfJudgeVo vo, PhcThirdOccupationalDiseaserParamVo paramVo) {
        Calendar calendar = Calendar.getInstance();
        int beYear = calendar.get(Calendar.YEAR) - 2;
        int yeYear = calendar.get(Calendar.YEAR) - 1;
        calendar.clear();
        calendar.set(Calendar.YEAR, beYear);
        paramVo.setBeginTime(calendar.getTime());//开始时间：前年年初
        calendar.clear();
        calendar.set(Calendar.YEAR, yeYear);
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        paramVo.setEndTime(calendar.getTime());//结束时间：上一年年末
        paramVo.setCid(vo.getSelfJudge().getCid());
        paramVo.setReportStatus((byte) 9);
    }

    /**
     * 查看线上自查表页面
     *
     * @param model
     * @param id    id
     * @return
     */
    @RequestMapping(value = "/selfJudge/viewPage", method = RequestMethod.GET)
    public String viewSelfJudgePage(Model model, Long id) {
        // Adds last year's latest self-judge for comparison. Its date range runs from the first to
        // the last day of the previous year, and its terms are loaded only when such a record
        // exists.
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        vo.setLastYearLatestSelfJudge(companyHsePreventionControlSelfJudgeService.getLatestSelfJudgeByDateRange(UserUtils.getLoginStaffCompanyId(), cn.belrilia.common.util.DateUtils.getYearFirstDay(cn.belrilia.common.util.DateUtils.getThisYear() - 1), cn.belrilia.common.util.DateUtils.getYearLastDay(cn.belrilia.common.util.DateUtils.getThisYear() - 1)));
        if (vo.getLastYearLatestSelfJudge() != null) {
            vo.setLastYearLatestTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
        }
        // The return values of both masking calls are discarded, so only changes the utility makes
        // to the passed objects themselves reach the model.
        DesensitizationUtils.setDesensitizationFieldFromObject(vo.getSelfJudge());
        DesensitizationUtils.setDesensitizationFieldFromObject(vo.getLastTimeSelfJudge());
        model.addAttribute("record", vo);
        return "/views/classificationSelfAssessment/viewSelfJudgePage";
    }

    @ResponseBody
    @RequestMapping("/selfJudge/saveSelfJudgeStaffInfo")
    public ResponseData<String> saveSelfJudgeStaffInfo(CompanyHsePreventionControlSelfJudge selfJudge, Long reportId) {
        // Without an id, only a change self-assessment (selfFromYear 2 plus a reportId) is
        // created, and its new id is returned as text; any other request without an id gets fail.
        // With an id, the posted self-judge is updated as sent, and a non-empty phone number is
        // also copied, with the staff name, onto this year's report.
        ResponseData<String> responseData = null;
        if (selfJudge.getId() == null) {
            //自评表id为Null，则只有可能是变更自评（年份类型判断）
            if (Byte.valueOf("2").equals(selfJudge.getSelfFromYear()) && reportId != null) {
                //变更自评方法调用
                selfJudge = companyHsePreventionControlSelfJudgeService.addChangeTypeSelfJudge(selfJudge, reportId, UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
                responseData = new ResponseData(ResponseStateEnum.success);
                responseData.setResult("" + selfJudge.getId());
                return responseData;
            } else {
                responseData = new ResponseData(ResponseStateEnum.fail);
                return responseData;
            }
        } else {
            responseData = new ResponseData(ResponseStateEnum.success);
            // The success response is created before the update. If the update throws, the
            // exception propagates and this response is never returned.
            companyHsePreventionControlSelfJudgeService.update(selfJudge, UserUtils.getLoginStaffId());
            //更新自评风险报告中联系人等数据
            if (StringUtils.isNotEmpty(selfJudge.getPhoneNumber())) {
                SelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.addThisYearSelfInspectionRiskAssessmentReport(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
                reportInfo.setPhoneNumber(selfJudge.getPhoneNumber());
                reportInfo.setSelfStaffName(selfJudge.getSelfStaffName());
                selfInspectionRiskAssessmentReportInfoService.update(reportInfo);
            }
            return responseData;
        }
    }

    @ResponseBody
    @GetMapping("report/getSelfStaffInfo")
    public ResponseData getSelfStaffInfo(Long reportId) {
        // Foreign or unknown report ids get a fail response. Otherwise only the staff name and
        // phone number are returned, in a map.
        if (!isOwnReport(reportId)) {
            return new ResponseData(ResponseStateEnum.fail);
        }
        SelfInspectionRiskAssessmentReportInfo reportInfo = (SelfInspectionRiskAssessmentReportInfo) selfInspectionRiskAssessmentReportInfoService.getById(reportId);
        Map<String, Object> map = new HashMap<>();
        map.put("selfStaffName", reportInfo.getSelfStaffName());
        map.put("phoneNumber", reportInfo.getPhoneNumber());
        // Built with the no-argument constructor, so the response state is whatever that
        // constructor sets by default.
        ResponseData data = new ResponseData();
        data.setResult(map);
        return data;
    }

    @ResponseBody
    @RequestMapping("report/saveSelfReportStaffInfo")
    public ResponseData<String> saveSelfReportStaffInfo(SelfInspectionRiskAssessmentReportInfo reportInfo) {
        ResponseData<String> responseData = null;
        // A null id fails before any lookup; otherwise the ownership check guards the update.
        if (reportInfo.getId() == null || !isOwnReport(reportInfo.getId())) {
            responseData = new ResponseData(ResponseStateEnum.fail);
            return responseData;
        } else {
            responseData = new ResponseData(ResponseStateEnum.success);
            // Only the two contact fields are copied from the posted object onto the stored
            // report, so other posted fields cannot change the record.
            SelfInspectionRiskAssessmentReportInfo existing = (SelfInspectionRiskAssessmentReportInfo) selfInspectionRiskAssessmentReportInfoService.getById(reportInfo.getId());
            existing.setSelfStaffName(reportInfo.getSelfStaffName());
            existing.setPhoneNumber(reportInfo.getPhoneNumber());
            selfInspectionRiskAssessmentReportInfoService.update(existing, UserUtils.getLoginStaffId());
            // The same contact details are mirrored to this year's self-judge, created if missing,
            // so both records show the same contact.
            CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            selfJudge.setSelfStaffName(reportInfo.getSelfStaffName());
            selfJudge.setPhoneNumber(reportInfo.getPhoneNumber());
            companyHsePreventionControlSelfJudgeService.update(selfJudge);
            return responseData;
        }
    }

    /**
     * 履职自查表（原职业病防治自查表）提交时去确认信息的页面
     *
     * @param model
     * @param id    id
     * @return
     */
    @RequestMapping(value = "/selfJudge/summaryPage", method = RequestMethod.GET)
    public String summaryJudgePage(Model model, Long id) {
        // Confirmation page before a self-judge is submitted. It redirects to a read-only view
        // when the source or the record itself is submitted. Otherwise it chooses the workId
        // passed to the page.
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        model.addAttribute("record", vo);
        vo.setId(vo.getSelfJudge().getId());
        if (vo.getSelfJudge().getSourceId() != null) {
            //来源数据已提交，则查看来源数据
            CompanyHsePreventionControlSelfJudge source = (CompanyHsePreventionControlSelfJudge) companyHsePreventionControlSelfJudgeService.getById(vo.getSelfJudge().getSourceId());
            // A submitted source redirects to the source's id, not to the requested id.
            if (source.getStatus().byteValue() == 2 || source.getStatus().byteValue() == 4) {
                //已提交合格和不合格（状态）的自评数据，跳转至预览界面
                return "redirect:/base/classificationSelfAssessment/selfJudge/viewPage" + "?id=" + source.getId();
            }
        }
        // The record stays on the summary page only when its own status is neither 2 nor 4;
        // otherwise it redirects to its own view page.
        if ((vo.getSelfJudge().getStatus().byteValue() != 2) && (vo.getSelfJudge().getStatus().byteValue() != 4)) {
            model.addAttribute("selfCid", UserUtils.getLoginStaffCompanyId());
            // Choosing workId: when no operate log exists for id, the service's source data id is
            // used if one is found, else id itself; when a log exists, id is used. Example: no log
            // and source data id 42 gives workId 42; no log and nothing found gives workId equal
            // to id.
            Boolean flag = workOperateLogService.hasLog(id);
            if (!flag) {

                Long workId = companyHsePreventionControlSelfJudgeService.getSourceDataId(id,vo.getSelfJudge().getCid());
                if (Objects.nonNull(workId)) {
                    model.addAttribute("workId", workId);
                } else {
                    model.addAttribute("workId", id);
                }
            } else {
                model.addAttribute("workId", id);
            }
            return "base/selfjudge/v314/summaryJudgePage";
        } else {
            return "redirect:/base/classificationSelfAssessment/selfJudge/viewPage" + "?id=" + id;
        }
    }

    @ResponseBody
    @RequestMapping(value = "report/exportPdfById")
    public void exportPdfById(HttpServletResponse response, ModelMap m, Long reportId) throws Exception {
        // Report PDF export. It loads the Vo, prefixes the location detail with the area's full
        // name, groups the hazard statistics by factor type and computes a table row count. It
        // then fills the selfJudge/selfReport.html template, converts it to PDF and streams the
        // result.
        if (!isOwnReport(reportId)) {
            throw new RuntimeException("参数reportId错误");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "评估报告";
        fileName += dateFormat.format(new Date());
        fileName += ".pdf";
        response.setContentType("application/x-download");

        // The file name is re-encoded from its GBK bytes into an ISO-8859-1 string so its Chinese
        // characters pass through the raw header byte for byte.
        response.setHeader("Content-disposition", "attachment; filename=" + new String(fileName.getBytes("gbk"), "iso8859-1"));

        Map<String, Object> dataMap = new HashMap<String, Object>();
        SelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(reportId);
        //根据areaId获取areaDetail
        if (vo != null && vo.getReportInfo() != null && vo.getReportInfo().getLocationAddAreaId() != null) {
            AreaModel areaModel = sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId());
            if (areaModel != null) {
                // Example: full name AreaA and detail Road 1 give AreaARoad 1. Java string
                // concatenation turns a null detail into the text null.
                vo.getReportInfo().setLocationAddDetail(areaModel.getFullname() + vo.getReportInfo().getLocationAddDetail());
            }
        }
        if (vo != null && vo.getEvDataStatModels() != null) {
            // Collectors.toMap throws IllegalStateException if two stat models share a factor
            // type, so exactly one model per type is expected.
            vo.setEvDataStatModelsMap(vo.getEvDataStatModels().stream()
                    .collect(Collectors.toMap(EvDataStatModel::getFactorType, EvDataStatModel::getNums)));
        } else {
            // Without statistics, the five factor type keys are filled with empty lists, so each
            // category key exists even though it has no rows.
            vo.setEvDataStatModelsMap(new HashMap<>());
            vo.getEvDataStatModelsMap().put("粉尘", new ArrayList<>());
            vo.getEvDataStatModelsMap().put("化学因素", new ArrayList<>());
            vo.getEvDataStatModelsMap().put("物理因素", new ArrayList<>());
            vo.getEvDataStatModelsMap().put("放射因素", new ArrayList<>());
            vo.getEvDataStatModelsMap().put("生物因素", new ArrayList<>());
        }
        dataMap.put("record", vo);
        // harmsrowCount is the table's row count: each empty or null category counts one row,
        // other categories count their entries, and the total is raised to at least 5. Example:
        // dust with 3 entries, physical with 2, and three empty categories give 3 + 2 + 1 + 1 + 1
        // = 8; five empty categories give 5.
        int harmsrowCount = 0;
        for (String key : vo.getEvDataStatModelsMap().keySet()) {
            List<EvFactorTouchNum> list = vo.getEvDataStatModelsMap().get(key);
            if (list == null || list.size() == 0) {
                harmsrowCount++;
            } else {
                harmsrowCount = harmsrowCount + list.size();
            }
        }
        if (harmsrowCount < 5) {
            harmsrowCount = 5;
        }
        dataMap.put("harmsrowCount", Integer.valueOf(harmsrowCount));

        File file = null;
        File pdf = null;
        try {
            // Temporary files go to the working directory, named by user id and the current
            // millisecond. The html and pdf names may carry different timestamps because
            // currentTimeMillis is called twice.
            File f = new File("selfReport_" + UserUtils.getCurrentUserId() + "_" + System.currentTimeMillis() + ".html");
            pdf = new File("selfReport_" + UserUtils.getCurrentUserId() + "_" + System.currentTimeMillis() + ".pdf");
            // createDoc writes the filled template to f's absolute path; the File it returns is
            // the one the finally block deletes.
            file = Java2WordGeneratorTemp.createDoc(dataMap, "selfJudge/selfReport.html", f.getAbsolutePath());
            Map<String, String> params = new HashMap<>();
            //页尾边距
            params.put("--margin-bottom", "2.5mm");
            //两边边距
            params.put("--margin-left", "2.5mm");
            params.put("--margin-right", "2.5mm");
            //页眉边距
            params.put("--margin-top", "30mm");
            HtmlToPdf.html2PdfByParam(f.getAbsolutePath(), pdf.getAbsolutePath(), params);
            // FileCopyUtils.copy closes both the input and the response output stream when it
            // finishes, so the pdf file is no longer held open when the finally block deletes it.
            FileCopyUtils.copy(new FileInputStream(pdf), response.getOutputStream());
        } finally {
            // The temporary files are removed whether rendering and conversion succeed or throw;
            // the exists checks skip files that were never written.
            if (file != null && file.exists()) {
                file.delete();
            }
            if (pdf != null && pdf.exists()) {
                pdf.delete();
            }
        }
    }

    /**
     * 各条目对应清单展示页面
     *
     * @param model
     * @param id    id
     * @return
     */
    @RequestMapping(value = "/selfJudge/viewEveryTermPage", method = RequestMethod.GET)
    public String viewEveryTermPage(Model model, Long id) {
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        vo.setId(id);
        model.addAttribute("record", vo);
        //指定区县的企业显示系统数据
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
        if (("" + company.getAreaId()).startsWith("331082")) {
            model.addAttribute("isShowSysData", true);
        } else {
            model.addAttribute("isShowSysData", false);
        }
        return "base/selfjudge/v314/viewEveryTermPage";
    }

    @ResponseBody
    @RequestMapping(value = "selfJudge/exportJudgePdfById")
    public void exportJudgePdfById(HttpServletResponse response, ModelMap m, Long judgeId) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "用人单位职业卫生管理自查表";
        fileName += dateFormat.format(new Date());
        fileName += ".pdf";
        response.setContentType("application/x-download");

        response.setHeader("Content-disposition", "attachment; filename=" + new String(fileName.getBytes("gbk"), "iso8859-1"));

        Map<String, Object> dataMap = new HashMap<String, Object>();
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(judgeId);
        if (vo.getSelfJudge() != null && UserUtils.getCurrentCompany() != null) {
            // The company name on the printed form comes from the login company, not from the
            // stored self-judge.
            vo.getSelfJudge().setCompanyName(UserUtils.getCurrentCompany().getName());
        }
        vo.setLastYearLatestSelfJudge(companyHsePreventionControlSelfJudgeService.getLatestSelfJudgeByDateRange(UserUtils.getLoginStaffCompanyId(), cn.belrilia.common.util.DateUtils.getYearFirstDay(cn.belrilia.common.util.DateUtils.getThisYear() - 1), cn.belrilia.common.util.DateUtils.getYearLastDay(cn.belrilia.common.util.DateUtils.getThisYear() - 1)));
        if (vo.getLastYearLatestSelfJudge() != null) {
            vo.setLastYearLatestTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
        }
        if (vo.getTerms() != null && vo.getTerms().size() > 0) {
            // ableMissingTerms keeps checked terms with result 4, and rectifyTerms keeps checked
            // terms with result 2 or 3. Terms with a null result, or with checked null or false,
            // appear in neither list. Example: results 1, 2, 3 and 4, all checked, give one
            // missing term and two rectify terms.
            vo.setAbleMissingTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null && s.getCheckResult().byteValue() == 4 && s.getChecked() != null && s.getChecked()).collect(Collectors.toList()));
            vo.setRectifyTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null && (s.getCheckResult().byteValue() == 2 || s.getCheckResult().byteValue() == 3) && s.getChecked() != null && s.getChecked()).collect(Collectors.toList()));
        }
        dataMap.put("record", vo);
        File f = new File("selfJudge_" + UserUtils.getCurrentUserId() + "_" + System.currentTimeMillis() + ".html");
        File pdf = new File("selfJudge_" + UserUtils.getCurrentUserId() + "_" + System.currentTimeMillis() + ".pdf");
        File file = Java2WordGeneratorTemp.createDoc(dataMap, "selfJudge/selfJudge.html", f.getAbsolutePath());
        Map<String, String> params = new HashMap<>();
        // Landscape orientation is the only conversion option for this form.
        params.put("-O", "Landscape");
        try {
            // File sizes are logged before and after conversion. Any exception is logged with its
            // stack trace and rethrown to the caller.
            logger.info("生成的html文件：{}, 文件大小：{}", f.getAbsolutePath(), f.length());
            HtmlToPdf.html2PdfByParam(f.getAbsolutePath(), pdf.getAbsolutePath(), params);
            logger.info("生成的pdf文件：{}, 文件大小：{}", pdf.getAbsolutePath(), pdf.length());
            FileCopyUtils.copy(new FileInputStream(pdf), response.getOutputStream());
        } catch (Exception e) {
            logger.error("文件转换错误:", e);
            throw e;
        } finally {
            // Deletion runs whether or not conversion succeeded; File.delete returns false instead
            // of throwing when a file does not exist.
            if (file != null) {
                file.delete();
            }
            if (pdf != null) {
                pdf.delete();
            }
        }
    }

    /**
     * 保存或提交自评风险评估报告
     *
     * @param
     * @return
     */
    @ResponseBody
    @RequestMapping("report/saveSelfReportSubmit")
    @Log(type = 21, title = "用人单位职业病危害综合风险评估报告列表修改")
    @RepeatUrlFormData
    public ResponseData<String> saveSelfReportSubmit(SelfInspectionRiskAssessmentReportForm form, HttpServletRequest request) {
        ResponseData<String> responseData = new ResponseData<>();
        // Status 2 marks a submit rather than a draft save. A submit stamps the report date and
        // the operator and company names before saving, and triggers a company grade refresh
        // afterwards.
        if ((form.getInfo().getStatus() != null) && (form.getInfo().getStatus().byteValue() == 2)) {
            //状态为2，则是提交按钮，提交按钮则自动增加提交时间
            form.getInfo().setReportDate(new Date());
            form.setOperaterName(UserUtils.getLoginStaffName());
            form.setCompanyName(UserUtils.getCurrentCompany().getName());
        }
        // sourceId is taken from the stored record, not from the form. A submitted source (status
        // 2 or 4) blocks saving and returns result -1 with a message, while the response state
        // stays at its default.
        SelfInspectionRiskAssessmentReportInfo data = (SelfInspectionRiskAssessmentReportInfo) selfInspectionRiskAssessmentReportInfoService.getById(form.getInfo().getId());
        Long sourceId = data.getSourceId();
        if (sourceId != null) {
            //来源数据已提交，则不保存此数据
            SelfInspectionRiskAssessmentReportInfo source = (SelfInspectionRiskAssessmentReportInfo) selfInspectionRiskAssessmentReportInfoService.getById(sourceId);
            if (source.getStatus().byteValue() == 2 || source.getStatus().byteValue() == 4) {
                responseData.setResult("-1");
                responseData.setContent("用人单位职业病危害综合风险评估报告已提交，请勿重复提交数据");
                return responseData;
            }
        }
        //确认所填写地址是企业下地址，如不是以企业级别对应
        AreaModel areaModel = sysAreaProvideService.getAreaById(form.getInfo().getLocationAddAreaId());
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
        if (company != null && company.getAreaLevel() != null) {
            if (areaModel != null) {
                if (company.getAreaLevel().intValue() == 4) {
                    form.getInfo().setLocationAddAreaId(company.getAreaDetailId());
                }
                if (areaModel.getLevel().intValue() < company.getAreaLevel().intValue()) {
                    //填写地址低于企业地址，则以企业地址为准
                    form.getInfo().setLocationAddAreaId(company.getAreaDetailId());
                }
            } else {
                form.getInfo().setLocationAddAreaId(company.getAreaDetailId());
            }
        }
        //保存数据，并更新自评
        selfInspectionRiskAssessmentReportInfoService.saveSelfReportSubmit(form, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        logger.info("企业端提交评估报告信息：{}", UserUtils.getLoginStaffCompanyId());
        if ((form.getInfo().getStatus() != null) && (form.getInfo().getStatus().byteValue() == 2)) {
            //提交按钮，则刷新企业等级
            companyGradeV3RefreshService.refreshCompanyGradeByCid(UserUtils.getLoginStaffCompanyId(), CompanyGradeEventSource.SELFCHECK);
        }
        // The success path returns the default ResponseData, with no state or result set
        // explicitly.
        return responseData;
    }

    @ResponseBody
    @RequestMapping("report/deleteSelfReport")
    public ResponseData<String> deleteSelfReport(Long id) {
        ResponseData<String> responseData = new ResponseData<>();
        // The id goes straight to the service together with the login staff id; the default
        // response is returned unless the service throws.
        selfInspectionRiskAssessmentReportInfoService.deleteReport(id, UserUtils.getLoginStaffId());
        return responseData;
    }

    @ResponseBody
    @RequestMapping("selfJudge/deleteSelfJudge")
    public ResponseData<String> deleteSelfJudge(Long id) {
        ResponseData<String> responseData = new ResponseData<>();
        // Same pattern as report deletion: the id is passed with the login staff id and the
        // default response is returned unless the call throws.
        companyHsePreventionControlSelfJudgeService.deleteSelfJudge(id, UserUtils.getLoginStaffId());
        return responseData;
    }

    @ResponseBody
    @RequestMapping("report/saveSelfReportChangeReason")
    public ResponseData<String> saveSelfReportChangeReason(SelfInspectionRiskAssessmentReportInfo reportInfo) {
        ResponseData<String> responseData = null;
        // A null id fails immediately. Otherwise the service returns a report, and its id, not
        // necessarily the posted one, is sent back as text.
        if (reportInfo.getId() == null) {
            //自评风险报告id为Null，不能进行变更自评
            responseData = new ResponseData(ResponseStateEnum.fail);
            return responseData;
        } else {
            responseData = new ResponseData(ResponseStateEnum.success);
            SelfInspectionRiskAssessmentReportInfo reportInfoNew = selfInspectionRiskAssessmentReportInfoService.saveSelfReportChangeReason(reportInfo, UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            responseData.setResult("" + reportInfoNew.getId());
            return responseData;
        }
    }

    @RequestMapping(value = "selfJudge/editJudgeItemsBySelfId", method = RequestMethod.GET)
    public String editJudgeItemsBySelfId(Model model, Long id, Byte type, Byte fromPage) {
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        model.addAttribute("vo", vo);
        if (vo != null && vo.getTerms() != null) {
            // With existing terms, type 1 keeps checked terms with result 4, type 2 keeps checked
            // terms with result 2 or 3, and any other type keeps all terms. type must not be null
            // on this path, because byteValue is called on it.
            if (type.byteValue() == 1) {
                vo.setTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null && s.getCheckResult().byteValue() == 4 && s.getChecked() != null && s.getChecked()).collect(Collectors.toList()));
            } else if (type.byteValue() == 2) {
                vo.setTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null && (s.getCheckResult().byteValue() == 2 || s.getCheckResult().byteValue() == 3) && s.getChecked() != null && s.getChecked()).collect(Collectors.toList()));
            }
        }
        if (vo.getSelfJudge() != null && (vo.getTerms() != null && vo.getTerms().size() > 0)) {
            // Term names depend on the headcount field: a value equal to Integer 2 selects flag 0,
            // and anything else, including null, selects flag 1.
            Integer flag = Integer.valueOf(2).equals(vo.getSelfJudge().getStaffCountIsGtHundred()) ? 0 : 1;
            vo.getTerms().forEach(s -> {
                // Makes one service call per term. The term number is turned into an Integer by
                // way of a String, and a term without a matching SelfInspectionTerm gets a null
                // name.
                SelfInspectionTerm term = selfInspectionTermService.getByTermNoAndFlag(Integer.valueOf("" + s.getTermNo()), flag);
                s.setTermName(term != null ? term.getTermName() : null);
            });
        }
        model.addAttribute("type", type);
        model.addAttribute("fromPage", fromPage);
        return "base/selfjudge/v314/editSituationPage";
    }

    /**
     * 查询条目6问题结果
     *
     * @param selfId
     */
    @ResponseBody
    @RequestMapping("selfJudge/selfCheckSixResult")
    public ResponseData<Integer> selfCheckSixResult(Long selfId) {
        ResponseData<Integer> responseData = null;
        if (selfId == null) {
            responseData = new ResponseData(ResponseStateEnum.fail);
            return responseData;
        }
        //条目结果
        Integer needCheckFlag = null;
        // The item 6 evaluation is chosen by the self-judge's state. Status 3 uses the first
        // linked report's exposure report. A change self-judge (selfFromYear 2) uses the first
        // change-type report: its own exposure report, unless its change reason contains 1, in
        // which case the latest evaluation needing declaration is used. Every other case,
        // including an unknown selfId, uses that latest evaluation. needCheckFlag stays null when
        // nothing is found, and the response is still success.
        CompanyHsePreventionControlSelfJudge selfJudge = (CompanyHsePreventionControlSelfJudge) companyHsePreventionControlSelfJudgeService.getById(selfId);
        if (selfJudge != null && Byte.valueOf("3").equals(selfJudge.getStatus())) {
            //状态为3的自评数据，取第一条关联评估的风险报告信息
            List<SelfInspectionRiskAssessmentReportInfo> reportInfos = selfInspectionRiskAssessmentReportInfoService.getAllHasExposeIdByCidAndSelfId(UserUtils.getLoginStaffCompanyId(), selfId);
            if (reportInfos != null && reportInfos.size() > 0) {
                SelfInspectionRiskAssessmentReportInfo reportInfo = reportInfos.get(0);
                needCheckFlag = riskExposeEvaluateDataService.selfCheckSixResult(reportInfo.getExposureReportId());
            }
        } else if (selfJudge != null && Byte.valueOf("2").equals(selfJudge.getSelfFromYear())) {
            //变更的自评数据，采用变更类型的风险报告信息确认
            List<SelfInspectionRiskAssessmentReportInfo> reportInfos = selfInspectionRiskAssessmentReportInfoService.getAllHasExposeIdAndChangeTypeByCidAndSelfId(UserUtils.getLoginStaffCompanyId(), selfId);
            if (reportInfos != null && reportInfos.size() > 0) {
                SelfInspectionRiskAssessmentReportInfo reportInfo = reportInfos.get(0);
                //判断是否为评估报告变更
                if (!reportInfo.getChangeReason().contains("1")) {
                    //不是，按报告关联的评估判断
                    if (reportInfo.getExposureReportId() != null) {
                        needCheckFlag = riskExposeEvaluateDataService.selfCheckSixResult(reportInfo.getExposureReportId());
                    }
                } else {
                    //是，变更原因包含评估报告变更，判断最近一次需要申报的评估
                    RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(UserUtils.getLoginStaffCompanyId());
                    if (riskExposeEvaluate != null) {
                        needCheckFlag = riskExposeEvaluateDataService.selfCheckSixResult(riskExposeEvaluate.getId());
                    }
                }
            }
        } else {
            //其他情况，判断最近一次需要申报的评估
            RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(UserUtils.getLoginStaffCompanyId());
            if (riskExposeEvaluate != null) {
                needCheckFlag = riskExposeEvaluateDataService.selfCheckSixResult(riskExposeEvaluate.getId());
            }
        }
        responseData = new ResponseData(ResponseStateEnum.success);
        responseData.setResult(needCheckFlag);
        return responseData;
    }

    /**
     * 通过自评ID查询自评实体
     *
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping("selfJudge/getSelfJudgeById")
    public CompanyHsePreventionControlSelfJudge getSelfJudgeById(Long id) {
        // Returns the service's entity directly as the JSON body, without desensitization.
        return (CompanyHsePreventionControlSelfJudge) companyHsePreventionControlSelfJudgeService.getById(id);
    }

    /**
     * 查询自评是否存在未核查项目
     *
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping("selfJudge/isHasNoCheckItem")
    public boolean isHasNoCheckItem(Long id) {
        // Delegates to the V308 term service for the given self-judge id and returns its boolean
        // as the body.
        return occupationalSelfJudgeTermV308Service.isHasNoCheckItem(id);
    }

    /**
     * 通过自评报告ID查询自评报告实体
     *
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping("report/getReportInfoById")
    public SelfInspectionRiskAssessmentReportInfo getReportInfoById(Long id) {
        // Ids that fail the ownership check get null instead of an error.
        if (!isOwnReport(id)) {
            return null;
        }
        return (SelfInspectionRiskAssessmentReportInfo) selfInspectionRiskAssessmentReportInfoService.getById(id);
    }

    private boolean isOwnReport(Long reportId) {
        // Ownership check shared by the report endpoints. It loads the full V314 Vo and compares
        // its cid with the login company using Objects.equals, so a null id, an unknown report or
        // another company's report gives false. Callers often load the same Vo again after this
        // check.
        SelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(reportId);
        return vo != null && Objects.equals(vo.getCid(), UserUtils.getLoginStaffCompanyId());
    }

    /**
     * 通过自评报告ID查询自评报告Vo
     *
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping("report/getReportInfoVoById")
    public SelfInspectionRiskAssessmentReportV314Vo getReportInfoVoById(Long id) {
        if (!isOwnReport(id)) {
            return null;
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        SelfInspectionRiskAssessmentReportV314Vo vo = new SelfInspectionRiskAssessmentReportV314Vo();
        vo.setReportInfo((SelfInspectionRiskAssessmentReportInfo) selfInspectionRiskAssessmentReportInfoService.getById(id));
        // Only change reports (reportFromYear 2) get related data. A change reason containing 2,
        // with a selfReportId, attaches that self-judge, plus an evaluation when the reason also
        // contains 1. A reason containing 1 but not 2, or 2 without a selfReportId, attaches only
        // the evaluation. The evaluation is the linked exposure report when set, otherwise the
        // company's latest one needing declaration, and it stays unset if none exists. All other
        // reports return just reportInfo.
        if (Byte.valueOf("2").equals(vo.getReportInfo().getReportFromYear())) {
            if (vo.getReportInfo().getChangeReason().contains("2") && vo.getReportInfo().getSelfReportId() != null) {
                vo.setSelfJudge((CompanyHsePreventionControlSelfJudge) companyHsePreventionControlSelfJudgeService.getById(vo.getReportInfo().getSelfReportId()));
                if (vo.getReportInfo().getChangeReason().contains("1")) {
                    if (vo.getReportInfo().getExposureReportId() != null) {
                        vo.setRiskExposeEvaluate((RiskExposeEvaluate) riskExposeEvaluateService.getById(vo.getReportInfo().getExposureReportId()));
                    } else {
                        RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(cid);
                        if (riskExposeEvaluate != null) {
                            vo.setRiskExposeEvaluate(riskExposeEvaluate);
                        }
                    }
                }
            } else if (vo.getReportInfo().getChangeReason().contains("1")) {
                if (vo.getReportInfo().getExposureReportId() != null) {
                    vo.setRiskExposeEvaluate((RiskExposeEvaluate) riskExposeEvaluateService.getById(vo.getReportInfo().getExposureReportId()));
                } else {
                    RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(cid);
                    if (riskExposeEvaluate != null) {
                        vo.setRiskExposeEvaluate(riskExposeEvaluate);
                    }
                }
            }
        }
        return vo;
    }

    /**
     * 根据行业id判断是否叶子节点
     *
     * @param id 行业id
     * @return
     */
    @ResponseBody
    @RequestMapping("report/isIndustryClassificationLeafById")
    public boolean isIndustryClassificationLeafById(Long id) {
        IndustryModel industryClassification = industryProvideService.getIndustryById(id);
        // isLeaf equal to 1 means leaf; a null value or any other number gives false.
        return industryClassification.getIsLeaf() == null ? false : (industryClassification.getIsLeaf().intValue() == 1 ? true : false);
    }

    /**
     * 查询条目10问题结果
     *
     * @param selfId
     */
    @ResponseBody
    @RequestMapping("selfJudge/selfCheckTenResult")
    public ResponseData<Boolean> selfCheckTenResult(Long selfId) {
        ResponseData<Boolean> responseData = null;
        if (selfId == null) {
            responseData = new ResponseData(ResponseStateEnum.fail);
            return responseData;
        }
        //条目结果
        Boolean isOVer = false;
        // Chooses the evaluation exactly as the item 6 check does, but asks whether it is over
        // quota. isOVer starts as false, so when no evaluation is found the result is false rather
        // than null.
        CompanyHsePreventionControlSelfJudge selfJudge = (CompanyHsePreventionControlSelfJudge) companyHsePreventionControlSelfJudgeService.getById(selfId);
        if (selfJudge != null && Byte.valueOf("3").equals(selfJudge.getStatus())) {
            //状态为3的自评数据，取第一条关联评估的风险报告信息
            List<SelfInspectionRiskAssessmentReportInfo> reportInfos = selfInspectionRiskAssessmentReportInfoService.getAllHasExposeIdByCidAndSelfId(UserUtils.getLoginStaffCompanyId(), selfId);
            if (reportInfos != null && reportInfos.size() > 0) {
                SelfInspectionRiskAssessmentReportInfo reportInfo = reportInfos.get(0);
                isOVer = riskExposeEvaluateDataService.isOverQuotaByEvId(reportInfo.getExposureReportId());
            }
        } else if (selfJudge != null && Byte.valueOf("2").equals(selfJudge.getSelfFromYear())) {
            //变更的自评数据，采用变更类型的风险报告信息确认
            List<SelfInspectionRiskAssessmentReportInfo> reportInfos = selfInspectionRiskAssessmentReportInfoService.getAllHasExposeIdAndChangeTypeByCidAndSelfId(UserUtils.getLoginStaffCompanyId(), selfId);
            if (reportInfos != null && reportInfos.size() > 0) {
                SelfInspectionRiskAssessmentReportInfo reportInfo = reportInfos.get(0);
                //判断是否为评估报告变更
                if (!reportInfo.getChangeReason().contains("1")) {
                    //不是，按报告关联的评估判断
                    if (reportInfo.getExposureReportId() != null) {
                        isOVer = riskExposeEvaluateDataService.isOverQuotaByEvId(reportInfo.getExposureReportId());
                    }
                } else {
                    //是，变更原因包含评估报告变更，判断最近一次需要申报的评估
                    RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(UserUtils.getLoginStaffCompanyId());
                    if (riskExposeEvaluate != null) {
                        isOVer = riskExposeEvaluateDataService.isOverQuotaByEvId(riskExposeEvaluate.getId());
                    }
                }
            }
        } else {
            //其他情况，判断最近一次需要申报的评估
            RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(UserUtils.getLoginStaffCompanyId());
            if (riskExposeEvaluate != null) {
                isOVer = riskExposeEvaluateDataService.isOverQuotaByEvId(riskExposeEvaluate.getId());
            }
        }
        responseData = new ResponseData(ResponseStateEnum.success);
        responseData.setResult(isOVer);
        return responseData;
    }

    /**
     * 验证评估报告检测点是否填写完成
     *
     * @param riskId
     */
    @ResponseBody
    @RequestMapping("report/isFangSheRiskInfoComplete")
    public Integer isFangSheRiskInfoComplete(Long riskId) {
        // The check runs for the given risk evaluation and the login company; the service's
        // Integer is returned unchanged as the body.
        return riskExposeEvaluateService.getIsFangSheRiskInfoComplete(riskId, UserUtils.getLoginStaffCompanyId());
    }
}
