/*
 * Shared base for the check-plan controllers, holding service references and helpers that fill the
 * model or a query with the logged-in user's company, staff, department and role. It converts
 * between comma-joined id strings and id lists. It maps a risk factor id to a health-check item
 * id, first from a fixed table filled in the constructor, then by the factor's type looked up
 * through the risk-factor service.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.services.hfi.api.model.ComCheckQueryModel;
import cn.belrilia.services.hfi.api.model.belrilia.CheckPlanResultCountMdoel;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.ui.ModelMap;

public abstract class CheckPlanBaseController extends ControllerSupport {
    @DubboReference
    protected ICheckPlanService checkPlanService;
    @DubboReference
    protected ICheckResultService checkResultService;
    @DubboReference
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;
    @DubboReference
    protected IReformItemBasicService reformItemBasicService;

    public CheckPlanBaseController() {
        // Filling the table here works even though the field is declared further down, because
        // Java runs field initializers before the constructor body. These ten ids skip the service
        // lookup in getItemIdByFactorId.
        factorIdToItemIdMap.put(567L, 3);
        factorIdToItemIdMap.put(568L, 4);
        factorIdToItemIdMap.put(576L, 5);
        factorIdToItemIdMap.put(578L, 6);
        factorIdToItemIdMap.put(575L, 7);
        factorIdToItemIdMap.put(579L, 8);
        factorIdToItemIdMap.put(580L, 9);
        factorIdToItemIdMap.put(704L, 10);
        factorIdToItemIdMap.put(572L, 11);
        factorIdToItemIdMap.put(573L, 12);
    }

    protected void setCheckCountModel(ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Counts are always for the current calendar year of the server clock and the login
        // staff's company.
        Integer year = DateUtils.getYear(new Date());
        CheckPlanResultCountMdoel countModel = checkPlanService.comCheckPlanCount(year, cid);
        m.put("countModel", countModel);
    }

    protected Boolean isSuperUser() {
        List<String> roleList = UserUtils.getRoleList(UserUtils.getCurrentUser());
        return roleList.contains("超级管理员");
    }

    protected void setIsSuperUser(ModelMap model) {
        model.addAttribute("isSuperUser", isSuperUser());
    }

    /**
     * Joins the ids with commas and then strips the last comma, e.g. [3, 7] gives "3,7". Null or
     * empty input gives an empty string here, while formatListIds returns null for the same input.
     */
    protected String toStringIds(List<Long> orgIdList) {
        if (orgIdList == null || orgIdList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Long l : orgIdList) {
            sb.append(l).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    protected void setCheckPlanQueryModel(ComCheckQueryModel queryModel) {
        // Overwrites any staff and department ids bound from the request with those of the
        // logged-in user.
        queryModel.setStaffId(UserUtils.getLoginStaffId());
        queryModel.setDeptId(UserUtils.getOrgId());
    }

    protected static List<Long> parseStrIds(String ids) {
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> list = new LinkedList<>();
        // Each piece goes through Long.parseLong, so "1,2" gives [1, 2], but a space or an empty
        // leading piece as in ",1" throws NumberFormatException. Trailing commas are dropped by
        // split.
        for (String s : ids.split(",")) {
            list.add(Long.parseLong(s));
        }
        return list;
    }

    protected static String formatListIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            sb.append(id).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    Map<Long, Integer> factorIdToItemIdMap = new HashMap<>();

    //根据危害因素id获取其对应的职业健康检查项目detail id
    protected Integer getItemIdByFactorId(Long factorId) {
        // A null id throws before any lookup, and so does an id the service cannot find.
        if (factorId == null) {
            throw new RuntimeException("危害因素id不能为空");
        }
        // Fixed ids take priority: factor 567 returns 3 without calling the service.
        Integer itemId = factorIdToItemIdMap.get(factorId);
        if (itemId != null) {
            return itemId;
        }

        OccupationalRiskFactors factor = occupationalRiskFactorsService.getById(factorId);
        if (factor == null) {
            throw new RuntimeException("企业端，危害因素不存在:id=" + factorId);
        }

        // Factors outside the table are classified by their type string: "化学因素" gives 1, "粉尘"
        // gives 2, "生物因素" gives 13, and any other type throws.
        if ("化学因素".equals(factor.getType())) {
            return 1;
        }
        if ("生物因素".equals(factor.getType())) {
            return 13;
        }
        if ("粉尘".equals(factor.getType())) {
            return 2;
        }
        throw new RuntimeException("企业端，危害因素:id=" + factorId + "类型不正确:" + factor.getType());
    }

}
