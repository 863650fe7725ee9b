/*
 * Serves the web pages and JSON endpoints for a company's staff records. It covers listing and
 * counting staff, viewing and editing basic, work-role, occupational-health and attachment data,
 * draft-and-review change requests, import checks, .xls exports and a full per-staff detail view.
 * Most handlers read the login company id and operator through UserUtils, fill a ModelMap or build
 * a ResponseData or JqGridData, and hand storage to Dubbo service proxies held in fields. The
 * delete, leave, transfer, status and V24 add/edit handlers then queue a compliance refresh
 * through refreshService with a fixed set of ComplianceCodeEnum codes. Several list handlers widen
 * an organization filter and start UserUtils.startWebDataScope just before their search.
 */
package cn.belrilia.web.controller.base.staff;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.HseJsonArray;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.excel.ExcelExportUtils;
import cn.belrilia.common.util.valid.RegexUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReview;
import cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffAttachment;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffDoseMonitorDataModel;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffHeaderSet;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfoExportVo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffListHeaderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.ICompanyRadiationAbnormalReportService;
import cn.belrilia.modules.health.service.base.staff.IExistChangeReviewService;
import cn.belrilia.modules.health.service.base.staff.IStaffAttachmentService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoExportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;
import cn.belrilia.modules.health.service.base.staff.IStaffPhysiologicalFeatureService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService;
import cn.belrilia.services.wanda.api.enums.WandaTJTypeEnum;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.security.shiro.ShiroUsernamePasswordToken;
import cn.belrilia.web.taglibs.CompanyOrganizationTag;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson2.JSONArray;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller mapped under the configurable adminPath prefix plus /base/staff/staffInfo. The
 * logger, session and isSharingSystem members are used below but not declared here, so they are
 * inherited through ControllerSupport. Most handlers scope reads and writes to
 * UserUtils.getLoginStaffCompanyId(). A few single-record JSON reads first confirm, through
 * isOwnStaff or a cid comparison, that the record belongs to that company.
 */
@Controller
@RequestMapping(value = "${adminPath}/base/staff/staffInfo")
public class StaffInfoController extends ControllerSupport {

    @DubboReference
    private IContractInformService contractInformService;
    @DubboReference
    private IStaffInfoService staffInfoService;
    @DubboReference
    private IStaffAttachmentService staffAttachmentService;
    @DubboReference
    private IStaffOccupationHealthService staffOccupationHealthService;
    @DubboReference
    private IStaffBasicInfoService staffBasicInfoService;
    @DubboReference
    private IStaffPhysiologicalFeatureService staffPhysiologicalFeatureService;
    @DubboReference
    private IStaffWorkRoleService staffWorkRoleService;
    @DubboReference
    private IStaffBasicWorkService staffBasicWorkService;
    @DubboReference
    private IWorkRoleInfoService workRoleInfoService;
    /**
     * Version "1.0.0" must match the provider's published version for the reference to bind. The
     * same applies to sysAreaService and companyProvideByHSEService.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;
    @DubboReference
    private IPhcPhysicalCheckCountService phcPhysicalCheckCountService;
    /**
     * Timeout is 600000 milliseconds, ten minutes; this reference serves getStaffCheckList and
     * getEarliestPhcDate. check = false lets the application start with no provider registered,
     * and calls then fail only when they are made.
     */
    @DubboReference(timeout = 600000, check = false)
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;
    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;
    @DubboReference
    private IStaffFieldChangeLogService staffFieldChangeLogService;
    /**
     * Timeout is 5000000 milliseconds, about 83 minutes. The only call made here is getFileById,
     * when a staff face image is attached.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService sysFileProvideService;
    /**
     * organizationServcie and companyOrganizationService are two injections of the same
     * ICompanyOrganizationService interface. The organization calls in this class go through
     * organizationServcie.
     */
    @DubboReference
    private ICompanyOrganizationService organizationServcie;
    @DubboReference
    private IWorkNatureInfoService workNatureInfoService;
    @DubboReference
    private ICompanyOrganizationService companyOrganizationService;
    @DubboReference
    private IStaffInfoExportService staffInfoExportService;
    @DubboReference
    private IParamService paramService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    /**
     * check = false on this reference and on refreshService lets startup proceed without a
     * provider. Calls then fail only when made, for example the ID-card lookup on the
     * occupational-health page or the refresh messages after deletes.
     */
    @DubboReference(check = false)
    private ISUserIntegralProviderService wqxxUserIntegralProviderService;
    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService refreshService;
    @DubboReference
    private IComplianceCompanyInfoService complianceCompanyInfoService;
    @DubboReference
    private INewComplianceCompanyInfoService newComplianceCompanyInfoService;
    @DubboReference
    private IExistChangeReviewService existChangeReviewService;
    @DubboReference
    private ICompanyRadiationAbnormalReportService companyRadiationAbnormalReportService;
    @DubboReference
    private ILiteArchiveFilePersonalService liteArchiveFilePersonalService;


    /**
     * Maintenance trigger that asks the staff service to recompute physical-check work status. The
     * list passed on holds exactly one id, the login company's. The literal body "success" is
     * returned whenever the service call returns.
     */
    @GetMapping("/setWorkStatus")
    @ResponseBody
    public String setWorkStatus( Boolean thisCompany ) {
        List<Long> cidList = new ArrayList<>();
        if( thisCompany != null && thisCompany ) {
        }
        cidList = Collections.singletonList(UserUtils.getLoginStaffCompanyId());
        staffInfoService.setPhcPhysicalCheckStaffWorkStatus( cidList );
        return "success";
    }

    /**
     * Maintenance trigger that merges the login company's staff records through mergeStaffInfo and
     * answers with the literal body "success". Any service exception propagates to the framework
     * instead.
     */
    @GetMapping("/mergeStaff")
    @ResponseBody
    public String mergeStaff(){
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfoService.mergeStaffInfo(cid);
        return "success";
    }

