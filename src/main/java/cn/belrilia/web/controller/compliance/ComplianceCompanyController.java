/*
 * Serves the compliance pages and JSON endpoints for the logged-in staff member's company, taking
 * the company id from UserUtils on each request and passing data work to remote Dubbo services.
 * The index page reads the self-check flag and then refreshes business data. Only after that does
 * it load the latest compliance record, so the status, step and score it shows reflect the
 * refresh. Enrolment goes through doPromise, which needs a finished self-check and a passing
 * canCompliance before it creates a record at step 1. commitStep, saveEvaluaterInfo, headData and
 * promiseData load a record by id and pass it through isOwnCompliance before they read or change
 * it.
 */
package cn.belrilia.web.controller.compliance;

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
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.compliance.enums.ComplianceProcessStatusEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyProcessRecordMoudel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseParam;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyExitItemService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyProcessRecordService;
import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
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
import org.apache.shiro.authz.annotation.RequiresPermissions;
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
 * @desc: 合规企业首页
 */
@NoArgsConstructor
@Controller
@RequestMapping("complianceCompany")
public class ComplianceCompanyController extends ControllerSupport {

    /**
     * Its isFinishSelf result is shown on the index page and is also the first gate in doPromise.
     */
    @DubboReference
    private ICompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;

    /**
     * With check set to false, Dubbo does not require a provider to be available at startup, so
     * the controller can start before this service is registered; the same applies to the other
     * references marked this way.
     */
    @DubboReference(check=false)
    private IComplianceCompanyInfoService complianceCompanyInfoService;

    @DubboReference(check = false)
    private IComplianceCompanyProcessRecordService processRecordService;

    @DubboReference
    private ICompanyFunctionalOrganizationMemberService funcOrgMemberService;

    @DubboReference(check = false)
    private IComplianceCompanyExitItemService exitItemService;

    /**
     * Called only in getRecordDataPage, once for each page row that has proof file ids.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService sysFileProvideService;

    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    /**
     * Binds only to a provider registered under version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideService;

    /**
     * Supplies the industry category types that canCompliance filters by menuSet 1.
     */
    @DubboReference(check = false)
    private IImportantIndustryCategoryService categoryService;

    public static final String MZJJ_IMPORTANTTYPE = "8";

    public static final String ZZHY_IMPORTANTTYPE = "7";


    /**
     * 首页
     *
     * @param map
     * @return
     */
    @Log(title="首页",type= 2)
    @GetMapping("/index")
    @RequiresPermissions("complianceConfirm")
    public String index(ModelMap map) {
        // 获取企业 自查数据
        Boolean finishSelfJudge = this.companyHsePreventionControlSelfJudgeService.isFinishSelf(UserUtils.getLoginStaffCompanyId());
        // 刷新可能变化的状态
        this.businessDataUpdateRefreshService.exeBussinessDataUpdateTaskByCid(UserUtils.getLoginStaffCompanyId());
        // 获取企业当前状态
        ComplianceCompanyInfo complianceCompanyInfo = this.complianceCompanyInfoService.getLastByCid(UserUtils.getLoginStaffCompanyId());

        // Read only for its isShowVictims flag, which is put into the view model below.
        CompanySuperviseModel companySuperviseModel = companyProvideService.getCompanyInfoById(UserUtils.getLoginStaffCompanyId());

        // These stay null when the company has no compliance record yet, so the view receives null
        // id, status, score and step in that case.
        Integer status = null;

        Long complianceId = null;

        String score = null;

        Byte step = null;
        if (complianceCompanyInfo != null) {
            complianceId = complianceCompanyInfo.getId();
            status = complianceCompanyInfo.getStatus();
            // The score is turned into a string before it is put into the view model.
            score = String.valueOf(complianceCompanyInfo.getComplianceScore());
            step =complianceCompanyInfo.getStep();
        }

        map.put("finishSelfJudge", finishSelfJudge);
        map.put("companyName", UserUtils.getCurrentCompany().getName());
        map.put("complianceId", complianceId);
        map.put("complianceStatus", status);
        map.put("complianceStep" ,step);
        map.put("cid", UserUtils.getLoginStaffCompanyId());
        map.put("complianceScore", score);
        map.put("isShowVictims", companySuperviseModel.getIsShowVictims());
        // Only the first category returned is used; when the list is empty, importantIndustryType
        // is left out of the model entirely.
        List<ImportantIndustryCategory> importantTypeByCids = complianceCompanyInfoService.getImportantTypeByCids(Arrays.asList(UserUtils.getLoginStaffCompanyId()));
        if (CollectionUtils.isNotEmpty(importantTypeByCids)) {
            ImportantIndustryCategory importantIndustryCategory = importantTypeByCids.get(0);
            map.put("importantIndustryType", importantIndustryCategory.getImportantTypeStr());
        }
        // Sends the same industry gate that doPromise enforces, so the page can show or hide
        // enrolment before the user submits.
        map.put("canCompliance", canCompliance(UserUtils.getLoginStaffCompanyId())); // 是否可报合规
        return "complianceCompany/index";
    }

