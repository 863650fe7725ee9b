/*
 * Serves a job post's test results: a dialog page listing the years and hazard types found, a type
 * list narrowed to chosen years, and paged result rows. Each endpoint shifts the start date back
 * five years with correctDate and passes the caller's company id to the helper. Years arrive as a
 * comma-separated string and are parsed before filtering.
 */
package cn.belrilia.web.controller.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;
import cn.belrilia.util.common.StringUtils;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 岗位的检测结果查询
 *
 */
@Controller
@RequestMapping("${adminPath}/base/staff/workCheck")
public class WorkCheckResultController {

    @Autowired
    private WorkCheckResultControllerHelper helper;

    /**
     * 获取岗位检测结果的弹出对话框页面
     *
     * @param model
     * @param workId       上岗申请的岗位id
     * @param checkDateMin 上岗时间
     * @param checkDateMax 离岗时间，如果是null则不做结束时间的限制
     * @return
     */
    @RequestMapping("/checkResultDialog")
    public String checkResultDialog(Model model, Long workId, String checkDateMin, String checkDateMax) {
        // The model receives the dates as sent, before the five-year shift below.
        model.addAttribute("workId", workId);
        model.addAttribute("checkDateMin", checkDateMin);
        model.addAttribute("checkDateMax", checkDateMax);
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Both lists start empty and are filled by the helper. needYears is null here, so every
        // year found is listed.
        List<String> factorTypes = new ArrayList<>();
        List<Integer> years = new ArrayList<>();
        checkDateMin = correctDate(checkDateMin);
        helper.fillData(cid, workId, checkDateMin, checkDateMax, factorTypes, years, null);
        // Years are shown in ascending order, for example [2021, 2019] becomes [2019, 2021].
        years.sort(Comparator.comparingInt(i -> i));
        model.addAttribute("types", factorTypes);
        model.addAttribute("years", years);
        return "base/staff/workCheck/checkResult";
    }

    /**
     * 根据所选年份获取危害因素类型
     *
     * @param model
     * @param workId       上岗申请的岗位id
     * @param checkDateMin 上岗时间
     * @param checkDateMax 离岗时间，如果是null则不做结束时间的限制
     * @param years        逗号分隔的年份
     * @return
     */
    @RequestMapping("/getTypes")
    @ResponseBody
    public List<String> checkResultDialog(Model model, Long workId, String checkDateMin, String checkDateMax,
                                          String years) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<String> factorTypes = new ArrayList<>();
        List<Integer> checkYears = new ArrayList<>();
        checkDateMin = correctDate(checkDateMin);
        // Passing the parsed years limits the returned types to results checked in those years.
        helper.fillData(cid, workId, checkDateMin, checkDateMax, factorTypes, checkYears, parseYears(years));
        return factorTypes;
    }

    /**
     * 获取检测结果分页数据
     *
     * @param jqGridParam  jqgrid请求参数
     * @param workId       上岗申请的岗位id
     * @param checkDateMin 上岗时间
     * @param checkDateMax 离岗时间，如果是null则不做结束时间的限制
     * @param type         危害因素
     * @param years        逗号分隔的年份
     * @return
     */
    @RequestMapping("/checkResultData.json")
    @ResponseBody
    public PageInfo<WorkHarmFactorVo> checkResultData(JqGridParam jqGridParam, Long workId, String checkDateMin,
                                                      String checkDateMax, String type, String years) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        checkDateMin = correctDate(checkDateMin);
        // The helper returns the whole filtered list, and paging is then applied in memory using
        // the jqGrid page number and row count.
        List<WorkHarmFactorVo> list = helper.doGetWorkHarmFactorListByFactor(cid, workId, checkDateMin, checkDateMax,
                type, parseYears(years));
        return PageUtil.getPageInfo(list, jqGridParam.getPage(), jqGridParam.getRows());
    }

    /**
     * 将上岗时间的年份提前5年，不是数字时返回null
     *
     * @param checkDateMin 上岗时间
     * @return
     */
    private String correctDate(String checkDateMin) {
        // For a numeric date, the first four characters are taken as the year and reduced by five.
        // For example, "20210301" becomes 2016 + "0301" = "20160301". A blank or non-numeric value
        // returns null, which leaves no lower bound.
        if (StringUtils.isNotBlank(checkDateMin) && StringUtils.isNumber(checkDateMin)) {
            return Integer.parseInt(checkDateMin.substring(0, 4)) - 5 + checkDateMin.substring(4);
        }
        return null;
    }

    /**
     * 解析逗号分隔的年份
     *
     * @param years 逗号分隔的年份
     * @return 年份列表，为空时返回null
     */
    private List<Integer> parseYears(String years) {
        if (years != null && !years.isEmpty()) {
            List<Integer> yearList = new ArrayList<>();
            // One trailing comma is dropped, so "2020,2021," gives [2020, 2021]. A non-numeric
            // part throws NumberFormatException.
            if (years.endsWith(",")) {
                years = years.substring(0, years.length() - 1);
            }
            for (String s : years.split(",")) {
                yearList.add(Integer.parseInt(s));
            }
            return yearList;
        }
        return null;
    }

}
