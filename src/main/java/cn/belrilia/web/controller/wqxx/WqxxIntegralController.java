/*
 * Serves the worker science-popularisation study archive. There are two pages that only return
 * view names, and three data endpoints that forward a search parameter to the remote integral
 * provider. Each data endpoint overwrites the parameter's cid with the login company before
 * logging and calling the provider, so queries stay within that company. Each debug log line
 * starts with a fixed prefix.
 */
package cn.belrilia.web.controller.wqxx;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 工人学习管理
 *
 */
@Controller
@RequestMapping("/crop/wqxx/integral")
public class WqxxIntegralController extends ControllerSupport {
    /**
     * Prepended to every debug log line here so this module's entries can be told apart.
     */
    private final String info_prefix = "[卫企学习-科普宣传学习]";

    /**
     * With check disabled, startup does not require a running provider; an unavailable provider
     * only shows up as a failure when an endpoint calls it.
     */
    @DubboReference(check = false)
    private ISUserIntegralProviderService wqxxUserIntegralProviderService;

    /**
     * 学习档案列表页面
     */
    @GetMapping("staffStudyArchivesPage")
    @RequiresPermissions("staffStudy")
    public String page1(Model model) {
        logger.debug("{}-培训列表", info_prefix);
        return "base/staff/onlineknowledgepopulStyleListPage";
    }

    /**
     * 劳动者学习记录详情
     */
    @GetMapping("staffStudyDetailsPage")
    public String page2(ModelMap model, Long userId) {
        logger.debug("{}-个人学习记录，userId-{}，cid-{}", info_prefix, userId, UserUtils.getLoginStaffCompanyId());
        // userId goes to the view unchecked, even when it is null; the page's own data requests
        // then fetch that user's records.
        model.put("userId", userId);
        return "base/staff/onlineknowledgepopulStyleLogPage";
    }

    /**
     * 获取学习档案列表数据
     */
    @ResponseBody
    @GetMapping("getStaffStudyPageData")
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyArchivesPageData(StudyArchivesSearchParam param) {
        // Set before logging, so the logged parameter shows the company scope actually sent to the
        // provider.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        logger.debug("{}-劳动者学习档案列表：param-{}", info_prefix, param);
        return wqxxUserIntegralProviderService.getStaffStudyArchivesPageData(param);
    }

    /**
     * 获取学习人员的个人信息
     */
    @ResponseBody
    @GetMapping("getStaffInfo")
    public ResponseData<StaffStudyIntegralVo> getStaffStudyIntegralVo(StudyArchivesSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        logger.debug("{}-劳动者科普学习记录个人信息：param-{}", info_prefix, param);
        // The provider returns the bare value object, which is wrapped in ResponseData for the
        // JSON response.
        ResponseData<StaffStudyIntegralVo> result = new ResponseData<>();
        result.setResult(wqxxUserIntegralProviderService.getStaffStudyIntegralVo(param));
        return result;
    }

    /**
     * 获取学习记录数据
     */
    @ResponseBody
    @GetMapping("getStaffStudyDetails")
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyDetails(StudyArchivesSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        logger.debug("{}-劳动者科普学习记录：param-{}", info_prefix, param);
        return wqxxUserIntegralProviderService.getStaffStudyDetailsPageData(param);
    }

}
