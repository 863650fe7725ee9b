/*
 * Serves the JSON data behind the visual control home page. Every handler is scoped to the company
 * of the logged-in staff member, read from UserUtils.getLoginStaffCompanyId, and reads no other
 * request input except the reminder update body. Most handlers pass that id to one remote Dubbo
 * service and wrap what it returns in a ResponseData. The popup handlers work through the reminder
 * service: shouldShowPopup asks whether a popup is due, getCompanyPopup assembles four sections
 * that each carry their own display flag, and updateReminderTime stores the reminder time the
 * client posts.
 */
package cn.belrilia.web.controller.home;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.company.model.CompanyPopupReminder;
import cn.belrilia.modules.health.company.model.vo.CompanyPopupVo;
import cn.belrilia.modules.health.company.service.ICompanyPopupReminderService;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.keyFactory.HealthManagementArchiveVo;
import cn.belrilia.modules.health.vo.work.keyFactory.KeyFactoryStateVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.township.manage.model.vo.company.CompanyTownShipIndexVo;
import cn.belrilia.township.manage.provider.company.IPatrolToCompanyProviderService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 可视化管控首页-相关页面展示数据
 *
 */
@Controller
@RequestMapping("/visualHomePage")
public class VisualHomePageController extends ControllerSupport {


    /**
     * Remote Dubbo proxy behind the key-factor, three-check, archive and risk handlers, and behind
     * the risk list section of the popup.
     */
    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    @DubboReference
    private IPatrolToCompanyProviderService patrolToCompanyProviderService;

    @DubboReference
    private ICompanyPopupReminderService companyPopupReminderService;

    /**
     * These two compliance services are injected as local Spring beans rather than as Dubbo
     * proxies like the other fields.
     */
    @Autowired
    private IComplianceCompanyInfoService complianceCompanyInfoService;
    @Autowired
    private INewComplianceCompanyInfoService newComplianceCompanyInfoService;

    /**
     * Bound to service version 1.0.0. Its getCompanyTips call is the only remote call in this
     * class wrapped in error handling.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyRiskProspectService companyRiskProspectService;


    /**
     * 获取乡镇指导-巡防进企的数据
     *
     * @return
     */
    @GetMapping(value = "/townshipAssistanceData")
    @ResponseBody
    public ResponseData<CompanyTownShipIndexVo> getTownshipAssistanceData() {
        // The township patrol data is keyed only by the staff member's company id, so every user
        // of the same company gets the same result.
        CompanyTownShipIndexVo town = patrolToCompanyProviderService.getTownshipAssistanceData(UserUtils.getLoginStaffCompanyId());
        // The raw ResponseData constructor is used, so the generic payload type is not checked by
        // the compiler. The same applies to the handlers below that build ResponseData this way.
        return new ResponseData(town);
    }


    /**
     * 获取关键要素-画像的数据
     *
     * @return
     */
    @GetMapping(value = "/keyFactorPortrait")
    @ResponseBody
    public ResponseData<List<KeyFactoryStateVo>> getKeyFactorPortraitDataList() {
        // Calls the service's New variant of the portrait query and returns its list unchanged.
        List<KeyFactoryStateVo> keyList = reformItemBasicService.getKeyFactorPortraitDataListNew(UserUtils.getLoginStaffCompanyId());
        return new ResponseData(keyList);
    }

    /**
     * 获取关键要素-三查三改的数据
     *
     * @return
     */
    @GetMapping(value = "/threeTimeDetail")
    @ResponseBody
    public ResponseData<ThreeTimeDetailVo> getThreeTimeProjDetails() {
        ThreeTimeDetailVo tsDetail = reformItemBasicService.getThreeTimeProjDetails(UserUtils.getLoginStaffCompanyId());
        return new ResponseData(tsDetail);

    }


    /**
     * 获取关键要素-健康管理档案的数据
     *
     * @return
     */
    @GetMapping(value = "/healthArchives")
    @ResponseBody
    public ResponseData<List<HealthManagementArchiveVo>> getHealthManagementArchivesData() {
        List<HealthManagementArchiveVo> archiveList = reformItemBasicService.getHealthManagementArchivesData(UserUtils.getLoginStaffCompanyId());
        return new ResponseData(archiveList);
    }

    /**
     * 获取关键要素-重大风险的集合
     *
     * @return
     */
    @GetMapping(value = "/riskLevelListData")
    @ResponseBody
    public ResponseData<List<RiskLevelVo>> getRiskLevelListData() {
        List<RiskLevelVo> levelList = reformItemBasicService.getRiskLevelListData(UserUtils.getLoginStaffCompanyId());
        return new ResponseData(levelList);
    }

