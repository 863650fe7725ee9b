/*
 * Serves a set of Spring MVC home pages for a supervised company. Each handler first gets the id
 * of the logged-in user's company. It then asks remote Dubbo services, plus a local helper bean,
 * for counts and records for that company and sets them on the Model. It returns a template path
 * that the view resolver renders. The handlers share no mutable state apart from the injected
 * service proxies, so they can be called in any order. The private helpers turn numeric grades and
 * types into "type-card-*" CSS class names that the templates use for colouring.
 */
package cn.belrilia.web.controller;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.service.work.zjhome.IZjHomeWorkDataService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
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

import com.github.pagehelper.PageInfo;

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

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 监督管理首页
 */
@Controller
@RequestMapping(value = "${adminPath}/supervisehome")
public class SuperviseHomeController extends ControllerSupport {


    /**
     * Local Spring bean that builds the count maps used by several pages; each of its methods
     * takes a company id, and some also take the company's unified social credit code.
     */
    @Autowired
    private HomeControllerHelper helper;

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
    IReformItemBasicService reformItemBasicService;

    @DubboReference
    ISysParamService sysParamService;
    @DubboReference
    private ICheckPlanService checkPlanService;

    @DubboReference
    private IPhcPhysicalCheckService phcPhysicalCheckService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference
    private ICheckStatisticService checkStatisticService;

    @DubboReference
    ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService hseService;


    @DubboReference
    private IReformItemBasicService reformService;

    @DubboReference
    ICompanyGradeV3Service companyGradeV3Service;


    @DubboReference
    ICompanyGradeV3RecService gradeV3RecService;

    @DubboReference
    ICertificateStaffDetailService certificateStaffDetailService;


    @Deprecated
    @RequestMapping(method = RequestMethod.GET)
    public String page_loginIndex(HttpServletRequest request, HttpServletResponse response, Model model) throws Exception {
        // isActualize is inherited from ControllerSupport and passed through to the view
        // unchanged.
        model.addAttribute("isActualize", isActualize);
        long cid = UserUtils.getLoginStaffCompanyId();
// 获取企业基本信息
        CompanySuperviseModel superviseModel = superviseService.getCompanyInfoById(cid);
        // The superviseModel null check comes first, so a missing company just omits isZj; the
        // flag is set only when the province name equals the literal shown.
        if (superviseModel != null && "浙江省".equals(superviseModel.getProvinceName())) {
            model.addAttribute("isZj", "isZj");
        }
        model.addAttribute("company", superviseModel);
        CompanyGradeV3Rec companyGradeV3 = gradeV3RecService.getGradeRecByCid(cid);
        // An empty VO is used when no grade record exists, so every getter below returns null and
        // each class attribute falls back to "type-card-none" instead of failing.
        CompanyGradeVoV3 companyGradeVoV3 = new CompanyGradeVoV3();
        if(companyGradeV3 !=null){
            // Spring BeanUtils copies the properties whose names and types match from the record
            // into the VO.
            BeanUtils.copyProperties(companyGradeV3, companyGradeVoV3);
        }
        // For example, a risk level of 3 sets Riskclass to "type-card-danger", and a level of 1
        // sets it to "type-card-success".
        setClassLow2Height(model, Optional.ofNullable(companyGradeVoV3.getRiskLevel()), "Riskclass");
        setClassLow2Height(model, Optional.ofNullable(companyGradeVoV3.getGrade()), "RiskClassifyclass");
        setClassLow2Height(model, Optional.ofNullable(companyGradeVoV3.getJudgeLevel()), "JudgeResultClass");
        model.addAttribute("info", companyGradeVoV3);
        model.addAttribute("occTypeClass",setClassOccType(companyGradeVoV3.getOccType()));
        // 当前年份和上一年份
        int thisYear = DateUtils.getYear();
        int prevYear = thisYear - 1;
        model.addAttribute("thisYear",thisYear);
        model.addAttribute("prevYear",prevYear);
        // 查询考评点信息
        Map<String, Integer> map = helper.evaluateCheckOverPointCount(cid, null);
        model.addAttribute("evaluateCheckOverPointCount", map);
        // 在线监测点位信息 isHaveOnlineMonitoring isHaveOnlineCamera
        model.addAttribute("isHaveOnlineMonitoring", false);
        model.addAttribute("isHaveOnlineCamera", false);
// 查询在线设备
        List<OnlineDevice> deviceList = onlineDeviceService.getDeviceListInfoByCid(cid);
        if (CollectionUtils.isNotEmpty(deviceList)) {
            // Device type "1" or "2" counts as a monitoring point and type "3" counts as a camera;
            // any other type leaves both flags false.
            boolean isHaveOnlineMonitoring = deviceList.stream().anyMatch(d -> Objects.equals(d.getType(), "1")||Objects.equals(d.getType(), "2"));
            boolean isHaveOnlineCamera = deviceList.stream().anyMatch(d -> Objects.equals(d.getType(), "3"));
            model.addAttribute("isHaveOnlineMonitoring", isHaveOnlineMonitoring);
            model.addAttribute("isHaveOnlineCamera", isHaveOnlineCamera);
        }


        // These two counters are always 0 on this page.
        model.addAttribute("jdnum",0);
        model.addAttribute("cfnum",0);

        return "/supervisehomeV313";
    }



