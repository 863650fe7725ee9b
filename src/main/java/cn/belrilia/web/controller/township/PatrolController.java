/*
 * Serves township patrol pages and their JSON data for the logged-in staff member's company. The
 * list data is fetched by company id. Detail and risk-notification data are returned only when
 * isOwnPatrol finds the id in that same list. Otherwise a ResponseData with no result is returned.
 * The page handlers only put the patrol id into the model and return a template.
 */
package cn.belrilia.web.controller.township;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.township.manage.model.vo.company.CompanyPatrolDetailDataVo;
import cn.belrilia.township.manage.model.vo.company.CompanyPatrolIndexDataVo;
import cn.belrilia.township.manage.model.vo.company.CompanyRiskNotificationDataVo;
import cn.belrilia.township.manage.provider.company.IPatrolToCompanyProviderService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 巡查
 */
@RequiredArgsConstructor
@Controller
@RequestMapping(value = "${adminPath}/township/patrol")
public class PatrolController extends ControllerSupport {

    @DubboReference
    private IPatrolToCompanyProviderService patrolToCompanyProviderService;

    /**
     * 巡查列表
     * @return
     */
    @Log(title = "乡镇协管——巡查", type = 2)
    @RequestMapping(value = "/index", method = RequestMethod.GET)
    @RequiresPermissions("assistRecord")
    public String index() {
        return "views/townshipCooperativeManagement/helpRecord/list";

    }

    /**
     * 获取巡查信息
     */
    @ResponseBody
    @RequestMapping(value = "/getCompanyPatrolIndexData", method = RequestMethod.GET)
    public ResponseData<Map<Integer, List<CompanyPatrolIndexDataVo>>> getCompanyPatrolIndexData() {
        // The company id always comes from the login, so a client cannot ask for another company's
        // list.
        Long cid = UserUtils.getLoginStaffCompanyId();
        ResponseData<Map<Integer, List<CompanyPatrolIndexDataVo>>> responseData = new ResponseData<>();
        // Result is a map from an Integer key to lists of patrols.
        responseData.setResult(patrolToCompanyProviderService.getCompanyPatrolIndexData(cid));
        return responseData;
    }

    @Log(title = "乡镇协管——详情", type = 2)
    @RequestMapping(value = "/detail/{patrolId}", method = RequestMethod.GET)
    public String detail(ModelMap m,@PathVariable("patrolId") Long patrolId) {
        // Only the id goes to the page; ownership is checked when the data endpoints are called
        // with it.
        m.put("patrolId", patrolId);
        return "views/townshipCooperativeManagement/helpRecord/detail";
    }

    /**
     * 获取巡查详情数据
     */
    @ResponseBody
    @RequestMapping(value = "/getCompanyPatrolIDetailData/{patrolId}", method = RequestMethod.GET)
    public ResponseData<CompanyPatrolDetailDataVo> getCompanyPatrolIDetailData(@PathVariable("patrolId") Long patrolId) {
        ResponseData<CompanyPatrolDetailDataVo> responseData = new ResponseData<>();
        // An id outside the company's list leaves the result unset, the same as an id that does
        // not exist.
        if (isOwnPatrol(patrolId)) {
            responseData.setResult(patrolToCompanyProviderService.getCompanyPatrolIDetailData(patrolId));
        }
        return responseData;
    }

    @Log(title = "乡镇协管——风险告知", type = 2)
    @RequestMapping(value = "/riskNotification/{patrolId}", method = RequestMethod.GET)
    public String riskNotification(ModelMap m,@PathVariable("patrolId") Long patrolId) {
        m.put("patrolId", patrolId);
        return "views/townshipCooperativeManagement/helpRecord/riskNotification";
    }

    /**
     * 获取风险告知详情数据
     */
    @ResponseBody
    @RequestMapping(value = "/getRiskNotificationData/{patrolId}", method = RequestMethod.GET)
    public ResponseData<CompanyRiskNotificationDataVo> getRiskNotificationData(@PathVariable("patrolId") Long patrolId) {
        ResponseData<CompanyRiskNotificationDataVo> responseData = new ResponseData<>();
        // Same ownership rule as the detail data.
        if (isOwnPatrol(patrolId)) {
            responseData.setResult(patrolToCompanyProviderService.getCompanyRiskNotificationData(patrolId));
        }
        return responseData;
    }

    /**
     * 巡查是否属于当前企业（与巡查列表同一范围）
     */
    private boolean isOwnPatrol(Long patrolId) {
        // Each check fetches the full list again, flattens every group and compares ids with
        // equals. With {1:[5,7], 2:[9]}, id 7 gives true and 8 gives false.
        return patrolToCompanyProviderService.getCompanyPatrolIndexData(UserUtils.getLoginStaffCompanyId()).values().stream()
                .flatMap(List::stream).anyMatch(p -> patrolId.equals(p.getId()));
    }

}
