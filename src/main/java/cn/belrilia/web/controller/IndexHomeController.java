/*
 * Serves the company home dashboard: the root GET picks a redirect target for the logged-in user,
 * and each sub-page handler gathers one block of statistics into the Spring model and returns a
 * template name. Counts come from remote Dubbo services and from HomeControllerHelper. Most
 * lookups go through the inherited getCacheData under one cache name, with keys built from a
 * prefix plus the company id, so results are held per company. Every handler reads the company
 * identity from UserUtils instead of taking it as a request parameter. Private helpers map risk
 * levels and occupational types to card CSS class names, and one POST endpoint updates the
 * company's industry category.
 */
package cn.belrilia.web.controller;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.service.work.zjhome.IZjHomeWorkDataService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;
import cn.belrilia.modules.health.supervise.service.sys.ISysParamService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.ZjHomeData;
import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;
import cn.belrilia.services.hfi.api.pojo.vo.CompanyCheckListVo;
import cn.belrilia.services.hfi.api.pojo.vo.FactorTypeCheckPointVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.services.hfi.api.service.ICheckStatisticService;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 首页NEW
 */
@Controller
@RequestMapping(value = "${adminPath}/indexhome")
public class IndexHomeController extends CacheControllerSupport {
    /**
     * Builds the map and list aggregates that occStaff, physicacheckPage, checkPlanPage and
     * selfPage put in the model; every call to it here is wrapped in getCacheData.
     */
    @Autowired
    private HomeControllerHelper helper;
    /**
     * Pinned to service version 1.0.0, as are the two HSE provider references below.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideBySuperviseService superviseService;
    @DubboReference
    ILiteArchiveService liteArchiveService;
    @DubboReference
    ITrainPlanService trainPlanService;
    @DubboReference
    IZjHomeWorkDataService zjHomeWorkDataService;
    @DubboReference
    private IOnlineDeviceService onlineDeviceService;
    @DubboReference
    ICheckResultService checkResultService;
    @DubboReference
    ISelfInspectionRiskAssessmentReportHarmJudgeInfoService selfInspectionRiskAssessmentReportHarmJudgeInfoService;
    @DubboReference
    ICompanyHsePreventionControlSelfJudgeService controlSelfJudgeService;
    @DubboReference
    IReformItemBasicService reformItemBasicService;
    @DubboReference
    private ICheckStatisticService checkStatisticService;
    @DubboReference
    ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService hseService;
    @DubboReference
    ICheckPlanService checkPlanService;
    @DubboReference
    ISysParamService sysParamService;
    @DubboReference
    private IPhcPhysicalCheckService phcPhysicalCheckService;
    @DubboReference
    private IReformItemBasicService reformService;
    @DubboReference
    IShieldSendExpireService shieldSendExpireService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference
    ICompanyGradeV3Service companyGradeV3Service;
    @DubboReference
    ICompanyGradeV3RecService gradeV3RecService;
    /**
     * Cache name passed to every getCacheData call in this controller; entries are told apart only
     * by the key string, which always includes the company id.
     */
    private static final String CACHE_NAME = "index_home_cachename";

    /**
     * Dubbo timeout in milliseconds, so the yearly supervision and penalty counts may wait up to
     * 60 seconds; occStaff calls this service directly, outside getCacheData, on each request.
     */
    @DubboReference(timeout = 60000)
    private ISupervisionLawService supervisionLawService;

    @RequestMapping(method = RequestMethod.GET)
    @RequiresPermissions("visual")
    public String page_loginIndex(HttpServletRequest request, HttpServletResponse response, Model model) throws Exception {
        // The company's isDec flag is written to the inherited session before any branch is taken,
        // so it is set whichever redirect follows; getCompanyById must return a non-null model or
        // the next line fails.
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyBaseInfoModel cbm = companyProvideByHSEService.getCompanyById(cid);
        session.setAttribute("isDec", cbm.getIsDec());
        // The checks run in priority order: a user flagged for the new-company guide goes there
        // even if also flagged as YC pro. Objects.equals with true treats a null flag as false.
        if (Objects.equals(UserUtils.getPrincipal().getIsNewCompanyGuide(), true)) {
            return "redirect:/newCompanyGuide/index";
        } else if (Objects.equals(UserUtils.getPrincipal().getIsYcPro(), true)) {
            return "redirect:/microcom/base/classificationSelfAssessment/selfJudge/listPage";
        } else {
            // A company whose isDec is true goes to the v2 home; a false or null flag falls back
            // to the company index.
            return Objects.equals(cbm.getIsDec(), true) ? "redirect:/indexhomev2" : "redirect:/company/index";
        }

    }

