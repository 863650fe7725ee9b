/*
 * Serves the V308 occupational self-judge workflow as Spring MVC pages. For the logged-in user it
 * picks a page from the status of the latest evaluation, creates or resumes evaluations, lists
 * history, shows results and loads per-term reference data, and it hands all storage and lookups
 * to Dubbo remote services. Evaluations tied to a self-inspection report go through a harm-judge
 * info record that links a report info id to an evaluation id. judgeResultReport uses that link to
 * forward to startReportJudge or continueJudgeReport, or to show the finished result. The only
 * state the controller keeps is its injected service proxies and two label lists that init fills
 * once at startup.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeSkipService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTipService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.cn.smarthse.modules.health.exception.BusinessException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Handlers return view names under base/selfjudge, or redirect:/forward: strings. The ${adminPath}
 * prefix is a property placeholder that Spring resolves from configuration when it registers the
 * mappings.
 */
@Controller
@RequestMapping(value = "${adminPath}/base/selfJudgeV308")
public class OccupationalSelfJudgeV308Controller {

    @DubboReference
    private IOccupationalSelfJudgeRecordService judgeRecordService;
    @DubboReference
    private IOccupationalSelfJudgeSkipService judgeSkipService;

    /**
     * Equals the number of entries init adds to each label list. It serves only as the initial
     * capacity of ArrayLists here and does not cap their size.
     */
    private final int PROPERTY_NUM = 22;

    @DubboReference
    private IJudgeEhsClassificationService judgeEhsService;

    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;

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

    /**
     * recordProperties and itemNames are parallel lists: position i in one names the same item as
     * position i in the other, so index 0 pairs "managerialSystem" with "1.管理制度". Both live on the
     * singleton controller, so they are shared by all requests and are only written in init.
     */
    private List<String> recordProperties = new ArrayList<String>(PROPERTY_NUM);
    private List<String> itemNames = new ArrayList<String>(PROPERTY_NUM);

    @DubboReference
    private ISelfInspectionRiskAssessmentReportHarmJudgeInfoService selfInspectionRiskAssessmentReportHarmJudgeInfoService;

    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;
    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    /**
     * Runs once after injection. The order of the add calls defines the pairing between the two
     * lists, so an item must be inserted at the same position in both. Calling init a second time
     * would append a duplicate set of entries.
     */
    @PostConstruct
    public void init() {
        recordProperties.add("managerialSystem");
        recordProperties.add("managerialOrg");
        recordProperties.add("managerialStaff");
        recordProperties.add("harmfulCheck");
        recordProperties.add("situationEvaluation");
        recordProperties.add("overProofSituation");
        recordProperties.add("locationSetup");
        recordProperties.add("properRedistribution");
        recordProperties.add("caution");
        recordProperties.add("projectApplication");
        recordProperties.add("threeSameTime");
        recordProperties.add("contractImpart");
        recordProperties.add("facilitiesEffective");
        recordProperties.add("protectionArticle");
        recordProperties.add("usingManagement");
        recordProperties.add("principalTraining");
        recordProperties.add("workerTraining");
        recordProperties.add("upOffGuardPhysicalExam");
        recordProperties.add("onGuardPhysicalExam");
        recordProperties.add("wardshipRecord");
        recordProperties.add("occupationalDisease");
        recordProperties.add("govPunish");
        // Labels carry their own 1-based number prefix in the same order as recordProperties, for
        // example index 10 "threeSameTime" pairs with "11.“三同时”".
        itemNames.add("1.管理制度");
        itemNames.add("2.管理机构");
        itemNames.add("3.管理人员");
        itemNames.add("4.危害检测");
        itemNames.add("5.现状评价");
        itemNames.add("6.超标情况");
        itemNames.add("7.场所设置");
        itemNames.add("8.合理布局");
        itemNames.add("9.告知警示");
        itemNames.add("10.项目申报");
        itemNames.add("11.“三同时”");
        itemNames.add("12.合同告知");
        itemNames.add("13.设施有效");
        itemNames.add("14.用品配备");
        itemNames.add("15.使用管理");
        itemNames.add("16.负责人培训");
        itemNames.add("17.劳动者培训");
        itemNames.add("18.上岗前和离岗时体检");
        itemNames.add("19.在岗期间体检");
        itemNames.add("20.监护档案");
        itemNames.add("21.职业病");
        itemNames.add("22.行政处罚");
    }

