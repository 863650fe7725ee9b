/*
 * Spring MVC controller for a guided setup flow that a company's staff work through step by step.
 * It serves both Thymeleaf-style view names and JSON endpoints, and scopes almost every call to
 * the logged-in staff member's company id taken from UserUtils. Each request is delegated to a
 * Dubbo service proxy; the controller holds no mutable state of its own. The index page starts the
 * step sequence when none exists yet. Later endpoints read and save company and evaluation data,
 * report progress, and finish the guide, where reform generation runs only after the progress
 * service reports no blocking reasons.
 */
package cn.belrilia.web.controller.newcompanyguide;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModelNoDesensitization;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOccupationalHazardInfoModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideLackMaterialService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOccupationalHazardInfoService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOrgShowService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideThreeWhilstInfoService;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideSummaryVo;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Injected fields are remote service proxies shared by all requests, so handler methods pass the
 * company and staff ids explicitly on every call instead of keeping them on the controller.
 */
@Slf4j
@Controller
@RequestMapping("/newCompanyGuide")
public class NewCompanyGuideController extends ControllerSupport {

    /**
     * With check = false, Dubbo does not fail application startup when no provider for this
     * interface is available; the first call made without a provider fails instead.
     */
    @DubboReference(check = false)
    private INewCompanyGuideThreeWhilstInfoService threeWhilstInfoService;

    @DubboReference(check = false)
    private INewCompanyGuideOccupationalHazardInfoService occupationalHazardInfoService;

    /**
     * Binds only to providers registered under version 1.0.0; this reference and the area service
     * below use the default startup check, unlike the check = false references.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference(check = false)
    private INewCompanyGuideProgressService newCompanyGuideProgressService;

    @DubboReference(check = false)
    private INewCompanyGuideOrgShowService newCompanyGuideOrgShowService;

    @DubboReference(check = false)
    private INewCompanyGuideFinishedReportService finishedReportService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    @DubboReference(check = false)
    private INewCompanyGuideInfoService newCompanyGuideInfoService;

    /**
     * No check or version attribute, so Dubbo's default startup availability check applies to both
     * reform service references.
     */
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;

    @DubboReference
    private IReformItemBasicCommandService reformItemBasicCommandService;

    @DubboReference(check = false)
    private INewCompanyGuideLackMaterialService newCompanyGuideLackMaterialService;

    /**
     * Despite its name, this method renders the guide's index view. A company without a guide
     * record gets an empty NewCompanyGuideInfo, so the view always receives a non-null info
     * object.
     */
    @GetMapping("index")
    public String recalculateScore(ModelMap map) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        NewCompanyGuideInfo info = newCompanyGuideInfoService.getByCid(cid);
        if (Objects.isNull(info)) {
            info = new NewCompanyGuideInfo();
        }

        // no step yet: start the guide with its first progress step
        if (Objects.isNull(info.getStep())) {
            // Passing null as the last argument asks the progress service for the first step. The
            // returned step is set only on the in-memory info, and this method writes no info
            // record itself.
            Byte step = newCompanyGuideProgressService.addNextProgress(cid, UserUtils.getLoginStaffId(), null);
            info.setStep(step);
        }

