/*
 * Spring MVC controller for risk-resolution (reform item) pages and JSON endpoints. Requests are
 * scoped to the logged-in staff's company: handlers read the company id from UserUtils, and most
 * either pass it into the query or check the loaded reform item with isOwnReform before returning
 * or editing it. Page handlers put a model and return a template name. Data handlers call remote
 * Dubbo services and wrap results in ResponseData or PageInfo. The batch maintenance endpoints
 * take company ids as a request string. Several of them hand the work to a new thread and reply at
 * once.
 */
package cn.belrilia.web.controller.work.reform;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.bx.entity.BxRiskReport;
import cn.belrilia.modules.health.bx.service.IBxRiskReportService;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordEditVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformTableListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds only injected service references and a Redis client, so handlers share no mutable state
 * with each other.
 */
@Controller
@RequestMapping(value = "${adminPath}/riskResolution")
public class RiskResolutionController extends ControllerSupport {

    /**
     * Pins the provider version to 1.0.0; the other Dubbo references use the default version.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    @DubboReference
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    @DubboReference
    private IReformItemSourceService reformItemSourceService;
    @DubboReference
    private IReformItemAcceptanceRecordService acceptanceRecordService;
    /**
     * Dubbo timeouts are in milliseconds, so file lookups here wait far longer than calls on the
     * other references.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService fileService;


    @DubboReference
    private ILiteArchiveService liteArchiveService;

    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;

    /**
     * With check = false, Dubbo does not fail at startup when no provider of this service is
     * available; a call can still fail later if none appears.
     */
    @DubboReference(check = false)
    private IBxRiskReportService bxRiskReportService;

    /**
     * Used only by getRiskListData, to cache the company-name lookup for health-check items.
     */
    @Autowired
    RedisClient redisClient;
    //风险处理流程-重点风险因素、非重点风险因素
    @RequiresPermissions("reformItem.view")
    @GetMapping(value = {"/keyList", "/abnormalList", "/otherList"})
    public String toIndex1(ModelMap m, RiskListSearch search) {
        // The same three lines appear in toIndex2 and toIndex3; a change to the state rule must be
        // repeated in all three handlers.
        Long cid = UserUtils.getLoginStaffCompanyId();
        //判断该企业是否一体化新企业
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
        // newCompanyState is 0 when dataSource is not 11. It is 1 when dataSource is 11 and isDec
        // is false or null, and 2 when dataSource is 11 and isDec is true. Example: dataSource 11
        // with isDec null gives 1. Objects.equals keeps null fields from throwing here.
        int newCompanyState = Objects.equals(company.getDataSource(), 11) ?
                (Objects.equals(company.getIsDec(), true) ? 2 : 1) : 0;
        // The template receives the state, the bound search parameters (echoed back for the page's
        // filters) and the company id.
        m.put("newCompanyState", newCompanyState);
        m.put("search", search);
        m.put("cid", cid);
        return "views/riskMitigationManagement/riskList";
    }

    //风险处理流程-2025新指南
    @RequiresPermissions("reformItem.view")
    @GetMapping(value = {"/key2List", "/other2List"})
    public String toIndex2(ModelMap m, RiskListSearch search) {
        // Same state computation as toIndex1; only the returned template differs.
        Long cid = UserUtils.getLoginStaffCompanyId();
        //判断该企业是否一体化新企业
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
        int newCompanyState = Objects.equals(company.getDataSource(), 11) ?
                (Objects.equals(company.getIsDec(), true) ? 2 : 1) : 0;
        m.put("newCompanyState", newCompanyState);
        m.put("search", search);
        m.put("cid", cid);
        return "views/riskMitigationManagement/pilot2025/riskList";
    }

