/*
 * Builds the test-result rows shown for a job post. It loads the post's hazard factors, and in the
 * matching mode pairs each one with the company's parsed test-record files by check id, factor id
 * and check point. Matched records become cloned rows carrying a date, a decision and selected
 * result values. Every path then drops rows without a check id or date, strips blank values and
 * applies the date bounds. fillData derives year and type labels from the unmatched list.
 * doGetWorkHarmFactorListByFactor uses the same label rule to pick rows.
 */
package cn.belrilia.web.controller.base.staff;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileCheckResultVo;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.services.hfi.api.service.ICheckResultParseService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 帮助{@link WorkCheckResultController}的类
 *
 */
@Component
public class WorkCheckResultControllerHelper {
    @DubboReference
    private IHarmfactorWorkSourceService harmfactorWorkSourceService;
    @DubboReference
    private ICheckResultParseService checkResultParseService;

    /** 需要显示的检测结果id*/

    private static final List<Integer> NEED_TARGET_IDS = Arrays.asList(new Integer[]{
            3, 4, 5, 6, 7, 8, 9, 13, 15, 16,
            18, 20, 21, 99, 100, 101, 102, 103, 26, 29,
            31, 36, 86, 67, 68, 60, 61, 62, 94, 95,
            82, 44, 45, 47, 48, 50, 51, 73, 74, 55,
            106, 122, 116, 109, 111, 113
    });


    /**
     * 填充factorTypes和years
     * @param cid           企业id
     * @param workId        岗位id
     * @param checkDateMin  上岗时间
     * @param checkDateMax  离岗时间，如果是null则不做结束时间的限制
     * @param factorTypes   必须是空的List
     * @param years         必须是空的List
     * @param needYears     需要的年份，null则不限制年份
     */

    public void fillData(Long cid, Long workId, String checkDateMin, String checkDateMax,
                         List<String> factorTypes, List<Integer> years,
                         List<Integer> needYears) {
        // Without matching, dates come from the post's own factor rows, not from the test records.
        List<WorkHarmFactorVo> list = doGetWorkHarmFactorList(cid, workId, checkDateMin, checkDateMax, false);
        for (WorkHarmFactorVo vo : list) {
            //提取年份
            Date checkDate = vo.getCheckDate();
            // Rows without a date are skipped before the year filter and before type extraction.
            if (checkDate == null) {
                //没检测日期肯定和年份无关
                continue;
            }
            int year = DateUtils.getYear(checkDate);
            // The year filter runs before deduplication, so only chosen years are added to the
            // list.
            if (needYears != null && !needYears.contains(year)) {
                //不需要这一年就跳过
                continue;
            }

            //对年份去重
            if (!years.contains(year)) {
                years.add(year);
            }

            //提取危害因素类型
            String factorType = vo.getType();

            // The year has already been recorded at this point, so a row with a blank type still
            // contributes its year.
            if (factorType == null || factorType.isEmpty()) {
                //没的话肯定是不合要求的，就跳过
                continue;
            }

            // For chemical, dust and biological factors, the category is the label. Every other
            // factor is listed by its own name.
            if (factorType.equals("化学因素")
                    || factorType.equals("粉尘")
                    || factorType.equals("生物因素")) {
                //需要对factorType去重
                if (!factorTypes.contains(factorType)) {
                    factorTypes.add(factorType);
                }

            } else {
                //需要对name去重
                if (!factorTypes.contains(vo.getName())) {
                    factorTypes.add(vo.getName());
                }
            }
        }
    }

    /**
     * 按危害因素和年份获取检测结果列表
     * @param cid           企业id
     * @param workId        岗位id
     * @param checkDateMin  上岗时间
     * @param checkDateMax  离岗时间，如果是null则不做结束时间的限制
     * @param factorType    危害因素
     * @param yearList      年份
     * @return              筛选后的检测结果列表，危害因素为空时返回空集合
     */