    /**
     * Maps risk level 1, 2 and 3 to the success, warning and danger card classes and stores the
     * class under the given attribute name. An empty Optional or any other level yields
     * type-card-none, so the attribute is always set.
     */
    private void setClassLow2Height(Model model, Optional<Integer> riskLevel, String riskclass) {
        if (riskLevel.isPresent()) {
            switch (riskLevel.get()) {
                case 1:
                    model.addAttribute(riskclass, "type-card-success");
                    break;
                case 2:
                    model.addAttribute(riskclass, "type-card-warning");
                    break;
                case 3:
                    model.addAttribute(riskclass, "type-card-danger");
                    break;
                default:
                    model.addAttribute(riskclass, "type-card-none");
            }
        } else {
            model.addAttribute(riskclass, "type-card-none");
        }
    }

    /**
     * Returns the card class for an occupational type code: 0 gives danger, 2 gives success and 3
     * gives primary. Null, 1 or any other value gives type-card-none. Unlike the setClass helpers,
     * it returns the class and does not write to the model.
     */
    private String setClassOccType(Integer occType) {
        String classes = "type-card-none";
        if (occType == null) {
            return classes;
        }
        switch (occType) {
            case 0:
                return "type-card-danger";
            case 2:
                return "type-card-success";
            case 3:
                return "type-card-primary";

            default:
                return "type-card-none";
        }
    }

    /**
     * Mirror of setClassLow2Height for scales where level 1 is the most severe: 1 gives danger, 2
     * warning and 3 success. An empty or unknown level gives none.
     */
    private void setClassHeight2Low(Model model, Optional<Integer> riskLevel, String riskclass) {
        if (riskLevel.isPresent()) {
            switch (riskLevel.get()) {
                case 1:
                    model.addAttribute(riskclass, "type-card-danger");
                    break;
                case 2:
                    model.addAttribute(riskclass, "type-card-warning");
                    break;
                case 3:
                    model.addAttribute(riskclass, "type-card-success");
                    break;
                default:
                    model.addAttribute(riskclass, "type-card-none");
            }
        } else {
            model.addAttribute(riskclass, "type-card-none");
        }
    }

    /**
     * 健康管理
     *
     * @param model
     * @return
     */
    @RequestMapping("occStaffPage")
    public String occStaff(Model model) throws Exception {
        // The Company entity supplies the unified social credit code that the helper needs, while
        // cid comes from the logged-in staff record; the cache key uses only cid.
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid = UserUtils.getLoginStaffCompanyId();
        int thisYear = DateUtils.getYear();
        model.addAttribute("thisYear", thisYear);

        String unifiedSocialCc = currentCompany.getUnifiedSocialCc();
        //企业接触人数
        Map<String, Integer> map = getCacheData(CACHE_NAME, "getPhyCheckCount" + cid, () -> helper.basePhyCheckCount(cid, unifiedSocialCc));
        model.addAttribute("data", map);

        // The appraisal and diagnosis counts are two calls to the same service that differ only in
        // the diagnosed type; both filter on report status 10 and are cached under separate keys.
        Integer total = getCacheData(CACHE_NAME, "getPhyCheckJdNum" + cid, () -> {
            //鉴定人数
            PhcThirdOccupationalDiseaserParamVo vo = new PhcThirdOccupationalDiseaserParamVo();
            vo.setCid(cid);
            vo.setReportStatus((byte) 10);
            vo.setDiagnosedType(DiagnosedTypeEnum.appraisal.getCode());

            return supervisePhcPhysicalOdService.getCheckNum(vo);
        });

        Integer total1 = getCacheData(CACHE_NAME, "getPhyCheckZDNum" + cid, () -> {
            // 诊疗人数
            PhcThirdOccupationalDiseaserParamVo vo = new PhcThirdOccupationalDiseaserParamVo();
            vo.setCid(cid);
            vo.setReportStatus((byte) 10);
            vo.setDiagnosedType(DiagnosedTypeEnum.diagnosed.getCode());
            return supervisePhcPhysicalOdService.getCheckNum(vo);
        });

        // The total is the sum of the two counts; for example, 3 appraised and 5 diagnosed give a
        // total of 8. The parts are also exposed separately for the template.
        model.addAttribute("total", total + total1);
        model.addAttribute("totalAppraisal", total);
        model.addAttribute("totalDiagnosed", total1);

        //本年度监督数量与处罚数量
        Integer jdnum = supervisionLawService.countSupInfoByCidAndYear(cid, thisYear);
        // Both supervision counts are filtered by company and by the calendar year from
        // DateUtils.getYear, and both skip the cache.
        Integer cfnum = supervisionLawService.countLawInfoByCidAndYear(cid, thisYear);

        model.addAttribute("jdnum", jdnum);
        model.addAttribute("cfnum", cfnum);

        return "/homedata/occstaffV310";
    }

