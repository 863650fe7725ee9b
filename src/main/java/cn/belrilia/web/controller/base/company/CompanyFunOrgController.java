/*
 * Spring MVC controller that serves the pages and JSON for a company's functional organizations,
 * their members and the certificates linked to those members, handing all data work to remote
 * Dubbo services held in fields. The older endpoints sit under Shiro permission checks and work by
 * organization or member id. The newer endpoints take the company id from the logged-in staff.
 * Each newer member or certificate change sends business-data update messages to both the old and
 * the new compliance refresh services with matching codes. autoAddCer builds member records from
 * certificate holders, skipping certificates a same-named member already has.
 */
package cn.belrilia.web.controller.base.company;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.HseJsonArray;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.leak.ResponseLeakUtil;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.enums.company.FunOrgMemberDutyEnum;
import cn.belrilia.modules.health.enums.company.FunOrgMemberTypeEnum;
import cn.belrilia.modules.health.enums.company.FunOrgTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberCertService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateNameService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 职能机构 Controller
 */
@Controller
@RequestMapping(value = "${adminPath}/base/company/funOrg")
public class CompanyFunOrgController extends ControllerSupport {

    /**
     * Remote organization service: lookups by id or company, save, delete, basic edit and the EHS
     * organization lookup used by the new index page.
     */
    @DubboReference
    private ICompanyFunctionalOrganizationService funOrgServcie;

    /**
     * Remote member service used by almost every endpoint: lists, pages, counts, add, update,
     * delete, lookups by staff or name, and operation logs.
     */
    @DubboReference
    private ICompanyFunctionalOrganizationMemberService memberServcie;

    /**
     * Pinned to version "1.0.0"; only setFunOrgInfo uses it, to load the registered company when
     * the organization type is 1.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    /**
     * check = false lets this reference be created even when no provider is available at startup.
     */
    @DubboReference(check = false)
    IComplianceScoreRefreshService scoreRefreshService;

    /**
     * Receives ComplianceCodeEnum update messages; each newer mutating endpoint calls it together
     * with the new-compliance service below.
     */
    @DubboReference(check = false)
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    /**
     * New-compliance counterpart of the service above; callers pass the same code numbers from
     * NewComplianceCodeEnum so both stay in step.
     */
    @DubboReference
    INewBusinessDataUpdateRefreshService newBusinessDataUpdateRefreshService;

    /**
     * Member-certificate link service: pages a member's links, relates certificate ids to a member
     * and deletes links.
     */
    @DubboReference
    private ICompanyFunctionalOrganizationMemberCertService memberCertService;

    /**
     * Supplies the certificate holder details that autoAddCer turns into members.
     */
    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;

    /**
     * Supplies the company report info whose manageOrg flag drives hasManageOrg on the new index
     * page.
     */
    @DubboReference
    private CompanyReportInfoService companyReportInfoService;

    @DubboReference
    private ICompanyFunctionalOrganizationMemberCertService companyFunctionalOrganizationMemberCertService;

    /**
     * Resolves a certificate's name from its id inside autoAddCer, where the name decides which
     * existing rows are removed.
     */
    @DubboReference
    private ICertificateNameService certificateNameService;

    /**
     * 职能机构首页
     */
    @RequiresPermissions("company.funcions.view")
    @RequestMapping(value = "/index", method = RequestMethod.GET)
    public String functionalOrganization(Model model) {
        // The company comes from the login, so only that company's organizations are listed.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<CompanyFunctionalOrganization> list = funOrgServcie.getListByCid(cid);
        // 功能机构信息
        model.addAttribute("funOrgList", list);
        // Enum values go to the model twice: as arrays for the template and as JSON strings for
        // page scripts.
        model.addAttribute("occupationHealth", FunOrgTypeEnum.occupationHealth.getCode());
        model.addAttribute("FunOrgMemberDuty", FunOrgMemberDutyEnum.values());
        model.addAttribute("FunOrgMemberType", FunOrgMemberTypeEnum.values());
        model.addAttribute("funOrgMemberDutyJson", JsonMapper.toJsonString(FunOrgMemberDutyEnum.values()));
        model.addAttribute("funOrgMemberTypeJson", JsonMapper.toJsonString(FunOrgMemberTypeEnum.values()));
        model.addAttribute("teamLeader", JsonMapper.toJsonString(FunOrgMemberDutyEnum.teamLeader));
        return "base/company/managementOrg/index";
    }

