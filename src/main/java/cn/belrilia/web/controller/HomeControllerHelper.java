/*
 * Gathers the yearly counts shown on a company home page from several remote services, each keyed
 * by the company id cid, and returns them as small string-keyed maps. Most public methods ask a
 * service twice for the same company, once over the current calendar year and once over the
 * previous year or over all time, and subtract the two where an earlier-years figure is wanted.
 * The year bounds come from four private helpers that build a date string and parse it with one
 * pattern. selfJudge instead returns two maps of self-assessment grades, each turned into a label
 * and a CSS class.
 */
package cn.belrilia.web.controller;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.enums.check.DiagnosedAddFromEnum;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.pojo.vo.CompanyCheckListVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckStatisticService;
import cn.belrilia.util.common.date.DateUtils;

import com.github.pagehelper.PageInfo;

import java.text.ParseException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class HomeControllerHelper {

    /**
     * Every year-bound helper builds a string in exactly this shape, so the pattern and the
     * concatenated text must change together.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Each service below is a Dubbo remote reference filled in by the framework, so every count in
     * this class is a remote call whose result is passed on as returned.
     */
    @DubboReference
    private IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;

    @DubboReference
    private IPhcPhysicalCheckService phcPhysicalCheckService;

    @DubboReference
    IPhcOccupationalDiseaserService phcOccupationalDiseaserService;

    @DubboReference
    private ICheckPlanService hazardCheckPlanService;

    @DubboReference
    private ICheckStatisticService checkStatisticService;

    @DubboReference
    private IOccupationalSelfJudgeRecordService selfJudgeRecordService;

    @DubboReference
    private ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;

    /**
     * Builds a grid query for the first page with one row, because callers read only the total
     * count from the returned page and never its rows.
     */
    private JqGridParam getJqGridParam(Long cid) {
        JqGridParam jqGridParam = new JqGridParam();
        jqGridParam.setCid(cid);
        jqGridParam.setRows(1);
        jqGridParam.setPage(1);
        return jqGridParam;
    }

    /**
     * Returns January 1 at 00:00:00 of the current year, or null if parsing fails; a null bound
     * then reaches the service query unchanged.
     */
    private Date getNowYearStart() {
        try {
            return DateUtils.parseDate(LocalDate.now().getYear() + "-01-01 00:00:00", TIME_PATTERN);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns December 31 at 23:59:59 of the current year, so the range is inclusive to the last
     * second of the year.
     */
    private Date getNowYearEnd() {
        try {
            return DateUtils.parseDate(LocalDate.now().getYear() + "-12-31 23:59:59", TIME_PATTERN);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the current-year start, but for the year before.
     */
    private Date getPreYearStart() {
        try {
            return DateUtils.parseDate((LocalDate.now().getYear() - 1) + "-01-01 00:00:00", TIME_PATTERN);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the current-year end, but for the year before.
     */
    private Date getPreYearEnd() {
        try {
            return DateUtils.parseDate((LocalDate.now().getYear() - 1) + "-12-31 23:59:59", TIME_PATTERN);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 基础数据-所有病人总数、当年病人总数、当年诊断数、当年鉴定数
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> basePhyCheckCount(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();
        JqGridParam jqGridParam = getJqGridParam(cid);

        // One param object serves both queries: it first counts with no time range, giving the
        // all-time count. It then gets the current-year bounds, so the order of the two calls
        // matters.
        PhcOccupationalDiseaserParam param = new PhcOccupationalDiseaserParam();
        param.setCid(cid);
        map.put("allDiseaseCount", phcOccupationalDiseaserService.getSuperviseNum(param));

        //获得当年起始日期
        param.setBeginTime(getNowYearStart());
        param.setEndTime(getNowYearEnd());
        map.put("yearDiseaseCount", phcOccupationalDiseaserService.getSuperviseNum(param));

        map.put("yearDiagnoseCount", this.zdCount(cid));
        map.put("yearAppraisalCount", this.jdCount(cid));
        return map;
    }

    /**
     * Counts records for the current year with the diagnosed type, supervise origin and report
     * status 10. It differs from jdCount only in the diagnosed type.
     */
    private Integer zdCount(Long cid) {
        PhcThirdOccupationalDiseaserParamVo checkParam = new PhcThirdOccupationalDiseaserParamVo();
        checkParam.setDiagnosedType(DiagnosedTypeEnum.diagnosed.getCode());
        checkParam.setAddFrom(DiagnosedAddFromEnum.supervise.getCode());
        checkParam.setCid(cid);
        checkParam.setBeginTime(getNowYearStart());
        checkParam.setEndTime(getNowYearEnd());
        checkParam.setReportStatus((byte) 10);
        return supervisePhcPhysicalOdService.getCheckNum(checkParam);
    }

    /**
     * Same query as zdCount, but with the appraisal diagnosed type.
     */
    private Integer jdCount(Long cid) {
        PhcThirdOccupationalDiseaserParamVo checkParam = new PhcThirdOccupationalDiseaserParamVo();
        checkParam.setDiagnosedType(DiagnosedTypeEnum.appraisal.getCode());
        checkParam.setAddFrom(DiagnosedAddFromEnum.supervise.getCode());
        checkParam.setCid(cid);
        checkParam.setBeginTime(getNowYearStart());
        checkParam.setEndTime(getNowYearEnd());
        checkParam.setReportStatus((byte) 10);
        return supervisePhcPhysicalOdService.getCheckNum(checkParam);
    }

    /**
     * 职业健康检查信息-本年、去年体检总数、（上岗前、在岗、离岗）；
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> phyCheckCount(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCid(cid);
        Integer year = LocalDate.now().getYear();//本年
        Integer lastYear = LocalDate.now().getYear() - 1;//去年
        param.setCheckYear(year);
        // The result is keyed by year. Each inner map holds that year's total under the year's own
        // string, for example "Y" for year Y, and per-type counts under "1", "2" and "3".
        Map<Integer, Map<String, Integer>> checkTypeMap = phcPhysicalCheckService.getCheckTypeNum(param);
        Map<String, Integer> thisYearMap = checkTypeMap.get(year);//本年
        // A year missing from the result becomes an empty map, so every count read from it below
        // falls back to 0 instead of failing.
        if (thisYearMap == null) thisYearMap = new HashMap<>();
        Map<String, Integer> lastYearMap = checkTypeMap.get(lastYear);//去年
        if (lastYearMap == null) lastYearMap = new HashMap<>();
        //体检人数
        map.put("yearPhcCheckCount", thisYearMap.get(year.toString())!=null?thisYearMap.get(year.toString()).intValue():0);
        //PHC_CHECK 体检人数
        map.put("phcCheckCount", lastYearMap.get(lastYear.toString())!=null?lastYearMap.get(lastYear.toString()).intValue():0);
        //在岗
        map.put("PreOnDuty", lastYearMap.get("2")!=null ?lastYearMap.get("2").intValue():0);
        map.put("thisYearOnDuty",thisYearMap.get("2")!=null ?thisYearMap.get("2").intValue():0);
        //上岗前
        map.put("PreBeforeDuty",lastYearMap.get("1")!=null?lastYearMap.get("1").intValue():0);
        map.put("thisYearBeforeDuty",thisYearMap.get("1")!=null?thisYearMap.get("1").intValue():0);
        //离岗
        map.put("PreLeaveDuty",lastYearMap.get("3")!=null ?lastYearMap.get("3").intValue():0);
        map.put("thisYearLeaveDuty",thisYearMap.get("3")!=null ?thisYearMap.get("3").intValue():0);
        return map;
    }
    /**
     * 职业健康检查信息
     * -本年体检人数、去年体检人数
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> phyCheckCount2(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCid(cid);
        Integer year = LocalDate.now().getYear();//本年
        Integer lastYear = LocalDate.now().getYear() - 1;//去年
        param.setCheckYear(year);

        // Asks for the current and previous year's check counts directly by cid and year. A null
        // from either becomes 0 in the map.
        Integer currYearCheckNum = phcPhysicalCheckService.getCheckNumByCid(cid, year);
        Integer preYearCheckNum = phcPhysicalCheckService.getCheckNumByCid(cid, year - 1);

        map.put("currYearCheckNum",currYearCheckNum!=null?currYearCheckNum.intValue():0);
        map.put("preYearCheckNum",preYearCheckNum!=null?preYearCheckNum.intValue():0);


        return map;
    }

    /**
     * 基础数据-当年疑似病人数、去年疑似病人数
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> phyCheckSuspectDiseaseCount(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();
        PhcPhysicalCheckAbnormalParam param = new PhcPhysicalCheckAbnormalParam();
        param.setCid(cid);
        //当年疑似病人
        param.setCheckYear(LocalDate.now().getYear());
        long thisYearNum = phcPhysicalCheckDataResultService.getSDNum(param).intValue();
        //去年疑似病人
        param.setCheckYear(LocalDate.now().getYear() - 1);
        long preYearNum = phcPhysicalCheckDataResultService.getSDNum(param).intValue();
        map.put("yearSuspectDiseaseCount", (int) thisYearNum);
        // Despite its name, allSuspectDiseaseCount holds the previous year's count, not an
        // all-time total.
        map.put("allSuspectDiseaseCount", (int) preYearNum);
        return map;
    }

    /**
     * 基础数据-本年职业禁忌数、去年职业禁忌数
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> phyCheckOCCount(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();

        PhcPhysicalCheckAbnormalParam param = new PhcPhysicalCheckAbnormalParam();
        param.setCid(cid);
        //当年禁忌
        param.setBeginTime(getNowYearStart());
        param.setEndTime(getNowYearEnd());
        Integer thisYearNum = phcPhysicalCheckDataResultService.getOCNum(param);
        //去年
        param.setBeginTime(getPreYearStart());
        param.setEndTime(getPreYearEnd());
        Integer preYearNum = phcPhysicalCheckDataResultService.getOCNum(param);
        map.put("yearOcCount", thisYearNum);
        map.put("ocCount", preYearNum);
        return map;
    }

    /**
     * 基础数据-本年复查数、往年复查数
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> phyCheckReCheckCount(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();
        PhcPhysicalCheckAbnormalParam param = new PhcPhysicalCheckAbnormalParam();
        param.setCid(cid);
        // The total is fetched before any time range is set, so it covers all years. Setting the
        // range first would make both numbers the current year's.
        Integer totalNum = phcPhysicalCheckDataResultService.getRecheckNum(param);
        //当年复查数
        param.setBeginTime(getNowYearStart());
        param.setEndTime(getNowYearEnd());
        Integer thisYearNum = phcPhysicalCheckDataResultService.getRecheckNum(param);
        //往年复查数
        map.put("reCheckCount", totalNum - thisYearNum);
        map.put("yearReCheckCount", thisYearNum);
        return map;
    }

    /**
     * 因素监测检测信息-往年环境因素检测数、今年环境因素检测数
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> factorCheckCount(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();
        JqGridParam jqGridParam = getJqGridParam(cid);
        CheckPlanListParam hc = new CheckPlanListParam();
        // Only check plans with status 2 for this company are counted. The first query has no date
        // range and gives the all-time total.
        hc.setStatus(Collections.singletonList(2));
        hc.setCid(cid);
        PageInfo<CheckPlanList> pageInfo = hazardCheckPlanService.getCheckPlanPage(jqGridParam, hc, true);
        long totalNum = pageInfo.getTotal();

        // Adds the current-year check-date range to the same filter. The second total is therefore
        // a subset of the first.
        hc.setCheckDateBegin(getNowYearStart());
        hc.setCheckDateEnd(getNowYearEnd());
        pageInfo = hazardCheckPlanService.getCheckPlanPage(jqGridParam, hc, true);

        long thisYearNum = pageInfo.getTotal();

        map.put("yearCheckPlanCount", (int) thisYearNum);
        // The earlier-years figure is the all-time total minus this year's. For example, 12 and 5
        // give checkPlanCount 7. The long totals are narrowed to int.
        map.put("checkPlanCount", (int) (totalNum - thisYearNum));
        return map;
    }

    /**
     * 监测报告-本年检测次数、往年检测次数
     *
     * @param cid
     * @return
     */
    public Map<String, Integer> getmonitorNum(Long cid) {
        Map<String, Integer> map = new HashMap<>();
        // One call returns both the all-time and the current-year count. PreCount is their
        // difference; for example, 20 total and 6 this year give 14.
        CompanyCheckListVo vo = checkStatisticService.countCheck(cid);
        map.put("currentYearCount", vo.getCurrentYearCount());
        map.put("PreCount", vo.getTotalCount() - vo.getCurrentYearCount());
        return map;
    }

    /**
     * 评价检测超标数，返回空结果
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> evaluateCheckOverPointCount(Long cid, String occCode) {
        // Always returns an empty map, so callers receive no keys from it.
        Map<String, Integer> map = new HashMap<>();
        return map;
    }

    /**
     * 基础数据-往年检测超标数、检测当年超标数
     *
     * @param cid
     * @param occCode
     * @return
     */
    public Map<String, Integer> checkOverPointCount(Long cid, String occCode) {
        Map<String, Integer> map = new HashMap<>();
        //超标总数
        Integer allCount = checkStatisticService.countOverPoint(cid, null, null);

        //当年超标数
        Integer yearCount = checkStatisticService.countOverPoint(cid, LocalDate.now().getYear(), null);
        //往年超标数
        map.put("allCheckOverPointCount", allCount - yearCount);
        map.put("yearCheckOverPointCount", yearCount);
        return map;
    }

    /**
     * 自查评估-今年、去年评估等级
     *
     * @param cid
     * @param occCode
     * @return
     */
    public List<Map<String, String>> selfJudge(Long cid, String occCode) {
        // The list always holds two entries: the previous year first, then the current year.
        // Callers that index by position depend on that order.
        List<Map<String, String>> list = new LinkedList<>();
        Integer year = LocalDate.now().getYear();
        // 去年数据
        OccupationalSelfJudgeV308 record = selfJudgeRecordService.getLastJudgeV308(cid, year - 1, 2);
        Map<String, String> map1 = new HashMap<>();
        map1.put("year", "" + (year - 1));
        map1.put("level", getJudgeLevelStrV308(record));
        map1.put("classes", getJudgeLevelClassV308(record));
        // The id key is present only when a record was found, so callers must check for it before
        // use.
        if (record!=null) {
            map1.put("id", "" + record.getId());
        }
        list.add(map1);

        // The record variable is reused for the current year after the previous year's map has
        // been filled.
        record = selfJudgeRecordService.getLastJudgeV308(cid, year, 2);
        Map<String, String> map2 = new HashMap<>();
        map2.put("year", "" + year);
        map2.put("level", getJudgeLevelStrV308(record));
        map2.put("classes", getJudgeLevelClassV308(record));
        if (record!=null) {
            map2.put("id", "" + record.getId());
        }
        list.add(map2);
        return list;
    }

    /**
     * Maps result levels 1 to 3 to grade labels A to C. A null record and any other level both map
     * to 未评定.
     */
    private String getJudgeLevelStr(OccupationalSelfJudgeRecord record){
        if (record == null) {
            return "未评定";
        }
        switch (record.getResultLevel()) {
            case 1:
                return "A级";
            case 2:
                return "B级";
            case 3:
                return "C级";
            default:
                return "未评定";
        }
    }
    /**
     * Same mapping as getJudgeLevelStr, applied to the v308 record type that selfJudge uses.
     */
    private String getJudgeLevelStrV308(OccupationalSelfJudgeV308 record){
        if (record == null) {
            return "未评定";
        }
        switch (record.getResultLevel()) {
            case 1:
                return "A级";
            case 2:
                return "B级";
            case 3:
                return "C级";
            default:
                return "未评定";
        }
    }
    /**
     * Maps levels 1, 2 and 3 to success, warning and danger classes. A null record gives
     * bg-danger, but an unknown level gives bg-success, so the two defaults differ.
     */
    private String getJudgeLevelClass(OccupationalSelfJudgeRecord record){
        if (record == null) {
            return "bg-danger";
        }
        switch (record.getResultLevel()) {
            case 1:
                return "bg-success";
            case 2:
                return "bg-warning";
            case 3:
                return "bg-danger";
            default:
                return "bg-success";
        }
    }

    /**
     * Same class mapping as getJudgeLevelClass for the v308 record type, with the same differing
     * defaults for null and unknown levels.
     */
    private String getJudgeLevelClassV308(OccupationalSelfJudgeV308 record){
        if (record == null) {
            return "bg-danger";
        }
        switch (record.getResultLevel()) {
            case 1:
                return "bg-success";
            case 2:
                return "bg-warning";
            case 3:
                return "bg-danger";
            default:
                return "bg-success";
        }
    }

}