    /**
     * 从业人员首页
     */
    @RequestMapping("occStaffPage")
    public String occStaff(Model model) throws Exception{
        // The company id and unified social credit code both come from the current company object,
        // because the helper counts need both.
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid=currentCompany.getId();

        int thisYear = DateUtils.getYear();
        model.addAttribute("thisYear",thisYear);

        String unifiedSocialCc = currentCompany.getUnifiedSocialCc();

        Map<String, Integer> map = helper.basePhyCheckCount(cid,unifiedSocialCc);
        model.addAttribute("data",map);

        // Page 1 with a single row is enough because only the total is read; PageHelper's PageInfo
        // total counts every matching row regardless of page size.
        JqGridParam p1 = new JqGridParam();
        p1.setRows(1);
        p1.setPage(1);

        // The same parameter object is reused for two queries: cid and reportStatus 10 stay fixed
        // and only the diagnosed type changes, so the first total must be read before the VO is
        // changed.
        PhcThirdOccupationalDiseaserParamVo vo = new PhcThirdOccupationalDiseaserParamVo();
        vo.setCid(cid);
        vo.setReportStatus((byte) 10);
        vo.setDiagnosedType(DiagnosedTypeEnum.appraisal.getCode());
        PageInfo<PhcThirdOccupationalDiseaserVo> pageInfo = supervisePhcPhysicalOdService.checkJdInfos(p1, vo);
        long total = pageInfo.getTotal();

        vo.setDiagnosedType(DiagnosedTypeEnum.diagnosed.getCode());
        pageInfo = supervisePhcPhysicalOdService.checkJdInfos(p1, vo);
        long total1 = pageInfo.getTotal();

        // The appraisal total and the diagnosed total are summed, for example 4 + 6 gives 10.
        model.addAttribute("total", total+total1);



        return "/homedataSupervise/occstaffV310";
    }


    /**
     * 体检首页view
     */
    @RequestMapping("physicacheckPage")
    public String physicacheckPage(Model model) throws Exception{
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid= currentCompany.getId();

        int thisYear = DateUtils.getYear();
        // The deprecated Date constructor counts years from 1900 and months from 0, so thisYear -
        // 1900 with month 0 and day 1 gives midnight local time on January 1 of the current year.
        Date endTime=new Date(thisYear-1900,0,1);
        model.addAttribute("endTime",endTime);
        model.addAttribute("thisYear",thisYear);

        String unifiedSocialCc = currentCompany.getUnifiedSocialCc();


        //体检总人数
        Map<String, Integer> map = helper.phyCheckCount(cid,unifiedSocialCc);
        model.addAttribute("data",map);

        //疑似异常排查人数
        Map<String, Integer> map2 = helper.phyCheckSuspectDiseaseCount(cid,unifiedSocialCc);
        model.addAttribute("data2",map2);

        //职业病人数
        Map<String, Integer> map3 = helper.phyCheckOCCount(cid,unifiedSocialCc);
        model.addAttribute("data3",map3);

        //复查人数
        Map<String, Integer> map4 = helper.phyCheckReCheckCount(cid,unifiedSocialCc);
        model.addAttribute("data4",map4);

        return "homedataSupervise/physicacheckV310";
    }