    /**
     * 显示 功能机构
     */
    @RequiresPermissions("company.funcions.view")
    @RequestMapping(value = "/{funOrgId}/show", method = RequestMethod.GET)
    public String showFunOrg(@PathVariable("funOrgId") Long funOrgId, Model model) {
        // Fills funOrg, hasManager and possibly company; the member list is added after it as a
        // JSON array.
        setFunOrgInfo(funOrgId, model);
        // 所有成员
        List<CompanyFunctionalOrganizationMember> allMember = memberServcie.getMemberListByFunOrgId(funOrgId);
        model.addAttribute("allMember", HseJsonArray.getInstance().fromObject(allMember));
        model.addAttribute("teamLeader", JsonMapper.toJsonString(FunOrgMemberDutyEnum.teamLeader));
        model.addAttribute("deputyTeamLeader", JsonMapper.toJsonString(FunOrgMemberDutyEnum.deputyTeamLeader));
        return "base/company/functionalOrganization/funOrgInfo";
    }

    /**
     * Shared by the show and edit pages. When the organization is not found only a null funOrg
     * goes into the model and hasManager and company stay absent. company is loaded only when
     * organizationType equals 1, e.g. type 1 adds the company found by funOrg.getCid(), while type
     * 2 adds none.
     */
    private void setFunOrgInfo(Long funOrgId, Model model) {
        // 获取功能机构
        CompanyFunctionalOrganization funOrg = funOrgServcie.getById(funOrgId);
        if (funOrg != null) {
            // 是否含管理部门
            model.addAttribute("hasManager", FunOrgTypeEnum.hasManager(funOrg.getOrganizationType()));
            // The null check comes first because byteValue() on a null Byte would throw.
            if (funOrg.getOrganizationType() != null
                    && funOrg.getOrganizationType().byteValue() == 1) {
                // 获取注册公司的信息
                CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(funOrg.getCid());
                model.addAttribute("company", company);
            }
        }

        // Added even when null so the template always finds the attribute.
        model.addAttribute("funOrg", funOrg);
    }

    /**
     * 编辑功能机构
     */
    @RequiresPermissions("company.funcions.edit")
    @RequestMapping(value = "/{funOrgId}/edit", method = RequestMethod.GET)
    public String editFunOrg(@PathVariable("funOrgId") Long funOrgId, Model model) {
        // Same model as the show page but rendered with the edit view and without the member list.
        setFunOrgInfo(funOrgId, model);
        return "base/company/functionalOrganization/funOrgInfoEdit";
    }

    /**
     * Returns the organization as stored; the result is null when the id matches nothing.
     */
    @RequiresPermissions("company.funcions.view")
    @ResponseBody
    @RequestMapping(value = "/{funOrgId}/data", method = RequestMethod.GET)
    public ResponseData<CompanyFunctionalOrganization> funOrgData(@PathVariable("funOrgId") Long funOrgId) {
        ResponseData<CompanyFunctionalOrganization> data = new ResponseData<>();
        CompanyFunctionalOrganization funOrg = funOrgServcie.getById(funOrgId);
        data.setResult(funOrg);
        return data;
    }

