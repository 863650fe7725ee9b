/*
 * Serves the statistics and query pages for health checks, workplace harm-factor checks and hazard
 * inspection with reform, with most data requests scoped to the logged-in staff member's company
 * id. Statistics page requests go through toCountPage. It reads the chosen statistic type and
 * content from a StatisticsOption and hands off to one private builder. Each builder pulls
 * aggregates from the remote check, inspection and reform services or the local
 * CheckStatisticHelper, pads gaps so a chart gets a row for every year, check type or selected
 * group, and puts plain and JSON forms into the ModelMap before naming a view. A builder that
 * lacks a required option returns the promis view instead, and the @ResponseBody endpoints return
 * jqGrid pages built from PageInfo results.
 */
package cn.belrilia.web.controller.work.statisticalQuery;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.HseJsonArray;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroupCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultRate;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultTypeGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlanQueryParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckStatHarmByYearAndWork;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectMicrowaveradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectPowerfrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectUltravioletlightConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHandtransmittedConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHighFrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHightemperatureConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckIonizingradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckLaserradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckNoiseConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckUltrahighfrequencyradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.statisticalQuery.DeptOrWork;
import cn.belrilia.modules.health.entity.work.statisticalQuery.StatisticsOption;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.enums.statistics.StatisticsOptionEnum;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo;
import cn.belrilia.services.hfi.api.entity.CheckOverPoint;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 统计查询
 */
@Controller
@RequestMapping("/statistical")
public class StatisticsController extends ControllerSupport {

    /**
     * Remote service reference for health-check counts and check records, used by the health
     * summary, abnormal, trend, list and detail methods below.
     */
    @DubboReference
    IPhcPhysicalCheckCountService phcPhysicalCheckCountService;

    /**
     * Remote service reference that supplies the inspection month summary and the inspection type
     * summary for the hazard-inspection statistics.
     */
    @DubboReference
    ISceneInspectionService sceneInspectionService;

    /**
     * Remote service reference that supplies reform summaries by month, organisation, level, type,
     * source and year range.
     */
    @DubboReference
    IReformItemBasicService reformItemBasicService;

    /**
     * Spring-injected local helper through which every harm-factor statistic, the factor list, the
     * check-plan view and the point-rate grid get their data.
     */
    @Autowired
    private CheckStatisticHelper checkStatisticHelper;