    @GetMapping("/monitorPage")
    public String monitorPage(Model model){
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid= currentCompany.getId();

        //当前年和上一年的检测统计
        CompanyCheckListVo vo= checkStatisticService.countCheck(cid);

        model.addAttribute("currentYearCount", vo.getCurrentYearCount());
        // The attribute is named currentPreCount but holds the previous year's count.
        model.addAttribute("currentPreCount", vo.getPreYearCount());
        model.addAttribute("thisYear",DateUtils.getYear());
        return "homedataSupervise/monitorV310";
    }


    @GetMapping("/standardPointPage")
    public String standardPointPage(Model model){
        Company currentCompany = UserUtils.getCurrentCompany();
        Long cid= currentCompany.getId();
        int thisYear = DateUtils.getYear();
        int prevYear = thisYear - 1;
        //当前年的考评点
        List<FactorTypeCheckPointVo> thislist = checkResultService.queryFactorTypeCheckPoint2(cid, thisYear);

        //上一年的考评点
        List<FactorTypeCheckPointVo> prelist = checkResultService.queryFactorTypeCheckPoint2(cid, prevYear);

        model.addAttribute("thislist",thislist);
        model.addAttribute("prelist",prelist);
        return "homedataSupervise/standardpointV310";
    }

    @RequestMapping("tranPage")
    public String tranPage(Model model) throws Exception{
        // Unlike the pages above, this one and the pages that follow take the company id straight
        // from the login staff instead of from the current Company object.
        Long cid= UserUtils.getLoginStaffCompanyId();

        int thisYear = DateUtils.getYear();
        TrainPlanCountView view = trainPlanService.getTrainPlanCountView(cid);

        model.addAttribute("thisYear",thisYear);
        model.addAttribute("train",view);
        return "/homedataSupervise/tranV310";
    }


    @RequestMapping("archivePage")
    public String archivePage(Model model) throws Exception{
        Long cid= UserUtils.getLoginStaffCompanyId();
        int thisYear = DateUtils.getYear();
        model.addAttribute("thisYear",thisYear);

        // Two archive summaries are loaded, the current one and the last one, so the template can
        // show them side by side.
        ZjArchiveCountView view=liteArchiveService.getZjArchiveCountViewByCid(cid);
        model.addAttribute("archive",view);
        ZjArchiveCountView lastview=liteArchiveService.getLastZjArchiveCountViewByCid(cid);
        model.addAttribute("lastArchive",lastview);
        return "/homedataSupervise/archiveV310";
    }


    @GetMapping("/RectificationPage")
    public String RectificationPage(Model model){
        Long cid=UserUtils.getLoginStaffCompanyId();
        // Each byte code selects one reform item category, and each category yields a
        // finished/unfinished pair of attributes; the same pattern repeats for codes 4, 5 and 6
        // below.
        Integer finishedNum = reformItemBasicService.getFinishedNum(cid, (byte)3);
        Integer unFinishedNum = reformItemBasicService.getUnFinishedNum(cid, (byte)3);
        model.addAttribute("finishedNum",finishedNum);
        model.addAttribute("unFinishedNum",unFinishedNum);

// 职业病
        Integer OccuNum = reformItemBasicService.getFinishedNum(cid, (byte)4);
        Integer UnOccuNum = reformItemBasicService.getUnFinishedNum(cid, (byte)4);
        model.addAttribute("OccuNum",OccuNum);
        model.addAttribute("UnOccuNum",UnOccuNum);
// 疑似病
        Integer SuspectNum = reformItemBasicService.getFinishedNum(cid, (byte)5);
        Integer UnSuspectNum = reformItemBasicService.getUnFinishedNum(cid, (byte)5);
        model.addAttribute("SuspectNum",SuspectNum);
        model.addAttribute("UnSuspectNum",UnSuspectNum);
// 复查
        Integer reviewNum = reformItemBasicService.getFinishedNum(cid, (byte)6);
        Integer UnreviewNum = reformItemBasicService.getUnFinishedNum(cid, (byte)6);
        model.addAttribute("reviewNum",reviewNum);
        model.addAttribute("UnreviewNum",UnreviewNum);
        return "/homedataSupervise/rectificationV310";
    }