    /**
     * Null id means a new member: add receives the login staff and company ids, and its return
     * value replaces the input so the JSON carries what the service filled in. Otherwise
     * updateById runs and the request object as posted is echoed back.
     */
    @RequiresPermissions("company.funcions.edit")
    @ResponseBody
    @RequestMapping(value = "/member", method = RequestMethod.POST)
    public ResponseData<String> saveFunOrgMember(CompanyFunctionalOrganizationMember member) {
        ResponseData<String> data = new ResponseData<>();
        if (member.getId() == null) {
            member = (CompanyFunctionalOrganizationMember) memberServcie.add(member, UserUtils.getLoginStaffId(),
                    UserUtils.getLoginStaffCompanyId());
        } else {
            memberServcie.updateById(member, UserUtils.getLoginStaffId());
        }
        data.setResult(JsonMapper.toJsonString(member));
        return data;
    }

    /**
     * 统计 功能机构成员的数量
     *
     * @param funOrgId
     * @return
     */
    @RequiresPermissions("company.funcions.view")
    @ResponseBody
    @RequestMapping(value = "/{funOrgId}/memberCount", method = RequestMethod.GET)
    public ResponseData<Integer> memberCount(@PathVariable("funOrgId") Long funOrgId) {
        ResponseData<Integer> data = new ResponseData<>();

        // The service may return null; it is turned into 0 so the client always gets a number.
        Integer count = memberServcie.getMemberCountByFunOrgId(funOrgId);
        if (count == null) {
            count = 0;
        }
        data.setResult(count);
        return data;
    }

    /**
     * 保存职能机构
     */
    @RequiresPermissions("company.funcions.edit")
    @ResponseBody
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    public ResponseData<JSONObject> editFunOrg(CompanyFunctionalOrganization funOrg) {
        ResponseData<JSONObject> data = new ResponseData<>();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        funOrg = funOrgServcie.save(funOrg, loginStaffId, cid);

        data.setResult(HseJsonArray.getInstance().getFromObject(funOrg));
        return data;
    }

    @RequiresPermissions("company.funcions.view")
    @ResponseBody
    @RequestMapping(value = "/{funOrgId}/members", method = RequestMethod.POST)
    public JSONObject getFunOrgMemberList(@PathVariable("funOrgId") Long funOrgId, JqGridParam param) {
        // Page size and number come from the jqGrid parameters; the PageInfo is turned into a
        // JSONObject for the grid.
        PageInfo<CompanyFunctionalOrganizationMember> pageInfo = memberServcie.getMemberPageInfoByFunOrgId(funOrgId,
                param);
        return HseJsonArray.getInstance().getFromObject(pageInfo);
    }

