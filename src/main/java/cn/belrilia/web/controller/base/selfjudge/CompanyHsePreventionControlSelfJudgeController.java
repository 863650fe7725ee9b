/*
 * Serves the web pages and AJAX endpoints for a company's occupational-health self-check records.
 * These cover grid-backed list pages, update, view and summary pages, per-item reference-data
 * pages, and the save and submit endpoints. Each handler reads the logged-in staff and company
 * from UserUtils and passes them to remote Dubbo services, which load and store the records; the
 * controller's fields hold only injected services. The update, summary, view and item-editing
 * pages first run isOwnSelfJudge against the login company, then load the record's view object,
 * and several pick a template by its staffCountIsGtHundred value. The submit handler checks items
 * 6 and 10 against the exposure evaluation result before saving, then updates this year's
 * risk-assessment report and, for status 2, refreshes the company grade.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationRiskAssessmentInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The request prefix comes from the adminPath Spring property placeholder, so every path below is
 * relative to whatever that property resolves to.
 */
@Controller
@RequestMapping("${adminPath}/base/companyHsePreventionControlSelfJudge")
public class CompanyHsePreventionControlSelfJudgeController extends ControllerSupport {

    /**
     * Most collaborators are Dubbo remote references, so each call below crosses the network and
     * can fail with an RPC exception that this controller does not catch.
     */
    @DubboReference
    private ICompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;

    @DubboReference
    private IOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;

    @DubboReference
    private ISelfInspectionTermService selfInspectionTermService;

    @DubboReference
    private IJudgeEhsClassificationService judgeEhsService;

    @DubboReference
    private ILiteArchiveService liteArchiveService;

    /**
     * This reference is pinned to service version 1.0.0, so only a provider exported under that
     * version is bound; the other references use Dubbo's default matching.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;

    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    @DubboReference
    private IDeclareBaseService declareBaseService;

    @DubboReference
    IMsEmergencyPlanService msEmergencyServiceImpl;

    @DubboReference
    ICheckPlanService checkPlanService;

    @DubboReference
    ITrainPlanService trainPlanService;

    @DubboReference
    private ICertificateStaffService certificateStaffService;

    @DubboReference
    private ICompanyHseInvestigationRiskAssessmentInfoService companyHseInvestigationRiskAssessmentInfoService;

    /**
     * Dubbo timeouts are in milliseconds, so this reference and the one below allow 60 seconds per
     * call instead of the default; the submit handler uses the second one for the over-quota
     * check.
     */
    @DubboReference(timeout = 60000)
    IRiskExposeEvaluateDataService evaluateDataService;

    @DubboReference(timeout = 60000)
    private IRiskExposeEvaluateDataService riskExposeEvaluateDataService;

    @DubboReference
    private ICompanyGradeV3RefreshService companyGradeV3RefreshService;

    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;

    @DubboReference
    private IWandaDeclareService declareService;

    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    /**
     * A local Spring bean rather than a remote reference; keyFactoryData delegates to it.
     */
    @Autowired
    FunctionInterfaceStrategy functionInterfaceStrategy;


    /**
     * Returns only the template name; nothing is added to the model, since the grid loads its rows
     * from listPageData afterwards.
     */
    @RequestMapping(value = "/listPage", method = RequestMethod.GET)
    public String index(Model model) {
        return "base/selfjudge/v313/listPage";
    }

