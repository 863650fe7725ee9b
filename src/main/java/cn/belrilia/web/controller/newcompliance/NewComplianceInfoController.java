/*
 * Spring MVC controller that drives a company's new compliance workflow through remote Dubbo
 * services: creating and submitting the compliance record, saving and validating first-stage
 * promise data, loading item field values, listing exit items with their appeals, handling
 * appeals, and selecting responsible-person certificates. Many handlers take the company id from
 * the logged-in staff through UserUtils and delegate to a service. The first-stage path runs
 * validateItemData locally, which calls validStaffInfo and getItemDataResult. It then saves the
 * promise data, asks the score refresh service to validate a fixed set of item codes, and only
 * then moves the record to step 2. getExitItemInfo groups exit items by type and relies on
 * createItemListVo, handleMissingTypes and the two reference-count predicates to decide which
 * types are shown and flagged.
 */
package cn.belrilia.web.controller.newcompliance;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceExitTypeEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceValidModel;
import cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.newcompliance.model.NewFieldValidResultModel;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyExitItemService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyObjectionApplyService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewCompliantChargePersonCertificateService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCollectInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemListVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemInfoVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.newcompliance.vo.NewSaveItemDataParam;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.util.StringUtils;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDateTime;
import java.time.Year;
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

@Slf4j
@Controller
@RequestMapping(value = "/newcomplianceinfo")
public class NewComplianceInfoController extends ControllerSupport {

    /**
     * Remote service for the compliance record itself: creation, lookup, update, submission and
     * saving promise data.
     */
    @DubboReference
    INewComplianceCompanyInfoService infoService;
    /**
     * Remote service used for loading item data, refreshing, server-side first-stage validation
     * and default values; several handlers use it, and so does validateItemData.
     */
    @DubboReference
    INewComplianceScoreRefreshService scoreRefreshService;
    @DubboReference
    private INewCompliantChargePersonCertificateService personCertificateService;

    @DubboReference
    IStaffInfoService staffInfoService;

    /**
     * Dubbo timeouts are in milliseconds, so 5000000 allows about 83 minutes per file lookup call;
     * the other references set no timeout here.
     */
    @DubboReference(timeout = 5000000)
    ISysFileProvideService sysFileProvideService;

    @DubboReference
    INewComplianceCompanyExitItemService exitItemService;

    @DubboReference
    private IImportantIndustryCategoryService categoryService;

    @DubboReference
    INewComplianceCompanyObjectionApplyService objectionApplyService;
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    @DubboReference
    private IReformItemBasicNewService reformService;


    private static final String COMPLIANCE_LOCK_KEY = "NewComplianceInfoController:" ;

    @GetMapping(value = "recalculateScore")
    @Log(title = "recalculateScore", type = 2)
    @ResponseBody
    public String recalculateScore() {
        UserUtils.getLoginStaffCompanyId();
        // Passes null rather than the caller's company id, so the scope of the refresh is decided
        // entirely by the score refresh service.
        scoreRefreshService.newComplianceDayScoreChangeRecord(null);
        return "success";
    }