    /**
     * 导出职能机构成员
     *
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("company.funcions.view")
    @Log(title = "导出职能机构成员", type = 24)
    @RequestMapping(value = "/{funOrgId}/members/export", method = RequestMethod.GET)
    public void technologyProcessExport(HttpServletResponse response,
            @PathVariable("funOrgId") Long funOrgId) throws Exception {
        // The organization must exist, because its name goes into the file name; the exception is
        // thrown before any header is written.
        CompanyFunctionalOrganization funOrg = funOrgServcie.getById(funOrgId);
        if (funOrg == null) {
            throw new HealthException("职能机构走丢了。");
        }
        // SimpleDateFormat is created per call, so no instance is shared between requests.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        List<CompanyFunctionalOrganizationMember> list = memberServcie.getMemberListByFunOrgId(funOrgId);
        // File name is the organization name, "人员清单", today's date in yyyy-MM-dd and ".xls"; e.g.
        // organization "安全组" gives "安全组人员清单" followed by the date and ".xls".
        String fileName = String.format("%s", funOrg.getOrganizationName() + "人员清单" + dateFormat.format(new Date()) + ".xls",
                LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        ResponseLeakUtil.setReponseFileName(response, fileName); // 设置强制下载不打开
        // Octet-stream makes the browser save the file; the GBK charset goes along with the
        // Chinese headers and file name.
        response.setContentType("application/octet-stream; charset=GBK");

        // The export writes straight to the response stream, so nothing else may be written to the
        // body afterwards.
        ExportExcel<CompanyFunctionalOrganizationMember> listexcel = new ExportExcel<>();

        // Each entry is a column header and a member field name joined by "|"; array order sets
        // column order, so a new column needs its header and field together.
        String[] colums = new String[] { "本机构职务|dutyName", "姓名|staffName", "部门/车间|staffOrganization",
                "公司职务|staffJobTitle", "联系电话|staffMobile", "专/兼职|memberTypeName", "专/兼职人员任聘文书|employFileNames",
                "培训合格证书|occHealthCertificateNames" };
        // 导出名单
        listexcel.simpleExport2("职能机构人员清单", colums, list, response.getOutputStream());
    }

    /**
     * 成员编辑
     *
     * @param memberId 成员id
     * @param funOrgId 功能机构ID
     * @param model
     * @return
     */
    @RequiresPermissions("company.funcions.view")
    @RequestMapping(value = "/member", method = RequestMethod.GET)
    public String getFunOrgMember(Long memberId, Long funOrgId, Model model) {
        // The organization id is required here, unlike memberId, which is null when adding.
        if (funOrgId == null) {
            throw new HealthException("只能机构ID丢失");
        }

        // 所有成员
        List<CompanyFunctionalOrganizationMember> allMember = memberServcie.getMemberListByFunOrgId(funOrgId);

        // 选择上级使用
        List<CompanyFunctionalOrganizationMember> parentStaff = new ArrayList<>();

        CompanyFunctionalOrganizationMember memberInfo = null;
        boolean isTeamLeader = false;
        // Adding: the member is flagged as a team-leader candidate only when the organization has
        // no members yet, so the first member added becomes the candidate.
        if (memberId == null) {
            // 添加
            memberInfo = new CompanyFunctionalOrganizationMember();

            if (allMember == null || allMember.size() == 0) {
                isTeamLeader = true;
            }
        } else {
            // Editing: the flag follows the stored duty; a member whose duty code equals
            // teamLeader's code keeps it.
            memberInfo = memberServcie.getById(memberId);
            if (memberInfo != null) {
                if (FunOrgMemberDutyEnum.teamLeader.getCode().equals(memberInfo.getDuty())) {
                    isTeamLeader = true;
                }
            }
        }

        // Builds the superior choices: every member except the one being edited whose duty is set
        // and is not plain member. Example: A is team leader, B is member, C has no duty; editing
        // A gives no choices, adding gives [A]. When memberId is null, equals(null) is false, so
        // no member is excluded.
        Iterator<CompanyFunctionalOrganizationMember> iterator = allMember.iterator();
        while (iterator.hasNext()) {
            CompanyFunctionalOrganizationMember iMember = iterator.next();
            if (!iMember.getId().equals(memberId)) {
                if (iMember.getDuty() != null) {
                    if (!iMember.getDuty().equals(FunOrgMemberDutyEnum.member.getCode())) {
                        parentStaff.add(iMember);
                    }
                }
            }
        }

        // Loaded separately from the members and added to the model even when null.
        CompanyFunctionalOrganization funOrg = funOrgServcie.getById(funOrgId);
        model.addAttribute("funOrg", funOrg);

        model.addAttribute("FunOrgMemberDuty", FunOrgMemberDutyEnum.values());
        model.addAttribute("FunOrgMemberType", FunOrgMemberTypeEnum.values());
        // Passed as the enum object here, while the index and show pages pass teamLeader as JSON.
        model.addAttribute("teamLeader", FunOrgMemberDutyEnum.teamLeader);

        model.addAttribute("isTeamLeader", isTeamLeader);

        model.addAttribute("parents", parentStaff);

        // Full member list as a JSON string for scripts; parents stays a list for the template.
        model.addAttribute("allMember", JsonMapper.toJsonString(allMember));
        model.addAttribute("member", memberInfo);

        return "base/company/functionalOrganization/funOrgMember";
    }

    @RequiresPermissions("company.funcions.view")
    @ResponseBody
    @RequestMapping(value = "/{funOrgId}/member", method = RequestMethod.GET)
    public String funOrgAllMember(@PathVariable("funOrgId") Long funOrgId) {
        // 所有成员
        List<CompanyFunctionalOrganizationMember> allMember = memberServcie.getMemberListByFunOrgId(funOrgId);
        // Returned as a raw JSON string body, not wrapped in ResponseData.
        return JsonMapper.toJsonString(allMember);
    }