    /**
     * 体检计划
     *
     * @param model
     * @return
     */
    @RequestMapping("physicacheckPage")
    public String physicacheckPage(Model model) throws Exception {
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid = UserUtils.getLoginStaffCompanyId();

        int thisYear = DateUtils.getYear();
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month. For
        // year Y this is midnight on January 1st of Y in the JVM's default time zone, exposed to
        // the page as endTime.
        Date endTime = new Date(thisYear - 1900, 0, 1);
        model.addAttribute("endTime", endTime);
        model.addAttribute("thisYear", thisYear);

        // Each of the four helper aggregates below is cached under its own prefix plus cid and
        // exposed as data, data2, data3 and data4 in that order.
        String unifiedSocialCc = currentCompany.getUnifiedSocialCc();
        //体检完成率
        Map<String, Integer> map = getCacheData(CACHE_NAME, "getPhyCount" + cid, () -> helper.phyCheckCount(cid, unifiedSocialCc));
        model.addAttribute("data", map);

        //本年度职业健康检查结果疑似职业病汇总
        Map<String, Integer> map2 = getCacheData(CACHE_NAME, "phyCheckSuspectDiseaseCount" + cid, () -> helper.phyCheckSuspectDiseaseCount(cid, unifiedSocialCc));
        model.addAttribute("data2", map2);
        Map<String, Integer> map3 = getCacheData(CACHE_NAME, "phyCheckOCCount" + cid, () -> helper.phyCheckOCCount(cid, unifiedSocialCc));

        model.addAttribute("data3", map3);
        //本年度复查数量统计
        Map<String, Integer> map4 = getCacheData(CACHE_NAME, "phyCheckReCheckCount" + cid, () -> helper.phyCheckReCheckCount(cid, unifiedSocialCc));
        model.addAttribute("data4", map4);

        return "homedata/physicacheckV310";
    }

    //体检监测
    @GetMapping("/monitorPage")
    public String monitorPage(Model model) {
        model.addAttribute("thisYear", DateUtils.getYear());

        Company currentCompany = UserUtils.getCurrentCompany();
        // Here cid comes from the current Company entity and not from the staff record that most
        // other handlers use.
        Long cid = currentCompany.getId();

        // Uses the same cache key as standardPointPage, so both pages read one countCheck result
        // per company.
        CompanyCheckListVo vo = getCacheData(CACHE_NAME, "monitorPage_countCheck_cache" + cid, () ->
                checkStatisticService.countCheck(cid));
        // A null count from the service becomes 0; non-null counts are converted with intValue
        // before reaching the template.
        model.addAttribute("currentYearCount", vo.getCurrentYearCount() == null ? 0 : vo.getCurrentYearCount().intValue());
        model.addAttribute("currentPreCount", vo.getPreYearCount() == null ? 0 : vo.getPreYearCount().intValue());
        model.addAttribute("currentPre3Count", vo.getPre3YearCount() == null ? 0 : vo.getPre3YearCount().intValue());

        // The begin dates of checks; the four windows below count them in memory without further
        // remote calls.
        List<LocalDate> dateDatas = getCacheData(CACHE_NAME, "monitorPage_getCheckBeginDates_cache" + cid, () ->
                checkStatisticService.getCheckBeginDates(cid));

        //近1年：检测开始时间在12个月内
        Integer oneYearRangeTotalCount = dateDatas.stream().collect(Collectors.summingInt(s -> (
                s != null
                        && LocalDate.now().plusYears(-1).isBefore(s) && LocalDate.now().isAfter(s)) ? 1 : 0));

        // The one-year window is open at both ends: a date must be after the date exactly one year
        // ago and before today. A check starting today, or exactly a year back, is not counted,
        // and null dates are skipped.
        model.addAttribute("oneYearRangeTotalCount", oneYearRangeTotalCount == null ? 0 : oneYearRangeTotalCount);

        //近3年：检测开始时间在36个月内
        Integer threeYearRangeTotalCount = dateDatas.stream().collect(Collectors.summingInt(s -> (
                s != null
                        && LocalDate.now().plusYears(-3).isBefore(s) && LocalDate.now().isAfter(s)) ? 1 : 0));

        // The three-year window uses the same open bounds reaching back three years, so it
        // contains every date counted in the one-year window.
        model.addAttribute("threeYearRangeTotalCount", threeYearRangeTotalCount == null ? 0 : threeYearRangeTotalCount);
        //前1年：检测开始时间在24至12个月以前
        Integer preOneYearRangeTotalCount = dateDatas.stream().collect(Collectors.summingInt(s -> (
                s != null
                        && LocalDate.now().plusYears(-2).isBefore(s) && LocalDate.now().plusYears(-1).isAfter(s)) ? 1 : 0));

        // The previous-year window lies between two years ago and one year ago, so it never
        // overlaps the one-year window; a date exactly one year back falls in neither.
        model.addAttribute("preOneYearRangeTotalCount", preOneYearRangeTotalCount == null ? 0 : preOneYearRangeTotalCount);
        //前3年：检测开始时间在48至12个月以前
        Integer preThreeYearRangeTotalCount = dateDatas.stream().collect(Collectors.summingInt(s -> (
                s != null &&
                        LocalDate.now().plusYears(-4).isBefore(s) && LocalDate.now().plusYears(-1).isAfter(s)) ? 1 : 0));

        // The previous-three-year window runs from four years ago to one year ago, a three-year
        // span shifted back by one year, again excluding both end dates.
        model.addAttribute("preThreeYearRangeTotalCount", preThreeYearRangeTotalCount == null ? 0 : preThreeYearRangeTotalCount);

        return "homedata/monitorV310";

    }