    @Log(title = "人员列表",type = 2)
    @RequestMapping(method = RequestMethod.GET, value = "getStaffInfoSearchPage")
    @RequiresPermissions("staffInfo")
    public String getStaffInfoSearchPage(ModelMap m, Boolean isThirdParty, Byte outsource, Long workId, Byte workStatus) {
        m.put("workStatus", workStatus);
        m.put("isThirdParty", isThirdParty);
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("workRoleInfos", workRoleInfoService.getWorkRoleInfosByCid(cid));
        m.put("specialOperationsParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_operation_type.getValue()));
        m.put("specialWorkParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_working_type.getValue()));
        /* 判断是否是异常辐射事故的单位 */
        Boolean isAbnormalRadiation = false;
        // Only the first report returned for the company is consulted. The flag becomes true when
        // that report's isAbnormalRadiation is exactly 1; an empty list, a null or any other value
        // keeps it false.
        List<CompanyRadiationAbnormalReport> companyRadiationAbnormalReports = companyRadiationAbnormalReportService.selectAbnormalReportByCidList(Arrays.asList(cid));
        if(CollectionUtil.isNotEmpty(companyRadiationAbnormalReports)) {
            Integer isAbnormalRadiation1 = companyRadiationAbnormalReports.get(0).getIsAbnormalRadiation();
            if(ObjectUtil.isNotNull(isAbnormalRadiation1) && isAbnormalRadiation1 == 1) {
                isAbnormalRadiation = true;
            }
        }
        m.put("isAbnormalRadiation", isAbnormalRadiation);
        // getCompanyById is dereferenced directly, so this step expects a company record to exist
        // for the login cid.
        m.put("isExistRadioactivity", companyProvideByHSEService.getCompanyById(cid).getIsExistRadioactivity());
        // A null outsource is put as an empty string so the template receives a non-null value; a
        // supplied byte is put unchanged.
        m.put("outsource", outsource == null ? "" : outsource);
        m.put("workId", workId);
        /* 判断本厂是否合规 */
        Boolean isCompliance = false;
        if( ObjectUtil.isNotNull(cid) ){
            // Compliance is true when the older compliance service holds any record for this
            // company in one of the six listed status keys. Only when that list is empty is the
            // newer service asked with the same six keys, and a non-empty result there also sets
            // the flag. A null cid skips both lookups and leaves it false.
            List<ComplianceCompanyInfo> complianceCids = complianceCompanyInfoService.getComplianceCids(
                    Arrays.asList(cid),
                    Arrays.asList(
                            ComplianceInfoStatusEnum.COMPLIANT.getKey(),
                            ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(),
                            ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(),
                            ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey(),
                            ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey(),
                            ComplianceInfoStatusEnum.NON_COMPLIANCE.getKey()
                    )
            );
            if(CollectionUtils.isNotEmpty(complianceCids) && complianceCids.size() > 0) {
                isCompliance = true;
            } else {
                List<NewComplianceCompanyInfo> newComplianceCompanyInfos = newComplianceCompanyInfoService.getComplianceCids(
                        Arrays.asList(cid),
                        Arrays.asList(
                                ComplianceInfoStatusEnum.COMPLIANT.getKey(),
                                ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(),
                                ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(),
                                ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey(),
                                ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey(),
                                ComplianceInfoStatusEnum.NON_COMPLIANCE.getKey()
                        )
                );
                if(CollectionUtils.isNotEmpty(newComplianceCompanyInfos) && newComplianceCompanyInfos.size() > 0) {
                    isCompliance = true;
                }
            }
        }

        m.put("isCompliance", isCompliance);
        Company company = UserUtils.getCurrentCompany();
        // The company_code parameter decides isHuaDong: only the exact string "hdyy" sets it. That
        // flag picks which organization query fills the list, getListByCidHuadong or getListByCid.
        String companyCode = paramService.getByKey("company_code",10000l);
        Boolean isHuaDong = false;
        if( companyCode != null && companyCode.equals("hdyy")) {
            isHuaDong = true;
        }
        if( company != null ){
            // Data-scope filtering starts just before the organization list is loaded. When no
            // current company is found, no company or organization JSON is added and only a log
            // line is written.
            UserUtils.startWebDataScope();
            List<CompanyOrganization> organiztionList = new ArrayList<>();
            if( isHuaDong ){
                organiztionList = organizationServcie.getListByCidHuadong(company.getId());
            }else{
                organiztionList = organizationServcie.getListByCid(company.getId());
            }
            m.addAttribute("companyJson",HseJsonArray.getInstance().fromObject(company));
            m.addAttribute("organizationListJson",HseJsonArray.getInstance().fromObject(organiztionList));
        }else{
            logger.info("企业没有获取到" + company);
        }
        m.addAttribute("isHuaDong",isHuaDong);
        // Both branches return the same view name, so isThirdParty reaches the page only through
        // the model attribute put earlier.
        if( !Boolean.TRUE.equals(isThirdParty) ) {
            return "views/basicInformationManagement/staff/personnelList";
        }else{
            return "views/basicInformationManagement/staff/personnelList";
        }
    }

    /**
     * Lighter variant of the list page. It puts the same filter attributes and parameter groups
     * but no radiation, compliance or organization data, and renders a different view.
     */
    @RequestMapping(method = RequestMethod.GET, value = "getStaffInfoSearchPage1")
    public String getStaffInfoSearchPage1(ModelMap m, Boolean isThirdParty, Byte outsource, Long workId, Byte workStatus) {
        m.put("workStatus", workStatus);
        m.put("isThirdParty", isThirdParty);
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("workRoleInfos", workRoleInfoService.getWorkRoleInfosByCid(cid));
        m.put("specialOperationsParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_operation_type.getValue()));
        m.put("specialWorkParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_working_type.getValue()));
        m.put("outsource", outsource == null ? "" : outsource);
        m.put("workId", workId);
        return "/base/staff/OnlineknowledgepopulStyleLogPage";
    }

    /**
     * Fills exactly the attributes of getStaffInfoSearchPage1; only the returned view name
     * differs.
     */
    @RequestMapping(method = RequestMethod.GET, value = "getStaffInfoSearchPage2")
    public String getStaffInfoSearchPage2(ModelMap m, Boolean isThirdParty, Byte outsource, Long workId, Byte workStatus) {
        m.put("workStatus", workStatus);
        m.put("isThirdParty", isThirdParty);
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("workRoleInfos", workRoleInfoService.getWorkRoleInfosByCid(cid));
        m.put("specialOperationsParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_operation_type.getValue()));
        m.put("specialWorkParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_working_type.getValue()));
        m.put("outsource", outsource == null ? "" : outsource);
        m.put("workId", workId);
        return "/base/staff/OnlineknowledgepopulStyleListPage";
    }


    @GetMapping("/getLaborTraining")
    public String getLaborTraining(Long staffId,Model model){
        model.addAttribute("staffId",staffId);
        return "/base/staff/hseInfo/laborTraining";
    }

    /**
     * Passes staffId and changeType straight to the bulk radiation-staff change view without
     * loading any data. getChangeNonRadiation does the same for the non-radiation view.
     */
    @GetMapping("/getChangeRadiation")
    public String getChangeRadiation(Long staffId,Integer changeType,Model model) {

        model.addAttribute("staffId",staffId);
        model.addAttribute("changeType",changeType);
        return "/views/basicInformationManagement/staff/bulkChangeRadiologicalStaff";
    }
    @GetMapping("/getChangeNonRadiation")
    public String getChangeNonRadiation(Long staffId,Integer changeType,Model model) {

        model.addAttribute("staffId",staffId);
        model.addAttribute("changeType",changeType);
        return "/views/basicInformationManagement/staff/bulkChangesNonRadiologicalStaff";
    }

    /**
     * Paged grid data for the personnel list. Every filter from the request is normalized and
     * anchored to the login company before one scoped search. The PageInfo is wrapped with the
     * same JqGridParam so the grid gets both the rows and the paging state.
     */
    @ResponseBody
    @RequestMapping(value = "listData")
    public JqGridData<StaffShowInfo> listData(HttpSession session,StaffInfoSearchParam param, JqGridParam jparam,Boolean isThirdParty,Long otherWorkId,Byte otherWorkState ) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The senior-search flag defaults to Global.FALSE, and an empty search key becomes null so
        // the service sees no key rather than an empty-string filter.
        if( param.getIsSeniorSearch() == null ){
            param.setIsSeniorSearch(Global.FALSE);
        }
        if( StringUtils.isEmpty(param.getSearchKey()) ){
            param.setSearchKey(null);
        }
        // cid is always overwritten from the session, so a cid sent in the request has no effect.
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);
        param.setJqGridParam(jparam);
        // The form's own role and status filters take precedence. otherWorkId and otherWorkState
        // are used only when those are null.
        if( param.getWorkRoleInfoId() == null ){
            param.setWorkRoleInfoId(otherWorkId);
        }
        if( param.getWorkStatus() == null ){
            param.setWorkStatus(otherWorkState);
        }

        // A non-null, non-zero orgId is expanded to itself plus each organization returned by
        // getAllChildrenCompanyOrganizationsByPid for the company. For example, org 5 with
        // returned children 8 and 9 adds 5, 8 and 9 to orgIds. A zero orgId adds nothing.
        if( param.getOrgId() != null && param.getOrgId() != 0l ){
            List<CompanyOrganization> orgList = organizationServcie.getAllChildrenCompanyOrganizationsByPid(param.getOrgId(), param.getCid());
            param.getOrgIds().add(param.getOrgId());
            for( CompanyOrganization co : orgList ){
                param.getOrgIds().add(co.getId());
            }
        }
        // Ids from getStaffIdWithArchive, called with a null second argument, are appended to the
        // parameter's staffInfoIdList, so the search receives them alongside the other filters.
        List<Long> staffIds = staffInfoService.getStaffIdWithArchive(cid,null);
        param.getStaffInfoIdList().addAll(staffIds);
        // Scoping starts after the archive-id lookup and immediately before the search, so the
        // search is the next call made after it.
        UserUtils.startWebDataScope();//数据权限过滤
        PageInfo<StaffShowInfo> list = staffInfoService.getStaffInfoListBySearchParam(param);
        return new JqGridData<>(list, param.getJqGridParam());
    }

    //变更
    @ResponseBody
    @RequestMapping(value = "listDataExistChange")
    public JqGridData<StaffExistChangeVo> listDataExistChange(StaffInfoSearchParam param, JqGridParam jparam ) {
        // Grid data for the change-request list. It follows listData's normalization, organization
        // widening and archive-id steps, but has no third-party or otherWork fallbacks. The search
        // goes to getListDataExistChange and yields StaffExistChangeVo rows.
        Long cid = UserUtils.getLoginStaffCompanyId();
        if( param.getIsSeniorSearch() == null ){
            param.setIsSeniorSearch(Global.FALSE);
        }
        if( StringUtils.isEmpty(param.getSearchKey()) ){
            param.setSearchKey(null);
        }
        param.setJqGridParam(jparam);
        param.setCid(cid);
        if( param.getOrgId() != null && param.getOrgId() != 0l ){
            List<CompanyOrganization> orgList = organizationServcie.getAllChildrenCompanyOrganizationsByPid(param.getOrgId(), param.getCid());
            param.getOrgIds().add(param.getOrgId());
            for( CompanyOrganization co : orgList ){
                param.getOrgIds().add(co.getId());
            }
        }
        List<Long> staffIds = staffInfoService.getStaffIdWithArchive(cid,null);
        param.getStaffInfoIdList().addAll(staffIds);
        UserUtils.startWebDataScope();//数据权限过滤
        PageInfo<StaffExistChangeVo> list = staffInfoService.getListDataExistChange(param);
        return new JqGridData<>(list, param.getJqGridParam());
    }
    //变更下拉过滤
    @ResponseBody
    @RequestMapping(value = "listDataStaffWorkName")
    public List<String> listDataStaffWorkName(StaffInfoSearchParam param) {
        // Returns the work-name strings for the change list's filter, computed from the same
        // normalized, company-anchored parameters. No organization widening happens here, so any
        // orgId in the request is passed on as sent.
        Long cid = UserUtils.getLoginStaffCompanyId();
        if( param.getIsSeniorSearch() == null ){
            param.setIsSeniorSearch(Global.FALSE);
        }
        if( StringUtils.isEmpty(param.getSearchKey()) ){
            param.setSearchKey(null);
        }
        param.setCid(cid);
        List<Long> staffIds = staffInfoService.getStaffIdWithArchive(cid,null);
        param.getStaffInfoIdList().addAll(staffIds);
        UserUtils.startWebDataScope();//数据权限过滤
        List<String> list = staffInfoService.getlistDataStaffWorkName(param);
        return list;
    }


    //草稿暂存
    @ResponseBody
    @PostMapping(value = "draughtsStaffInfoExistChange")
    public ResponseData draughtsStaffInfoExistChange(@RequestBody StaffExistChangeParam param) {
        // Saves a change draft for the login company and user; the review records the service
        // returns are not used by this handler. A HealthException's message becomes the failure
        // text, and any other exception becomes a fixed generic failure message.
        try {
            param.setCid(UserUtils.getLoginStaffCompanyId());
            param.setUserId(UserUtils.getCurrentUserId());
            existChangeReviewService.draughtsStaffInfoExistChange(param);
        }  catch (HealthException e) {
            return ResponseData.fail(e.getMessage());
        } catch (Exception e) {
            return ResponseData.fail("保存失败");
        }
        return ResponseData.success();
    }


    //变更
    @ResponseBody
    @PostMapping(value = "editStaffInfoExistChange")
    public ResponseData editStaffInfoExistChange(@RequestBody StaffExistChangeParam param){
        // Declared outside the try so both catch blocks can see which review records were created
        // and remove them if a later step throws.
        List<ExistChangeReview> existChangeReviews = null;
        try {
            param.setCid(UserUtils.getLoginStaffCompanyId());
            param.setUserId(UserUtils.getCurrentUserId());
            // Creates the review records through the same draft call used by
            // draughtsStaffInfoExistChange. An empty result means nothing was created, and the
            // single failure text covers both a missing staff member and an already pending
            // request.
            existChangeReviews = existChangeReviewService.draughtsStaffInfoExistChange(param);
            if(CollectionUtil.isEmpty(existChangeReviews)){
                return ResponseData.fail("变更失败,人员不存在或已经存在变更申请");
            }
            //变更参数
            Integer changeType = param.getChangeType();
            // The created records are attached to the same parameter object before the status
            // change, so changeStatusStaffInfoExistChange works on exactly what was just drafted.
            param.setExistChangeReviews(existChangeReviews);
            //免审则直接通过 否则未审
            if(ObjectUtil.isNotNull(changeType) && changeType == 0){
                // changeType 0 sets state 3; null or any other value sets state 1.
                param.setState(3);
            } else {
                param.setState(1);
            }
            existChangeReviewService.changeStatusStaffInfoExistChange(param);
        }  catch (HealthException e) {
            // Compensating cleanup. When a step fails after records were drafted, a fresh
            // parameter carrying only the current user and those records goes to
            // removeStaffInfoExistChange, so no half-finished request is left. If that remove call
            // itself throws, its exception escapes the handler.
            if( CollectionUtil.isNotEmpty(existChangeReviews)){
                StaffExistChangeParam staffExistChangeParam = new StaffExistChangeParam();
                staffExistChangeParam.setUserId(UserUtils.getCurrentUserId());
                staffExistChangeParam.setExistChangeReviews(existChangeReviews);
                existChangeReviewService.removeStaffInfoExistChange(staffExistChangeParam);
            }
            return ResponseData.fail(e.getMessage());
        } catch (Exception e) {
            // Same cleanup for any other exception, answered with a generic failure text instead
            // of the exception message.
            if( CollectionUtil.isNotEmpty(existChangeReviews)){
                StaffExistChangeParam staffExistChangeParam = new StaffExistChangeParam();
                staffExistChangeParam.setUserId(UserUtils.getCurrentUserId());
                staffExistChangeParam.setExistChangeReviews(existChangeReviews);
                existChangeReviewService.removeStaffInfoExistChange(staffExistChangeParam);
            }
            return ResponseData.fail("变更失败");
        }
        return ResponseData.success();
    }
    //变更记录
    @ResponseBody
    @GetMapping(value = "getStaffInfoExistChangeRecord")
    public ResponseData<List<StaffExistChangeVo>> getStaffInfoExistChangeRecord(Long staffId){
        // Change history for one staff id, returned unchanged in a success envelope.
        List<StaffExistChangeVo> staffExistChangeVos = existChangeReviewService.getStaffInfoExistChangeRecord(staffId);
        return ResponseData.success(staffExistChangeVos);
    }

    //草稿提交
    @ResponseBody
    @PostMapping(value = "submitStaffInfoExistChange")
    public ResponseData submitStaffInfoExistChange(@RequestBody StaffExistChangeParam param) {
        // Submits an existing draft by advancing its status. Only the user id is set here; the
        // records and the target state come from the request body. HealthException messages go
        // back as the failure text, and other exceptions get a generic one.
        try {
            param.setUserId(UserUtils.getCurrentUserId());
            existChangeReviewService.changeStatusStaffInfoExistChange(param);
        }  catch (HealthException e) {
            return ResponseData.fail(e.getMessage());
        } catch (Exception e) {
            return ResponseData.fail("提交失败");
        }
        return ResponseData.success();
    }


    //草稿移除
    @ResponseBody
    @PostMapping(value = "removeStaffInfoExistChange")
    public ResponseData removeStaffInfoExistChange(@RequestBody StaffExistChangeParam param) {
        // Removes the draft records named in the body on behalf of the current user. Errors map
        // the same two ways as in the submit handler.
        try {
            param.setUserId(UserUtils.getCurrentUserId());
            existChangeReviewService.removeStaffInfoExistChange(param);
        }  catch (HealthException e) {
            return ResponseData.fail(e.getMessage());
        } catch (Exception e) {
            return ResponseData.fail("移除失败");
        }
        return ResponseData.success();
    }

    // 获取人员列表总数
    @ResponseBody
    @GetMapping(value = "/getStaffCount")
    public ResponseData<Integer> getStaffCount(StaffInfoSearchParam param,Boolean isThirdParty,Long otherWorkId,Byte otherWorkState) {
        // Total count for the personnel list, using the same filters as listData but without
        // paging and without starting data-scope filtering.
        Long cid = UserUtils.getLoginStaffCompanyId();
        if( param.getIsSeniorSearch() == null ){
            param.setIsSeniorSearch(Global.FALSE);
        }
        if( StringUtils.isEmpty(param.getSearchKey()) ){
            param.setSearchKey(null);
        }
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);
        if( param.getWorkRoleInfoId() == null ){
            param.setWorkRoleInfoId(otherWorkId);
        }
        if( param.getWorkStatus() == null ){
            param.setWorkStatus(otherWorkState);
        }
        // orgId handling differs from listData. An orgId equal to the company id is cleared, so
        // the count covers the whole company. Any other non-null value, zero included, is widened
        // to itself plus the returned children. For example, cid 100 with orgId 100 counts with no
        // org filter, while orgId 7 adds 7 and its children to orgIds.
        if( param.getOrgId() != null ){
            if( param.getOrgId().equals(cid) ){
                param.setOrgId(null);
            }else {
                List<CompanyOrganization> orgList = organizationServcie.getAllChildrenCompanyOrganizationsByPid(param.getOrgId(), param.getCid());
                param.getOrgIds().add(param.getOrgId());
                for (CompanyOrganization co : orgList) {
                    param.getOrgIds().add(co.getId());
                }
            }
        }

        List<Long> staffIds = staffInfoService.getStaffIdWithArchive(cid,null);
        param.getStaffInfoIdList().addAll(staffIds);
        return ResponseData.success(staffInfoService.getStaffCount(param));
    }
    
    /**
     * Blank add-staff form. It supplies the principal, the filter context, the creator and company
     * ids, an empty plurality-role list, the education options minus their first entry, and two
     * watermark strings chosen by login source.
     */
    @Log(title = "新增人员信息",type = 20)
    @RequestMapping(method = RequestMethod.GET, value = "addStaffInfoPage")
    public String addStaffInfoPage(ModelMap m, Boolean isThirdParty, Byte outsource, Long orgId) {
        ShiroPrincipal principal = UserUtils.getPrincipal();
        m.put("principal", principal);
        m.put("isThirdParty", isThirdParty);
        m.put("outsource", outsource);
        m.put("orgId", orgId);
        Long cid = UserUtils.getLoginStaffCompanyId();

        Long createBy = UserUtils.getLoginStaffId();
        List<SysParamModel> educationParam = sysParamProvideService.getSysParamList(SysParamGroupEnum.educ_background.getValue());
        // Drops the first education parameter returned; an empty list makes remove(0) throw
        // IndexOutOfBoundsException.
        educationParam.remove(0);
        m.put("educationParam", educationParam);
        m.put("createBy", createBy);
        m.put("cid", cid);
        m.put("pluralityStaffWorkRoles",new ArrayList<>());
        // loginCas is true only when the principal's login source equals
        // ShiroUsernamePasswordToken.LOGIN_CAS. It decides whether the watermark text comes from
        // session attributes or from the current company and user.
        boolean loginCas = Objects.equals(Integer.valueOf(ShiroUsernamePasswordToken.LOGIN_CAS), UserUtils.getPrincipal().getLoginSource());
        String watermarkedTextInformation = getWaterMarkText(loginCas);
        m.put("watermarkedTextInformation",watermarkedTextInformation);
        String watermarkedTextInformationPhone =getWaterMarkTextPhone(loginCas);
        m.put("watermarkedTextInformationPhone",watermarkedTextInformationPhone);
        return "/views/basicInformationManagement/staff/newAddStaffInfoPage";
    }

//// ///--- 基本信息

    @ResponseBody
    @RequestMapping("addStaffInfoSubmit")
    public ResponseData<String> addStaffInfoSubmit(StaffInfo staffInfo) {
        // Creates a staff record for the login company, defaulting isThirdParty to false when
        // absent. It answers with the new id as a string; for example, id 123 becomes "123".
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfo.setCid(cid);
        if(staffInfo.getIsThirdParty() == null) {
            staffInfo.setIsThirdParty(false);
        }
        staffInfo = staffInfoService.addStaffInfoSubmit(staffInfo);
        ResponseData<String> data = new ResponseData<>();
        data.setResult(""+staffInfo.getId());
        return data;
    }

    /**
     * Opens the staff detail page. getById's result is dereferenced for isThirdParty, so the
     * staffId must exist; outsource is passed through as sent.
     */
    @Log(title = "查看人员信息",type = 2)
    @RequestMapping(value = "getStaffInfoViewPageById")
    public String getStaffInfoViewPageById(ModelMap m, Long staffId,Boolean isThirdParty, Byte outsource) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("staffId", staffId);

        StaffInfo staffInfo = staffInfoService.getById(staffId);
        workNatureInfoService.haveWorkNatureDataByStaffId(staffId,cid);

        m.put("isThirdParty",staffInfo.getIsThirdParty());
        m.put("outsource",outsource);
        return "base/staff/getStaffInfoViewPageById";
    }

    /**
     * Renders the read-only basic-information view. The model gets the staff record, basic info
     * with a derived age, physiological features, education options, basic work, plurality roles,
     * the current role and an organization name.
     */
    @RequestMapping(value = "getStaffBasicInfoViewPageByStaffId")
    public String getStaffBasicInfoViewPageByStaffId(ModelMap m, Long staffId,Boolean isThirdParty) throws ParseException {
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        m.put("staffId", staffId);
        m.put("staffInfo", staffInfo);

        StaffBasicInfo staffBasicInfo = (StaffBasicInfo) staffBasicInfoService.getById(staffInfo.getStaffBasicId());
        //计算年龄
        if(staffBasicInfo.getIdCard() != null&&"1".equalsIgnoreCase(staffBasicInfo.getIdcardType())){
            // For ID type "1" the birth date is cut from the card number. Any length of 14 or more
            // other than 15 gives the eight yyyyMMdd characters at indexes 6 to 13. A 15-character
            // card gives six yyMMdd characters at indexes 6 to 11, prefixed with "19". Any other
            // length keeps the fixed fallback string.
            String idCard = staffBasicInfo.getIdCard();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String birth = "19000101";
            if(idCard.length() == 15){
                birth = "19"+idCard.substring(6, 12);
            }else if(idCard.length() >= 14){
                birth = idCard.substring(6, 14);
            }
            // A stored birthday is kept, and only a missing one is filled from the card. The age
            // below is always computed from the card-derived string, never from a stored birthday.
            // An unparsable string throws ParseException out of the handler.
            if( staffBasicInfo.getBirthday() == null ){
                staffBasicInfo.setBirthday(sdf.parse(birth));
            }
            // Age is whole years from the derived birth date to today, in the server's default
            // time zone. Someone whose birthday falls tomorrow still counts one year less than
            // after it.
            staffBasicInfo.setAge(Period.between(sdf.parse(birth).toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears());
        }
        m.put("staffBasicInfo", staffBasicInfo);
        m.put("staffPhysiologicalFeature", staffPhysiologicalFeatureService.getStaffStaffPhysiologicalFeatureByStaffId(staffId));
        m.put("isThirdParty",isThirdParty);
        m.put("educationParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.educ_background.getValue()));
        m.put("staffBasicWork", staffBasicWorkService.getStaffBasicWorkByStaffId(staffId));
        m.put("pluralityStaffWorkRoles", staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(staffId));
        StaffWorkRole currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        m.put("currentStaffWorkRole", currentStaffWorkRole);
        // The organization name comes from CompanyOrganizationTag for the staff's orgId. When that
        // is null or empty, it falls back to the organization of the current role's work-role
        // record. It stays null or empty when there is no current role or no such record.
        String orgName = CompanyOrganizationTag.getOrgName(staffInfo.getOrgId());
        if( orgName == null || "".equals(orgName) ){
            WorkRoleInfo work = currentStaffWorkRole == null ? null : workRoleInfoService.getById(currentStaffWorkRole.getWorkRoleId());
            if( work != null ){
                orgName =  CompanyOrganizationTag.getOrgName(work.getOrgId());
            }
            m.put("orgName",orgName);
        }else{
            m.put("orgName",orgName);
        }

        return "base/staff/getStaffBasicInfoViewPageByStaffId";
    }

    /**
     * Read-only work view: basic work, plurality roles and three parameter groups for radiation
     * type and special work, passed straight to the template.
     */
    @RequestMapping(value = "getStaffBasicWorkViewPageByStaffId")
    public String getStaffBasicWorkViewPageByStaffId(ModelMap m, Long staffId,Boolean isThirdParty) {
        m.put("staffId",staffId);
        m.put("staffBasicWork", staffBasicWorkService.getStaffBasicWorkByStaffId(staffId));
        m.put("pluralityStaffWorkRoles", staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(staffId));
        m.put("radiationTypeParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.occup_exposure_workingtype.getValue()));
        m.put("specialOperationsParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_operation_type.getValue()));
        m.put("specialWorkParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_working_type.getValue()));
        m.put("isThirdParty",isThirdParty);
        return "base/staff/getStaffBasicWorkViewPageByStaffId";
    }

    /**
     * Returns the company's staff for an organization and an optional search key. The result is a
     * fastjson2 JSONArray built by serializing the list with JsonMapper and parsing the text back.
     */
    @ResponseBody
    @RequestMapping(value = "/getStaffInfosByOrg",method={RequestMethod.POST})
    public ResponseData<JSONArray> getStaffInfosByOrg(Long orgId,String searchKey,Long archiveId){
        Long cid = UserUtils.getLoginStaffCompanyId();

        ResponseData<JSONArray> data = new ResponseData<>();
        // A zero orgId is replaced by -1 before the query, while null passes through unchanged.
        // What each value selects is decided inside getStaffInfosByOrgId.
        if(orgId != null && orgId.longValue() == 0) {
            orgId = -1l;
        }
        List<StaffInfo> list = staffInfoService.getStaffInfosByOrgId(cid, orgId, searchKey);

        data.setResult(JSONArray.parseArray(JsonMapper.toJsonString(list)));
        return data;
    }

//// ///--- 本厂工作经验

    @RequestMapping(value = "/getLocalStaffWorkRolePage",method={RequestMethod.GET})
    public String getLocalStaffWorkRolePage(ModelMap m, Long staffInfoId){
        return "base/staff/getLocalStaffWorkRolePage";
    }

    /**
     * Paged work-role rows from getLocalStaffWorkRolesDataByStaffId for one staff id, wrapped with
     * the same grid parameters. getOutsideStaffWorkRoleData mirrors it with the outside query.
     */
    @ResponseBody
    @RequestMapping("getLocalStaffWorkRoleData")
    public JqGridData<StaffWorkRole> getLocalStaffWorkRoleData(JqGridParam jparam, Long staffInfoId){
        PageInfo<StaffWorkRole> localStaffWorkRoles = staffWorkRoleService.getLocalStaffWorkRolesDataByStaffId(jparam, staffInfoId);
        return new JqGridData<>(localStaffWorkRoles, jparam);
    }



    //// ///--- 外厂工作经验
    @RequestMapping(value = "/getOutsideStaffWorkRolePage",method={RequestMethod.GET})
    public String getOutsideStaffWorkRolePage(ModelMap m, Long staffInfoId){
        return "base/staff/getOutsideStaffWorkRolePage";
    }
    @ResponseBody
    @RequestMapping("getOutsideStaffWorkRoleData")
    public JqGridData<StaffWorkRole> getOutsideStaffWorkRoleData(JqGridParam jparam, Long staffInfoId){
        PageInfo<StaffWorkRole> outsideStaffWorkRoles = staffWorkRoleService.getOutsideStaffWorkRolesDataByStaffId(jparam, staffInfoId);
        return new JqGridData<>(outsideStaffWorkRoles, jparam);
    }

    /**
     * Form to add a work role. It carries the staff id, the company's work-role choices and cid
     * for the template.
     */
    @RequestMapping(value = "/addLocalStaffWorkRolePage",method={RequestMethod.GET})
    public String addLocalStaffWorkRolePage(ModelMap m, Long staffInfoId){
        m.put("staffInfoId", staffInfoId);

        Long cid = UserUtils.getLoginStaffCompanyId();

        m.put("workRoleInfos", workRoleInfoService.getWorkRoleInfosByCid(cid));
        m.put("cid", cid);

        return "base/staff/addLocalStaffWorkRolePage";
    }

    /**
     * Saves a work role with the login staff as operator and the login company as owner. The
     * answer body is empty, so the client sees success unless an exception propagates.
     */
    @ResponseBody
    @RequestMapping("addStaffWorkRoleSubmit")
    public ResponseData<String> addStaffWorkRoleSubmit(StaffWorkRole staffWorkRole){
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        staffWorkRoleService.addStaffWorkRoleSubmit(staffWorkRole, loginStaffId, cid);
        return new ResponseData<>();
    }

    /**
     * Edit form: loads the role by id together with the company's work-role choices and cid.
     */
    @RequestMapping(value = "/editLocalStaffWorkRolePage",method={RequestMethod.GET})
    public String editLocalStaffWorkRolePage(ModelMap m, Long staffWorkRoleId){
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("workRoleInfos", workRoleInfoService.getWorkRoleInfosByCid(cid));
        StaffWorkRole staffWorkRole = staffWorkRoleService.getStaffWorkRoleById(staffWorkRoleId);
        m.put("staffWorkRole", staffWorkRole);
        m.put("cid", cid);

        return "base/staff/editLocalStaffWorkRolePage";
    }

    @ResponseBody
    @RequestMapping("editStaffWorkRoleSubmit")
    public ResponseData<String> editStaffWorkRoleSubmit(StaffWorkRole staffWorkRole){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffWorkRoleService.editStaffWorkRoleSubmit(staffWorkRole, loginStaffId, cid);
        return new ResponseData<>();
    }

    @Log(title = "删除人员岗位信息",type = 22)
    @ResponseBody
    @RequestMapping("deleteStaffWorkRoleById")
    public ResponseData<String> deleteStaffWorkRoleById(Long staffWorkRoleId){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffWorkRoleService.deleteStaffWorkRoleByStaffWorkRoleId(staffWorkRoleId, loginStaffId, cid);
        return new ResponseData<>();
    }

    @Log(title = "添加人员工作经历",type = 20)
    @RequestMapping("addOutsideStaffWorkRolePage")
    public String addOutsideStaffWorkRolePage(ModelMap m, Long staffInfoId){
        m.put("staffInfoId", staffInfoId);
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("cid", cid);

        return "base/staff/addOutsideStaffWorkRolePage";
    }

    @Log(title = "编辑人员工作经历",type = 21)
    @RequestMapping("editOutsideStaffWorkRolePage")
    public String editOutsideStaffWorkRolePage(ModelMap m, Long staffWorkRoleId){
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("workRoleInfos", workRoleInfoService.getWorkRoleInfosByCid(cid));
        StaffWorkRole staffWorkRole = staffWorkRoleService.getStaffWorkRoleById(staffWorkRoleId);
        m.put("staffWorkRole", staffWorkRole);
        m.put("cid", cid);
        return "base/staff/editOutsideStaffWorkRolePage";
    }

//// ///--- 职业健康档案信息

    @RequestMapping(value = "getStaffOccupationHealthViewPageByStaffId")
    public String getStaffOccupationHealthViewPageByStaffId(ModelMap m, Long staffInfoId,Boolean isThirdParty, Byte outsource){
        // Shows the occupational-health archive. On the first view, when no record exists, one is
        // created and saved. Its file number is built from the staff id (for example, id 42 gives
        // ZW-GRJK-42), and its filing time is taken from the staff's first check start.
        Long cid = UserUtils.getLoginStaffCompanyId();
        StaffInfo staffInfo = staffInfoService.getById(staffInfoId);
        Long loginStaffId = UserUtils.getLoginStaffId();
        if( staffInfo != null ){
            StaffOccupationHealth health = staffOccupationHealthService.getStaffOccupationHealthByStaffId(staffInfoId);
            if (health == null) {
                health = new StaffOccupationHealth();
                health.setFileNo("ZW-GRJK-"+staffInfoId);
                health.setStaffId(staffInfoId);
                health.setFilingTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffInfoId));
                staffOccupationHealthService.add(health, loginStaffId, cid);
            }
            // This fill changes only the in-memory object and is not saved here, so the lookup
            // repeats on every view until a filing time is stored.
            if( health.getFilingTime() == null){ // 第一次显示时将上岗体检时间赋值
                health.setFilingTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffInfoId));
            }
            
            staffInfo.setStaffOccupationHealth(health);
            StaffWorkRole currentWork = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);

            // The contract-inform id is looked up only when there is a current role with a
            // work-role id, using that role's begin and leave times. Otherwise contractInformId is
            // absent from the model.
            if( currentWork != null && currentWork.getWorkRoleId() != null) {
                m.put("contractInformId", contractInformService.getContractInformLastNewIdByStaffIdAndWorkId(staffInfoId,
                        currentWork.getWorkRoleId(),cid,currentWork.getBeginTime(),currentWork.getLeaveTime()));
            }
            staffInfo.setStaffWorkRole(currentWork);
        }

        // A null staffInfo gives no basic info. When there is an ID card, the matching user id
        // from the integral provider is put as a string, or null when none is found. Without a
        // card, occUserId is absent from the model.
        StaffBasicInfo staffBasicInfo = staffInfo == null ? null : (StaffBasicInfo) staffBasicInfoService.getById(staffInfo.getStaffBasicId());
        if(staffBasicInfo != null && !StringUtils.isEmpty(staffBasicInfo.getIdCard())) {
            Long occUserId = wqxxUserIntegralProviderService.getSysUserIdByIdCard(staffBasicInfo.getIdCard());
            m.put("occUserId", occUserId == null ? null : occUserId.toString());
        }
        m.put("staffInfo", staffInfo);
        m.put("cid",cid);
        m.put("isThirdParty",isThirdParty);
        m.put("outsource",outsource);
        return "base/staff/getStaffOccupationHealthViewPageByStaffId";
    }


    /**
     * JSON variant of the contract-inform lookup. It returns the latest id as a string, or an
     * empty string when there is no current role, no work-role id or no match.
     */
    @ResponseBody
    @RequestMapping("getContractInformLastNewIdByStaffIdAndWorkId")
    public ResponseData<String> getContractInformLastNewIdByStaffIdAndWorkId(Long staffInfoId) {
        StaffWorkRole currentWork = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);
        Long cid = UserUtils.getLoginStaffCompanyId();
        String contractInformId = "";
        if( currentWork != null && currentWork.getWorkRoleId() != null) {
            Long id = contractInformService.getContractInformLastNewIdByStaffIdAndWorkId(staffInfoId, currentWork.getWorkRoleId(),cid,currentWork.getBeginTime(),currentWork.getLeaveTime());
            if(id != null) {
                contractInformId = "" + id;
            }
        }

        ResponseData<String> result = new ResponseData<>();
        result.setResult(contractInformId);
        return result;
    }


//// ///--- 证照信息
    @RequestMapping("getCertificateUserViewPageByStaffId")
    public String getCertificateUserViewPageByStaffId(ModelMap m, Long staffInfoId){
        return "base/staff/getCertificateUserViewPageByStaffId";
    }
    @ResponseBody
    @RequestMapping("getCertificateUserData")
    public JqGridData<CertificateStaffDetail> getCertificateUserData(JqGridParam jparam, Long staffInfoId){
        // cid is set on the grid parameters from the session before the service call, so the
        // certificate query carries the login company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        jparam.setCid(cid);
        PageInfo<CertificateStaffDetail> list = certificateStaffDetailService.getByStaffId(staffInfoId,jparam);
        return new JqGridData<>(list, jparam);
    }

//// ///--- 附件列表
    @RequestMapping("getStaffAttachmentViewPageByStaffId")
    public String getStaffAttachmentViewPageByStaffId(ModelMap m, Long staffInfoId){
        return "base/staff/getStaffAttachmentViewPageByStaffId";
    }

    @ResponseBody
    @RequestMapping("getStaffAttachmentData")
    public JqGridData<StaffAttachment> getStaffAttachmentData(JqGridParam jparam, Long staffInfoId){
        PageInfo<StaffAttachment> list = staffAttachmentService.getStaffAttachmentsDataByStaffId(jparam, staffInfoId);
        return new JqGridData<>(list, jparam);
    }

    @RequestMapping(value = "addStaffAttachmentPage")
    public String addStaffAttachmentPage(ModelMap m, Long staffInfoId){
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("cid", cid);

        m.put("staffInfoId", staffInfoId);
        return "base/staff/addStaffAttachmentPage";
    }

    @ResponseBody
    @RequestMapping("addStaffAttachmentSubmit")
    public ResponseData<String> addStaffAttachmentSubmit(StaffAttachment staffAttachment){
        // The attachment add, edit and delete submits each pass the login staff and company along
        // with the record or id, and return an empty ResponseData.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        staffAttachmentService.addStaffAttachmentSubmit(staffAttachment, loginStaffId, cid);
        return new ResponseData<>();
    }

    @RequestMapping(value = "editStaffAttachmentPage")
    public String editStaffAttachmentPage(ModelMap m, Long id){
        StaffAttachment staffAttachment = staffAttachmentService.getStaffAttachmentById(id);
        m.put("staffAttachment", staffAttachment);
        return "base/staff/editStaffAttachmentPage";
    }

    @ResponseBody
    @RequestMapping("editStaffAttachmentSubmit")
    public ResponseData<String> editStaffAttachmentSubmit(StaffAttachment staffAttachment){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffAttachmentService.editStaffAttachmentSubmit(staffAttachment, loginStaffId, cid);
        return new ResponseData<>();
    }

    @ResponseBody
    @RequestMapping("deletStaffAttachmentById")
    public ResponseData<String> deletStaffAttachmentById(Long id){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffAttachmentService.deleteStaffAttachmentById(id, loginStaffId, cid);
        return new ResponseData<>();
    }

    /**
     * Edit form for a staff record. When the record and its basic-info id exist, it attaches basic
     * info, basic work, and the current and plurality roles. Education options come from
     * getSysParamListByChildren rather than getSysParamList.
     */
    @Log(title = "编辑人员信息",type = 21)
    @RequestMapping(value = "editStaffInfoPage")
    public String editStaffInfoPage(ModelMap m,Boolean isThirdParty, Long id) {
        m.put("isThirdParty",isThirdParty);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long createBy = UserUtils.getLoginStaffId();
        StaffInfo staffInfo = staffInfoService.getById(id);
        if( staffInfo != null && staffInfo.getStaffBasicId() != null) {
            staffInfo.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
            // addFrom is turned into a Byte through its string form before the comparison; a null
            // addFrom becomes the text "null", which Byte.valueOf rejects with
            // NumberFormatException. Records whose addFrom differs from the enum value get the
            // card masked, keeping 4 leading and 4 trailing characters with '*' as the arguments
            // give. An 18-character number thus shows 10 stars.
            if(!Objects.equals(StaffAddFromEnum.belrilia_staff_add.getValue(),Byte.valueOf(String.valueOf(staffInfo.getAddFrom())))){
                if(StringUtils.isNotEmpty(staffInfo.getStaffBasicInfo().getIdCard())){
                    String idCard = DesensitizationUtils.desensitized(staffInfo.getStaffBasicInfo().getIdCard(),4,4,"*");
                    staffInfo.getStaffBasicInfo().setIdCard(idCard);
                }
            }
            m.put("staffBasicWork",staffBasicWorkService.getStaffBasicWorkByStaffId(id));
            m.put("currentStaffWorkRole",staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(id));
            m.put("pluralityStaffWorkRoles", staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(id));
        }
        List<SysParamModel> educationParam = sysParamProvideService.getSysParamListByChildren(SysParamGroupEnum.educ_background.getValue());
        m.put("educationParam", educationParam);
        m.put("staffInfo",staffInfo);
        m.put("createBy",createBy);
        m.put("cid",cid);
        // The organization name is looked up as on the view page, but the fallback here is
        // getCompanyNameById on the same orgId. It is used when a record exists and the tag gives
        // nothing; with no record the name is null.
        String orgName = staffInfo == null ? null : CompanyOrganizationTag.getOrgName(staffInfo.getOrgId());
        if( staffInfo != null && (orgName == null || "".equals(orgName)) ){
            m.put("orgName",companyProvideByHSEService.getCompanyNameById(staffInfo.getOrgId()));
        }else{
            m.put("orgName",orgName);
        }
        return "base/staff/editStaffInfoPage";
    }

    /**
     * Saves the edits with the login staff as operator. No company id is passed on this path,
     * unlike the New and V24 edit submits.
     */
    @ResponseBody
    @RequestMapping("editStaffInfoSubmit")
    public ResponseData<String> editStaffInfoSubmit(StaffInfo staffInfo){
        Long loginStaffId = UserUtils.getLoginStaffId();
        staffInfoService.editStaffInfoSubmit(staffInfo, loginStaffId);
        return new ResponseData<>();
    }

    /**
     * Edit form for basic work data. Besides the full radiation-type list, it also puts
     * radiationTypeParamGroup, the subset whose paramCode is numeric.
     */
    @RequestMapping(method = RequestMethod.GET, value = "editStaffBasicWorkPage")
    public String editStaffBasicWorkPage(ModelMap m, Boolean isThirdParty, Long staffId) {
        m.put("staffId", staffId);
        m.put("staffBasicWork", staffBasicWorkService.getStaffBasicWorkByStaffId(staffId));
        m.put("currentStaffWorkRole", staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId));
        m.put("pluralityStaffWorkRoles", staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(staffId));
        m.put("isThirdParty",isThirdParty);
        List<SysParamModel> radiationTypeParam = sysParamProvideService.getSysParamList(SysParamGroupEnum.occup_exposure_workingtype.getValue());
        m.put("radiationTypeParam",  radiationTypeParam);


        // Keeps only parameters whose paramCode StringUtils.isNumber accepts, in their original
        // order. For codes "1", "A1" and "2", the group holds "1" and "2".
        List<SysParamModel> radiationTypeParamGroup = new ArrayList<>();
        for(SysParamModel sys:radiationTypeParam){
            if (StringUtils.isNumber(sys.getParamCode())) {
                radiationTypeParamGroup.add(sys);
            }

        }
        m.put("radiationTypeParamGroup",radiationTypeParamGroup);


        m.put("specialOperationsParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_operation_type.getValue()));
        m.put("specialWorkParam", sysParamProvideService.getSysParamList(SysParamGroupEnum.spec_working_type.getValue()));

        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("cid", cid);

        return "base/staff/editStaffBasicWorkPage";
    }

    /**
     * Saves basic work through editNewStaffBasicWorkSubmit with operator and company; the mapping
     * accepts POST only.
     */
    @ResponseBody
    @RequestMapping(value = "editStaffBasicWork",method = RequestMethod.POST)
    public ResponseData<String> editStaffBasicWorkSubmit(StaffBasicWork staffBasicWork) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffBasicWorkService.editNewStaffBasicWorkSubmit(staffBasicWork, loginStaffId, cid);
        return new ResponseData<>();
    }