    //风险处理流程-新企业指南
    @RequiresPermissions("reformItem.view")
    @GetMapping(value = {"/indexGuideNewCompany"})
    public String toIndex3(ModelMap m, RiskListSearch search) {
        // Same state computation as toIndex1; only the returned template differs.
        Long cid = UserUtils.getLoginStaffCompanyId();
        //判断该企业是否一体化新企业
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
        int newCompanyState = Objects.equals(company.getDataSource(), 11) ?
                (Objects.equals(company.getIsDec(), true) ? 2 : 1) : 0;
        m.put("newCompanyState", newCompanyState);
        m.put("search", search);
        m.put("cid", cid);
        return "views/riskMitigationManagement/newCompanyGuide/riskList";
    }

    @GetMapping("forwardIndex")
    public String forwardIndex(ModelMap m, String name) {

        // searchSource stays null for a blank or unrecognised name, and the redirect then carries
        // no query string.
        Integer searchSource = null;
        if (StringUtils.isNotBlank(name)) {
            // Example: name "jjz" sets 4 and redirects to abnormalList?searchSource=4; "jccbzg"
            // sets 21.
            switch (name) {
                case "jccb":
                    searchSource = 3; //问题清单-职业病防治检查
                    break;
                case "jjz":
                    searchSource = 4; //问题清单-HSE体系检查
                    break;
                case "yszyb":
                    searchSource = 5; //问题清单-员工职业病应识尽识
                    break;
                case "jccbzg":
                    searchSource = 21; // 安全检查-职业病防治
                    break;
            }
        }
        return "redirect:/riskResolution/abnormalList" + (searchSource == null ? "" : "?searchSource=" + searchSource);
    }


    @RequestMapping(value = "getRiskListData", method = RequestMethod.GET)
    @ResponseBody
    public PageInfo<RiskListItemDataVo> getRiskListData(JqGridParam param, RiskListSearch search,
                                                        Integer searchType) {
        // The session company id overwrites any cid bound from the request, so the page query
        // covers only the caller's company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        search.setCid(cid);
        PageInfo<RiskListItemDataVo> pageInfo = reformItemBasicService.getRiskListDataPage(param, search, true, searchType);
        if (CollectionUtils.isNotEmpty(pageInfo.getList())) {
            // 替换体检的单位名称
            List<String> cardIds = pageInfo.getList().stream()
                    .filter(item -> {
                        // Only items with generation source 4 or 5 and a non-blank health-check
                        // business id need their unit name replaced.
                        return item != null && Arrays.asList(4, 5).contains(item.getGenerationSource().intValue())
                                && StringUtils.isNotBlank(item.getTjBusinessId());
                    })
                    .map(RiskListItemDataVo::getTjBusinessId)
                    .sorted(Comparator.reverseOrder())
                    .toList();
            // No qualifying items means nothing to replace, so the page goes back as the service
            // built it.
            if (CollectionUtils.isEmpty(cardIds)) {
                return pageInfo;
            }
            // The key combines the id list's hashCode with the company id; the lambda fetches the
            // id-to-name map from the check-info service, and 3600L is passed as the cache
            // duration argument.
            Map<String, String> map = (Map<String, String>) redisClient.get("phcPhysicalCheckV3221Service",
                    "getCompanyNameDif:" + cardIds.hashCode() + ":" + cid , 3600L, () -> {
                return phcPhysicalStaffCheckInfoService.getCompanyNameDif(cardIds, cid);
            });
            // An empty or null map leaves every row's name as the service returned it.
            if (MapUtils.isEmpty(map)) {
                return pageInfo;
            }
            pageInfo.getList().forEach(item -> {
                if (item == null) {
                    return;
                }
                // Each source 4 or 5 row takes the mapped name; a row whose business id is absent
                // from the map gets a null name.
                if (Arrays.asList(4, 5).contains(item.getGenerationSource().intValue())) {
                    item.setOutpackName(map.get(item.getTjBusinessId()));
                }
            });
        }
        return pageInfo;
    }


