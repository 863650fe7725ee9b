/*
 * Builds occupational-hazard spot-check statistics by joining check record files, fetched through
 * Dubbo from the check-result service, with the company's work/harm-factor/check-point entries.
 * Most public methods follow one path. checkResultParseQueryModel turns a year range into a query,
 * filterCheck or filterCheckResult cuts the two lists down to what matches, and a grouping step by
 * harm, by work or by year turns matches into report rows. An entry and a result are tied together
 * when harm id equals factor id as text, check ids are equal and check point names are equal. The
 * concentration report splits results by item id or factor id and reduces each target id's values
 * per year to max, min and average. Besides the injected service references the class keeps no
 * state, so its public methods can be called in any order.
 */
package cn.belrilia.web.controller.work.statisticalQuery;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlanQueryParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckStatHarmByYearAndWork;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckYearCount;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectMicrowaveradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectPowerfrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectUltravioletlightConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHandtransmittedConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHighFrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHightemperatureConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckIonizingradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckLaserradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckNoiseConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckUltrahighfrequencyradiationConcentrationVo;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import cn.belrilia.services.hfi.api.entity.CheckOverPoint;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileCheckResultVo;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.services.hfi.api.service.ICheckOverPointService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultParseService;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 抽检统计
 */
@Component
public class CheckStatisticHelper {

    /**
     * Source of check record files. Each carries a factor, check, check point, judge result, check
     * date and a list of per-target results, which the max/min/avg helpers read.
     */
    @DubboReference
    private ICheckResultParseService checkResultParseService;
    /**
     * Supplies the company's work/harm-factor/check-point entries. The lists it returns are then
     * narrowed in place here through Iterator.remove.
     */
    @DubboReference
    private IHarmfactorWorkSourceService workSourceService;
    /**
     * Read by listFactorData for the paged plan list and by getCheckById.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    /**
     * Gives the company's organizations, which listFactorData uses to turn a dept id into a name.
     */
    @DubboReference
    private ICompanyOrganizationService organizationService;

    /**
     * Read only by getCheckPointByCheck.
     */
    @DubboReference
    private ICheckOverPointService checkOverPointService;

    /**
     *  各工种超标率
     */
    public PageInfo<HcCheckWorkPointRate> harmWorkRate(JqGridParam param, Long cid, Integer beginYear, Integer endYear) {
        //获取所有抽检结果 和 工种因素月值map
        CheckResultParseQueryModel queryModel = checkResultParseQueryModel(cid , beginYear , endYear);
        // Results are limited to the year window and check types 1 to 5, while entries come from
        // the whole company with no date limit, so filterCheck below is what ties entries to the
        // window.
        List<CheckRecordFileVo> resultVos = checkResultParseService.queryCheckRecordFileVos(queryModel);
        List<WorkHarmFactorCheckPointVo> all = workSourceService.getAllWorkHarmFactorVos(cid);
        // An empty list on either side gives an empty page, which also keeps all.get(0) below from
        // failing.
        if (resultVos==null || resultVos.isEmpty() || all==null || all.isEmpty()){
            return new PageInfo<>(new ArrayList<>(0));
        }

        //根据检测记录过滤工种因素月值
        filterCheck(all,resultVos);
        // filterCheck removes every entry when no result shares its check id, so the empty check
        // is repeated before all.get(0) is read.
        if (all.isEmpty()){
            return new PageInfo<>(new ArrayList<>(0));
        }

        //按照因素分组
        all.sort(Comparator.comparing(WorkHarmFactorCheckPointVo::getHarmId));
        // Both sets are reused across harm groups and cleared when a new group starts. Because
        // they are sets, a work counts once per harm even when it has many check points.
        Set<Long> workIds = new HashSet<>();
        Set<Long> failWorkIds = new HashSet<>();
        List<HcCheckWorkPointRate> rates = new LinkedList<>();
        // The first row is built from the first sorted entry, so the first loop pass matches its
        // harm id and does not open a second row.
        HcCheckWorkPointRate currentRate = createHcCheckWorkPointRate(all.get(0));
        rates.add(currentRate);
        Iterator<WorkHarmFactorCheckPointVo> iterator = all.iterator();
        // The list is sorted by harm id above, so equal harm ids are next to each other and a new
        // row starts each time the harm id changes.
        while (iterator.hasNext()){
            WorkHarmFactorCheckPointVo vo = iterator.next();
            if (!vo.getHarmId().equals(currentRate.getHarmId())){
                // The finished group's counts must be written before the sets are cleared;
                // otherwise the next harm's works would mix into them.
                parseCount(currentRate, workIds, failWorkIds);
                currentRate = createHcCheckWorkPointRate(vo);
                workIds.clear();
                failWorkIds.clear();
                rates.add(currentRate);
            }
            //计数
            workIds.add(vo.getWorkId());
            // An entry fails when any result with the same harm, check and check point is judged
            // "3". A work therefore fails for a harm if any one of its points fails.
            boolean isFail = isFail(vo, resultVos);
            if (isFail){
                failWorkIds.add(vo.getWorkId());
            }
        }
        // The loop only closes a group when the harm id changes, so the last group is closed here.
        parseCount(currentRate, workIds, failWorkIds);

        // Paging is done in memory over the full row list, using the page number and row count of
        // the grid request.
        return PageUtil.getPageInfo(rates , param.getPage() ,param.getRows());
    }

    /**
     * Writes the distinct work counts of one harm group into its row. Example: works {7, 8, 9, 10}
     * with failures {8} give checkWorkCount 4, overproofCount 1, ids ["8"] and rate "0.25" from
     * 1/4 formatted with two decimals.
     */
    private void parseCount(HcCheckWorkPointRate currentRate, Set<Long> workIds, Set<Long> failWorkIds) {
        currentRate.setCheckWorkCount(workIds.size());
        currentRate.setOverproofCount(failWorkIds.size());
        currentRate.setOverproofWordIds(failWorkIds.stream().map(id -> id + "").collect(Collectors.toList()));
        // The guard avoids dividing by zero. Without works the rate keeps the "0" set when the row
        // was created. The rate is a fraction, not a percentage.
        if (currentRate.getCheckWorkCount() > 0){
            currentRate.setRate(String.format("%.2f" , (currentRate.getOverproofCount()/(double) currentRate.getCheckWorkCount())));
        }
    }