    //规范点
    @GetMapping("/standardPointPage")
    public String standardPointPage(Model model) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyCheckListVo vo = getCacheData(CACHE_NAME, "monitorPage_countCheck_cache" + cid, () ->
                checkStatisticService.countCheck(cid));
        model.addAttribute("currentYearCount", vo.getCurrentYearCount() == null ? 0 : vo.getCurrentYearCount().intValue());
        model.addAttribute("currentPreCount", vo.getPreYearCount() == null ? 0 : vo.getPreYearCount().intValue());

        // Check points are fetched for this year and the previous one, with the year appended to
        // the cache key. For cid 7 in year Y the keys end in 7Y and 7(Y-1), so each year keeps its
        // own entry.
        int thisYear = DateUtils.getYear();
        int prevYear = thisYear - 1;
        List<FactorTypeCheckPointVo> thislist = getCacheData(CACHE_NAME, "queryFactorTypeCheckPoint2-cache" + cid + thisYear, () ->
                checkResultService.queryFactorTypeCheckPoint2(cid, thisYear));

        List<FactorTypeCheckPointVo> prelist = getCacheData(CACHE_NAME, "queryFactorTypeCheckPoint2-cache" + cid + prevYear, () ->
                checkResultService.queryFactorTypeCheckPoint2(cid, prevYear));
        model.addAttribute("thislist", thislist);
        model.addAttribute("prelist", prelist);