        map.put("info", info);
        // The step is exposed separately as well, so the view can read it without going through
        // info; after the branch above it holds the started step when one was created.
        map.put("step", info.getStep());
        return "views/newCompanyGuide/index";
    }

    /**
     * The path segment is appended directly to the view prefix, so /itempage/abc resolves to the
     * template views/newCompanyGuide/itemsPage/abc.
     */
    @GetMapping("/itempage/{page}")
    public String itempage(ModelMap map, @PathVariable("page") String page) {
        return "views/newCompanyGuide/itemsPage/" + page;
    }

    /**
     * Spring prefers a literal pattern over a pattern with a variable, so /itempage/orgList
     * reaches this method rather than itempage, although both resolve to the same view.
     */
    @GetMapping("/itempage/orgList")
    public String getOrgList() {
        return "views/newCompanyGuide/itemsPage/orgList";
    }


    /**
     * Builds the company model from the service, then overrides newCompanyDatasource with the
     * value stored on the guide record when one exists. Without a guide record, the service's own
     * value stays.
     */
    @GetMapping("/getCompanyInfo")
    @ResponseBody
    public ResponseData<CompanyBaseInfoModel> getCompanyInfo() {
        CompanyBaseInfoModel companyInfo = threeWhilstInfoService.getCompanyInfo(UserUtils.getLoginStaffCompanyId());

        NewCompanyGuideInfo guideInfo = newCompanyGuideInfoService.getByCid(UserUtils.getLoginStaffCompanyId());
        if (ObjectUtil.isNotNull(guideInfo)) {
            companyInfo.setNewCompanyDatasource(guideInfo.getNewCompanyDatasource());
        }
        return ResponseData.success(companyInfo);
    }

    /**
     * Same lookup and datasource overlay as getCompanyInfo, but request and response pass through
     * the ApiEncrypt handling. The result is re-typed through BeanUtils.copyProperties, which
     * copies readable properties whose names and types match the target's setters.
     */
    @GetMapping("/getCompanyInfoNoDesensitization")
    @ResponseBody
    @ApiEncrypt(request = true, response = true)
    public ResponseData<CompanyBaseInfoModelNoDesensitization> getCompanyInfoNoDesensitization() {
        CompanyBaseInfoModel companyInfo = threeWhilstInfoService.getCompanyInfo(UserUtils.getLoginStaffCompanyId());

        NewCompanyGuideInfo guideInfo = newCompanyGuideInfoService.getByCid(UserUtils.getLoginStaffCompanyId());
        if (ObjectUtil.isNotNull(guideInfo)) {
            companyInfo.setNewCompanyDatasource(guideInfo.getNewCompanyDatasource());
        }

        CompanyBaseInfoModelNoDesensitization companyBaseInfoModelNoDesensitization = new CompanyBaseInfoModelNoDesensitization();
        BeanUtils.copyProperties(companyInfo, companyBaseInfoModelNoDesensitization);

        return ResponseData.success(companyBaseInfoModelNoDesensitization);
    }

    /**
     * The cid from the body is replaced with the login company's id, so a save always targets the
     * caller's own company. Any exception from the service becomes a failed response carrying its
     * message.
     */
    @PostMapping("/saveCompanyInfo")
    @ResponseBody
    public ResponseData<Long> saveCompanyInfo(@RequestBody CompanyBaseInfoModel companyModel) {
        companyModel.setCid(UserUtils.getLoginStaffCompanyId());
        Long cid;
        try {
            cid = threeWhilstInfoService.saveCompany(companyModel, UserUtils.getLoginStaffId());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
        return ResponseData.success(cid);
    }

    @ResponseBody
    @GetMapping("/getThreeWhilstInfoByCid")
    public ResponseData<NewCompanyGuideThreeWhilstInfo> getThreeWhilstInfoByCid() {
        return ResponseData.success(threeWhilstInfoService.getThreeWhilstInfoByCid(UserUtils.getLoginStaffCompanyId()));
    }

    @ResponseBody
    @PostMapping("/saveThreeWhilstInfo")
    public ResponseData<Long> saveThreeWhilstInfo(@RequestBody NewCompanyGuideThreeWhilstInfo info) {
        // As in saveCompanyInfo, the login company id overrides any cid sent by the client before
        // the save.
        info.setCid(UserUtils.getLoginStaffCompanyId());
        Long id;
        try {
            id = threeWhilstInfoService.saveThreeWhilstInfo(info, UserUtils.getLoginStaffId());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
        return ResponseData.success(id);
    }

    @ResponseBody
    @GetMapping("/getEvaluateList")
    public ResponseData<List<NewCompanyGuideOccupationalHazardInfoVo>> getEvaluateList(Byte step) {
        return ResponseData.success(occupationalHazardInfoService.getEvaluateList(UserUtils.getLoginStaffCompanyId(), step));
    }

    @ResponseBody
    @PostMapping("/saveOccEvaluate")
    public ResponseData saveOccEvaluate(@RequestBody NewCompanyGuideOccupationalHazardInfoModel hazardInfoModel) {
        try {
            occupationalHazardInfoService.saveOccEvaluate(hazardInfoModel.getList(), UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
        return ResponseData.success();
    }

    @ResponseBody
    @PostMapping("/saveEvaluationInfo")
    public ResponseData saveEvaluationInfo(@RequestBody NewCompanyGuideOccupationalHazardInfoModel hazardInfoModel) {

        // Precondition: the body carries threeWhilstInfo. Both dates are read from it before the
        // try block, so this check runs ahead of any service call.
        Date testRunBeginTime = hazardInfoModel.getThreeWhilstInfo().getTestRunBeginTime();
        Date actualStartTime = hazardInfoModel.getThreeWhilstInfo().getActualStartTime();

        // The check applies only when both dates are present. For example, a test run beginning on
        // the 10th with an actual start on the 5th is rejected, while equal dates pass because
        // Date.after is strict.
        if (testRunBeginTime != null && actualStartTime != null) {
            if (testRunBeginTime.after(actualStartTime)) {
                // Returns the fixed failure message without calling the service.
                return ResponseData.fail("\u8bd5\u8fd0\u884c\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u665a\u4e8e\u5b9e\u9645\u5f00\u5de5\u65f6\u95f4");
            }
        }

        try {
            threeWhilstInfoService.saveEvaluationInfo(hazardInfoModel, UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
        return ResponseData.success();

    }

    @GetMapping("/summaryData")
    @ResponseBody
    public ResponseData<NewCompanyGuideSummaryVo> summaryData() {
        return ResponseData.success(newCompanyGuideProgressService.summaryInfo(UserUtils.getLoginStaffCompanyId()));
    }


    /**
     * Lists organisations for a jqGrid table. The optional area filter and the caller's company
     * determine which page the service returns.
     */
    @GetMapping("/listShowOrg")
    @ResponseBody
    public ResponseData<JqGridData<NewCompanyGuideOrgShowVo>> listShowOrg(NewCompanyGuideOrgShowModel orgShowModel) {
        // When the client filters by area, that area's level is looked up and stored, so the
        // service knows which level the filter id belongs to.
        if (orgShowModel.getOrgAreaId() != null) {
            AreaModel area = areaProvideService.getAreaById(orgShowModel.getOrgAreaId());
            orgShowModel.setOrgAreaLevel(area.getLevel());
        }

        CompanyBaseInfoModel company = UserUtils.getCurrentCompanyFromDataCenter();
        // areaId and cid are always overwritten from the current company, taken from the data
        // center and not from the request, so the client's values for them are ignored. The cid
        // here comes from company.getId().
        AreaModel area = areaProvideService.getAreaById(company.getAreaId());
        orgShowModel.setAreaId(area.getAreaId());
        orgShowModel.setCid(company.getId());

        PageInfo<NewCompanyGuideOrgShowVo> pageInfo = newCompanyGuideOrgShowService.listOrgDataByCid(orgShowModel);

        // JqGridData is built from both the page result and the model, which also carries the
        // client's paging parameters.
        return ResponseData.success(new JqGridData<NewCompanyGuideOrgShowVo>(pageInfo, orgShowModel));
    }

    @ResponseBody
    @GetMapping("/showOrgCount")
    public ResponseData<NewCompanyGuideOrgShowCountVo> showOrgCount(NewCompanyGuideOrgShowModel orgShowModel) {
        CompanyBaseInfoModel company = UserUtils.getCurrentCompanyFromDataCenter();
        AreaModel area = areaProvideService.getAreaById(company.getAreaId());
        orgShowModel.setAreaId(area.getAreaId());

        return ResponseData.success(newCompanyGuideOrgShowService.showOrgCount(orgShowModel.getAreaId()));
    }

    @ResponseBody
    @GetMapping("/getProgress")
    public ResponseData<NewCompanyGuideProgress> getProgress(Byte step) {
        CompanyBaseInfoModel company = UserUtils.getCurrentCompanyFromDataCenter();
        AreaModel area = areaProvideService.getAreaById(company.getAreaId());
        return ResponseData.success(newCompanyGuideProgressService.getByStep(company.getCid(), area.getAreaId(), step));
    }

    @ResponseBody
    @PostMapping("/confirmTips")
    public ResponseData confirmTips(Byte step) {
        try {
            newCompanyGuideProgressService.confirmTips(UserUtils.getLoginStaffCompanyId(), step, UserUtils.getLoginStaffId());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
        return ResponseData.success();
    }

    /**
     * Has no method restriction, so any HTTP method reaches it. If the progress service returns
     * reasons, the guide is not finished and they are sent back as the failure payload. Only an
     * empty list leads to key-factor reform generation.
     */
    @ResponseBody
    @RequestMapping("/finishGuide")
    public ResponseData<List<String>> finishGuide(Long tsProjectId) {

        List<String> list = newCompanyGuideProgressService.finishGuide(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId(), tsProjectId);

        // a non-empty list holds the reasons the guide cannot be finished
        if (!list.isEmpty()) {
            return ResponseData.fail(list);
        }

        // The company id is passed as a string. Exceptions from this call are not caught here and
        // propagate to the framework.
        reformItemBasicCommandService.genKeyFactorReformNewCompany(UserUtils.getLoginStaffCompanyId().toString());
        return ResponseData.success();
    }

    /**
     * Restricted to super admins: any other caller gets a failure before cids is inspected. A
     * blank cids is a successful no-op. Otherwise the same cids string is first converted and then
     * used for reform generation, in that order, and an exception from either becomes a failed
     * response.
     */
    @ResponseBody
    @GetMapping("/testReGenRisk")
    public ResponseData<String> testReGenRisk(String cids) {
        if (!UserUtils.isSuperAdmin()) {
            return ResponseData.fail("非法请求");
        }
        try {
            if (StringUtils.isBlank(cids)) {
                return ResponseData.success();
            }

            newCompanyGuideProgressService.testConvert2normalCompany(cids);
            reformItemBasicNewService.autoGenKeyFactorReform(cids);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
        return ResponseData.success();
    }

    @ResponseBody
    @GetMapping("/convert2normalCompany")
    public ResponseData<String> convert2normalCompany() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        newCompanyGuideProgressService.convert2normalCompany(Collections.singletonList(cid));

        return ResponseData.success();
    }

    /**
     * Any warnings from verifyItem block the matching: a non-empty list is returned as the failure
     * payload. Only a verified company gets its matching project list.
     */
    @Log(title = "\u4f01\u4e1a\u5f15\u5bfc-\u83b7\u53d6\u5339\u914d\u7684\u9879\u76ee\u5217\u8868", type = 2)
    @ResponseBody
    @GetMapping("/matchingTsProjectList")
    public ResponseData<Object> matchingTsProjectList() {
        List<String> warnList = newCompanyGuideProgressService.verifyItem(UserUtils.getLoginStaffCompanyId());
        if (CollectionUtils.isNotEmpty(warnList)) {
            return ResponseData.fail(warnList);
        }

        return ResponseData.success(newCompanyGuideProgressService.matchingTsProjectList(UserUtils.getLoginStaffCompanyId()));
    }

    /**
     * Returns a view name that does not start with views/, unlike the other page methods in this
     * controller.
     */
    @GetMapping("reportLackMaterialPage")
    public String reportLackMaterialPage() {
        return "/newCompanyGuide/itemsPage/reportList";
    }

    /**
     * Builds a default search model when binding yields null and always sets cid to the login
     * company. Paging and filtering are delegated to the service, and the page is wrapped in the
     * LayUI result format.
     */
    @GetMapping("/lackMaterialList")
    @ResponseBody
    public LayUiResponseResult<LackMaterialVo> getSimpleLackMaterialList(JqGridParam pageParam, NewCompanyGuideLackMaterialModel searchParam) {
        if (null == searchParam){
            searchParam = new NewCompanyGuideLackMaterialModel();
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        searchParam.setCid(cid);
        PageInfo<LackMaterialVo> lackPage =  newCompanyGuideLackMaterialService.getSimpleLackMaterialList(pageParam,searchParam);
        return LayUiResponseResult.success(lackPage);
    }

    @GetMapping("/lackMaterialDetail")
    @ResponseBody
    public LayUiResponseResult<LackMaterialVo> getLackMaterialDetail(LackMaterialVo searchParam) {
        if (null == searchParam){
            searchParam = new LackMaterialVo();
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        searchParam.setCid(cid);
        LackMaterialVo lackDetail =  newCompanyGuideLackMaterialService.getLackMaterialDetail(searchParam);
        return LayUiResponseResult.success(lackDetail);
    }

    @PostMapping("/submitLackMaterial")
    @ResponseBody
    public LayUiResponseResult<Object> submitLackMaterial(@RequestBody NewCompanyGuideLackMaterialModel lackModel) {
        if (null == lackModel){
            lackModel = new NewCompanyGuideLackMaterialModel();
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();

        lackModel.setCid(cid);
        lackModel.setCreateBy(loginStaffId);
        lackModel.setUpdateBy(loginStaffId);

        newCompanyGuideLackMaterialService.submitLackMaterial(lackModel);
        return LayUiResponseResult.success();
    }

    @GetMapping("/lackMaterialAuditRecord")
    @ResponseBody
    public LayUiResponseResult<NewCompanyGuideLackMaterialHistoryVo> getLackMaterialAuditRecord(JqGridParam pageParam, NewCompanyGuideLackMaterialHistoryModel searchParam) {
        if (null == searchParam){
            searchParam = new NewCompanyGuideLackMaterialHistoryModel();
        }
        PageInfo<NewCompanyGuideLackMaterialHistoryVo> recordPage =  newCompanyGuideLackMaterialService.getLackMaterialAuditRecord(pageParam,searchParam);
        return LayUiResponseResult.success(recordPage);
    }
}