    /**
     * 首页展示
     */
    @Log(title = "统计", type = 2)
    @RequiresPermissions("count.query.view")
    @RequestMapping()
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                             HttpSession session, ModelMap m) {
        // Landing page: builds a default option of by-year statistics for the current calendar
        // year and a health query for the same single year, then fills the model with that year's
        // health-check summary before naming the index view.
        logger.info("【】-统计首页");
        Long cid = UserUtils.getLoginStaffCompanyId();

        StatisticsOption param = new StatisticsOption();
        // The option is stored in the model as paramInfo by getPhcResultSummDatavo, so the page's
        // filter form starts preset to by-year and this year.
        param.setTimeType(StatisticsOptionEnum.year.getCode());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String years = sdf.format(date);
        // The year comes from formatting today's date as four digits and parsing it back, giving
        // the current calendar year as an int.
        Integer year = Integer.parseInt(years);
        param.setCountYear(year);

        // Begin and end year are both set to the current year Y, so the service counts only checks
        // that fall within Y; the company id limits them to the logged-in company.
        PhcPhysicalYearCountQuery query = new PhcPhysicalYearCountQuery();
        query.setBeginYear(year);
        query.setEndYear(year);
        query.setCid(cid);
        getPhcResultSummDatavo(m, query, param);
        return "work/statisticalQuery/statistical/countIndex";
    }

    /**
     * 健康查询页
     */
    @Log(title = "查询页", type = 2)
    @RequiresPermissions("count.query.view")
    @RequestMapping("toQuery")
    public String query(HttpSession session, ModelMap m) {
        // Only logs and names the health query view; no model data is added here.
        logger.info("【】-查询首页");
        return "work/statisticalQuery/query/healthQuery";
    }

    /**
     * 职业病危害因素查询
     */
    @RequiresPermissions("count.query.view")
    @RequestMapping("toFactorQuery")
    public String toFactorQuery(HttpSession session, ModelMap m) {
        // Only logs and names the harm-factor query view; no model data is added here.
        logger.info("【】-职业病危害因素查询");
        return "work/statisticalQuery/query/factorsQuery";
    }

    /**
     * 隐患排查查询
     */
    @RequiresPermissions("count.query.view")
    @RequestMapping("toSceneQuery")
    public String toSceneQuery(HttpSession session, ModelMap m) {
        // Only logs and names the hazard-inspection query view; no model data is added here.
        logger.info("【】-隐患排查与治理查询查询");
        return "work/statisticalQuery/query/sceneQuery";
    }

    /**
     * 去统计页面
     */
    @RequiresPermissions("count.query.view")
    @RequestMapping("toCountPage")
    public String toCountPage(HttpServletRequest request, ModelMap m,StatisticsOption param) {
        //默认返回统计页面
        String promis = "work/statisticalQuery/statistical/promis";
        // Central dispatcher for every statistics page: countType selects health, harm-factor or
        // hazard-inspection statistics, the matching content field selects one builder, and any
        // unmatched or missing code falls through to the promis view.
        Long cid = UserUtils.getLoginStaffCompanyId();

        // Both id arrays are read raw from the request; the one chosen by countObject feeds the
        // health query, and workRoleIds alone is also used by the harm-factor trend branch below.
        String[] workRoleIds = request.getParameterValues("workRoleId");
        String[] depts = request.getParameterValues("deptId");
        // Selected ids become Longs here; a non-numeric id makes Long.parseLong throw
        // NumberFormatException. When neither array is sent, or countObject matches neither code,
        // the list stays empty, which the abnormal and trend builders treat as no group selected.
        List<Long> deptsOrWorks = new ArrayList<>();
        // Department ids are used only when countObject is the department code and work-role ids
        // only when it is the work-role code; the other array is ignored for the health query.
        if(param.getCountObject() == StatisticsOptionEnum.countDept.getCode()){
            if(depts != null && depts.length != 0) {
                for (int a = 0; a < depts.length; a++) {
                    deptsOrWorks.add(Long.parseLong(depts[a]));
                }
            }
        }else if(param.getCountObject() == StatisticsOptionEnum.countWorkRole.getCode()){
            if(workRoleIds != null && workRoleIds.length != 0) {
                for (int a = 0; a < workRoleIds.length; a++) {
                    deptsOrWorks.add(Long.parseLong(workRoleIds[a]));
                }
            }
        }

        // Bound entries without an id are dropped, for example rows the form sent but left
        // unpicked. Builders later call getDeptOrWorkId().toString() on each remaining entry,
        // which needs a non-null id.
        List<DeptOrWork> deptOrWOrks = param.getDeptOrWOrks();
        if (deptOrWOrks != null) {
            List<DeptOrWork> deptOrWOrk = new ArrayList<>();
            for (DeptOrWork dept : deptOrWOrks) {
                if (dept.getDeptOrWorkId() != null) {
                    deptOrWOrk.add(dept);
                }
            }
            param.setDeptOrWOrks(deptOrWOrk);
        }

        // Put before any branch, so every returned view, promis included, can redraw the form with
        // the submitted choices.
        m.put("paramInfo", param);

        // Health statistics: the query carries the company id and the selected ids into each
        // health builder, and each builder sets the year range on it itself.
        if (param.getCountType() == StatisticsOptionEnum.phcCount.getCode()) {
            //健康统计
            PhcPhysicalYearCountQuery query = new PhcPhysicalYearCountQuery();
            query.setCid(cid);
            query.setDeptsOrWorks(deptsOrWorks);

            // Three health contents map to three builders: result summary, abnormal summary per
            // group, and trend over years.
            if (param.getHealthContent() == StatisticsOptionEnum.phcDataSumm.getCode()) {
                return getPhcResultSummData(m, param, query);
            } else if (param.getHealthContent() == StatisticsOptionEnum.PhcAbnormalDataSumm.getCode()) {
                //健康异常统计
                return getPhcAbnormalSummData(m, param, query);
            } else if(param.getHealthContent() == StatisticsOptionEnum.phcTrend.getCode()){
                //健康体检趋势
                return getPhcTrendData(m, param, query);
            }

            // Health content code that matches none of the three builders.
            return promis;
        } else if (param.getCountType() == StatisticsOptionEnum.occCount.getCode()) {
            //职业病危害因素
            if (param.getFactorsContent() == StatisticsOptionEnum.exceSumm.getCode()) {
                //超限统计
                return getExceSumm(m, param);
            } else if (param.getFactorsContent() == StatisticsOptionEnum.checkTrend.getCode()) {
                //检测趋势
                if (workRoleIds != null && workRoleIds.length == 1) {
                    // Exactly one work role goes to the per-factor detail trend, several go to the
                    // comparison trend, and none sent falls through to promis.
                    return getOverProofSumm(m, param, workRoleIds);
                } else if (workRoleIds != null && workRoleIds.length > 1) {
                    return getOverProofSummMoreWork(m, param, workRoleIds);
                }
                return promis;
            }
            // Harm-factor content that is neither exceedance statistics nor check trend.
            return promis;
        } else if (param.getCountType() == StatisticsOptionEnum.sceneCount.getCode()) {
            //隐患排查与治理
            if(param.getSceneContent() == StatisticsOptionEnum.sceneInvestSumm.getCode()){
                //隐患排查统计
                return getSceneInvestSumm(m,param);
            }else if(param.getSceneContent() == StatisticsOptionEnum.sceneGivermSumm.getCode()){
                //隐患整改趋势
                return getGivermSumm(m,param);
            }else if(param.getSceneContent() == StatisticsOptionEnum.sceneTrend.getCode()){
                //隐患排查整改-趋势
                return getSceneTrend(m,param);
            }
            // Hazard-inspection content that matches none of the three builders.
            return promis;
        } else {
            // countType missing or not one of the three known codes.
            return promis;
        }
    }

    /**
     * 隐患排查整改趋势
     * @param m
     * @param param
     * @return
     */
    private String getSceneTrend(ModelMap m, StatisticsOption param) {
        // Needs a time range code other than 0; a missing or zero range shows the promis view.
        if (param.getTimeRange() == null || (param.getTimeRange() != null && param.getTimeRange().equals((byte) 0))) {
            //默认返回统计页面
            return "work/statisticalQuery/statistical/promis";
        }

        Long cid = UserUtils.getLoginStaffCompanyId();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); //获取年
        Integer beginYear = null;
        Integer endYear = null;
        // years holds each year of the range in ascending order. With the current year Y, fiveYear
        // gives Y-4, Y-3, Y-2, Y-1, Y and threeYear gives Y-2, Y-1, Y; beginYear and endYear are
        // the first and last of these.
        List<Integer> years = new ArrayList<>();
        if (param.getTimeRange() == StatisticsOptionEnum.fiveYear.getCode()) {
            beginYear = year - 4;
            endYear = year;
            for (int i = 4; i >= 0; i--) {
                years.add(year - i);
            }
        } else if (param.getTimeRange() == StatisticsOptionEnum.threeYear.getCode()) {
            beginYear = year - 2;
            endYear = year;
            for (int i = 2; i >= 0; i--) {
                years.add(year - i);
            }
        }
        // A range code that is neither five nor three years leaves beginYear null, so nothing is
        // queried and promis is shown.
        if (beginYear == null) {
            return "work/statisticalQuery/statistical/promis";
        }

        String yearStartStr = beginYear.toString();
        String yearEndStr = endYear.toString();

       // The reform service takes the year bounds as decimal strings together with the company id
       // and returns at most one row per year that has data.
       List<ReformTrendByYearSummaryVo> reformTrendSumm = reformItemBasicService.getReformTrendSummaryByYear(yearStartStr, yearEndStr, cid);


        //已有数据
        List<ReformTrendByYearSummaryVo> sumData = new ArrayList<>();

        //拼接数据
        for (Integer ye : years) {
            // Builds one row per year in years order: the first service row whose year equals it
            // is taken, and a year the service did not return gets a row with all four counts 0.
            // E.g. data only for Y-2 and Y over five years gives rows Y-4 zeros, Y-3 zeros, Y-2
            // data, Y-1 zeros, Y data, so the chart always has years.size() points.
            Boolean haveThisYearDate = false;
            for (ReformTrendByYearSummaryVo reform : reformTrendSumm) {
                // Converts the row's year to an Integer so equals compares by value against the
                // boxed loop year.
                Integer a = new Integer(reform.getYear());
                if (ye.equals(a)) {
                    haveThisYearDate = true;
                    sumData.add(reform);
                    break;
                }
            }
            if (!haveThisYearDate) {
                ReformTrendByYearSummaryVo vo = new ReformTrendByYearSummaryVo();
                vo.setYear(ye);
                vo.setAll(0);
                vo.setGeneralScene(0);
                vo.setGeneralTimeLimit(0);
                vo.setMajorStop(0);
                sumData.add(vo);
            }
        }

        // The padded list goes in both as objects for the template and as JSON for the chart
        // script.
        m.put("reformTrendSumm",sumData);
        m.put("reformTrendSummJson",HseJsonArray.getInstance().fromObject(sumData));
        return "work/statisticalQuery/statistical/sceneCount3";
    }

    /**
     * 获取隐患整改趋势
     * @param m
     * @param param
     * @return
     */
    private String getGivermSumm(ModelMap m, StatisticsOption param) {
        // Reform statistics for one year; countYear is required, otherwise promis is shown.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Integer year = param.getCountYear();
        if (year == null) {
            return "work/statisticalQuery/statistical/promis";
        }
        String yearStr = year.toString();

        List<DeptOrWork> depts = param.getDeptOrWOrks();
        // Joins the selected group ids with commas in selection order, e.g. ids 3 and 7 give
        // "3,7". With no selection orgIds stays null and null is passed to the organisation
        // summary.
        String orgIds = null;
        if (depts != null && depts.size() > 0) {
            for (DeptOrWork dept : depts) {
                if (orgIds == null) {
                    orgIds = dept.getDeptOrWorkId().toString();
                } else {
                    orgIds = orgIds + "," + dept.getDeptOrWorkId();
                }
            }
        }


        // The month summary depends only on year and company; only the organisation summary is
        // narrowed by the selected ids.
        ReformMonthSummaryVo reformMonthSumm = reformItemBasicService.getReformMonthSummaryByYear(yearStr, cid);
        List<ReformOrgCountSummaryVo> reformOrgCountSumm = reformItemBasicService.getReformOrgCountSummaryByYear(yearStr, cid, orgIds);

        m.put("yearStr", yearStr);
        m.put("reformMonthSumm", reformMonthSumm);
        // Organisation counts reach the view only as JSON, while the month summary goes in as an
        // object.
        m.put("reformOrgCountSumm", HseJsonArray.getInstance().fromObject(reformOrgCountSumm));


        return "work/statisticalQuery/statistical/sceneCount2";
    }

    /**
     * 获取隐患排查统计
     * @param m
     * @param param
     * @return
     */
    private String getSceneInvestSumm(ModelMap m, StatisticsOption param) {
        // Inspection and reform statistics for one year; both a year and an inspection type string
        // are needed, and either one missing gives promis.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Integer year = param.getCountYear();
        if (year == null || param.getInspectionType() == null) {
            return "work/statisticalQuery/statistical/promis";
        }
        String yearStr = year.toString();
        String inspectionType = param.getInspectionType();
        // Maps the type string by substring: any "1" adds occupational-health inspections and any
        // "2" adds security inspections, so "1", "2" and "1,2" select one, the other or both. A
        // string containing neither leaves the list empty and leads to promis.
        List<InspectionTableTypeEnum> typeList = new ArrayList<>();
        if (inspectionType.contains("1")) {
            typeList.add(InspectionTableTypeEnum.occupationalHelath);
        }
        if (inspectionType.contains("2")) {
            typeList.add(InspectionTableTypeEnum.security);
        }
        if (typeList == null || typeList.size() < 1) {
            return "work/statisticalQuery/statistical/promis";
        }

        // The two inspection summaries are filtered by the chosen types, while the three reform
        // summaries cover all reforms of that year and company whatever the type.
        InspectionAndReformMonthCountSummaryVo monthSumm = sceneInspectionService.getMonthSummaryByYear(yearStr, cid, typeList);
        InspectionTypeCountSummaryVo inspectionTypeSumm = sceneInspectionService.getInspectionTypeCountSummaryByYear(yearStr, cid, typeList);
        ReformLevelCountSummaryVo reformLevelSumm = reformItemBasicService.getReformLevelCountSummaryByYear(yearStr, cid);
        ReformTypeCountSummaryVo reformTypeSumm = reformItemBasicService.getReformTypeCountSummaryByYear(yearStr, cid);
        ReformSourceCountSummaryVo reformSourceSumm = reformItemBasicService.getReformSourceCountSummaryByYear(yearStr, cid);

        m.put("yearStr", yearStr);
        m.put("reformLevelSumm", reformLevelSumm);
        m.put("inspectionTypeSumm", inspectionTypeSumm);
        m.put("monthSumm", monthSumm);
        // The month summary's inspection and reform series also go in as separate entries, so the
        // view can read each series on its own as well as the whole summary.
        m.put("inspectionMonthSummJson", monthSumm.getInspection());
        m.put("reformMonthSummJson", monthSumm.getReform());
        m.put("reformTypeSumm", reformTypeSumm);
        m.put("reformSourceSumm", reformSourceSumm);

        return "work/statisticalQuery/statistical/sceneCount1";
    }

    /**
     * 获取检测趋势数据 - 多个工种角色情况
     *
     * @param m
     * @param param
     * @param workRoleIds
     * @return
     */
    private String getOverProofSummMoreWork(ModelMap m, StatisticsOption param, String[] workRoleIds) {
        // Harm-factor trend for several work roles at once; the range rule matches the other trend
        // builders, with a missing or zero range giving promis.
        Long cid = UserUtils.getLoginStaffCompanyId();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); //获取年
        if (param.getTimeRange() == null || (param.getTimeRange() != null && param.getTimeRange().equals((byte) 0))) {
            //默认返回统计页面
            return "work/statisticalQuery/statistical/promis";
        } else {
            Integer beginYear = null;
            Integer endYear = null;

            // Ascending list of years in the range, built the same way as in getSceneTrend, e.g.
            // Y-2, Y-1, Y for three years.
            List<Integer> years = new ArrayList<>();
            if (param.getTimeRange() == StatisticsOptionEnum.fiveYear.getCode()) {
                beginYear = year - 4;
                endYear = year;
                for (int i = 4; i >= 0; i--) {
                    years.add(year - i);
                }
            } else if (param.getTimeRange() == StatisticsOptionEnum.threeYear.getCode()) {
                beginYear = year - 2;
                endYear = year;
                for (int i = 2; i >= 0; i--) {
                    years.add(year - i);
                }
            }

            // Every submitted work-role id is parsed into the list; a non-numeric one throws
            // NumberFormatException.
            List<Long> workIds = Arrays.stream(workRoleIds).map(workId -> Long.parseLong(workId)).collect(Collectors.toList());
            // One helper call returns the per-year harm statistics for all listed work roles over
            // the range.
            List<HcCheckStatHarmByYearAndWork> countList = checkStatisticHelper.getHcCheckStatHarmByYearAndWork(cid, beginYear, endYear, workIds);

            // years and thisyear accompany the counts so the chart can place one axis point per
            // year and know the current one.
            m.put("countList",HseJsonArray.getInstance().fromObject(countList));
            m.put("years",HseJsonArray.getInstance().fromObject(years));
            m.put("thisyear",year);
            return "work/statisticalQuery/statistical/factorsCount3";
        }
    }

    /**
     * 获取检测趋势数据 - 仅有一个工种角色的情况
     *
     * @param m
     * @param param
     * @param workRoleIds
     * @return
     */
    private String getOverProofSumm(ModelMap m, StatisticsOption param, String[] workRoleIds) {
        // Harm-factor trend for a single work role; needs a non-zero range code, otherwise promis
        // is shown.
        Long cid = UserUtils.getLoginStaffCompanyId();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); //获取年
        Integer beginYear = null;
        Integer endYear = null;
        if(param.getTimeRange() == null || (param.getTimeRange() != null && param.getTimeRange().equals((byte)0))){
            //默认返回统计页面
            return "work/statisticalQuery/statistical/promis";
        }else if(param.getTimeRange() == StatisticsOptionEnum.fiveYear.getCode()){
            // Five years spans Y-4 to Y and three years spans Y-2 to Y, with Y the current year;
            // no year list is built here.
            beginYear = year - 4;
            endYear = year;
        }else if(param.getTimeRange() == StatisticsOptionEnum.threeYear.getCode()){
            beginYear = year - 2;
            endYear = year;
        }



        // Only the first id is read; the dispatcher sends this method an array of exactly one
        // element.
        String workRoleId = workRoleIds[0];
        Long workId = Long.parseLong(workRoleId);

        // Two helper queries for the same company, years and work role: yearly harm statistics,
        // and concentration statistics split by factor kind.
        List<HcCheckHarmStatByYear> countList = checkStatisticHelper.getHcCheckHarmStatByYearAndWorkId(cid, workId, beginYear, endYear);
        HcCheckConcentrationStat hcCheckConcentrationStat = checkStatisticHelper.getHcCheckConcentrationStat(cid, beginYear, endYear, workId);


        // The concentration statistics go in both as JSON and as the object, and putLineData then
        // splits them into one JSON list per factor kind.
        m.put("hcCheckConcentration", HseJsonArray.getInstance().fromObject(hcCheckConcentrationStat));
        m.put("hcCheckConcentrationStat", hcCheckConcentrationStat);
        putLineData(hcCheckConcentrationStat, m);
        m.put("countList", HseJsonArray.getInstance().fromObject(countList));

        return "work/statisticalQuery/statistical/factorsCount2";
    }

    /**
     * Splits the concentration statistics into thirteen model entries, one JSON array per factor
     * kind, for the line charts of the single-role trend view. Chemicals are also put as the plain
     * list under "chemical" so the template can iterate them directly. The statistics object must
     * not be null, since each getter is called on it without a check.
     */
    private void putLineData(HcCheckConcentrationStat hcCheckConcentrationStat, ModelMap m) {
        //化学
        List<HcCheckChemicalConcentrationStat> chemicals = hcCheckConcentrationStat.getChemicals();
        m.put("chemical", chemicals);
        m.put("chemicals", HseJsonArray.getInstance().fromObject(chemicals));

        //生物
        List<HcCheckBiologicalConcentrationStat> biologicals = hcCheckConcentrationStat.getBiologicals();
        m.put("biologicals", HseJsonArray.getInstance().fromObject(biologicals));
        //粉尘
        List<HcCheckDustConcentrationStat> dusts = hcCheckConcentrationStat.getDusts();
        m.put("dusts", HseJsonArray.getInstance().fromObject(dusts));
        //噪声
        List<HcCheckNoiseConcentrationVo> noise = hcCheckConcentrationStat.getNoise();
        m.put("noise", HseJsonArray.getInstance().fromObject(noise));
        //高频电磁辐射
        List<HcCheckHighFrequencyConcentrationVo> highFrequency = hcCheckConcentrationStat.getHighFrequency();
        m.put("highFrequency", HseJsonArray.getInstance().fromObject(highFrequency));

        //电离辐射
        List<HcCheckIonizingradiationConcentrationVo> ionizingradiation = hcCheckConcentrationStat.getIonizingradiation();
        m.put("ionizingradiation", HseJsonArray.getInstance().fromObject(ionizingradiation));

        //超高频辐射
        List<HcCheckUltrahighfrequencyradiationConcentrationVo> ultrahighfrequencyradiation = hcCheckConcentrationStat.getUltrahighfrequencyradiation();
        m.put("ultrahighfrequencyradiation", HseJsonArray.getInstance().fromObject(ultrahighfrequencyradiation));

        //手传振动
        List<HcCheckHandtransmittedConcentrationVo> handtransmitted = hcCheckConcentrationStat.getHandtransmitted();
        m.put("handtransmitted", HseJsonArray.getInstance().fromObject(handtransmitted));

        //微波
        List<HcCheckCollectMicrowaveradiationConcentrationVo> microwaveradiation = hcCheckConcentrationStat.getMicrowaveradiation();
        m.put("microwaveradiation", HseJsonArray.getInstance().fromObject(microwaveradiation));

        //紫外线
        List<HcCheckCollectUltravioletlightConcentrationVo> ultravioletlight = hcCheckConcentrationStat.getUltravioletlight();
        m.put("ultravioletlight", HseJsonArray.getInstance().fromObject(ultravioletlight));

        //工频辐射
        List<HcCheckCollectPowerfrequencyConcentrationVo> powerfrequency = hcCheckConcentrationStat.getPowerfrequency();
        m.put("powerfrequency", HseJsonArray.getInstance().fromObject(powerfrequency));

        //高温
        List<HcCheckHightemperatureConcentrationVo> hightemperature = hcCheckConcentrationStat.getHightemperature();
        m.put("hightemperature", HseJsonArray.getInstance().fromObject(hightemperature));

        //激光辐射
        List<HcCheckLaserradiationConcentrationVo> laserradiation = hcCheckConcentrationStat.getLaserradiation();
        m.put("laserradiation", HseJsonArray.getInstance().fromObject(laserradiation));
    }

    /**
     * 获取并设置超限统计数据
     *
     * @param m
     * @param param
     * @return
     */
    private String getExceSumm(ModelMap m, StatisticsOption param) {
        // Exceedance statistics over a year or a cycle: by year uses countYear as both bounds, by
        // cycle uses beginYear and endYear. A missing value gives promis.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Integer beginYear = null;
        Integer endYear = null;

        // timeType is compared with equals against each code; a value matching neither code leaves
        // both bounds null.
        if (param.getTimeType().equals(StatisticsOptionEnum.year.getCode())) {
            //按年统计
            if (param.getCountYear() == null) {
                return "work/statisticalQuery/statistical/promis";
            }
            beginYear = param.getCountYear();
            endYear = param.getCountYear();
        } else if (param.getTimeType().equals(StatisticsOptionEnum.cycle.getCode())) {
            //按周期统计
            if (param.getBeginYear() == null || param.getEndYear() == null) {
                return "work/statisticalQuery/statistical/promis";
            }

            endYear = param.getEndYear();
            beginYear = param.getBeginYear();

        }

        // Reached with null bounds only when timeType matched neither the year code nor the cycle
        // code.
        if (beginYear == null || endYear == null) {
            return "work/statisticalQuery/statistical/promis";
        }

        // Two aggregations over the same company and years, grouped by work role and by harm
        // factor; the view gets them as separate JSON lists, the second one under the name ending
        // in 1.
        List<HcCheckCollectDataStat> hcCheckCollectDataStatList = checkStatisticHelper.getHcCheckCollectDataStatFromWorkByYear(cid, beginYear, endYear);
        List<HcCheckCollectDataStat> hcCheckCollectDataStatList1 = checkStatisticHelper.getHcCheckCollectDataStatFromHarmByYear(cid, beginYear, endYear);

        // relituData is the harm map by work role and year. harmList is derived from it first and
        // then passed back with it to fillHarmCheckResult, so the factor list must exist before
        // that call runs.
        List<HcCheckHarmMapByWorkAndYear> relituData = checkStatisticHelper.getHcCheckHarmMapByWorkAndYear(cid, beginYear, endYear);

        List<HcCheckHarm> harmList = checkStatisticHelper.getAllFactor(relituData);
        checkStatisticHelper.fillHarmCheckResult(relituData, harmList);

        m.put("hcCheckCollectDataStatList", HseJsonArray.getInstance().fromObject(hcCheckCollectDataStatList));
        m.put("hcCheckCollectDataStatList1", HseJsonArray.getInstance().fromObject(hcCheckCollectDataStatList1));
        // These two go to the view as objects, not JSON, along with the year bounds used.
        m.put("relituData", relituData);
        m.put("harmList", harmList);
        m.put("beginYear", beginYear);
        m.put("endYear", endYear);
        return "work/statisticalQuery/statistical/factorsCount1";

    }

    /**
     * 根据 多个工种 多个因素  获得对应的检测超限率
     *
     * @param request
     * @param param
     * @param beginYear
     * @param endYear
     * @param session
     * @param m
     * @return
     */
    @ResponseBody
    @RequestMapping("getHcCheckWorkPointRateData")
    public JqGridData<HcCheckWorkPointRate> getHcCheckWorkPointRateData(HttpServletRequest request, JqGridParam param, Integer beginYear, Integer endYear, HttpSession session, ModelMap m) {
        // Returns one jqGrid page of exceedance rates per work role and check point for the
        // company and year range; paging parameters come from JqGridParam.
        Long cid = UserUtils.getLoginStaffCompanyId();
        PageInfo<HcCheckWorkPointRate> page = checkStatisticHelper.harmWorkRate(param, cid, beginYear, endYear);
        JqGridData<HcCheckWorkPointRate> data = new JqGridData<>(page, param);
        return data;
    }

    /**
     * @param m
     * @param param
     * @param query
     * @return 页面路径
     * @description 获取体检趋势文档数据
     */
    private String getPhcTrendData(ModelMap m, StatisticsOption param, PhcPhysicalYearCountQuery query) {
        // Health trend over a range: a missing or zero range gives promis, and five or three years
        // set the query bounds and an ascending year list as in the other trend builders.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); //获取年
        if (param.getTimeRange() == null || (param.getTimeRange() != null && param.getTimeRange().equals((byte) 0))) {
            //默认返回统计页面
            return "work/statisticalQuery/statistical/promis";
        } else {
            List<Integer> years = new ArrayList<>();
            if (param.getTimeRange() == StatisticsOptionEnum.fiveYear.getCode()) {
                query.setBeginYear(year - 4);
                query.setEndYear(year);
                for (int i = 4; i >= 0; i--) {
                    years.add(year - i);
                }
            } else if (param.getTimeRange() == StatisticsOptionEnum.threeYear.getCode()) {
                query.setBeginYear(year - 2);
                query.setEndYear(year);
                for (int i = 2; i >= 0; i--) {
                    years.add(year - i);
                }
            }

            // Tells the service whether the ids in the query are departments or work roles,
            // following countObject.
            if (param.getCountObject() == StatisticsOptionEnum.countDept.getCode()) {
                query.setDeptOrWork("dept");
            } else if (param.getCountObject() == StatisticsOptionEnum.countWorkRole.getCode()) {
                query.setDeptOrWork("work");
            }
            m.put("thisyear", year);
            List<DeptOrWork> deptOrWOrks = param.getDeptOrWOrks();

            // One result group per year from the service, each turned below into percentage rates.
            List<PhcPhysicalCheckResultGroup> yearCountGropList = phcPhysicalCheckCountService.countYearResultInfo(query);

            List<PhcPhysicalCheckResultRate> yearCountList = new ArrayList<>();

            for (PhcPhysicalCheckResultGroup res : yearCountGropList) {
                PhcPhysicalCheckResultRate rate = new PhcPhysicalCheckResultRate();
                rate.setCheckYear(res.getCheckYear());
                // Abnormal counts oc, sd, recheck and diseasers together, and the total adds
                // normal and other. Each rate is rounded to two decimals through DecimalFormat and
                // parsed back, and the other rate is 100 minus the first two so the three add to
                // 100. E.g. abnormal 3, normal 5, other 1: total 9, abnormal 33.33, normal 55.56,
                // other 11.11.
                int abnorm = res.getOc() + res.getSd() + res.getRecheck() + res.getDiseasers();
                int count = abnorm + res.getNormal() + res.getOther();
                // A year with a zero total still gets a rate object, with only the year set.
                if (count > 0) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    float rate1 = Float.parseFloat(df.format(((float) abnorm / count) * 100));
                    float rate2 = Float.parseFloat(df.format(((float)res.getNormal() / count) * 100));
                    float rate3 = Float.parseFloat(df.format(100 - rate1 - rate2));
                    rate.setAbnormalRate(rate1);
                    rate.setNormalRate(rate2);
                    rate.setOtherRate(rate3);

                }
                yearCountList.add(rate);
            }


            // Per-group yearly results for the selected departments or work roles, later padded so
            // each selected group is present.
            List<PhcPhysicalCheckResultCountInfo> deptOrworkPhcCountList = phcPhysicalCheckCountService.countDeptOrWorkYearResultInfo(query);
            //补全分组信息
            if (deptOrWOrks != null) {
                // Adds an empty entry, id and name only, for each selected group the service
                // returned nothing for, so every selected group shows a series. Matching compares
                // groupId with the id as a string, so both sides must use the same decimal form.
                for (DeptOrWork dept : deptOrWOrks) {
                    Boolean ishave = false;
                    for (PhcPhysicalCheckResultCountInfo countInfo : deptOrworkPhcCountList) {
                        String deptid = dept.getDeptOrWorkId().toString();
                        if (countInfo.getGroupId().equals(deptid)) {
                            ishave = true;
                            break;
                        }
                    }
                    if (!ishave) {
                        PhcPhysicalCheckResultCountInfo checkResult = new PhcPhysicalCheckResultCountInfo();
                        checkResult.setGroupId(dept.getDeptOrWorkId().toString());
                        checkResult.setGroupName(dept.getDeptOrWorkName());
                        deptOrworkPhcCountList.add(checkResult);
                    }
                }
            }

            m.put("years", HseJsonArray.getInstance().fromObject(years));
            m.put("yearCountList", HseJsonArray.getInstance().fromObject(yearCountList));
            m.put("deptOrworkPhcCountList", HseJsonArray.getInstance().fromObject(deptOrworkPhcCountList));
            // The view depends on how many ids the request sent: one gives the single-group view,
            // more give the comparison view, and none gives promis.
            if (query.getDeptsOrWorks() != null && query.getDeptsOrWorks().size() == 1) {
                return "work/statisticalQuery/statistical/healthCheckCount3";
            } else if (query.getDeptsOrWorks() != null && query.getDeptsOrWorks().size() > 1) {
                return "work/statisticalQuery/statistical/healthCheckCount4";
            }
            return "work/statisticalQuery/statistical/promis";
        }
    }

    /**
     * @param m
     * @param param
     * @param query
     * @return 页面路径
     * @description 获取体检结果统计文档数据
     */
    private String getPhcResultSummData(ModelMap m, StatisticsOption param, PhcPhysicalYearCountQuery query) {
        // Health result summary for a year or a cycle: by year uses countYear as both bounds, by
        // cycle uses beginYear and endYear, and any other time type or a missing value gives
        // promis.
        if (param.getTimeType() == StatisticsOptionEnum.year.getCode()) {
            //按年统计
            if (param.getCountYear() == null) {
                return "work/statisticalQuery/statistical/promis";
            }
            query.setBeginYear(param.getCountYear());
            query.setEndYear(param.getCountYear());
        } else if (param.getTimeType() == StatisticsOptionEnum.cycle.getCode()) {
            //按周期统计
            if (param.getBeginYear() == null || param.getEndYear() == null) {
                return "work/statisticalQuery/statistical/promis";
            }

            query.setBeginYear(param.getBeginYear());
            query.setEndYear(param.getEndYear());

        } else {
            return "work/statisticalQuery/statistical/promis";
        }
        // Three service calls on the same query: staff and check totals per type, overall result
        // counts, and result counts per check type.
        List<PhcPhysicalCheckTypeInfo> infolist = phcPhysicalCheckCountService.checkTypesInfo(query);
        PhcPhysicalCheckResultCount resultCount = phcPhysicalCheckCountService.countResult(query);
        List<PhcPhysicalCheckResultCount> countList = phcPhysicalCheckCountService.countCheckTypeResult(query);

        //补充类型数据
        for (int i = 1; i <= 6; i++) {
            Boolean ishave = false;
            for (PhcPhysicalCheckTypeInfo info : infolist) {
                if (info.getCheckType() == (byte) i) {
                    ishave = true;
                    break;
                }
            }
            if (!ishave) {
                PhcPhysicalCheckTypeInfo checkinfo = new PhcPhysicalCheckTypeInfo();
                checkinfo.setCheckType((byte) i);
                checkinfo.setStaffs(0);
                checkinfo.setTotal(0);
                infolist.add(checkinfo);
            }
        }
        m.put("infolist", infolist);

        // Six holders start as empty counts, so the view receives all six even for types the
        // service left out.
        PhcPhysicalCheckResultCount beforeCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount onCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount leaveCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount reviewCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount emeCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount leftCheckCo = new PhcPhysicalCheckResultCount();
        // Each row is placed by its check type 1 to 6; rows with a null or other type are ignored,
        // and if two rows share a type the later one wins.
        for (PhcPhysicalCheckResultCount count : countList) {
            if (count.getCheckType() != null && count.getCheckType() == (byte) 1) {
                beforeCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 2) {
                onCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 3) {
                leaveCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 4) {
                reviewCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 5) {
                emeCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 6) {
                leftCheckCo = count;
            }
        }

        List<DeptOrWork> deptOrWOrks = param.getDeptOrWOrks();

        // The selected groups go to the view as JSON.
        m.put("deptOrWOrks", HseJsonArray.getInstance().fromObject(deptOrWOrks));
        m.put("beforeCheckCo", beforeCheckCo);
        m.put("onCheckCo", onCheckCo);
        m.put("leaveCheckCo", leaveCheckCo);
        m.put("reviewCheckCo", reviewCheckCo);
        m.put("emeCheckCo", emeCheckCo);
        m.put("leftCheckCo", leftCheckCo);
        m.put("resultCount", resultCount);
        return "work/statisticalQuery/statistical/healthCheckCount1";
    }

    /**
     * Same fill as getPhcResultSummData but without time-range handling or a view name: the caller
     * must set company and year bounds on the query first. It also stores the option as paramInfo
     * and does not put deptOrWOrks.
     */
    private void getPhcResultSummDatavo(ModelMap m,PhcPhysicalYearCountQuery query,StatisticsOption param) {
        List<PhcPhysicalCheckTypeInfo> infolist = phcPhysicalCheckCountService.checkTypesInfo(query);
        PhcPhysicalCheckResultCount resultCount = phcPhysicalCheckCountService.countResult(query);
        List<PhcPhysicalCheckResultCount> countList = phcPhysicalCheckCountService.countCheckTypeResult(query);

        //补充类型数据
        for (int i = 1; i <= 6; i++) {
            Boolean ishave = false;
            for (PhcPhysicalCheckTypeInfo info : infolist) {
                if (info.getCheckType() == (byte) i) {
                    ishave = true;
                    break;
                }
            }
            if (!ishave) {
                PhcPhysicalCheckTypeInfo checkinfo = new PhcPhysicalCheckTypeInfo();
                checkinfo.setCheckType((byte) i);
                checkinfo.setStaffs(0);
                checkinfo.setTotal(0);
                infolist.add(checkinfo);
            }
        }
        m.put("infolist", infolist);

        PhcPhysicalCheckResultCount beforeCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount onCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount leaveCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount reviewCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount emeCheckCo = new PhcPhysicalCheckResultCount();
        PhcPhysicalCheckResultCount leftCheckCo = new PhcPhysicalCheckResultCount();
        // Same per-type placement as in getPhcResultSummData: empty counts by default, null or
        // unknown types skipped, later rows of the same type win.
        for (PhcPhysicalCheckResultCount count : countList) {
            if (count.getCheckType() != null && count.getCheckType() == (byte) 1) {
                beforeCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 2) {
                onCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 3) {
                leaveCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 4) {
                reviewCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 5) {
                emeCheckCo = count;
            } else if (count.getCheckType() != null && count.getCheckType() == (byte) 6) {
                leftCheckCo = count;
            }
        }

        m.put("paramInfo",param);
        m.put("beforeCheckCo", beforeCheckCo);
        m.put("onCheckCo", onCheckCo);
        m.put("leaveCheckCo", leaveCheckCo);
        m.put("reviewCheckCo", reviewCheckCo);
        m.put("emeCheckCo", emeCheckCo);
        m.put("leftCheckCo", leftCheckCo);
        m.put("resultCount", resultCount);
    }

    /**
     * @param m
     * @param param
     * @param query
     * @return 页面路径
     * @description 获取体检异常统计文档数据
     */
    private String getPhcAbnormalSummData(ModelMap m, StatisticsOption param, PhcPhysicalYearCountQuery query) {
        // Abnormal-result statistics per department or work role; year bounds come from countYear
        // or from the cycle bounds, and a missing value gives promis.
        if (param.getTimeType() == StatisticsOptionEnum.year.getCode()) {
            //按年统计
            if (param.getCountYear() == null) {
                return "work/statisticalQuery/statistical/promis";
            }
            query.setBeginYear(param.getCountYear());
            query.setEndYear(param.getCountYear());
        } else if (param.getTimeType() == StatisticsOptionEnum.cycle.getCode()) {
            //按周期统计
            if (param.getBeginYear() == null || param.getEndYear() == null) {
                return "work/statisticalQuery/statistical/promis";
            }

            query.setBeginYear(param.getBeginYear());
            query.setEndYear(param.getEndYear());

        }

        // Tells the service whether the selected ids are departments or work roles.
        if (param.getCountObject() == StatisticsOptionEnum.countDept.getCode()) {
            query.setDeptOrWork("dept");
        } else if (param.getCountObject() == StatisticsOptionEnum.countWorkRole.getCode()) {
            query.setDeptOrWork("work");
        }
        // At least one selected id is required, since every statistic here is per group; otherwise
        // promis is shown.
        if (query.getDeptsOrWorks() == null || query.getDeptsOrWorks().size() < 1) {
            return "work/statisticalQuery/statistical/promis";
        }
        List<DeptOrWork> deptOrWOrks = param.getDeptOrWOrks();

        // The service returns an overall list of per-group results and, for each check type, a map
        // from group id to that group's result.
        PhcPhysicalCheckResultGroupCount AbnormalSummData = phcPhysicalCheckCountService.countWorkResultInfo(query);
        List<PhcPhysicalCheckResultGroup> AbnormalSummList = AbnormalSummData.getDeptOrWorkGroups();

        // One map and one list for each check type 1 to 6; a type the service does not return
        // keeps its empty map and so starts with an empty list before padding.
        Map<Long, PhcPhysicalCheckResultGroup> beforeCheckGroup = new HashMap<>();
        List<PhcPhysicalCheckResultGroup> beforeCheckData = new ArrayList<>();
        Map<Long, PhcPhysicalCheckResultGroup> onCheckGroup = new HashMap<>();
        List<PhcPhysicalCheckResultGroup> onCheckData = new ArrayList<>();
        Map<Long, PhcPhysicalCheckResultGroup> leaveCheckGroup = new HashMap<>();
        List<PhcPhysicalCheckResultGroup> leaveCheckData = new ArrayList<>();
        Map<Long, PhcPhysicalCheckResultGroup> reviewCheckGroup = new HashMap<>();
        List<PhcPhysicalCheckResultGroup> reviewCheckData = new ArrayList<>();
        Map<Long, PhcPhysicalCheckResultGroup> emeCheckGroup = new HashMap<>();
        List<PhcPhysicalCheckResultGroup> emeCheckData = new ArrayList<>();
        Map<Long, PhcPhysicalCheckResultGroup> leftCheckGroup = new HashMap<>();
        List<PhcPhysicalCheckResultGroup> leftCheckData = new ArrayList<>();

        // Picks each check type's map by type; entries with a null or other type are skipped, and
        // a later entry of the same type replaces an earlier one.
        for (PhcPhysicalCheckResultTypeGroup resultGroup : AbnormalSummData.getDeptOrWorkTypeGroups()) {
            if (resultGroup.getCheckType() != null && resultGroup.getCheckType() == (byte) 1) {
                beforeCheckGroup = resultGroup.getResultGroup();
            } else if (resultGroup.getCheckType() != null && resultGroup.getCheckType() == (byte) 2) {
                onCheckGroup = resultGroup.getResultGroup();
            } else if (resultGroup.getCheckType() != null && resultGroup.getCheckType() == (byte) 3) {
                leaveCheckGroup = resultGroup.getResultGroup();
            } else if (resultGroup.getCheckType() != null && resultGroup.getCheckType() == (byte) 4) {
                reviewCheckGroup = resultGroup.getResultGroup();
            } else if (resultGroup.getCheckType() != null && resultGroup.getCheckType() == (byte) 5) {
                emeCheckGroup = resultGroup.getResultGroup();
            } else if (resultGroup.getCheckType() != null && resultGroup.getCheckType() == (byte) 6) {
                leftCheckGroup = resultGroup.getResultGroup();
            }
        }
        // Copies each map's values into a list, so row order follows the map's iteration order,
        // not the selection order.
        for (PhcPhysicalCheckResultGroup value : beforeCheckGroup.values()) {
            beforeCheckData.add(value);
        }
        for (PhcPhysicalCheckResultGroup value : onCheckGroup.values()) {
            onCheckData.add(value);
        }
        for (PhcPhysicalCheckResultGroup value : leaveCheckGroup.values()) {
            leaveCheckData.add(value);
        }
        for (PhcPhysicalCheckResultGroup value : reviewCheckGroup.values()) {
            reviewCheckData.add(value);
        }
        for (PhcPhysicalCheckResultGroup value : emeCheckGroup.values()) {
            emeCheckData.add(value);
        }
        for (PhcPhysicalCheckResultGroup value : leftCheckGroup.values()) {
            leftCheckData.add(value);
        }

        //补全分组信息
        if (deptOrWOrks != null) {
            // For each selected group, appends an empty row with id and name only to the overall
            // list and to each of the six per-type lists wherever no row has that id, so every
            // chart shows every selected group. Ids are compared with Long.equals, and padded rows
            // follow the service rows.
            for (DeptOrWork dept : deptOrWOrks) {
                //补全总的分组统计
                Boolean ishave = false;
                for (PhcPhysicalCheckResultGroup abnormal : AbnormalSummList) {
                    if (abnormal.getDeptOrWorkId().equals(dept.getDeptOrWorkId())) {
                        ishave = true;
                        break;
                    }
                }
                if (!ishave) {
                    PhcPhysicalCheckResultGroup checkResult = new PhcPhysicalCheckResultGroup();
                    checkResult.setDeptOrWorkId(dept.getDeptOrWorkId());
                    checkResult.setDeptOrWorkName(dept.getDeptOrWorkName());
                    // Appends to the list taken from the service result, changing it in place.
                    AbnormalSummList.add(checkResult);
                }

                //补全详细分组统计 上岗前
                Boolean beforeCheckishave = false;
                for (PhcPhysicalCheckResultGroup abnormal : beforeCheckData) {
                    if (abnormal.getDeptOrWorkId().equals(dept.getDeptOrWorkId())) {
                        beforeCheckishave = true;
                        break;
                    }
                }
                if (!beforeCheckishave) {
                    PhcPhysicalCheckResultGroup checkResult = new PhcPhysicalCheckResultGroup();
                    checkResult.setDeptOrWorkId(dept.getDeptOrWorkId());
                    checkResult.setDeptOrWorkName(dept.getDeptOrWorkName());
                    beforeCheckData.add(checkResult);
                }

                //补全详细分组统计 在岗期间
                Boolean onCheckishave = false;
                for (PhcPhysicalCheckResultGroup abnormal : onCheckData) {
                    if (abnormal.getDeptOrWorkId().equals(dept.getDeptOrWorkId())) {
                        onCheckishave = true;
                        break;
                    }
                }
                if (!onCheckishave) {
                    PhcPhysicalCheckResultGroup checkResult = new PhcPhysicalCheckResultGroup();
                    checkResult.setDeptOrWorkId(dept.getDeptOrWorkId());
                    checkResult.setDeptOrWorkName(dept.getDeptOrWorkName());
                    onCheckData.add(checkResult);
                }

                //补全详细分组统计 离岗时
                Boolean leaveCheckishave = false;
                for (PhcPhysicalCheckResultGroup abnormal : leaveCheckData) {
                    if (abnormal.getDeptOrWorkId().equals(dept.getDeptOrWorkId())) {
                        leaveCheckishave = true;
                        break;
                    }
                }
                if (!leaveCheckishave) {
                    PhcPhysicalCheckResultGroup checkResult = new PhcPhysicalCheckResultGroup();
                    checkResult.setDeptOrWorkId(dept.getDeptOrWorkId());
                    checkResult.setDeptOrWorkName(dept.getDeptOrWorkName());
                    leaveCheckData.add(checkResult);
                }

                //补全详细分组统计 复查时
                Boolean reviewCheckishave = false;
                for (PhcPhysicalCheckResultGroup abnormal : reviewCheckData) {
                    if (abnormal.getDeptOrWorkId().equals(dept.getDeptOrWorkId())) {
                        reviewCheckishave = true;
                        break;
                    }
                }
                if (!reviewCheckishave) {
                    PhcPhysicalCheckResultGroup checkResult = new PhcPhysicalCheckResultGroup();
                    checkResult.setDeptOrWorkId(dept.getDeptOrWorkId());
                    checkResult.setDeptOrWorkName(dept.getDeptOrWorkName());
                    reviewCheckData.add(checkResult);
                }

                //补全详细分组统计 应急健康检查时
                Boolean emeCheckishave = false;
                for (PhcPhysicalCheckResultGroup abnormal : emeCheckData) {
                    if (abnormal.getDeptOrWorkId().equals(dept.getDeptOrWorkId())) {
                        emeCheckishave = true;
                        break;
                    }
                }
                if (!emeCheckishave) {
                    PhcPhysicalCheckResultGroup checkResult = new PhcPhysicalCheckResultGroup();
                    checkResult.setDeptOrWorkId(dept.getDeptOrWorkId());
                    checkResult.setDeptOrWorkName(dept.getDeptOrWorkName());
                    emeCheckData.add(checkResult);
                }

                //补全详细分组统计 离岗
                Boolean leftCheckishave = false;
                for (PhcPhysicalCheckResultGroup abnormal : leftCheckData) {
                    if (abnormal.getDeptOrWorkId().equals(dept.getDeptOrWorkId())) {
                        leftCheckishave = true;
                        break;
                    }
                }
                if (!leftCheckishave) {
                    PhcPhysicalCheckResultGroup checkResult = new PhcPhysicalCheckResultGroup();
                    checkResult.setDeptOrWorkId(dept.getDeptOrWorkId());
                    checkResult.setDeptOrWorkName(dept.getDeptOrWorkName());
                    leftCheckData.add(checkResult);
                }
            }
        }

        // All seven lists go to the view only as JSON.
        m.put("beforeCheckData", HseJsonArray.getInstance().fromObject(beforeCheckData));
        m.put("onCheckData", HseJsonArray.getInstance().fromObject(onCheckData));
        m.put("leaveCheckData", HseJsonArray.getInstance().fromObject(leaveCheckData));
        m.put("reviewCheckData", HseJsonArray.getInstance().fromObject(reviewCheckData));
        m.put("emeCheckData", HseJsonArray.getInstance().fromObject(emeCheckData));
        m.put("leftCheckData", HseJsonArray.getInstance().fromObject(leftCheckData));
        m.put("AbnormalSummList", HseJsonArray.getInstance().fromObject(AbnormalSummList));
        return "work/statisticalQuery/statistical/healthCheckCount2";
    }

    /**
     * 查询list页的具体数据
     *
     * @param request
     * @param param
     * @param query
     * @param session
     * @param m
     * @return
     */
    @ResponseBody
    @RequestMapping("listPhcCheckData")
    public JqGridData<PhcPhysicalQueryCheckInfo> listPhcCheckData(HttpServletRequest request, JqGridParam param, PhcPhysicalQueryCheck query, HttpSession session, ModelMap m) {
        // Sets the logged-in company id on the query, replacing any value bound from the request,
        // before the service builds the page.
        Long cid = UserUtils.getLoginStaffCompanyId();
        query.setCid(cid);
        PageInfo<PhcPhysicalQueryCheckInfo> page = phcPhysicalCheckCountService.queryCheckList(param, query);
        JqGridData<PhcPhysicalQueryCheckInfo> data = new JqGridData<>(page, param);
        return data;
    }

    /**
     * 根据检测id 获取 检测信息
     *
     * @param checkId
     * @param session
     * @param m
     * @return
     */
    @RequiresPermissions("count.query.view")
    @RequestMapping(value = "viewHealthCheck", method = RequestMethod.GET)
    public String page_edit(Long checkId, HttpSession session, ModelMap m) {

        // Looks up one check by its id together with the company id; the view gets whatever the
        // service returns.
        Long cid = UserUtils.getLoginStaffCompanyId();
        PhcPhysicalQueryCheckInfo checkInfo = phcPhysicalCheckCountService.queryCheckInfo(checkId, cid);

        m.put("checkInfo", checkInfo);
        return "work/statisticalQuery/query/viewCheckInfo";
    }

    /**
     * 获取体检的异常信息
     *
     * @param request
     * @param param
     * @param query
     * @param session
     * @param m
     * @return
     */
    @ResponseBody
    @RequestMapping("getAbnormalInfo")
    public JqGridData<PhcPhysicalCheckAbnormalInfo> getAbnormalInfo(HttpServletRequest request, JqGridParam param, PhcPhysicalCheckParam query, HttpSession session, ModelMap m) {
        // Same pattern as listPhcCheckData: the company id is set on the query before the service
        // pages the abnormal results.
        Long cid = UserUtils.getLoginStaffCompanyId();
        query.setCid(cid);
        PageInfo<PhcPhysicalCheckAbnormalInfo> page = phcPhysicalCheckCountService.queryCheckAbnormalResult(param, query);
        JqGridData<PhcPhysicalCheckAbnormalInfo> data = new JqGridData<>(page, param);
        return data;
    }

    /**
     * 筛选数据
     *
     * @param request
     * @param param
     * @param query
     * @param session
     * @param m
     * @return
     */
    @ResponseBody
    @RequestMapping("listFactorData")
    public JqGridData<CheckPlanList> listFactorData(HttpServletRequest request, JqGridParam param, HcCheckPlanQueryParam query, HttpSession session, ModelMap m) {
        // Passes paging and filters straight to the helper, which builds the jqGrid data itself;
        // no company id is set on the query here.
        return checkStatisticHelper.listFactorData(param, query);
    }

    @RequestMapping(value = "viewHcCHeckPlan", method = RequestMethod.GET)
    public String viewHcCHeckPlan(Long checkPlanId, HttpSession session, ModelMap m) {
        UserUtils.getLoginStaffCompanyId();
        // Loads the check plan and its point counts by plan id through the helper.
        CheckPlan checkInfo = checkStatisticHelper.getCheckById(checkPlanId);

        CheckOverPoint overPoint = checkStatisticHelper.getCheckPointByCheck(checkPlanId);
        m.put("checkInfo", checkInfo);
        m.put("overPoint", overPoint);

        // successRate stays 0 unless there is at least one check point, which keeps the division
        // from dividing by zero. E.g. 45 passed out of 50 checked gives 0.9, which the helper then
        // formats.
        m.put("successRate",0);
        if (overPoint.getCheckPoint() > 0) {
            double v = (double) overPoint.getPassPoint() / overPoint.getCheckPoint();
            String s = checkStatisticHelper.formatPercent(v);
            m.put("successRate", s);
        }

        return "work/statisticalQuery/query/viewFactorCheck";
    }

    /**
     * 获取检测点数据
     * @param request
     * @param param
     * @param hcId
     * @param session
     * @param m
     * @return
     */
    @ResponseBody
    @RequestMapping("getPointRate")
    public JqGridData<HarmCheckRateVo> getPointRate(HttpServletRequest request, JqGridParam param, Long hcId, HttpSession session, ModelMap m) {
        // One jqGrid page of point rates for the given check, queried with the company id.
        Long cid = UserUtils.getLoginStaffCompanyId();
        PageInfo<HarmCheckRateVo> page = checkStatisticHelper.getHarmCheckRateVosByHcId(param,cid,hcId);
        JqGridData<HarmCheckRateVo> data = new JqGridData<>(page, param);
        return data;
    }
}