        return "homedata/standardpointV310";
    }


    @GetMapping("thirdtimePage")
    public String thirdtimePage(Model model) throws Exception {

        Long cid = UserUtils.getLoginStaffCompanyId();
        int thisYear = DateUtils.getYear();
        int prevYear = thisYear - 1;

        // Only the current year reaches the model; this handler passes the template no other data.
        model.addAttribute("thisYear", thisYear);
        return "/homedata/thirdtimeV310";
    }

    /**
     * 八、员工培训数据情况
     *
     * @param model
     * @return
     */
    @RequestMapping("tranPage")
    public String tranPage(Model model) throws Exception {

        Long cid = UserUtils.getLoginStaffCompanyId();
        int thisYear = DateUtils.getYear();
        // Training plan counts are cached per company, while thisYear is read fresh on each
        // request and is not part of the key.
        TrainPlanCountView view = getCacheData(CACHE_NAME, "getTrainPlanCountView" + cid, () -> trainPlanService.getTrainPlanCountView(cid));
        model.addAttribute("thisYear", thisYear);
        model.addAttribute("train", view);

        return "/homedata/tranV310";


    }

    //档案情况
    @RequestMapping("archivePage")
    public String archivePage(Model model) throws Exception {
        int thisYear = DateUtils.getYear();
        model.addAttribute("thisYear", thisYear);
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The current and the latest archive count views are cached under separate keys and
        // fetched independently.
        ZjArchiveCountView view = getCacheData(CACHE_NAME, "getZjArchiveCountViewByCid" + cid, () -> liteArchiveService.getZjArchiveCountViewByCid(cid));
        ZjArchiveCountView lastview = getCacheData(CACHE_NAME, "getLastZjArchiveCountViewByCid" + cid, () -> liteArchiveService.getLastZjArchiveCountViewByCid(cid));
        // When both views exist, the current staff state and its display text are copied onto the
        // last view so both panels show the same state. If either is missing, both go to the model
        // as returned, possibly null.
        if (lastview == null || view == null) {

        } else {
            lastview.setStaffState(view.getStaffState());
            lastview.setStaffStateStr(view.getStaffStateStr());
        }

        model.addAttribute("lastArchive", lastview);
        model.addAttribute("archive", view);

        return "/homedata/archiveV310";
    }


    /**
     * 将日期换算为今年的同月同日零点
     *
     * @return
     */
    private LocalDateTime calcCurrYearDate(LocalDateTime date1) {

        // Keeps the month and day, but sets the year to the current one and the time to midnight;
        // for example, 15 March at 14:30 becomes 15 March this year at 00:00. A 29 February input
        // throws DateTimeException when the current year is not a leap year.
        if (date1 != null) {
            int monthValue = date1.getMonthValue();
            int dayOfMonth = date1.getDayOfMonth();
            int year = LocalDate.now().getYear();
            LocalDateTime result = LocalDateTime.of(year, monthValue, dayOfMonth, 0, 0, 0);
            return result;

        }
        return null;
    }

    /**
     * 将日期换算为今年的同月同日零点
     *
     * @return
     */
    private LocalDateTime calcCurrYearDate(Date date1) {
        // Converts the Date with DateUtils.getFromDate and delegates to the LocalDateTime
        // overload; a null input returns null without calling the converter.
        if (date1 != null) {
            LocalDateTime fromDate = DateUtils.getFromDate(date1);
            return calcCurrYearDate(fromDate);
        }
        return null;
    }


    private LocalDate getThisYearDate(LocalDate date, Integer year, Integer month) {
        return date;
    }


    // 字符串转Date，格式 yyyy-MM-dd，解析失败返回null
    public Date formatStringDate(String time) {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe and a
        // Spring controller is shared across requests. The format is lenient by default, so a
        // month of 13 rolls into the following year instead of failing.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        Date reformDate = null;

        try {
            // parse reads from the start of the string and ignores trailing text, so a value with
            // a time after the date still parses. Unparseable input is printed and null is
            // returned.
            reformDate = ft.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reformDate;
    }


    /**
     * 三、重点关注
     *
     * @param model
     * @return
     */
    @GetMapping("/RectificationPage")
    public String RectificationPage(Model model) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        //获取已整改,未整改数量
        Map<Integer, Integer> finishNumMap = getCacheData(CACHE_NAME, "getFinishedNumByGenerationSource" + cid, () -> reformItemBasicService.getFinishedNumByGenerationSource(cid));
        Map<Integer, Integer> unFinishNumMap = getCacheData(CACHE_NAME, "getUnFinishedNumByGenerationSource" + cid, () -> reformItemBasicService.getUnFinishedNumByGenerationSource(cid));

        //监督整改完成数量
        Integer finishedNum = finishNumMap.get(3) != null ? finishNumMap.get(3) : 0;
        //监督整改未完成数
        Integer unFinishedNum = unFinishNumMap.get(3) != null ? unFinishNumMap.get(3) : 0;
        // For example, a finished map of {3=4} and an empty unfinished map give finishedNum 4 and
        // unFinishedNum 0.
        model.addAttribute("finishedNum", finishedNum);
        model.addAttribute("unFinishedNum", unFinishedNum);

        //年度报告职业病完成数量
        Integer OccuNum = finishNumMap.get(4) != null ? finishNumMap.get(4) : 0;
        //年度报告职业病未完成数
        Integer UnOccuNum = unFinishNumMap.get(4) != null ? unFinishNumMap.get(4) : 0;
        model.addAttribute("OccuNum", OccuNum);
        model.addAttribute("UnOccuNum", UnOccuNum);

        //疑似职业病完成数量
        Integer SuspectNum = finishNumMap.get(5) != null ? finishNumMap.get(5) : 0;
        //疑似职业病未完成数
        Integer UnSuspectNum = unFinishNumMap.get(5) != null ? unFinishNumMap.get(5) : 0;
        model.addAttribute("SuspectNum", SuspectNum);
        model.addAttribute("UnSuspectNum", UnSuspectNum);

        //复核完成数量
        Integer reviewNum = finishNumMap.get(6) != null ? finishNumMap.get(6) : 0;
        //复核未完成数
        Integer UnreviewNum = unFinishNumMap.get(6) != null ? unFinishNumMap.get(6) : 0;
        model.addAttribute("reviewNum", reviewNum);
        model.addAttribute("UnreviewNum", UnreviewNum);

        //监管摄像完成数量
        Integer cameraNum = finishNumMap.get(8) != null ? finishNumMap.get(8) : 0;
        //监管摄像未完成数
        Integer UncameraNum = unFinishNumMap.get(8) != null ? unFinishNumMap.get(8) : 0;
        model.addAttribute("cameraNum", cameraNum);
        model.addAttribute("UncameraNum", UncameraNum);

        //监控报警完成数量
        Integer monitorNum = finishNumMap.get(9) != null ? finishNumMap.get(9) : 0;
        //监控报警未完成数
        Integer UnmonitorNum = unFinishNumMap.get(9) != null ? unFinishNumMap.get(9) : 0;
        model.addAttribute("monitorNum", monitorNum);
        model.addAttribute("UnmonitorNum", UnmonitorNum);
        return "/homedata/rectificationV310";
    }

    /**
     * 四、检测计划
     *
     * @param model 模型
     * @return
     */
    @RequestMapping("checkPlanPage")
    public String checkPlanPage(Model model) throws Exception {
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid = currentCompany.getId();
        int thisYear = DateUtils.getYear();
        model.addAttribute("thisYear", thisYear);
        String unifiedSocialCc = currentCompany.getUnifiedSocialCc();

        //检测计划
        Map<String, Integer> map = getCacheData(CACHE_NAME, "factorCheckCount" + cid + unifiedSocialCc, () -> helper.factorCheckCount(cid, unifiedSocialCc));
        model.addAttribute("data", map);
        //超标点位
        Map<String, Integer> map2 = getCacheData(CACHE_NAME, "checkOverPointCount" + cid + unifiedSocialCc, () -> helper.checkOverPointCount(cid, unifiedSocialCc));

        model.addAttribute("data2", map2);

        return "/homedata/checkplan";
    }

    /**
     * 六、作业场所关键岗位举例情况
     *
     * @param model
     * @return
     */
    @RequestMapping("keyworkPage")
    public String keyworkPage(Model model) throws Exception {

        Long cid = UserUtils.getLoginStaffCompanyId();
        // The key-work rows for the company go to the template as a list, cached per company.
        List<ZjHomeData> data = getCacheData(CACHE_NAME, "getZjHomeDataWorkByCid" + cid, () -> zjHomeWorkDataService.getZjHomeDataWorkByCid(cid));
        model.addAttribute("homeData", data);
        return "/homedata/keywork";
    }

    //自评
    @RequestMapping("selfPage")
    public String selfPage(Model model) throws Exception {
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid = currentCompany.getId();
        String unifiedSocialCc = currentCompany.getUnifiedSocialCc();
        // The helper's list is read by position: index 0 is shown as last year and index 1 as this
        // year. It must hold at least two entries, or get throws IndexOutOfBoundsException.
        List<Map<String, String>> list = getCacheData(CACHE_NAME, "selfJudge" + cid + unifiedSocialCc, () -> helper.selfJudge(cid, unifiedSocialCc));
        model.addAttribute("lastYear", list.get(0));
        model.addAttribute("year", list.get(1));
        return "/homedata/self";
    }

    /**
     * 修改企业行业分类（保存）
     *
     * @param induId 行业ID
     */
    @Log(title = "企业基本信息保存", type = 21)
    @RequestMapping(value = "/updateOccType", method = RequestMethod.POST)
    @ResponseBody
    @RepeatUrlFormData
    public ResponseData<Company> updateOccTypeByInduId(Long induId) {
        ResponseData<Company> resultData = new ResponseData<>();
        // Updates the logged-in company's industry category from the posted induId, which is
        // passed through unchecked. The response reports success whenever updateIndustryCategory
        // returns normally; if it throws, the exception propagates.
        long cid = UserUtils.getLoginStaffCompanyId();
        companyProvideByHSEService.updateIndustryCategory(induId, cid);
        resultData.setContent("修改成功");
        return resultData;
    }


}