    /**
     * 获取重大风险-重大风险管控List
     *
     * @return
     */
    @GetMapping(value = "/riskTypeListData")
    @ResponseBody
    public ResponseData<List<RiskTypeVo>> getRiskTypeListData() {
        // Like the portrait handler, this uses the New variant of the risk type query.
        List<RiskTypeVo> typeList = reformItemBasicService.getRiskTypeListDataNew(UserUtils.getLoginStaffCompanyId());
        return new ResponseData(typeList);
    }

    /**
     * 获取用户是否需要展示弹窗信息
     *
     * @return
     */
    @GetMapping("/shouldShowPopup")
    @ResponseBody
    public ResponseData<Boolean> shouldShowPopup() {
        // Always answers success and carries the service's Boolean. Any exception from the service
        // propagates instead of producing a fail response.
        return ResponseData.success(companyPopupReminderService.shouldShowPopup(UserUtils.getLoginStaffCompanyId()));
    }

    /**
     * 修改用户弹窗提醒的记录时间
     *
     * @param entity
     * @return
     */
    @PostMapping("/updateReminderTime")
    @ResponseBody
    public ResponseData<Boolean> updateReminderTime(@RequestBody CompanyPopupReminder entity) {
        // Any cid sent in the request body is replaced with the logged-in company id before the
        // update, so the stored record is tied to the caller's company.
        entity.setCid(UserUtils.getLoginStaffCompanyId());
        companyPopupReminderService.updateReminderTime(entity);
        // Success is returned without inspecting the service outcome. Only an exception thrown by
        // updateReminderTime changes the response.
        return ResponseData.success();
    }

    /**
     * 获取满足条件用户的弹窗提醒
     *
     * @return
     */
    @ResponseBody
    @GetMapping(value = "/getCompanyPopup")
    public ResponseData<CompanyPopupVo> getCompanyPopup() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyPopupVo vo = new CompanyPopupVo();
        //-- 分类信息明细
        List<CategoryInfo> categoryList = companyPopupReminderService.getCategoryInfoByCid(cid);
        // A null or empty category list turns the section off and leaves categoryDetails unset.
        if (categoryList == null || CollectionUtils.isEmpty(categoryList)) {
            vo.setCategoryDisplay(false);
        } else {
            vo.setCategoryDisplay(true);
            vo.setCategoryDetails(categoryList);
        }
        //-- 2025年重大风险清单下发
        JqGridParam param = new JqGridParam();
        // Requesting Integer.MAX_VALUE rows makes the whole match set come back as a single page.
        param.setRows(Integer.MAX_VALUE);
        RiskListSearch search = new RiskListSearch();
        // The push date text, the status byte and the trailing true and 6 arguments are fixed here
        // and passed to the service as given. Only the company id varies per request.
        search.setPushDate("2025年");
        search.setSearchStatus((byte) 7);
        search.setCid(cid);
        PageInfo<RiskListItemDataVo> page = reformItemBasicService.getRiskListDataPage(param, search, true, 6);
        // Any non-null list turns the risk section on, including an empty one. Only a null page or
        // a null list hides it.
        if (page != null && page.getList() != null) {
            List<RiskListItemDataVo> reformList = page.getList();
            vo.setRiskDisplay(true);
            vo.setRiskDetails(reformList);
        } else {
            vo.setRiskDisplay(false);
        }
        //-- 最新的合规信息，未合规时展示
        NewComplianceCompanyInfo compliance = newComplianceCompanyInfoService.getLastByCid(cid);
        // The section is hidden when there is no record or when the latest status equals the
        // COMPLIANT key. Objects.equals tolerates a null status, which counts as non-compliant, so
        // the section is shown.
        if (compliance == null || Objects.equals(ComplianceInfoStatusEnum.COMPLIANT.getKey(), compliance.getStatus())) {
            vo.setComplianceDisplay(false);
        } else {
            vo.setComplianceDisplay(true);
            vo.setCompliance(compliance);
        }
        //-- 最新三条风险前瞻提示
        try {
            // Asks the service for at most three tips for this company.
            List<CompanyTipsVo> companyTips = companyRiskProspectService.getCompanyTips(cid, 3);
            if (companyTips == null || companyTips.isEmpty()) {
                vo.setCompanyTipsDisplay(false);
            } else {
                vo.setCompanyTipsDisplay(true);
                vo.setCompanyTips(companyTips);
            }
        } catch (RuntimeException e) {
            logger.error(e.getMessage());
            return ResponseData.fail("前瞻数据获取失败");
        }
        return ResponseData.success(vo);
    }
}