    /**
     * Landing page decision: a user without "judge.edit" goes to the history view. Otherwise the
     * latest evaluation for this staff and company decides the page: none gives the first-login
     * page, status 1 gives the judging page, and any other status shows that evaluation with its
     * terms.
     */
    @RequestMapping(value = "/index", method = RequestMethod.GET)
    public String index(Model model) {
        //没有评价权限的跳转到历史记录查看页面
        if (!UserUtils.hasPermissionCode("judge.edit")) {
            return "base/selfjudge/historyV308";
        }
        // Both ids come from the login session, so each staff member in each company has their own
        // latest evaluation.
        OccupationalSelfJudgeV308 lastJudge = occupationalSelfJudgeV308Service.getLastJudge(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        if (lastJudge == null) {
            return "base/selfjudge/firstLoginV308";
        } else {
            if (lastJudge.getJudgeStatus().equals((byte) 1)) {  //评价中
                // Drives the history button, for example a count of 0 sets haveHistory to false
                // and a count of 3 sets it to true.
                int historyCount = occupationalSelfJudgeV308Service.getHistoryCount(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
                //首页是否显示历史记录按钮
                model.addAttribute("haveHistory", historyCount != 0);
                return "base/selfjudge/judgingV308";
            } else {
                // getLastJudge returns the evaluation without its terms, so they are loaded by
                // self id and attached before the view renders them.
                List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(lastJudge.getId());
                lastJudge.setTerms(terms);
                model.addAttribute("record", lastJudge);
                return "base/selfjudge/haveJudgeV308";
            }
        }
    }

    /**
     * AJAX endpoint that records a skip for the current staff and company through the skip
     * service. It returns the stored skip object as the result, together with a fixed success
     * message.
     */
    @RequestMapping(value = "/skip.action", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<OccupationalSelfJudgeSkip> skip() {
        OccupationalSelfJudgeSkip judgeSkip = judgeSkipService.insert(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        ResponseData<OccupationalSelfJudgeSkip> data = new ResponseData<>();
        data.setContent("成功");
        data.setResult(judgeSkip);
        return data;
    }

    /**
     * Reuses the latest evaluation when its status is 1, so repeated visits during an in-progress
     * evaluation do not call create again. In any other case a new empty evaluation is created for
     * this staff and company. Both paths render the same judge view.
     */
    @RequestMapping(value = "/startJudge", method = RequestMethod.GET)
    public String startJudge(Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OccupationalSelfJudgeV308 record = null;
        OccupationalSelfJudgeV308 lastJudge = occupationalSelfJudgeV308Service.getLastJudge(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        //有未完成的评价，继续使用
        if (lastJudge != null && lastJudge.getJudgeStatus().equals((byte) 1)) {
            record = lastJudge;
        } else {
            //创建一个空的评价对象
            record = occupationalSelfJudgeV308Service.create(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        }
        model.addAttribute("record", record);
        return "base/selfjudge/judgeV308";
    }


    /**
     * judgeInfoId is the id of a harm-judge info link. The service builds an evaluation for it,
     * and the link is then read back by the new evaluation's id to find the report info id. This
     * relies on createReportSelfJudge having stored the evaluation id on the link; if that lookup
     * returns null, getInfoId throws a NullPointerException.
     */
    @RequestMapping(value = "/startReportJudge", method = RequestMethod.GET)
    public String startReportJudge( Model model,Long judgeInfoId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // 创建自查报告对应的评价
        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.createReportSelfJudge(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId(),judgeInfoId);
        model.addAttribute("record", record);
        SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService
                .getEntityByJudgeId(record.getId());
        SelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.getById(judgeInfo
                .getInfoId());
        model.addAttribute("reportInfo", reportInfo);
        return "base/selfjudge/judgeReport";
    }
    /**
     * The service abandons the user's current evaluation, and the redirect sends the browser back
     * to index, which then chooses the page again from the new state.
     */
    @RequestMapping(value = "/giveUp", method = RequestMethod.GET)
    public String giveUp() {
        occupationalSelfJudgeV308Service.giveUp(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        return "redirect:./index";
    }

    /**
     * Only an existing evaluation whose status is not 2 is resumed; a null record or status 2
     * sends the user to index. The terms are attached so the judge view can show the answers
     * entered so far.
     */
    @RequestMapping(value = "/continueJudge", method = RequestMethod.GET)
    public String continueJudge(Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.getLastJudge(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        //没有未完评价，不应该进入此方法，跳转到首页
        if (record == null || record.getJudgeStatus().equals((byte) 2)) {
            return "redirect:./index";
        }
        List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(record.getId());
        record.setTerms(terms);
        model.addAttribute("record", record);
        return "base/selfjudge/judgeV308";
    }

    /**
     * Report counterpart of continueJudge that loads the evaluation by the given id rather than by
     * login. judgeResultReport forwards here for report evaluations that are still in progress.
     * The terms and the linked report info are both put on the model for the judgeReport view.
     */
    @RequestMapping(value = "/continueJudgeReport", method = RequestMethod.GET)
    public String continueJudgeReport( Model model, Long recordId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.getById(recordId);
        List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(record.getId());
        record.setTerms(terms);
        model.addAttribute("record", record);
        SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService
                .getEntityByJudgeId(record.getId());
        SelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.getById(judgeInfo
                .getInfoId());
        model.addAttribute("reportInfo", reportInfo);
        return "base/selfjudge/judgeReport";
    }

    /**
     * Result page after completion. The code expects a non-null result level, because intValue is
     * called on it without a check, and it maps that level to its display name through
     * JudgeResultLevelEnum. If a harm-judge link exists for the evaluation, the report result view
     * with the report info is shown instead of the plain result view.
     */
    @RequestMapping(value = "/judgeComplete", method = RequestMethod.GET)
    public String judgeComplete(@RequestParam("recordId") Long recordId, Model model) throws IllegalAccessException, BusinessException {
        OccupationalSelfJudgeV308 lastJudge = occupationalSelfJudgeV308Service.getById(recordId);
        lastJudge.setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(lastJudge.getResultLevel().intValue()).getName());
        List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(lastJudge.getId());
        lastJudge.setTerms(terms);
        model.addAttribute("record", lastJudge);
        // 判断是否需要跳转到自查报告页面
        SelfInspectionRiskAssessmentReportHarmJudgeInfo harmJudgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService
                .getEntityByJudgeId(lastJudge.getId());
        if (harmJudgeInfo == null) {
            return "base/selfjudge/haveJudgeV308";
        }
        // 根据infoId 查询出自查报告页面
        SelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.getById(harmJudgeInfo
                .getInfoId());
        model.addAttribute("reportInfo", reportInfo);
        return "base/selfjudge/judgeResultReport";
    }

    @RequestMapping(value = "/noComplete", method = RequestMethod.GET)
    public String noComplete(@RequestParam("recordId") Long recordId, Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The terms are attached to the record before getResult runs, because getResult reads them
        // from the record.
        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.getById(recordId);
        List<String> noCompleteItems = new ArrayList<>();
        record.setTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(recordId));
        List<Integer> results = getResult(record);
        List<OccupationalSelfJudgeTermV308> terms = record.getTerms();
        // results and terms come from the same list in the same order, so index i refers to the
        // same term in both. For example, checked flags [true, null, false] give [1, -1, -1],
        // which lists the second and third terms as "termNo.termName".
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).equals(-1)) {
                noCompleteItems.add(terms.get(i).getTermNo() + "." + terms.get(i).getTermName());
            }
        }
        model.addAttribute("noJudgeItems", noCompleteItems);
        return "base/selfjudge/noComplete";
    }

    /**
     * Plain result view by record id. Unlike judgeComplete, it sets the level name only when a
     * result level is present, so an evaluation without a result level still renders.
     */
    @RequestMapping(value = "/judgeResult", method = RequestMethod.GET)
    public String judgeResult(@RequestParam("recordId") Long recordId, Model model) {
        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.getById(recordId);
        if (record.getResultLevel() != null) {
            record.setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(record.getResultLevel().intValue()).getName());
        }
        List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(recordId);
        record.setTerms(terms);
        model.addAttribute("record", record);
        return "base/selfjudge/judgeResultV308";
    }

    /**
     * Entry point from a report info id, with three cases. If no link exists, one is created with
     * that info id. If the link has no evaluation yet, the request is forwarded to start one. If
     * the link has an evaluation that is still in progress, the request is forwarded to resume it;
     * otherwise the finished result is rendered.
     */
    @RequestMapping(value = "/judgeResultReport", method = RequestMethod.GET)
    public String judgeResultReport(Long reportInfoId, Model model) {
        // inforeportId查找到信息
        SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService
                .getEntityByInfoId(reportInfoId);
        if (judgeInfo == null || judgeInfo.getJudgeId() == null) {
            if (judgeInfo == null) {
                judgeInfo = new SelfInspectionRiskAssessmentReportHarmJudgeInfo();
                judgeInfo.setInfoId(reportInfoId);
                // The id of the link returned by add is used in the forward, so add must return
                // the stored entity with its id assigned.
                judgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService.add(judgeInfo);
            }
            // 创建评价，跳转到评价
            return "forward:startReportJudge?judgeInfoId=" + judgeInfo.getId();
        }
        // 通过judgeId查询评价报告页面
        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.getById(judgeInfo.getJudgeId());
        // A null status is handled like status 1, so an evaluation that never received a status is
        // resumed rather than shown as a result.
        if (record.getJudgeStatus() == null || record.getJudgeStatus().byteValue() == (byte) 1) {
            return "forward:continueJudgeReport?recordId=" + record.getId();
        }
        if (record.getResultLevel() != null) {
            record.setResultLevelName(JudgeResultLevelEnum.getThisEnumByCode(record.getResultLevel().intValue()).getName());
        }
        // Terms are loaded by the judge id taken from the link, which here equals record.getId().
        List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(judgeInfo.getJudgeId());
        record.setTerms(terms);
        model.addAttribute("record", record);
        // 根据infoid查询报告内容
        SelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.getById(judgeInfo
                .getInfoId());
        model.addAttribute("reportInfo", reportInfo);
        return "base/selfjudge/judgeResultReport";
    }

    /**
     * Loads the result by evaluation id without resolving the level name. When no harm-judge link
     * exists, a null id is passed on to getById instead of failing in this method.
     */
    @RequestMapping(value = "/judgeResultReportFromThirdOrg", method = RequestMethod.GET)
    public String judgeResultReportFromThirdOrg( Long judgeId, Model model) {
        // 通过judgeId查询评价报告页面
        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.getById(judgeId);
        List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(judgeId);
        record.setTerms(terms);
        model.addAttribute("record", record);
        SelfInspectionRiskAssessmentReportHarmJudgeInfo harmJudgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService.getEntityByJudgeId(judgeId);
        SelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.getById(harmJudgeInfo == null ? null : harmJudgeInfo.getInfoId());
        model.addAttribute("reportInfo", reportInfo);
        return "base/selfjudge/judgeResultReport";
    }

    @RequestMapping(value = "/history", method = RequestMethod.GET)
    public String history() {
        return "base/selfjudge/historyV308";
    }

    /**
     * Deletes only when the id resolves to a record, so an unknown or missing id just redirects.
     * The login staff id goes to the service together with the record.
     */
    @RequestMapping(value = "/deleteRecord", method = RequestMethod.GET)
    public String deleteRecord(Long recordId) {
        OccupationalSelfJudgeV308 record = occupationalSelfJudgeV308Service.getById(recordId);
        if (record != null) {
            occupationalSelfJudgeV308Service.delete(record, UserUtils.getLoginStaffId());

        }
        return "redirect:./history";
    }

    /**
     * Counts the terms whose checked flag is false, and falls back to 20 when the list is null or
     * empty, for example 22 terms with 5 unchecked give 5. Unlike getResult, this unboxes
     * getChecked directly, so every term must carry a non-null flag.
     */
    @RequestMapping(value = "/summary", method = RequestMethod.GET)
    public String summary(Long recordId, Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // 统计未填写的自评项数
        List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service.getListBySelfId(recordId);
        long noCheckNum = 20L;
        if (terms != null && terms.size() > 0) {
            noCheckNum = terms.stream().filter(s -> !s.getChecked()).count();
        }
        model.addAttribute("terms", terms);
        model.addAttribute("noCheckNum", noCheckNum);
        return "base/selfjudge/summaryV308";
    }

    @RequestMapping(value = "/save.action", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<OccupationalSelfJudgeRecord> save(OccupationalSelfJudgeV308 record) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ResponseData<OccupationalSelfJudgeRecord> data = new ResponseData<>();
        record = occupationalSelfJudgeV308Service.completeSubmit(record, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        data.setContent("信息保存成功");
        return data;
    }

    /**
     * jqGrid paging endpoint: page and rows come from the grid request and go to the service
     * unchanged. The PageInfo is serialized as JSON, and because no method is set on the mapping,
     * any HTTP method reaches it.
     */
    @RequestMapping(value = "/history.json")
    @ResponseBody
    public PageInfo<OccupationalSelfJudgeV308> historyJson(JqGridParam jqGridParam) {
        PageInfo<OccupationalSelfJudgeV308> pageInfo = occupationalSelfJudgeV308Service.getHistoryList(
                jqGridParam.getPage(), jqGridParam.getRows(), UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        return pageInfo;
    }

    /**
     * Renders any template directly under base/selfjudge by name. Names containing "..", "/" or
     * "\" are rejected, so "saveExit" resolves to "base/selfjudge/saveExit", while "../x" throws
     * IllegalArgumentException. When termId is given, that term is put on the model as "term".
     */
    @RequestMapping(value = "/jsp/{jspPage}", method = RequestMethod.GET)
    public String saveExitJsp(@PathVariable("jspPage") String jspPage, Long termId, Model model) {
        if (jspPage == null || jspPage.contains("..") || jspPage.contains("/") || jspPage.contains("\\")) {
            throw new IllegalArgumentException("jspPage");
        }
        if (termId != null) {
            model.addAttribute("term", occupationalSelfJudgeTermV308Service.getById(termId));
        }
        return "base/selfjudge/" + jspPage;
    }

    /**
     * Maps each term to 1 when its checked flag is Boolean.TRUE and to -1 when it is false or
     * null, and keeps the order of record.getTerms(). The terms must already be set on the record,
     * because a null list would throw here.
     */
    private List<Integer> getResult(OccupationalSelfJudgeV308 record) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        List<Integer> results = new ArrayList<>(PROPERTY_NUM);
        List<OccupationalSelfJudgeTermV308> terms = record.getTerms();
        for (int i = 0; i < terms.size(); i++) {
            results.add(Boolean.TRUE.equals(terms.get(i).getChecked()) ? 1 : -1);
        }
        return results;
    }

    private String getOrgName(Long staffId) {
        return null;
    }

    /**
     * Loads the reference data for every item into one model in a single pass, calling the same
     * services that sysReferenceData calls one term at a time. Model attribute names match what
     * the views read, so renaming one on either side breaks the page.
     */
    private void setData(Model model) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        //管理制度
        int msInfoCountHasFile = judgeEhsService.getMsInfoCountHasFile(cid);
        model.addAttribute("msInfoCountHasFile", msInfoCountHasFile);
        int msPohopCount = judgeEhsService.getMsPohopCount(cid);
        model.addAttribute("msPohopCount", msPohopCount);
        //管理机构
        SysFileModel establishFile = judgeEhsService.getEstablishFile(cid);
        // A missing file is replaced by an empty SysFileModel so the view can read its properties
        // without a null check.
        if (establishFile == null) {
            establishFile = new SysFileModel();
        }
        model.addAttribute("establishFile", establishFile);
        //管理人员
        FunOrganManagerInfo funOrganMangerInfo = judgeEhsService.getFunOrganMangerInfo(cid);
        model.addAttribute("funOrganMangerInfo", funOrganMangerInfo);
        //危害检测
        boolean isFinishedHarmFactorRegularCheck = judgeEhsService.isFinishedHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));
        model.addAttribute("isFinishedHarmFactorRegularCheck", isFinishedHarmFactorRegularCheck);
        HcCheckPlan LastHarmFactorRegularCheck = judgeEhsService.getLastHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));
        model.addAttribute("LastHarmFactorRegularCheck", LastHarmFactorRegularCheck);
        //现状评价
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
        model.addAttribute("company", company);
        LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);
        model.addAttribute("lastHarmFactorInfo", lastHarmFactorInfo);

        //超标情况
        int harmFactorInformNum = judgeEhsService.getHarmFactorInformNum(cid);
        model.addAttribute("harmFactorInformNum", harmFactorInformNum);
        //警示标志
        WarningSignsSummary warningSingsInfo = judgeEhsService.getWarningSingsInfo(cid);
        model.addAttribute("warningSingsInfo", warningSingsInfo);
        //申报
        HarmFactorDeclareInform harmFactorDeclareInform = judgeEhsService.getHarmFactorDeclareInform(cid);
        model.addAttribute("harmFactorDeclareInform", harmFactorDeclareInform);
        //“三同时”
        List<ThirdTimeInfo> thirdTimeInfo = judgeEhsService.getThirdTimeInfo(cid);
        model.addAttribute("thirdTimeInfo", thirdTimeInfo);
        //合同告知
        ContractInformInfo contractInformInfo = judgeEhsService.getContractInformInfo(cid);
        model.addAttribute("contractInformInfo", contractInformInfo);
        Integer harmFactorUserNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);
        model.addAttribute("harmFactorUserNum", harmFactorUserNum);
        // 设施有效
        int deviceOccupationalDiseaseNum = judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
        model.addAttribute("deviceOccupationalDiseaseNum", deviceOccupationalDiseaseNum);
        //用品配备
        List<ShieldPurchase> shieldPurchaseList = judgeEhsService.getShieldPurchaseList(cid);
        model.addAttribute("shieldPurchaseList", shieldPurchaseList);
        ShieldSendInfo shieldSendInfo = judgeEhsService.getShieldSendInfo(cid);
        model.addAttribute("shieldSendInfo", shieldSendInfo);
        //负责人培训
        TrainCertificateInfo trainCertificateInfo = judgeEhsService.getTrainCertificateInfo(cid);
        model.addAttribute("trainCertificateInfo", trainCertificateInfo);
        //上岗前和离岗时体检
        PhcCheckInfo phcCheckInfo = judgeEhsService.getPhcCheckInfo(cid);
        model.addAttribute("phcCheckInfo", phcCheckInfo);
        //在岗期间体检
        int phcCheckNumJobing = judgeEhsService.getPhcCheckNumJobing(cid);
        model.addAttribute("phcCheckNumJobing", phcCheckNumJobing);
        Date lastPhcCheckDateJobing = judgeEhsService.getLastPhcCheckDateJobing(cid);
        model.addAttribute("lastPhcCheckDateJobing", lastPhcCheckDateJobing);
        //监护档案
        int occupationalDiseasesNum = judgeEhsService.getOccupationalDiseasesNum(cid);
        model.addAttribute("occupationalDiseasesNum", occupationalDiseasesNum);
        //职业病
        int newOccupationalDiseasesNum = judgeEhsService.getNewOccupationalDiseasesNum(cid);
        model.addAttribute("newOccupationalDiseasesNum", newOccupationalDiseasesNum);
        //行政处罚
        int superSceneInspectionNum = judgeEhsService.getSuperSceneInspectionNum(cid);
        model.addAttribute("superSceneInspectionNum", superSceneInspectionNum);
        int superSceneInspectionNumYear = judgeEhsService.getSuperSceneInspectionNumYear(cid);
        model.addAttribute("superSceneInspectionNumYear", superSceneInspectionNumYear);
    }

    /**
     * Loads the reference data for one term, chosen by termNo. Most data branches also set a
     * termNIsRight flag derived from that data, and each branch returns its numbered view. Terms
     * 4, 7, 10, 14, 16 and 19 return their view with no data, and terms 2 and 9 load data without
     * a flag. Because Long.valueOf(n).equals(termNo) is used, a null or unmatched termNo falls
     * through to the empty view name. These term numbers follow their own order, not the itemNames
     * order; for example termNo 5 loads the three-simultaneous data that itemNames lists eleventh.
     */
    @RequestMapping(value = "/sysReferenceData", method = RequestMethod.GET)
    public String sysReferenceData(Long termNo, Long selfId, Model model) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        if (Long.valueOf(1).equals(termNo)) {
            //管理制度
            int msInfoCountHasFile = judgeEhsService.getMsInfoCountHasFile(cid);
            model.addAttribute("msInfoCountHasFile", msInfoCountHasFile);
            int msPohopCount = judgeEhsService.getMsPohopCount(cid);
            model.addAttribute("msPohopCount", msPohopCount);
            // Both counts must be positive, for example 3 files and 0 other records give false.
            model.addAttribute("term1IsRight", msInfoCountHasFile > 0 && msPohopCount > 0);
            return "base/selfjudge/sysReferenceData1V308";
        } else if (Long.valueOf(2).equals(termNo)) {
            //管理机构
            SysFileModel establishFile = judgeEhsService.getEstablishFile(cid);
            if (establishFile == null) {
                establishFile = new SysFileModel();
            }
            model.addAttribute("establishFile", establishFile);
            //管理人员
            FunOrganManagerInfo funOrganMangerInfo = judgeEhsService.getFunOrganMangerInfo(cid);
            model.addAttribute("funOrganMangerInfo", funOrganMangerInfo);
            return "base/selfjudge/sysReferenceData2V308";
        } else if (Long.valueOf(3).equals(termNo)) {
            //危害检测
            Map<Integer, Integer> archiveStatusMap = liteArchiveService.getArchiveStatus(cid, "" + Calendar.getInstance().get(Calendar.YEAR));
            model.addAttribute("archiveMap", archiveStatusMap);
            // Counts the map values equal to 3 and is true only when exactly six are found, so
            // five or seven such entries give false. The map must not be null, because values() is
            // called without a check.
            model.addAttribute("term3IsRight", archiveStatusMap.values().stream().filter(s -> s == 3).collect(Collectors.toList()).size() == 6);
            return "base/selfjudge/sysReferenceData3V308";
        } else if (Long.valueOf(4).equals(termNo)) {
            return "base/selfjudge/sysReferenceData4V308";
        } else if (Long.valueOf(5).equals(termNo)) {
            //“三同时”
            List<ThirdTimeInfo> thirdTimeInfo = judgeEhsService.getThirdTimeInfo(cid);
            model.addAttribute("thirdTimeInfo", thirdTimeInfo);
            // True when at least one record is returned; a null or empty list gives false.
            model.addAttribute("term5IsRight", thirdTimeInfo != null && thirdTimeInfo.size() > 0);
            return "base/selfjudge/sysReferenceData5V308";
        } else if (Long.valueOf(6).equals(termNo)) {
            //超标情况
            LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);
            model.addAttribute("lastHarmFactorInfo", lastHarmFactorInfo);
            // No test info counts as right; otherwise the inconformity count must be 0.
            model.addAttribute("term6IsRight", lastHarmFactorInfo == null || lastHarmFactorInfo.getInconformityNum() == 0);
            return "base/selfjudge/sysReferenceData6V308";
        } else if (Long.valueOf(7).equals(termNo)) {
            return "base/selfjudge/sysReferenceData7V308";
        } else if (Long.valueOf(8).equals(termNo)) {
            boolean isFinishedHarmFactorRegularCheck = judgeEhsService.isFinishedHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));
            model.addAttribute("isFinishedHarmFactorRegularCheck", isFinishedHarmFactorRegularCheck);
            model.addAttribute("term8IsRight", isFinishedHarmFactorRegularCheck);
            return "base/selfjudge/sysReferenceData8V308";
        } else if (Long.valueOf(9).equals(termNo)) {
            CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
            model.addAttribute("company", company);
            return "base/selfjudge/sysReferenceData9V308";
        } else if (Long.valueOf(10).equals(termNo)) {
            return "base/selfjudge/sysReferenceData10V308";
        } else if (Long.valueOf(11).equals(termNo)) {
            // 设施有效
            int deviceOccupationalDiseaseNum = judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
            model.addAttribute("deviceOccupationalDiseaseNum", deviceOccupationalDiseaseNum);
            // True only when the device count is above zero.
            model.addAttribute("term11IsRight", deviceOccupationalDiseaseNum > 0);
            return "base/selfjudge/sysReferenceData11V308";
        } else if (Long.valueOf(12).equals(termNo)) {
            ShieldSendInfo shieldSendInfo = judgeEhsService.getShieldSendInfo(cid);
            model.addAttribute("shieldSendInfo", shieldSendInfo);
            List<ShieldPurchase> shieldPurchaseList = judgeEhsService.getShieldPurchaseList(cid);
            model.addAttribute("shieldPurchaseList", shieldPurchaseList);
            // True when the sent count is positive or the purchase list is non-empty, for example
            // 0 sent with 2 purchases gives true. shieldSendInfo must be non-null, because
            // getSendNum is called without a check.
            model.addAttribute("term12IsRight", shieldSendInfo.getSendNum() > 0 || (shieldPurchaseList != null && shieldPurchaseList.size() > 0));
            return "base/selfjudge/sysReferenceData12V308";
        } else if (Long.valueOf(13).equals(termNo)) {
            //合同告知
            ContractInformInfo contractInformInfo = judgeEhsService.getContractInformInfo(cid);
            model.addAttribute("contractInformInfo", contractInformInfo);
            Integer harmFactorUserNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);
            model.addAttribute("harmFactorUserNum", harmFactorUserNum);
            // Only the inform count decides the flag; the staff count is shown but not compared.
            // contractInformInfo must be non-null.
            model.addAttribute("term13IsRight", contractInformInfo.getInformNum() > 0);
            return "base/selfjudge/sysReferenceData13V308";
        } else if (Long.valueOf(14).equals(termNo)) {
            return "base/selfjudge/sysReferenceData14V308";
        } else if (Long.valueOf(15).equals(termNo)) {
            TrainCertificateInfo trainCertificateInfo = judgeEhsService.getTrainCertificateInfo(cid);
            model.addAttribute("trainCertificateInfo", trainCertificateInfo);
            // Null-guarded: missing certificate info gives false instead of an exception.
            model.addAttribute("term15IsRight", trainCertificateInfo != null && trainCertificateInfo.getEhsTrainCertificateNum() > 0);
            return "base/selfjudge/sysReferenceData15V308";
        } else if (Long.valueOf(16).equals(termNo)) {
            return "base/selfjudge/sysReferenceData16V308";
        } else if (Long.valueOf(17).equals(termNo)) {
            PhcCheckInfo phcCheckInfo = judgeEhsService.getPhcCheckInfo(cid);
            model.addAttribute("phcCheckInfo", phcCheckInfo);
            Date lastPhcCheckDateJobing = judgeEhsService.getLastPhcCheckDateJobing(cid);
            model.addAttribute("lastPhcCheckDateJobing", lastPhcCheckDateJobing);
            int phcCheckNumJobing = judgeEhsService.getPhcCheckNumJobing(cid);
            model.addAttribute("phcCheckNumJobing", phcCheckNumJobing);
            // Any of the three counts being positive is enough, for example pre-job 0, left-job 0
            // and on-job 2 give true. phcCheckInfo must be non-null.
            model.addAttribute("term17IsRight", phcCheckInfo.getPhcCheckNumPreJob() > 0 || phcCheckInfo.getPhcCheckNumLeftJob() > 0 || phcCheckNumJobing > 0);
            return "base/selfjudge/sysReferenceData17V308";
        } else if (Long.valueOf(18).equals(termNo)) {
            // 未处理的异常整改项数
            int undealAbnormalCount = reformItemBasicService.getUnFinishedNum(cid, (byte) 9);
            model.addAttribute("undealAbnormalCount", undealAbnormalCount);
            // True only when the service reports no unfinished items for this company and the
            // given byte argument.
            model.addAttribute("term18IsRight", undealAbnormalCount == 0);
            return "base/selfjudge/sysReferenceData18V308";
        } else if (Long.valueOf(19).equals(termNo)) {
            return "base/selfjudge/sysReferenceData19V308";
        } else if (Long.valueOf(20).equals(termNo)) {
            //职业病
            int occupationalDiseasesNum = judgeEhsService.getOccupationalDiseasesNum(cid);
            model.addAttribute("occupationalDiseasesNum", occupationalDiseasesNum);
            int newOccupationalDiseasesNum = judgeEhsService.getNewOccupationalDiseasesNum(cid);
            model.addAttribute("newOccupationalDiseasesNum", newOccupationalDiseasesNum);
            // Only the new-case count decides the flag; the total count is shown but not compared.
            model.addAttribute("term20IsRight", newOccupationalDiseasesNum == 0);
            return "base/selfjudge/sysReferenceData20V308";
        }
        return "";
    }

}