    public List<WorkHarmFactorVo> doGetWorkHarmFactorListByFactor(Long cid, Long workId,
                                                                  String checkDateMin,
                                                                  String checkDateMax,
                                                                  String factorType, List<Integer> yearList) {
        // The matched list is fetched even when factorType is blank, and that result is then
        // discarded.
        List<WorkHarmFactorVo> list = doGetWorkHarmFactorList(cid, workId, checkDateMin, checkDateMax, true);
        if (factorType == null || factorType.isEmpty()) {
            //数据不合规格的话就直接返回空的
            return Collections.emptyList();
        }

        //删除不需要的
        Iterator<WorkHarmFactorVo> iterator = list.iterator();
        while (iterator.hasNext()) {
            WorkHarmFactorVo next = iterator.next();

            // Uses the same label rule as fillData: for the three categories the row's type must
            // match, otherwise its name must match.
            if (factorType.equals("化学因素")
                    || factorType.equals("粉尘")
                    || factorType.equals("生物因素")) {
                if (!factorType.equals(next.getType())) {
                    iterator.remove();
                    continue;
                }
            } else {
                if (!factorType.equals(next.getName())) {
                    iterator.remove();
                    continue;
                }
            }

            //检测年份
            Date checkDate = next.getCheckDate();
            if (yearList != null) {
                // When years are given, rows without a date are removed as well as rows from other
                // years.
                if (checkDate == null || !yearList.contains(DateUtils.getYear(checkDate))) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /**
     * 获取岗位id对应的检测结果列表
     * @param cid             企业id
     * @param workId          岗位id
     * @param checkDateMin    上岗时间
     * @param checkDateMax    离岗时间，如果是null则不做结束时间的限制
     * @param needCheckResult 是否需要匹配检测结果，false时只筛选岗位的危害因素
     * @return                岗位id对应的检测结果列表
     */

    private List<WorkHarmFactorVo> doGetWorkHarmFactorList(Long cid, Long workId,
                                                           String checkDateMin,
                                                           String checkDateMax,
                                                           Boolean needCheckResult) {
        // Matching is skipped only when needCheckResult is false. In both modes the result is then
        // passed through filter before it is returned.
        List<WorkHarmFactorVo> workHarmFactorVos = getHarmFactorVosFromWork(cid, workId);
        if (needCheckResult == null || needCheckResult) {
            List<WorkHarmFactorVo> rList = getWorkHarmFactorVos(cid, workHarmFactorVos);
            // Each row's id becomes its sort number, so the list is ordered by factor id. The sort
            // is stable, so clones of one factor keep the order of their records.
            for (WorkHarmFactorVo vo : rList) {
                //以id作为排序号
                vo.setSortNo(vo.getId() + "");
            }
            //根据排序号排序
            rList.sort(Comparator.comparing(vo -> Long.valueOf(vo.getSortNo())));
            workHarmFactorVos = rList;
        }
        //筛选
        filter(workHarmFactorVos, checkDateMin, checkDateMax);
        return workHarmFactorVos;
    }

    /**
     * 根据检测id、危害因素id和检测点匹配检测结果
     */

    private List<WorkHarmFactorVo> getWorkHarmFactorVos(Long cid, List<WorkHarmFactorVo> vos) {
        // All test-record files for the company are fetched in one call and scanned once per
        // factor.
        CheckResultParseQueryModel model = new CheckResultParseQueryModel();
        model.setCid(cid);
        List<CheckRecordFileVo> checkRecordFileVos = checkResultParseService.queryCheckRecordFileVos(model);
        List<WorkHarmFactorVo> rList = new LinkedList<>();
        Boolean isFind = false;
        for (WorkHarmFactorVo vo : vos) {
            isFind = false;
            if(vo.getCheckId() != null) {
                for (CheckRecordFileVo resultVo : checkRecordFileVos) {
                    // A null or unparsable factor id never equals the row id, so that record never
                    // matches.
                    Long factorId = parseFactorId(resultVo.getFactorId());
                    if (vo.getCheckId().equals(resultVo.getCheckId())
                            && vo.getId().equals(factorId)) {
                        // A record whose check point differs from the factor's hazard source is
                        // skipped without marking the factor as found.
                        if(!vo.getHazardSource().equals(resultVo.getCheckPointName())){
                            continue;
                        }
                        // Each matching record yields its own clone, so one factor can produce
                        // several rows with different dates and results.
                        WorkHarmFactorVo clone = vo.clone();
                        rList.add(clone);
                        setCheckResults(clone, resultVo);
                    } else {
                        continue;
                    }
                    isFind = true;
                }
            }
            // An unmatched factor is kept once with an empty result list. filter later drops it if
            // it has no check id or date.
            if(!isFind){
                vo.setCheckResultVos(Collections.emptyList());
                rList.add(vo);
            }

        }
        return rList;
    }

    /**
     * @param cid           企业id
     * @param workId        岗位id
     * @return              岗位id对应的危害因素列表
     */

    private List<WorkHarmFactorVo> getHarmFactorVosFromWork(Long cid, Long workId) {
        return harmfactorWorkSourceService.getWorkHarmFactorVos(cid, workId);
    }

    /**
     * 将factorId解析成id
     * @param factorId      factorId
     * @return              id，解析失败后返回null
     */

    private Long parseFactorId(String factorId) {
        // Null, empty or non-numeric input gives null instead of an exception.
        if (factorId == null || factorId.isEmpty()) {
            return null;
        }

        try {
            return Long.parseLong(factorId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 填充WorkHarmFactorVo
     * @param clone
     * @param resultVo
     */

    private void setCheckResults(WorkHarmFactorVo clone, CheckRecordFileVo resultVo) {
        // The clone takes its date and shown judgement from the record, replacing any date the
        // factor row held.
        clone.setCheckDate(DateUtil.getDate(resultVo.getCheckDate()));
        clone.setDecision(resultVo.getShowJudgeResult());
        List<HarmFactoCheckResultVo> list = new ArrayList<>();
        clone.setCheckResultVos(list);
        List<CheckRecordFileCheckResultVo> resultList = resultVo.getResultList();
        if (resultList != null) {
            for (CheckRecordFileCheckResultVo checkResult : resultList) {
                // Only results whose target id is in NEED_TARGET_IDS are copied. Other results are
                // left out.
                if (NEED_TARGET_IDS.contains(checkResult.getTargetId())) {
                    list.add(createHarmFactoCheckResultVo(checkResult));
                }
            }
        }
    }

    /**
     * Copies the displayed value and unit together with the raw value, the value type and the
     * range bounds into the view object.
     */
    private HarmFactoCheckResultVo createHarmFactoCheckResultVo(CheckRecordFileCheckResultVo checkResult) {
        HarmFactoCheckResultVo vo = new HarmFactoCheckResultVo();
        vo.setCheckResult(checkResult.getShowCheckValue());
        vo.setShowCheckName(checkResult.getShowUnit());
        vo.setTargetId(checkResult.getTargetId());
        vo.setCheckValueType(checkResult.getCheckValueType());
        vo.setCheckValue(checkResult.getCheckValue());
        vo.setCheckValueRangeType(checkResult.getCheckValueRangeType());
        vo.setCheckValueMax(checkResult.getCheckValueMax());
        vo.setCheckValueMin(checkResult.getCheckValueMin());
        return vo;
    }

    /**
     * 删除不符合的条目
     *
     * @param list
     * @param checkDateMin
     * @param checkDateMax
     */
    private void filter(List<WorkHarmFactorVo> list, String checkDateMin, String checkDateMax) {
        // A bound that parses to null is not applied, so a null maximum leaves the end open.
        Date dateMin = DateUtils.parseDate(checkDateMin);
        Date dateMax = DateUtils.parseDate(checkDateMax);
        for (Iterator<WorkHarmFactorVo> it = list.iterator(); it.hasNext(); ) {
            WorkHarmFactorVo next = it.next();
            // Rows without a check id or date are removed before the results and date bounds are
            // checked.
            if(next.getCheckId() == null) {
                it.remove();
                continue;
            }
            if (next.getCheckDate() == null) {
                it.remove();
                continue;
            }
            if (next.getCheckResultVos() != null) {
                // Results whose displayed value is null or blank are removed, while the row itself
                // is kept.
                for (Iterator<HarmFactoCheckResultVo> i = next.getCheckResultVos().iterator(); i.hasNext(); ) {
                    HarmFactoCheckResultVo resultVo = i.next();
                    if (resultVo.getCheckResult() == null || resultVo.getCheckResult().trim().isEmpty()) {
                        i.remove();
                    }
                }
            }
            // Both bounds are inclusive: a row dated exactly on the minimum or the maximum is
            // kept.
            if (dateMin != null && next.getCheckDate().compareTo(dateMin) < 0) {
                it.remove();
            } else if (dateMax != null && next.getCheckDate().compareTo(dateMax) > 0) {
                it.remove();
            }

        }
    }
}
