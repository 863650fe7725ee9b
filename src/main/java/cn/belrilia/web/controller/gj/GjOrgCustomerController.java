package cn.belrilia.web.controller.gj;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.fwgj.entity.thirdGj.ThirdGjOrgAuditLog;
import cn.belrilia.fwgj.model.param.GjOrgCustomerQueryParam;
import cn.belrilia.fwgj.model.param.company.CompanyCustomerSearchParam;
import cn.belrilia.fwgj.model.param.company.GjOrjSearchParam;
import cn.belrilia.fwgj.model.param.third.GjOrgCustomerAddParam;
import cn.belrilia.fwgj.model.vo.check.CheckVo;
import cn.belrilia.fwgj.model.vo.check.ReformListVo;
import cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo;
import cn.belrilia.fwgj.model.vo.company.CompanyCustomerStatisticVo;
import cn.belrilia.fwgj.model.vo.company.CompanyGjOrjListVo;
import cn.belrilia.fwgj.model.vo.third.CheckRecordVo;
import cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo;
import cn.belrilia.fwgj.provider.company.IThirdGjCheckProviderToCompany;
import cn.belrilia.fwgj.provider.company.IThirdGjOrgCustomerProviderToCompany;
import cn.belrilia.fwgj.provider.third.IThirdGjCheckProviderService;
import cn.belrilia.fwgj.provider.third.IThirdGjOrgProviderService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.Generated;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("gj/customer")
@Validated
public class GjOrgCustomerController extends ControllerSupport {

    @DubboReference
    private IThirdGjOrgCustomerProviderToCompany orgCustomerProviderService;

    @DubboReference
    private IThirdGjCheckProviderToCompany checkToCompanyProviderService;

    @DubboReference
    private IThirdGjOrgProviderService gjOrgProviderService;

    @DubboReference
    private IThirdGjCheckProviderService checkProviderService;

    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;

    @DubboReference
    private ILiteArchiveService liteArchiveService;

    @GetMapping({"serverList.html", "serverList", ""})
    public String check(ModelMap m) {
        m.put("customerId", UserUtils.getCurCustomerId());
        return "views/serviceButlerManagement/serverList";
    }

    @GetMapping({"checkList", "checkList.html"})
    public String checkDetailPageRoute(ModelMap m) {
        return "views/serviceButlerManagement/checkList";
    }

    @GetMapping({"riskReport", "riskReport.html"})
    public String riskReportPageRoute(ModelMap m) {
        return "views/serviceButlerManagement/riskReport";
    }

