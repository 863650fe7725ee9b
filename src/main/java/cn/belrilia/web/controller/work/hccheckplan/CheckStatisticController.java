/*
 * Backs the check statistics page. It serves the page with the current year, a paged daily count
 * of check plans limited to the login company and optional check organizations, and a yearly
 * completion count by check type. After the daily page is loaded, setDeptName fills in each row's
 * organization name with a single batched organization lookup.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageVo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountVo;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 检测统计检测计划录入进度
 * */
@Controller
@RequestMapping(value = "${adminPath}/work/checkPlanStatistic")
public class CheckStatisticController extends CheckPlanBaseController {

    @DubboReference
    private ICompanyOrganizationService companyOrganizationService;

    @RequestMapping("/statisticPage")
    public String statisticPage(ModelMap m) {
        setCheckCountModel(m);
        setIsSuperUser(m);
        // The page opens on the server's current calendar year.
        Integer year = LocalDate.now().getYear();
        m.addAttribute("year",year);
        return "/work/checkPlan/statisticPage";
    }

    @ResponseBody
    @RequestMapping(value = "/getHcCheckPlanCompletedDaliyData")
    public JqGridData<HcCheckPlanCountDailyPageVo> getHcCheckPlanCompletedDaliyData(JqGridParam jparam, HcCheckPlanCountDailyPageParamVo paramVo) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company is always taken from the login user, which overrides any cid sent in the
        // request.
        paramVo.setCid(cid);
        // orgIds is a comma-separated list, so "3,5" becomes [3, 5]. If parsing yields no ids, the
        // organization filter is left unset.
        if (StringUtils.isNotEmpty(paramVo.getOrgIds())) {
            List<Long> checkOrgIds = StringUtils.parseToLongList(paramVo.getOrgIds(), ",");
            if (!checkOrgIds.isEmpty()) {
                paramVo.setCheckOrgId(checkOrgIds);
            }
        }
        PageInfo<HcCheckPlanCountDailyPageVo> pageInfo = checkPlanService.getHcCheckPlanCountDailyPage(jparam, paramVo);
        setDeptName(pageInfo.getList());
        return new JqGridData<>(pageInfo, jparam);
    }

    @ResponseBody
    @RequestMapping(value = "/getHcCheckPlanCheckRate")
    public HcCheckPlanCountVo getHcCheckPlanCheckRate(Integer year,Long checkType) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        return checkPlanService.getHcCheckPlanCompletedCountByYearAndType(year, cid, checkType);
    }

    /**
     * The lookup key is a comma-joined id string. For rows with organization ids 3 and 5, the
     * builder holds "3,5," and the substring drops the last comma to give "3,5".
     */
    private void setDeptName(List<HcCheckPlanCountDailyPageVo> list){
        if (list==null || list.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for(HcCheckPlanCountDailyPageVo vo : list){
            sb.append(vo.getCheckOrgId() + ",");
        }

        // The results are indexed by id so that each row is matched without scanning the list
        // again.
        Map<Long,CompanyOrganization> map = new HashMap<>();
        List<CompanyOrganization> listByIds = companyOrganizationService.getListByIds(sb.substring(0,sb.length() - 1));

        for(CompanyOrganization org : listByIds){
            map.put(org.getId(),org);
        }

        for(HcCheckPlanCountDailyPageVo vo : list){
            CompanyOrganization companyOrganization = map.get(vo.getCheckOrgId());
            // Rows whose organization was not returned keep their name unset rather than failing.
            if(companyOrganization == null){
                continue;
            }
            vo.setCheckOrgName(companyOrganization.getOrganizationName());
        }
    }
}