    @GetMapping(value = "syncExitItem")
    @Log(title = "同步退出项", type = 2)
    @ResponseBody
    public String syncExitItem() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Only the logged-in company is synced, wrapped as a one-element list because the service
        // takes a list of company ids.
        exitItemService.syncExitItem(Collections.singletonList(cid));
        return "success";
    }


    // 初始化合规数据
    @RequestMapping(value = "initcompliance")
    @ResponseBody
    @Log(title = "初始化合规数据", type = 2)
    public NewComplianceCompanyInfo initcompliance() {
        // 登录人的企业id
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Creation is delegated with both the company id and the acting staff id, and the returned
        // record becomes the response body.
        return infoService.addCompliance(cid, loginStaffId);
    }

    @RequestMapping(value = "submitcompliance",method = RequestMethod.POST)
    @ResponseBody
    @Log(title = "提交合规数据", type = 2)
    public ResponseData<NewComplianceCompanyInfo> submitcompliance(Long complianceId) {
        // 登录人的企业id
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // 查询企业是否存在未化解的风险
        List<ReformItemBasicView> basicViews = reformService.getReformItemBasicCountView(new ReformSearchVo().setCid(cid));
        if (CollectionUtils.isNotEmpty(basicViews)) {
            return ResponseData.fail("贵公司存在未化解的风险，需先完成 风险化解>，方可进行下一步");
        }
        // complianceId comes straight from the request parameter, while the company id sent with
        // it comes from the login.
        NewComplianceCompanyInfo newComplianceCompanyInfo = infoService.submitCompliance(cid, complianceId, loginStaffId);
        return ResponseData.success(newComplianceCompanyInfo);
    }


    /**
     * 保存提交的承诺内容数据
     */
    @RequestMapping(value = "savepromisedata")
    @ResponseBody
    @Log(title = "保存企业承诺内容数据", type = 2)
    public ResponseData<Boolean> savePromiseData(@RequestBody NewSaveItemDataParam param) {
        ResponseData<Boolean> data = new ResponseData<>();
        try {
            // A false result from the service is returned as is, in the default state. Only a
            // thrown exception switches the state to fail; then the result is empty and nothing is
            // logged.
            Boolean flag = infoService.savePromiseData(param.getItemdata());
            data.setResult(flag);
            return data;
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            return data;
        }
    }


    /**
     * 更新首次进入承诺内容状态
     */
    @RequestMapping(value = "updatepagestate")
    @ResponseBody
    @Log(title = "更新首次进入承诺内容状态", type = 2)
    public ResponseData<String> updatepagestate(Long complianceId) {
        ResponseData<String> data = new ResponseData<>();
        try {
            // A fresh entity that carries only the id and the cleared first-visit flag is sent to
            // update, together with the acting staff id.
            NewComplianceCompanyInfo info = new NewComplianceCompanyInfo();
            info.setId(complianceId);
            info.setFirstTimeInPromisepage(false);
            infoService.update(info, UserUtils.getLoginStaffId());
            data.setResult("更新成功");
            return data;
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            return data;
        }
    }


    /**
     *  根据合规编号和小标加载单个小项页面需要的数据
     * @param complianceId 合规编号
     * @param code 小标
     */
    @RequestMapping("getItemInfo")
    @ResponseBody
    public NewComplianceItemInfoVo getItemInfo(Long complianceId, String code) {
        // The trailing null and false are fixed here for every caller of this endpoint.
        return infoService.getItemVo(complianceId, code, null, false);
    }

    @RequestMapping("getItemCollectInfo")
    @ResponseBody
    public NewComplianceCollectInfo getItemCollectInfo(Long complianceId) {
        return infoService.getItemCollectInfo(complianceId);
    }

    /**
     * 获取退出项信息
     */
    @RequestMapping("/getExitItemInfo")
    @ResponseBody
    public List<NewComplianceCompanyExitItemListVo> getExitItemInfo(Long complianceId) {
        // 获取当前合规的退出项信息
        List<NewComplianceCompanyExitItemVo> list = exitItemService.getItemByComplianceIdAndType(complianceId, null);
        // 申诉信息
        List<NewComplianceCompanyObjectionApply> applyList = objectionApplyService.listObjectionApply(complianceId, Arrays.asList(10001L, 10002L, 10003L, 10004L), 2, Arrays.asList(1));
        // Collectors.toMap has no merge function here, so two appeals returned for the same item
        // code id make it throw IllegalStateException.
        Map<Long, NewComplianceCompanyObjectionApply> applyMap = applyList.stream().collect(Collectors.toMap(NewComplianceCompanyObjectionApply::getItemcodeId, Function.identity()));
        // Maps exit types 1 to 4 to item code ids 10001 to 10004, the same ids used to fetch the
        // appeals above. createItemListVo finds each type's appeal through it, and
        // handleMissingTypes treats its keys as the full set of types that may be added.
        Map<Integer, Long> keyMapping = new HashMap<>();
        keyMapping.put(1, 10001L);
        keyMapping.put(2, 10002L);
        keyMapping.put(3, 10003L);
        keyMapping.put(4, 10004L);
        //罚款/职业病项数量
        List<NewComplianceCompanyExitItem> exitItem = exitItemService.queryHasExititems(complianceId);
        // Groups the records by type so that FINE and REFERENCE_DATA records can be pulled out; a
        // type with no records falls back to an empty list.
        Map<Integer, List<NewComplianceCompanyExitItem>> hasExititemsMap = exitItem.stream().collect(Collectors.groupingBy(NewComplianceCompanyExitItem::getType));
        List<NewComplianceCompanyExitItem> fine = hasExititemsMap.getOrDefault(NewComplianceExitTypeEnum.FINE.getKey(), Collections.emptyList());
        // REFERENCE_DATA records are only counted; the count decides the occupational disease
        // flags and which missing types get added.
        List<NewComplianceCompanyExitItem> reference = hasExititemsMap.getOrDefault(NewComplianceExitTypeEnum.REFERENCE_DATA.getKey(), Collections.emptyList());

        //获取文件
        if (null != list && !list.isEmpty()) {
            list.forEach(vo -> {
                vo.setProveFiles(sysFileProvideService.getListByIds(vo.getProveFile()));
            });
        }
        // Only types that have at least one exit item get an entry here; absent types are handled
        // later by handleMissingTypes.
        Map<Integer, List<NewComplianceCompanyExitItemVo>> map = list.stream().collect(Collectors.groupingBy(NewComplianceCompanyExitItemVo::getType));
        List<NewComplianceCompanyExitItemListVo> rsd = new ArrayList<>();
        // 构建已有数据的列表项
        rsd.addAll(map.entrySet().stream()
                .map(entry -> createItemListVo(entry.getKey(), entry.getValue(), applyMap, keyMapping, fine, reference))
                .collect(Collectors.toList()));

        // 处理缺失的类型
        handleMissingTypes(rsd, map, keyMapping, reference);
        return rsd;
    }

    @RequestMapping("loadRefData")
    @ResponseBody
    public Map<String, ?> loadRefData(HttpServletRequest request,Long complianceId, String itemCode) {
        UserUtils.getLoginStaffCompanyId();
        // Each request parameter is reduced to its first value, or to null when it has no value.
        Map<String, Object> parameterMap = request.getParameterMap().entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> {
                            String[] paramValues = entry.getValue();
                            return paramValues.length > 0 ? paramValues[0] : null; // 取第一个值
                        }
                ));
        // Reference loading is forced with flag 1 here, unlike loadItemData, which passes the
        // caller's flag through.
        return loadData(parameterMap, itemCode, complianceId, 1);
    }

    @RequestMapping("loadItemData")
    @ResponseBody
    public Map<String, ?> loadItemData(String itemCode, Long complianceId,Integer loadRefFlag) {
        // No request parameters are passed on this path.
        return loadData(null, itemCode, complianceId,loadRefFlag);
    }
    private Map<String, ?> loadData(Map<String, Object> parameterMap,String itemCode, Long complianceId,Integer loadRefFlag) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Rows are loaded for the logged-in company, not for a company named in the request.
        List<NewComplianceCompanyItemdata> complianceCompanyItemdata = scoreRefreshService.loadItemData(cid, complianceId, itemCode,loadRefFlag);
        if (CollectionUtils.isNotEmpty(complianceCompanyItemdata)) {
            // Builds a field name to value map. A null result becomes an empty string, and on
            // duplicate field names the first row wins. Example: rows (a, null), (b, "3"), (b,
            // "4") give {a="", b="3"}.
            Map<String, Object> dataMap = complianceCompanyItemdata.stream()
                    .collect(Collectors.toMap(
                            NewComplianceCompanyItemdata::getFieldName,
                            v -> v.getResultData() == null ? "" : v.getResultData(),
                            (v1, v2) -> v1));
            return dataMap;
        } else {
            // An empty or null result yields an immutable empty map.
            return Collections.emptyMap();
        }
    }

    /**
     * 刷新企业合规数据与分数
     * @param cid 企业id，为空时取当前登录企业
     */
    @RequestMapping("syncRefresh")
    @Log(title = "刷新企业合规数据与分数", type = 2)
    @ResponseBody
    public String syncRefresh(HttpServletRequest request, Long cid, String itemCode) {
        // A company id in the request takes precedence; the login company is used only when it is
        // absent.
        if (cid == null) {
            cid = UserUtils.getLoginStaffCompanyId();
        }
        Map<String, Object> parameterMap = request.getParameterMap().entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> {
                            String[] paramValues = entry.getValue();
                            return paramValues.length > 0 ? paramValues[0] : null; // 取第一个值
                        }
                ));
        log.info("进入syncRefresh方法.........");
        // A blank or null item code becomes an empty array rather than an array holding one blank
        // code.
        if (StringUtils.isNotBlank(itemCode)) {
            scoreRefreshService.syncRefresh(cid, parameterMap, new String[]{itemCode});
        } else {
            scoreRefreshService.syncRefresh(cid, parameterMap, new String[0]);
        }
        return "完成";
    }

    /**
     * 校验第一阶段的承诺数据
     * 校验通过-> 流转至第二阶段 : step = 2，否则返回校验结果
     * @param promiseData 承诺内容数据
     * @return 校验结果
     */
    @RequestMapping("validaFristStepData")
    @ResponseBody
    public ResponseData<List<NewComplianceValidModel>> validaFristStepData(@RequestBody NewSaveItemDataParam promiseData) {
        // The raw type lets the same object carry either the string message or the list of
        // validation models.
        ResponseData r = new ResponseData();
        // Empty or null item data is rejected before any other work, which also guarantees that
        // get(0) below has an element.
        if (CollectionUtils.isEmpty(promiseData.getItemdata())) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("承诺数据不能为空");
            return r;
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The compliance id is taken from the first item alone; the ids on the other items are not
        // checked here.
        Long complianceId = promiseData.getItemdata().get(0).getComplianceId();
        //特殊校验的
        List<NewComplianceValidModel> firstValidModelList = this.validateItemData(promiseData.getItemdata(), cid, complianceId);
        if(CollectionUtils.isNotEmpty(firstValidModelList)){
            r.setResult(firstValidModelList);
            return r;
        }
        //保存数据
        infoService.savePromiseData(promiseData.getItemdata());
        //校验
        String [] itemCodes = new String []{"06", "10", "09", "11", "12", "13"};
        // An empty or null result from the service means the first stage passed.
        List<NewComplianceValidModel> validModels = scoreRefreshService.validaFristStepData(cid,itemCodes);
        if (CollectionUtils.isEmpty(validModels)) {
            // 校验通过后更新主表的Step为2
            NewComplianceCompanyInfo info = infoService.getById(complianceId);
            // The step moves to 2 only when the record exists and belongs to the logged-in
            // company. Otherwise the empty result is still returned and nothing changes.
            if (info != null && Objects.equals(info.getCid(), cid)) {
                info.setStep((byte) 2);
                info.setFirstTimeInPromisepage(false);
                infoService.updateByPrimaryKey(info,UserUtils.getLoginStaffId());
            }
        }
        // Failures are reported only through the result list; the response state stays at its
        // default either way.
        r.setResult(validModels);
        return r;
    }

    /**
     * 职业健康信息和基础信息中的信息校验
     * @param allValidItemDataList 所有数据项 的
     * @param cid 企业id
     * @return 校验不通过的字段，数据为空时返回null
     */
    public List<NewFieldValidResultModel> validStaffInfo(List<NewComplianceCompanyItemdata> allValidItemDataList, Long cid) {
        // Returns null rather than an empty list for empty input; validateItemData handles both
        // cases through isNotEmpty.
        if (CollectionUtils.isEmpty(allValidItemDataList)) {
            return null;
        }
        List<NewFieldValidResultModel> fields = new ArrayList<>();
        //本企业接害工人数量 外来接害工人数量
        // 从人员信息中获取数量
        Integer localWorkNum = 0;
        Integer outWorkNum = 0;
        // Only the first returned row is read; when the service returns nothing, both counts stay
        // 0.
        List<StaffInfo> staffInfoList = staffInfoService.getStaffInfoWorkNum(Collections.singletonList(cid), null);
        if (CollectionUtils.isNotEmpty(staffInfoList) && staffInfoList.get(0) != null) {
            localWorkNum = staffInfoList.get(0).getLocalWorkNum();
            outWorkNum = staffInfoList.get(0).getOutWorkNum();
        }
        // 转为字符串，便于与填写的数量比较
        String localNum = String.valueOf(localWorkNum);
        String outNum = String.valueOf(outWorkNum);
        String hasOccupationalTransfer = getItemDataResult(allValidItemDataList, 11201L, "hasOccupationalTransfer");
        String isExistOutWork = getItemDataResult(allValidItemDataList, 11202L, "isExistOutWork");
        String implementation = getItemDataResult(allValidItemDataList, 11202L, "implementation");
        String localNumCommit = getItemDataResult(allValidItemDataList, 11303L, "localNumCommit");
        String outNumCommit = getItemDataResult(allValidItemDataList, 11303L, "outNumCommit");
        // An empty local count is always reported; a filled one must equal the system count.
        if (StringUtils.isBlank(localNumCommit)) {
            fields.add(new NewFieldValidResultModel().setFiledName("localNumCommit").setReason("本企业接害人员未填写"));
        } else if (!localNumCommit.equals(localNum)) {
            fields.add(new NewFieldValidResultModel().setFiledName("localNumCommit").setReason("当前填写的接害人数与系统中本企业接害人员列表中数据不一致，若确认填写的接害人员数量准确，请点击【信息编辑】维护系统中本企业接害人员信息"));
        }
        // An empty foreign count is accepted only when the system count is 0.
        if (StringUtils.isBlank(outNumCommit)) {
            if (!outNum.equals("0")) {
                fields.add(new NewFieldValidResultModel().setFiledName("outNumCommit").setReason("外来接害人员未填写"));

            }
        } else if (!outNumCommit.equals(outNum)) {
            fields.add(new NewFieldValidResultModel().setFiledName("outNumCommit").setReason("当前填写的接害人数与系统中接害人员列表中数据不一致，若确认填写的外来接害人员数量准确，请点击【信息编辑】维护系统中外来接害人员信息"));

        }
        // The yes/no answer must agree with the system count: "1" is rejected when the count is 0,
        // and "0" is rejected when it is not. Any other value, including null, passes this check.
        if (Objects.equals(outNum, "0")) {
            //是否存在外来接害人员 当外来接害工人个数为0时
            if (Objects.equals(isExistOutWork, "1")) {
                fields.add(new NewFieldValidResultModel().setFiledName("isExistOutWork").setReason("当前外来接害人数为“0”，请确认是否存在外来接害人员"));
            }
        } else {
            // 是否存在外来接害人员 当外来接害工人下拉为个数不为0时
            if (Objects.equals(isExistOutWork, "0")) {
                fields.add(new NewFieldValidResultModel().setFiledName("isExistOutWork").setReason("当前外来接害人数不为“0”，请确认是否存在外来接害人员"));
            }
        }
        /**
         * 1、不存在外来接害人员时：此时外来接害工人下拉只能为个数是0
         * 1.1当外来接害工人下拉个数是0时：职业病危害作业转移判断只能为不存在:所有标签都可以不选
         * 1.2当外来接害工人下拉个数是0时：按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等
         * 义务只能为合理缺项：所有标签都可以不选
         * 2、当存在外来接害人员时：此时外来接害工人下拉个数不为0
         * 2.1当外来接害工人下拉个数不为0时：职业病危害作业转移判断不可为不存在：所有第三项标签都任意选
         * 2.2当外来接害工人下拉个数不为0时：按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等
         * 义务不可为合理缺项：所有第三项标签都任意选
         */
        if (Objects.equals(isExistOutWork, "1")) {
            //不满足条件(、存在外来接害人员时职业病危害作业转移判断存在第三项标签)
            if (Objects.equals(hasOccupationalTransfer, "2")) {
                fields.add(new NewFieldValidResultModel().setFiledName("hasOccupationalTransfer").setReason("存在外来接害人员,【是否存在违规职业病危害作业转移的行为】不可为合理缺项"));
            }
            if (Objects.equals(implementation, "2")) {
                fields.add(new NewFieldValidResultModel().setFiledName("implementation").setReason("存在外来接害人员,【是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务】不可为合理缺项"));

            }
        } else {
            // With "0", each follow-up field must be "2". When isExistOutWork is neither "0" nor
            // "1", for example null, these follow-up checks are skipped entirely.
            if (Objects.equals(isExistOutWork, "0")) {
                //不满足条件(、不存在外来接害人员时职业病危害作业转移判断存在第三项标签)
                if (!Objects.equals(hasOccupationalTransfer, "2")) {
                    fields.add(new NewFieldValidResultModel().setFiledName("hasOccupationalTransfer").setReason("不存在外来接害人员,【是否存在违规职业病危害作业转移的行为】只能为合理缺项"));
                }
                if (!Objects.equals(implementation, "2")) {
                    fields.add(new NewFieldValidResultModel().setFiledName("implementation").setReason("不存在外来接害人员,【是否按照规定落实劳务派遣人员职业健康检查、职业健康培训、职业病危害个人防护等等义务】只能为合理缺项"));
                }
            }
        }
        // An empty list here means every staff check passed.
        return fields;
    }

    /**
     * 校验第一阶段提交数据中的人数关系
     * @param itemdata 第一阶段提交的数据
     * @param cid 企业id
     * @param complianceId 合规编号
     * @return 校验不通过的项
     */
    public List<NewComplianceValidModel> validateItemData(List<NewComplianceCompanyItemdata> itemdata, Long cid, Long complianceId) {
        List<NewComplianceValidModel> validModels = new ArrayList<>();
        /**
         * 一、职业卫生管理机构 和 人员
         */
        List<NewFieldValidResultModel> resultModels = validStaffInfo(itemdata, cid);
        if (CollectionUtils.isNotEmpty(resultModels)) {
            NewComplianceValidModel cm12 = new NewComplianceValidModel();
            cm12.setCode("12");
            cm12.setFields(resultModels);
            validModels.add(cm12);
        }
        /**
         * 二、职业病防护设施清单
         *   职业病检测与评价
         */
        List<NewComplianceCompanyItemdata> itemdataList06 = scoreRefreshService.loadItemData(cid, complianceId, "06", 1);
        NewComplianceValidModel cm06 = new NewComplianceValidModel();
        cm06.setCode("06");

        List<NewFieldValidResultModel> fields06 = new ArrayList<>();
        // 日常检查情况
        // 未安排复查人数不能大于累计复查人数
        String fcTotalNum = getItemDataResult(itemdata, 10603L, "fcTotalNum");
        String fcNotDispositionNum = getItemDataResult(itemdata, 10603L, "fcNotDispositionNum");
        if (!StringUtils.isEmpty(fcTotalNum) && !StringUtils.isEmpty(fcNotDispositionNum)) {
            // A non-integer in either field is reported on both fields instead of failing the
            // request. Example: total "4" with "5" not arranged flags both fields, while "4" and
            // "4" pass.
            try {
                if (Integer.parseInt(fcNotDispositionNum) > Integer.parseInt(fcTotalNum)) {
                    fields06.add(new NewFieldValidResultModel().setFiledName("fcTotalNum").setReason("未安排复查人数不能大于累计需复查人数"));
                    fields06.add(new NewFieldValidResultModel().setFiledName("fcNotDispositionNum").setReason("未安排复查人数不能大于累计需复查人数"));

                }
            } catch (NumberFormatException e) {
                fields06.add(new NewFieldValidResultModel().setFiledName("fcTotalNum").setReason("人数必须填写整数"));
                fields06.add(new NewFieldValidResultModel().setFiledName("fcNotDispositionNum").setReason("人数必须填写整数"));
            }
        }

        // 疑似职业病患者
        // 未上报疑似职业病患者+已上报疑似职业病患者=累计发现疑似职业病患者，三个数均有值时校验
        String ljYszybTotalNum = getItemDataResult(itemdataList06, 10604L, "ljYszybTotalNum"); //从已加载的06项数据取
        String ljYszybNotDispositionNum = getItemDataResult(itemdata, 10604L, "ljYszybNotDispositionNum");
        String ljYszybDispositionNum = getItemDataResult(itemdata, 10604L, "ljYszybDispositionNum");
        // Runs only when all three values are present. Example: a total of 5 with 2 unreported and
        // 3 reported passes; 2 and 2 flags both part fields but not the total.
        if (!StringUtils.isEmpty(ljYszybTotalNum) && !StringUtils.isEmpty(ljYszybNotDispositionNum) && !StringUtils.isEmpty(ljYszybDispositionNum)) {
            if (Integer.parseInt(ljYszybNotDispositionNum) + Integer.parseInt(ljYszybDispositionNum) != Integer.parseInt(ljYszybTotalNum)) {
                fields06.add(new NewFieldValidResultModel().setFiledName("ljYszybNotDispositionNum").setReason("未上报疑似职业病患者和已上报疑似职业病患者之和必须等于累计发现疑似职业病患者"));
                fields06.add(new NewFieldValidResultModel().setFiledName("ljYszybDispositionNum").setReason("未上报疑似职业病患者和已上报疑似职业病患者之和必须等于累计发现疑似职业病患者"));
            }
        }

        //职业病患者
        // 未上报职业病患者不能大于累计发现职业病患者
        String ljZybTotalNum = getItemDataResult(itemdata, 10605L, "ljZybTotalNum");
        String ljZybNotDispositionNum = getItemDataResult(itemdata, 10605L, "ljZybNotDispositionNum");
        if (!StringUtils.isEmpty(ljZybTotalNum) && !StringUtils.isEmpty(ljZybNotDispositionNum)) {
            // Example: a total of 3 with 4 unreported flags both fields; 3 with 3 passes.
            if (Integer.parseInt(ljZybNotDispositionNum) > Integer.parseInt(ljZybTotalNum)) {
                fields06.add(new NewFieldValidResultModel().setFiledName("ljZybTotalNum").setReason("未上报职业病患者不能大于累计发现职业病患者"));
                fields06.add(new NewFieldValidResultModel().setFiledName("ljZybNotDispositionNum").setReason("未上报职业病患者不能大于累计发现职业病患者"));
            }
        }
        // Code 06 is added only when at least one of its checks failed.
        if (CollectionUtils.isNotEmpty(fields06)) {
            cm06.setFields(fields06);
            validModels.add(cm06);
        }
        /**
         * 三、职业病防护设施清单
         *   职业病危害严重的岗位或作业 第4小项
         */
        NewComplianceValidModel cm11 = new NewComplianceValidModel();
        cm11.setCode("11");
        List<NewFieldValidResultModel> fields11 = new ArrayList<>();
        // As with 06, the code 11 worker totals come from stored data, while their monitored and
        // unmonitored splits come from the submission.
        List<NewComplianceCompanyItemdata> itemdataList11 = scoreRefreshService.loadItemData(cid, complianceId, "11", 1);
        // 本企业放射工作人员职业健康管理
        String localFSWorkNum = getItemDataResult(itemdataList11, 11104L, "localFSWorkNum"); //从已加载的11项数据取
        String localUnWorkNum = getItemDataResult(itemdata, 11104L, "localUnWorkNum");
        String localCompleteWorkNum = getItemDataResult(itemdata, 11104L, "localCompleteWorkNum");
        if (!StringUtils.isEmpty(localFSWorkNum) && !StringUtils.isEmpty(localUnWorkNum) && !StringUtils.isEmpty(localCompleteWorkNum)) {
            // Example: 6 radiation workers with 2 unmonitored and 4 monitored passes; 2 and 3
            // flags both split fields.
            if (Integer.parseInt(localFSWorkNum) != Integer.parseInt(localUnWorkNum) + Integer.parseInt(localCompleteWorkNum)) {
                fields11.add(new NewFieldValidResultModel().setFiledName("localUnWorkNum").setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于本企业放射工作人员人数"));
                fields11.add(new NewFieldValidResultModel().setFiledName("localCompleteWorkNum").setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于本企业放射工作人员人数"));
            }
        }
        // 劳务派遣或外发生产放射工作人员职业健康管理
        String outFSWorkNum = getItemDataResult(itemdataList11, 11104L, "outFSWorkNum");
        String outUnWorkNum = getItemDataResult(itemdata, 11104L, "outUnWorkNum");
        String outCompleteWorkNum = getItemDataResult(itemdata, 11104L, "outCompleteWorkNum");
        if (!StringUtils.isEmpty(outFSWorkNum) && !StringUtils.isEmpty(outUnWorkNum) && !StringUtils.isEmpty(outCompleteWorkNum)) {
            // The same rule for dispatched or outsourced workers, checked independently of the
            // local group.
            if (Integer.parseInt(outFSWorkNum) != Integer.parseInt(outUnWorkNum) + Integer.parseInt(outCompleteWorkNum)) {
                fields11.add(new NewFieldValidResultModel().setFiledName("outUnWorkNum").setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于劳务派遣放射工作人员人数"));
                fields11.add(new NewFieldValidResultModel().setFiledName("outCompleteWorkNum").setReason("未开展个人剂量监测人数和已开展个人剂量监测人数之和必须等于劳务派遣放射工作人员人数"));
            }
        }
        if (CollectionUtils.isNotEmpty(fields11)) {
            cm11.setFields(fields11);
            validModels.add(cm11);
        }

        /**
         * 四、职业卫生档案和劳动者健康监护档案
         *   辐射劳动者个人剂量监测和健康管理档案 第3小项
         */
        NewComplianceValidModel cm13 = new NewComplianceValidModel();
        cm13.setCode("13");
        List<NewFieldValidResultModel> fields13 = new ArrayList<>();
        // Stored 13 data supplies the exposed worker count; the informed and uninformed counts
        // come from the submission.
        List<NewComplianceCompanyItemdata> itemdataList13 =  scoreRefreshService.loadItemData(cid, complianceId, "13", 1);
        //接受辐射人员告知信息
        String exposedLaborCount = getItemDataResult(itemdataList13, 11303L, "exposedLaborCount");//从已加载的13项数据取
        String uninformedCount = getItemDataResult(itemdata, 11303L, "uninformedCount");
        String informedCount = getItemDataResult(itemdata, 11303L, "informedCount");
        if (!StringUtils.isEmpty(exposedLaborCount) && !StringUtils.isEmpty(uninformedCount) && !StringUtils.isEmpty(informedCount)) {
            // Example: 10 exposed workers with 3 uninformed and 7 informed passes; 3 and 6 flags
            // both fields.
            if (Integer.parseInt(exposedLaborCount) != Integer.parseInt(uninformedCount) + Integer.parseInt(informedCount)) {
                fields13.add(new NewFieldValidResultModel().setFiledName("uninformedCount").setReason("未告知人数和已告知人数之和必须等于接害劳动者人数"));
                fields13.add(new NewFieldValidResultModel().setFiledName("informedCount").setReason("未告知人数和已告知人数之和必须等于接害劳动者人数"));
            }
        }
        if (CollectionUtils.isNotEmpty(fields13)) {
            cm13.setFields(fields13);
            validModels.add(cm13);
        }

        // Only codes with failures appear, always in the order 12, 06, 11, 13.
        return validModels;
    }

    public String getItemDataResult(List<NewComplianceCompanyItemdata> itemdata, Long itemCodeId, String fieldName) {
        // Empty or null input gives null, the same result as a field that is not found.
        if (CollectionUtils.isEmpty(itemdata)) {
            return null;
        }
        List<String> collect = itemdata.stream()
                .filter(f -> {
                    // A null item code id matches on field name alone, across items of every code.
                    if (itemCodeId == null)
                        return Objects.equals(f.getFieldName(), fieldName);
                    else
                        return Objects.equals(f.getItemcodeId(), itemCodeId) && Objects.equals(f.getFieldName(), fieldName);
                }).map(NewComplianceCompanyItemdata::getResultData).collect(Collectors.toList());
        // The first match in list order wins, and its value may itself be null.
        if (CollectionUtils.isNotEmpty(collect)) {
            return collect.get(0);
        }
        return null;
    }

    /**
     * 获取未加入负责人列表的人员证书分页数据
     *
     * @param pageParam pageParam
     * @return 表格数据
     */
    @GetMapping("/unselectedCertData")
    @ResponseBody
    public JqGridData<CertificateStaffDetail> getUnselectedCertData(JqGridParam pageParam, CertificateStaffDetail certParam) {
        if (certParam == null) {
            certParam = new CertificateStaffDetail();
        }
        // The company filter is always overwritten with the login company, so a cid sent by the
        // client has no effect.
        certParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CertificateStaffDetail> certPage = personCertificateService.getUnselectedCertPage(pageParam, certParam);
        // Wraps the page together with the request's paging parameters for the grid.
        return new JqGridData<>(certPage, pageParam);
    }

    /**
     * 获取已加入负责人列表的人员证书分页数据
     *
     * @param pageParam pageParam
     * @return 表格数据
     */
    @GetMapping("/selectedCertData")
    @ResponseBody
    public JqGridData<NewCompliantChargePersonCertificateVo> getSelectedCertData(JqGridParam pageParam
            , NewCompliantChargePersonCertificateParam certParam) {
        if (certParam == null) {
            certParam = new NewCompliantChargePersonCertificateParam();
        }
        // As with the unselected list, the company filter always comes from the login.
        certParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<NewCompliantChargePersonCertificateVo> personCertificate = personCertificateService.getSelectedCertPage(pageParam, certParam);
        return new JqGridData<>(personCertificate, pageParam);
    }

    @GetMapping(value = "/selectOrDeselect")
    @ResponseBody
    public void selectOrDeselect(Long certificateId) {
        // Delegates with the login company and the certificate id; the void return with
        // @ResponseBody sends an empty body.
        personCertificateService.selectOrDeselect(UserUtils.getLoginStaffCompanyId(), certificateId);
    }

    @GetMapping(value = "/getStaffBasicInfo")
    @ResponseBody
    public List<NewComplianceCompanyItemdata> getStaffBasicInfo(Long complianceId, String supply) {
        Map<String, Object> map = new HashMap<>();
        // Only the compliance id goes into the parameter map; it is handed to the service along
        // with the login company and the content key "staffBasicInfo".
        map.put("complianceId", complianceId);

        return infoService.getCommitmentContent(UserUtils.getLoginStaffCompanyId(), "staffBasicInfo", map);
    }

    @GetMapping(value = "/getHealthManagementInfo")
    @ResponseBody
    public List<NewComplianceCompanyItemdata> getHealthManagementInfo(Long complianceId, String supply) {
        Map<String, Object> map = new HashMap<>();
        map.put("complianceId", complianceId);
        return infoService.getCommitmentContent(UserUtils.getLoginStaffCompanyId(), "healthManagementInfo", map);
    }

    @GetMapping(value = "/getInstitutionInfo")
    @ResponseBody
    public List<NewComplianceCompanyItemdata> getInstitutionInfo(Long complianceId, String supply) {
        Map<String, Object> map = new HashMap<>();
        map.put("complianceId", complianceId);
        return infoService.getCommitmentContent(UserUtils.getLoginStaffCompanyId(), "institutionInfo", map);
    }

    /**
     * 企业申述
     *
     * @param moudel 申述内容
     * @return 处理结果
     */
    @Log(title = "企业申述", type = 20)
    @PostMapping(value = "/sendAppeal")
    @ResponseBody
    public ResponseData<String> sendAppeal(@Validated @RequestBody NewComplianceCompanyObjectionApply moudel) {
        // Both ids are required before any lookup is made.
        if (moudel.getComplianceId() == null || moudel.getItemcodeId() == null) {
            return ResponseData.fail("请求不合法，缺少必要参数");
        }

        // The company is always taken from the login, overriding any value in the body.
        moudel.setCid(UserUtils.getLoginStaffCompanyId());
        // Any unprocessed appeal for the same company and item code blocks a new one, whatever its
        // compliance id.
        List<NewComplianceCompanyObjectionApply> unprocessedList = objectionApplyService.getUnprocessedByCidAndItemcodeId(moudel.getCid(), moudel.getItemcodeId(), 2);
        if (unprocessedList != null && !unprocessedList.isEmpty()) {
            return ResponseData.fail("该小项存在未解决的企业申述");
        }
        // 检验 ‘竣工/投产时间’，只有全面检测过了才能申诉
        if (moudel.getItemcodeId().compareTo(10701L) == 0) {
            if (moudel.getProductionTime() != null) {
                ResponseData responseData = this.verifyProductionTime(moudel);
                if (Objects.equals(ResponseStateEnum.fail, responseData.getState())) {
                    return responseData;
                }
            }
        }
        // The acting id is the current user's id, not the staff id used by other handlers in this
        // controller.
        Long userId = UserUtils.getCurrentUser().getId();
        objectionApplyService.sendAppeal(moudel, userId);
        return ResponseData.success();
    }

    /**
     * 申述撤回
     *
     * @param appealId 申述id
     * @return 处理结果
     */
    @Log(title = "企业撤销申诉", type = 20)
    @GetMapping(value = "/withdrawAppeal")
    @ResponseBody
    public ResponseData<String> withdrawAppeal(Long appealId) {
        NewComplianceCompanyObjectionApply apply = objectionApplyService.getById(appealId);
        // The appeal must exist and belong to the logged-in company; a foreign appeal gets the
        // same message as a missing id.
        if (appealId == null || apply == null || !Objects.equals(apply.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("请求不合法，缺少必要参数");
        }
        // An appeal with status 2 is rejected with the message that it has already ended.
        if (apply.getStatus() == 2) {
            return ResponseData.fail("该申述已终止");
        }
        Long userId = UserUtils.getCurrentUser().getId();
        objectionApplyService.withdrawAppeal(apply, userId);
        return ResponseData.success();
    }

    /**
     * 校验申诉填写的‘竣工/投产时间’是否合法。
     * 有控制效果评价（checkType=4）时，不能晚于最近一次控评时间；
     * 否则不能晚于最早一次检测（checkType=2）时间；无检测数据时不能申诉。
     *
     * @param objectionApply 申诉内容
     * @return 校验结果
     */
    private ResponseData verifyProductionTime(NewComplianceCompanyObjectionApply objectionApply) {
        // Loads evaluations of check types 2 and 4 for the appellant's company, whose id
        // sendAppeal has already set from the login.
        List<RiskExposeEvaluate> riskList = riskExposeEvaluateService.getListByParam(new EvQueryParam().setCid(objectionApply.getCid()).setCheckTypeList(Arrays.asList(new Long[]{2L, 4L})).setIsIgnore(true), null);
        if (riskList != null && riskList.size() >= 1) {
            // 根据 checkType 分别找出最早和最晚的 checkDate
            Optional<LocalDateTime> latestTimeForCheckType4 = riskList.stream()
                    .filter(risk -> 4L == risk.getCheckType())
                    .map(RiskExposeEvaluate::getCheckDate)
                    .max(LocalDateTime::compareTo);

            Optional<LocalDateTime> earliestTimeForCheckType2 = riskList.stream()
                    .filter(risk -> 2L == risk.getCheckType())
                    .map(RiskExposeEvaluate::getCheckDate)
                    .min(LocalDateTime::compareTo);

            // 将 objectionApply 的 productionTime 转为 LocalDateTime
            LocalDateTime productionTime = objectionApply.getProductionTime()
                    .toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime();
            // 填写时间晚于最近一次控评时间 返回错误
            if (latestTimeForCheckType4.isPresent()) {
                // A type 4 evaluation takes precedence, so type 2 dates are then ignored. Because
                // isAfter is strict, a time equal to the latest type 4 date still passes.
                if (productionTime.isAfter(latestTimeForCheckType4.get())) {
                    return ResponseData.fail("'竣工/投产时间'不能晚于最近一次控评时间");
                }
            } else {
                // With no type 4 evaluation, the time must not be after the earliest type 2 date.
                if(productionTime.isAfter(earliestTimeForCheckType2.get())){
                    return ResponseData.fail("企业无'控制效果评价'信息，'竣工/投产时间'不能晚于系统中最早的检测时间");
                }
            }
        } else {
            // With no evaluations of either type, no appeal can be made.
            return ResponseData.fail("暂无检测数据，无法提交申诉，请按要求进行职业病危害因素检测工作");
        }
        return ResponseData.success();
    }

    @Log(title = "添加默认初始值", type = 2)
    @ResponseBody
    @GetMapping("addDefaultValue")
    public String addDefaultValue(Long complianceId, String type) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The lock name is the company id alone, so concurrent default-value requests for the same
        // company exclude each other.
        RLock lock = redissonClient.getLock(String.valueOf(cid));
        // tryLock does not wait: if another request holds the lock, the work is skipped and the
        // method still returns success.
        if (lock.tryLock()) {
            try {
                scoreRefreshService.addDefaultValue(complianceId, type);
            } catch (Exception e) {
                // Only the exception message is logged and nothing is rethrown, so the caller gets
                // success here too.
                logger.error("添加默认初始值出错（或超时）:{}", e.getMessage());
            } finally {
                // Reached only on the branch where tryLock succeeded, so this thread holds the
                // lock when it releases it.
                lock.unlock();
            }
        }
        return "成功";
    }

    /**
     * Builds one exit type entry: it filters the type's items, attaches any appeal, and sets
     * whether the type counts as having exit items.
     */
    private NewComplianceCompanyExitItemListVo createItemListVo(Integer key,
                                                                List<NewComplianceCompanyExitItemVo> itemList,
                                                                Map<Long, NewComplianceCompanyObjectionApply> applyMap,
                                                                Map<Integer, Long> keyMapping,
                                                                List<NewComplianceCompanyExitItem> fine,
                                                                List<NewComplianceCompanyExitItem> reference) {
        NewComplianceCompanyExitItemListVo itemListVo = new NewComplianceCompanyExitItemListVo();
        List<NewComplianceCompanyExitItemVo> list = Collections.emptyList();
        // A null or empty item list leaves the immutable empty list in place.
        if (null != itemList && CollectionUtils.isNotEmpty(itemList)) {
            int currentYear = Year.now().getValue();
            list = itemList.stream().filter(vo -> {
                // Only items with status 1 are kept.
                if(vo.getStatus() != 1){
                         return false;
                 }
                // A missing date counts as the current year, so undated items pass every year
                // window.
                int dateYear = Optional.ofNullable(vo.getDate())
                        .map(date -> date.toInstant().atZone(ZoneId.systemDefault()).getYear())
                        .orElse(currentYear);
                // Windows relative to the current year Y: FINE keeps items with level above 1
                // dated Y or later; OCCUPATIONAL_DISEASE_1_4 keeps Y-2 onward;
                // OCCUPATIONAL_DISEASE_5 keeps Y-5 onward; FALSIFICATION and all other types keep
                // every status 1 item. Example: a 1_4 item dated Y-3 is dropped.
                if (Objects.equals(key, NewComplianceExitTypeEnum.FINE.getKey())) {
                    return vo.getLevel() > 1 && dateYear >= currentYear;
                } else if (Objects.equals(key, NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_4.getKey())) {
                    return dateYear >= currentYear - 2;
                } else if (Objects.equals(key, NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey())) {
                    return dateYear >= currentYear - 5;
                } else if (Objects.equals(key, NewComplianceExitTypeEnum.FALSIFICATION.getKey())) {
                    return true;
                }
                return true;
            }).collect(Collectors.toList());
        }

        itemListVo.setType(key);
        itemListVo.setItemList(list);
        // keyMapping has no entry for types outside 1 to 4, so those types get a null appeal.
        itemListVo.setAppealObj(applyMap.getOrDefault(keyMapping.get(key), null));
        // 罚款项存在，或职业病数量满足对应类型的条件时，标记为存在退出项
        boolean hasExititems = (this.isFineType(key) && !fine.isEmpty())
                || (reference.size() > 0 && this.checkOccupationalDisease( reference.size(), key));
        itemListVo.setHasExititems(hasExititems);
        return itemListVo;
    }

    private void handleMissingTypes(List<NewComplianceCompanyExitItemListVo> rsd,
                                    Map<Integer, List<NewComplianceCompanyExitItemVo>> map,
                                    Map<Integer, Long> keyMapping, List<NewComplianceCompanyExitItem> reference) {
        // Only keyMapping keys are looped over, so a missing type outside 1 to 4 is never added.
        Set<Integer> existingKeys = map.keySet();
        Set<Integer> allKeys = keyMapping.keySet();

        for (Integer key : allKeys) {
            if (!existingKeys.contains(key) && this.shouldCreateForReference( reference.size(), key)) {
                // Missing types are built with no appeals and no fine records, so their flag
                // depends only on the reference count.
                rsd.add(createItemListVo(key, Collections.emptyList(), Collections.emptyMap(), keyMapping, Collections.emptyList(), reference));
            }
        }
    }
    /**
     * Decides whether a type with no exit items still gets an entry: OCCUPATIONAL_DISEASE_1_4 only
     * when there are fewer than 5 reference records, OCCUPATIONAL_DISEASE_5 always, and any other
     * type never. Example: with 6 records only the 5 entry is added, and createItemListVo flags
     * it.
     */
    private boolean shouldCreateForReference(int referenceSize, Integer key) {
        if (Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_4.getKey(), key)) {
            return referenceSize < 5;
        } else if (Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), key)) {
            return true;
        }
        return false;
    }

    private boolean isFineType(Integer key) {
        return Objects.equals(NewComplianceExitTypeEnum.FINE.getKey(), key);
    }

    /**
     * Splits the reference count at 5: below 5 flags OCCUPATIONAL_DISEASE_1_4, and 5 or more flags
     * OCCUPATIONAL_DISEASE_5; every other type gets false. Example: 4 records flag only 1_4.
     */
    private boolean checkOccupationalDisease(int referenceSize, Integer key) {
        if (Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_4.getKey(), key)) {
            return referenceSize < 5;
        } else if (Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), key)) {
            return referenceSize >= 5;
        }
        return false;
    }
    /**
     * 查找重点行业分类列表
     *
     * @param pageParam 分页参数
     * @param keyWord   查询关键字
     * @return 重点行业分类分页数据
     */
    @ResponseBody
    @GetMapping("/getComplianceIndustryList")
    public ResponseData<JqGridData<ImportantIndustryCategory>> getComplianceIndustryList(JqGridParam pageParam, String keyWord) {
        // keyWord is passed on as given, so null or blank handling is left to the category
        // service.
        PageInfo<ImportantIndustryCategory> importantIndustryCategoryPageInfo = categoryService.listCategoryPage(pageParam, keyWord);
        JqGridData<ImportantIndustryCategory> data = new JqGridData<>(importantIndustryCategoryPageInfo, pageParam);
        // Wraps the grid data in a success response, unlike the certificate grids, which return
        // JqGridData directly.
        return ResponseData.success(data);
    }
}