    @GetMapping("/getReformItemBasicCountView")
    @ResponseBody
    public ResponseData<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo) {
        // Company id comes from the session, not the request.
        searchVo.setCid(UserUtils.getLoginStaffCompanyId());
        List<ReformItemBasicView> countViewList = reformItemBasicNewService.getReformItemBasicCountView(searchVo);
        // The service yields a list but only its first element is used. An empty result becomes a
        // zeroed view with hasRisks false, so the client always gets a populated object.
        if (CollectionUtils.isEmpty(countViewList)) {
            ReformItemBasicView basicView = new ReformItemBasicView();
            basicView.setCid(searchVo.getCid());
            basicView.setHasRisks(false);
            basicView.setKeyListCount(0);
            basicView.setAbnormalListCount(0);
            return new ResponseData<>(basicView);
        }
        return new ResponseData<>(countViewList.get(0));
    }

    /**
     * 风险详情
     *
     * @param m
     * @param search
     * @return
     */
    @GetMapping("/riskInfo")
    public String riskInfo(ModelMap m, RiskListSearch search) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("cid", cid);
        m.put("search", search);
        ReformItemBasic reform = reformItemBasicService.getById(search.getId());
        // A missing item or one owned by another company aborts the page with a runtime exception
        // rather than rendering.
        if (!isOwnReform(reform)) {
            throw new RuntimeException("参数id错误");
        }
        List<Byte> generationSourceValueList = reformItemBasicService.getGenerationSourceValue();
        // A generation source outside the service's known list is shown with the label "其他".
        if (!generationSourceValueList.contains(reform.getGenerationSource())) {
            reform.setGenerationSourceStr("其他");
        }
        m.put("reform", reform);
        // Source 18 items also show archive data: the archive map for the company is indexed by
        // the year of findTime, and a year with no entry puts null in the model.
        if (Objects.equals(reform.getGenerationSource().intValue(), 18)) {
            //查询档案问题
            int thisYear = DateUtils.getYear(reform.getFindTime());
            ZjArchiveCountView view = liteArchiveService.getArchiveData(cid).get(thisYear);
            m.put("archive", view);
        }
        return "views/riskMitigationManagement/riskInfo";
    }

    /**
     * 2025风险详情跳转页面/新企业指南风险详情跳转页面
     *
     * @param m
     * @param search
     * @return
     */
    @GetMapping({"/detailView", "/riskInfoGuideNewCompany"})
    public String detailView(ModelMap m, RiskListSearch search) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("cid", cid);
        m.put("search", search);

        // A fresh search carrying only the id and the session company id is used for the query, so
        // client-supplied filters cannot widen it to other companies.
        RiskListSearch search2 = new RiskListSearch();
        search2.setId(search.getId());
        search2.setCid(cid);
        List<RiskListItemDataVo> riskListData = reformItemBasicService.getRiskListData(search2, null);

        // When nothing matches, no reform or archive attribute is set and the page renders without
        // them.
        if (CollectionUtils.isNotEmpty(riskListData) && riskListData.get(0) != null) {
            RiskListItemDataVo reform = riskListData.get(0);
            m.put("reform", reform);
            if (Objects.equals(reform.getGenerationSource().intValue(), 18)) {
                //查询档案问题
                int thisYear = DateUtils.getYear(reform.getFindTime());
                ZjArchiveCountView view = liteArchiveService.getArchiveData(cid).get(thisYear);
                m.put("archive", view);
            }
        }

        return "views/riskMitigationManagement/pilot2025/riskInfo";
    }

    /**
     * 单选项数据
     *
     * @param id
     * @return ReformItemBasic
     */
    @ResponseBody
    @RequestMapping("getAllRiskInfoList")
    public ResponseData getAllRiskInfoList(Long id) {
        ReformItemBasic reform = reformItemBasicService.getById(id);
        // Items not owned by the caller's company are reported as not found.
        if (!isOwnReform(reform)) {
            return ResponseData.fail("未找到数据");
        }
        // Items found in 2023 or earlier use the older single-item source view; later ones go
        // through the source service, which takes a list of reform ids. Example: findTime in 2023
        // takes the first branch, 2024 the second.
        if (DateUtils.getYear(reform.getFindTime()) <= 2023) {
            return ResponseData.success(reformItemBasicService.getReformItemSourceListView(reform, 1));
        }
        //查询多关联数据
        return ResponseData.success(reformItemSourceService.getReformItemSourceListView(Collections.singletonList(id)));
    }

    /**
     * 风险详情
     *
     * @param search
     * @return
     */
    @ResponseBody
    @GetMapping("/getRiskInfo")
    public ResponseData<RiskInfoDataVo> getRiskInfo(RiskListSearch search) {
        ResponseData<RiskInfoDataVo> responseData = new ResponseData<>();
        // Company id from the session limits the lookup to the caller's company.
        search.setCid(UserUtils.getLoginStaffCompanyId());

        ReformItemBasic reform = reformItemBasicService.getMultipleDataSourceBySearch(search);
        RiskInfoDataVo vo = new RiskInfoDataVo();
        // Spring's copyProperties copies same-named readable properties into the view object and
        // rejects a null source, so the lookup must return an item.
        BeanUtils.copyProperties(reform, vo);
        responseData.setResult(vo);
        return responseData;
    }

    /**
     * 风险详情
     *
     * @param search
     * @return
     */
    @ResponseBody
    @GetMapping("/getRiskListInfo")
    public ResponseData<ReformItemBasic> getRiskListInfo(RiskListSearch search) {
        ResponseData<ReformItemBasic> responseData = new ResponseData<>();
        ReformItemBasic reform = reformItemBasicService.getById(search.getId());
        // A missing or foreign item still returns a response, with a null result instead of a
        // failure state.
        if (!isOwnReform(reform)) {
            responseData.setResult(null);
        } else {
            //获取上传文档信息
            if (reform.getReformItemFiles() != null) {
                // reformItemFiles holds file ids that the file service resolves into file records
                // for display.
                List<SysFileModel> files = fileService.getListByIds(reform.getReformItemFiles());
                reform.setReformItemFileList(files);
            }
            // When an acceptance id is given, the first acceptance record with that id becomes the
            // current one; with no match the acceptance field keeps whatever getById set.
            if (search.getAcceptanceId() != null && reform.getAceptanceList() != null && !reform.getAceptanceList().isEmpty()) {
                for (int i = 0; i < reform.getAceptanceList().size(); i++) {
                    if (search.getAcceptanceId().equals(reform.getAceptanceList().get(i).getId())) {
                        reform.setAcceptance(reform.getAceptanceList().get(i));
                        break;
                    }
                }
            }
            // Finished-work files are loaded from the selected acceptance record, so this step
            // must follow the selection above.
            if (reform.getAcceptance() != null && reform.getAcceptance().getReformFinishedFiles() != null) {
                String fileIds = reform.getAcceptance().getReformFinishedFiles();
                List<SysFileModel> files = fileService.getListByIds(fileIds);
                reform.setFinishFileList(files);
            }
            responseData.setResult(reform);
        }

        return responseData;
    }

    @RequiresPermissions("reformItem.edit")
    @ResponseBody
    @RequestMapping(value = "/saveGenerationAcce", method = RequestMethod.POST)
    @Log(title = "保存整改信息", type = 21)
    @ApiEncrypt(request = true)
    public ResponseData<ReformItemBasic> saveGenerationAcce(@RequestBody ReformItemBasic reformItem) {
        try {
            // The company id in the body is replaced by the session's before saving, and the login
            // staff id is passed as the acting user.
            reformItem.setCid(UserUtils.getLoginStaffCompanyId());
            return ResponseData.success(reformItemBasicNewService.saveGenerationAccToHes(reformItem, UserUtils.getLoginStaffId(), null));
        } catch (Exception e) {
            // Any exception from the save becomes a failure response carrying the exception
            // message.
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 职防-风险管控-标签列表
     *
     * @param reformId
     * @return
     */
    @GetMapping("/tabList")
    @ResponseBody
    public ResponseData<List<ReformTableListVo>> tabList(Long reformId) {
        ReformItemBasic reform = reformItemBasicService.getById(reformId);
        // A foreign or missing item returns an empty response with no list.
        if (!isOwnReform(reform)) {
            return new ResponseData<>();
        }
        List<ReformItemAcceptanceRecord> aceptanceList = reform.getAceptanceList();
        List<ReformTableListVo> list = aceptanceList.stream().map(item -> {
            ReformTableListVo vo = new ReformTableListVo();
            // The first record is labelled "整改及验收记录" with no suffix; later ones append their
            // position. Example: the third record gets "整改及验收记录2". The value is the record id used
            // by viewAcceptRecord and editAcceptRecord.
            vo.setLabel("整改及验收记录" + (aceptanceList.indexOf(item) == 0 ? "" : aceptanceList.indexOf(item)));
            vo.setValue(item.getId());
            return vo;
        }).collect(Collectors.toList());
        ResponseData<List<ReformTableListVo>> data = new ResponseData<>();
        data.setResult(list);
        return data;
    }

    /**
     * 职防-风险管控-整改信息查看和编辑
     *
     * @param reformId
     * @return
     */
    @GetMapping("/viewAcceptRecord")
    @ResponseBody
    public ResponseData<ReformAcceptRecordViewVo> viewAcceptRecord(Long reformId, Long acceptanceId) {
        try {
            // Ownership is checked on the reform item before the acceptance record is read.
            if (!isOwnReform(reformItemBasicService.getById(reformId))) {
                return ResponseData.fail("未找到整改记录");
            }
            return ResponseData.success(reformItemBasicNewService.getReformAcceptanceRecordToHse(reformId, acceptanceId, null));
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 职防-风险管控-整改信息查看和编辑(编辑)
     *
     * @param reformId
     * @return
     */
    @GetMapping("/editAcceptRecord")
    @ResponseBody
    @ApiEncrypt(response = true)
    public ResponseData<ReformAcceptRecordEditVo> editAcceptRecord(Long reformId, Long acceptanceId) {
        try {
            if (!isOwnReform(reformItemBasicService.getById(reformId))) {
                return ResponseData.fail("未找到整改记录");
            }
            // 先复用查看的验收方法，后续可以修改
            ReformAcceptRecordViewVo record = reformItemBasicNewService.getReformAcceptanceRecordToHse(reformId, acceptanceId, null);
            ReformAcceptRecordEditVo vo = new ReformAcceptRecordEditVo();
            BeanUtils.copyProperties(record, vo);
            return ResponseData.success(vo);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 获取关联管控措施名称
     *
     * @param acceptanceId
     * @return
     */
    @GetMapping("/getCheckMeasureFactorNameList")
    @ResponseBody
    public ResponseData<List<String>> getCheckMeasureFactorNameList(Long acceptanceId) {
        try {
            Long cid = UserUtils.getLoginStaffCompanyId();
            // The request is refused if any measure linked to the acceptance belongs to another
            // company. An acceptance with no linked measures passes this check.
            if (acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setAcceptanceId(acceptanceId)).stream().anyMatch(m -> !Objects.equals(m.getCid(), cid))) {
                return ResponseData.fail();
            }
            return ResponseData.success(acceptanceRecordService.getCheckMeasureFactorNameList(acceptanceId));
        }catch (Exception e){
            // Unlike the other handlers, errors here return a failure with no message.
            return ResponseData.fail();
        }
    }

    /**
     * 获取获取报告参数
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "getBxRiskReportInfo", method = RequestMethod.GET)
    public ResponseData<BxRiskReport> getBxRiskReportInfo(Long id) {
        // The session company id is passed with the report id, so the lookup is limited to the
        // caller's company.
        return ResponseData.success(bxRiskReportService.getBxRiskReportInfo(id, UserUtils.getLoginStaffCompanyId()));
    }

    /**
     * 风险详情之--表格
     * @param jqGridParam
     * @param checkMeasure
     * @return
     */
    @RequestMapping(value = "getReformCheckMeasureList", method = RequestMethod.GET)
    @ResponseBody
    public PageInfo<ReformCheckMeasure> getReformCheckMeasureList(JqGridParam jqGridParam, ReformCheckMeasure checkMeasure) {
        // Company scope and the file-model flag are forced on the filter before paging, whatever
        // the request sent.
        checkMeasure.setCid(UserUtils.getLoginStaffCompanyId());
        checkMeasure.setIsBackFileModel(true);
        return acceptanceRecordService.getPageReformCheckMeasureList(jqGridParam, checkMeasure);
    }

    /**
     * 微调利用
     * @param checkMeasure
     * @return
     */
    @PostMapping("/saveReformCheckMeasure")
    @ResponseBody
    public ResponseData<ReformCheckMeasure> saveReformCheckMeasure(ReformCheckMeasure checkMeasure) {
        try {
            Long cid = UserUtils.getLoginStaffCompanyId();
            Long loginStaffId = UserUtils.getLoginStaffId();
            checkMeasure.setCid(cid);
            checkMeasure.setUpdateBy(loginStaffId);
            checkMeasure.setUpdateDate(new Date());
            // An update of an existing id requires a measure with that id and the caller's
            // company. A measure without an id skips this check and goes straight to the service.
            if (checkMeasure.getId() != null && CollectionUtils.isEmpty(acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setId(checkMeasure.getId()).setCid(cid)))) {
                return ResponseData.fail("未找到数据");
            }
            ReformCheckMeasure measure3 = acceptanceRecordService.updateReformCheckMeasureByDetail(checkMeasure);
            return ResponseData.success(measure3);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 微调利用
     * @param checkMeasureId
     * @return
     */
    @GetMapping("/showReformCheckMeasure")
    @ResponseBody
    public ResponseData<ReformCheckMeasure> showReformCheckMeasure(Long checkMeasureId) {
        try {
            // The lookup filters by id and session company id. No match yields a success response
            // with no data, not a failure.
            List<ReformCheckMeasure> measureList = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setId(checkMeasureId).setCid(UserUtils.getLoginStaffCompanyId()));
            if (CollectionUtils.isEmpty(measureList)) {
                return ResponseData.success();
            }
            return ResponseData.success(measureList.get(0));
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 微调利用
     * @param id
     * @return
     */
    @PostMapping("/deleteReformCheckMeasure")
    @ResponseBody
    public ResponseData<ReformCheckMeasure> deleteReformCheckMeasure(Long id) {
        ResponseData<ReformCheckMeasure> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        UserUtils.getLoginStaffId();
        // i stays 0 when the measure is missing or belongs to another company, so such a request
        // reports failure without calling delete.
        Integer i = 0;
        if (CollectionUtils.isNotEmpty(acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setId(id).setCid(cid)))) {
            i = acceptanceRecordService.deleteReformCheckMeasure(id);
        }
        // Success requires the service to report at least one deleted row.
        if (i > 0) {
            data.setState(ResponseStateEnum.success);
            data.setContent("删除成功");
        }else {
            data.setState(ResponseStateEnum.fail);
            data.setContent("删除失败");
        }
        return data;
    }

    /**
     * 查询是否有四个月以上的风险
     * @return
     */

    @GetMapping("/getOverFourMonthRisk")
    @ResponseBody
    public ResponseData<List<Byte>> getOverFourMonthRisk()
    {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id is passed as a string, but the returned map is keyed by Long, so it is
        // read back with the Long value. A company absent from the map gives a null result.
        Map<Long, List<Byte>> overFourMonthRisk = reformItemBasicNewService.getOverFourMonthRisk(String.valueOf(cid));
        return ResponseData.success(overFourMonthRisk.get(cid));
    }

    @ResponseBody
    @RequestMapping("/autoAcceptance")
    public String autoAcceptance(String cids) throws Exception {

        // The job runs on a new thread, so the reply is sent once the thread starts, not when
        // acceptance finishes. Exceptions only reach the thread's stack trace output.
        new Thread(new Runnable() {
            public void run() {
                try {
                    reformItemBasicService.autoAcceptance(cids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return "自动验收完成";
    }

    @GetMapping(value = "/deleteReform")
    @ResponseBody
    public ResponseData deleteReform(String cidList, String generationSources, String idList){
        // All three arguments are comma-separated lists, parsed into company ids, generation
        // sources and reform ids.
        reformItemBasicNewService.deleteReform(StringUtils.parseToLongList(cidList,","),
                StringUtils.parseToByteList(generationSources,","),StringUtils.parseToLongList(idList,","));

        return ResponseData.success();
    }

    //三同时风险状态变更
    @ResponseBody
    @RequestMapping("/threeTimeStatusChange")
    public String threeTimeStatusChange(String cids) throws Exception {

        // Runs in the background like autoAcceptance; the returned text is sent before the status
        // change completes.
        new Thread(new Runnable() {
            public void run() {
                try {
                    reformItemBasicService.threeTimeStatusChange(cids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return "三同时风险状态修改状态更改完成";
    }


    // 企业申报风险生成
    @ResponseBody
    @RequestMapping("/autoGenDeclReform")
    public String autoGenDeclReform(String cids)throws Exception {
        // Background thread again; failures are only printed, and the reply does not reflect the
        // outcome.
        new Thread(new Runnable() {
            public void run() {
                try {
                    reformItemBasicService.autoGenDeclReform(cids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return "企业申报风险生成，分类对象但是不是申报企业的（2023今年临时使用）完成";
    }

    // 关键因素画像整改生成
    @ResponseBody
    @RequestMapping("/autoGenKeyFactorReform")
    public String autoGenKeyFactorReform(String cids) {
        // No try/catch here, so an exception ends the thread and goes to the default
        // uncaught-exception handling.
        new Thread(new Runnable() {
            public void run() {
                reformItemBasicService.autoGenKeyFactorReform(cids);
            }
        }).start();
        return "自动生成关键因素画像整改完成";
    }

    // 归档整改中2个月以上的生成归档整改已完成
    @ResponseBody
    @RequestMapping("/onlyFileAcceptReformAfterTwoMonth")
    public String onlyFileAcceptReformAfterTwoMonth(String cids) {
        // Same fire-and-forget pattern, also without a try/catch around the service call.
        new Thread(new Runnable() {
            public void run() {
                reformItemBasicNewService.onlyFileAcceptReformAfterTwoMonth(cids);
            }
        }).start();
        return "归档整改两个月以上的整改已完成";
    }

    //分批生成画像风险
    @GetMapping(value = "/divideBatchGenKeyReform")
    @ResponseBody
    public String divideBatchGenKeyReform(String cids, Byte generationSource, Integer year, Byte dataSource){
        // Any one missing parameter returns this text and generates nothing.
        if(StringUtils.isEmpty(cids)||generationSource==null||year==null||dataSource==null){
            return "企业id不能为空";
        }
        // Unlike deleteReform, the id list is parsed with the one-argument form of
        // parseToLongList.
        reformItemBasicNewService.divideBatchGenKeyReform(StringUtils.parseToLongList(cids), generationSource,year,dataSource);
        return "生成画像风险--单独完成"+generationSource;
    }

    /**
     * 整改项是否属于当前企业（与风险清单同一范围）
     */
    private boolean isOwnReform(ReformItemBasic reform) {
        // False for a null item or one whose cid differs from the session company; Objects.equals
        // also handles a null cid on the item.
        return reform != null && Objects.equals(reform.getCid(), UserUtils.getLoginStaffCompanyId());
    }

}
