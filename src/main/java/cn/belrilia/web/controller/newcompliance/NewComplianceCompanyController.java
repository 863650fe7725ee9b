/*
 * Serves the company-side pages and JSON endpoints of the compliance-promise flow for the company
 * of the logged-in staff member. The page handlers return view names and fill a ModelMap, and
 * index gathers the self-check state, the latest compliance record and industry data for the
 * landing page. canCompliance decides eligibility from industry types. Both doPromise, which also
 * requires a finished self-check, and determineIndustryComplianc use it. Endpoints that take a
 * complianceId first pass it to isOwnCompliance, so a company reads or changes only a record whose
 * cid matches its own. Remote services are Dubbo references, and the current company and staff are
 * read from UserUtils on each call.
 */
package cn.belrilia.web.controller.newcompliance;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceProcessStatusEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyProcessRecordMoudel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseParam;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyExitItemService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyProcessRecordService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyListVo;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>合规企业承诺</p>
 *
 */
@NoArgsConstructor
@Controller
@RequestMapping("newcomplianceCompany")
public class NewComplianceCompanyController extends ControllerSupport {

    @DubboReference
    private ICompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;
    /**
     * check = false lets this consumer start even when no provider of the service is registered
     * yet. A call made while none is reachable still fails at call time.
     */
    @DubboReference(check = false)
    private INewComplianceCompanyInfoService complianceCompanyInfoService;
    @DubboReference(check = false)
    private INewComplianceCompanyProcessRecordService processRecordService;
    @DubboReference
    private ICompanyFunctionalOrganizationMemberService funcOrgMemberService;
    @DubboReference
    private INewComplianceCompanyExitItemService exitItemService;
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService sysFileProvideService;
    @DubboReference
    private INewBusinessDataUpdateRefreshService businessDataUpdateRefreshService;
    /**
     * Binds only to the provider registered under version 1.0.0 of this interface.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideService;
    @DubboReference
    private IImportantIndustryCategoryService categoryService;
    @DubboReference
    private IReformService reformService;
    public static final String MZJJ_IMPORTANTTYPE = "8";
    public static final String ZZHY_IMPORTANTTYPE = "7";

    //跳转企业页面
    @Log(title = "首页", type = 2)
    @GetMapping("/index")
    public String index(ModelMap map) {

        // Read before the refresh task on the next line runs, so it reflects the self-check state
        // as it was when the request came in.
        Boolean finishSelfJudge = companyHsePreventionControlSelfJudgeService.isFinishSelf(UserUtils.getLoginStaffCompanyId());
        // Triggers the business-data refresh for the company before its latest compliance record
        // and company info are read below.
        businessDataUpdateRefreshService.exeBussinessDataUpdateTaskByCid(UserUtils.getLoginStaffCompanyId());
        NewComplianceCompanyInfo complianceCompanyInfo = complianceCompanyInfoService.getLastByCid(UserUtils.getLoginStaffCompanyId());
        CompanySuperviseModel companySuperviseModel = companyProvideService.getCompanyInfoById(UserUtils.getLoginStaffCompanyId());

        /* 合规信息 填充首页 */
        Integer status = null;
        // These stay null when the company has no compliance record yet, and the view then
        // receives nulls for them.
        Long complianceId = null;
        String score = null;
        Byte step = null;
        Integer complianceAccordingType = null;
        Date reformOutDowndate = null;
        if (complianceCompanyInfo != null) {
            complianceId = complianceCompanyInfo.getId();
            status = complianceCompanyInfo.getStatus();
            score = String.valueOf(complianceCompanyInfo.getComplianceScore());
            step = complianceCompanyInfo.getStep();
            complianceAccordingType = complianceCompanyInfo.getComplianceAccordingType();
            reformOutDowndate = complianceCompanyInfo.getReformOutDowndate();
            // betweenDay with reset true drops the time of day before counting, and the result is
            // unsigned. A deadline tomorrow at 09:00 seen today at 18:00 counts as 1, and a
            // deadline passed by two days counts as 2.
            if (complianceCompanyInfo.getReformOutDowndate() != null) {
                //日期差，精确到天
                long reformOutDowndateDayNum = DateUtil.betweenDay(complianceCompanyInfo.getReformOutDowndate(), new Date(), true);
                // This key is set only when a deadline exists, so the view must handle its
                // absence.
                map.put("reformOutDowndateDayNum", reformOutDowndateDayNum);
            }
        }