    @GetMapping({"riskInfo", "riskInfo.html"})
    public String riskInfoPageRoute(ModelMap m, RiskListSearch search) {
        m.put("search", search);
        m.put("hasReformEdit", UserUtils.hasPermissionCode("reformItem.edit"));
        ReformItemBasic reform = (ReformItemBasic) reformItemBasicService.getById(search.getId());
        if (reform == null || !Objects.equals(reform.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数id错误");
        }
        List<Byte> generationSourceValueList = reformItemBasicService.getGenerationSourceValue();
        if (!generationSourceValueList.contains(reform.getGenerationSource()))
            reform.setGenerationSourceStr("其他");
        m.put("reform", reform);
        if (Objects.equals(reform.getGenerationSource().intValue(), 18)) {
            Long cid = UserUtils.getLoginStaffCompanyId();
            int thisYear = DateUtils.getYear();
            ZjArchiveCountView view = (ZjArchiveCountView) (liteArchiveService.getArchiveData(cid)).get(thisYear);
            m.put("archive", view);
        }
        return "work/riskResolution/riskInfo";
    }

    @GetMapping({"gjOrgCustomer.html"})
    public String gjOrgCustomer(ModelMap m, Long customerId) {
        m.put("customerId", customerId);
        return "views/serviceButlerManagement/gjOrgCustomer";
    }

    @GetMapping("viewCancelOrgCustomerRoute.html")
    public String viewCancelOrgCustomerRoute(ModelMap m, Long customerId, String reason) {
        m.put("customerId", customerId);
        m.put("reason", reason);
        return "views/serviceButlerManagement/serverTerminate";
    }

    @GetMapping({"serverTerminate.html"})
    public String cancelOrgCustomerRoute(ModelMap m, Long customerId, String reason) {
        m.put("customerId", customerId);
        m.put("reason", reason);
        return "views/serviceButlerManagement/serverTerminate";
    }

    @GetMapping({"serverContinue.html"})
    public String gjOrgCustomer2(ModelMap m, Long orgId) {
        m.put("orgId", orgId);
        return "views/serviceButlerManagement/serverContinue";
    }

    @GetMapping({"serverHistoryList.html"})
    public String serverHistoryListRoute(ModelMap m, Long customerId) {
        m.put("customerId", customerId);
        return "views/serviceButlerManagement/serverHistoryList";
    }

    @ResponseBody
    @GetMapping("getCompanyCustomerStatistic")
    public ResponseData<CompanyCustomerStatisticVo> getCompanyCustomerStatistic() {
        Long customerId = UserUtils.getCurCustomerId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        return ResponseData.success(this.orgCustomerProviderService.getCompanyCustomerStatistic(customerId, cid));
    }

    @ResponseBody
    @GetMapping({"getCustomerUnsignMsg"})
    public ResponseData<String> getCustomerUnsignMsg() {
        return ResponseData.success(this.orgCustomerProviderService.getCustomerUnsignMsg(UserUtils.getCurCustomerId()));
    }

    @ResponseBody
    @GetMapping({"getCustomerCheckedList"})
    public JqGridData<CheckRecordVo> getCustomerCheckedList(Long customerId, Date beginTime, Date endTime) {
        return this.checkToCompanyProviderService.listCheckInfoForCompany(UserUtils.getLoginStaffCompanyId(), customerId, beginTime, endTime);
    }

    @ResponseBody
    @GetMapping({"getCustomerReformList"})
    public ResponseData<JqGridData<RiskReformGjListVo>> getCustomerReformList(RiskReformGjSearch param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        JqGridData<RiskReformGjListVo> gjReformListData = this.checkProviderService.getGjReformListData(param);
        List<RiskReformGjListVo> list = gjReformListData.getRows();

        for (RiskReformGjListVo item : list) {
            if (item == null) {
                continue;
            }

            Date findTime = item.getFindTime();
            Byte status = item.getStatus();
            Date acceptanceDate = item.getAcceptanceDate();
            if (findTime != null) {
                try {
                    Date begin = cn.belrilia.common.util.DateUtils.parseDate("2024-01-01", new String[]{"yyyy-MM-dd"});
                    Date end = cn.belrilia.common.util.DateUtils.parseDate("2024-03-01", new String[]{"yyyy-MM-dd"});
                    // Items found in 2024 with status 3 or 4 and accepted between 2024-01-01 and 2024-03-01 need no push
                    if (cn.belrilia.common.util.DateUtils.getYear(findTime) == 2024 && status != null && (status == 3 || status == 4) && acceptanceDate != null && cn.belrilia.common.util.DateUtils.compareDate(acceptanceDate, begin) >= 0L && cn.belrilia.common.util.DateUtils.compareDate(acceptanceDate, end) <= 0L) {
                        item.setFindTimeStr("无需推送");
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        item.setFindTimeStr(format.format(findTime));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return ResponseData.success(gjReformListData);
    }

    @ResponseBody
    @GetMapping({"getCheckSummaryInfoForCompany"})
    public ResponseData<CheckVo> getCheckSummaryInfoForCompany(Long checkInfoId) {
        if (!isOwnCheck(checkInfoId)) {
            return ResponseData.fail("非法操作！");
        }
        return ResponseData.success(this.checkToCompanyProviderService.getCheckSummaryInfoForCompany(checkInfoId));
    }

    @ResponseBody
    @GetMapping({"getCheckReformList"})
    public List<ReformListVo> getCheckReformList(Long checkInfoId) {
        if (!isOwnCheck(checkInfoId)) {
            return new ArrayList<>();
        }
        return this.checkToCompanyProviderService.getCheckReformList(checkInfoId);
    }

    @ResponseBody
    @GetMapping({"listOrjByCompanyAreaId"})
    public JqGridData<CompanyGjOrjListVo> listOrjByCompanyAreaId(GjOrjSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        param.setAreaId(UserUtils.getCurrentCompany().getAreaId());
        return this.gjOrgProviderService.listOrjByCompanyAreaId(param);
    }

    @ResponseBody
    @GetMapping("listCustomerHistoryForCompany")
    public JqGridData<CompanyCustomerHistoryListVo> listCustomerHistoryForCompany(CompanyCustomerSearchParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        return this.orgCustomerProviderService.listCustomerHistoryForCompany(param);
    }

    @ResponseBody
    @GetMapping("getGjOrgCustomer")
    public ResponseData<GjOrgCustomerVo> getGjOrgCustomer(Long gjOrgCustomerId) {
        return ResponseData.success(this.orgCustomerProviderService.getGjOrgCustomer(gjOrgCustomerId, UserUtils.getLoginStaffCompanyId()));
    }

    @ResponseBody
    @GetMapping({"getLastGjOrgCustomer"})
    public ResponseData<GjOrgCustomerVo> getLastGjOrgCustomer(Long orgId) {
        return ResponseData.success(this.orgCustomerProviderService.getLastGjOrgCustomer(orgId, UserUtils.getLoginStaffCompanyId()));
    }

    @ResponseBody
    @GetMapping({"getGjOrgCustomerListData"})
    public JqGridData<CompanyCustomerHistoryListVo> getGjOrgCustomerListData(GjOrgCustomerQueryParam param) {
        param.setCid(UserUtils.getLoginStaffCompanyId());
        return this.orgCustomerProviderService.getGjOrgCustomerListData(param);
    }

    @ResponseBody
    @GetMapping({"getGjOrgAuditLogList"})
    public ResponseData<List<ThirdGjOrgAuditLog>> getGjOrgAuditLogList(Long gjOrgCustomerId, Integer type) {
        if (!this.orgCustomerProviderService.checkPermission(gjOrgCustomerId, UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("非法操作！");
        }
        return ResponseData.success(this.orgCustomerProviderService.getGjOrgAuditLogList(gjOrgCustomerId, type));
    }

    @ResponseBody
    @GetMapping({"cancelGjOrgCustomer"})
    public ResponseData<String> cancelGjOrgCustomer(Long gjOrgCustomerId, String cancelReason) {
        this.logger.info("管家：机构-企业签约 解约提交：{}-{}", gjOrgCustomerId, cancelReason);
        if (!this.orgCustomerProviderService.checkPermission(gjOrgCustomerId, UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("非法操作！");
        }

        this.orgCustomerProviderService.cancelGjOrgCustomer(gjOrgCustomerId, cancelReason, UserUtils.getCurrentCompany().getName());
        return ResponseData.success("");
    }

    @ResponseBody
    @PostMapping({"addContinueGjOrgCustomer"})
    public ResponseData<Long> addContinueGjOrgCustomer(GjOrgCustomerAddParam param) {
        this.logger.info("续约：机构-企业续约 添加：{}", param);
        param.setUserId(UserUtils.getCurrentUserId());
        param.setCid(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success(this.orgCustomerProviderService.addGjOrgCustomer(param));
    }

    /**
     * 检查是否属于当前企业（与检查记录列表同一范围）
     */
    private boolean isOwnCheck(Long checkInfoId) {
        return this.checkToCompanyProviderService.listCheckInfoForCompany(UserUtils.getLoginStaffCompanyId(), null, null, null).getRows().stream()
                .anyMatch(c -> Objects.equals(checkInfoId, c.getId()));
    }

    @Generated
    public GjOrgCustomerController() {
    }
}