    @RequiresPermissions("company.funcions.edit")
    @ResponseBody
    @RequestMapping(value = "/member/{memberId}", method = RequestMethod.DELETE)
    public ResponseData<Integer> deleteMember(@PathVariable("memberId") Long memberId) {
        ResponseData<Integer> data = new ResponseData<>();

        // The result is left unset; the deletion records the login staff id, and any exception
        // from the service propagates.
        memberServcie.deleteFunOrgMember(memberId, UserUtils.getLoginStaffId());

        return data;
    }

    @RequiresPermissions("company.funcions.edit")
    @ResponseBody
    @RequestMapping(value = "/{funOrgId}", method = RequestMethod.DELETE)
    public ResponseData<Integer> deleteFunOrg(@PathVariable("funOrgId") Long funOrgId) {
        ResponseData<Integer> data = new ResponseData<>();
        // Only the id is set; the service gets this bare entity plus the login staff id.
        CompanyFunctionalOrganization funOrg = new CompanyFunctionalOrganization();
        funOrg.setId(funOrgId);
        funOrgServcie.delete(funOrg, UserUtils.getLoginStaffId());
        return data;
    }

    /**
     * Reports whether a staff member already belongs to the organization. A null staffId gives
     * false. A match counts when adding (memberId null) or when it is another member: editing
     * member 5 with a match of id 5 gives false, a match of id 7 gives true.
     */
    @ResponseBody
    @RequestMapping(value = "/isHaveThisStaff", method = RequestMethod.GET)
    public ResponseData<Boolean> isHaveThisStaff(Long funOrgId, Long staffId, Long memberId) {
        ResponseData<Boolean> data = new ResponseData<>();
        data.setResult(false);
        if (staffId == null) {
            return data;
        }

        CompanyFunctionalOrganizationMember member = memberServcie.getMemberByStaffId(staffId, funOrgId);
        if (member != null) {
            if (memberId == null) {
                data.setResult(true);
            } else if (!memberId.equals(member.getId())) {
                data.setResult(true);
            }
        }
        return data;
    }

    // /****************************************职能机构新版******************************************/
    @GetMapping("/getOrgIndex")
    @RequiresPermissions("company.funcions")
    public String getOrgIndex(Model model) {
        // New index page: the company id from the login scopes both the EHS organization and the
        // report info.
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyFunctionalOrganization funOrgEHS = funOrgServcie.getFunOrgEHS(cid);
        CompanyReportInfo info = companyReportInfoService.getCompanyReportInfoByCid(cid);
        // A missing report info or manageOrg becomes "", so hasManageOrg is true only for the
        // exact string "1".
        String manageOrg = Optional.ofNullable(info).
                map(CompanyReportInfo::getManageOrg).orElse("");
        model.addAttribute("hasManageOrg",Objects.equals(manageOrg, "1"));
        // An empty organization stands in when none exists so the template can read fields without
        // a null check.
        if (funOrgEHS==null){
            funOrgEHS =new CompanyFunctionalOrganization();
        }
        model.addAttribute("funOrgEHS",funOrgEHS);
        model.addAttribute("FunOrgMemberType", FunOrgMemberTypeEnum.values());
        return "views/basicInformationManagement/managementOrg/index";
    }