        map.put("finishSelfJudge", finishSelfJudge);
        map.put("companyName", UserUtils.getCurrentCompany().getName());
        map.put("complianceId", complianceId);
        map.put("complianceStatus", status);
        map.put("complianceStep", step);
        map.put("cid", UserUtils.getLoginStaffCompanyId());
        map.put("complianceScore", score);
        map.put("complianceAccordingType", complianceAccordingType);
        map.put("reformOutDowndate", reformOutDowndate);
        // Dereferenced without a null check, so the page depends on the supervise service finding
        // the company.
        map.put("isShowVictims", companySuperviseModel.getIsShowVictims());
        //区分合规依据
        List<ImportantIndustryCategory> importantTypeByCids = complianceCompanyInfoService.getImportantTypeByCids(Arrays.asList(UserUtils.getLoginStaffCompanyId()));
        // Only the first category row for the company is used, and importantIndustryType stays
        // unset when there is none.
        if (CollectionUtils.isNotEmpty(importantTypeByCids)) {
            ImportantIndustryCategory importantIndustryCategory = importantTypeByCids.get(0);
            map.put("importantIndustryType", importantIndustryCategory.getImportantTypeStr());
        }
        //标记当前用户是否可合规
        map.put("canCompliance", canCompliance(UserUtils.getLoginStaffCompanyId()));
        return "views/complianceCompanyNew/index";
    }

    @RequestMapping("scoreLoss")
    public String scoreLoss(Long complianceId){
        return "views/complianceCompanyNew/scoreLoss/index";
    }

    /**
     * to judge company  can compliance
     *
     * @param cid 企业ID
     * @return 是否可合规
     */
    private Boolean canCompliance(Long cid) {
        // Company ids in this list pass the final check even when none of their industry types
        // match.
        List<Long> testCidList = Arrays.asList(99657571579874473L, 19657571579328400L, 19657571579333898L, 19657571579371336L, 8817297664350319439L);
        // 1.get importantIndustryCategoryTypes
        List<ImportantIndustryCategoryType> importantIndustryCategoryTypes = categoryService.listCategoryType(new ImportantIndustryCategoryType().setMenuSet(1));
        // The menu-enabled category types become a distinct list of type strings. The company's
        // comma-separated importantTypeStr is split and eligibility needs at least one shared
        // value. For example, "2,5" against {"5","9"} is eligible through "5", while no category
        // row for the company gives false unless its id is listed above.
        List<String> importantIndustryList = importantIndustryCategoryTypes.stream().map(i -> String.valueOf(i.getImportantType())).distinct().collect(Collectors.toList());
        // 2.获取当前登录人所属企业
        UserUtils.getCurrentCompanyFromDataCenter();
        // 3.获取企业所属类型
        List<ImportantIndustryCategory> importantTypeByCids = complianceCompanyInfoService.getImportantTypeByCids(Collections.singletonList(cid));
        // 包含重点行业标识或属于测试企业时判定有权进行合规
        return (CollectionUtils.isNotEmpty(importantTypeByCids) && StringUtils.parseToStringList(importantTypeByCids.get(0).getImportantTypeStr(), ",").stream().anyMatch(importantIndustryList::contains)) || testCidList.contains(UserUtils.getLoginStaffCompanyId());
    }

    /**
     * A null id returns false without a service call. Otherwise the record must exist and its cid
     * must equal the logged-in company's id.
     */
    private boolean isOwnCompliance(Long complianceId) {
        NewComplianceCompanyInfo info = complianceId == null ? null : complianceCompanyInfoService.getById(complianceId);
        return info != null && Objects.equals(info.getCid(), UserUtils.getLoginStaffCompanyId());
    }

    @GetMapping("stepsPage/complianceCompany")
    public String complianceCompanyPage(ModelMap map) {
        // The latest record may be null for a company that has not promised yet, and the view
        // receives it as is.
        NewComplianceCompanyInfo complianceCompanyInfo = complianceCompanyInfoService.getLastByCid(UserUtils.getLoginStaffCompanyId());
        map.put("complianceCompanyInfo", complianceCompanyInfo);
        return "views/complianceCompanyNew/stepsPage/companyCompliance";
    }

    //人员合规页面
    @GetMapping("/newCompanyGuide/orgList")
    public String complianceCompanyPage5(ModelMap map) {
        return "newCompanyGuide/itemsPage/orgList";
    }

    @GetMapping("stepsPage/checkSystem")
    public String checkSystem(ModelMap map) {
        return "views/complianceCompanyNew/stepsPage/checkSystem";
    }

    @GetMapping("stepsPage/settlement")
    public String settlement(ModelMap map) {
        NewComplianceCompanyInfo complianceCompanyInfo = complianceCompanyInfoService.getLastByCid(UserUtils.getLoginStaffCompanyId());
        // complianceScore is added only when a record exists.
        if (complianceCompanyInfo != null) {
            map.put("complianceScore", complianceCompanyInfo.getComplianceScore());
        }
        return "views/complianceCompanyNew/stepsPage/settlement";
    }


    //承诺书
    @Log(title = "承诺", type = 2)
    @PostMapping("/doPromise")
    @ResponseBody
    public ResponseData<NewComplianceCompanyInfo> doPromise(@RequestBody NewComplianceCompanyPromiseParam param) {
        // The self-check gate comes before eligibility, so a company that fails both is told to
        // finish the self-check first.
        Boolean finishSelfJudge = companyHsePreventionControlSelfJudgeService.isFinishSelf(UserUtils.getLoginStaffCompanyId());
        if (!finishSelfJudge) {
            return ResponseData.fail("请先完成自查");
        }
        if (canCompliance(UserUtils.getLoginStaffCompanyId())) {
            // Creates a fresh compliance record for the company and staff member. The promise
            // fields below are applied to it and saved with a second update call.
            NewComplianceCompanyInfo complianceCompanyInfo = complianceCompanyInfoService.addCompliance(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            // A new promise always starts at step 1, and later steps arrive through commitStep.
            complianceCompanyInfo.setStep((byte) 1);
            complianceCompanyInfo.setEvaluaterName(param.getEvaluaterName());
            complianceCompanyInfo.setEvaluaterTel(param.getEvaluaterTel());
            complianceCompanyInfo.setCompanyManager(param.getCompanyManager());
            complianceCompanyInfo.setCompanyManagerDuty(param.getCompanyManagerDuty());
            complianceCompanyInfo.setOccManagerName(param.getOccManagerName());
            complianceCompanyInfo.setOccManagerDuty(param.getOccManagerDuty());
            // The record is saved before the overdue-reform sync that follows, and the sync is
            // given the new record's id with the company id.
            complianceCompanyInfoService.update(complianceCompanyInfo);
            //同步当前合规企业信息到超期整改数据
            complianceCompanyInfoService.syncReformOutComplianceData(complianceCompanyInfo.getId(), UserUtils.getLoginStaffCompanyId());
            return ResponseData.success(complianceCompanyInfo);
        }
        // Returned when the self-check is done but the industry check in canCompliance fails.
        return ResponseData.fail("贵公司不属于木质家具制造行业或铸造行业，暂时无法进行合规企业承诺，请关注后续系统升级通知");
    }

    //下一步
    @Log(title = "提交Step", type = 2)
    @RequestMapping("commitStep")
    @ResponseBody
    public ResponseData<NewComplianceCompanyInfo> commitStep(Long complianceId, Byte step) {
        // Fails with a generic message when the id is missing, unknown or owned by another
        // company.
        if (!isOwnCompliance(complianceId)) {
            return ResponseData.fail("数据有误！");
        }
        // Loaded again after the ownership check, then only the step is replaced and saved with
        // the staff id as modifier.
        NewComplianceCompanyInfo complianceCompanyInfo = complianceCompanyInfoService.getById(complianceId);
        complianceCompanyInfo.setStep(step);
        complianceCompanyInfoService.updateByPrimaryKey(complianceCompanyInfo, UserUtils.getLoginStaffId());
        return ResponseData.success(complianceCompanyInfo);
    }

    //修改评估负责人
    @Log(title = "修改评估人员信息", type = 2)
    @PostMapping("/saveEvaluaterInfo")
    @ResponseBody
    public ResponseData<NewComplianceCompanyInfo> saveEvaluaterInfo(@RequestBody NewComplianceCompanyPromiseParam param) {
        // Unlike the other JSON endpoints, this one throws on bad input instead of returning a
        // fail response.
        if (Objects.isNull(param.getComplianceId())) throw new RuntimeException("complianceId不能为空");
        if (!isOwnCompliance(param.getComplianceId())) throw new RuntimeException("数据有误！");
        NewComplianceCompanyInfo complianceCompanyInfo = complianceCompanyInfoService.getById(param.getComplianceId());
        if (Objects.isNull(complianceCompanyInfo)) throw new RuntimeException("数据有误！");
        // Only the evaluator name and phone are overwritten, and the other promise fields keep
        // their stored values.
        complianceCompanyInfo.setEvaluaterName(param.getEvaluaterName());
        complianceCompanyInfo.setEvaluaterTel(param.getEvaluaterTel());
        complianceCompanyInfoService.update(complianceCompanyInfo);
        return ResponseData.success(complianceCompanyInfo);
    }

    //头部数据（来自企业表）
    @Log(title = "头部数据（来自企业表）", type = 2)
    @GetMapping("/headData")
    @ResponseBody
    public ResponseData<NewComplianceCompanyListVo> headData(Long complianceId) {
        // Same ownership gate as commitStep, applied before the detail lookup.
        if (!isOwnCompliance(complianceId)) {
            return ResponseData.fail("数据有误！");
        }
        NewComplianceCompanyListVo detailById = complianceCompanyInfoService.getDetailById(complianceId);
        return ResponseData.success(detailById);
    }

    //承诺书页（来自用户填写）
    @Log(title = "承诺数据（来自用户填写）", type = 2)
    @GetMapping("/promiseData")
    @ResponseBody
    public ResponseData<NewComplianceCompanyPromiseModel> promiseData(Long complianceId) {
        // The promise content is returned only for the caller's own record.
        if (!isOwnCompliance(complianceId)) {
            return ResponseData.fail("数据有误！");
        }
        NewComplianceCompanyPromiseModel newComplianceCompanyPromiseModel = complianceCompanyInfoService.queryPromiseInfoById(complianceId);
        return ResponseData.success(newComplianceCompanyPromiseModel);
    }

    //保存 审核/申诉 监管异议的数据
    @Log(title = "提交审核/申诉 监管异议", type = 21)
    @PostMapping("/submitObjection")
    @ResponseBody
    public ResponseData<String> submitObjection(@Validated @RequestBody NewComplianceCompanyProcessRecordMoudel moudel) {
        // Request fields are copied onto a new entity. @Validated runs bean validation on the body
        // before this method is entered.
        NewComplianceCompanyProcessRecord record = new NewComplianceCompanyProcessRecord();
        BeanUtils.copyBeanProp(record, moudel);
        // Status is forced to VERIFY, and the create date and creator come from the server
        // whatever the client sent.
        record.setStatus(NewComplianceProcessStatusEnum.VERIFY.getKey());
        Long cid = UserUtils.getLoginStaffCompanyId();
        record.setCreateDate(new Date());
        record.setCreateBy(UserUtils.getLoginStaffId());
        processRecordService.add(record);
        return ResponseData.success();
    }

    //动态dom跳转页面
    @GetMapping("/itempage/{page}")
    public String itempage(ModelMap map,@PathVariable("page") String page) {
        // 页面名只允许简单标识符，防止视图名注入
        if (!page.matches("[\\w-]+")) {
            // The pattern accepts only letters, digits, underscore and hyphen, so "orgList"
            // resolves while "../x" or "a/b" is rejected before any view name is built.
            throw new IllegalArgumentException("invalid page");
        }
        // The checked name is appended to a fixed folder, keeping the lookup inside the itemsPage
        // templates.
        return "views/complianceCompanyNew/itemsPage/" + page;
    }

    //检查考核页面
    @GetMapping("/healthClass")
    public String healthClass(ModelMap map) {
        // These four handlers use the complianceCompany template folder rather than
        // complianceCompanyNew.
        return "complianceCompany/itemsPage/healthClass";
    }

    //风险见证回访页面
    @GetMapping("/riskResolution")
    public String riskResolution(ModelMap map) {
        return "complianceCompany/itemsPage/riskResolution";
    }

    //健康培训页面
    @GetMapping("/healthTrain")
    public String healthTrain(ModelMap map) {
        return "complianceCompany/itemsPage/healthTrain";
    }

    //检查档案页面
    @GetMapping("/healthArchives")
    public String healthArchives(ModelMap map) {
        return "complianceCompany/itemsPage/healthArchives";
    }

    /**
     * 返回当前用户所在企业当前有效的特种作业人员列表
     *
     * @param isComplianceManager ：是否需要管理人员，0-否；1-是
     * @return List<CertTrainStaffInfo>
     */
    @GetMapping("/certStaffList")
    @ResponseBody
    public List<CertTrainStaffInfoVo> getCertStaffListByCid(Boolean isComplianceManager) {
        // The company comes from the session, and isComplianceManager is passed to the service
        // unchanged, even when null.
        Long cid = UserUtils.getLoginStaffCompanyId();
        return funcOrgMemberService.getCertStaffListByCid(cid, isComplianceManager);
    }

    //查询分页
    @Log(title = "查询退出项数据变更记录--分页", type = 2)
    @ResponseBody
    @GetMapping("/getRecordDataPage")
    public ResponseData<JqGridData<NewComplianceCompanyExitItemRecordVo>> getRecordDataPage(JqGridParam pageParam, NewComplianceCompanyExitItemRecord record) {
        // Both cid and itemType must be present in the request, although the cid is then replaced
        // below.
        if (record.getCid() == null || record.getItemType() == null) {
            return ResponseData.fail("查询参数不合法，缺少企业ID或类型");
        }
        // The query always runs against the logged-in company, whatever cid the client sent.
        record.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<NewComplianceCompanyExitItemRecordVo> page = exitItemService.getRecordDataPage(pageParam, record);
        List<NewComplianceCompanyExitItemRecordVo> list = page.getList();
        // Each row with non-empty proveFile ids triggers one remote file lookup, so a page of n
        // such rows makes n calls. proveFiles stays unset when the lookup finds nothing.
        for (NewComplianceCompanyExitItemRecordVo vo : list) {
            if (vo.getProveFile() != null && !vo.getProveFile().isEmpty()) {
                List<SysFileModel> fileModelList = sysFileProvideService.getListByIds(vo.getProveFile());
                if (fileModelList != null && !fileModelList.isEmpty()) {
                    vo.setProveFiles(fileModelList);
                }
            }
        }
        // JqGridData is built from the same PageInfo after its rows have been enriched in place.
        return ResponseData.success(new JqGridData<>(page, pageParam));
    }

    /**
     * 手动刷新当前企业的人员检查信息
     *
     * @return success
     */
    @GetMapping("/refreshNotComplianceCompanyStaffCheckInfo")
    @ResponseBody
    public String refreshNotComplianceCompanyStaffCheckInfo() {
        // Refreshes only the caller's own company, wrapped as a one-element list for the batch
        // service method.
        Long cid = UserUtils.getLoginStaffCompanyId();
        businessDataUpdateRefreshService.refreshNotComplianceCompanyStaffCheckInfo(Collections.singletonList(cid));
        return "success";
    }


    /**
     * 判断当前用户所在企业所属行业是否可合规
     *
     * @return 是否可合规
     */
    @GetMapping("/determineIndustryComplianc")
    @ResponseBody
    public ResponseData<Boolean> determineIndustryComplianc() {
        // Exposes the same eligibility check that doPromise uses, so the page can warn before a
        // promise is attempted.
        return ResponseData.success(canCompliance(UserUtils.getLoginStaffCompanyId()));
    }


}