    @ResponseBody
    @RequestMapping("/listPageData")
    public JqGridData<CompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam jqGridParam) {
        // The company id is always overwritten with the login company, so whatever cid the client
        // sends is ignored and the grid shows only the caller's own records.
        jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CompanyHsePreventionControlSelfJudgeVo> pageInfo = companyHsePreventionControlSelfJudgeService.listPageData(jqGridParam);
        return new JqGridData<>(pageInfo, jqGridParam);
    }

    @RequestMapping(value = "/addPage", method = RequestMethod.GET)
    public String addPage(Model model) {
        return "base/selfjudge/v313/addPage";
    }

    /**
     * Records that belong to another company, or that cannot be loaded, are rejected with a
     * RuntimeException before anything is read into the model.
     */
    @RequestMapping(value = "/updatePage", method = RequestMethod.GET)
    public String updatePage(Model model, Long id) {
        if (!isOwnSelfJudge(id)) {
            throw new RuntimeException("参数id错误");
        }
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        // The model keeps a reference to vo, so setting its id on the following lines still
        // reaches the template even though it happens after addAttribute.
        model.addAttribute("record", vo);
        // The template depends on staffCountIsGtHundred: 1 gives updatePage, 2 gives
        // updateFullPage, and any other value returns an empty view name.
        if (vo.getSelfJudge().getStaffCountIsGtHundred() == 1) {
            vo.setId(vo.getSelfJudge().getId());
            return "base/selfjudge/v313/updatePage";
        } else if (vo.getSelfJudge().getStaffCountIsGtHundred() == 2) {
            vo.setId(vo.getSelfJudge().getId());
            return "base/selfjudge/v313/updateFullPage";
        } else {
            return "";
        }
    }


    /**
     * Same ownership check and template choice as updatePage, but it picks the summary-report
     * templates.
     */
    @RequestMapping(value = "/summaryReportPage", method = RequestMethod.GET)
    public String summaryReportPage(Model model, Long id) {
        if (!isOwnSelfJudge(id)) {
            throw new RuntimeException("参数id错误");
        }
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        model.addAttribute("record", vo);
        if (vo.getSelfJudge().getStaffCountIsGtHundred() == 1) {
            vo.setId(vo.getSelfJudge().getId());
            return "base/selfjudge/v313/summaryReportPage";
        } else if (vo.getSelfJudge().getStaffCountIsGtHundred() == 2) {
            vo.setId(vo.getSelfJudge().getId());
            return "base/selfjudge/v313/summaryReportFullPage";
        } else {
            return "";
        }
    }


    /**
     * Submits a self-check form through a fixed sequence. It rejects a resubmission, stamps the
     * report fields for status 2, and when submitTotal is "1" it also checks items 6 and 10 and
     * writes the phone and staff name into this year's report. It then saves, refreshes the grade
     * for status 2, and maps the save result to success or fail.
     */
    @Log(type = 21, title = "自查修改提交", noSaveWhere = "].isNeeUpdate\":[\"true\"]")
    @ResponseBody
    @RequestMapping("/savePreventionControlSelfJudgeSubmit")
    @RepeatUrlFormData
    public ResponseData<String> savePreventionControlSelfJudgeSubmit(CompanyHsePreventionControlSelfJudgeForm form) {
        ResponseData<String> responseData = null;
        // The stored record is loaded by the form's id; its sourceId and stored status drive the
        // checks below, not the values posted in the form.
        CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(form.getSelfJudge().getId());
        // When the record was derived from another one, any source status other than 3 ends the
        // call here, with a success state but result "-1" and a message saying the self-check was
        // already submitted.
        if (selfJudge.getSourceId() != null) {
            CompanyHsePreventionControlSelfJudge source = companyHsePreventionControlSelfJudgeService.getById(selfJudge.getSourceId());
            if (source.getStatus() != 3) {
                responseData = new ResponseData<>();
                responseData.setResult("-1");
                responseData.setContent("该自查已经提交，请勿重复提交");
                responseData.setState(ResponseStateEnum.success);
                return responseData;
            }
        }
        // Status 2 is the submitting state: the report date is set to now, and the operator and
        // company names are taken from the session, so the client cannot supply them.
        if (form.getSelfJudge().getStatus() != null && form.getSelfJudge().getStatus() == 2) {
            form.getSelfJudge().setReportDate(new Date());
            form.setOperaterName(UserUtils.getLoginStaffName());
            form.setCompanyName(UserUtils.getCurrentCompany().getName());
        }

        // Only a full submit, with submitTotal equal to "1", runs the item 6 and item 10
        // consistency check and the report update; other submits go straight to the save.
        if ("1".equals(form.getSubmitTotal())) {
            //获取自检项，主要是获取第6和第10自检项的检查结果
            List<OccupationalSelfJudgeTermV308> list = occupationalSelfJudgeTermV308Service.getListBySelfId(selfJudge.getId());
            //通过自检项id获取暴露评估报告id
            Long ExposureReportId = companyHseInvestigationRiskAssessmentInfoService.getExposureReportIdByselfJudgeId(selfJudge.getId());
            // Without an exposure evaluation report id the consistency check is skipped entirely,
            // but the report update below still runs.
            if (ExposureReportId != null) {
                boolean flag = false;
                // flag is true when the evaluation has over-quota results. list.get(5) and
                // list.get(9) are the zero-based positions of items 6 and 10.
                flag = riskExposeEvaluateDataService.isOverQuotaByEvId(ExposureReportId);
                //检测结果没有超标，但第6项未选“符合”或第10项未选“合理缺项”时提示
                if (!flag && selfJudge.getStatus() == 3 && (1 != list.get(5).getCheckResult() || 4 != list.get(9).getCheckResult())) {
                    // Both items wrong gives the combined message; the next two branches cover
                    // only one wrong item each.
                    if (1 != list.get(5).getCheckResult() && 4 != list.get(9).getCheckResult()) {
                        return new ResponseData<>(ResponseStateEnum.fail, "检测结果无超标，第6项自查结果应选择“符合”，第10项自查结果应选择“合理缺项”");
                    } else if (1 != list.get(5).getCheckResult()) {
                        return new ResponseData<>(ResponseStateEnum.fail, "检测结果无超标，第6项自查结果应选择“符合”");
                    } else {
                        return new ResponseData<>(ResponseStateEnum.fail, "检测结果无超标，第10项自查结果应选择“合理缺项”");
                    }
                } else if (flag && selfJudge.getStatus() == 3 && (1 == list.get(5).getCheckResult() || 4 == list.get(9).getCheckResult())) {
                    //检测结果存在超标，但第6项选了“符合”或第10项选了“合理缺项”时提示
                    if (1 == list.get(5).getCheckResult() && 4 == list.get(9).getCheckResult()) {
                        // Over-quota case with both forbidden choices made, meaning result 1 on
                        // item 6 and 4 on item 10; the following branches cover each item alone.
                        return new ResponseData<>(ResponseStateEnum.fail, "检测结果存在超标，第6项自查结果不可选择“符合”，" + " 第10项自查结果不可选择“合理缺项”");
                    } else if (1 == list.get(5).getCheckResult()) {
                        //两项都选的情况已在上面判断，这里只判断仅一项的情况
                        return new ResponseData<>(ResponseStateEnum.fail, "检测结果存在超标，第6项自查结果不可选择“符合”");
                    } else {
                        // Reached only when item 10 alone has result 4 while the exposure
                        // evaluation is over quota.
                        return new ResponseData<>(ResponseStateEnum.fail, "检测结果存在超标，第10项自查结果不可选择“合理缺项”");
                    }
                }
            }
            //自查项确定后，开始添加或者修改本年度的风险评估报告表
            SelfInspectionRiskAssessmentReportInfo reportInfo = this.selfInspectionRiskAssessmentReportInfoService.addThisYearSelfInspectionRiskAssessmentReport(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            //将手机号和自查人员写入本年度的风险评估报告
            reportInfo.setPhoneNumber(form.getSelfJudge().getPhoneNumber());
            // The phone number and self-check staff name come from the posted form, not from the
            // stored record.
            reportInfo.setSelfStaffName(form.getSelfJudge().getSelfStaffName());
            // This update runs only after the consistency check has passed, so a rejected
            // submission never changes the report.
            selfInspectionRiskAssessmentReportInfoService.update(reportInfo);
        }
        // The service saves for the login staff and company; a return value of 1 means success,
        // and any other value is reported as fail.
        int state = companyHsePreventionControlSelfJudgeService.savePreventionControlSelfJudgeSubmit(form, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        logger.info("form.getSelfJudge().getStatus()= {}", form.getSelfJudge().getStatus());
        if (form.getSelfJudge().getStatus() != null && form.getSelfJudge().getStatus() == 2) {
            // The grade refresh runs after the save call and only when the form's status is 2,
            // tagged with the SELFCHECK event source.
            companyGradeV3RefreshService.refreshCompanyGradeByCid(UserUtils.getLoginStaffCompanyId(), CompanyGradeEventSource.SELFCHECK);
        }
        String content = "";
        // The content text only labels the response: "新增操作" (add) when the form carries no id,
        // "编辑操作" (edit) otherwise.
        if (form.getSelfJudge().getId() == null) {
            content = "新增操作";
        } else {
            content = "编辑操作";
        }

        if (state == 1) {
            responseData = new ResponseData<String>(ResponseStateEnum.success, content);
        } else {
            responseData = new ResponseData<String>(ResponseStateEnum.fail, content);
        }
        return responseData;
    }

    @ResponseBody
    @RequestMapping("/deleteInfo")
    public ResponseData<String> deleteReport(Long id) {
        ResponseData<String> responseData = new ResponseData<String>();
        // Deletion is delegated with the login staff id. The response is default-constructed, so
        // its state is whatever ResponseData's no-argument constructor sets.
        companyHsePreventionControlSelfJudgeService.deleteSelfJudge(id, UserUtils.getLoginStaffId());
        return responseData;
    }

    /**
     * Shows a record's items for editing, optionally filtered by type, with item names reloaded
     * from the term definitions. fromPage is only passed through to the template.
     */
    @RequestMapping(value = "/editJudgeItemsBySelfId", method = RequestMethod.GET)
    public String editJudgeItemsBySelfId(Model model, Long id, Byte type, Byte fromPage) {
        if (!isOwnSelfJudge(id)) {
            throw new RuntimeException("参数id错误");
        }

        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        // vo goes into the model before filtering; because the filtered list is set back onto the
        // same object, the template sees the filtered items.
        model.addAttribute("vo", vo);
        //按type筛选自查结果
        if (vo != null && vo.getTerms() != null) {
            // type 1 keeps only items with check result 4; type 2 keeps results 2 or 3; items with
            // a null result are dropped in both cases. Other types leave the list as loaded.
            if (type == 1) {
                vo.setTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null && s.getCheckResult() == 4).collect(Collectors.toList()));
            } else if (type == 2) {
                vo.setTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null && (s.getCheckResult() == 2 || s.getCheckResult() == 3)).collect(Collectors.toList()));
            }
        }

        //重新设置自检项名称
        if (vo.getSelfJudge() != null && vo.getTerms() != null && vo.getTerms().size() > 0) {
            // The definition set depends on staffCountIsGtHundred: 2 gives flag 0, and 1, null or
            // any other value gives flag 1. Each item's termNo is converted to an Integer through
            // its string form before the lookup.
            Integer flag = Integer.valueOf(2).equals(vo.getSelfJudge().getStaffCountIsGtHundred()) ? 0 : 1;
            vo.getTerms().forEach(s -> {
                SelfInspectionTerm term = selfInspectionTermService.getByTermNoAndFlag(Integer.valueOf(s.getTermNo() + ""), flag);
                // An item whose number has no definition for that flag gets a null name rather
                // than keeping its stored one.
                s.setTermName(term != null ? term.getTermName() : null);
            });
        }

        model.addAttribute("type", type);
        model.addAttribute("fromPage", fromPage);
        return "base/selfjudge/v313/editSituationPage";
    }

    @ResponseBody
    @RequestMapping("/addNotIsValidData")
    public ResponseData<Long> addNotIsValidData(CompanyHsePreventionControlSelfJudge selfJudge) {
        ResponseData<Long> responseData = new ResponseData<Long>();
        // The service returns the stored record, and only its generated id is sent back to the
        // client as the result.
        selfJudge = companyHsePreventionControlSelfJudgeService.addNotIsValid(selfJudge, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        responseData.setResult(selfJudge.getId());
        return responseData;
    }

    @RequestMapping(value = "/viewPage", method = RequestMethod.GET)
    public String viewPage(Model model, Long id) {
        if (!isOwnSelfJudge(id)) {
            throw new RuntimeException("参数id错误");
        }
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        //获取去年最新的一条自查项
        vo.setLastYearLatestSelfJudge(companyHsePreventionControlSelfJudgeService.getLatestSelfJudgeByDateRange(UserUtils.getLoginStaffCompanyId(), DateUtils.getYearFirstDay(DateUtils.getThisYear() - 1), DateUtils.getYearLastDay(DateUtils.getThisYear() - 1)));
        if (vo.getLastYearLatestSelfJudge() != null) {
            // Last year's items are loaded only when such a record exists; otherwise
            // lastYearLatestTerms stays as getVoById left it.
            vo.setLastYearLatestTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
        }
        model.addAttribute("record", vo);
        // Unlike the update pages, any value other than 1 falls through to viewFullPage, never to
        // an empty view name.
        if (vo.getSelfJudge().getStaffCountIsGtHundred() == 1) {
            return "base/selfjudge/v313/viewPage";
        } else {
            return "base/selfjudge/v313/viewFullPage";
        }

    }

    /**
     * 某项自检目前的数据情况
     *
     * @param termNo
     * @return
     */
    @GetMapping("keyFactoryData")
    @ResponseBody
    public ResponseData keyFactoryData(Long termNo) {
        // The parameter is built from the login company only; termNo picks the strategy inside
        // functionInterfaceStrategy, and its ResponseData is returned unchanged as JSON.
        KeyFactoryParam param = new KeyFactoryParam(UserUtils.getLoginStaffCompanyId());
        return functionInterfaceStrategy.doOperation(param, termNo);
    }


    /**
     * Builds the reference data for one item number, plus a termNIsRight flag for most items, for
     * the company of the logged-in staff. Items 1–12 and 15–22 have templates; any other number,
     * such as 13 or 14, returns an empty view name.
     */
    @RequestMapping(value = "/sysReferenceData", method = RequestMethod.GET)
    public String sysReferenceData(Long termNo, Long selfId, Model model) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company record is loaded for every item number, even those whose template needs
        // nothing else.
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
        model.addAttribute("company", company);
        if (Long.valueOf(1L).equals(termNo)) {
            int msInfoCountHasFile = judgeEhsService.getMsInfoCountHasFile(cid);
            model.addAttribute("msInfoCountHasFile", msInfoCountHasFile);
            int msPohopCount = judgeEhsService.getMsPohopCount(cid);
            model.addAttribute("msPohopCount", msPohopCount);
            // Item 1 counts as right only when both counts are positive; for example, 3 files and
            // 0 records gives false.
            model.addAttribute("term1IsRight", (msInfoCountHasFile > 0 && msPohopCount > 0));
            return "base/selfjudge/v313/terms/sysReferenceData1";
        } else if (Long.valueOf(2L).equals(termNo)) {
            SysFileModel establishFile = judgeEhsService.getEstablishFile(cid);
            if (establishFile == null) {
                // An empty SysFileModel replaces null so the template always receives an object.
                establishFile = new SysFileModel();
            }
            model.addAttribute("establishFile", establishFile);
            FunOrganManagerInfo funOrganMangerInfo = judgeEhsService.getFunOrganMangerInfo(cid);
            model.addAttribute("funOrganMangerInfo", funOrganMangerInfo);
            return "base/selfjudge/v313/terms/sysReferenceData2";
        } else if (Long.valueOf(3L).equals(termNo)) {
            // The archive status is looked up for the current calendar year, passed as a string.
            Map<Integer, Integer> archiveStatusMap = liteArchiveService.getArchiveStatus(cid, Calendar.getInstance().get(Calendar.YEAR) + "");
            model.addAttribute("archiveMap", archiveStatusMap);
            // True only when exactly six map values equal 3. For example, six entries all at 3
            // gives true, but seven entries all at 3 gives a count of 7 and false.
            model.addAttribute("term3IsRight", archiveStatusMap.values().stream().filter(s -> s == 3).collect(Collectors.toList()).size() == 6);
            return "base/selfjudge/v313/terms/sysReferenceData3";
        } else if (Long.valueOf(4L).equals(termNo)) {
            CompanyDeclareInfo companyDeclareInfo = declareBaseService.getCompanyDeclareInfo(cid);
            model.addAttribute("companyDeclareInfo", companyDeclareInfo);
            return "base/selfjudge/v313/terms/sysReferenceData4";
        } else if (Long.valueOf(5L).equals(termNo)) {
            List<ThirdTimeInfo> thirdTimeInfo = judgeEhsService.getThirdTimeInfo(cid);
            model.addAttribute("thirdTimeInfo", thirdTimeInfo);
            // Item 5 is right when at least one third-party record is returned.
            model.addAttribute("term5IsRight", (thirdTimeInfo != null && thirdTimeInfo.size() > 0));
            return "base/selfjudge/v313/terms/sysReferenceData5";
        } else if (Long.valueOf(6L).equals(termNo)) {
            LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);
            model.addAttribute("lastHarmFactorInfo", lastHarmFactorInfo);
            // Item 6 is right when there is no last test at all or its non-conformity count is
            // zero.
            model.addAttribute("term6IsRight", (lastHarmFactorInfo == null || lastHarmFactorInfo.getInconformityNum() == 0));
            return "base/selfjudge/v313/terms/sysReferenceData6";
        } else if (Long.valueOf(7L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData7";
        } else if (Long.valueOf(8L).equals(termNo)) {
            CheckPlan checkPlan = checkPlanService.getLatestOccHazardFac(cid);
            model.addAttribute("checkPlan", checkPlan);
            if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                // The plan's begin time is converted to a java.util.Date in the server's default
                // time zone; when the plan or its begin time is missing, checkDateBegin is not
                // set.
                model.addAttribute("checkDateBegin", Date.from(checkPlan.getCheckDateBegin().atZone(ZoneId.systemDefault()).toInstant()));
            }
            return "base/selfjudge/v313/terms/sysReferenceData8";
        } else if (Long.valueOf(9L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData9";
        } else if (Long.valueOf(10L).equals(termNo)) {
            // Counts unfinished reform items for the byte code 3; item 20 below uses a different
            // code.
            int undealCheckPlanCount = reformItemBasicService.getUnFinishedNum(cid, (byte) 3);
            model.addAttribute("undealCheckPlanCount", undealCheckPlanCount);
            return "base/selfjudge/v313/terms/sysReferenceData10";
        } else if (Long.valueOf(11L).equals(termNo)) {
            int deviceOccupationalDiseaseNum = judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
            model.addAttribute("deviceOccupationalDiseaseNum", deviceOccupationalDiseaseNum);
            // Item 11 is right when at least one device record is counted.
            model.addAttribute("term11IsRight", (deviceOccupationalDiseaseNum > 0));
            return "base/selfjudge/v313/terms/sysReferenceData11";
        } else if (Long.valueOf(12L).equals(termNo)) {
            ShieldSendInfo shieldSendInfo = judgeEhsService.getShieldSendInfo(cid);
            model.addAttribute("shieldSendInfo", shieldSendInfo);
            List<ShieldPurchase> shieldPurchaseList = judgeEhsService.getShieldPurchaseList(cid);
            model.addAttribute("shieldPurchaseList", shieldPurchaseList);
            // Item 12 is right when anything was sent or the purchase list is non-empty. For
            // example, 0 sent and 2 purchases gives true.
            model.addAttribute("term12IsRight", (shieldSendInfo.getSendNum() > 0 || (shieldPurchaseList != null && shieldPurchaseList.size() > 0)));
            return "base/selfjudge/v313/terms/sysReferenceData12";
        } else if (Long.valueOf(15L).equals(termNo)) {
            ContractInformInfo contractInformInfo = judgeEhsService.getContractInformInfo(cid);
            model.addAttribute("contractInformInfo", contractInformInfo);
            Integer harmFactorUserNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);
            model.addAttribute("harmFactorUserNum", harmFactorUserNum);
            // Item 15 depends only on the inform count; harmFactorUserNum is shown for reference
            // and does not affect the flag.
            model.addAttribute("term15IsRight", (contractInformInfo.getInformNum() > 0));
            return "base/selfjudge/v313/terms/sysReferenceData15";
        } else if (Long.valueOf(16L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData16";
        } else if (Long.valueOf(17L).equals(termNo)) {
            // The certificate lookup uses the login company id directly, which is the same value
            // as cid, together with the fixed argument 12L.
            CertificateStaff cerStaff = certificateStaffService.getHseTrainCert(UserUtils.getLoginStaffCompanyId(), 12L);
            model.addAttribute("cerStaff", cerStaff);
            TrainCertificateInfo trainCertificateInfo = judgeEhsService.getTrainCertificateInfo(cid);
            model.addAttribute("trainCertificateInfo", trainCertificateInfo);
            // Item 17 is right when certificate info exists and its count is positive.
            model.addAttribute("term17IsRight", (trainCertificateInfo != null && trainCertificateInfo.getEhsTrainCertificateNum() > 0));
            return "base/selfjudge/v313/terms/sysReferenceData17";
        } else if (Long.valueOf(18L).equals(termNo)) {
            model.addAttribute("trainFinishCount", trainPlanService.getFinishedNum(cid));
            return "base/selfjudge/v313/terms/sysReferenceData18";
        } else if (Long.valueOf(19L).equals(termNo)) {
            PhcCheckInfo phcCheckInfo = judgeEhsService.getPhcCheckInfo(cid);
            model.addAttribute("phcCheckInfo", phcCheckInfo);
            Date lastPhcCheckDateJobing = judgeEhsService.getLastPhcCheckDateJobing(cid);
            model.addAttribute("lastPhcCheckDateJobing", lastPhcCheckDateJobing);
            int phcCheckNumJobing = judgeEhsService.getPhcCheckNumJobing(cid);
            model.addAttribute("phcCheckNumJobing", phcCheckNumJobing);
            // Item 19 is right when any one of the pre-job, on-job or leaving-job check counts is
            // positive.
            model.addAttribute("term19IsRight", (phcCheckInfo.getPhcCheckNumPreJob() > 0 || phcCheckInfo.getPhcCheckNumLeftJob() > 0 || phcCheckNumJobing > 0));
            return "base/selfjudge/v313/terms/sysReferenceData19";
        } else if (Long.valueOf(20L).equals(termNo)) {
            int undealAbnormalCount = reformItemBasicService.getUnFinishedNum(cid, (byte) 10);
            model.addAttribute("undealAbnormalCount", undealAbnormalCount);
            // Item 20 is right only when no unfinished reform items remain for code 10.
            model.addAttribute("term20IsRight", undealAbnormalCount == 0);
            return "base/selfjudge/v313/terms/sysReferenceData20";
        } else if (Long.valueOf(21L).equals(termNo)) {
            List<MsEmergencyPlan> list = msEmergencyServiceImpl.getMsEmergencyPlanList(cid);
            // A null plan list is shown as a count of 0.
            model.addAttribute("msEmergencyPlanCount", list == null ? 0 : list.size());
            return "base/selfjudge/v313/terms/sysReferenceData21";
        } else if (Long.valueOf(22L).equals(termNo)) {
            int occupationalDiseasesNum = judgeEhsService.getOccupationalDiseasesNum(cid);
            model.addAttribute("occupationalDiseasesNum", occupationalDiseasesNum);
            int newOccupationalDiseasesNum = judgeEhsService.getNewOccupationalDiseasesNum(cid);
            model.addAttribute("newOccupationalDiseasesNum", newOccupationalDiseasesNum);
            // Item 22 depends only on new cases being zero; the total count is shown for
            // reference.
            model.addAttribute("term22IsRight", newOccupationalDiseasesNum == 0);
            return "base/selfjudge/v313/terms/sysReferenceData22";
        } else {
            return "";
        }
    }

    /**
     * Builds reference data for the full-form items, also for the login company. Term 4 here gets
     * the management-info counts that term 1 gets above and uses a fullterms template. Most other
     * numbers reuse the terms templates, but the data differs: term 8 checks this year's regular
     * test, term 9 loads the company, and terms 10, 18 and 21 load nothing.
     */
    @RequestMapping(value = "/sysReferenceDataFull", method = RequestMethod.GET)
    public String sysReferenceDataFull(Long termNo, Long selfId, Model model) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        if (Long.valueOf(4L).equals(termNo)) {
            int msInfoCountHasFile = judgeEhsService.getMsInfoCountHasFile(cid);
            model.addAttribute("msInfoCountHasFile", msInfoCountHasFile);
            int msPohopCount = judgeEhsService.getMsPohopCount(cid);
            model.addAttribute("msPohopCount", msPohopCount);
            model.addAttribute("term4IsRight", (msInfoCountHasFile > 0 && msPohopCount > 0));
            return "base/selfjudge/v313/fullterms/sysReferenceData4";
        } else if (Long.valueOf(2L).equals(termNo)) {
            SysFileModel establishFile = judgeEhsService.getEstablishFile(cid);
            if (establishFile == null) {
                establishFile = new SysFileModel();
            }
            model.addAttribute("establishFile", establishFile);
            FunOrganManagerInfo funOrganMangerInfo = judgeEhsService.getFunOrganMangerInfo(cid);
            model.addAttribute("funOrganMangerInfo", funOrganMangerInfo);
            return "base/selfjudge/v313/terms/sysReferenceData2";
        } else if (Long.valueOf(3L).equals(termNo)) {
            Map<Integer, Integer> archiveStatusMap = liteArchiveService.getArchiveStatus(cid, Calendar.getInstance().get(Calendar.YEAR) + "");
            model.addAttribute("archiveMap", archiveStatusMap);
            model.addAttribute("term3IsRight", archiveStatusMap.values().stream().filter(s -> s == 3).collect(Collectors.toList()).size() == 6);
            return "base/selfjudge/v313/terms/sysReferenceData3";
        } else if (Long.valueOf(4L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData4";
        } else if (Long.valueOf(5L).equals(termNo)) {
            List<ThirdTimeInfo> thirdTimeInfo = judgeEhsService.getThirdTimeInfo(cid);
            model.addAttribute("thirdTimeInfo", thirdTimeInfo);
            model.addAttribute("term5IsRight", (thirdTimeInfo != null && thirdTimeInfo.size() > 0));
            return "base/selfjudge/v313/terms/sysReferenceData5";
        } else if (Long.valueOf(6L).equals(termNo)) {
            LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);
            model.addAttribute("lastHarmFactorInfo", lastHarmFactorInfo);
            model.addAttribute("term6IsRight", (lastHarmFactorInfo == null || lastHarmFactorInfo.getInconformityNum() == 0));
            return "base/selfjudge/v313/terms/sysReferenceData6";
        } else if (Long.valueOf(7L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData7";
        } else if (Long.valueOf(8L).equals(termNo)) {
            // The regular check is tested for the current calendar year, and the same boolean
            // serves as both the display value and the item 8 flag.
            boolean isFinishedHarmFactorRegularCheck = judgeEhsService.isFinishedHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));
            model.addAttribute("isFinishedHarmFactorRegularCheck", isFinishedHarmFactorRegularCheck);
            model.addAttribute("term8IsRight", isFinishedHarmFactorRegularCheck);
            return "base/selfjudge/v313/terms/sysReferenceData8";
        } else if (Long.valueOf(9L).equals(termNo)) {
            // The company is loaded only for item 9 here, unlike sysReferenceData, which loads it
            // for every item.
            CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
            model.addAttribute("company", company);
            return "base/selfjudge/v313/terms/sysReferenceData9";
        } else if (Long.valueOf(10L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData10";
        } else if (Long.valueOf(11L).equals(termNo)) {
            int deviceOccupationalDiseaseNum = judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
            model.addAttribute("deviceOccupationalDiseaseNum", deviceOccupationalDiseaseNum);
            model.addAttribute("term11IsRight", (deviceOccupationalDiseaseNum > 0));
            return "base/selfjudge/v313/terms/sysReferenceData11";
        } else if (Long.valueOf(12L).equals(termNo)) {
            ShieldSendInfo shieldSendInfo = judgeEhsService.getShieldSendInfo(cid);
            model.addAttribute("shieldSendInfo", shieldSendInfo);
            List<ShieldPurchase> shieldPurchaseList = judgeEhsService.getShieldPurchaseList(cid);
            model.addAttribute("shieldPurchaseList", shieldPurchaseList);
            model.addAttribute("term12IsRight", (shieldSendInfo.getSendNum() > 0 || (shieldPurchaseList != null && shieldPurchaseList.size() > 0)));
            return "base/selfjudge/v313/terms/sysReferenceData12";
        } else if (Long.valueOf(15L).equals(termNo)) {
            ContractInformInfo contractInformInfo = judgeEhsService.getContractInformInfo(cid);
            model.addAttribute("contractInformInfo", contractInformInfo);
            Integer harmFactorUserNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);
            model.addAttribute("harmFactorUserNum", harmFactorUserNum);
            model.addAttribute("term15IsRight", (contractInformInfo.getInformNum() > 0));
            return "base/selfjudge/v313/terms/sysReferenceData15";
        } else if (Long.valueOf(16L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData16";
        } else if (Long.valueOf(17L).equals(termNo)) {
            TrainCertificateInfo trainCertificateInfo = judgeEhsService.getTrainCertificateInfo(cid);
            model.addAttribute("trainCertificateInfo", trainCertificateInfo);
            model.addAttribute("term17IsRight", (trainCertificateInfo != null && trainCertificateInfo.getEhsTrainCertificateNum() > 0));
            return "base/selfjudge/v313/terms/sysReferenceData17";
        } else if (Long.valueOf(18L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData18";
        } else if (Long.valueOf(19L).equals(termNo)) {
            PhcCheckInfo phcCheckInfo = judgeEhsService.getPhcCheckInfo(cid);
            model.addAttribute("phcCheckInfo", phcCheckInfo);
            Date lastPhcCheckDateJobing = judgeEhsService.getLastPhcCheckDateJobing(cid);
            model.addAttribute("lastPhcCheckDateJobing", lastPhcCheckDateJobing);
            int phcCheckNumJobing = judgeEhsService.getPhcCheckNumJobing(cid);
            model.addAttribute("phcCheckNumJobing", phcCheckNumJobing);
            model.addAttribute("term19IsRight", (phcCheckInfo.getPhcCheckNumPreJob() > 0 || phcCheckInfo.getPhcCheckNumLeftJob() > 0 || phcCheckNumJobing > 0));
            return "base/selfjudge/v313/terms/sysReferenceData19";
        } else if (Long.valueOf(20L).equals(termNo)) {
            // Uses byte code 9 where the non-full handler uses 10 for the same item number.
            int undealAbnormalCount = reformItemBasicService.getUnFinishedNum(cid, (byte) 9);
            model.addAttribute("undealAbnormalCount", undealAbnormalCount);
            model.addAttribute("term20IsRight", (undealAbnormalCount == 0));
            return "base/selfjudge/v313/terms/sysReferenceData20";
        } else if (Long.valueOf(21L).equals(termNo)) {
            return "base/selfjudge/v313/terms/sysReferenceData21";
        } else if (Long.valueOf(22L).equals(termNo)) {
            int occupationalDiseasesNum = judgeEhsService.getOccupationalDiseasesNum(cid);
            model.addAttribute("occupationalDiseasesNum", occupationalDiseasesNum);
            int newOccupationalDiseasesNum = judgeEhsService.getNewOccupationalDiseasesNum(cid);
            model.addAttribute("newOccupationalDiseasesNum", newOccupationalDiseasesNum);
            model.addAttribute("term22IsRight", (newOccupationalDiseasesNum == 0));
            return "base/selfjudge/v313/terms/sysReferenceData22";
        } else {
            return "";
        }
    }

    @ResponseBody
    @RequestMapping("/saveTermSituationsSubmit")
    public ResponseData<String> saveTermSituationsSubmit(CompanyHsePreventionControlSelfJudgeForm form) {
        ResponseData<String> responseData = null;
        // Saves only the item situations for the login staff and company; 1 maps to success and
        // any other value to fail, with no message text.
        int state = companyHsePreventionControlSelfJudgeService.saveTermSituationsSubmit(form, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        if (state == 1) {
            responseData = new ResponseData<String>(ResponseStateEnum.success);
        } else {
            responseData = new ResponseData<String>(ResponseStateEnum.fail);
        }
        return responseData;
    }

    @RequestMapping(value = "/listV313_1Page", method = RequestMethod.GET)
    public String indexV313_1(Model model) {
        // Each visit asks the service to add this year's record for the login company and staff
        // before the template renders; the returned record is not used here.
        companyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
        return "base/selfjudge/v313/listV313_1Page";
    }

    @ResponseBody
    @RequestMapping("/listV313_1PageData")
    public JqGridData<CompanyHsePreventionControlSelfJudgeVo> listV313_1PageData(JqGridParam jqGridParam) {
        // Same company scoping and service call as listPageData; only the route differs.
        jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CompanyHsePreventionControlSelfJudgeVo> pageInfo = companyHsePreventionControlSelfJudgeService.listPageData(jqGridParam);
        return new JqGridData<>(pageInfo, jqGridParam);
    }

    @RequestMapping(value = "/updateV313_1Page", method = RequestMethod.GET)
    public String updateV313_1Page(Model model, Long id) {
        // With no id, the record returned by addThisYearSelfJudge supplies it, and that id still
        // goes through the ownership check below.
        if (id == null) {
            CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            id = selfJudge.getId();
        }
        if (!isOwnSelfJudge(id)) {
            throw new RuntimeException("参数id错误");
        }
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        model.addAttribute("record", vo);
        // The id is copied from the nested record without any template choice; this route always
        // renders updateV313_1Page.
        vo.setId(vo.getSelfJudge().getId());
        return "base/selfjudge/v313/updateV313_1Page";
    }

    @RequestMapping(value = "/viewV313_1Page", method = RequestMethod.GET)
    public String viewV313_1Page(Model model, Long id) {
        if (!isOwnSelfJudge(id)) {
            throw new RuntimeException("参数id错误");
        }
        CompanyHsePreventionControlSelfJudgeVo vo = companyHsePreventionControlSelfJudgeService.getVoById(id);
        //获取去年最新的一条自查项
        vo.setLastYearLatestSelfJudge(companyHsePreventionControlSelfJudgeService
                .getLatestSelfJudgeByDateRange(UserUtils.getLoginStaffCompanyId(),
                        DateUtils.getYearFirstDay(DateUtils.getThisYear() - 1), DateUtils.getYearLastDay(DateUtils.getThisYear() - 1)));
        // Same previous-year lookup as viewPage, but the template is fixed instead of chosen by
        // staffCountIsGtHundred.
        if (vo.getLastYearLatestSelfJudge() != null) {
            vo.setLastYearLatestTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
        }
        model.addAttribute("record", vo);
        return "base/selfjudge/v313/viewV313_1Page";
    }

    @GetMapping("/editToBeReviewedInfo")
    @ResponseBody
    public String editToBeReviewedInfo() {
        // The service's string is written directly as the response body, with no ResponseData
        // wrapper.
        return companyHsePreventionControlSelfJudgeService.editToBeReviewedInfo();
    }

    /**
     * 自查是否属于当前企业（与自查列表同一范围）
     */
    private boolean isOwnSelfJudge(Long id) {
        // A record counts as the caller's only when it loads and its cid equals the login company
        // id; a missing record gives false.
        CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(id);
        return selfJudge != null && Objects.equals(selfJudge.getCid(), UserUtils.getLoginStaffCompanyId());
    }
}