    /**
     * 取日期的月和日，换算成当年的同月同日
     * @param date1
     * @return
     */
       private LocalDateTime calcCurrYearDate(LocalDateTime date1) {
        // Keeps the month and day and moves them to the current year at midnight; for example, any
        // year's March 15 at 17:30 becomes March 15 of this year at 00:00. LocalDateTime.of throws
        // DateTimeException for February 29 when the current year is not a leap year. A null
        // argument returns null.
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
        * The Date overload only converts through DateUtils.getFromDate and returns null for null
        * input; it does not change the year.
        */
       private LocalDateTime calcCurrYearDate(java.util.Date date1) {
        if (date1 != null) {
            LocalDateTime fromDate = DateUtils.getFromDate(date1);
            return fromDate;
        }
        return null;

    }
    public Date formatStringDate(String time){
            // SimpleDateFormat is lenient by default, so a value such as month 13 rolls into the
            // next year. DateFormat.parse may also stop before the end of the text, leaving
            // trailing characters unread.
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
            Date reformDate=null;
        try {
            reformDate=ft.parse(time);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
      return reformDate;
    }
    /**
     * 按年、月、日比较两个日期，计算相差的年数
        */
    public int isInYear(LocalDateTime org2, LocalDateTime org1) {
        // Counts whole years from org2 up to org1: a gap of more than one calendar year returns
        // the plain year difference, without checking month and day. A one-year gap returns 1 only
        // if org1's month and day have reached org2's, so March 15 to March 14 of the next year
        // gives 0. The same year, or org1 earlier than org2, gives 0.
        int sum = 0;
        int year1=org1.getYear();
        int year2=org2.getYear();
        int month1=org1.getMonthValue();
        int month2=org2.getMonthValue();
        int day1= org1.getDayOfMonth();
        int day2= org2.getDayOfMonth();
        if ((year1-year2)>1) {
            sum = sum + (year1-year2);
        } else if ((year1-year2)==1) {
            if (month1 > month2 || (month1 == month2 && day1 >= day2)) {
                sum = sum + 1;
            }
        }
        return sum;
    }


    /**
     * Maps 0 to danger, 1 to primary and 2 to success; null and any other value give
     * "type-card-none".
     */
    private String getClassesOccRisk(Integer occType) {
        String classes = "type-card-none";
        if(occType == null){
            return classes;
        }
        switch (occType) {
            case 0:
                return "type-card-danger";
            case 1:
                return "type-card-primary";
            case 2:
                return "type-card-success";
            default:
                break;
        }
        return classes;

    }
    //职卫天天查


    @RequestMapping("workNotice")
    public String keyworkPage(Model model) throws Exception{
        Long cid= UserUtils.getLoginStaffCompanyId();
        // The list of daily work items is stored under the attribute name "homedataSupervise",
        // which is also the template folder name.
        List<ZjHomeData> data=zjHomeWorkDataService.getSuperviseHomeDataWorkByCid(cid);
        model.addAttribute("homedataSupervise",data);
        return "/homedataSupervise/workNotice";
    }

    /**
     * riskLevel must not be null, because intValue() is called on it directly. Level 1 gives
     * success, 2 gives primary, and every other value, including 0 and negative values, gives
     * danger.
     */
    private void setLevelClass(Model model, Long riskLevel, String riskclass) {
        switch (riskLevel.intValue()) {
            case 1:
                model.addAttribute(riskclass, "type-card-success");
                break;
            case 2:
                model.addAttribute(riskclass, "type-card-primary");
                break;
            default:
                model.addAttribute(riskclass, "type-card-danger");
                break;
        }
    }



    /**
     * Low-to-high scale: 1 gives success, 2 gives warning and 3 gives danger; an empty Optional or
     * any other value gives "type-card-none". The attribute is always set, so the template never
     * sees it missing.
     */
    private void setClassLow2Height(Model model, Optional<Integer> riskLevel, String riskclass) {
        if(riskLevel.isPresent()){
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
        }else {
            model.addAttribute(riskclass, "type-card-none");
        }
    }

    /**
     * Occupation type classes: 0 gives danger, 2 gives success and 3 gives primary; 1, null and
     * any other value give "type-card-none".
     */
    private String setClassOccType(Integer occType) {
        String classes = "type-card-none";
        if(occType == null){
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
                return classes;
        }
    }

    /**
     * High-to-low scale, the reverse of setClassLow2Height: 1 gives danger, 2 gives warning and 3
     * gives success, with the same "type-card-none" fallback for empty or other values.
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
                    break;
            }
        } else {
            model.addAttribute(riskclass, "type-card-none");
        }
    }
}