    @RequestMapping("scoreLoss")
    public String scoreLoss(Long complianceId) {


        return "complianceCompany/scoreLoss/index";
    }

    /**
     * Returns true when any comma-separated entry of the company's first important-industry string
     * appears among the importantType values of the category types with menuSet 1, or when the
     * login company is in the fixed test list. For example, importantTypeStr "3,5" and
     * menu-enabled types {"5"} give a match, so the result is true. The test-list check uses the
     * login company id rather than cid, but every caller passes the login company id, so the two
     * agree.
     */
    private Boolean canCompliance(Long cid) {

        // 测试企业，不受行业限制
        List<Long> testCidList = Arrays.asList(99657571579874473L,19657571579328400L,19657571579333898L,19657571579371336L, 8817297664350319439L);

        // 企业所属行业 以及 是否可开始 合规报名
        List<ImportantIndustryCategoryType> importantIndustryCategoryTypes = categoryService.listCategoryType(new ImportantIndustryCategoryType().setMenuSet(1));
        // importantType is turned into a String so it can be compared with the split entries of
        // importantTypeStr; distinct removes repeated types.
        List<String> importantIndustryList = importantIndustryCategoryTypes.stream().map(n -> String.valueOf(n.getImportantType())).distinct().collect(Collectors.toList());

        UserUtils.getCurrentCompanyFromDataCenter();

        List<ImportantIndustryCategory> importantTypeByCids = complianceCompanyInfoService.getImportantTypeByCids(Collections.singletonList(cid));

        // If the company has no category entry, only the test-list check can make the result true.
        return (CollectionUtils.isNotEmpty(importantTypeByCids) && StringUtils.parseToStringList(importantTypeByCids.get(0).getImportantTypeStr(), ",").stream().anyMatch(importantIndustryList::contains)) || testCidList.contains(UserUtils.getLoginStaffCompanyId());
    }

    /**
     * 可合规的企业页面
     *
     * @param map
     * @return
     */
    @GetMapping("stepsPage/complianceCompany")
    public String complianceCompanyPage(ModelMap map) {
        // The view receives the latest record, or null when the company has none.
        ComplianceCompanyInfo complianceCompanyInfo = this.complianceCompanyInfoService.getLastByCid(UserUtils.getLoginStaffCompanyId());
        map.put("complianceCompanyInfo", complianceCompanyInfo);
        return "complianceCompany/stepsPage/companyCompliance";
    }


    @GetMapping("/newCompanyGuide/orgList")
    public String complianceCompanyPage5(ModelMap map) {
        return "newCompanyGuide/itemsPage/orgList";
    }


    /**
     * 合规企业的考核制度
     */
    @GetMapping("stepsPage/checkSystem")
    public String checkSystem(ModelMap map) {
        return "complianceCompany/stepsPage/checkSystem";
    }