    /**
     * Scans every result for each entry, so callers that loop over entries do entries × results
     * comparisons. Harm id is compared through toString because the result holds its factor id as
     * text. Only judge result "3" makes the answer true. A match with any other judge result, or
     * no match at all, gives false.
     */
    private boolean isFail(WorkHarmFactorCheckPointVo vo, List<CheckRecordFileVo> resultVos){
        for (CheckRecordFileVo resultVo:resultVos){
            if (vo.getHarmId().toString().equals(resultVo.getFactorId())
                    && vo.getCheckId().equals(resultVo.getCheckId())
                    && vo.getCheckPoint().equals(resultVo.getCheckPointName())
                    && "3".equals(resultVo.getJudgeResult())){//超标
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a row with zero counts and rate "0". parseCount fills in the real values once the
     * group is complete.
     */
    private HcCheckWorkPointRate createHcCheckWorkPointRate(WorkHarmFactorCheckPointVo vo) {
        HcCheckWorkPointRate currentRate = new HcCheckWorkPointRate();
        currentRate.setCheckWorkCount(0);
        currentRate.setHarmId(vo.getHarmId());
        currentRate.setHarmName(vo.getHarmName());
        currentRate.setOverproofCount(0);
        currentRate.setRate("0");
        return currentRate;
    }

    /**
     * Keeps only entries whose check id appears in at least one result and removes the others from
     * the caller's list in place. Harm and check point are not compared here. An empty result list
     * removes every entry.
     */
    private void filterCheck(List<WorkHarmFactorCheckPointVo> all, List<CheckRecordFileVo> resultVos) {
        Set<Long> ids = new HashSet<>();
        resultVos.forEach(vo -> ids.add(vo.getCheckId()));
        Iterator<WorkHarmFactorCheckPointVo> iterator = all.iterator();
        while (iterator.hasNext()){
            WorkHarmFactorCheckPointVo vo = iterator.next();
            if (!ids.contains(vo.getCheckId())){
                iterator.remove();
            }
        }
    }

    /**
     * The window runs from January 1, 00:00:00 of beginYear to December 31, 23:59:59 of endYear.
     * Passing the same year twice therefore covers that whole year.
     */
    private CheckResultParseQueryModel checkResultParseQueryModel(Long cid, Integer beginYear, Integer endYear) {
        //时间段参数
        LocalDateTime start = DateUtils.getLocalDateTime(beginYear, 1, 1, 0, 0, 0);
        LocalDateTime end = DateUtils.getLocalDateTime(endYear, 12, 31, 23, 59, 59);
        CheckResultParseQueryModel queryModel = new CheckResultParseQueryModel();
        queryModel.setCheckBeginStart(start);
        queryModel.setCheckBeginEnd(end);
        // Every year-range report in this class shares this list of check types 1 through 5.
        queryModel.setCheckTypes(Arrays.asList(1L , 2L , 3L , 4L ,5L));
        queryModel.setCid(cid);
        return queryModel;
    }

    //获取工种检出有害因素及年月数据
    public List<HcCheckHarmMapByWorkAndYear> getHcCheckHarmMapByWorkAndYear(Long cid, Integer beginYear, Integer endYear) {
        // Empty entry or result lists give an empty list by way of the filter, without an early
        // return.
        List<WorkHarmFactorCheckPointVo> all = workSourceService.getAllWorkHarmFactorVos(cid);
        List<CheckRecordFileVo> resultVos = checkResultParseService.queryCheckRecordFileVos(checkResultParseQueryModel(cid, beginYear, endYear));
        filterCheck(all , resultVos);
        // Returns one row per work. Each row holds every matching entry of that work as an
        // HcCheckHarm with its check year and failure flag.
        List<HcCheckHarmMapByWorkAndYear> list = groupByWorkId(all , resultVos);
        return list;
    }


    //获取各有害因素抽检超标数据
    private List<HcCheckCollectDataStat> getHcCheckHarmMapByHarmAndYear(Long cid, Integer beginYear, Integer endYear) {
        // Uses the same fetch and filter as getHcCheckHarmMapByWorkAndYear but groups by harm.
        // getHcCheckCollectDataStatFromHarmByYear returns this as it is.
        List<WorkHarmFactorCheckPointVo> all = workSourceService.getAllWorkHarmFactorVos(cid);
        List<CheckRecordFileVo> resultVos = checkResultParseService.queryCheckRecordFileVos(checkResultParseQueryModel(cid, beginYear, endYear));
        filterCheck(all , resultVos);
        List<HcCheckCollectDataStat> list = groupByHarmId(all , resultVos);
        return list;
    }

    //获取时间段内所有有害因素
    public List<HcCheckHarm> getAllFactor(List<HcCheckHarmMapByWorkAndYear> list) {
        // Collects distinct harms across all works, keeping the first HcCheckHarm seen for each
        // harm id in the order works and entries are visited. The kept object is the same instance
        // that sits in the work's list.
        List<HcCheckHarm> rList = new LinkedList<>();
        Set<Long> harmIdSet = new HashSet<>();
        for (HcCheckHarmMapByWorkAndYear andYear : list) {
            for (HcCheckHarm harm : andYear.getList()) {
                if (!harmIdSet.contains(harm.getHarmId())){
                    rList.add(harm);
                    harmIdSet.add(harm.getHarmId());
                }
            }
        }
        return rList;
    }


    //按工种分类
    private List<HcCheckHarmMapByWorkAndYear> groupByWorkId(List<WorkHarmFactorCheckPointVo> all, List<CheckRecordFileVo> resultVos) {
        // Works are keyed by work id. Each new work gets an empty list and an empty harm-id map
        // before its first entry is added.
        Map<Long, HcCheckHarmMapByWorkAndYear> map = new HashMap<>();
        all.forEach(vo ->{
            HcCheckHarmMapByWorkAndYear workAndYear = map.get(vo.getWorkId());
            if (workAndYear==null){
                workAndYear = new HcCheckHarmMapByWorkAndYear();
                workAndYear.setWorkId(vo.getWorkId());
                workAndYear.setWorkName(vo.getWorkName());
                workAndYear.setList(new LinkedList<>());
                workAndYear.setMap(new HashMap<>());
                map.put(vo.getWorkId(), workAndYear);
            }
            // The list keeps one HcCheckHarm per entry, so a harm checked at three points of one
            // work appears three times. The map keeps one per harm id.
            List<HcCheckHarm> list1 = workAndYear.getList();
            Map<String , HcCheckHarm> m = workAndYear.getMap();
            HcCheckHarm harm = new HcCheckHarm();
            harm.setHarmId(vo.getHarmId());
            harm.setHarmName(vo.getHarmName());
            // The year comes from the first result that matches on harm, check and check point,
            // whatever its judge result. It is null when nothing matches.
            harm.setYear(getCheckYear(vo , resultVos));
            harm.setIsOverproof(isFail(vo , resultVos));
            harm.setProof(harm.getIsOverproof() ? 1 : 0);
            list1.add(harm);
            // A later entry for the same harm replaces the stored one only while the stored one is
            // not over the limit. Example: pass then fail stores the fail, and fail then pass
            // keeps the fail.
            if (m.get(""+harm.getHarmId())==null || ! m.get(""+harm.getHarmId()).getIsOverproof()){
                //已超标的记录不被覆盖
                m.put(""+harm.getHarmId() , harm);
            }
        });

        // Rows come out in HashMap iteration order, which is not sorted by work id or name.
        List<HcCheckHarmMapByWorkAndYear> list = new LinkedList<>();
        map.forEach((key , value) -> list.add(value));
        return list;
    }

    /**
     * Returns the year of the first result that matches on harm, check and check point. Later
     * matches with other dates are never looked at.
     */
    private Integer getCheckYear(WorkHarmFactorCheckPointVo vo, List<CheckRecordFileVo> resultVos) {
        for (CheckRecordFileVo resultVo : resultVos){
            if (vo.getHarmId().toString().equals(resultVo.getFactorId())
                    && vo.getCheckId().equals(resultVo.getCheckId())
                    && vo.getCheckPoint().equals(resultVo.getCheckPointName())){
                return resultVo.getCheckDate().getYear();
            }
        }
        return null;
    }

    /**
     * 按有害因素分类
     */
    private List<HcCheckCollectDataStat> groupByHarmId(List<WorkHarmFactorCheckPointVo> all, List<CheckRecordFileVo> resultVos) {
        // Keeps one row per harm id, starting with overproofCount 0 and empty workNames.
        Map<Long, HcCheckCollectDataStat> map = new HashMap<>();
        all.forEach(vo ->{
            HcCheckCollectDataStat dataStat = map.get(vo.getHarmId());
            if (dataStat==null){
                dataStat = new HcCheckCollectDataStat();
                dataStat.setHarmId(vo.getHarmId());
                dataStat.setHarmName(vo.getHarmName());
                dataStat.setOverproofCount(0L);
                dataStat.setWorkNames("");
                map.put(vo.getHarmId() , dataStat);
            }
            // A failing entry appends its work name with a trailing comma and raises the count,
            // unless String.contains finds the name already in the joined text. Example: failing
            // works "A" and "B" give "A,B," and a count of 2, and a second failing point of "A"
            // changes nothing.
            if (isFail(vo, resultVos) && !dataStat.getWorkNames().contains(vo.getWorkName())){
                dataStat.setWorkNames(dataStat.getWorkNames()+vo.getWorkName()+",");
                dataStat.setOverproofCount(dataStat.getOverproofCount()+1);
            }
        });

        // As in groupByWorkId, the order follows HashMap iteration.
        List<HcCheckCollectDataStat> list = new LinkedList<>();
        map.forEach((key , value) -> list.add(value));
        return list;
    }

    /**
     * 1.	工种抽检数据汇总
     */
    public List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromWorkByYear(Long cid, Integer beginYear, Integer endYear) {
        // Builds one summary row per work from the per-work grouping, in that grouping's order.
        List<HcCheckHarmMapByWorkAndYear> list = getHcCheckHarmMapByWorkAndYear(cid, beginYear, endYear);
        List<HcCheckCollectDataStat> rList = new LinkedList<>();
        list.forEach(work -> {
            HcCheckCollectDataStat stat = new HcCheckCollectDataStat();
            stat.setWorkName(work.getWorkName());
            // The names and the count are both taken from the work's entry list, not from its
            // per-harm map.
            stat.setHarmNames(getFailFactorNames(work));
            stat.setWorkId(work.getWorkId());
            stat.setOverproofCount(getFailCount(work));
            rList.add(stat);
        });
        return rList;
    }

    //工种超标数量
    private Long getFailCount(HcCheckHarmMapByWorkAndYear work) {
        // Counts over-limit entries, not distinct harms. A harm that is over the limit at two
        // check points adds 2.
        Long count = 0L;
        for (HcCheckHarm harm : work.getList()){
            if (harm.getIsOverproof()){
                count++;
            }
        }
        return count;
    }

    //超标因素
    private String getFailFactorNames(HcCheckHarmMapByWorkAndYear work) {
        // Joins the names of over-limit entries with commas. A harm failing at two points is named
        // twice, and a work with no failures gives "".
        StringBuilder sb = new StringBuilder();
        List<HcCheckHarm> list = work.getList();
        list.forEach(harm -> {
            if (harm.getIsOverproof()){
                sb.append(harm.getHarmName()).append(",");
            }
        });
        // Only the final separator is dropped. Example: "x,y," becomes "x,y".
        if (sb.length()>0){
            return sb.substring(0 ,sb.length()-1);
        }
        return "";
    }

    /**
     * 2. 有害因素抽检数据汇总
     */
    public List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromHarmByYear(Long cid, Integer beginYear, Integer endYear) {
        // Returns the groupByHarmId rows unchanged, so workNames still ends with a comma whenever
        // a work failed.
        return getHcCheckHarmMapByHarmAndYear(cid, beginYear, endYear);
    }


    /**
     * 为有害因素检测结果 按工种填充结果
     */
    public void fillHarmCheckResult(List<HcCheckHarmMapByWorkAndYear> relituData, List<HcCheckHarm> harmList) {
        // Each work gets a fresh LinkedHashMap that replaces any earlier result map, so its keys
        // keep the order of harmList.
        for (HcCheckHarmMapByWorkAndYear relituDatum : relituData) {
            relituDatum.setHarmCheckResult(new LinkedHashMap<>());
            LinkedHashMap<Long, String> harmCheckResult = relituDatum.getHarmCheckResult();
            for (HcCheckHarm harm : harmList) {
                // Every harm in harmList gets a key, including harms this work never had. For
                // those the value is the empty string.
                String result = getJudgeResult(harm, relituDatum.getList());
                harmCheckResult.put(harm.getHarmId() , result);
            }
        }
    }

    /**
     * 获取检测结果  ： 曾超标 则超标， 未检测则无 否则符合
     */
    private String getJudgeResult(HcCheckHarm harm, List<HcCheckHarm> list) {
        // Builds a string with one label per entry that has the same harm id, then reads it. No
        // entries give "", any over-limit entry gives 超标, and otherwise the result is 符合. Example:
        // pass, fail, pass build "符合超标符合" and return 超标.
        StringBuilder sb = new StringBuilder();
        for (HcCheckHarm hcCheckHarm : list) {
            if (hcCheckHarm.getHarmId().equals(harm.getHarmId())){
                sb.append(hcCheckHarm.getIsOverproof() ? "超标" : "符合");
            }
        }
        if (sb.length()==0){
            return "";
        }
        if (sb.toString().contains("超标")){
            return "超标";
        }
        return "符合";

    }


    /**
     *  工种 超标 因素统计
     *  点图 ： 工种 年份 超标因素
     */
    public List<HcCheckHarmStatByYear> getHcCheckHarmStatByYearAndWorkId(Long cid, Long workId, Integer beginYear, Integer endYear) {
        //获取所有抽检结果 和 工种因素月值map
        CheckResultParseQueryModel queryModel = checkResultParseQueryModel(cid , beginYear , endYear);
        // Uses the same year window as the other reports. filterCheck and then filterByWorkId
        // leave only the chosen work's entries from checks that have results.
        List<CheckRecordFileVo> resultVos = checkResultParseService.queryCheckRecordFileVos(queryModel);
        List<WorkHarmFactorCheckPointVo> all = workSourceService.getAllWorkHarmFactorVos(cid);
        filterCheck(all , resultVos);
        filterByWorkId(all, workId);
        // Every year of the range is seeded with count 0 and empty names, so years without
        // failures still appear. Example: a three-year range seeds three rows before any result is
        // read.
        Map<Integer , HcCheckHarmStatByYear> map = new HashMap<>();
        for (int i=beginYear ; i<=endYear ; i++){
            HcCheckHarmStatByYear byYear = new HcCheckHarmStatByYear();
            byYear.setHarmCount(0L);
            byYear.setHarmNames("");
            byYear.setYear(i);
            map.put(i , byYear);
        }
        // Each over-limit result that matches the entry is credited to the year of that result's
        // check date, so one entry can add to several years.
        all.forEach(vo -> {
            for (CheckRecordFileVo resultVo : resultVos){
                if (vo.getHarmId().toString().equals(resultVo.getFactorId())
                        && vo.getCheckId().equals(resultVo.getCheckId())
                        && vo.getCheckPoint().equals(resultVo.getCheckPointName())
                        && "3".equals(resultVo.getJudgeResult())){//超标
                    Integer year = resultVo.getCheckDate().getYear();
                    HcCheckHarmStatByYear byYear1 = map.get(year);
                    // A year missing from the seeded range gets its own row, starting at count 1
                    // with this harm's name.
                    if (byYear1==null){
                        byYear1 = new HcCheckHarmStatByYear();
                        byYear1.setHarmCount(1L);
                        byYear1.setHarmNames(vo.getHarmName());
                        byYear1.setYear(year);
                        map.put(year , byYear1);
                    }else {
                        // Names are joined with spaces and deduplicated with String.contains on
                        // the joined text. A harm already named that year does not raise the
                        // count.
                        if (!byYear1.getHarmNames().contains(vo.getHarmName())){
                            byYear1.setHarmCount(byYear1.getHarmCount()+1);
                            byYear1.setHarmNames(byYear1.getHarmNames()+" "+vo.getHarmName());
                        }
                    }
                }
            }
        });

        // The years are read from HashMap.values(), so nothing here puts them in ascending order.
        LinkedList<HcCheckHarmStatByYear> list = new LinkedList<>();
        list.addAll(map.values());
        return list;
    }

    /**
     * Keeps entries whose work id equals one of the given ids and removes the rest in place. With
     * no ids, or only null ids, every entry is removed. Cost is entries × ids.
     */
    private void filterByWorkId(List<WorkHarmFactorCheckPointVo> all, Long ...workIds) {
        Iterator<WorkHarmFactorCheckPointVo> iterator = all.iterator();
        while (iterator.hasNext()){
            WorkHarmFactorCheckPointVo next = iterator.next();
            boolean find = false;
            for (Long workId:workIds){
                if (next.getWorkId().equals(workId)){
                    find = true;
                    break;
                }
            }
            if (! find){
                iterator.remove();
            }
        }
    }



    /**
     * Builds the plan search from the grid query for the company returned by UserUtils and fetches
     * one page from the plan service. It then fills in organization names on that page only.
     */
    public JqGridData<CheckPlanList> listFactorData(JqGridParam param, HcCheckPlanQueryParam query) {
        // The company id is taken from UserUtils, not from the query parameters.
        Long cid = UserUtils.getLoginStaffCompanyId();
        CheckPlanListParam searchVo = new CheckPlanListParam();
        searchVo.setCid(cid);
        searchVo.setWorkNo(query.getSearchKey());
        // The service org id arrives as text and is parsed to Long. A non-numeric value makes
        // Long.parseLong throw NumberFormatException, which is not caught here.
        if (query.getServiceOrgId() != null) {
            searchVo.setThirdOrgId(Long.parseLong(query.getServiceOrgId()));
        }
        if(query.getCheckTypes() != null){
            // Check types are held as Byte in the query and are converted to Integer for the plan
            // service. A null list leaves that filter unset.
            searchVo.setCheckTypes(query.getCheckTypes().stream().map(Byte::intValue).collect(Collectors.toList()));
        }
        searchVo.setCheckDateBegin(query.getStartTime());
        searchVo.setCheckDateEnd(query.getEndTime());
        searchVo.setCheckResultType(query.getCheckResultType());
        PageInfo<CheckPlanList> list = checkPlanService.getCheckPlanPage(param, searchVo, true);
        // Organizations are loaded once per call, and getDept searches them linearly for each row.
        List<CompanyOrganization> deptS = organizationService.getListByCid(cid);
        for (CheckPlanList planList : list.getList()) {
            // The organization name found for deptId is stored in thirdOrgName. Rows without a
            // deptId keep what the service returned.
            if (planList.getDeptId() != null) {
                planList.setThirdOrgName(getDept(deptS, planList.getDeptId()));
            }
            if (planList.getThirdOrgId() != null) {

            }
        }
        return new JqGridData<>(list, param);
    }

    /**
     * Looks up the id linearly and returns "" when no organization matches.
     */
    private String getDept(List<CompanyOrganization> orgs, Long id) {
        for (CompanyOrganization org : orgs) {
            if (org.getId().equals(id)) {
                return org.getOrganizationName();
            }
        }
        return "";
    }

    public CheckPlan getCheckById(Long checkPlanId) {
        // The service result is cast to CheckPlan.
        return (CheckPlan) checkPlanService.getById(checkPlanId);
    }

    public CheckOverPoint getCheckPointByCheck(Long checkId) {
        // Looks up the given id on the over-point service and casts the result to CheckOverPoint.
        return (CheckOverPoint)checkOverPointService.getById(checkId);
    }


    /**
     * 超标点明细
     * @param hcId 抽检计划id
     */
    public PageInfo<HarmCheckRateVo> getHarmCheckRateVosByHcId(JqGridParam param, Long cid, Long hcId) {
        //获取该抽检计划的所有抽检结果
        CheckResultParseQueryModel queryModel = new CheckResultParseQueryModel();
        // Only company and check id are set, so every result of this plan is read with no year or
        // check-type limit.
        queryModel.setCid(cid);
        queryModel.setCheckId(hcId);
        List<CheckRecordFileVo> resultVos = checkResultParseService.queryCheckRecordFileVos(queryModel);
        List<HarmCheckRateVo> list = new LinkedList<>();
        Map<Long , HarmCheckRateVo> map = new HashMap<>();
        // Builds one row per factor id. Results whose factor id is not a number, including a null
        // id, are skipped through the NumberFormatException catch.
        for(CheckRecordFileVo vo:resultVos){
            try {
                Long harmId = Long.parseLong(vo.getFactorId());
                HarmCheckRateVo rateVo = map.get(harmId);
                if (rateVo==null){
                    rateVo = new HarmCheckRateVo();
                    rateVo.setHarmName(vo.getFactorName());
                    rateVo.setHarmId(harmId);
                    rateVo.setCheckPointCount(0);
                    rateVo.setGoodCheckPointCount(0);
                    // The row's hcId comes from the first result of that factor.
                    rateVo.setHcId(vo.getCheckId());
                    rateVo.setNoGoodCheckPointCount(0);
                    map.put(harmId , rateVo);
                }
                // Every result counts as a check point. Only "2" adds to good and only "3" adds to
                // not good, so results with other judge results count in the total alone.
                rateVo.setCheckPointCount(rateVo.getCheckPointCount()+1);
                if ("2".equals(vo.getJudgeResult())){//符合
                    rateVo.setGoodCheckPointCount(rateVo.getGoodCheckPointCount() +1);
                }
                if ("3".equals(vo.getJudgeResult())){//超标
                    rateVo.setNoGoodCheckPointCount(rateVo.getNoGoodCheckPointCount() +1);
                }

                // The rate is recomputed after each result, so after the last pass it is good
                // points divided by all points. Example: 3 of 4 points judged "2" give 0.75, shown
                // as "75%".
                double v = rateVo.getGoodCheckPointCount() / (double) rateVo.getCheckPointCount();
                String s = formatPercent(v);
                rateVo.setRate(s);
            } catch (NumberFormatException e) {

            }


        }
        // Rows follow HashMap order and are paged in memory.
        list.addAll(map.values());
        return PageUtil.getPageInfo(list , param.getPage() ,param.getRows());
    }

    /**
     * Multiplies by 100, formats with up to 11 decimals and no grouping, then keeps at most five
     * characters. Examples: 0.75 gives "75%", 2/3 gives 66.66666666667 cut to "66.66%", and 1.0
     * gives "100%".
     */
    public String formatPercent(double v){
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        String format = decimalFormat.format(v * 100);
        String substring = format;
        if (format.length()>5){
            substring = format.substring(0 , 5);
        }
        return substring+"%";
    }


    /**
     * 按年份统计各类有害因素检测值的最大、最小、平均值
     * @param workId 工种Id
     */
    public HcCheckConcentrationStat getHcCheckConcentrationStat(Long cid, Integer beginYear, Integer endYear, Long ... workId) {
        // Every category below is filled from the same filtered result list.
        HcCheckConcentrationStat stat = new HcCheckConcentrationStat();
        CheckResultParseQueryModel queryModel = checkResultParseQueryModel(cid , beginYear , endYear);
        List<CheckRecordFileVo> resultVos = checkResultParseService.queryCheckRecordFileVos(queryModel);
        // The entry list is narrowed to the given works first. Results are then kept only if they
        // match a remaining entry on harm, check and check point. With no work ids, every result
        // is dropped and all categories come out empty.
        List<WorkHarmFactorCheckPointVo> all = workSourceService.getAllWorkHarmFactorVos(cid);
        filterByWorkId(all , workId);
        filterCheckResult(resultVos , all);

        //按检测因素前缀分组 ： 化学、生物、粉尘 、噪声、高频、电离、超高频、手传 、微波、紫外、工频电场、高温、激光
        stat.setChemicals(getChemicalStat(resultVos));
        stat.setBiologicals(getBiologicalStat(resultVos));
        stat.setDusts(getDustStat(resultVos));
        stat.setNoise(getNoiseStat(resultVos));
        stat.setHighFrequency(getHighFrequencyStat(resultVos));
        stat.setIonizingradiation(getIonizingradiationStat(resultVos));
        stat.setUltrahighfrequencyradiation(getUltrahighfrequencyradiationStat(resultVos));
        stat.setHandtransmitted(getHandtransmittedStat(resultVos));
        stat.setMicrowaveradiation(getMicrowaveradiationStat(resultVos));
        stat.setUltravioletlight(getUltravioletlightStat(resultVos));
        stat.setPowerfrequency(getPowerfrequencyStat(resultVos));
        stat.setHightemperature(getHightemperatureStat(resultVos));
        stat.setLaserradiation(getLaserradiationStat(resultVos));

        return stat;
    }



    /**
     * Removes in place every result that matches no entry on factor id, check id and check point
     * name. Results with a null factor id are always removed. Cost is results × entries.
     */
    private void filterCheckResult(List<CheckRecordFileVo> resultVos, List<WorkHarmFactorCheckPointVo> checkPointVos) {
        Iterator<CheckRecordFileVo> iterator = resultVos.iterator();
        while (iterator.hasNext()) {
            boolean find = false;
            CheckRecordFileVo vo = iterator.next();
            for (WorkHarmFactorCheckPointVo pointVo : checkPointVos) {
                if (vo.getFactorId()!=null) {
                    if (vo.getFactorId().equals("" + pointVo.getHarmId())
                            && vo.getCheckId().equals(pointVo.getCheckId())
                            && vo.getCheckPointName().equals(pointVo.getCheckPoint())) {
                        find = true;
                        break;
                    }
                }
            }
            if (!find){
                iterator.remove();
            }
        }
    }

    /**
     * 化学因素
     */
    private List<HcCheckChemicalConcentrationStat> getChemicalStat(List<CheckRecordFileVo> resultVos) {
        // Chemical rows take results with item id 1 and group them by factor key, then by year.
        List<HcCheckChemicalConcentrationStat> list = new LinkedList<>();
        // Reassigning the parameter only changes the local view, so the caller's list stays as it
        // was.
        resultVos = resultVos.stream().filter(vo1 -> vo1.getItemId().equals(1L)).collect(Collectors.toList());
        Map<String, List<CheckRecordFileVo>> map = groupByFactor(resultVos);
        for (Map.Entry<String, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckChemicalConcentrationStat stat = new HcCheckChemicalConcentrationStat();
            list.add(stat);
            String key = entry.getKey();
            // The key is "factorId-factorName". The name is all the text after the first dash, and
            // the id is the text before it. Example: key "12-ab-c" gives id 12 and name "ab-c".
            stat.setHarmName(key.substring(key.indexOf("-")+1));
            Long harmId = Long.parseLong(key.substring(0, key.indexOf("-")));
            List<HcCheckChemicalConcentrationVo> subList = new LinkedList<>();
            stat.setList(subList);

            // Adds one value row per year in which this factor has results. Each group of three
            // setters below reads one target id.
            Map<Integer, List<CheckRecordFileVo>> yearMap = groupByYear(entry.getValue());
            for (Map.Entry<Integer, List<CheckRecordFileVo>> yearEntry : yearMap.entrySet()) {
                HcCheckChemicalConcentrationVo vo = new HcCheckChemicalConcentrationVo();
                subList.add(vo);
                vo.setYear(yearEntry.getKey());
                vo.setHarmId(harmId);
                vo.setHarmName(stat.getHarmName());
                List<CheckRecordFileVo> values = yearEntry.getValue();
                // For each target id the three helpers read the same year's results. Max and min
                // fall back to 0 when nothing parses, and avg falls back to 0 when no value was
                // collected.
                vo.setCmacMax(getMaxValueByTargetId(values, 6));
                vo.setCmacMin(getMinValueByTargetId(values, 6));
                vo.setCmacAvg(getAvgValueByTargetId(values, 6));
                vo.setCtwaMax(getMaxValueByTargetId(values, 3));
                vo.setCtwaMin(getMinValueByTargetId(values, 3));
                vo.setCtwaAvg(getAvgValueByTargetId(values, 3));
                vo.setCstelMax(getMaxValueByTargetId(values, 7));
                vo.setCstelMin(getMinValueByTargetId(values, 7));
                vo.setCstelAvg(getAvgValueByTargetId(values, 7));
                vo.setPeakcontactconcentrationMax(getMaxValueByTargetId(values, 8));
                vo.setPeakcontactconcentrationMin(getMinValueByTargetId(values, 8));
                vo.setPeakcontactconcentrationAvg(getAvgValueByTargetId(values, 8));
                vo.setTimesMax(getMaxValueByTargetId(values, 9));
                vo.setTimesMin(getMinValueByTargetId(values, 9));
                vo.setTimesAvg(getAvgValueByTargetId(values, 9));
            }
        }

        return list;
    }

    /**
     * 生物因素
     */
    private List<HcCheckBiologicalConcentrationStat> getBiologicalStat(List<CheckRecordFileVo> resultVos) {
        // Biological rows use item id 13 and the same key parsing as the chemical rows, with their
        // own target ids.
        List<HcCheckBiologicalConcentrationStat> list = new LinkedList<>();
        resultVos = resultVos.stream().filter(vo1 -> vo1.getItemId().equals(13L)).collect(Collectors.toList());
        Map<String, List<CheckRecordFileVo>> map = groupByFactor(resultVos);
        for (Map.Entry<String, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckBiologicalConcentrationStat stat = new HcCheckBiologicalConcentrationStat();
            list.add(stat);
            String key = entry.getKey();
            stat.setHarmName(key.substring(key.indexOf("-")+1));
            Long harmId = Long.parseLong(key.substring(0, key.indexOf("-")));
            List<HcCheckBiologicalConcentrationVo> subList = new LinkedList<>();
            stat.setList(subList);

            Map<Integer, List<CheckRecordFileVo>> yearMap = groupByYear(entry.getValue());
            for (Map.Entry<Integer, List<CheckRecordFileVo>> yearEntry : yearMap.entrySet()) {
                HcCheckBiologicalConcentrationVo vo = new HcCheckBiologicalConcentrationVo();
                subList.add(vo);
                vo.setYear(yearEntry.getKey());
                vo.setHarmId(harmId);
                vo.setHarmName(stat.getHarmName());
                List<CheckRecordFileVo> values = yearEntry.getValue();
                vo.setCmacMax(getMaxValueByTargetId(values, 100));
                vo.setCmacMin(getMinValueByTargetId(values, 100));
                vo.setCmacAvg(getAvgValueByTargetId(values, 100));
                vo.setCtwaMax(getMaxValueByTargetId(values, 101));
                vo.setCtwaMin(getMinValueByTargetId(values, 101));
                vo.setCtwaAvg(getAvgValueByTargetId(values, 101));
                vo.setCstelMax(getMaxValueByTargetId(values, 103));
                vo.setCstelMin(getMinValueByTargetId(values, 103));
                vo.setCstelAvg(getAvgValueByTargetId(values, 103));
                // No target id is read for the times fields, so they are always 0 for this
                // category.
                vo.setTimesMax(0D);
                vo.setTimesMin(0D);
                vo.setTimesAvg(0D);
            }
        }

        return list;

    }

    /**
     * 粉尘因素
     */
    private List<HcCheckDustConcentrationStat> getDustStat(List<CheckRecordFileVo> resultVos) {
        // Dust rows use item id 2. The two field groups with suffixes 1 and 2 read two separate
        // sets of target ids.
        List<HcCheckDustConcentrationStat> list = new LinkedList<>();
        resultVos = resultVos.stream().filter(vo1 -> vo1.getItemId().equals(2L)).collect(Collectors.toList());
        Map<String, List<CheckRecordFileVo>> map = groupByFactor(resultVos);
        for (Map.Entry<String, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckDustConcentrationStat stat = new HcCheckDustConcentrationStat();
            list.add(stat);
            String key = entry.getKey();
            stat.setHarmName(key.substring(key.indexOf("-")+1));
            Long harmId = Long.parseLong(key.substring(0, key.indexOf("-")));
            List<HcCheckDustConcentrationVo> subList = new LinkedList<>();
            stat.setList(subList);

            Map<Integer, List<CheckRecordFileVo>> yearMap = groupByYear(entry.getValue());
            for (Map.Entry<Integer, List<CheckRecordFileVo>> yearEntry : yearMap.entrySet()) {
                HcCheckDustConcentrationVo vo = new HcCheckDustConcentrationVo();
                subList.add(vo);
                vo.setYear(yearEntry.getKey());
                vo.setHarmId(harmId);
                vo.setHarmName(stat.getHarmName());
                List<CheckRecordFileVo> values = yearEntry.getValue();
                vo.setCtwa1Max(getMaxValueByTargetId(values , 13));
                vo.setCtwa1Min(getMinValueByTargetId(values , 13));
                vo.setCtwa1Avg(getAvgValueByTargetId(values , 13));
                vo.setTimes1Max(getMaxValueByTargetId(values , 16));
                vo.setTimes1Min(getMinValueByTargetId(values , 16));
                vo.setTimes1Avg(getAvgValueByTargetId(values , 16));
                vo.setPeakcontactconcentration1Max(getMaxValueByTargetId(values , 15));
                vo.setPeakcontactconcentration1Min(getMinValueByTargetId(values , 15));
                vo.setPeakcontactconcentration1Avg(getAvgValueByTargetId(values , 15));
                vo.setCtwa2Max(getMaxValueByTargetId(values , 18));
                vo.setCtwa2Min(getMinValueByTargetId(values , 18));
                vo.setCtwa2Avg(getAvgValueByTargetId(values , 18));
                vo.setTimes2Max(getMaxValueByTargetId(values , 21));
                vo.setTimes2Min(getMinValueByTargetId(values , 21));
                vo.setTimes2Avg(getAvgValueByTargetId(values , 21));
                vo.setPeakcontactconcentration2Max(getMaxValueByTargetId(values , 20));
                vo.setPeakcontactconcentration2Min(getMinValueByTargetId(values , 20));
                vo.setPeakcontactconcentration2Avg(getAvgValueByTargetId(values , 20));
            }
        }

        return list;
    }


    /**
     * 噪声因素
     */
    private List<HcCheckNoiseConcentrationVo> getNoiseStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckNoiseConcentrationVo> list = new LinkedList<>();
        // Unlike the item-based categories, this one selects the single factor id "567", so no
        // factor grouping is needed and the harm id is fixed.
        resultVos = resultVos.stream().filter(vo -> "567".equals(vo.getFactorId())).collect(Collectors.toList());
        // Produces one row per year, with no harm name set.
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckNoiseConcentrationVo nosieVo = new HcCheckNoiseConcentrationVo();
            nosieVo.setYear(entry.getKey());
            nosieVo.setHarmId(567L);
            List<CheckRecordFileVo> values = entry.getValue();
            nosieVo.setEquallevelMax(getMaxValueByTargetId(values , 29));
            nosieVo.setEquallevelMin(getMinValueByTargetId(values , 29));
            nosieVo.setEquallevelAvg(getAvgValueByTargetId(values , 29));
            nosieVo.setMaxnoiseMax(getMaxValueByTargetId(values , 31));
            nosieVo.setMaxnoiseMin(getMinValueByTargetId(values , 31));
            nosieVo.setMaxnoiseAvg(getAvgValueByTargetId(values , 31));
            list.add(nosieVo);
        }
        return list;
    }

    /**
     * 高频电磁场
     */
    private List<HcCheckHighFrequencyConcentrationVo> getHighFrequencyStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckHighFrequencyConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "579" and gives one row per year from two target ids.
        resultVos = resultVos.stream().filter(vo1 -> "579".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckHighFrequencyConcentrationVo vo = new HcCheckHighFrequencyConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(579L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setEstrongMax(getMaxValueByTargetId(values , 67));
            vo.setEstrongMin(getMinValueByTargetId(values , 67));
            vo.setEstrongAvg(getAvgValueByTargetId(values , 67));
            vo.setMstrongMax(getMaxValueByTargetId(values , 68));
            vo.setMstrongMin(getMinValueByTargetId(values , 68));
            vo.setMstrongAvg(getAvgValueByTargetId(values , 68));
            list.add(vo);
        }
        return list;
    }

    /**
     * 电离辐射
     */
    private List<HcCheckIonizingradiationConcentrationVo> getIonizingradiationStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckIonizingradiationConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "704".
        resultVos = resultVos.stream().filter(vo1 -> "704".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckIonizingradiationConcentrationVo vo = new HcCheckIonizingradiationConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(704L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setCheckresultMax(getMaxValueByTargetId(values , 78));
            vo.setCheckresultMin(getMinValueByTargetId(values , 78));
            vo.setCheckresultAvg(getAvgValueByTargetId(values , 78));
            list.add(vo);
            // A second row with the same year and harm id carries target 82. Each year therefore
            // yields two rows that differ only in the target they summarize, and the target-78 row
            // comes first.
            vo = new HcCheckIonizingradiationConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(704L);
            vo.setCheckresultMax(getMaxValueByTargetId(values , 82));
            vo.setCheckresultMin(getMinValueByTargetId(values , 82));
            vo.setCheckresultAvg(getAvgValueByTargetId(values , 82));
            list.add(vo);
        }
        return list;

    }

    /**
     * 超高频辐射
     */
    private List<HcCheckUltrahighfrequencyradiationConcentrationVo> getUltrahighfrequencyradiationStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckUltrahighfrequencyradiationConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "580" and gives one row per year from two target ids.
        resultVos = resultVos.stream().filter(vo1 -> "580".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckUltrahighfrequencyradiationConcentrationVo vo = new HcCheckUltrahighfrequencyradiationConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(580L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setPowerMax(getMaxValueByTargetId(values , 73));
            vo.setPowerMin(getMinValueByTargetId(values , 73));
            vo.setPowerAvg(getAvgValueByTargetId(values , 73));
            vo.setElectricMax(getMaxValueByTargetId(values , 74));
            vo.setElectricMin(getMinValueByTargetId(values , 74));
            vo.setElectricAvg(getAvgValueByTargetId(values , 74));
            list.add(vo);
        }
        return list;
    }

    /**
     * 手传振动
     */
    private List<HcCheckHandtransmittedConcentrationVo> getHandtransmittedStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckHandtransmittedConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "572" and reads one target id.
        resultVos = resultVos.stream().filter(vo1 -> "572".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckHandtransmittedConcentrationVo vo = new HcCheckHandtransmittedConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(572L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setSpeedMax(getMaxValueByTargetId(values , 86));
            vo.setSpeedMin(getMinValueByTargetId(values , 86));
            vo.setSpeedAvg(getAvgValueByTargetId(values , 86));
            list.add(vo);
        }
        return list;
    }

    /**
     * 微波辐射
     */
    private List<HcCheckCollectMicrowaveradiationConcentrationVo> getMicrowaveradiationStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckCollectMicrowaveradiationConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "575" and reads three target ids.
        resultVos = resultVos.stream().filter(vo1 -> "575".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckCollectMicrowaveradiationConcentrationVo vo = new HcCheckCollectMicrowaveradiationConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(575L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setAmountMax(getMaxValueByTargetId(values, 60));
            vo.setAmountMin(getMinValueByTargetId(values, 60));
            vo.setAmountAvg(getAvgValueByTargetId(values, 60));
            vo.setAvgdensityMax(getMaxValueByTargetId(values, 61));
            vo.setAvgdensityMin(getMinValueByTargetId(values, 61));
            vo.setAvgdensityAvg(getAvgValueByTargetId(values, 61));
            vo.setPowerdensityMax(getMaxValueByTargetId(values, 62));
            vo.setPowerdensityMin(getMinValueByTargetId(values, 62));
            vo.setPowerdensityAvg(getAvgValueByTargetId(values, 62));
            list.add(vo);
        }
        return list;
    }

    /**
     * 紫外辐射
     */
    private List<HcCheckCollectUltravioletlightConcentrationVo> getUltravioletlightStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckCollectUltravioletlightConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "576".
        resultVos = resultVos.stream().filter(vo1 -> "576".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckCollectUltravioletlightConcentrationVo vo = new HcCheckCollectUltravioletlightConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(576L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setIrradianceMax(getMaxValueByTargetId(values , 41));
            vo.setIrradianceMin(getMinValueByTargetId(values , 41));
            vo.setIrradianceAvg(getAvgValueByTargetId(values , 41));
            vo.setExposureMax(getMaxValueByTargetId(values , 42));
            vo.setExposureMin(getMinValueByTargetId(values , 42));
            vo.setExposureAvg(getAvgValueByTargetId(values , 42));
            list.add(vo);
        }
        return list;
    }

    /**
     * 工频电场
     */
    private List<HcCheckCollectPowerfrequencyConcentrationVo> getPowerfrequencyStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckCollectPowerfrequencyConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "578" and reads one target id.
        resultVos = resultVos.stream().filter(vo1 -> "578".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckCollectPowerfrequencyConcentrationVo vo = new HcCheckCollectPowerfrequencyConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(578L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setPowerMax(getMaxValueByTargetId(values, 55));
            vo.setPowerMin(getMinValueByTargetId(values, 55));
            vo.setPowerAvg(getAvgValueByTargetId(values, 55));
            list.add(vo);
        }
        return list;
    }


    /**
     * 高温
     */
    private List<HcCheckHightemperatureConcentrationVo> getHightemperatureStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckHightemperatureConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "568" and reads one target id.
        resultVos = resultVos.stream().filter(vo1 -> "568".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckHightemperatureConcentrationVo vo = new HcCheckHightemperatureConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(568L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setCheckresultMax(getMaxValueByTargetId(values , 36));
            vo.setCheckresultMin(getMinValueByTargetId(values , 36));
            vo.setCheckresultAvg(getAvgValueByTargetId(values , 36));
            list.add(vo);
        }
        return list;
    }

    /**
     * 激光辐射
     */
    private List<HcCheckLaserradiationConcentrationVo> getLaserradiationStat(List<CheckRecordFileVo> resultVos) {
        List<HcCheckLaserradiationConcentrationVo> list = new LinkedList<>();
        // Selects the single factor id "573". Inside the helpers, targets 94 and 95 are decoded by
        // getLaserradiationValue.
        resultVos = resultVos.stream().filter(vo1 -> "573".equals(vo1.getFactorId())).collect(Collectors.toList());
        Map<Integer, List<CheckRecordFileVo>> map = groupByYear(resultVos);
        for (Map.Entry<Integer, List<CheckRecordFileVo>> entry : map.entrySet()) {
            HcCheckLaserradiationConcentrationVo vo = new HcCheckLaserradiationConcentrationVo();
            vo.setYear(entry.getKey());
            vo.setHarmId(573L);
            List<CheckRecordFileVo> values = entry.getValue();
            vo.setExposureMax(getMaxValueByTargetId(values , 94));
            vo.setExposureMin(getMinValueByTargetId(values , 94));
            vo.setExposureAvg(getAvgValueByTargetId(values , 94));
            vo.setIrradianceMax(getMaxValueByTargetId(values , 95));
            vo.setIrradianceMin(getMinValueByTargetId(values , 95));
            vo.setIrradianceAvg(getAvgValueByTargetId(values , 95));
            list.add(vo);
        }
        return list;
    }

    //激光值为逗号分隔的4段，第3段为系数，第4段为10的指数
    private double getLaserradiationValue(String value) {
        // Null or empty text, and text that does not split into exactly four parts, give 0 rather
        // than an error.
        if (value==null || value.isEmpty()){
            return 0D;
        }
        String[] split = value.split(",");
        if (split.length!=4){
            return 0D;
        }
        // Example: "p,q,2.5,-3" gives 2.5 × 10^-3 = 0.0025. The first two parts are never read. A
        // non-numeric third or fourth part throws NumberFormatException, which the calling helpers
        // catch.
        return Double.parseDouble(split[2]) * Math.pow(10 , Double.parseDouble(split[3]));
    }

    /**
     * Returns the largest value of one target id across the given results. Single values (type 1)
     * read checkValue and all others read checkValueMax. Because max starts at 0, the result is
     * never below 0 and is 0 when nothing parses.
     */
    private double getMaxValueByTargetId(List<CheckRecordFileVo> results, Integer targetId) {
        double max = 0D;
        String checkValue;
        for (CheckRecordFileVo result:results){
            for (CheckRecordFileCheckResultVo resultVo : result.getResultList()){
                if (resultVo.getTargetId().equals(targetId)){
                    checkValue = "";
                    if (resultVo.getCheckValueType().equals(1)){
                        checkValue = resultVo.getCheckValue();
                    }else {
                        checkValue = resultVo.getCheckValueMax();
                    }
                    try {
                        double v;
                        // Targets 94 and 95 hold four-part text and go through
                        // getLaserradiationValue. Every other target is parsed as a plain double.
                        if (targetId.equals(94)  || targetId.equals(95) ){
                            v = getLaserradiationValue(checkValue);
                        }else {
                            v = Double.parseDouble(checkValue);
                        }
                        if (v>max){
                            max = v;
                        }
                    }catch (NumberFormatException e){

                    }
                }
            }
        }
        return max;
    }

    /**
     * Works like the max helper, but ranged values read checkValueMin. Double.MAX_VALUE stands for
     * nothing seen yet.
     */
    private double getMinValueByTargetId(List<CheckRecordFileVo> results, Integer targetId) {
        double min = Double.MAX_VALUE;
        String checkValue;
        for (CheckRecordFileVo result:results){
            for (CheckRecordFileCheckResultVo resultVo : result.getResultList()){
                if (resultVo.getTargetId().equals(targetId)){
                    checkValue = "";
                    if (resultVo.getCheckValueType().equals(1)){
                        checkValue = resultVo.getCheckValue();
                    }else {
                        checkValue = resultVo.getCheckValueMin();
                    }
                    try {
                        double v ;
                        if (targetId.equals(94)  || targetId.equals(95) ){
                            v = getLaserradiationValue(checkValue);
                        }else {
                            v = Double.parseDouble(checkValue);
                        }
                        // The running min starts unset, so the first parsed value always replaces
                        // it. When nothing parses, the result is 0.
                        if (v<min){
                            min = v;
                        }
                    }catch (NumberFormatException e){

                    }
                }
            }
        }
        return min == Double.MAX_VALUE ? 0D : min;
    }

    /**
     * Averages all parsed values of one target id. A ranged value adds both its max and its min as
     * two separate samples. Example: a single 4 and a range from 2 to 6 give samples 4, 6 and 2,
     * for an average of 4.
     */
    private double getAvgValueByTargetId(List<CheckRecordFileVo> results, Integer targetId) {
        List<Double> values = new ArrayList<>();
        for (CheckRecordFileVo result:results){
            for (CheckRecordFileCheckResultVo resultVo : result.getResultList()){
                if (resultVo.getTargetId().equals(targetId)){
                    try {
                        if (resultVo.getCheckValueType().equals(1)){
                            // Only single values get the four-part decoding for targets 94 and 95.
                            // Ranged values are parsed directly.
                            if (targetId.equals(94)  || targetId.equals(95) ){
                                values.add(getLaserradiationValue(resultVo.getCheckValue()));
                            }else {
                                values.add(Double.parseDouble(resultVo.getCheckValue()));
                            }
                        }else {
                            values.add(Double.parseDouble(resultVo.getCheckValueMax()));
                            // If the min fails to parse, the max added just before it stays in the
                            // list.
                            values.add(Double.parseDouble(resultVo.getCheckValueMin()));
                        }
                    }catch (NumberFormatException e){

                    }
                }
            }
        }
        if (!values.isEmpty()){
            // Divides the sum by the sample count. The empty check keeps get() from failing on an
            // empty stream.
            return values.stream().reduce((v1, v2) -> v1+v2).get() / values.size();
        }
        return 0D;
    }

    /**
     * Buckets results by the year of their check date and keeps each bucket in input order. The
     * map itself is unordered.
     */
    private Map<Integer, List<CheckRecordFileVo>> groupByYear(List<CheckRecordFileVo> resultVos) {
        Map<Integer , List<CheckRecordFileVo>> map = new HashMap<>();
        for (CheckRecordFileVo resultVo:resultVos){
            Integer year = resultVo.getCheckDate().getYear();
            List<CheckRecordFileVo> list = map.computeIfAbsent(year, k -> new LinkedList<>());
            list.add(resultVo);
        }
        return map;
    }

    /**
     * Builds keys as factorId + "-" + factorName. Results without a factor id are left out, and a
     * null name still forms a key that ends in "null".
     */
    private Map<String, List<CheckRecordFileVo>> groupByFactor(List<CheckRecordFileVo> resultVos){
        Map<String , List<CheckRecordFileVo>> map = new HashMap<>();
        for (CheckRecordFileVo resultVo:resultVos){
            String factorId = resultVo.getFactorId();
            String factorName = resultVo.getFactorName();
            if (factorId==null || factorId.isEmpty()){
                continue;
            }
            String key = factorId+"-"+factorName;
            List<CheckRecordFileVo> list = map.computeIfAbsent(key, k -> new LinkedList<>());
            list.add(resultVo);
        }
        return map;
    }

    /**
     * 按年份统计各工种超标有害因素数量
     *
     * @param cid       单位
     * @param beginYear 开始年份
     * @param endYear   结束年份
     * @param workIds   工种Id
     */
    public List<HcCheckStatHarmByYearAndWork> getHcCheckStatHarmByYearAndWork(Long cid, Integer beginYear, Integer endYear, List<Long> workIds) {
        // Fetches and filters as the other per-work reports do, then also keeps only the listed
        // work ids. An empty workIds list removes every entry.
        List<HcCheckStatHarmByYearAndWork> list = new LinkedList<>();
        List<WorkHarmFactorCheckPointVo> all = workSourceService.getAllWorkHarmFactorVos(cid);
        List<CheckRecordFileVo> resultVos = checkResultParseService.queryCheckRecordFileVos(checkResultParseQueryModel(cid, beginYear, endYear));
        filterCheck(all , resultVos);
        // The list is copied into an array to fit the varargs filter.
        filterByWorkId(all , workIds.toArray(new Long[workIds.size()]));
        // Each work row then becomes one HcCheckStatHarmByYearAndWork with a count per year.
        List<HcCheckHarmMapByWorkAndYear> workList = groupByWorkId(all , resultVos);
        for (HcCheckHarmMapByWorkAndYear work:workList){
            HcCheckStatHarmByYearAndWork harmWork = new HcCheckStatHarmByYearAndWork();
            list.add(harmWork);
            harmWork.setWorkId(work.getWorkId());
            harmWork.setWorkName(work.getWorkName());
            List<HcCheckYearCount> subList = checkHarmGroupByYear(work);
            harmWork.setList(subList);
        }
        return list;
    }

    /**
     * Counts distinct over-limit harm ids per check year for one work. A year is added as soon as
     * any entry has it, so a year with only passing entries shows a count of 0. Example: A fail, A
     * fail and B pass in one year give count 1.
     */
    private List<HcCheckYearCount> checkHarmGroupByYear(HcCheckHarmMapByWorkAndYear work) {
        List<HcCheckYearCount> list = new LinkedList<>();
        List<HcCheckHarm> harmList = work.getList();
        Map<Integer, Set<Long>> map = new HashMap<>();
        for (HcCheckHarm harm:harmList){
            // Entries with no matching result carry a null year, which HashMap accepts as a key of
            // its own.
            Set<Long> harmIds = map.computeIfAbsent(harm.getYear(), k -> new HashSet<>());
            if (harm.getIsOverproof()){
                harmIds.add(harm.getHarmId());
            }
        }
        // Years come out in HashMap order.
        for (Map.Entry<Integer, Set<Long>> entry : map.entrySet()) {
            HcCheckYearCount count = new HcCheckYearCount();
            count.setYear(entry.getKey());
            count.setCount(entry.getValue().size());
            list.add(count);
        }
        return list;
    }
}
