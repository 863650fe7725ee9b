/*
 * Serves a company's occupational-health compliance workflow over HTTP: it creates and submits a
 * compliance record, saves promise (commitment) data, loads item data and reference data, checks
 * first-step answers, and lists exit items together with their appeals. Handlers mostly read the
 * logged-in staff's company id through UserUtils and pass the work to Dubbo remote services.
 * First-step checking runs validateItemData, which combines validStaffInfo with getItemDataResult
 * lookups against reference rows from scoreRefreshService.loadItemData. Only if that finds nothing
 * are the promise data saved and the remote checks run, and a clean remote result moves the record
 * to step 2. The exit-item listing joins exit items grouped by type, appeals keyed by item code
 * and the existing fine and reference rows, then adds rows for types that have no items.
 */
package cn.belrilia.web.controller.compliance;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.enums.ComplianceExitTypeEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceValidModel;
import cn.belrilia.modules.health.compliance.model.CompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.compliance.model.FieldValidResultModel;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyExitItemService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyObjectionApplyService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.compliance.service.ICompliantChargePersonCertificateService;
import cn.belrilia.modules.health.compliance.vo.ComplianceCollectInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemInfoVo;
import cn.belrilia.modules.health.compliance.vo.CompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.compliance.vo.SaveItemDataParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.util.StringUtils;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Routes live under /complianceinfo, and handlers marked ResponseBody write their return value as
 * the response body. The redissonClient and logger used in addDefaultValue are not declared here,
 * so they come from ControllerSupport.
 */
@Slf4j
@Controller
@RequestMapping("/complianceinfo")
public class ComplianceInfoController extends ControllerSupport {


    /**
     * With check = false, Dubbo does not fail application startup when no provider for this
     * interface is available; calls fail only when made.
     */
    @DubboReference(check = false)
    IComplianceCompanyInfoService infoService;

    /**
     * Score refresh service that loads item data, validates first-step data, refreshes scores and
     * writes default values; several handlers and validateItemData depend on it.
     */
    @DubboReference(check = false)
    IComplianceScoreRefreshService scoreRefreshService;

    @DubboReference(check = false)
    private ICompliantChargePersonCertificateService personCertificateService;

    /**
     * Without check = false, Dubbo's default startup check applies to this reference, so a missing
     * provider is reported when the bean is created.
     */
    @DubboReference
    IStaffInfoService staffInfoService;

    /**
     * Dubbo timeouts are in milliseconds, so 5000000 allows about 83 minutes per call; this
     * service resolves proof-file ids into file records for each exit item.
     */
    @DubboReference(timeout = 5000000)
    ISysFileProvideService sysFileProvideService;

    @DubboReference(check = false)
    IComplianceCompanyExitItemService exitItemService;

    @DubboReference(check = false)
    private IImportantIndustryCategoryService categoryService;

    @DubboReference(check = false)
    IComplianceCompanyObjectionApplyService objectionApplyService;

    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    @GetMapping("recalculateScore")
    @Log(title = "recalculateScore", type = 2)
    @ResponseBody
    public String recalculateScore() {
        // The company id is read but its value is not kept, and the refresh call below receives
        // null instead of a company id.
        UserUtils.getLoginStaffCompanyId();
        // Passing null leaves the scope of the daily change log to the remote service.
        scoreRefreshService.recordDailyChangeLog(null);
        return "success";
    }