    /**
     * 修改职能机构基本信息
     *
     * @param organization
     * @return
     */
    @PostMapping("/editOrgBasic")
    @ResponseBody
    public ResponseData<Long> editOrgBasic(@RequestBody CompanyFunctionalOrganization organization) {
        // The company id is overwritten from the login, so the request body cannot target another
        // company.
        organization.setCid(UserUtils.getLoginStaffCompanyId());
        Long funOrgId = funOrgServcie.editOrgBasic(organization, UserUtils.getLoginStaffId());

        // Only CODE15 is sent here, unlike member and certificate changes, which send CODE03,
        // CODE09 and CODE15.
        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(), null,
                ComplianceCodeEnum.CODE15);
        newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(), null,
                NewComplianceCodeEnum.CODE15);
        return ResponseData.success(funOrgId);
    }

    /**
     * 人员列表
     *
     * @param page
     * @return
     */
    @GetMapping("/getOrgMemberList")
    @ResponseBody
    public JqGridData<CompanyFunctionalOrganizationMember> getOrgMemberList(JqGridParam page) {
        // Pages all members of the login company, not of one organization.
        PageInfo<CompanyFunctionalOrganizationMember> pageInfo = memberServcie
                .getPageListByCid(UserUtils.getLoginStaffCompanyId(), page);
        return new JqGridData<>(pageInfo, page);
    }

    /**
     * 根据取证情况自动生成人员名单
     * 
     * @param cid
     * @return
     */
    @GetMapping("autoAddCer")
    @ResponseBody
    public ResponseData<Object> autoAddCer(Long cid) {
        // The cid parameter is used only if it equals the current user's company; null or any
        // other value is replaced by the user's own company.
        SysUser currentUser = UserUtils.getCurrentUser();
        if (cid == null || !cid.equals(currentUser.getCid())) {
            cid = currentUser.getCid();
        }
        List<CertificateStaffDetail> certificateStaffDetails = certificateStaffDetailService.selectAutoData(cid);
        // Each certificate detail is handled on its own: skipped if already linked, otherwise
        // older typed rows may be removed, then a member is saved and the certificate linked.
        for (CertificateStaffDetail validCertificate : certificateStaffDetails) {
            boolean hasAdd = false;
            String staffName = validCertificate.getStaffName();
            Date validityDate = validCertificate.getValidityDate();

            Date certCreateDate = validCertificate.getCertCreateDate();
            // A same-named member's certificate links are paged 10 at a time until one matches
            // both validityDate and certCreateDate, where Objects.equals treats two nulls as
            // equal, or there is no next page. A match means this certificate is already linked.
            CompanyFunctionalOrganizationMember me = memberServcie.getByStaffName(cid, staffName);
            if (me != null) {
                Long id = me.getId();
                int pageNo = 1;
                PageInfo<CompanyFunctionalOrganizationMemberCert> pageInfo;
                do {
                    // pageNo++ is post-increment, so the first request is page 1, then 2, and so
                    // on.
                    JqGridParam jqGridParam = new JqGridParam(10, pageNo++);
                    pageInfo = memberCertService.memberCertList(id, jqGridParam);
                    List<CompanyFunctionalOrganizationMemberCert> list = pageInfo.getList();
                    if (list != null && list.size() > 0) {
                        for (CompanyFunctionalOrganizationMemberCert companyFunctionalOrganizationMemberCert : list) {
                            if (Objects.equals(companyFunctionalOrganizationMemberCert.getValidityDate(), validityDate)
                                    && Objects.equals(certCreateDate, companyFunctionalOrganizationMemberCert.getCertCreateDate())) {
                                hasAdd = true;
                            }
                        }
                    }
                } while (!hasAdd && pageInfo.isHasNextPage());
                // continue skips the whole creation step for this detail.
                if (hasAdd) {
                    continue;
                }
            }

            // 主要负责人职业卫生证书、管理人员职业卫生证书、专/兼职人
            Long certId = validCertificate.getCertId();
            // The name decides which of the staff's typed rows may be removed below.
            CertificateName certificateName = certificateNameService.getById(certId);
            String certName = certificateName.getName();
            // Rows are removed only when the name is the manager certificate and managerCert is 1,
            // or the leader certificate and leaderCert is 1; each removal sends its own compliance
            // messages.
            List<CompanyFunctionalOrganizationMember> listByExample = memberServcie.selectCerType(cid, staffName);
            if (listByExample != null) {
                listByExample.forEach(data -> {
                    if (certName.equals("职业健康管理人员职业卫生管理培训合格证书") && data.getManagerCert() == 1) {
                        memberServcie.delete(data, UserUtils.getLoginStaffId());
                        // 取消证书，更新合规数据
                        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(),
                                null, ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
                        newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(
                                UserUtils.getLoginStaffCompanyId(), null, NewComplianceCodeEnum.CODE03,
                                NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);
                    } else if (certName.equals("主要负责人职业卫生管理培训合格证书") && data.getLeaderCert() == 1) {
                        memberServcie.delete(data, UserUtils.getLoginStaffId());
                        // 取消证书，更新合规数据
                        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(),
                                null, ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
                        newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(
                                UserUtils.getLoginStaffCompanyId(), null, NewComplianceCodeEnum.CODE03,
                                NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);
                    }
                });
            }

            // The new member carries name and company; certId 12 sets orgStaffType "1", certId 13
            // sets memberType 2 and orgStaffType "2", and any other id sets neither.
            CompanyFunctionalOrganizationMember member = new CompanyFunctionalOrganizationMember();
            member.setStaffName(staffName);
            member.setCid(cid);
            if (validCertificate.getCertId() == 12) {
                member.setOrgStaffType("1");
            } else if (validCertificate.getCertId() == 13) {
                member.setMemberType((byte) 2);
                member.setOrgStaffType("2");
            }
            member.setIsAutoGenerated((byte) 1);
            member.setIsValid(true);

            // updateOrgStaff returns the member id needed to link the certificate.
            Long memberId = memberServcie.updateOrgStaff(member, UserUtils.getLoginStaffId());

            businessDataUpdateRefreshService.addBusinessDataUpdateMsg(member.getCid(), null, ComplianceCodeEnum.CODE03,
                    ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
            newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(member.getCid(), null,
                    NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);

            // The link uses the detail's own id, not certId, passed as a one-item id string.
            Long cerIds = validCertificate.getId();
            memberCertService.relateCert(cid, memberId, String.valueOf(cerIds), UserUtils.getLoginStaffId());
            // Messages go out again after linking, so one new member sends two rounds plus any
            // from removed rows.
            businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE03,
                    ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
            newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, NewComplianceCodeEnum.CODE03,
                    NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);

        }
        return ResponseData.success();
    }

    /**
     * 更新页面
     *
     * @return
     */
    @GetMapping("/updatePage")
    public String updatePage() {
        // Returns the view only; the page loads its data from the JSON endpoints.
        return "views/basicInformationManagement/managementOrg/info";
    }

    /**
     * 从数据库获取成员详情
     *
     * @param memberId
     * @return
     */
    @GetMapping("/getMemberInfo")
    @ResponseBody
    public ResponseData<CompanyFunctionalOrganizationMember> getMemberInfo(Long memberId) {
        // A member of another company gives a failure; a null result passes through as success
        // with no data.
        CompanyFunctionalOrganizationMember info = memberServcie.getInfoById(memberId);
        if (info != null && !Objects.equals(info.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("成员不存在。");
        }
        return ResponseData.success(info);
    }

    /**
     * 从数据库获取成员详情
     *
     * @param memberId
     * @return
     */
    @GetMapping("/getMemberInfoEncrypt")
    @ResponseBody
    @ApiEncrypt(response = true)
    public ResponseData<CompanyFunctionalOrganizationMember> getMemberInfoJM(Long memberId) {
        // Same check as getMemberInfo; @ApiEncrypt(response = true) marks the response body for
        // encryption.
        CompanyFunctionalOrganizationMember infoById = memberServcie.getInfoById(memberId);
        if (infoById != null && !Objects.equals(infoById.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("成员不存在。");
        }
        return ResponseData.success(infoById);
    }

    /**
     * 新增或修改人员
     *
     * @param member
     * @return
     */
    @PostMapping("/updateOrgStaff")
    @ResponseBody
    @ApiEncrypt(request = true)
    public ResponseData<Long> updateOrgStaff(@RequestBody CompanyFunctionalOrganizationMember member) {
        // @ApiEncrypt(request = true) marks the body as encrypted; the company id is then taken
        // from the login, not from the client.
        member.setCid(UserUtils.getLoginStaffCompanyId());

        // Any exception becomes a failure carrying its message; if the update throws, no
        // compliance message is sent.
        try {
            Long id = memberServcie.updateOrgStaff(member, UserUtils.getLoginStaffId());

            businessDataUpdateRefreshService.addBusinessDataUpdateMsg(member.getCid(), null, ComplianceCodeEnum.CODE03,
                    ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
            newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(member.getCid(), null,
                    NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);
            return ResponseData.success(id);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 删除组织人员
     *
     * @param memberId
     * @return
     */
    @PostMapping("/deleteOrgMember")
    @ResponseBody
    public ResponseData<String> deleteOrgMember(Long memberId) {
        // A missing id fails at once, before the service or any message.
        if (memberId == null) {
            return ResponseData.fail("参数memberId不能为空。");
        }
        try {
            // The delete runs first and the messages follow only if it returns; any exception
            // becomes a failure response.
            memberServcie.deleteOrgMember(memberId, UserUtils.getLoginStaffId());
            businessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(), null,
                    ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
            newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(), null,
                    NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);
            return ResponseData.success(String.valueOf(memberId));
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 证书
     *
     * @param memberId
     * @param page
     * @return
     */
    @GetMapping("/memberCertList")
    @ResponseBody
    public JqGridData<CompanyFunctionalOrganizationMemberCert> memberCertList(Long memberId, JqGridParam page) {
        // Pages one member's certificate links by member id and wraps them for jqGrid.
        PageInfo<CompanyFunctionalOrganizationMemberCert> pageInfo = memberCertService.memberCertList(memberId, page);
        return new JqGridData<>(pageInfo, page);
    }

    /**
     * 关联证书
     *
     * @param memberId
     * @param certIds  使用逗号隔开
     * @return
     */
    @PostMapping("/relateCert")
    @ResponseBody
    public ResponseData relateCert(Long memberId, String certIds) {
        // certIds is a comma-separated id list; a blank value fails before the service call.
        if (StringUtils.isBlank(certIds)) {
            return ResponseData.fail("关联证书的id值certIds不能为空。");
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        memberCertService.relateCert(cid, memberId, certIds, UserUtils.getLoginStaffId());
        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE03,
                ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
        newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, NewComplianceCodeEnum.CODE03,
                NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);
        return ResponseData.success();
    }

    /**
     * 删除证书
     *
     * @param id CompanyFunctionalOrganizationMemberCert 中间表
     * @return
     */
    @PostMapping("/deleteCert/{id}")
    @ResponseBody
    public ResponseData<Long> deleteCert(@PathVariable("id") Long id) {
        // The service returns an id that is passed back to the client; both compliance services
        // then get CODE03, CODE09 and CODE15.
        Long memberCertId = memberCertService.deleteCert(id, UserUtils.getLoginStaffId());
        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(), null,
                ComplianceCodeEnum.CODE03, ComplianceCodeEnum.CODE09, ComplianceCodeEnum.CODE15);
        newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(), null,
                NewComplianceCodeEnum.CODE03, NewComplianceCodeEnum.CODE09, NewComplianceCodeEnum.CODE15);
        return ResponseData.success(memberCertId);
    }

    /**
     * 操作记录
     *
     * @param search
     * @param page
     * @return
     */
    @GetMapping("/operateRecords")
    @ResponseBody
    public JqGridData<CompanyFunctionalOrganizationMemberLog> operateRecords(CompanyFunctionalOrganizationMemberLog search, JqGridParam page) {
        // The company id is forced onto the search filter from the login, so only the login
        // company's logs are paged.
        search.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CompanyFunctionalOrganizationMemberLog> logPageInfo = memberServcie.operateRecords(search, page);
        return new JqGridData<>(logPageInfo, page);
    }
}