    /**
     * 政策声明
     */
    @GetMapping("stepsPage/settlement")
    public String settlement(ModelMap map) {
        // The score is added only when a record exists; otherwise the key is absent rather than
        // null.
        ComplianceCompanyInfo complianceCompanyInfo= this.complianceCompanyInfoService.getLastByCid(UserUtils.getLoginStaffCompanyId());
        if (complianceCompanyInfo != null) {
            map.put("complianceScore", complianceCompanyInfo.getComplianceScore());
        }
        return "complianceCompany/stepsPage/settlement";
    }

    /**
     * 合规申报 承诺
     *
     * @return
     */
    @Log(title="承诺",type= 2)
    @PostMapping("/doPromise")
    @ResponseBody
    public ResponseData<ComplianceCompanyInfo> doPromise(@RequestBody ComplianceCompanyPromiseParam param) {
        // 判断企业是否自查完成
        Boolean finishSelfJudge = this.companyHsePreventionControlSelfJudgeService.isFinishSelf(UserUtils.getLoginStaffCompanyId());
        // No compliance record is created until the self-check is finished.
        if (!finishSelfJudge) {
            return ResponseData.fail("请先完成自查");
        }

        // Companies outside the enabled industries, and not in the test list, get the failure
        // message below and no record.
        boolean b = canCompliance(UserUtils.getLoginStaffCompanyId());
        if (b) {
            // addCompliance creates the record. The step and promise fields are set afterwards and
            // saved by a second write, so the returned object carries the data the user filled in.
            ComplianceCompanyInfo complianceCompanyInfo = this.complianceCompanyInfoService.addCompliance(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            complianceCompanyInfo.setStep((byte) 1);
            complianceCompanyInfo.setEvaluaterName(param.getEvaluaterName());
            complianceCompanyInfo.setEvaluaterTel(param.getEvaluaterTel());
            complianceCompanyInfo.setCompanyManager(param.getCompanyManager());
            complianceCompanyInfo.setCompanyManagerDuty(param.getCompanyManagerDuty());
            complianceCompanyInfo.setOccManagerName(param.getOccManagerName());
            complianceCompanyInfo.setOccManagerDuty(param.getOccManagerDuty());
            this.complianceCompanyInfoService.update(complianceCompanyInfo);
            return ResponseData.success(complianceCompanyInfo);
        } else {
            return ResponseData.fail("贵公司不属于木质家具制造行业或铸造行业，暂时无法进行合规企业承诺，请关注后续系统升级通知");
        }
    }


    @Log(title="提交Step",type=2)
    @RequestMapping("commitStep")
    @ResponseBody
    public ResponseData<ComplianceCompanyInfo> commitStep(Long complianceId, Byte step) {
        // A missing id or an unknown record yields null, which isOwnCompliance rejects.
        ComplianceCompanyInfo complianceCompanyInfo = this.complianceCompanyInfoService.getById(complianceId);
        if (!isOwnCompliance(complianceCompanyInfo)) {
            return ResponseData.fail("数据有误！");
        }
        // The step is stored as sent by the client and saved through updateByPrimaryKey together
        // with the acting staff id.
        complianceCompanyInfo.setStep(step);
        this.complianceCompanyInfoService.updateByPrimaryKey(complianceCompanyInfo, UserUtils.getLoginStaffId());
        return ResponseData.success(complianceCompanyInfo);
    }


    @Log(title="修改评估人员信息",type=2)
    @PostMapping("/saveEvaluaterInfo")
    @ResponseBody
    public ResponseData<ComplianceCompanyInfo> saveEvaluaterInfo(@RequestBody ComplianceCompanyPromiseParam param) {
        // Unlike the other endpoints, this one reports bad input by throwing rather than by
        // returning ResponseData.fail.
        if(Objects.isNull(param.getComplianceId())){
            throw new RuntimeException("complianceId不能为空");
        }
        ComplianceCompanyInfo complianceCompanyInfo = this.complianceCompanyInfoService.getById(param.getComplianceId());
        if(!isOwnCompliance(complianceCompanyInfo)){
            throw new RuntimeException("数据有误！");
        }
        // Only the evaluator name and phone change; the other promise fields on the record keep
        // their stored values.
        complianceCompanyInfo.setEvaluaterName(param.getEvaluaterName());
        complianceCompanyInfo.setEvaluaterTel(param.getEvaluaterTel());
        this.complianceCompanyInfoService.update(complianceCompanyInfo);
        return ResponseData.success(complianceCompanyInfo);
    }


    /**
     * 头部数据 （来自企业表）
     *
     * @return
     */
    @Log(title="头部数据（来自企业表）",type=2)
    @GetMapping("/headData")
    @ResponseBody
    public ResponseData<ComplianceCompanyListVo> headData(Long complianceId) {
        // The record is loaded once for the ownership check, and the detail view is then fetched
        // separately by the same id.
        if (!isOwnCompliance(this.complianceCompanyInfoService.getById(complianceId))) {
            return ResponseData.fail("数据有误！");
        }
        ComplianceCompanyListVo detailById = this.complianceCompanyInfoService.getDetailById(complianceId);
        return ResponseData.success(detailById);
    }

    /**
     * 承诺数据 来自用户填写
     *
     * @return
     */
    @Log(title="承诺数据（来自用户填写）",type=2)
    @GetMapping("/promiseData")
    @ResponseBody
    public ResponseData<ComplianceCompanyPromiseModel> promiseData(Long complianceId) {
        // The ownership check runs first, so promise data is only read for the login company's own
        // record.
        if (!isOwnCompliance(this.complianceCompanyInfoService.getById(complianceId))) {
            return ResponseData.fail("数据有误！");
        }
        ComplianceCompanyPromiseModel complianceCompanyPromiseModel = this.complianceCompanyInfoService.queryPromiseInfoById(complianceId);
        return ResponseData.success(complianceCompanyPromiseModel);
    }

    /**
     * 提交审核/申诉 监管异议
     *
     * @return
     */
    @Log(title = "提交审核/申诉 监管异议", type = 21)
    @PostMapping("/submitObjection")
    @ResponseBody
    public ResponseData<String> submitObjection(@Validated @RequestBody ComplianceCompanyProcessRecordMoudel moudel) {
        // The request model is validated by @Validated before copying. Its properties are copied
        // into a new record, and the status is then overwritten with VERIFY, so the client cannot
        // choose the starting status.
        ComplianceCompanyProcessRecord record = new ComplianceCompanyProcessRecord();
        BeanUtils.copyBeanProp(record, moudel);
        record.setStatus(ComplianceProcessStatusEnum.VERIFY.getKey());
        Long cid = UserUtils.getLoginStaffCompanyId();
        record.setCreateDate(new Date());
        // The creator is the logged-in staff member, and the creation date is the server time at
        // submission.
        record.setCreateBy(UserUtils.getLoginStaffId());
        this.processRecordService.add(record);
        return ResponseData.success();
    }

    /**
     * 合规企业引导界面
     *
     * @param map
     * @return
     */
    @GetMapping("/itempage/{page}")
    public String itempage(ModelMap map, @PathVariable("page") String page) {
        // The view name is built from the path segment; for example, /itempage/guide renders
        // complianceCompany/itemsPage/guide.
        return "complianceCompany/itemsPage/" + page;
    }

    /**
     * 员工体验 web部分
     *
     * @param map
     * @return
     */
    @GetMapping("/healthClass")
    public String healthClass(ModelMap map) {
        return "complianceCompany/itemsPage/healthClass";
    }

    /**
     * 员工体验 web部分
     *
     * @param map
     * @return
     */
    @GetMapping("/riskResolution")
    public String riskResolution(ModelMap map) {
        return "complianceCompany/itemsPage/riskResolution";
    }

    /**
     * 员工体验 web部分
     *
     * @param map
     * @return
     */
    @GetMapping("/healthTrain")
    public String healthTrain(ModelMap map) {
        return "complianceCompany/itemsPage/healthTrain";
    }


    /**
     * 员工体验 web部分
     *
     * @param map
     * @return
     */
    @GetMapping("/healthArchives")
    public String healthArchives(ModelMap map) {
        return "complianceCompany/itemsPage/healthArchives";
    }


    /**
     * 根据企业ID 获取 证书-职业卫生管理或培训人员信息
     * @return 证书-职业卫生管理或培训人员信息
     */
    @GetMapping("/certStaffList")
    @ResponseBody
    public List<CertTrainStaffInfoVo> getCertStaffListByCid(Boolean isComplianceManager) {
        // Always scoped to the login company; isComplianceManager is passed through as received
        // and may be null when the parameter is absent.
        Long cid = UserUtils.getLoginStaffCompanyId();
        return this.funcOrgMemberService.getCertStaffListByCid(cid,isComplianceManager);
    }

    /**
     * 查询退出项数据变更记录
     *
     * @return
     */
    @Log(title = "查询退出项数据变更记录--分页", type = 2)
    @ResponseBody
    @GetMapping(value = "/getRecordDataPage")
    public ResponseData<JqGridData<ComplianceCompanyExitItemRecordVo>> getRecordDataPage(JqGridParam pageParam, ComplianceCompanyExitItemRecord record) {
        // Both cid and itemType must be present before the company check below can run.
        if (record.getCid() == null || record.getItemType() == null) {
            return ResponseData.fail("查询参数不合法，缺少企业ID或类型");
        }
        // The requested cid must equal the login company, so the query is limited to the caller's
        // own records.
        if (!Objects.equals(record.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("查询参数不合法");
        }
        PageInfo<ComplianceCompanyExitItemRecordVo> page = exitItemService.getRecordDataPage(pageParam, record);
        List<ComplianceCompanyExitItemRecordVo> itemRecordVoList = page.getList();
        // For each row with a non-empty list of proof file ids, the file models are fetched and
        // attached. Rows whose lookup returns nothing keep proveFiles unset.
        for (ComplianceCompanyExitItemRecordVo recordVo : itemRecordVoList) {
            if (recordVo.getProveFile() != null && !recordVo.getProveFile().isEmpty()) {
                List<SysFileModel> models = sysFileProvideService.getListByIds(recordVo.getProveFile());
                if (models != null && !models.isEmpty()) {
                    recordVo.setProveFiles(models);
                }
            }
        }
        // The page, including the rows changed in place above, is wrapped together with the grid
        // parameters for the jqGrid client.
        return ResponseData.success(new JqGridData(page, pageParam));
    }

    /**
     * 刷新非合规企业的员工检查信息
     */
    @GetMapping("/refreshNotComplianceCompanyStaffCheckInfo")
    @ResponseBody
    public String refreshNotComplianceCompanyStaffCheckInfo() {
        // The refresh covers the login company only, and the endpoint answers with the plain text
        // body "success".
        Long cid = UserUtils.getLoginStaffCompanyId();
        this.businessDataUpdateRefreshService.refreshNotComplianceCompanyStaffCheckInfo(Collections.singletonList(cid));
        return "success";
    }


    /**
     * 敏感行业控制 执行判断
     *
     * @return
     */
    @GetMapping("/determineIndustryComplianc")
    @ResponseBody
    public ResponseData<Boolean> determineIndustryComplianc() {
        // Returns the same result that gates doPromise, so the front end and the server apply one
        // industry rule.
        return ResponseData.success(canCompliance(UserUtils.getLoginStaffCompanyId()));
    }

    /**
     * True only when the record exists and its cid equals the login company; Objects.equals makes
     * a null cid count as a mismatch.
     */
    private boolean isOwnCompliance(ComplianceCompanyInfo info) {
        return info != null && Objects.equals(info.getCid(), UserUtils.getLoginStaffCompanyId());
    }

}