    /**
     * 同步退出项
     *
     * @return
     */
    @GetMapping("syncExitItem")
    @Log(title = "同步退出项", type = 2)
    @ResponseBody
    public String syncExitItem() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The sync is wrapped in a one-element list, so only the logged-in company's exit items
        // are synced by this endpoint.
        exitItemService.syncExitItem(Collections.singletonList(cid));
        return "success";
    }

    /**
     * 初始化合规数据
     *
     * @return
     */
    @RequestMapping("initcompliance")
    @ResponseBody
    @Log(title = "初始化合规数据", type = 2)
    public ComplianceCompanyInfo initcompliance() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Both the company and the acting staff id come from the session, not from the request,
        // and the remote service returns the resulting compliance record.
        return infoService.addCompliance(cid, loginStaffId);
    }

    /**
     * 提交合规
     *
     * @param complianceId
     * @return
     */
    @RequestMapping(value = "submitcompliance", method = RequestMethod.POST)
    @ResponseBody
    @Log(title = "提交合规数据", type = 2)
    public ComplianceCompanyInfo submitcompliance(Long complianceId) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The complianceId from the request is sent with the session's company id, so the remote
        // service receives both to tie the submission to the caller.
        return infoService.submitCompliance(cid, complianceId, loginStaffId);
    }

    /**
     * 保存企业承诺内容数据
     *
     * @param param
     * @return
     */
    @RequestMapping("savepromisedata")
    @ResponseBody
    @Log(title = "保存企业承诺内容数据", type = 2)
    public ResponseData<Boolean> savePromiseData(@RequestBody SaveItemDataParam param) {
        ResponseData<Boolean> data = new ResponseData<>();
        try {
            // The flag returned by the service becomes the result; if the call throws, the result
            // stays unset.
            Boolean flag = infoService.savePromiseData(param.getItemdata());
            data.setResult(flag);
        } catch (Exception e) {
            // The exception is neither logged nor rethrown; the client sees only the fail state.
            data.setState(ResponseStateEnum.fail);
        }
        return data;
    }

    /**
     * 更新首次进入承诺内容状态
     *
     * @param complianceId
     * @return
     */
    @RequestMapping("updatepagestate")
    @ResponseBody
    @Log(title = "更新首次进入承诺内容状态", type = 2)
    public ResponseData<String> updatepagestate(Long complianceId) {
        ResponseData<String> data = new ResponseData<>();
        try {
            // A fresh entity carrying only the id and the cleared first-time flag is handed to
            // update together with the acting staff id.
            ComplianceCompanyInfo info = new ComplianceCompanyInfo();
            info.setId(complianceId);
            info.setFirstTimeInPromisepage(false);
            infoService.update(info, UserUtils.getLoginStaffId());
            data.setResult("更新成功");
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
        }
        return data;
    }

    /**
     * 获取小项的具体信息
     *
     * @param complianceId
     * @param code
     * @return
     */
    @RequestMapping("getItemInfo")
    @ResponseBody
    public ComplianceItemInfoVo getItemInfo(Long complianceId, String code) {
        // The third and fourth arguments are fixed to null and false for this endpoint.
        return infoService.getItemVo(complianceId, code, null, false);
    }

    /**
     * 通过complianceId获取信息的collect对象
     *
     * @param complianceId
     * @return
     */
    @RequestMapping("getItemCollectInfo")
    @ResponseBody
    public ComplianceCollectInfo getItemCollectInfo(Long complianceId) {
        return infoService.getItemCollectInfo(complianceId);
    }

    /**
     * 获取退出项信息
     *
     * @param complianceId
     * @return
     */
    @RequestMapping("/getExitItemInfo")
    @ResponseBody
    public List<ComplianceCompanyExitItemListVo> getExitItemInfo(Long complianceId) {
        // A null type asks for exit items of all types for this compliance record.
        List<ComplianceCompanyExitItemVo> list = exitItemService.getItemByComplianceIdAndType(complianceId, null);
        // Appeals are fetched only for the five exit-item codes 10001 to 10005, with the remaining
        // filter arguments fixed.
        List<ComplianceCompanyObjectionApply> applyList = objectionApplyService.
                listObjectionApply(complianceId, Arrays.asList(10001L, 10002L, 10003L, 10004L, 10005L), 2, Arrays.asList(1));
        // Collectors.toMap throws IllegalStateException if two appeals share the same item code
        // id, so at most one appeal per code is expected here.
        Map<Long, ComplianceCompanyObjectionApply> applyMap = applyList.stream().collect(Collectors.toMap(ComplianceCompanyObjectionApply::getItemcodeId, Function.identity()));
        // 退出项类型 -> 申述小项编码
        Map<Integer, Long> keyMapping = new HashMap<>();
        // Each exit type maps to one appeal code, for example type 3 looks up the appeal stored
        // under 10003; these five keys also drive handleMissingTypes.
        keyMapping.put(1, 10001L);
        keyMapping.put(2, 10002L);
        keyMapping.put(3, 10003L);
        keyMapping.put(4, 10004L);
        keyMapping.put(5, 10005L);

        // 已存在的退出项，按类型分组
        List<ComplianceCompanyExitItem> exitItem = exitItemService.queryHasExititems(complianceId);
        // groupingBy throws NullPointerException on a row whose type is null.
        Map<Integer, List<ComplianceCompanyExitItem>> hasExititemsMap = exitItem.stream().collect(Collectors.groupingBy(ComplianceCompanyExitItem::getType));
        // Missing groups default to empty lists so createItemListVo can call isEmpty and size
        // without null checks.
        List<ComplianceCompanyExitItem> fine = hasExititemsMap.getOrDefault(ComplianceExitTypeEnum.FINE.getKey(), Collections.emptyList());
        List<ComplianceCompanyExitItem> reference = hasExititemsMap.getOrDefault(ComplianceExitTypeEnum.REFERENCE_DATA.getKey(), Collections.emptyList());
        // Each row's proof-file field is resolved into file records with one remote call per row.
        if (list != null && !list.isEmpty()) {
            // 附件
            list.forEach(vo -> vo.setProveFiles(sysFileProvideService.getListByIds(vo.getProveFile())));
        }
        // The grouping yields a HashMap, so the order of the groups in the response follows that
        // map, not the type values.
        Map<Integer, List<ComplianceCompanyExitItemVo>> map = list.stream()
                .collect(Collectors.groupingBy(ComplianceCompanyExitItemVo::getType));
        List<ComplianceCompanyExitItemListVo> rsd = new ArrayList<>();
        // One list entry is built per type that has items, carrying that type's appeal and its
        // has-exit-items flag.
        rsd.addAll(map.entrySet().stream().map(entry -> createItemListVo(entry.getKey(), entry.getValue(), applyMap, keyMapping, fine, reference)).collect(Collectors.toList()));
        // Types without any item are appended after the grouped ones, and only when
        // shouldCreateForReference allows it.
        handleMissingTypes(rsd, map, keyMapping, reference);
        return rsd;
    }

    /**
     * 加载参考数据
     *
     * @param request
     * @return
     */
    @RequestMapping("loadRefData")
    @ResponseBody
    public Map<String, ?> loadRefData(HttpServletRequest request, Long complianceId, String itemCode) {
        // The company id lookup's value is not used here; loadData reads it again itself.
        UserUtils.getLoginStaffCompanyId();
        // Each request parameter keeps only its first value, for example a=1&a=2 becomes a -> "1".
        Map<String, Object> parameterMap = request.getParameterMap().entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> {
                            String[] paramValues = entry.getValue();
                            return paramValues.length > 0 ? paramValues[0] : null;
                        }
                ));
        // Reference loading is this endpoint's purpose, so the load flag is fixed to 1 rather than
        // taken from the request.
        return loadData(parameterMap, itemCode, complianceId, 1);
    }

    /**
     * 加载数据
     *
     * @param complianceId
     * @param loadRefFlag
     * @return
     */
    @RequestMapping("loadItemData")
    @ResponseBody
    public Map<String, ?> loadItemData(String itemCode, Long complianceId, Integer loadRefFlag) {
        // The caller chooses loadRefFlag, and no request parameter map is passed.
        return loadData(null, itemCode, complianceId, loadRefFlag);
    }

    /**
     * 加载num数据
     *
     * @param parameterMap
     * @param itemCode
     * @param complianceId
     * @param loadRefFlag
     * @return
     */
    private Map<String, ?> loadData(Map<String, Object> parameterMap, String itemCode, Long complianceId, Integer loadRefFlag) {
        // Rows are always loaded for the session's company, whatever complianceId the client
        // sends.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<ComplianceCompanyItemdata> complianceCompanyItemdata = scoreRefreshService.loadItemData(cid, complianceId, itemCode, loadRefFlag);
        if (CollectionUtils.isNotEmpty(complianceCompanyItemdata)) {
            // resultData 为 null 时置为空串，重复的 key 保留第一个
            Map<String, Object> dataMap = complianceCompanyItemdata.stream()
                    .collect(Collectors.toMap(ComplianceCompanyItemdata::getFieldName,
                            v -> v.getResultData() == null ? "" : v.getResultData(), (v1, v2) -> v1));
            // Example: rows (a, "1"), (a, "2"), (b, null) become {a: "1", b: ""}.
            return dataMap;
        }
        // An empty, immutable map is returned when the service yields null or no rows.
        return Collections.emptyMap();
    }

    /**
     * 刷新企业合规数据与分数
     *
     * @param request
     * @return
     */
    @RequestMapping("syncRefresh")
    @Log(title = "刷新企业合规数据与分数", type = 2)
    @ResponseBody
    public String syncRefresh(HttpServletRequest request, String itemCode) {
        // The session company id scopes the refresh, while the flattened parameters are passed
        // through to the service.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Map<String, Object> parameterMap = request.getParameterMap().entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> {
                            String[] paramValues = entry.getValue();
                            return paramValues.length > 0 ? paramValues[0] : null;
                        }
                ));
        log.info("进入syncRefresh方法.........");

        if (StringUtils.isNotBlank(itemCode)) {
            // A non-blank itemCode limits the refresh to that one code; blank or missing sends an
            // empty array and leaves the scope to the service.
            scoreRefreshService.syncRefresh(cid, parameterMap, new String[]{itemCode});
        } else {
            scoreRefreshService.syncRefresh(cid, parameterMap, new String[0]);
        }
        return "完成";
    }


    /**
     * 保存和第一步验证参考数据
     */
    @RequestMapping("validaFristStepData")
    @ResponseBody
    public ResponseData<List<ComplianceValidModel>> validaFristStepData(@RequestBody SaveItemDataParam promiseData) {
        // A raw ResponseData is used so the same object can carry either an error message or the
        // validation list.
        ResponseData r = new ResponseData();
        if (CollectionUtils.isEmpty(promiseData.getItemdata())) {
            // An empty promise list fails at once, before any lookup or save.
            r.setState(ResponseStateEnum.fail);
            r.setContent("承诺数据不能为空");
            return r;
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The compliance id is taken from the first row only, so all submitted rows are expected
        // to belong to the same record.
        Long complianceId = promiseData.getItemdata().get(0).getComplianceId();
        // 01.先做第一步的验证
        List<ComplianceValidModel> firstValidModelList = validateItemData(promiseData.getItemdata(), cid, complianceId);
        if (CollectionUtils.isNotEmpty(firstValidModelList)) {
            r.setResult(firstValidModelList);
            return r;
        }
        // 02.再进行承诺数据保存
        infoService.savePromiseData(promiseData.getItemdata());

        // 03.校验小项数据，全部通过则进入第二步
        String[] itemCodes = {"06", "10", "09", "11", "12", "13"};
        // The remote check receives only the company id and these six item codes, not the
        // compliance id.
        List<ComplianceValidModel> validModels = scoreRefreshService.validaFristStepData(cid, itemCodes);
        // With no remote problems the stored record is loaded, moved to step 2 and marked as past
        // its first promise-page visit, and the full entity is written back.
        if (CollectionUtils.isEmpty(validModels)) {
            ComplianceCompanyInfo info = infoService.getById(complianceId);
            info.setStep((byte) 2);
            info.setFirstTimeInPromisepage(false);
            infoService.updateByPrimaryKey(info, UserUtils.getLoginStaffId());
        }
        // The result is either the remote problems or an empty or null list, which signals that
        // the step advanced.
        r.setResult(validModels);
        return r;
    }

    /**
     * 校验接害人员相关数据
     *
     * @param allValidItemDataList
     * @return
     */
    public List<FieldValidResultModel> validStaffInfo(List<ComplianceCompanyItemdata> allValidItemDataList, Long cid) {
        // Null is returned for empty input; validateItemData treats null and an empty list the
        // same.
        if (CollectionUtils.isEmpty(allValidItemDataList)) {
            return null;
        }
        List<FieldValidResultModel> fields = new ArrayList<>();
        // 查询人员信息数量
        Integer localWorkNum = 0;
        Integer outWorkNum = 0;
        List<StaffInfo> staffInfoList = staffInfoService.getStaffInfoWorkNum(Collections.singletonList(cid), null);
        if (CollectionUtils.isNotEmpty(staffInfoList) && (staffInfoList.get(0) != null)) {
            // A null count on the returned row makes String.valueOf produce the text "null", which
            // no submitted number equals.
            localWorkNum = staffInfoList.get(0).getLocalWorkNum();
            outWorkNum = staffInfoList.get(0).getOutWorkNum();
        }
        // Counts are compared as text, so a local count of 5 matches "5" but not "05" or " 5".
        String localNum = String.valueOf(localWorkNum);
        String outNum = String.valueOf(outWorkNum);
        // All five answers come from the submitted rows, each looked up by item code and field
        // name.
        String hasOccupationalTransfer = getItemDataResult(allValidItemDataList, 11201L, "hasOccupationalTransfer");//是否存在违规职业病危害作业转移行为
        String isExistOutWork = getItemDataResult(allValidItemDataList, 11202L, "isExistOutWork");
        String implementation = getItemDataResult(allValidItemDataList, 11202L, "implementation");
        String localNumCommit = getItemDataResult(allValidItemDataList, 11303L, "localNumCommit");
        String outNumCommit = getItemDataResult(allValidItemDataList, 11303L, "outNumCommit");

        // 空
        if (StringUtils.isBlank(localNumCommit)) {
            fields.add(new FieldValidResultModel().setFiledName("localNumCommit")
                    .setReason("本企业接害人员未填写"));
        } else {
            // 不一致
            if (!localNumCommit.equals(localNum)) {
                fields.add(new FieldValidResultModel().setFiledName("localNumCommit")
                        .setReason("当前填写的接害人数与系统中本企业接害人员列表中数据不一致，若确认填写的接害人员数量准确，请点击【信息编辑】维护系统中本企业接害人员信息"));
            }
        }
        // 空 && 账面数量不为空才填写
        if (StringUtils.isBlank(outNumCommit)) {
            // Example: system outside count 3 and a blank answer gives an error; system count 0
            // and a blank answer gives none.
            if (!outNum.equals("0")) {
                fields.add(new FieldValidResultModel().setFiledName("outNumCommit")
                        .setReason("外来接害人员未填写"));
            }
        } else {
            // 不一致
            if (!outNumCommit.equals(outNum)) {
                fields.add(new FieldValidResultModel().setFiledName("outNumCommit")
                        .setReason("当前填写的接害人数与系统中接害人员列表中数据不一致，若确认填写的外来接害人员数量准确，请点击【信息编辑】维护系统中外来接害人员信息"));
            }
        }

        // 1.外来接害人数为“0”
        if (Objects.equals(outNum, "0")) {
            // 存在外来接害人员为“是”
            if (Objects.equals(isExistOutWork, "1")) {
                //返回原因:当前外来接害人数为“0”，请确认是否存在外来接害人员
                fields.add(new FieldValidResultModel().setFiledName("isExistOutWork")
                        .setReason("当前外来接害人数为“0”，请确认是否存在外来接害人员"));
            }
            // 2.外来接害人数不为“0”,且存在外来接害人员为“否”
        } else {
            if (Objects.equals(isExistOutWork, "0")) {
                fields.add(new FieldValidResultModel().setFiledName("isExistOutWork")
                        .setReason("当前外来接害人数不为“0”，请确认是否存在外来接害人员"));
            }
        }

        // With outside workers ("1"), neither transfer nor implementation may be "2"; without them
        // ("0"), both must be "2"; any other value skips these checks.
        if (Objects.equals(isExistOutWork, "1")) {
//            hasOccupationalTransfer 2(不可为合理缺项)
            if (Objects.equals(hasOccupationalTransfer, "2")) {
                fields.add(new FieldValidResultModel().setFiledName("hasOccupationalTransfer")
                        .setReason("存在外来接害人员,【是否存在违规职业病危害作业转移的行为】不可为合理缺项"));
            }
//            implementation 2(不可为合理缺项)
            if (Objects.equals(implementation, "2")) {
                fields.add(new FieldValidResultModel().setFiledName("implementation")
                        .setReason("存在外来接害人员,【是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务】不可为合理缺项"));
            }
        } else if (Objects.equals(isExistOutWork, "0")) {
//            hasOccupationalTransfer 不为2(只能为合理缺项)
            if (!Objects.equals(hasOccupationalTransfer, "2")) {
                fields.add(new FieldValidResultModel().setFiledName("hasOccupationalTransfer")
                        .setReason("不存在外来接害人员,【是否存在违规职业病危害作业转移的行为】只能为合理缺项"));
            }
//            implementation 不为2(只能为合理缺项)
            if (!Objects.equals(implementation, "2")) {
                fields.add(new FieldValidResultModel().setFiledName("implementation")
                        .setReason("不存在外来接害人员,【是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务】只能为合理缺项"));
            }
        }
        //        第一步验证时：
//        外来接害人数为“0”时，如果【存在外来接害人员】为“是”，返回原因: 当前外来接害人数为“0”，请确认是否存在外来接害人员。
//        外来接害人数不为“0”，且【存在外来接害人员】为“否”，返回原因： 当前外来接害人数不为“0”，请确认是否存在外来接害人员。
//        【存在外来接害人员】为“是”时，
//        ‘是否存在违规职业病危害作业转移的行为’和 ‘是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务’
//        选【不可为合理缺项】，如不是，返回原因：存在外来接害人员，‘是否存在违规职业病危害作业转移的行为’/‘是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务’不可为合理缺项。
//        【存在外来接害人员】为“否”时，
//        ‘是否存在违规职业病危害作业转移的行为’和 ‘是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务’
//        选【只能为合理缺项】，如不是，返回原因：不存在外来接害人员，‘是否存在违规职业病危害作业转移的行为’/‘是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务’只能为合理缺项
        return fields;
    }

    /**
     * 第一步数据验证
     *
     * @param itemdata
     * @return
     */
    public List<ComplianceValidModel> validateItemData(List<ComplianceCompanyItemdata> itemdata, Long cid, Long complianceId) {
        // Errors are grouped per item code, and a group is added only when it has at least one
        // field error, so an empty list means every check passed.
        List<ComplianceValidModel> validModels = new ArrayList<>();

        // 存在外来接害人员验证
        List<FieldValidResultModel> resultModels = validStaffInfo(itemdata, cid);
        if (CollectionUtils.isNotEmpty(resultModels)) {
            ComplianceValidModel cm12 = new ComplianceValidModel();
            cm12.setCode("12");
            cm12.setFields(resultModels);
            validModels.add(cm12);
        }

        // 06 复查人数及职业病患者人数验证
        List<ComplianceCompanyItemdata> itemdataList06 = scoreRefreshService.loadItemData(cid, complianceId,
                "06", 1);
        ComplianceValidModel cm06 = new ComplianceValidModel();
        cm06.setCode("06");
        List<FieldValidResultModel> fields06 = new ArrayList<>();

        // 1.(未安排复查人数不能大于累计需复查人数)
        String fcTotalNum = getItemDataResult(itemdata, 10603L,
                "fcTotalNum");
        String fcNotDispositionNum = getItemDataResult(itemdata, 10603L,
                "fcNotDispositionNum");
        // fcTotalNum,fcNotDispositionNum 都有值
        if (!StringUtils.isEmpty(fcTotalNum) && !StringUtils.isEmpty(fcNotDispositionNum)) {
            // fcNotDispositionNum > fcTotalNum 返回原因
            if (Integer.parseInt(fcNotDispositionNum) > Integer.parseInt(fcTotalNum)) {
                fields06.add(new FieldValidResultModel().setFiledName("fcTotalNum")
                        .setReason("未安排复查人数不能大于累计需复查人数"));
                fields06.add(new FieldValidResultModel().setFiledName("fcNotDispositionNum")
                        .setReason("未安排复查人数不能大于累计需复查人数"));
            }
        }

        // 2.【累计发现疑似职业病患者】必须等于【未上报疑似职业病患者】+【已上报疑似职业病患者】
        String ljYszybTotalNum = getItemDataResult(itemdataList06, 10604L,
                "ljYszybTotalNum");
        String ljYszybNotDispositionNum = getItemDataResult(itemdata, 10604L,
                "ljYszybNotDispositionNum");
        String ljYszybDispositionNum = getItemDataResult(itemdata, 10604L,
                "ljYszybDispositionNum");
        // 值都不为空
        if (!StringUtils.isEmpty(ljYszybTotalNum) && !StringUtils.isEmpty(ljYszybNotDispositionNum)
                && !StringUtils.isEmpty(ljYszybDispositionNum)) {
            // A:【累计发现疑似职业病患者】必须等于【未上报疑似职业病患者】+【已上报疑似职业病患者】,不相等返回原因：
            if (Integer.parseInt(ljYszybNotDispositionNum) + Integer.parseInt(ljYszybDispositionNum) != Integer
                    .parseInt(ljYszybTotalNum)) {
                fields06.add(new FieldValidResultModel().setFiledName("ljYszybNotDispositionNum")
                        .setReason("未上报疑似职业病患者和已上报疑似职业病患者之和必须等于累计发现疑似职业病患者"));
                fields06.add(new FieldValidResultModel().setFiledName("ljYszybDispositionNum")
                        .setReason("未上报疑似职业病患者和已上报疑似职业病患者之和必须等于累计发现疑似职业病患者"));
            }
        }

        // 3.(未上报职业病患者不能大于累计发现职业病患者)
        String ljZybTotalNum = getItemDataResult(itemdata, 10605L,
                "ljZybTotalNum");
        String ljZybNotDispositionNum = getItemDataResult(itemdata, 10605L,
                "ljZybNotDispositionNum");
        // ljZybTotalNum,ljZybNotDispositionNum 都有值
        if (!StringUtils.isEmpty(ljZybTotalNum) && !StringUtils.isEmpty(ljZybNotDispositionNum)) {
            // ljZybNotDispositionNum > ljZybTotalNum 返回原因
            if (Integer.parseInt(ljZybNotDispositionNum) > Integer.parseInt(ljZybTotalNum)) {
                fields06.add(new FieldValidResultModel().setFiledName("ljZybTotalNum")
                        .setReason("未上报职业病患者不能大于累计发现职业病患者"));
                fields06.add(new FieldValidResultModel().setFiledName("ljZybNotDispositionNum")
                        .setReason("未上报职业病患者不能大于累计发现职业病患者"));
            }
        }

        if (CollectionUtils.isNotEmpty(fields06)) {
            cm06.setFields(fields06);
            validModels.add(cm06);
        }

        // 11 个人剂量监测人数验证
        ComplianceValidModel cm11 = new ComplianceValidModel();
        // Radiation-worker counts are filed under item code "11".
        cm11.setCode("11");
        List<FieldValidResultModel> fields11 = new ArrayList<>();
        // 11.查询参考数据
        List<ComplianceCompanyItemdata> itemdataList11 = scoreRefreshService.loadItemData(cid, complianceId,
                "11", 1);
        // A:本企业属于放射作业职业病危害因素的接害人员人数（工作场所应配备专用的防护用品(围裙类和手套不属于专用防护用品范围)）=未开展个人剂量监测人数+已开展个人剂量监测人数
        // 参考数据
        String localFSWorkNum = getItemDataResult(itemdataList11, 11104L,
                "localFSWorkNum");
        // 承诺数据
        String localUnWorkNum = getItemDataResult(itemdata, 11104L,
                "localUnWorkNum");
        // 承诺数据
        String localCompleteWorkNum = getItemDataResult(itemdata, 11104L,
                "localCompleteWorkNum");

        // localFSWorkNum,localUnWorkNum,localCompleteWorkNum 都有值
        if (!StringUtils.isEmpty(localFSWorkNum) && !StringUtils.isEmpty(localUnWorkNum)
                && !StringUtils.isEmpty(localCompleteWorkNum)) {
            // 不相等返回原因
            if (Integer.parseInt(localFSWorkNum) != (Integer.parseInt(localUnWorkNum)
                    + Integer.parseInt(localCompleteWorkNum))) {
                fields11.add(new FieldValidResultModel().setFiledName("localUnWorkNum")
                        .setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于本企业放射工作人员人数"));
                fields11.add(new FieldValidResultModel().setFiledName("localCompleteWorkNum")
                        .setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于本企业放射工作人员人数"));
            }
        }

        // B:# 劳务派遣放射工作人员人数（需要采取个人剂量监测、工作场所应配备专用防护用品）=未开展个人剂量监测人数+已开展个人剂量监测人数
        // 参考数据
        String outFSWorkNum = getItemDataResult(itemdataList11, 11104L,
                "outFSWorkNum");
        // 承诺数据
        String outUnWorkNum = getItemDataResult(itemdata, 11104L,
                "outUnWorkNum");
        // 承诺数据
        String outCompleteWorkNum = getItemDataResult(itemdata, 11104L,
                "outCompleteWorkNum");
        // outFSWorkNum,outUnWorkNum,outCompleteWorkNum 都有值
        if (!StringUtils.isEmpty(outFSWorkNum) && !StringUtils.isEmpty(outUnWorkNum)
                && !StringUtils.isEmpty(outCompleteWorkNum)) {
            // 不相等返回原因
            if (Integer.parseInt(outFSWorkNum) != (Integer.parseInt(outUnWorkNum)
                    + Integer.parseInt(outCompleteWorkNum))) {
                fields11.add(new FieldValidResultModel().setFiledName("outUnWorkNum")
                        .setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于劳务派遣放射工作人员人数"));
                fields11.add(new FieldValidResultModel().setFiledName("outCompleteWorkNum")
                        .setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于劳务派遣放射工作人员人数"));
            }
        }

        if (CollectionUtils.isNotEmpty(fields11)) {
            cm11.setFields(fields11);
            validModels.add(cm11);
        }
        // 13项目数据验证
        ComplianceValidModel cm13 = new ComplianceValidModel();
        // Notification counts are filed under item code "13".
        cm13.setCode("13");
        List<FieldValidResultModel> fields13 = new ArrayList<>();
        // 13.查询参考数据
        List<ComplianceCompanyItemdata> itemdataList13 = scoreRefreshService.loadItemData(cid, complianceId,
                "13", 1);
        // A: 本企业接害劳动者人数=本企业未告知人数+已告知人数
        String exposedLaborCount = getItemDataResult(itemdataList13, 11303L,
                "exposedLaborCount");
        String uninformedCount = getItemDataResult(itemdata, 11303L,
                "uninformedCount");
        String informedCount = getItemDataResult(itemdata, 11303L,
                "informedCount");
        // exposedLaborCount,uninformedCount,informedCount 值都不为空
        if (!StringUtils.isEmpty(exposedLaborCount) && !StringUtils.isEmpty(uninformedCount)
                && !StringUtils.isEmpty(informedCount)) {
            // 不相等返回原因
            if (Integer.parseInt(exposedLaborCount) != (Integer.parseInt(uninformedCount)
                    + Integer.parseInt(informedCount))) {
                fields13.add(new FieldValidResultModel().setFiledName("uninformedCount")
                        .setReason("未告知人数和已告知人数之和必须等于接害劳动者人数"));
                fields13.add(new FieldValidResultModel().setFiledName("informedCount")
                        .setReason("未告知人数和已告知人数之和必须等于接害劳动者人数"));
            }
        }
        if (CollectionUtils.isNotEmpty(fields13)) {
            cm13.setFields(fields13);
            validModels.add(cm13);
        }
        // Never null; empty when every check passed or was skipped for blank values.
        return validModels;
    }


    /**
     * Description: 获取某一个itemData解析后指定的Result值
     *
     * @param itemdata
     * @param itemCodeId
     * @param fieldName
     * @return
     */
    public String getItemDataResult(List<ComplianceCompanyItemdata> itemdata, Long itemCodeId, String fieldName) {
        // Null is returned for an empty list, the same as when nothing matches, so callers cannot
        // tell these apart.
        if (CollectionUtils.isEmpty(itemdata)) {
            return null;
        }
        List<String> collect = itemdata.stream().filter(f -> {
            // A null item code matches on field name alone, for any item.
            if (itemCodeId == null) {
                return Objects.equals(f.getFieldName(), fieldName);
            }
            return Objects.equals(f.getItemcodeId(), itemCodeId) && Objects.equals(f.getFieldName(), fieldName);
        }).map(ComplianceCompanyItemdata::getResultData).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect)) {
            // The first match wins, and its result can itself be null.
            return collect.get(0);
        }
        return null;
    }

    /**
     * 获取未被选择的证书
     *
     * @param pageParam
     * @param certParam
     * @return
     */
    @GetMapping("/unselectedCertData")
    @ResponseBody
    public JqGridData<CertificateStaffDetail> getUnselectedCertData(JqGridParam pageParam,
                                                                    CertificateStaffDetail certParam) {
        // An empty filter is created when none is bound so the company id can always be set.
        if (certParam == null) {
            certParam = new CertificateStaffDetail();
        }
        // The company id is overwritten with the session's, so a cid sent in the request never
        // widens the search.
        certParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CertificateStaffDetail> certPage = personCertificateService.getUnselectedCertPage(pageParam, certParam);
        // The page result and paging parameters are wrapped in the jqGrid response shape.
        return new JqGridData<>(certPage, pageParam);
    }

    /**
     * 获取被选中的证书
     *
     * @param pageParam
     * @param certParam
     * @return
     */
    @GetMapping("/selectedCertData")
    @ResponseBody
    public JqGridData<CompliantChargePersonCertificateVo> getSelectedCertData(JqGridParam pageParam,
                                                                              CompliantChargePersonCertificateParam certParam) {
        if (certParam == null) {
            certParam = new CompliantChargePersonCertificateParam();
        }
        // As with the unselected list, the session company id replaces any client value.
        certParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CompliantChargePersonCertificateVo> personCertificate = personCertificateService
                .getSelectedCertPage(pageParam, certParam);
        return new JqGridData<>(personCertificate, pageParam);
    }

    @GetMapping("/selectOrDeselect")
    @ResponseBody
    public void selectOrDeselect(Long certificateId) {
        // The session's company id is sent with the certificate id; the endpoint returns no body.
        personCertificateService.selectOrDeselect(UserUtils.getLoginStaffCompanyId(), certificateId);
    }


    /**
     * 获取参考数据+已填写的内容
     * @param complianceId
     * @param supply
     * @return
     */
    @GetMapping("/getStaffBasicInfo")
    @ResponseBody
    public List<ComplianceCompanyItemdata> getStaffBasicInfo(Long complianceId,String supply) {
        // Only complianceId is placed in the parameter map; the section key "staffBasicInfo"
        // selects what the service returns.
        Map<String,Object> map = new HashMap<>();
        map.put("complianceId",complianceId);
        return infoService.getCommitmentContent(UserUtils.getLoginStaffCompanyId(), "staffBasicInfo",map);
    }

    /**
     * 获取参考数据+已填写的内容
     * @param complianceId
     * @param supply
     * @return
     */
    @GetMapping("/getHealthManagementInfo")
    @ResponseBody
    public List<ComplianceCompanyItemdata> getHealthManagementInfo(Long complianceId,String supply) {
        // Same pattern as getStaffBasicInfo, with the section key "healthManagementInfo".
        Map<String,Object> map = new HashMap<>();
        map.put("complianceId",complianceId);
        return infoService.getCommitmentContent(UserUtils.getLoginStaffCompanyId(), "healthManagementInfo",map);
    }

    /**
     * 获取参考数据+已填写的内容
     * @param complianceId
     * @param supply
     * @return
     */
    @GetMapping("/getInstitutionInfo")
    @ResponseBody
    public List<ComplianceCompanyItemdata> getInstitutionInfo(Long complianceId,String supply) {
        // Same pattern again, with the section key "institutionInfo".
        Map<String,Object> map = new HashMap<>();
        map.put("complianceId",complianceId);
        return infoService.getCommitmentContent(UserUtils.getLoginStaffCompanyId(), "institutionInfo",map);
    }

    /**
     * 增加企业申诉
     */
    @Log(title = "企业申述", type = 20)
    @PostMapping("/sendAppeal")
    @ResponseBody
    public ResponseData<String> sendAppeal(@Validated @RequestBody ComplianceCompanyObjectionApply moudel) {
        // Both ids are required before any lookup, because the duplicate check and the save use
        // them.
        if ((moudel.getComplianceId() == null) || (moudel.getItemcodeId() == null)) {
            return ResponseData.fail("请求不合法，缺少必要参数");
        }
        // The company id is taken from the session so an appeal is always filed for the caller's
        // company.
        moudel.setCid(UserUtils.getLoginStaffCompanyId());
        // Open appeals are looked up by company and item code, with the remaining filter fixed to
        // 2.
        List<ComplianceCompanyObjectionApply> unprocessedList = objectionApplyService
                .getUnprocessedByCidAndItemcodeId(moudel.getCid(), moudel.getItemcodeId(), 2);
        // 若该小项存在未解决的申述，则不允许再次提交申述
        if (!CollectionUtils.isEmpty(unprocessedList)) {
            return ResponseData.fail("该小项存在未解决的企业申述");
        }
        // 验证生产时间
        if (moudel.getItemcodeId().compareTo(10701L) == 0 && moudel.getProductionTime() != null) {
            ResponseData responseData = verifyProductionTime(moudel);
            if (Objects.equals(ResponseStateEnum.fail, responseData.getState())) {
                return responseData;
            }
        }
        // The acting user is recorded with the appeal.
        Long userId = UserUtils.getCurrentUser().getId();
        objectionApplyService.sendAppeal(moudel, userId);
        return ResponseData.success();
    }

    /**
     * 企业撤销申诉
     */
    @Log(title = "企业撤销申诉", type = 20)
    @GetMapping("/withdrawAppeal")
    @ResponseBody
    public ResponseData<String> withdrawAppeal(Long appealId) {
        ComplianceCompanyObjectionApply apply = objectionApplyService.getById(appealId);
        // A missing id and an unknown appeal get the same message.
        if ((appealId == null) || (apply == null)) {
            return ResponseData.fail("请求不合法，缺少必要参数");
        }
        // An appeal belonging to another company is rejected with the same generic message, so the
        // response does not reveal that it exists.
        if (!Objects.equals(apply.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("请求不合法，缺少必要参数");
        }
        // 已终止的申述不能撤销
        if (apply.getStatus() == 2) {
            return ResponseData.fail("该申述已终止");
        }
        Long userId = UserUtils.getCurrentUser().getId();
        // The loaded appeal and the acting user are passed on for withdrawal.
        objectionApplyService.withdrawAppeal(apply, userId);
        return ResponseData.success();
    }

    /**
     * 添加默认初始值
     * @param complianceId
     * @param type
     * @return
     */
    @Log(title = "添加默认初始值", type = 2)
    @ResponseBody
    @GetMapping("addDefaultValue")
    public String addDefaultValue(Long complianceId,String type) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The lock is named by the company id, so default-value writes for one company never run
        // concurrently.
        RLock lock = redissonClient.getLock(String.valueOf(cid));
        // tryLock does not wait; if the lock is held, nothing is written and "成功" is still
        // returned.
        if (lock.tryLock())
            try {
                scoreRefreshService.addDefaultValue(complianceId,type);
            } catch (Exception e) {
                // Only the message is logged and the caller still receives "成功".
                logger.error("添加默认初始值出错（或超时）:{}", e.getMessage());
            } finally {
                // Unlock sits in the finally of the try that runs only after tryLock succeeded, so
                // it never releases a lock this call does not hold.
                lock.unlock();// 释放锁
            }
        return "成功";
    }
    /**
     * Builds one list entry for a type: its items, the appeal found through keyMapping (null when
     * none), and a flag. The flag is true for the fine type with existing fine rows, or when
     * reference rows exist and checkOccupationalDisease accepts their count, for example 4
     * reference rows give true for the 3-4 type, false for the 1-2 type and false for the 5 type.
     */
    private ComplianceCompanyExitItemListVo createItemListVo(Integer key, List<ComplianceCompanyExitItemVo> itemList, Map<Long, ComplianceCompanyObjectionApply> applyMap, Map<Integer, Long> keyMapping, List<ComplianceCompanyExitItem> fine, List<ComplianceCompanyExitItem> reference) {
        ComplianceCompanyExitItemListVo itemListVo = new ComplianceCompanyExitItemListVo();
        itemListVo.setType(key);
        itemListVo.setItemList(itemList);
        itemListVo.setAppealObj(applyMap.getOrDefault(keyMapping.get(key), null));

        boolean hasExititems = (isFineType(key) && !fine.isEmpty())||
                (reference.size() > 0 && checkOccupationalDisease(reference.size(), key));
        itemListVo.setHasExititems(hasExititems);

        return itemListVo;
    }

    /**
     * Walks the five keys of keyMapping and adds an entry for each key that has no items, if
     * shouldCreateForReference allows it. Entries are built with empty appeals and fine rows, so
     * their flag can come only from reference rows. Example: no reference rows creates the 1-2,
     * 3-4 and 5 types, if their keys are among the five, all flagged false.
     */
    private void handleMissingTypes(List<ComplianceCompanyExitItemListVo> rsd, Map<Integer, List<ComplianceCompanyExitItemVo>> map, Map<Integer, Long> keyMapping, List<ComplianceCompanyExitItem> reference) {
        Set<Integer> existingKeys = map.keySet();
        Set<Integer> allKeys = keyMapping.keySet();

        for (Integer key : allKeys) {
            if (!existingKeys.contains(key) && shouldCreateForReference(reference.size(), key)) {
                rsd.add(createItemListVo(key, Collections.emptyList(), Collections.emptyMap(), keyMapping, Collections.emptyList(), reference));
            }
        }
    }

    /**
     * Decides whether an empty entry is shown: the 1-2 type needs fewer than 3 reference rows, the
     * 3-4 type fewer than 5, the 5 type is always shown and any other type never is.
     */
    private boolean shouldCreateForReference(int referenceSize, Integer key) {
        if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_2.getKey(), key)) {
            return referenceSize < 3;
        } else if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_3_4.getKey(), key)) {
            return referenceSize < 5;
        } else if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), key)) {
            return true;
        }
        return false;
    }

    /**
     * True only for the key of FINE.
     */
    private boolean isFineType(Integer key) {
        return Objects.equals(ComplianceExitTypeEnum.FINE.getKey(), key);
    }

    /**
     * Same limits as shouldCreateForReference except for the 5 type, which needs at least 5
     * reference rows; for example 5 rows give true only for that type, and 2 rows give true for
     * the 1-2 and 3-4 types.
     */
    private boolean checkOccupationalDisease(int referenceSize, Integer key) {
        if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_2.getKey(), key)) {
            return referenceSize < 3;
        } else if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_3_4.getKey(), key)) {
            return referenceSize < 5;
        } else if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), key)) {
            return referenceSize >= 5;
        }
        return false;
    }

    /**
     * 重点行业提交申述页面
     * @param pageParam
     * @param keyWord
     * @return
     */
    @ResponseBody
    @GetMapping("/getComplianceIndustryList")
    public ResponseData<JqGridData<ImportantIndustryCategory>> getComplianceIndustryList(JqGridParam pageParam, String keyWord) {
        // The keyword and paging parameters go straight to the category service, and the page is
        // wrapped for jqGrid.
        PageInfo<ImportantIndustryCategory> importantIndustryCategoryPageInfo = categoryService.listCategoryPage(pageParam, keyWord);
        JqGridData<ImportantIndustryCategory> data = new JqGridData<>(importantIndustryCategoryPageInfo, pageParam);
        return ResponseData.success(data);
    }

    /**
     * 验证竣工/投产时间：不能晚于最近一次控评时间，无控评时不能晚于最早的检测时间
     * @param objectionApply
     * @return
     */
    private ResponseData verifyProductionTime(ComplianceCompanyObjectionApply objectionApply) {
        // Loads the company's records of check types 2 and 4 with the ignore option set; the
        // second argument is null.
        List<RiskExposeEvaluate> riskList = riskExposeEvaluateService.getListByParam(new EvQueryParam()
                .setCid(objectionApply.getCid())
                .setCheckTypeList(Arrays.asList(2L, 4L))
                .setIsIgnore(true), null);

        // Without any such records the appeal cannot be checked and is refused.
        if (CollectionUtils.isEmpty(riskList) || riskList.size() < 1) {
            return ResponseData.fail("暂无检测数据，无法提交申诉，请按要求进行职业病危害因素检测工作");
        }
        // The latest check date among type 4 records is the limit when one exists.
        Optional<LocalDateTime> latestTimeForCheckType4 = riskList.stream()
                .filter(risk -> 4L == risk.getCheckType())
                .map(RiskExposeEvaluate::getCheckDate)
                .max(LocalDateTime::compareTo);
        // The earliest check date among type 2 records is the fallback limit.
        Optional<LocalDateTime> earliestTimeForCheckType2 = riskList.stream()
                .filter(risk -> 2L == risk.getCheckType())
                .map(RiskExposeEvaluate::getCheckDate)
                .min(LocalDateTime::compareTo);

        // The production time is converted using the server's default time zone before it is
        // compared.
        LocalDateTime productionTime = objectionApply.getProductionTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        if (latestTimeForCheckType4.isPresent()) {
            // Example: type 4 checks on day 10 and day 20 allow production up to day 20; day 21
            // fails.
            if (productionTime.isAfter(latestTimeForCheckType4.get())) {
                return ResponseData.fail("'竣工/投产时间'不能晚于最近一次控评时间");
            }
        } else {
            // With no type 4 record, production must not be later than the earliest type 2 check,
            // for example checks on day 5 and day 9 allow production up to day 5.
            if (productionTime.isAfter(earliestTimeForCheckType2.get())) {
                return ResponseData.fail("企业无'控制效果评价'信息，'竣工/投产时间'不能晚于系统中最早的检测时间");
            }
        }

        return ResponseData.success();
    }
}