    /**
     * Edit form for the occupational-health archive. Unlike the view page, nothing is saved here:
     * a missing record becomes an unsaved default with the ZW-GRJK- file number and the
     * first-check filing time.
     */
    @RequestMapping(method = RequestMethod.GET, value = "editStaffOccupationHealthPage")
    public String editStaffOccupationHealthPage(ModelMap m, Boolean isThirdParty, Long staffId) {
        StaffOccupationHealth health = staffOccupationHealthService.getStaffOccupationHealthByStaffId(staffId);
        if (health == null){
            health = new StaffOccupationHealth();
            health.setFileNo("ZW-GRJK-"+staffId);
            health.setFilingTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffId));
        }
        else if( StringUtils.isEmpty(health.getFileNo() )){
            // An existing record with an empty file number also gets the default number, and only
            // in that case is a null filing time filled. A record that already has a number keeps
            // a null filing time as stored.
            health.setFileNo("ZW-GRJK-"+staffId);
            if( health.getFilingTime() == null ){
                health.setFilingTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffId));
            }
        }

        m.put("staffOccupationHealth",health);

        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("cid", cid);
        m.put("staffId",staffId);
        return "base/staff/editStaffOccupationHealthPage";
    }

    @ResponseBody
    @RequestMapping("editStaffOccupationHealthSubmit")
    public ResponseData<String> editStaffOccupationHealthSubmit(StaffOccupationHealth staffOccupationHealth) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        staffOccupationHealthService.editStaffOccupationHealthSubmit(staffOccupationHealth, loginStaffId, cid);
        return new ResponseData<>();
    }

    /**
     * Deletes one staff record with a reason, then queues a compliance refresh. Records whose
     * addFrom equals 2 are refused before anything is deleted; a missing record or a null addFrom
     * goes on to the delete call.
     */
    @ResponseBody
    @RequestMapping("deleteStaffInfoById")
    public ResponseData<String> deleteStaffInfoById(Long staffInfoId,String deleteReason){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        StaffInfo staffInfo = staffInfoService.getById(staffInfoId);
        if(ObjectUtil.isNotNull(staffInfo) && ObjectUtil.isNotNull(staffInfo.getAddFrom()) && staffInfo.getAddFrom() == 2){
            return ResponseData.fail("机构端新增人员无法删除");
        }
        staffInfoService.deleteStaffInfoById(staffInfoId, loginStaffId, deleteReason);
        // The params map holds one entry, keyed by the CODE14 code plus ":archiveTypeStr", with
        // value "6". The eight codes CODE03, 05, 09, 11, 12, 13, 14 and 15 are queued together for
        // the login company. The same map and array recur in the other refreshing handlers.
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        ComplianceCodeEnum[] list = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,list);
        return new ResponseData<>();
    }

    @ResponseBody
    @GetMapping(value = "/getOperateRecords")
    public JqGridData<StaffInfo> getOperateRecords(JqGridParam page){
        // Paged operation records for the login company's staff, wrapped with the incoming grid
        // parameters.
        PageInfo<StaffInfo>  list = staffInfoService.getOperateRecords(UserUtils.getLoginStaffCompanyId(),page);
        return new JqGridData<>(list,page);
    }

    /**
     * 导出人员信息
     */
    @SuppressWarnings("deprecation")
    @Log(title = "导出人员信息",type = 24)
    @RequestMapping(value = "exportStaffInfos")
    public void exportStaffInfos(StaffInfoSearchParam param,Boolean isThirdParty,HttpServletResponse response) throws Exception {
        // Streams an .xls file built from the user's saved column selection. Both branches build
        // the column list the same way through getStaffHeaderSetsByCid. They differ only in the
        // file name, which depends on isThirdParty being true and outsource being set; otherwise
        // the own-company name is used.
        String[] colums = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = null;
        StaffListHeaderEnum[] headers = StaffListHeaderEnum.values();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        List<StaffHeaderSet> listFromDB;
        if (Boolean.TRUE.equals(isThirdParty) && param.getOutsource() != null) {
            // outsource 1 picks one file-name prefix, and any other non-null value picks the
            // other. Each name ends with today's date formatted yyyy-MM-dd and ".xls".
            if (param.getOutsource() == (byte) 1) {
                // 劳动派遣企业人员
                fileName = "劳动派遣企业人员" + dateFormat.format(new Date()) + ".xls";
            } else {
                // 劳务外包人员
                fileName = "劳务外包人员" + dateFormat.format(new Date()) + ".xls";
            }
            listFromDB = staffInfoService.getStaffHeaderSetsByCid(cid, headers, isThirdParty, loginStaffId);
            List<StaffListHeaderEnum> enums = new ArrayList<>();
            for (StaffHeaderSet s : listFromDB) {
                if (s.getIsSelect()) {
                    // Only selected header settings whose enum has a property name become columns.
                    // Each column spec is "headerName|propertyName", in the order the settings
                    // were returned; for example, a header named Name on property realName becomes
                    // "Name|realName".
                    StaffListHeaderEnum se = StaffListHeaderEnum.getTHisEnumByHeadValue(Byte.valueOf("" + s.getHeaderValue()));
                    if (se.getPropertyName() != null) {
                        enums.add(se);
                    }
                }
            }
            // The array is sized exactly to the kept columns, so with nothing selected the export
            // gets an empty column array.
            colums = new String[enums.size()];
            for( int i=0;i<colums.length;i++ ){
                colums[i] = enums.get(i).getHeaderName() + "|" + enums.get(i).getPropertyName();
            }

        } else {
            fileName = "本企业人员" + dateFormat.format(new Date()) + ".xls";
            listFromDB = staffInfoService.getStaffHeaderSetsByCid(cid, headers, isThirdParty, loginStaffId);
            List<StaffListHeaderEnum> enums = new ArrayList<>();
            for (StaffHeaderSet s : listFromDB) {
                if (s.getIsSelect()) {
                    StaffListHeaderEnum se = StaffListHeaderEnum.getTHisEnumByHeadValue(Byte.valueOf("" + s.getHeaderValue()));
                    if (se.getPropertyName() != null) {
                        enums.add(se);
                    }
                }
            }
            colums = new String[enums.size()];
            for( int i=0;i<colums.length;i++ ){
                colums[i] = enums.get(i).getHeaderName() + "|" + enums.get(i).getPropertyName();
            }

        }
        // The file name's GBK bytes are reinterpreted as ISO-8859-1, so the Content-Disposition
        // header carries the raw GBK bytes of the Chinese name.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<StaffShowInfo> excelList = new ExportExcel<>();
        // The search parameter is normalized and anchored to the login company only after the
        // headers are set. There is no organization widening here. The scoped export query then
        // feeds simpleExport2, which writes straight to the response stream.
        if( param.getIsSeniorSearch() == null ){
            param.setIsSeniorSearch(Global.FALSE);
        }

        if( StringUtils.isEmpty(param.getSearchKey()) ){
            param.setSearchKey(null);
        }
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);
        UserUtils.startWebDataScope();//数据权限过滤
        List<StaffShowInfo> staffShowInfos = staffInfoExportService.exportStaffInfoListBySearchParam(param);
        excelList.simpleExport2(fileName, colums, staffShowInfos, response.getOutputStream());
    }

    @RequestMapping("getImportStaffPage")
    public String getImportStaffPage(ModelMap m, Boolean isThirdParty,Byte outsource) {
        m.put("isThirdParty", isThirdParty);
        m.put("outsource", outsource == null ? "":outsource);
        return "base/staff/getImportStaffPage";
    }

    ////其他表所引用

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "currentStaffWorkRole")
    public StaffWorkRole getCurrentStaffWorkRoleByStaffId(Long staffId) {
        // A null staffId returns null. A staff member without a current role yields an empty
        // StaffWorkRole rather than null, so any non-null id gets an object back.
        if(staffId == null) {
            return null;
        }
        StaffWorkRole workRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        return workRole == null?(new StaffWorkRole()):workRole;
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "staffBasicWork")
    public ResponseData<StaffBasicWork> getStaffBasicWorkByStaffId(Long staffId) {
        // Returns an empty ResponseData for a null id or a missing record, and otherwise one
        // holding the basic work.
        ResponseData<StaffBasicWork> data = new ResponseData<>();
        if(staffId == null) {
            return data;
        }
        StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
        if(work != null) {
            data.setResult(work);
        }
        return data;
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "staffBasicInfo")
    public StaffBasicInfo getStaffBasicInfoByStaffBasicId(Long staffBasicId) {
        // The record is returned only when its cid equals the login company; another company's
        // record, like a missing one, yields null.
        if(staffBasicId == null) {
            return null;
        }
        StaffBasicInfo staffBasicInfo = (StaffBasicInfo) staffBasicInfoService.getById(staffBasicId);
        return staffBasicInfo != null && Objects.equals(staffBasicInfo.getCid(), UserUtils.getLoginStaffCompanyId()) ? staffBasicInfo : null;
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "staffBasicInfoByStaffId")
    public StaffBasicInfo getStaffBasicInfoByStaffId(Long staffId) {
        // Ownership is checked with isOwnStaff before loading. The basic record then also passes
        // the cid check in getStaffBasicInfoByStaffBasicId.
        if(staffId == null || !isOwnStaff(staffId)) {
            return null;
        }
        StaffInfo staffInfo = staffInfoService.getById(staffId);

        if(staffInfo != null && staffInfo.getStaffBasicId() != null) {
            return getStaffBasicInfoByStaffBasicId(staffInfo.getStaffBasicId());
        }
        return null;
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "staffInfo")
    public StaffInfo getStaffInfoByStaffId(Long staffId) {
        if(staffId == null || !isOwnStaff(staffId)) {
            return null;
        }

        return staffInfoService.getById(staffId);
    }

    @RequestMapping(value = "getStaffSearchDivPage")
    public String getStaffSearchDivPage(ModelMap m, Boolean isSeniorSearch) {
        m.put("isSeniorSearch",isSeniorSearch);
        return "base/staff/getStaffSearchDivPage";
    }

    /**
     * Chooses among three edit views for the current role. The first-edit view wins when
     * getIsFirstEditWorkBy says so, then the not-working view when the current role's status
     * equals NOWORKED. Otherwise the general view is used, with workStatus and the current time
     * added.
     */
    @RequestMapping(value = "editCurrentWorkInfoPage")
    public String editCurrentWorkInfoPage(ModelMap m, Long staffInfoId) {
        m.put("staffInfoId", staffInfoId);
        m.put("staffInfo", staffInfoService.getById(staffInfoId));
        // leaveTime defaults to now for the form before any role data is read.
        m.put("leaveTime", new Date());
        StaffWorkRole currentStaffWorkRole = null;

        if (staffInfoId != null) {
            currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);
            m.put("currentStaffWorkRole", currentStaffWorkRole);
        }

        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Boolean isFirstEditWork = staffWorkRoleService.getIsFirstEditWorkBy(staffInfoId, loginStaffId, cid);
        if (isFirstEditWork) {
            return "base/staff/editFirstCurrentWorkInfoPage";
        }
        if (currentStaffWorkRole != null && currentStaffWorkRole.getStatus() == StaffWorkStatusEnum.NOWORKED.getValue()) {
            return "base/staff/editNoWorkedCurrentWorkInfoPage";
        }
        // workStatus is put only when a current role exists, so a staff member without one reaches
        // the general view without it.
        if(currentStaffWorkRole != null) {
            m.put("workStatus", currentStaffWorkRole.getStatus());
        }
        
        m.put("getCurrentTime", new Date());

        return "base/staff/editCurrentWorkInfoPage";
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "staffInfoWithBasic")
    public StaffBasicVo getStaffBasicInfoById(Long staffId) {
        // Returns an empty StaffBasicVo instead of null for a null id, a staff member of another
        // company or a missing result, so the JSON body is always an object.
        if (staffId == null || !isOwnStaff(staffId)) {
            return new StaffBasicVo();
        }

        StaffBasicVo staffInfo = staffInfoService.getStaffBasicInfoById(staffId);

        return staffInfo == null ? new StaffBasicVo() : staffInfo;
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "isExistIdCard")
    public ResponseData isExistIdCard(StaffBasicInfo staffBasicInfo) throws IOException {
        Long cid = UserUtils.getLoginStaffCompanyId();
        try {
            // Format errors thrown by RegexUtils.validateIdCard come back as a failure carrying
            // the validator's message, before any database lookup.
            RegexUtils.validateIdCard(staffBasicInfo.getIdCard());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
        // The lookup excludes the given id, so editing a record does not clash with its own card.
        // A match answers success(false), and no match answers success(true), meaning the card is
        // free.
        StaffBasicInfo staffBasicInfoFromBase =  staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(), staffBasicInfo.getId(), cid);
        if (staffBasicInfoFromBase != null) {
            return ResponseData.success(false);
        }

        return ResponseData.success(true);
    }

    @RequestMapping(value = "importStaffExcelFormatIsRight")
    public String importStaffExcelFormatIsRight(ModelMap m,Long fileId, Boolean isThirdParty,Byte outsource) {
        // Resolves the uploaded file's URL from its id and asks the service whether the sheet
        // matches the import format for the given staff kind. The boolean and the filters go to
        // the result view.
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        Boolean isRight = staffInfoService.importStaffExcelFormatIsRight(ossfile, isThirdParty, outsource);
        m.put("isThirdParty", isThirdParty);
        m.put("outsource", outsource);
        m.put("isRight", isRight);
        return "base/staff/importStaffExcelFormatIsRight";
    }

    @RequestMapping("getStaffHeaderSetPage")
    public String getStaffHeaderSetPage(ModelMap m,Boolean isThirdParty) {
        List<StaffHeaderSet> listFromDB;
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("isThirdParty",isThirdParty);
        StaffListHeaderEnum[] headers = StaffListHeaderEnum.values();
        // isThirdParty is unboxed by the negation, so the request must supply it. Both branches
        // make the same call and put the settings under headers.
        if (!isThirdParty) {
            listFromDB = staffInfoService.getStaffHeaderSetsByCid(cid, headers, isThirdParty, loginStaffId);
            m.put("headers",listFromDB);
        } else {
            listFromDB = staffInfoService.getStaffHeaderSetsByCid(cid, headers, isThirdParty, loginStaffId);
            m.put("headers",listFromDB);
        }
        return "base/staff/getStaffHeaderSetPage";
    }

    @ResponseBody
    @RequestMapping("submitStaffHeaderSets")
    public ResponseData<String> submitStaffHeaderSets(Boolean isThirdParty,ModelMap m,String headerValues) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfoService.submitStaffHeaderSets(isThirdParty, cid, headerValues, loginStaffId);
        return new ResponseData<>();
    }

    @RequestMapping(method = RequestMethod.GET, value = "getStaffInfoListDataPage")
    public String getStaffInfoListDataPage(ModelMap m, Boolean isThirdParty, Byte outsource, Long otherWorkId,Byte workStatus) {

        List<StaffHeaderSet> listFromDB;
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        m.put("workStatus",workStatus);
        m.put("isThirdParty", isThirdParty);
        StaffListHeaderEnum[] headers = StaffListHeaderEnum.values();
        m.put("outsource", outsource == null ? "":outsource);
        m.put("otherWorkId", otherWorkId);
        if (!Boolean.TRUE.equals(isThirdParty)) {
            listFromDB = staffInfoService.getStaffHeaderSetsByCid(cid, headers, isThirdParty, loginStaffId);
            // Settings are keyed by their header value as a string; for example, value 3 is stored
            // under "3". A later setting with the same value replaces an earlier one.
            Map<String, StaffHeaderSet> map = new HashMap<>();
            for (StaffHeaderSet s : listFromDB) {
                map.put("" + s.getHeaderValue(), s);
            }

            m.put("headers",map);
        } else {
            listFromDB = staffInfoService.getStaffHeaderSetsByCid(cid, headers, isThirdParty, loginStaffId);
            Map<String, StaffHeaderSet> map = new HashMap<>();
            for (StaffHeaderSet s : listFromDB) {
                map.put("" + s.getHeaderValue(), s);
            }
            m.put("headers",map);

        }


        return "base/staff/getStaffInfoListDataPage";
    }



    @ResponseBody
    @RequestMapping("addNewStaffInfoSubmit")
    public ResponseData<String> addNewStaffInfoSubmit(StaffInfo staffInfo) {
        // Variant create path through addNewStaffInfoSubmit. Unlike addStaffInfoSubmit, it leaves
        // isThirdParty as sent and answers with the new id as a string.
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfo.setCid(cid);

        staffInfo = staffInfoService.addNewStaffInfoSubmit(staffInfo);
        ResponseData<String> data = new ResponseData<>();
        data.setResult(""+staffInfo.getId());
        return data;
    }

    @ResponseBody
    @RequestMapping("editNewStaffInfoSubmit")
    public ResponseData<String> editNewStaffInfoSubmit(StaffInfo staffInfo){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfoService.editNewStaffInfoSubmit(staffInfo, loginStaffId, cid);
        return new ResponseData<>();
    }

    @Log(title = "删除人员信息",type = 22)
    @ResponseBody
    @RequestMapping("deleteStaffInfosById")
    public ResponseData<String> deleteStaffInfosById(@RequestParam("staffInfoIds[]") Long[] staffInfoIds,String deleteReason){
        // Bulk delete. The ids arrive as the staffInfoIds[] request parameter and are deleted one
        // by one with the same reason. One refresh is queued after the loop; if a delete throws,
        // the loop stops at that id and no refresh is queued.
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        for (Long staffInfoId : staffInfoIds) {
            staffInfoService.deleteStaffInfoById(staffInfoId, loginStaffId, deleteReason);
        }
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        ComplianceCodeEnum[] array = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,array);
        return new ResponseData<>();
    }

    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping("addNewStaffInfoSubmitV24")
    public ResponseData<String> addNewStaffInfoSubmitV24(StaffInfo staffInfo) {
        // Creates a staff record through addNewStaffInfoSubmitV24 with isThirdParty defaulted to
        // false and returns its id as a string. The full compliance refresh is queued only after
        // the service call returns.
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfo.setCid(cid);
        if(staffInfo.getIsThirdParty() == null){
            staffInfo.setIsThirdParty(false);
        }
        staffInfo = staffInfoService.addNewStaffInfoSubmitV24(staffInfo);
        ResponseData<String> data = new ResponseData<>();
        data.setResult(""+staffInfo.getId());
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        ComplianceCodeEnum[] array = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,array);
        return data;
    }

    @RepeatUrlFormData
    @ResponseBody
    @ApiEncrypt(request = true, response = true)
    @RequestMapping("addNewStaffInfoSubmitV24Encrypt")
    public ResponseData<String> addNewStaffInfoSubmitV24Encrypt(@RequestBody StaffInfo staffInfo) {
        // Same steps as addNewStaffInfoSubmitV24. Here the staff object is read with @RequestBody
        // from a body that @ApiEncrypt decrypts, and the response is encrypted too.
        Long cid = UserUtils.getLoginStaffCompanyId();

        staffInfo.setCid(cid);
        if(staffInfo.getIsThirdParty() == null){
            staffInfo.setIsThirdParty(false);
        }
        staffInfo = staffInfoService.addNewStaffInfoSubmitV24(staffInfo);
        ResponseData<String> data = new ResponseData<>();
        data.setResult(""+staffInfo.getId());
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        ComplianceCodeEnum[] array = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,array);
        return data;
    }

    @RequestMapping(value = "editNewCurrentWorkInfoPage")
    public String editNewCurrentWorkInfoPage(ModelMap m, Long staffInfoId) {
        // Form for the newer current-work editor. It always returns the first-edit view, whatever
        // role is found.
        m.put("staffInfoId", staffInfoId);
        m.put("staffInfo", staffInfoService.getById(staffInfoId));
        StaffWorkRole currentStaffWorkRole = null;

        if (staffInfoId != null) {
            currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);
            m.put("currentStaffWorkRole", currentStaffWorkRole);
        }

        return "base/staff/editNewFirstCurrentWorkInfoPage";
    }

    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping("editNewStaffInfoSubmitV24")
    public ResponseData<String> editNewStaffInfoSubmitV24(StaffInfo staffInfo, String operationType, Integer operationSelect){
        // Saves through editNewStaffInfoSubmitV24 with operationType and operationSelect passed
        // through, then queues the full refresh. The Encrypt variant below differs only in reading
        // an encrypted JSON body and encrypting the answer.
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfoService.editNewStaffInfoSubmitV24(staffInfo, loginStaffId, cid, operationType, operationSelect);
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        ComplianceCodeEnum[] array = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,array);
        return new ResponseData<>();
    }

    @RepeatUrlFormData
    @ResponseBody
    @ApiEncrypt(request = true, response = true)
    @RequestMapping("editNewStaffInfoSubmitV24Encrypt")
    public ResponseData<String> editNewStaffInfoSubmitV24Encrypt(@RequestBody StaffInfo staffInfo, String operationType,Integer operationSelect){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfoService.editNewStaffInfoSubmitV24(staffInfo, loginStaffId, cid,operationType,operationSelect);
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        ComplianceCodeEnum[] array = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,array);
        return new ResponseData<>();
    }

    @RequestMapping("getCurrentEditStaffWorkTipPage")
    public String getCurrentEditStaffWorkTipPage(ModelMap m, StaffInfo staffInfo) {
        // Decides which tip page follows a current-role edit by comparing the submitted role with
        // the stored one. Only the unchanged case saves here; cases A, B and C queue a CODE11
        // refresh and return their page, and anything else gets page D with no refresh. The
        // submitted basic work, its current role and the stored role are all dereferenced, so each
        // must be present.
        StaffWorkRole newStaffWorkRole = staffInfo.getStaffBasicWork().getCurrentStaffWorkRole();
        StaffWorkRole oldStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());

        // 工作状态变化的记录值存储:
        if (!newStaffWorkRole.getStatus().equals(oldStaffWorkRole.getStatus())) {
            // 如果不相等的情况下:
            StaffWorkChangeStatusRecordEnum record = StaffWorkChangeStatusRecordEnum.getThisEnumByFlag( "" + oldStaffWorkRole.getStatus() + newStaffWorkRole.getStatus());
            // The status-change flag is the stored status followed by the new status as text; for
            // example, stored 1 and new 2 look up "12". A pair with no enum entry leaves
            // workChangeStatusRecord unset.
            if (record != null) {
                staffInfo.setWorkChangeStatusRecord(record.getValue());
                // 伤病/休假状态变为在岗,将伤病/休假状态逻辑值 至为 结束,并且将结束时间赋值为当前日期
                if (staffInfo.getWorkChangeStatusRecord() == StaffWorkChangeStatusRecordEnum.FURLOUGH_TO_ONWORKING.getValue()) {
                    // Ending a furlough on return to work sets FURLOUGHEND and an end time of now
                    // on the submitted object. Case C below reads both values.
                    staffInfo.setFurloughStatus(StaffFurloughStatusEnum.FURLOUGHEND.getCode());
                    staffInfo.setFurloughEndTime(new Date());
                }
            }
        }
        StaffInfo newStaffInfo = staffInfo; // 此行为新数据
        // The stored record is read after the submitted one was adjusted, so case C compares the
        // stored furlough fields with the adjusted submitted ones.
        StaffInfo oldStaffInfo = staffInfoService.getById(staffInfo.getId()); //此行为老数据

        m.put("newStaffWorkRole", newStaffWorkRole);
        m.put("oldStaffWorkRole", oldStaffWorkRole);
        Long cid = UserUtils.getLoginStaffCompanyId();
        if(newStaffWorkRole.getWorkRoleId().equals(oldStaffWorkRole.getWorkRoleId()) && (newStaffWorkRole.getBeginTime() == oldStaffWorkRole.getBeginTime() || newStaffWorkRole.getBeginTime().equals(oldStaffWorkRole.getBeginTime())) && newStaffWorkRole.getStatus().equals(oldStaffWorkRole.getStatus())) {

            // Unchanged case: same work-role id, same begin time (the same reference or equal) and
            // same status. The edit is saved immediately with no operation type or selection, and
            // only CODE11 is refreshed.
            Long loginStaffId = UserUtils.getLoginStaffId();
            staffInfoService.editNewStaffInfoSubmitV24(staffInfo, loginStaffId, cid, null, null);
            refreshService.addBusinessDataUpdateMsg(cid,null,new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE11});
            return "base/staff/getCurrentEditStaffWorkTipPage";
        }

        // 老数据和新数据进行比较,岗位不同且开始时间相差大于0:上岗逻辑
        if(!newStaffWorkRole.getWorkRoleId().equals(oldStaffWorkRole.getWorkRoleId()) && oldStaffWorkRole.getBeginTime() != null && newStaffWorkRole.getBeginTime() != null &&(DateUtils.getDistanceOfTwoDate(oldStaffWorkRole.getBeginTime(),newStaffWorkRole.getBeginTime()) > 0 && (newStaffWorkRole.getStatus() != StaffWorkStatusEnum.NOWORKED.getValue()|| oldStaffWorkRole.getStatus() == StaffWorkStatusEnum.NOWORKED.getValue() || (newStaffWorkRole.getStatus() != StaffWorkStatusEnum.NOWORKED.getValue() && oldStaffWorkRole.getStatus() == StaffWorkStatusEnum.NOWORKED.getValue())))) {
            // Case A: a different role, both begin times present and a positive DateUtils distance
            // from the old to the new begin time. Its status clause holds whenever the new status
            // is not NOWORKED or the old one is NOWORKED. The page gets now as both begin and
            // leave time.
            m.put("beginTime", new Date());
            m.put("leaveTime", new Date());
            refreshService.addBusinessDataUpdateMsg(cid,null,new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE11});
            return "base/staff/getCurrentEditStaffWorkTipPageA";
        }

        // 老数据和新数据进行比较,岗位相同且老数据为在岗:预离职逻辑
        if(newStaffWorkRole.getWorkRoleId().equals(oldStaffWorkRole.getWorkRoleId()) &&(oldStaffWorkRole.getBeginTime() != null && newStaffWorkRole.getBeginTime() != null) && (newStaffWorkRole.getStatus() == StaffWorkStatusEnum.NOWORKED.getValue() || oldStaffWorkRole.getStatus() == StaffWorkStatusEnum.FURLOUGH.getValue()) && oldStaffWorkRole.getStatus() == StaffWorkStatusEnum.ONWORKING.getValue()){
            // Case B: same role, both begin times present and stored status ONWORKING. Since the
            // stored status cannot also equal FURLOUGH, the test in effect needs the new status to
            // be NOWORKED. The page gets a leaveTime of now.
            m.put("leaveTime", new Date());
            refreshService.addBusinessDataUpdateMsg(cid,null,new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE11});
            return "base/staff/getCurrentEditStaffWorkTipPageB";
        }

        // 老数据与新数据进行比较,伤休逻辑
        if(newStaffWorkRole.getWorkRoleId().equals(oldStaffWorkRole.getWorkRoleId()) && (oldStaffWorkRole.getBeginTime() != null && newStaffWorkRole.getBeginTime() != null) && newStaffWorkRole.getBeginTime().equals(oldStaffWorkRole.getBeginTime())&& oldStaffInfo.getWorkChangeStatusRecord() == StaffWorkChangeStatusRecordEnum.ONWORKING_TO_FURLOUGH.getValue() && newStaffInfo.getWorkChangeStatusRecord() == StaffWorkChangeStatusRecordEnum.FURLOUGH_TO_ONWORKING.getValue() && oldStaffInfo.getFurloughStatus() == StaffFurloughStatusEnum.FURLOUGHING.getCode() && newStaffInfo.getFurloughStatus() == StaffFurloughStatusEnum.FURLOUGHEND.getCode() && (DateUtils.getDistanceOfTwoDate(oldStaffInfo.getFurloughBeginTime(),newStaffInfo.getFurloughEndTime()) >= 60)){
            // Case C: same role and begin time; the stored record ONWORKING_TO_FURLOUGH with the
            // submitted one FURLOUGH_TO_ONWORKING; stored furlough FURLOUGHING with submitted
            // FURLOUGHEND. The DateUtils distance from the stored furlough begin to the submitted
            // end, set to now above, must be at least 60.
            refreshService.addBusinessDataUpdateMsg(cid,null,new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE11});
            return "base/staff/getCurrentEditStaffWorkTipPageC";
        }
        return "base/staff/getCurrentEditStaffWorkTipPageD";
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "autoGetNativePlaceByIdCard")
    public ResponseData<String> autoGetNativePlaceByIdCard(String idCard) {
        ResponseData<String> data = new ResponseData<>();
        // The native place comes from the first six characters of the ID card with six zeros
        // appended, used as a Long area id; for example, "123456..." becomes 123456000000. A null
        // card or one shorter than six characters throws before the lookup.
        data.setResult(sysAreaService.getFullName(Long.valueOf((idCard.substring(0, 6)) + "000000"), ""));
        return data;
    }

    @RequestMapping(method = RequestMethod.GET, value = "batchStaffWork")
    public String batchStaffWork( ModelMap m, Integer type ){
        // Passes type through to the batch work view without loading data.
        m.put("type",type);
        return "base/staff/batchStaffWork";
    }

    @Log(title = "人员批量转离岗",type = 21)
    @ResponseBody
    @RequestMapping("batchStaffWorkSubmit")
    public ResponseData<String> batchStaffWorkSubmit( BatchStafffWorkVo vo ){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        vo.setCid(cid);
        vo.setLoginBy(loginStaffId);
        ResponseData<String> data = new ResponseData<>();
        try{
            // The login company and operator are filled into the vo first, and isSharingSystem is
            // passed through unchanged. The service exception's message comes back as the failure
            // text, and only type 2 queues the full refresh afterwards.
            staffWorkRoleService.batchStaffWorkSubmit(vo.getType(), vo, isSharingSystem);
        }catch (Exception e){
            return ResponseData.fail(e.getMessage());
        }
        if(vo.getType() == 2){
            Map<String, Object> params = new HashMap<>();
            params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
            ComplianceCodeEnum[] array = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
            refreshService.addBusinessDataUpdateMsg(cid,params,array);
        }
        return data;
    }

    @Log(title = "人员离岗",type = 21)
    @ResponseBody
    @RequestMapping("staffLevelWork")
    public ResponseData<String> staffLevelWork( Long id, Date leaveTime ){
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        BatchStafffWorkVo vo = new BatchStafffWorkVo();
        // Single leave: the id is wrapped in a one-element string array, and type is fixed to 2 so
        // the batch service path and the full refresh are reused for one person. leaveTime comes
        // from the request as bound.
        String[] ids = new String[1];
        ids[0] = id.toString();
        vo.setStaffIds(ids);
        vo.setLeaveTime(leaveTime);
        vo.setType(2);
        vo.setCid(cid);
        vo.setLoginBy(loginStaffId);
        ResponseData<String> data = new ResponseData<>();
        try{
            staffWorkRoleService.batchStaffWorkSubmit(vo.getType(), vo, isSharingSystem);
        }catch (Exception e){
            return ResponseData.fail(e.getMessage());
        }
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", "6");
        new Pair<>(ComplianceCodeEnum.CODE14, params);
        ComplianceCodeEnum[] list = {ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE05, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE11, ComplianceCodeEnum.CODE12, ComplianceCodeEnum.CODE13, ComplianceCodeEnum.CODE14, ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid, params, list);
        return data;
    }

    @Log(title = "变更为外来接害人员",type = 21)
    @ResponseBody
    @RequestMapping("changeToThirdCompanyPerson")
    public ResponseData changeToThirdCompanyPerson( BatchStafffWorkVo vo ){
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A missing company id throws RuntimeException with a re-login message instead of
        // returning a failure body. Otherwise changeToThirdCompanyPerson runs with cid and
        // operator filled in, followed by the full refresh.
        if( cid == null ){
            throw new RuntimeException("企业信息获取异常，请重新登录后尝试");
        }
        Long loginStaffId = UserUtils.getLoginStaffId();
        vo.setCid(cid);
        vo.setLoginBy(loginStaffId);
        staffInfoService.changeToThirdCompanyPerson(vo);
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", "6");
        new Pair<>(ComplianceCodeEnum.CODE14, params);
        ComplianceCodeEnum[] list = {ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE05, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE11, ComplianceCodeEnum.CODE12, ComplianceCodeEnum.CODE13, ComplianceCodeEnum.CODE14, ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid, params, list);

        return ResponseData.success();
    }

    @Log(title = "变更为本企业接害人员",type = 21)
    @ResponseBody
    @RequestMapping("changeThird2SelfPerson")
    public ResponseData changeThird2SelfPerson(BatchStafffWorkVo vo){
        Long cid = UserUtils.getLoginStaffCompanyId();
        if(cid == null){
            throw new RuntimeException("企业信息获取异常，请重新登录后尝试");
        }
        // Besides the company check, a null staffInfoIds throws before any service call. Then
        // changeThird2SelfPerson runs and the full refresh is queued.
        if( vo.getStaffInfoIds() == null ){
            throw new RuntimeException("请选择需要变更的人员");
        }
        Long loginStaffId = UserUtils.getLoginStaffId();
        vo.setCid(cid);
        vo.setLoginBy(loginStaffId);
        staffInfoService.changeThird2SelfPerson(vo);
        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        new Pair<>(ComplianceCodeEnum.CODE14, params);
        ComplianceCodeEnum[] list = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,list);
        return ResponseData.success();
    }

    @ResponseBody
    @GetMapping(value = "/getStaffChangeList")
    public JqGridData<StaffFieldChangeLog> getStaffChangeList(Long staffId, String field, JqGridParam page){
        // Paged field-change log for a staff member and an optional field name, limited to the
        // login company by passing its id.
        PageInfo<StaffFieldChangeLog> pageInfo = staffFieldChangeLogService.getChangePage(UserUtils.getLoginStaffCompanyId(),staffId,field,page);
        return new JqGridData<>(pageInfo,page);
    }

    /**
     * 导出人员信息
     */
    @SuppressWarnings("deprecation")
    @Log(title = "导出人员信息",type = 24)
    @RequestMapping(value = "exportStaffInfoList")
    public void exportStaffInfoList(HttpServletRequest request, StaffInfoSearchParam param, Boolean isThirdParty, HttpServletResponse response) throws Exception {
        // Template-based export, separate from exportStaffInfos. The search is normalized and
        // widened by organization for any non-null orgId, zero included. It is then scoped, and
        // the rows are written into a workbook loaded from a template file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long cid = UserUtils.getLoginStaffCompanyId();
        response.setContentType("application/octet-stream; charset=GBK");
        if(param.getIsSeniorSearch() == null ){
            param.setIsSeniorSearch(Global.FALSE);
        }
        if( StringUtils.isEmpty(param.getSearchKey()) ){
            param.setSearchKey(null);
        }
        param.setCid(cid);
        // A null isThirdParty is stored as false here, unlike the list handlers, which pass the
        // raw value.
        param.setIsThirdParty(Boolean.TRUE.equals(isThirdParty));
        if( param.getOrgId() != null ){
            List<CompanyOrganization> orgList = organizationServcie.getAllChildrenCompanyOrganizationsByPid(param.getOrgId(), param.getCid());
            param.getOrgIds().add(param.getOrgId());
            for( CompanyOrganization co : orgList ){
                param.getOrgIds().add(co.getId());
            }
        }
        UserUtils.startWebDataScope();//数据权限过滤
        List<StaffShowInfoExportVo> staffShowInfos = staffInfoExportService.exportStaffInfosBySearchParam(param);
        List<String> sheetNames = new ArrayList<>();
        // The template folder is template/staff under the servlet context's real root path; the
        // file name is appended per branch below.
        String filePath =request.getSession().getServletContext().getRealPath("/")+"template"+File.separator+"staff"+File.separator;
        // The sheet names given to getNeedExcelSheet are an option-label sheet followed by the
        // data sheet. Rows go to the data sheet, by name, from start row 2.
        sheetNames.add("选项标签");
        String[] attrs=null;
        if(Boolean.TRUE.equals(isThirdParty)){
            sheetNames.add("外来人员");
            response.setHeader("Content-Disposition", "attachment;filename=" + new String(("外来人员" + dateFormat.format(new Date()) +".xls").getBytes("GBK"), "ISO8859_1"));
            filePath = filePath+"人员信息列表（外来人员）.xls";
            // The outside-staff export lists 24 properties: the 22 of the own-company export
            // preceded by otherCompany and outsourceName.
            attrs =  new String[]{"otherCompany","outsourceName","workNo","realName","workName","sexName","mobile","idCardNo","workStatusName","currentWorkBeginTimeStr","jobTitle","nativePlace","nation","marriageName","educationName","major","workTimeStr","joinTimeStr","hobby","isRadiationName","radiationYearStr","radiationTypeName","specialoperationsName","specialWorkName"};
            HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath,sheetNames);
            ExcelExportUtils.getExportSheetData(hwb,"外来人员",attrs,2,staffShowInfos);
            hwb.write(response.getOutputStream());
            hwb.close();
        }else {
            sheetNames.add("本企业人员");
            response.setHeader("Content-Disposition", "attachment;filename=" + new String(("本企业人员" + dateFormat.format(new Date()) +".xls").getBytes("GBK"), "ISO8859_1"));
            filePath = filePath+"人员信息列表（本企业人员）.xls";
            attrs =  new String[]{"workNo","realName","workName","sexName","mobile","idCardNo","workStatusName","currentWorkBeginTimeStr","jobTitle","nativePlace","nation","marriageName","educationName","major","workTimeStr","joinTimeStr","hobby","isRadiationName","radiationYearStr","radiationTypeName","specialoperationsName","specialWorkName"};
            HSSFWorkbook hwb = ExcelExportUtils.getNeedExcelSheet(filePath,sheetNames);
            ExcelExportUtils.getExportSheetData(hwb,"本企业人员",attrs,2,staffShowInfos);
            hwb.write(response.getOutputStream());
            hwb.close();
        }

    }

    @GetMapping("getStaffInfoPage")
    public String getStaffInfoPage(ModelMap m, Long staffId) {
        // Detail shell page that puts only the staff id and the two watermark texts into the
        // model.
        m.put("staffId", staffId);
        boolean loginCas = Objects.equals(Integer.valueOf(ShiroUsernamePasswordToken.LOGIN_CAS), UserUtils.getPrincipal().getLoginSource());
        String watermarkedTextInformation = getWaterMarkText(loginCas);
        m.put("watermarkedTextInformation",watermarkedTextInformation);
        String watermarkedTextInformationPhone =getWaterMarkTextPhone(loginCas);
        m.put("watermarkedTextInformationPhone",watermarkedTextInformationPhone);
        return "/views/basicInformationManagement/staff/getStaffInfoViewPageById";
    }
    /**
     * CAS logins read superviseFullName from the session, and other logins use the current
     * company's name. String.valueOf turns a missing attribute into the text "null".
     */
    private String getWaterMarkText(boolean loginCas){
        return loginCas?String.valueOf(session.getAttribute("superviseFullName")):UserUtils.getCurrentCompany().getName();
    }

    /**
     * The phone comes from the superviseUserTel session attribute for CAS logins, or from the
     * current user's mobile otherwise. It is masked with the MOBILE_PHONE desensitization type
     * before it reaches the page.
     */
    private String getWaterMarkTextPhone(boolean loginCas){
        String phone = loginCas?String.valueOf(session.getAttribute("superviseUserTel")):UserUtils.getCurrentUser().getMobile();
        return DesensitizationUtils.desensitized(phone,DesensitizationType.MOBILE_PHONE);
    }
    @ResponseBody
    @GetMapping("getStaffInfo")
    public ResponseData<StaffInfo> getStaffInfo(Long staffId) throws ParseException {
        // Assembles the full staff detail as JSON: ownership check, basic info with face file and
        // derived birthday and age, basic work, current role with physical-check dates, archive
        // completeness and training labels. A missing staff member or one from another company
        // throws RuntimeException rather than returning a failure body.
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        if (staffInfo == null || !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数staffId错误");
        }

        // Basic info may be null. Later steps test for that, and the check search then uses a null
        // ID card.
        StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());

        // 获取档案id,用于查看档案信息
        LiteArchiveFilePersonal personalArchive = liteArchiveFilePersonalService.getLiteArchiveFilePersonalByStaffId(staffId);
        if (personalArchive != null) {
            staffInfo.setPersonalArchiveId(personalArchive.getId());
        }

        if (staffBasicInfo != null) {
            // 人员头像的path
            if (staffBasicInfo.getFaceId() != null) {
                SysFileModel fileModel = sysFileProvideService.getFileById(staffBasicInfo.getFaceId());
                staffBasicInfo.setFileModel(fileModel);
            }

            if(staffBasicInfo.getIdCard() != null&&"1".equalsIgnoreCase(staffBasicInfo.getIdcardType())){
                // 由身份证号推算出生日期,兼容15位与18位
                String idCard = staffBasicInfo.getIdCard();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String birth = "19000101";
                if (idCard.length() == 15) {
                    birth = "19" + idCard.substring(6, 12);
                } else if (idCard.length() >= 14) {
                    birth = idCard.substring(6, 14);
                }
                // A parse failure is swallowed so the rest of the detail still loads. The age is
                // computed separately with java.time parsing, which also swallows failures and
                // then leaves the age unset. A card shorter than 14 characters and not 15 gets an
                // age counted from the fixed fallback string.
                if (staffBasicInfo.getBirthday() == null) {
                    try {
                        staffBasicInfo.setBirthday(sdf.parse(birth));
                    }catch (Exception e){

                    }
                }
                // 计算周岁年龄
                if (StringUtils.isNotEmpty(birth)&&birth.length()==8) {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
                    try {
                        LocalDate birthDate = LocalDate.parse(birth, formatter);
                        staffBasicInfo.setAge(Period.between(birthDate, LocalDate.now()).getYears());
                    }catch (Exception e){

                    }
                }
            }
            staffInfo.setStaffBasicInfo(staffBasicInfo);
        }


        StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
        if (staffBasicWork != null) {
            staffInfo.setStaffBasicWork(staffBasicWork);
        }
        StaffWorkRole currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        if (currentStaffWorkRole != null) {
            staffInfo.setStaffWorkRole(currentStaffWorkRole);
            if(currentStaffWorkRole.getStatus()!=null){
                // Physical checks are searched only when the current role has a status, by company
                // and trimmed ID card. No role, or a role without a status, leaves every check
                // date unset.
                PhcPhysicalCheckSearchVo searchVo = new PhcPhysicalCheckSearchVo();
                searchVo.setCid(staffInfo.getCid());
                searchVo.setIdcardCode(staffBasicInfo!=null&&staffBasicInfo.getIdCard()!=null?staffBasicInfo.getIdCard().trim():null);
                List<PhcPhysicalStaffCheckInfo> staffCheckList = phcPhysicalStaffCheckInfoService.getStaffCheckList(searchVo);
                // Earliest and latest come from min and max of checkTime over all returned checks.
                // Status 1 adds the latest check of type SG_BEFORE_TJ and the latest of ZG_TJ or
                // YJ_TJ. Status 2 adds the latest of LG_TJ or LG_AFTER_TJ. Any other status gets
                // only the earliest and latest dates.
                if (CollectionUtils.isNotEmpty(staffCheckList)) {
                    // 最早的体检时间
                    staffCheckList.stream()
                        .min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                        .ifPresent(checkInfo -> staffInfo.setEarliestCheckTime(checkInfo.getCheckTime()));
                    // 最近的体检时间
                    staffCheckList.stream()
                        .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                        .ifPresent(e->staffInfo.setLatestCheckDate(e.getCheckTime()));
                    //在岗人员显示体检时间
                    if (Objects.equals(currentStaffWorkRole.getStatus(),Byte.valueOf((byte) 1))){
                        // 最近岗前体检时间
                        staffCheckList.stream()
                            .filter(e->Objects.equals(WandaTJTypeEnum.SG_BEFORE_TJ.getType(),e.getBodyCheckType()))
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .ifPresent(checkInfo -> staffInfo.setGqCheckTime(checkInfo.getCheckTime()));
                        // 最近在岗体检时间
                        List<String> checkList = new ArrayList<>(Arrays.asList(WandaTJTypeEnum.ZG_TJ.getType(), WandaTJTypeEnum.YJ_TJ.getType()));
                        staffCheckList.stream()
                            .filter(e->checkList.contains(e.getBodyCheckType()))
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .ifPresent(checkInfo -> staffInfo.setZgCheckTime(checkInfo.getCheckTime()));
                    }else if (Objects.equals(currentStaffWorkRole.getStatus(),Byte.valueOf((byte) 2))) {
                        // 离岗人员显示上次体检时间
                        List<String> checkList = new ArrayList<>(Arrays.asList(WandaTJTypeEnum.LG_TJ.getType(), WandaTJTypeEnum.LG_AFTER_TJ.getType()));
                        staffCheckList.stream()
                            .filter(e->checkList.contains(e.getBodyCheckType()))
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .ifPresent(checkInfo -> staffInfo.setLgCheckTime(checkInfo.getCheckTime()));
                    }
                }
            }
        }
        // 完善的人员列表
        List<Long> staffIds = staffInfoService.getStaffIdWithArchive(staffInfo.getCid(), Collections.singletonList(staffId));
        // Completeness asks getStaffIdWithArchive about just this id. Getting the id back marks
        // the record complete; any other result, including null or empty, marks it incomplete.
        if (CollectionUtil.isNotEmpty(staffIds) && staffIds.contains(staffId)) {
            staffInfo.setArchivesFinished("已完善");
        } else {
            staffInfo.setArchivesFinished("未完善");
        }

        // A positive getGqTrainCount sets the Gq label to registered, and a positive
        // getGzTrainCount does the same for the Gz label. A null summary or a zero count leaves
        // "-".
        ComplianceStaffInfoVo staffTrain = staffInfoService.getStaffTrainByStaffId(staffId);
        if(staffTrain!=null&&staffTrain.getGqTrainCount()>0){
            staffInfo.setGqStaffTrain("已登记");
        }else{
            staffInfo.setGqStaffTrain("-");
        }
        if(staffTrain!=null&&staffTrain.getGzTrainCount()>0){
            staffInfo.setGzStaffTrain("已登记");
        }else{
            staffInfo.setGzStaffTrain("-");
        }

        String workName = null;

        return ResponseData.success(staffInfo);
    }

    @ResponseBody
    @ApiEncrypt(request = true, response = true)
    @GetMapping("getStaffInfoNoDesensitization")
    public ResponseData<StaffInfo> getStaffInfoNoDesensitization(Long staffId) throws ParseException {
        // Encrypted twin of getStaffInfo: request and response pass through @ApiEncrypt, and each
        // step below repeats getStaffInfo, so a change to the detail assembly applies to both
        // copies.
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        if (staffInfo == null || !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数staffId错误");
        }

        StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());

        // 获取档案id,用于查看档案信息
        LiteArchiveFilePersonal personalArchive = liteArchiveFilePersonalService.getLiteArchiveFilePersonalByStaffId(staffId);
        if (personalArchive != null) {
            staffInfo.setPersonalArchiveId(personalArchive.getId());
        }

        if (staffBasicInfo != null) {
            // 人员头像的path
            if (staffBasicInfo.getFaceId() != null) {
                SysFileModel fileModel = sysFileProvideService.getFileById(staffBasicInfo.getFaceId());
                staffBasicInfo.setFileModel(fileModel);
            }

            if(staffBasicInfo.getIdCard() != null&&"1".equalsIgnoreCase(staffBasicInfo.getIdcardType())){
                // 由身份证号推算出生日期,兼容15位与18位
                String idCard = staffBasicInfo.getIdCard();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String birth = "19000101";
                if (idCard.length() == 15) {
                    birth = "19" + idCard.substring(6, 12);
                } else if (idCard.length() >= 14) {
                    birth = idCard.substring(6, 14);
                }
                if (staffBasicInfo.getBirthday() == null) {
                    try {
                        staffBasicInfo.setBirthday(sdf.parse(birth));
                    }catch (Exception e){

                    }
                }
                // 计算周岁年龄
                if (StringUtils.isNotEmpty(birth)&&birth.length()==8) {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
                    try {
                        LocalDate birthDate = LocalDate.parse(birth, formatter);
                        staffBasicInfo.setAge(Period.between(birthDate, LocalDate.now()).getYears());
                    }catch (Exception e){

                    }
                }
            }
            staffInfo.setStaffBasicInfo(staffBasicInfo);
        }


        StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
        if (staffBasicWork != null) {
            staffInfo.setStaffBasicWork(staffBasicWork);
        }
        StaffWorkRole currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        if (currentStaffWorkRole != null) {
            staffInfo.setStaffWorkRole(currentStaffWorkRole);
            if(currentStaffWorkRole.getStatus()!=null){
                PhcPhysicalCheckSearchVo searchVo = new PhcPhysicalCheckSearchVo();
                searchVo.setCid(staffInfo.getCid());
                // Same company-and-trimmed-card check search as in getStaffInfo, with identical
                // date rules per status.
                searchVo.setIdcardCode(staffBasicInfo!=null&&staffBasicInfo.getIdCard()!=null?staffBasicInfo.getIdCard().trim():null);
                List<PhcPhysicalStaffCheckInfo> staffCheckList = phcPhysicalStaffCheckInfoService.getStaffCheckList(searchVo);
                if (CollectionUtils.isNotEmpty(staffCheckList)) {
                    // 最早的体检时间
                    staffCheckList.stream()
                            .min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .ifPresent(checkInfo -> staffInfo.setEarliestCheckTime(checkInfo.getCheckTime()));
                    // 最近的体检时间
                    staffCheckList.stream()
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .ifPresent(e->staffInfo.setLatestCheckDate(e.getCheckTime()));
                    //在岗人员显示体检时间
                    if (Objects.equals(currentStaffWorkRole.getStatus(),Byte.valueOf((byte) 1))){
                        // 最近岗前体检时间
                        staffCheckList.stream()
                                .filter(e->Objects.equals(WandaTJTypeEnum.SG_BEFORE_TJ.getType(),e.getBodyCheckType()))
                                .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                                .ifPresent(checkInfo -> staffInfo.setGqCheckTime(checkInfo.getCheckTime()));
                        // 最近在岗体检时间
                        List<String> checkList = new ArrayList<>(Arrays.asList(WandaTJTypeEnum.ZG_TJ.getType(), WandaTJTypeEnum.YJ_TJ.getType()));
                        staffCheckList.stream()
                                .filter(e->checkList.contains(e.getBodyCheckType()))
                                .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                                .ifPresent(checkInfo -> staffInfo.setZgCheckTime(checkInfo.getCheckTime()));
                    }else if (Objects.equals(currentStaffWorkRole.getStatus(),Byte.valueOf((byte) 2))) {
                        // 离岗人员显示上次体检时间
                        List<String> checkList = new ArrayList<>(Arrays.asList(WandaTJTypeEnum.LG_TJ.getType(), WandaTJTypeEnum.LG_AFTER_TJ.getType()));
                        staffCheckList.stream()
                                .filter(e->checkList.contains(e.getBodyCheckType()))
                                .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                                .ifPresent(checkInfo -> staffInfo.setLgCheckTime(checkInfo.getCheckTime()));
                    }
                }
            }
        }
        // 完善的人员列表
        List<Long> staffIds = staffInfoService.getStaffIdWithArchive(staffInfo.getCid(), Collections.singletonList(staffId));
        if (CollectionUtil.isNotEmpty(staffIds) && staffIds.contains(staffId)) {
            staffInfo.setArchivesFinished("已完善");
        } else {
            staffInfo.setArchivesFinished("未完善");
        }

        ComplianceStaffInfoVo staffTrain = staffInfoService.getStaffTrainByStaffId(staffId);
        if(staffTrain!=null&&staffTrain.getGqTrainCount()>0){
            staffInfo.setGqStaffTrain("已登记");
        }else{
            staffInfo.setGqStaffTrain("-");
        }
        if(staffTrain!=null&&staffTrain.getGzTrainCount()>0){
            staffInfo.setGzStaffTrain("已登记");
        }else{
            staffInfo.setGzStaffTrain("-");
        }

        String workName = null;

        return ResponseData.success(staffInfo);
    }

    @GetMapping(value = "/getStaffBasicInfo")
    @ResponseBody
    public ResponseData<StaffBasicVo> getStaffBasicInfo(Long staffId){
        // Basic-info summary for a staff member of the login company. Missing ids and other
        // companies' ids throw RuntimeException, matching getStaffInfo's check.
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        if (staffInfo == null || !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数staffId错误");
        }
        return ResponseData.success(staffInfoService.getBasicInfo(staffInfo.getStaffBasicId()));
    }

    @GetMapping("getStaffInfoEditPage")
    public String getStaffInfoEditPage(ModelMap m, Long staffId) {
        // Edit shell page with the same staff id and watermark pair as the detail shell page.
        m.put("staffId", staffId);
        boolean loginCas = Objects.equals(Integer.valueOf(ShiroUsernamePasswordToken.LOGIN_CAS), UserUtils.getPrincipal().getLoginSource());
        String watermarkedTextInformation = getWaterMarkText(loginCas);
        m.put("watermarkedTextInformation",watermarkedTextInformation);
        String watermarkedTextInformationPhone =getWaterMarkTextPhone(loginCas);
        m.put("watermarkedTextInformationPhone",watermarkedTextInformationPhone);
        return "/views/basicInformationManagement/staff/getStaffInfoEditPage";
    }


    @ResponseBody
    @PostMapping("/setUnEmployee")
    public ResponseData setUnEmployee(Long staffId){
        //设置离职
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A staff member without a current role gets a failure body and nothing changes. Otherwise
        // setWorkStatus receives the role's id, the role's own staffId, the company, the role's
        // current status and the operator, and then the full refresh is queued.
        StaffWorkRole dbWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        if(dbWorkRole == null){
            return ResponseData.fail("该人员当前无岗位。");
        }

        staffInfoService.setWorkStatus(dbWorkRole.getId(),dbWorkRole.getStaffId(), UserUtils.getLoginStaffCompanyId(),dbWorkRole.getStatus(),UserUtils.getLoginStaffId());

        Map<String,Object> params = new HashMap<>();
        params.put(ComplianceCodeEnum.CODE14.getCode()+":archiveTypeStr","6");
        new Pair<>(ComplianceCodeEnum.CODE14,params);
        ComplianceCodeEnum[] list = {ComplianceCodeEnum.CODE03,ComplianceCodeEnum.CODE05,ComplianceCodeEnum.CODE09,ComplianceCodeEnum.CODE11,ComplianceCodeEnum.CODE12,ComplianceCodeEnum.CODE13,ComplianceCodeEnum.CODE14,ComplianceCodeEnum.CODE15};
        refreshService.addBusinessDataUpdateMsg(cid,params,list);
        return ResponseData.success();
    }

    @ResponseBody
    @PostMapping("/setFirstBeginTime")
    public void setFirstBeginTime(){
        // One-off maintenance call that fills first begin times through the work-role service,
        // logged at start and end; it returns no body.
        logger.info("设置老数据的首次上岗时间------开始");
        staffWorkRoleService.setFirstBeginTime();
        logger.info("设置老数据的首次上岗时间------结束");
    }

    @ResponseBody
    @PostMapping("/setStaffJobName")
    public void setStaffJobName(){
        // One-off maintenance call that fills the job field in basic info through
        // staffBasicInfoService, logged at start and end; it returns no body.
        logger.info("设置基础信息中的岗位字段------开始");
        staffBasicInfoService.setStaffJobName();
        logger.info("设置基础信息中的岗位字段------结束");
    }

    @Log(title = "合规企业-接害人员异常清单",type = 2)
    @ResponseBody
    @GetMapping("/complianceStaffAbnormalList")
    public LayUiResponseResult<StaffAbnormalInfo> complianceStaffAbnormalList(JqGridParam param,String keyword){
        // LayUI-format page of abnormal compliance staff for the login company, filtered by the
        // optional keyword.
        return LayUiResponseResult.success(staffInfoService.complianceStaffAbnormalListPage(param,UserUtils.getLoginStaffCompanyId(),keyword));
    }


    @Log(title = "查询最早的体检日期",type = 2)
    @ResponseBody
    @GetMapping("/getEarliestPhcDate")
    public LayUiResponseResult<List<earliestCheckModel>> getEarliestPhcDate(String idcard){
        // Earliest check dates for one ID card within the login company; both the company id and
        // the card are wrapped as single-element lists.
        return LayUiResponseResult.success(phcPhysicalStaffCheckInfoService.getEarliestPhcDate(Collections.singletonList(UserUtils.getLoginStaffCompanyId()),Collections.singletonList(idcard)));
    }

    @ResponseBody
    @GetMapping("/improveWorkTime")
    public String improveWorkTime(){
        // Maintenance trigger that runs improveWorkTime for the login company only and answers
        // "success"; improveWorkTimeByCompliance below follows the same pattern.
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfoService.improveWorkTime(Collections.singletonList(cid));
        return "success";
    }

    @ResponseBody
    @GetMapping("/getOtherCompany")
    public LayUiResponseResult<List<String>> getOtherCompany(){
        // Other-company names recorded for the login company's staff, returned in LayUI format.
        Long cid = UserUtils.getLoginStaffCompanyId();
        return LayUiResponseResult.success(staffInfoService.getOtherCompany(cid));
    }

    @ResponseBody
    @GetMapping("/improveWorkTimeByCompliance")
    public String improveWorkTimeByCompliance(){
        Long cid = UserUtils.getLoginStaffCompanyId();
        staffInfoService.improveWorkTimeByCompliance(Collections.singletonList(cid));
        return "success";
    }
    
    @ResponseBody
    @GetMapping("/getDoseMonitorData")
    public ResponseData<List<StaffDoseMonitorDataModel>> getDoseMonitorData(Long staffId){
        // Dose data are looked up by the staff member's real name and ID card within the login
        // company. A null id, a missing staff member or missing basic info answers success with no
        // data rather than a failure.
        Long cid = UserUtils.getLoginStaffCompanyId();
        if (ObjectUtil.isNull(staffId)) {
            return ResponseData.success();
        }

        StaffInfo staffInfo = staffInfoService.getStaffInfoDetailById(staffId);
        if (ObjectUtil.isNull(staffInfo) || ObjectUtil.isNull(staffInfo.getStaffBasicInfo())) {
            return ResponseData.success();
        }
        List<StaffDoseMonitorDataModel> doseMonitorData = staffInfoService.getDoseMonitorData(staffInfo.getStaffBasicInfo().getRealName(), staffInfo.getStaffBasicInfo().getIdCard(), cid);
        return ResponseData.success(doseMonitorData);
    }

    /**
     * 人员是否属于当前企业（与人员列表同一范围）
     */
    private boolean isOwnStaff(Long staffId) {
        // Ownership test shared by several JSON reads: true only when the record exists and its
        // cid equals the login company id. A null login company id matches only records whose cid
        // is also null.
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        return staffInfo != null && Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId());
    }
}
