/*
 * Serves the company-side pages and JSON endpoints for the logged-in company's basic information.
 * It renders view and edit pages, saves the submitted form with validation, computes company size,
 * pages grade, self-examination, change and operation logs, and renders compliance certificate
 * pages with QR codes. Most endpoints take the company id from the login through UserUtils; the
 * compliance card pages instead take a complianceId parameter. Data comes from Dubbo service
 * references and goes into ModelMap entries for server-side views, and saveCompany is the main
 * write path, spreading one form over the company, report, victims, change-record, self-inspection
 * and pickup-count services. Two validators, one for submitted values and one for stored values,
 * report every failing rule as a flag on a single CompanyInfoCheckVo.
 */
package cn.belrilia.web.controller.base.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.QrCodeUtil;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.busilog.RecordOperationLogParam;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.CompanyBaseChangeTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.enums.PickupCountSourceEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyInfoCheckVo;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyBaseInfoChangeRecordsProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByVictimsInfoService;
import cn.belrilia.modules.datacentre.provider.IMicrocomCompanyYcqProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.service.ISysUserBindService;
import cn.belrilia.modules.health.busilog.IBusilogService;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.model.ZybCountUpdateVo;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3;
import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.staff.ICompanyRadiationAbnormalReportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.service.company.ICompanyPickupCountService;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;
import cn.belrilia.modules.health.vo.base.company.CompanyReportInfoVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.ICheckFactorTempService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.security.shiro.ShiroUsernamePasswordToken;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.apache.shiro.session.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * C端企业-基本信息Controller
 */
@Controller
@RequestMapping(value = "${adminPath}/company")
@Slf4j
public class CompanyController extends ControllerSupport {

    /**
     * Read from the online_env property. Only getCtx uses it, to turn built URLs from http into
     * https when it is true; a null value counts as false.
     */
    @Value("${online_env}")
    private Boolean online;

    /**
     * Remote services are injected by Dubbo: version pins the provider version, timeout is in
     * milliseconds, and check = false lets the application start while no provider is available.
     */
    @DubboReference
    ICompanyService companyService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    /**
     * The long timeout lets change-record paging and batch inserts run without being cut off by a
     * short call limit.
     */
    @DubboReference(timeout = 5000000)
    ICompanyBaseInfoChangeRecordsProviderService companyBaseInfoChangeRecordsProviderService;
    @DubboReference(version = "1.0.0")
    ISysAreaProvideService sysAreaProvideService;
    @DubboReference
    ISupervisionLawService supervisionLawService;
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamService;
    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;
    @DubboReference
    private ICertificateCompanyService certificateCompanyService;
    @DubboReference
    ISelfInspectionRiskAssessmentReportHarmJudgeInfoService riskHarmJudgeInfoService;

    @DubboReference
    IRiskExposeEvaluateService riskExposeEvaluateService;

    @DubboReference
    private IStaffInfoService staffInfoService;

    @DubboReference
    private IWorkRoleInfoService workRoleInfoService;
    @DubboReference
    private IPhcPhysicalCheckService phcPhysicalCheckService;

    @DubboReference
    private ICompanyFunctionalOrganizationService functionalOrganizationService;

    @DubboReference
    private CompanyReportInfoService companyReportInfoService;
    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService riskAssessmentReportInfoService;
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    @DubboReference(timeout = 600000, check = false)
    private IPhcPhysicalCheckV3221Service physicalCheckV3221Service;

    @DubboReference
    private ICompanyChangeV3ProviderService companyChangeV3ProviderService;
    @DubboReference(timeout = 60000, check = false)
    private ICompanyPickupCountService companyPickupCountService;

    @DubboReference
    private ICompanyGradeV3Service companyGradeV3Service;

    @DubboReference
    private ICompanyGradeV3RecService gradeV3RecService;

    @DubboReference(timeout = 600000, check = false)
    private IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    /**
     * Also given a long timeout; liteIndexEdit uses it to load the establishment file records
     * named in the report info.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService fileProvideService;
    @DubboReference(check = false)
    private IComplianceCompanyInfoService complianceCompanyInfoService;

    @DubboReference(check = false)
    private INewComplianceCompanyInfoService newcomplianceCompanyInfoService;
    /**
     * Unlike the Dubbo references, this is a local Spring bean; induChange uses it to queue
     * compliance data refresh messages after an industry change.
     */
    @Autowired
    private IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;
    /**
     * Long timeout because induChange starts the occupational risk type task through this
     * reference inside the save request.
     */
    @DubboReference(timeout = 5000000)
    private IDcCompanyService dcCompanyService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByVictimsInfoService victimsInfoService;

    @DubboReference(check = false)
    private IBusilogService busilogService;

    @DubboReference(timeout = 60000, check = false)
    private ISysUserThirdService sysUserThirdService;
    @DubboReference
    private ICompanyRadiationAbnormalReportService companyRadiationAbnormalReportService;
    @DubboReference
    private ISysUserBindService userBindService;
    @DubboReference
    private ICheckFactorTempService checkFactorTempService;
    @DubboReference
    private IBxZybService bxZybService;
    @DubboReference(version = "1.0.0")
    private IMicrocomCompanyYcqProvideService microcomCompanyYcqProvideService;

    /**
     * Kept as a string and compared with "true" through Objects.equals or ObjectUtil.equals, so
     * any other value, including the default false, turns every isYcProj branch off.
     */
    @Value("${yc.system:false}")
    protected String isYcProj;

    /**
     * 首页-企业基本信息
     */
    @RequiresPermissions("company")
    @Log(title="企业基本信息")
    @RequestMapping("/index")
    public String indexPage(ModelMap modelMap
            ,@RequestParam(value = "lookup", defaultValue = "true") boolean lookup) throws Exception {
        // Convert.toBool returns null when the session attribute is absent, and that null is
        // passed to the view unchanged.
        Boolean isDyProj = Convert.toBool(session.getAttribute("isDyProj"));
        modelMap.put("isDyProj", isDyProj);
        // When isActualize is false the whole page is delegated to liteIndex, which renders a
        // different set of views; the remainder of this method runs only when it is true.
        if (!isActualize()) {
            return liteIndex(modelMap, lookup);
        }
        //公共部分
        long cid = UserUtils.getLoginStaffCompanyId();
        // 从工信公司基本信息表中获取
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(cid);
        // Commons BeanUtils takes (destination, origin), the reverse order of Spring's BeanUtils
        // used elsewhere in this class. The id is set separately because the model keeps it in cid
        // rather than id.
        Company company = new Company();
        BeanUtils.copyProperties(company,companyBaseInfoModel);
        company.setId(companyBaseInfoModel.getCid());
        // The object returned by desensitization is the one stored in modelMap, and because the
        // map holds that same reference, the later pickupCount, staffCount and scale changes below
        // still reach the page.
        company  = (Company)DesensitizationUtils.setDesensitizationFieldFromObject(company);
        modelMap.put("company",company);
        //注册类型
        modelMap.put("registerTypeName",companyBaseInfoModel.getRegisterTypeName());
        //工信行业类别
        modelMap.put("industryCategoryName",companyBaseInfoModel.getIndustryCategoryName());
        //行政区划
        modelMap.put("provinceId",companyBaseInfoModel.getProvinceId());//行政区划-省
        modelMap.put("cityId",companyBaseInfoModel.getCityId());//行政区划-市
        modelMap.put("areaId",companyBaseInfoModel.getAreaId());//行政区划-区县
        modelMap.put("streetId",companyBaseInfoModel.getStreetId());//行政区划-街道
        modelMap.put("areaDetailId",companyBaseInfoModel.getAreaDetailId());//行政区划-最下级区划
        modelMap.put("areaName",companyBaseInfoModel.getAreaDetailName());//行政区划-区划全名
        // The occupational staff number is shown on its own and also backs up pickupCount: a null
        // or zero pickupCount is replaced by it, e.g. pickupCount 0 with 12 occupational staff
        // displays 12.
        Integer occupationalStaffNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);
        modelMap.put("occupationalStaffNum",occupationalStaffNum);
        if (company.getPickupCount() == null || company.getPickupCount() == 0) {
            company.setPickupCount(occupationalStaffNum);
        }
        // staffCount falls back to the count of on-duty staff only when it is null; a stored zero
        // is kept.
        if (company.getStaffCount() == null) {
            Integer staffCount = staffInfoService.getStaffOnWorkCountByCid(cid);
            company.setStaffCount(staffCount);
        }
        //1.企业规模(人员和收入) 计算公式
        String scale = "";
        if (isActualize()) {
            // Only numeric scale strings whose value is below 5 are mapped to a size name, e.g.
            // "2" gets a name while "5", "x" or a blank value leave scaleName unset.
            if (StringUtils.isNotBlank(company.getScale()) && StringUtils.isNumeric(company.getScale()) && Long.parseLong(company.getScale()) < 5) {
                String scaleName = CompanySizeEnum.getName(Byte.valueOf(Byte.parseByte(company.getScale())));
                modelMap.put("scaleName", scaleName);
            } else if (StringUtils.isBlank(company.getScale())
                    && company.getMainOperaIncome() != null && company.getStaffCount() != null) {//未计算规模，且已填写年主营业务收入和在岗人员信息
                // Derived scale example: 150 staff with income 500 fall in the 20 to 299 band with
                // income of at least 300, giving Small. Its code is written into the displayed
                // company object only; nothing in this method saves it.
                Integer staffCount = company.getStaffCount();
                String scaleValue = "";
                BigDecimal mainOperaIncome = company.getMainOperaIncome();
                CompanySizeEnum companySize = this.getCompanySize(staffCount,mainOperaIncome);
                if (companySize != null) {
                    company.setScale(companySize.getCode().toString());
                    modelMap.put("scaleName", companySize.getName());
                }
            }
        } else {
            // In this branch the scale name is shown but a blank scale is never computed; it also
            // loads the harm factor names, the size options and the latest grade record.
            if (StringUtils.isNotBlank(company.getScale()) && StringUtils.isNumeric(company.getScale()) && Long.parseLong(company.getScale()) < 5) {
                String scaleName = CompanySizeEnum.getName(Byte.valueOf(Byte.parseByte(company.getScale())));
                modelMap.put("scaleName", scaleName);
            }
            //接触危害因素
            String harmNameByWorkRoleInfo = workRoleInfoService.getHarmNameByWorkRoleInfo(cid);
            modelMap.put("harmNames", harmNameByWorkRoleInfo);
            modelMap.put("companySizes", CompanySizeEnum.values());
            // 单位分级信息
            CompanyGradeV3Rec companyGradeV3 = gradeV3RecService.getGradeRecByCid(cid);
            if (companyGradeV3 != null) {
                CompanyGradeVoV3 companyGradeVoV3 = new CompanyGradeVoV3();
                org.springframework.beans.BeanUtils.copyProperties(companyGradeV3, companyGradeVoV3);
                //分级记录有评级时才显示分级信息
                if (companyGradeV3.getGrade() != null) {
                    String name = CompanyGradeEnum.getName(companyGradeV3.getGrade().byteValue());
                    String companyGradeInfoDate = DateUtils.formatDate(companyGradeV3.getGradeTime(), "yyyy-MM-dd");
                    // The display text is the grade name followed by the grade date in yyyy-MM-dd
                    // format in parentheses; a record without a grade still provides
                    // companyGradeVoV3 but no text.
                    modelMap.put("companyGradeInfo", name + "(" + companyGradeInfoDate + ")");
                }
                modelMap.put("companyGradeVoV3", companyGradeVoV3);
            }
        }
        //职业病危害风险分类
        List<CompanyOccTypeEnum> companyOccTypeEnumList = Arrays.stream(CompanyOccTypeEnum.values())
                .filter(c -> c.getCode().equals(0) || c.getCode().equals(2))
                .collect(Collectors.toList());
        // Only the risk classes whose codes equal 0 or 2 are offered as choices; the other
        // CompanyOccTypeEnum values are filtered out.
        modelMap.put("occupationalRiskClassify", companyOccTypeEnumList);

        // Business licence record for the company, passed to the view even when the lookup returns
        // null.
        CertificateCompany certifiCompany = certificateCompanyService.getBusinessLicenseByCid(cid);
        modelMap.put("certifiCompany", certifiCompany);

        // lookup true marks the page read-only with page_editable false; when lookup is false
        // neither key is set, so the template's own defaults apply.
        if (lookup) {
            modelMap.put("lookup", lookup);
            modelMap.put("page_editable", false);
        }
        return "base/company/index-default";
    }

    /**
     * Builds the lite read-only page, or hands off to liteIndexEdit when lookup is false. Victims
     * info and both watermark texts are put into the model first, so the read page and the edit
     * page both receive them. Lookups that may return null, such as the declaration, the
     * functional organization and the report info, are replaced by empty objects so the template
     * can read their fields.
     */
    public String liteIndex(ModelMap modelMap, boolean lookup) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyVictimsInfo companyVictimsInfo = this.victimsInfoService.getCompanyVictimsInfo(cid);
        modelMap.put("companyVictimsInfo", companyVictimsInfo);
        // loginCas is true only when the principal's login source equals LOGIN_CAS; it decides
        // whether the watermarks use supervisor session attributes or the company's own name and
        // the user's mobile.
        boolean loginCas = Objects.equals(Integer.valueOf(ShiroUsernamePasswordToken.LOGIN_CAS), UserUtils.getPrincipal().getLoginSource());
        String watermarkedTextInformation = this.getWaterMarkText(loginCas);
        modelMap.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = this.getWaterMarkTextPhone(loginCas);
        modelMap.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        if (!lookup) {
            return this.liteIndexEdit(modelMap);
        } else {
            // The YC scale is shown only when isYcProj is "true" and the principal's isYcPro is
            // TRUE; a null scale is passed to CompanySizeEnum.getName as it is.
            if (Objects.equals(this.isYcProj, "true")) {
                ShiroPrincipal principal = UserUtils.getPrincipal();
                Boolean isYcPro = principal.getIsYcPro();
                if (Boolean.TRUE.equals(isYcPro)) {
                    Byte ycqScale = this.microcomCompanyYcqProvideService.getMicrocomCompanyYcqScaleByCid(cid);
                    modelMap.put("ycqScaleName", CompanySizeEnum.getName(ycqScale));
                }
            }

            // The array is handed to the view unchanged; its entries are not interpreted in this
            // controller.
            Integer[] checkStaffNumArr = this.phcPhysicalCheckV3221Service.checkStaffNum(cid);
            WandaDeclare wandaDeclareInfo = this.phcPhysicalCheckService.getLastOneWandaDeclareByCid(cid);
            if (wandaDeclareInfo == null) {
                wandaDeclareInfo = new WandaDeclare();
            }

            CompanyFunOrgVo funOrgVo = this.functionalOrganizationService.getEHSBasicInfo(cid);
            if (funOrgVo == null) {
                funOrgVo = new CompanyFunOrgVo();
            }

            // Same grade display as in indexPage, plus the occupational risk type of the newest
            // grade record and its enum name for the view.
            CompanyGradeV3Rec companyGradeV3 = this.gradeV3RecService.getGradeRecByCid(cid);
            if (companyGradeV3 != null) {
                CompanyGradeVoV3 companyGradeVoV3 = new CompanyGradeVoV3();
                org.springframework.beans.BeanUtils.copyProperties(companyGradeV3, companyGradeVoV3);
                //分级记录有评级时才显示分级信息
                if (companyGradeV3.getGrade() != null) {
                    String name = CompanyGradeEnum.getName(companyGradeV3.getGrade().byteValue());
                    String companyGradeInfoDate = DateUtils.formatDate(companyGradeV3.getGradeTime(), "yyyy-MM-dd");
                    modelMap.put("companyGradeInfo", name + "(" + companyGradeInfoDate + ")");
                }
                modelMap.put("companyGradeVoV3", companyGradeVoV3);
                //最新分级的职业病危害风险分类
                modelMap.put("andUpdateOccType",companyGradeVoV3.getOccType());
                modelMap.put("andUpdateOccTypeName",CompanyOccTypeEnum.getName(companyGradeVoV3.getOccType()));
            }
            CompanyReportInfoVo companyReportInfoVo = new CompanyReportInfoVo();
            // companyReportInfoVo wraps the base model loaded here; its company is desensitized
            // just before the wrapper is put into the model as cr.
            SelfInspectionRiskAssessmentReportV314Vo latestV314Vo = this.riskAssessmentReportInfoService.getLatestV314VoByCid(cid);
            CompanyBaseInfoModel companyBaseInfoModel = this.companyProvideByHSEService.getCompanyById(cid);
            SupervisionLawListSearchParamModel searchParamModel = new SupervisionLawListSearchParamModel();
            searchParamModel.setCid(cid);
            List<ExLawListModel> exeLawInfoList = this.supervisionLawService.getExeLawInfoList(searchParamModel);
            // punishNum is overwritten with the size of the enforcement record list returned for
            // this cid, so the page shows that count rather than any stored number.
            companyBaseInfoModel.setPunishNum(exeLawInfoList.size());
            CompanySuperviseModel companySupervise = this.companyProvideBySuperviseService.getCompanyInfoById(cid);
            companySupervise = (CompanySuperviseModel)DesensitizationUtils.setDesensitizationFieldFromObject(companySupervise);
            modelMap.put("companySupervise", companySupervise);
            modelMap.put("companySizes", CompanySizeEnum.values());
            companyReportInfoVo.setCompany(companyBaseInfoModel);
            CompanyReportInfo companyReportInfo = this.companyReportInfoService.getCompanyReportInfoByCid(cid);
            if (companyReportInfo == null) {
                companyReportInfo = new CompanyReportInfo();
            }

            // legalCardIdFull keeps the unmasked value while legalCardId is masked for display.
            // Card type 1 with 18 characters keeps the first and last three, e.g.
            // ABCDEFGHIJKLMNOPQR becomes ABC****PQR; any other id of three or more characters
            // keeps the first and last one, e.g. AB12345 becomes A****5; one or two characters
            // keep only the first, e.g. AB becomes A****. Nothing is masked when the type is null
            // or the id is blank.
            String cardId = companyReportInfo.getLegalCardId();
            companyReportInfo.setLegalCardIdFull(cardId);
            if (companyReportInfo.getLegalCardType() != null && StringUtils.isNotBlank(cardId)) {
                if (companyReportInfo.getLegalCardType().equals(1) && cardId.length() == 18) {
                    companyReportInfo.setLegalCardId(cardId.substring(0, 3) + "****" + cardId.substring(cardId.length() - 3));
                } else if (cardId.length() >= 3) {
                    companyReportInfo.setLegalCardId(cardId.charAt(0) + "****" + cardId.substring(cardId.length() - 1));
                } else {
                    companyReportInfo.setLegalCardId(cardId.charAt(0) + "****");
                }
            }

            // Values from the latest self-inspection report are merged onto companyReportInfo
            // through CommonUtil.copyPropertiesIgnoreNull with the listed property names; this
            // runs only when a latest report and its report info both exist.
            if (latestV314Vo != null && latestV314Vo.getReportInfo() != null) {
                CommonUtil.copyPropertiesIgnoreNull(latestV314Vo.getReportInfo(), companyReportInfo, new String[]{"manageOrg", "staffCount", "harmStaffCount", "manageMajorStaffCount", "managePluralityStaffCount", "updateDate"});
            }

            // The statistics models are serialized with fastjson, so the template receives them as
            // one JSON string.
            modelMap.put("evDataStatModelsJson", JSON.toJSONString(this.checkFactorTempService.getEvDataStatModels(cid)));
            // Both update stamps start from the report's updateDate; empUpdate is replaced by the
            // declaration load time when the staff count is taken from the declaration instead.
            modelMap.put("occManagerUpdate", companyReportInfo.getUpdateDate());
            modelMap.put("empUpdate", companyReportInfo.getUpdateDate());
            // The declaration's staff number is used only when the report has no staff count;
            // Long.parseLong throws NumberFormatException if staffNum is not a plain integer
            // string.
            if (companyReportInfo.getStaffCount() == null && wandaDeclareInfo.getStaffNum() != null) {
                companyReportInfo.setStaffCount(Long.parseLong(wandaDeclareInfo.getStaffNum()));
                modelMap.put("empUpdate", wandaDeclareInfo.getLoadTime());
            }

            List<Long> cidList = new ArrayList<>();
            cidList.add(cid);
            // The query takes a list but is given only this cid, so only the first result is read.
            // The end date, a LocalDateTime, is converted to a Date in the server's default time
            // zone.
            List<RiskExposeEvaluate> riskExposeEvaluates = this.riskExposeEvaluateService.getTouchHarmPeopleNumber(cidList);
            if (!ObjectUtils.isEmpty(riskExposeEvaluates)) {
                RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluates.get(0);
                if (riskExposeEvaluate.getCheckDateEnd() != null) {
                    modelMap.put("riskExposeEvaluateCheckDate", Date.from(riskExposeEvaluate.getCheckDateEnd().atZone(ZoneId.systemDefault()).toInstant()));
                }

                modelMap.put("hazardousExposureStaff", riskExposeEvaluate.getWorkNum());
            }

            companyReportInfoVo.setCompany((CompanyBaseInfoModel)DesensitizationUtils.setDesensitizationFieldFromObject(companyReportInfoVo.getCompany()));
            modelMap.put("cr", companyReportInfoVo);
            modelMap.put("companyReportInfo", companyReportInfo);
            modelMap.put("funOrgVo", funOrgVo);
            modelMap.put("checkStaffNumArr", checkStaffNumArr);
            wandaDeclareInfo = (WandaDeclare)DesensitizationUtils.setDesensitizationFieldFromObject(wandaDeclareInfo);
            modelMap.put("wandaDeclareInfo", wandaDeclareInfo);
            // The stored values, not a submitted form, are validated with isUpdate false, so the
            // unified social credit code checks also run; the resulting flags go to the read page.
            CompanyInfoCheckVo companyInfoCheckVo = this.companyParameterVerification2(companyBaseInfoModel, companyReportInfo, false);
            modelMap.put("companyInfoCheckVo", companyInfoCheckVo);
            // The binding is looked up with a null user id plus this company's cid and the
            // company-system code; it reaches the view only when found, after desensitization.
            SysUserBind userBind = this.userBindService.getByUserId(null, companyBaseInfoModel.getCid(), UserSystemWideEnum.ZLWQ_COMPANY.getCode());
            if (userBind != null) {
                DesensitizationUtils.setDesensitizationFieldFromObject(userBind);
                modelMap.put("userBind", userBind);
            }

            FcythSearchParam fcythSearchParam = new FcythSearchParam();
            // Objects.requireNonNull makes the page fail with NullPointerException when no
            // data-center company is found, rather than querying with a missing credit code.
            fcythSearchParam.setUnifiedSocialCc(Objects.requireNonNull(UserUtils.getCurrentCompanyFromDataCenter()).getUnifiedSocialCc());
            // allZybNumber is the paged result's total, 0 when null. allZybNumberUpdate is the
            // latest non-null minimum create date among the rows returned in this page only, not
            // across the whole total.
            PageInfo<BxZybVo> zybPatientList = this.bxZybService.getZybPatientList(fcythSearchParam, 3);
            if (ObjectUtil.isNotNull(zybPatientList)) {
                modelMap.put("allZybNumber", ObjectUtil.isNull(zybPatientList.getTotal()) ? 0L : zybPatientList.getTotal());
                List<BxZybVo> bxZybVos = zybPatientList.getList();
                modelMap.put("allZybNumberUpdate", bxZybVos.stream().map(BxZybVo::getMinCreateDate)
                        .filter(ObjectUtil::isNotNull).max(Comparator.naturalOrder()).orElse(null));
                // Non-empty id card numbers from the returned rows are matched against this
                // company's staff to get the current case count, which stays 0 when no row or no
                // number comes back.
                List<String> idCardList = bxZybVos.stream().filter(b -> StringUtils.isNotEmpty(b.getIdcard()))
                        .map(BxZybVo::getIdcard).collect(Collectors.toList());
                StaffInfoSearchParam staffInfoSearchParam = new StaffInfoSearchParam();
                staffInfoSearchParam.setCidList(Arrays.asList(cid));
                staffInfoSearchParam.setIdCardList(idCardList);
                List<ZybCountUpdateVo> zybStaffCount = this.bxZybService.getZybStaffCount(staffInfoSearchParam);
                Integer currentZybNumber = Integer.valueOf(0);
                if (CollectionUtil.isNotEmpty(zybStaffCount) && ObjectUtil.isNotNull(zybStaffCount.get(0).getCurrentZybNumber())) {
                    currentZybNumber = zybStaffCount.get(0).getCurrentZybNumber();
                }

                modelMap.put("currentZybNumber", currentZybNumber);
                // cid is set on the same search object only after the patient list query, so that
                // query ran without it; the update log query uses both the credit code and cid,
                // and only its first entry is shown.
                fcythSearchParam.setCid(cid);
                List<ZybCountUpdateVo> zybCountUpdateLog = this.bxZybService.getZybCountUpdateLog(fcythSearchParam);
                modelMap.put("currentZybNumberUpdate", CollectionUtils.isNotEmpty(zybCountUpdateLog) ? zybCountUpdateLog.get(0).getCurrentZybNumberUpdate() : null);
            }

            return "views/basicInformationManagement/companyInfo/index";
        }
    }

    /**
     * Loads stored values into the lite edit form: location and registration areas with their
     * levels, size options, report info with the legal id masked, the functional organization,
     * establishment files, the declaration staff-count fallback and the industry. CAS logins get
     * cas_edit with the supervisor level from the session; every other login gets edit.
     */
    public String liteIndexEdit(ModelMap modelMap) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyReportInfoVo companyReportInfoVo = new CompanyReportInfoVo();
        CompanyBaseInfoModel companyBaseInfoModel = this.companyProvideByHSEService.getCompanyById(cid);
        if (Objects.equals(this.isYcProj, "true")) {
            ShiroPrincipal principal = UserUtils.getPrincipal();
            Boolean isYcPro = principal.getIsYcPro();
            if (Boolean.TRUE.equals(isYcPro)) {
                Byte ycqScale = this.microcomCompanyYcqProvideService.getMicrocomCompanyYcqScaleByCid(cid);
                // For YC principals the form shows the YC scale in place of the stored scale, as a
                // string, or null when no YC scale exists.
                companyBaseInfoModel.setScale(ObjectUtil.isNotNull(ycqScale) ? ycqScale.toString() : null);
            }
        }

        // Area ids are split into province, city, district, street and the deepest detail id for
        // both the location and the registration address, so the form can preselect each cascading
        // level.
        modelMap.put("provinceId", companyBaseInfoModel.getProvinceId());
        modelMap.put("cityId", companyBaseInfoModel.getCityId());
        modelMap.put("areaId", companyBaseInfoModel.getAreaId());
        modelMap.put("streetId", companyBaseInfoModel.getStreetId());
        modelMap.put("areaDetailId", companyBaseInfoModel.getAreaDetailId());
        modelMap.put("areaName", companyBaseInfoModel.getAreaDetailName());
        modelMap.put("areaLevel", companyBaseInfoModel.getAreaLevel());
        modelMap.put("registerProvinceId", companyBaseInfoModel.getRegisterProvinceId());
        modelMap.put("registerCityId", companyBaseInfoModel.getRegisterCityId());
        modelMap.put("registerAreaId", companyBaseInfoModel.getRegisterAreaId());
        modelMap.put("registerStreetId", companyBaseInfoModel.getRegisterStreetId());
        modelMap.put("registerAreaDetailId", companyBaseInfoModel.getRegisterAreaDetailId());
        modelMap.put("registerAreaName", companyBaseInfoModel.getRegisterAreaDetailName());
        modelMap.put("registerAreaLevel", companyBaseInfoModel.getRegisterAreaLevel());
        modelMap.put("companySizes", CompanySizeEnum.values());
        companyReportInfoVo.setCompany(companyBaseInfoModel);
        CompanyReportInfo companyReportInfo = this.companyReportInfoService.getCompanyReportInfoByCid(cid);
        if (companyReportInfo == null) {
            companyReportInfo = new CompanyReportInfo();
        }

        String cardId = companyReportInfo.getLegalCardId();
        companyReportInfo.setLegalCardIdFull(cardId);
        if (companyReportInfo.getLegalCardType() != null && StringUtils.isNotBlank(cardId)) {
            if (companyReportInfo.getLegalCardType().equals(1) && cardId.length() == 18) {
                companyReportInfo.setLegalCardId(cardId.substring(0, 3) + "****" + cardId.substring(cardId.length() - 3));
            } else if (cardId.length() >= 3) {
                companyReportInfo.setLegalCardId(cardId.charAt(0) + "****" + cardId.substring(cardId.length() - 1));
            } else {
                companyReportInfo.setLegalCardId(cardId.charAt(0) + "****");
            }
        }

        CompanyFunOrgVo funOrgVo = this.functionalOrganizationService.getEHSBasicInfo(cid);
        if (funOrgVo == null) {
            funOrgVo = new CompanyFunOrgVo();
        }

        modelMap.put("funOrgVo", funOrgVo);
        modelMap.put("cr", companyReportInfoVo);
        modelMap.put("companyReportInfo", companyReportInfo);
        // File records are fetched only when manageOrgFiles is not blank, and the stored string is
        // passed to getListByIds unchanged.
        if (StringUtils.isNotBlank(companyReportInfo.getManageOrgFiles())) {
            List<SysFileModel> manageOrgFiles = this.fileProvideService.getListByIds(companyReportInfo.getManageOrgFiles());
            modelMap.put("manageOrgFiles", manageOrgFiles);
        }

        WandaDeclare wandaDeclareInfo = this.phcPhysicalCheckService.getLastOneWandaDeclareByCid(cid);
        if (wandaDeclareInfo == null) {
            wandaDeclareInfo = new WandaDeclare();
        }

        // Same declaration fallback as in liteIndex; here empUpdate is set only in that case and
        // is otherwise absent from the model.
        if (companyReportInfo.getStaffCount() == null && wandaDeclareInfo.getStaffNum() != null) {
            companyReportInfo.setStaffCount(Long.parseLong(wandaDeclareInfo.getStaffNum()));
            modelMap.put("empUpdate", wandaDeclareInfo.getLoadTime());
        }

        // industryModel is set only when the company has an industry category id, so the form can
        // show the chosen industry.
        Long industryCategory = companyBaseInfoModel.getIndustryCategory();
        if (industryCategory != null) {
            IndustryModel industryModel = this.industryProvideService.getIndustryById(industryCategory);
            modelMap.put("industryModel", industryModel);
        }

        boolean loginCas = Objects.equals(Integer.valueOf(ShiroUsernamePasswordToken.LOGIN_CAS), UserUtils.getPrincipal().getLoginSource());
        Boolean isDyProj = Convert.toBool(session.getAttribute("isDyProj"));
        modelMap.put("isDyProj", isDyProj);
        if (loginCas) {
            modelMap.put("supLevel", session.getAttribute("superviseLevel"));
            return "views/basicInformationManagement/companyInfo/cas_edit";
        } else {
            return "views/basicInformationManagement/companyInfo/edit";
        }
    }

    /**
     * Watermark text is the supervisor's full name from the session for CAS logins, otherwise the
     * current company's name. A missing session attribute turns into the text "null" through
     * String.valueOf.
     */
    private String getWaterMarkText(boolean loginCas) {
        return loginCas ? String.valueOf(this.session.getAttribute("superviseFullName")) : UserUtils.getCurrentCompany().getName();
    }

    /**
     * Same choice for the phone number, which is then masked as a mobile phone number before it
     * reaches the page.
     */
    private String getWaterMarkTextPhone(boolean loginCas) {
        String phone = loginCas ? String.valueOf(this.session.getAttribute("superviseUserTel")) : UserUtils.getCurrentUser().getMobile();
        return DesensitizationUtils.desensitized(phone, DesensitizationType.MOBILE_PHONE);
    }

    /**
     * 保存企业信息-企业
     */
    @RequiresPermissions("company.edit")
    @Log(title="企业基本信息保存", type = 21)
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    @ResponseBody
    @RepeatUrlFormData
    @ApiEncrypt(request = true, response = true)
    public ResponseData<Company> saveCompany(HttpSession session, @RequestBody Company company,@RequestBody CompanyReportInfo companyReportInfo,@RequestBody CompanyVictimsInfo victimsInfo) {
        // Order of work: validate areas and address, apply YC scale rules, check area-change
        // processes for logins with source 0, save base info, record changes, save victims, report
        // and organization data, sync the self-inspection report, recalculate pickup counts, then
        // refresh session flags. Validation failures return before any write. Inside the try,
        // ServiceException keeps its message in the reply while other exceptions are logged and
        // reported generically.
        ResponseData<Company> resultData = new ResponseData<>();
        Long loginStaffId = UserUtils.getLoginStaffId();
        long cid = UserUtils.getLoginStaffCompanyId();
        // The location area must be level 4 or deeper, e.g. a level 3 area is rejected, and an
        // unknown area id is rejected as well.
        AreaModel area = sysAreaProvideService.getAreaById(company.getAreaId());
        // 行政区划必须精确到街道
        if (Objects.isNull(area) || area.getLevel() < 4) {
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent("行政区划需精确到街道级别");
            return resultData;
        }

        // loginUserType 不为 "1" 时注册地址详情必填
        String loginUserType = (String)session.getAttribute("loginUserType");
        // The register address text is required unless loginUserType is exactly "1"; a
        // whitespace-only value counts as empty.
        if(StringUtils.isBlank(loginUserType) || ! "1".equals(loginUserType)){
            String registerAddress = company.getRegisterAddress();
            if (ObjectUtil.isNull(registerAddress) || StringUtils.isEmpty(registerAddress.trim())) {
                resultData.setState(ResponseStateEnum.fail);
                resultData.setContent("注册地址详情为必填项");
                return resultData;
            }
        }

        // The register region is checked separately and needs level 2 or deeper; an unknown region
        // or a missing level is rejected.
        AreaModel areaRegister = sysAreaProvideService.getAreaById(company.getRegisterAddressRegionId());
        if (Objects.isNull(areaRegister) || Objects.isNull(areaRegister.getLevel()) || areaRegister.getLevel() < 2) {
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent("注册地址行政区划需精确到市级别");
            return resultData;
        }

        // old is read before any write, so the later name, street, industry, scale and area
        // comparisons all use the values from before this save.
        CompanyBaseInfoModel old = companyProvideByHSEService.getCompanyById(cid);
        try {
            CompanyBaseInfoModel companyBaseInfoModel = new CompanyBaseInfoModel();
            // Form values are copied into a new model and cid is forced from the login, so the row
            // written is the logged-in company's whatever cid the body carries.
            BeanUtils.copyProperties(companyBaseInfoModel,company);
            companyBaseInfoModel.setCid(cid);
            if (Objects.equals(isYcProj, "true")) {
                ShiroPrincipal principal = UserUtils.getPrincipal();
                Boolean isYcPro = principal.getIsYcPro();
                if (Boolean.TRUE.equals(isYcPro)) {
                    Byte ycqScaleByCid = this.microcomCompanyYcqProvideService.getMicrocomCompanyYcqScaleByCid(cid);
                    // 当前规模为大型、中型、未划分或为空时，不允许在此直接修改规模
                    if (CompanySizeEnum.Large.getCode().equals(ycqScaleByCid) || CompanySizeEnum.Medium.getCode().equals(ycqScaleByCid)
                            || CompanySizeEnum.Undivided.getCode().equals(ycqScaleByCid) || ObjectUtil.isNull(ycqScaleByCid)) {
                        // Companies whose YC scale is Large, Medium, Undivided or missing cannot
                        // change scale through this form at all; the save stops before any write.
                        resultData.setState(ResponseStateEnum.fail);
                        resultData.setContent("保存异常：规模为大型、中型、未划分的企业变更为小型、微型需要通过规模变更流程");
                        return resultData;
                    }
                    // A non-empty scale that is not a byte number throws NumberFormatException,
                    // which the generic catch turns into a plain failure. When the submitted scale
                    // differs from the YC scale, setScaleByCid gets true only for Small or Micro
                    // and false for anything else, null included.
                    Byte scale = StringUtils.isNotEmpty(companyBaseInfoModel.getScale()) ? Byte.valueOf(companyBaseInfoModel.getScale()) : null;
                    if (!Objects.equals(ycqScaleByCid, scale)) {
                        if (!CompanySizeEnum.Small.getCode().equals(scale) && !CompanySizeEnum.Micro.getCode().equals(scale)) {
                            this.microcomCompanyYcqProvideService.setScaleByCid(scale, cid, false, loginStaffId);
                        } else {
                            this.microcomCompanyYcqProvideService.setScaleByCid(scale, cid, true, loginStaffId);
                        }
                    }
                    // The base save keeps the previous scale, so for YC principals a scale change
                    // goes only through the YC service call above.
                    companyBaseInfoModel.setScale(old.getScale());
                }
            }
            // For logins whose source is 0 the acting id becomes superviseLoginUserId from the
            // session, and every later write in this method uses that id.
            if (Objects.equals(Integer.valueOf(0), UserUtils.getPrincipal().getLoginSource())) {
                loginStaffId = (Long)session.getAttribute("superviseLoginUserId");
                // 行政区划变更时，存在非迁移类正式流程则不允许保存，仅有迁移类流程时删除这些流程
                if (!company.getAreaId().equals(old.getStreetId())) {
                    List<CompanyChangeInfoDetailV3> companyIsFormalProcess = companyChangeV3ProviderService.getCompanyIsFormalProcessListByCidList(Collections.singletonList(cid));
                    if (CollUtil.isNotEmpty(companyIsFormalProcess)) {
                        List<CompanyChangeInfoDetailV3> companyIsFormalProcessFilterList = companyIsFormalProcess.stream()
                                .filter(i -> Objects.equals(i.getChangeType(), CompanyChangeTypeEnum.crossMigration.getCode()) ||
                                        Objects.equals(i.getChangeType(), CompanyChangeTypeEnum.intraMigration.getCode()) ||
                                        Objects.equals(i.getChangeType(), CompanyChangeTypeEnum.districtMigration.getCode()))
                                .collect(Collectors.toList());
                        // Example: three open formal processes, two of them migrations, give a
                        // filtered size of 2 against 3, so the save fails; if all three are
                        // migrations they are deleted and the save continues.
                        if (CollUtil.isEmpty(companyIsFormalProcessFilterList)) {
                            resultData.setState(ResponseStateEnum.fail);
                            resultData.setContent("保存失败：该企业正处于信息变更（非迁移）正式流程中");
                            return resultData;
                        }
                        if (companyIsFormalProcess.size() > companyIsFormalProcessFilterList.size()) {
                            resultData.setState(ResponseStateEnum.fail);
                            resultData.setContent("保存失败：该企业正处于信息变更（非迁移）正式流程中");
                            return resultData;
                        }
                        // Deletion receives the new name and area, the acting id and the
                        // supervisor user name from the session.
                        this.companyChangeV3ProviderService.delCompanyIsFormalProcessByCid(cid, company.getName(), company.getAreaId(), loginStaffId, (String)session.getAttribute("superviseUserName"));
                    }
                }
            }

            // saveOrUpdateCompanyUpdateNull writes the base info; regionChangeRemoveClueCard then
            // compares old with the new area and returns a level, and only a result of 1 calls
            // disableOrEnableUserByCidList for old's id with 1.
            this.companyProvideByHSEService.saveOrUpdateCompanyUpdateNull(companyBaseInfoModel, loginStaffId, cid);
            Byte moveLevel = this.companyProvideByHSEService.regionChangeRemoveClueCard(old, area, loginStaffId);
            if (Objects.equals(moveLevel, Byte.valueOf((byte) 1))) {
                sysUserThirdService.disableOrEnableUserByCidList(CollUtil.toList(old.getId()), 1, loginStaffId);
            }

            // Change records name the actor: for loginUserType "1" the supervisor's full name and
            // id from the session, otherwise the current user's username and id.
            String operator;
            Long loginUserId;
            if (StringUtils.isNotBlank(loginUserType) && "1".equals(loginUserType)) {
                operator = (String)session.getAttribute("superviseFullName");
                loginUserId =(Long)session.getAttribute("superviseLoginUserId");
            } else {
                operator = UserUtils.getCurrentUser().getUsername();
                loginUserId = UserUtils.getCurrentUserId();
            }

            ArrayList<CompanyBaseInfoChangeRecords> list = new ArrayList<>();
            // handVictimsIdentify saves the victims info at once and may append a record to list;
            // the list itself is written only later by batchAddChangeRecInfoList.
            handVictimsIdentify(cid, victimsInfo, operator, loginUserId, list);
            // The name change is detected with String.equals against the stored name and recorded
            // with the before and after values.
            if (!old.getName().equals(companyBaseInfoModel.getName())) {
                CompanyBaseInfoChangeRecords changeRecords = new CompanyBaseInfoChangeRecords();
                changeRecords.setCid(companyBaseInfoModel.getCid());
                changeRecords.setOperator(operator);
                changeRecords.setChangeType(CompanyBaseChangeTypeEnum.COMPANY_NAME_CHANGE.getValue());
                changeRecords.setBeforeValue(old.getName());
                changeRecords.setAfterValue(companyBaseInfoModel.getName());
                changeRecords.setCreateBy(loginUserId);
                list.add(changeRecords);
            }

            // Area changes are recorded by street name, taking the new name from the area
            // validated at the start of this method.
            if (!Objects.equals(old.getStreetName(), area.getStreetName())) {
                CompanyBaseInfoChangeRecords changeRecords = new CompanyBaseInfoChangeRecords();
                changeRecords.setCid(companyBaseInfoModel.getCid());
                changeRecords.setOperator(operator);
                changeRecords.setChangeType(CompanyBaseChangeTypeEnum.AREA_CHANGE.getValue());
                changeRecords.setBeforeValue(old.getStreetName());
                changeRecords.setAfterValue(area.getStreetName());
                changeRecords.setCreateBy(loginUserId);
                list.add(changeRecords);
            }

            // Industry changes are not added to list; they go through induChange, which queues
            // compliance refreshes and the risk type task.
            if (!Objects.equals(old.getIndustryCategory(), company.getIndustryCategory())) {
                this.induChange(cid, company, old);
            }

            // The recorded changes are inserted in one batch call after the base info is saved;
            // the report, organization and self-inspection writes follow, and the pickup-count
            // recalculation runs after all of them.
            this.companyBaseInfoChangeRecordsProviderService.batchAddChangeRecInfoList(list);
            this.functionalOrganizationService.setEstablishFile(cid, companyReportInfo.getManageOrgFiles(), companyReportInfo.getManageOrg(), loginStaffId);
            this.companyReportInfoService.addCompanyReportInfo(companyReportInfo, loginStaffId, cid, loginUserType);
            // The self-inspection info is built from the submitted company and report, then cid is
            // overwritten with the login company id because the conversion copied the request's
            // company id.
            SelfInspectionRiskAssessmentReportInfo info1 = convertSelfInspectionRiskAssessmentReportInfo(company, companyReportInfo);
            info1.setCid(cid);
            this.riskAssessmentReportInfoService.synCompanyReportInfo(info1);
            // The null check lets the save finish without the pickup-count recalculation when this
            // reference was not injected.
            if (this.companyPickupCountService != null) {
                this.companyPickupCountService.handHarmNum(Arrays.asList(cid));
            }

            // The message depends only on whether the request carried an id, not on whether the
            // service inserted or updated.
            if (company.getId() != null) {
                resultData.setContent("更新成功");
            } else {
                resultData.setContent("添加成功");
            }

            CompanyBaseInfoModel cbm = this.companyProvideByHSEService.getCompanyById(cid);
            Boolean victimsIdentify = false;
            // Re-reads the saved company to refresh session flags. victimsIdentify 0 gives true
            // when pickupCount is null or at least 3, e.g. 2 gives false; 1 gives false; 2 gives
            // true; null maps to -1 and, like every other value, leaves false.
            switch(cbm.getVictimsIdentify() == null ? -1 : cbm.getVictimsIdentify()) {
                case 0:
                    victimsIdentify = Objects.isNull(cbm.getPickupCount()) || cbm.getPickupCount() >= 3;
                    break;
                case 1:
                    victimsIdentify = false;
                    break;
                case 2:
                    victimsIdentify = true;
                default:
                    break;
            }

            // The session keeps victimsIdentify and victimsNum for later requests; they are
            // updated only when the whole try block succeeds.
            session.setAttribute("victimsIdentify", victimsIdentify);
            session.setAttribute("victimsNum", cbm.getPickupCount());
            resultData.setResult(company);
        } catch (ServiceException e1) {
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent("保存失败：" + e1.getMessage());
        } catch (Exception e) {
            this.logger.error("保存失败", e);
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent("保存失败");
        }

        // Runs after the try block on success and after a caught failure alike, but not after any
        // of the early validation returns.
        this.companyRadiationAbnormalReportService.updateCompanyRadiationAbnormalReport(Arrays.asList(cid));
        return resultData;
    }

    /**
     * Queues compliance refresh messages for CODE11 and CODE08 for this cid, then starts the
     * occupational risk type task for it with the BY_UPDATEINDU event and true as the last
     * argument.
     */
    private void induChange(Long cid, Company company, CompanyBaseInfoModel old) {
        this.businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE11, ComplianceCodeEnum.CODE08});
        this.dcCompanyService.doCompanyOccTypeTask(List.of(cid), OccTypeChangeEvent.BY_UPDATEINDU, true);
    }

    /**
     * Compares the submitted identified real number with the stored one. When a new number is
     * given and differs, a change record is added, e.g. stored 2 and submitted 5 give before "2"
     * and after "5", or before "" when nothing was stored, and identifyRealTime is set to now. A
     * null submitted number adds no record but the victims info is still saved.
     */
    public void handVictimsIdentify(Long cid, CompanyVictimsInfo victimsInfo, String operator, Long loginUserId, ArrayList<CompanyBaseInfoChangeRecords> list) {
        CompanyVictimsInfo oldVictimsInfo = this.victimsInfoService.getCompanyVictimsInfo(cid);
        Integer oldRealNum = oldVictimsInfo == null ? null : oldVictimsInfo.getIdentifyRealNum();
        if (victimsInfo.getIdentifyRealNum() != null) {
            if (!Objects.equals(oldRealNum, victimsInfo.getIdentifyRealNum())) {
                CompanyBaseInfoChangeRecords changeRecords = new CompanyBaseInfoChangeRecords();
                changeRecords.setCid(cid);
                changeRecords.setOperator(operator);
                changeRecords.setChangeType(CompanyBaseChangeTypeEnum.VICTIMS_IDENTIFY_REALNUM.getValue());
                changeRecords.setBeforeValue(oldRealNum == null ? "" : oldRealNum + "");
                changeRecords.setAfterValue(victimsInfo.getIdentifyRealNum() + "");
                changeRecords.setCreateBy(loginUserId);
                changeRecords.setCreateDate(new Date());
                list.add(changeRecords);
                victimsInfo.setIdentifyRealTime(new Date());
            }

            // The force-update flags are set whenever a real number is submitted, changed or not;
            // with a null number neither flag is set.
            victimsInfo.setForceUpdateIdentifyRealNum(true);
            victimsInfo.setForceUpdateIdentifyRealTime(true);
        }

        // The request's id is cleared and cid is set from the login before saving, so the saved
        // record is tied to the logged-in company.
        victimsInfo.setId(null);
        victimsInfo.setCid(cid);
        this.victimsInfoService.saveCompanyVictimsInfo(victimsInfo);
    }

    /**
     * Copies the report fields with Spring's BeanUtils (source, target), then overlays company
     * fields under the self-inspection report's names, such as credit code, addresses, industry,
     * superior unit, legal representative and contact phone.
     */
    private SelfInspectionRiskAssessmentReportInfo convertSelfInspectionRiskAssessmentReportInfo(Company company, CompanyReportInfo companyReportInfo) {
        SelfInspectionRiskAssessmentReportInfo info = new SelfInspectionRiskAssessmentReportInfo();
        org.springframework.beans.BeanUtils.copyProperties(companyReportInfo, info);
        info.setCid(company.getId());
        info.setCompanyName(company.getName());
        info.setUniformSocialCreditCode(company.getUnifiedSocialCc());
        info.setRegisterAddDetail(company.getRegisterAddress());
        info.setLocationAddDetail(company.getWorkAddress());
        // isNumeric is false for null and empty strings, so companyScale stays unset in those
        // cases.
        if (StringUtils.isNumeric(company.getScale())) {
            info.setCompanyScale(Long.parseLong(company.getScale()));
        }

        info.setIndustryClassification(company.getIndustryCategory());
        info.setSuperiorUnit(company.getFatherDept());
        info.setLegalRepresentative(company.getLegalName());
        info.setContactNumber(company.getCompanyContactTel());
        return info;
    }

    /**
     * 导入数据
     */
    @RequestMapping("/data2db")
    @ResponseBody
    public ResponseData<String> data2db()
            throws InvocationTargetException, NoSuchMethodException, IOException, IllegalAccessException {
        // Only super administrators may trigger the import; the reply is sent as soon as
        // companyService.updateReport returns.
        if (!UserUtils.isSuperAdmin()) {
            return ResponseData.fail("非法请求");
        }
        ResponseData<String> resultData = new ResponseData();
        //导入数据
        companyService.updateReport();
        resultData.setContent("开始导入数据");
        return resultData;
    }

    /**
     * 计算企业规模弹窗页面
     */
    @RequestMapping("/calcCompanyScalePage")
    public String calcCompanyScalePage() {
        return "base/company/calcCompanyScale";
    }

    /**
     * 单位分级历史页面
     */
    @RequestMapping("/gradeHis")
    public String gradeHis() {
        return "base/company/gradeHis";
    }

    /**
     * 单位分级历史数据
     */
    @RequestMapping("/gradeHisListData")
    @ResponseBody
    public JqGridData<CompanyGradeHis> listGradeHisData(JqGridParam param,CompanyGradeHis search) {
         // cid is overwritten from the login, so the grid pages only the current company's grade
         // history whatever the request bound.
         search.setCid(UserUtils.getLoginStaffCompanyId());
         PageInfo<CompanyGradeHis> companyGradeHisPageInfo = companyGradeV3Service.pageCompanyGradeHisList(param,search);
         JqGridData<CompanyGradeHis> data = new JqGridData<>(companyGradeHisPageInfo, param);
        return data;
    }

    /**
     * 历史分级自评评估记录
     */
    @RequestMapping("/classifySelfExaminationRecord")
    public String selfJudge(ModelMap modelMap,Integer changeType) {
        // changeType is only passed through to the view, which reads it when loading the record
        // grid.
        modelMap.put("changeType",changeType);
        return "base/company/classifySelfExaminationRecord";
    }

    /**
     * 历史分级自评评估记录
     */
    @RequestMapping("/classifySelfExaminationRecordData")
    @ResponseBody
    public JqGridData<ClassifySelfExaminationRecord> classifySelfExaminationRecordListData(JqGridParam param,ClassifySelfExaminationRecord search) {
        // cid is overwritten from the login, so only the current company's self-examination
        // records are paged.
        search.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<ClassifySelfExaminationRecord> pageInfo = companyGradeV3Service.pageClassifySelfExaminationRecord(param,search);
        JqGridData<ClassifySelfExaminationRecord> data = new JqGridData<>(pageInfo, param);
        return data;
    }

    /**
     * 计算企业规模 接口
     * @param staffCount 从业人员
     * @param mainOperaIncome 主营收入
     */
    @RequestMapping("/calcCompanyScale")
    @ResponseBody
    public CompanySizeEnum calcCompanyScale(Integer staffCount,String mainOperaIncome) {
        // mainOperaIncome arrives as text, and null or non-numeric text makes new BigDecimal throw
        // before sizing; staffCount must not be null because getCompanySize unboxes it.
        CompanySizeEnum companySize = this.getCompanySize(staffCount,new BigDecimal(mainOperaIncome));
        return companySize;
    }

    /**
     * Thresholds by staff band: 1000 or more is Large at income 40000 or above, else Medium; 300
     * to 999 is Medium at 2000 or above, else Small; 20 to 299 is Medium at 40000 or above, Small
     * at 300 or above, else Micro; below 20 is Medium at 40000 or above, Small at 2000 or above,
     * else Micro. compareTo ignores decimal scale, so 2000.00 counts as 2000. The four bands cover
     * every int value.
     */
    private CompanySizeEnum getCompanySize(Integer staffCount,BigDecimal mainOperaIncome) {
        // 从业人员>=1000人
        if( staffCount >= 1000 ) {
            if( mainOperaIncome.compareTo(new BigDecimal( 40000 )) >= 0 ) {
                return CompanySizeEnum.Large;
            }
            return CompanySizeEnum.Medium;
        }
        // 从业人员大于等于300人且小于1000人
        if( 300 <= staffCount && staffCount < 1000 ) {
            if( mainOperaIncome.compareTo(new BigDecimal(2000)) >= 0 ) {
                return CompanySizeEnum.Medium;
            }
            return CompanySizeEnum.Small;
        }
        // 从业人员大于等于20人且小于300人
        if( 20 <= staffCount && staffCount < 300) {
            // In this band Small starts at 300 rather than the 2000 used below 20 staff: 50 staff
            // with income 500 are Small, while 15 staff with 500 are Micro.
            if( mainOperaIncome.compareTo( new BigDecimal( 40000 ) ) >= 0 ) {
                return CompanySizeEnum.Medium;
            }
            if( mainOperaIncome.compareTo( new BigDecimal( 40000 ) ) < 0 &&
                    mainOperaIncome.compareTo( new BigDecimal( 300 ) ) >= 0 ) {
                return CompanySizeEnum.Small;
            }
            return CompanySizeEnum.Micro;
        }
        // 从业人员小于20人
        if( 20 > staffCount ) {
            if( mainOperaIncome.compareTo( new BigDecimal( 40000 ) ) >= 0 ) {
                return CompanySizeEnum.Medium;
            }
            if( mainOperaIncome.compareTo( new BigDecimal( 40000 ) ) < 0 &&
                    mainOperaIncome.compareTo( new BigDecimal( 2000 ) ) >= 0 ) {
                return CompanySizeEnum.Small;
            }
            return CompanySizeEnum.Micro;
        }

        return null;
    }

    /**
     * 重置历史接触危害因素人数
     */
    @RequestMapping("/resetHarmCount")
    @ResponseBody
    public String resetHarmCount() {
        // Only super administrators may run this; it rewrites the harm staff count of every report
        // listed as having an empty or zero count.
        if (!UserUtils.isSuperAdmin()) {
            return "非法请求";
        }
        //找到还有接触危害数目是空或者是0的cid
        List<CompanyReportInfo> companyReportInfos = companyReportInfoService.listCompanyReportInfoHarmCountIsZero();
        if (CollectionUtils.isNotEmpty(companyReportInfos)) {
            // All affected cids go into one evaluation query, and toMap keeps the later record
            // when a cid appears twice.
            List<Long> cidList = companyReportInfos.stream().map(c -> c.getCid()).collect(Collectors.toList());
            List<RiskExposeEvaluate> riskExposeEvaluates = riskExposeEvaluateService.getTouchHarmPeopleNumber(cidList);
            Map<Long, RiskExposeEvaluate> dataMap = riskExposeEvaluates.stream().collect(Collectors.toMap(RiskExposeEvaluate::getCid,v -> v, (v1,v2) -> v2));
            // Every listed report is rewritten: the evaluation's workNum when one exists and has a
            // value, otherwise null, so reports without evaluation data end with a null harm
            // count. 110L is passed as the operator argument unchanged.
            for (CompanyReportInfo companyReportInfo : companyReportInfos) {
                if (dataMap.containsKey(companyReportInfo.getCid())) {
                    Integer workNum = dataMap.get(companyReportInfo.getCid()).getWorkNum();
                    if (workNum != null) {
                        companyReportInfo.setHarmStaffCount(workNum.longValue());
                    } else {
                        companyReportInfo.setHarmStaffCount(null);
                    }
                    logger.error("设置cid:{}, harmStaffCount:{}",companyReportInfo.getCid(), companyReportInfo.getHarmStaffCount());
                    companyReportInfoService.updateCompanyReportInfo(companyReportInfo, 110L, companyReportInfo.getCid());
                } else {
                    companyReportInfo.setHarmStaffCount(null);
                    logger.error("设置cid:{}, harmStaffCount:{}",companyReportInfo.getCid(), companyReportInfo.getHarmStaffCount());
                    companyReportInfoService.updateCompanyReportInfo(companyReportInfo, 110L, companyReportInfo.getCid());
                }
            }
        }
        return "完成";
    }

    @RequiresPermissions("company.view")
    @Log(title="企业基础信息变更记录")
    @GetMapping({"/changeInfoList"})
    @ResponseBody
    public JqGridData<CompanyBaseInfoChangeRecords> changeInfoList(JqGridParam param, String creditCode, Integer changeType) {
        // A missing changeType returns null, giving an empty body instead of a grid; paging comes
        // from the grid parameter and cid from the login.
        if (changeType == null) {
            return null;
        }

        PageInfo<CompanyBaseInfoChangeRecords> changeInfoList = this.companyBaseInfoChangeRecordsProviderService.getChangeRecInfoList(param.getPage(), param.getRows(), UserUtils.getLoginStaffCompanyId(), changeType);
        return new JqGridData<>(changeInfoList, param);
    }

    @GetMapping("/compliantVisualQrCode")
    public void getCompliantIndexQrCode(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Encodes a link to compliantCard for the company's latest compliance record, with
        // mobile=true, and writes the QR code straight to the response stream; with no record
        // nothing is written.
        Long cid = UserUtils.getLoginStaffCompanyId();
        ComplianceCompanyInfo compliance = complianceCompanyInfoService.getLastByCid(cid);
        if (compliance != null) {
            QrCodeUtil.createCodeToOutputStream(getCtx(request) + "/company/compliantCard?complianceId=" + compliance.getId() + "&mobile=true", response.getOutputStream());
        }
    }

    @GetMapping("/compliantCard")
    public String getCompliantCard(HttpServletRequest request, ModelMap model, Long complianceId, Boolean mobile) {
        // mobile defaults to false when absent. The card view is returned unless the record's
        // status equals the COMPLIANT key, in which case the cert view is returned; with no card
        // the card view renders without compliance data.
        if (mobile == null) {
            mobile = false;
        }
        String returnPageRoute = "/complianceCompany/complianceCert/card";
        ComplianceCompanyCardInfo card = complianceCompanyInfoService.getComplianceCompanyCardInfo(complianceId);
        if (card != null) {
            // The card carries a link to compliantCardQrCode for the same complianceId, so the
            // page can show its own QR code.
            card.setQrUrl(getCtx(request) + "/company/compliantCardQrCode?complianceId=" + complianceId);
            model.put("compliance", card);
            if (Objects.equals(card.getStatus(), ComplianceInfoStatusEnum.COMPLIANT.getKey())) {
                if (mobile) {
                    returnPageRoute = "/complianceCompany/complianceCert/cert";
                } else {
                    returnPageRoute = "/complianceCompany/complianceCert/cert";
                }
            }
        }
        return returnPageRoute;
    }

    @GetMapping("/compliantCardQrCode")
    public void getCompliantCardQrCode(HttpServletRequest request, HttpServletResponse response, Long complianceId) throws IOException {
        // A null id is rejected with ServiceException before anything is written to the response.
        if (complianceId == null) {
            throw new ServiceException("合规id不可为空！");
        }
        QrCodeUtil.createCodeToOutputStream(getCtx(request) + "/company/compliantCard?complianceId=" + complianceId + "&mobile=true", response.getOutputStream());
    }


    @GetMapping("/newcompliantVisualQrCode")
    public void getNewCompliantIndexQrCode(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Timing covers the compliance lookup and QR writing; the elapsed milliseconds are logged
        // at error level whether or not a code was written.
        long startMillis = System.currentTimeMillis();
        Long cid = UserUtils.getLoginStaffCompanyId();
        NewComplianceCompanyInfo newcompliance = newcomplianceCompanyInfoService.getLastByCid(cid);
        if (newcompliance != null) {
            QrCodeUtil.createCodeToOutputStream(getCtx(request) + "/company/newcompliantCard?complianceId=" + newcompliance.getId() + "&mobile=true", response.getOutputStream());
        }
        long endMillis = System.currentTimeMillis();
        log.error("日志打印::合规证书加载::后端耗时[{}]毫秒。", endMillis - startMillis);
    }

    @GetMapping("/newcompliantCard")
    public String getNewCompliantCard(HttpServletRequest request, ModelMap model, Long complianceId, Boolean mobile) {
        if (mobile == null) {
            mobile = false;
        }
        // Same flow as getCompliantCard, using the new compliance service and the views under
        // complianceCompanyNew.
        String returnPageRoute = "/views/complianceCompanyNew/complianceCert/card";
        NewComplianceCompanyCardInfo card = newcomplianceCompanyInfoService.getComplianceCompanyCardInfo(complianceId);
        if (card != null) {
            card.setQrUrl(getCtx(request) + "/company/newcompliantCardQrCode?complianceId=" + complianceId);
            model.put("compliance", card);
            if (Objects.equals(card.getStatus(), ComplianceInfoStatusEnum.COMPLIANT.getKey())) {
                if (mobile) {
                    returnPageRoute = "/views/complianceCompanyNew/complianceCert/cert";
                } else {
                    returnPageRoute = "/views/complianceCompanyNew/complianceCert/cert";
                }
            }
        }
        return returnPageRoute;
    }

    @GetMapping("/newcompliantCardQrCode")
    public void getNewCompliantCardQrCode(HttpServletRequest request, HttpServletResponse response, Long complianceId) throws IOException {
        // Same null check as getCompliantCardQrCode, and the link points at newcompliantCard.
        if (complianceId == null) {
            throw new ServiceException("合规id不可为空！");
        }
        QrCodeUtil.createCodeToOutputStream(getCtx(request) + "/company/newcompliantCard?complianceId=" + complianceId + "&mobile=true", response.getOutputStream());
    }

    @GetMapping("/microYcqSync")
    @ResponseBody
    public ResponseData<String> microYcqSync(String cids) {
        // A blank cids value means the own company. Non-admins may pass only exactly their own id
        // as text, e.g. "12" passes for company 12 while "12,13" is refused; super administrators
        // may pass any value.
        if (CharSequenceUtil.isBlank(cids)) {
            cids = Convert.toStr(UserUtils.getLoginStaffCompanyId());
        } else if (!UserUtils.isSuperAdmin() && !cids.equals(Convert.toStr(UserUtils.getLoginStaffCompanyId()))) {
            return ResponseData.fail("非法请求");
        }
        this.microcomCompanyYcqProvideService.microYcqSync(cids);
        return ResponseData.success("同步完成");
    }

    @Log(title = "行业变更记录接口", type = 2)
    @GetMapping(value = "/industryHisList")
    @ResponseBody
    public ResponseData<JqGridData<RecordOperationLogVo>> industryHisList(JqGridParam pageParam) {
        // The industry change history is paged for the login company only.
        PageInfo<RecordOperationLogVo> page = companyService.getIndustryHisList(pageParam, UserUtils.getLoginStaffCompanyId());
        return ResponseData.success(new JqGridData<>(page, pageParam));
    }
    @GetMapping(value = "logPageData")
    @ResponseBody
    public ResponseData<JqGridData<RecordOperationLogVo>> logPageData(JqGridParam pageParam, RecordOperationLogParam logParam) {
        // logParam is created when absent, and its company and system are always overwritten, so
        // callers can filter only by its other fields.
        if(logParam == null){
            logParam = new RecordOperationLogParam();
        }
        logParam.setCompanyId(UserUtils.getLoginStaffCompanyId());
        logParam.setSystemEnum(UserSystemWideEnum.ZLWQ_COMPANY);
        PageInfo<RecordOperationLogVo> busiLogPage = busilogService.getLogPageList(pageParam, logParam);
        return ResponseData.success(new JqGridData<>(busiLogPage, pageParam));
    }
    /**
     * 企业基础信息校验合规
     */
    @PostMapping("companyUpdateParameterVerification")
    @ApiEncrypt(request = true, response = true)
    @ResponseBody
    public ResponseData<CompanyInfoCheckVo> companyUpdateParameterVerification(@RequestBody Company company,@RequestBody CompanyReportInfo companyReportInfo,@RequestBody CompanyVictimsInfo victimsInfo) {
        // Validates the submitted form with isUpdate true, so the unified social credit code is
        // skipped. isWrong picks the fail or success state, and the flag object is returned in
        // both cases so the page can mark each field.
        CompanyInfoCheckVo companyInfoCheckVo = this.companyParameterVerification(company,companyReportInfo,victimsInfo,true);
        ResponseData<CompanyInfoCheckVo> responseData = new ResponseData<>();
        responseData.setResult(companyInfoCheckVo);

        if(companyInfoCheckVo.getIsWrong().equals(true)){
            responseData.setState(ResponseStateEnum.fail);
            responseData.setContent("基础信息校验有异常");
        }else {
            responseData.setState(ResponseStateEnum.success);
            responseData.setContent("基础信息校验无异常");
        }
            return responseData;

    }

    /**
     * Base URL of this application taken from the current request: scheme, "://", server name,
     * ":", port and context path, so the port is always written out, even a default one.
     */
    public  String getCtx(HttpServletRequest request) {
        // 构建包含域名、端口号和路径的URL
        String ctx = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + request.getContextPath();
        // 线上环境将 http 转为 https
        if (online != null && online) {
            ctx = convert(ctx);
        }
        return ctx;
    }

    public static String convert(String ctx) {
        String convertedUrl;
        if (ctx.startsWith("http://")) {
            // 如果是HTTP URL，则将其升级为HTTPS URL
            convertedUrl = ctx.replaceFirst("http://", "https://");
        } else {
            // 否则，保持原始URL不变
            convertedUrl = ctx;
        }
        return convertedUrl;

    }

    /**
     * Checks a submitted form and sets one flag per failed rule, with falg recording whether any
     * rule failed. Every rule runs, so the caller learns all problems at once. Area and industry
     * rules query the area and industry services; the staff count and victims rules compare the
     * form with the stored company and supervise records.
     */
    private CompanyInfoCheckVo companyParameterVerification(Company company,CompanyReportInfo companyReportInfo,CompanyVictimsInfo victimsInfo,Boolean isUpdate){
        CompanyInfoCheckVo companyInfoCheckVo = new CompanyInfoCheckVo();
        Boolean falg = false;
        Session session =  UserUtils.getSession();
        if(ObjectUtil.isNull(company.getAreaId())){//【行政区划】为空
            companyInfoCheckVo.setAreaIdIsNull(true);
            falg = true;
        }else {
            // The location area must be level 4 or deeper; an unknown area or a missing level also
            // fails.
            AreaModel area = sysAreaProvideService.getAreaById(company.getAreaId());
            // 【行政区划】必须精确至街道级别
            if (Objects.isNull(area) || Objects.isNull(area.getLevel()) || area.getLevel() < 4) {
                companyInfoCheckVo.setAreaIdNotPreciseStreet(true);
                falg = true;
            }
        }
        if (ObjectUtil.isNull(company.getRegisterAddressRegionId())) {
            companyInfoCheckVo.setRegisterAddressRegionIdIsNull(true);
            falg = true;
        }else {
            AreaModel areaRegister = sysAreaProvideService.getAreaById(company.getRegisterAddressRegionId());
            // In this check the register region must also reach level 4; an unknown region or a
            // missing level fails.
            if (Objects.isNull(areaRegister) || Objects.isNull(areaRegister.getLevel()) || areaRegister.getLevel() < 4) {
                companyInfoCheckVo.setRegisterAddressRegionIdNotPreciseStreet(true);
                falg = true;
            }
        }
        // Without a Shiro session both address checks are skipped; with one they apply unless
        // loginUserType is "1", and whitespace-only text counts as empty.
        if (ObjectUtil.isNotNull(session)){
            // loginUserType 不为 "1" 时注册地址详情和生产所在地详情必填
            String loginUserType = (String)session.getAttribute("loginUserType");
            if(StringUtils.isBlank(loginUserType) || ! "1".equals(loginUserType)){
                String registerAddress = company.getRegisterAddress();
                if (ObjectUtil.isNull(registerAddress) || StringUtils.isEmpty(registerAddress.trim())){//注册地址为空
                    companyInfoCheckVo.setRegisterAddressIsNull(true);
                    falg = true;
                }
                String workAddress = company.getWorkAddress();
                if (ObjectUtil.isNull(workAddress) || StringUtils.isEmpty(workAddress.trim())){//生产所在地详情为必填项
                    companyInfoCheckVo.setWorkAddressIsNull(true);
                    falg = true;
                }
            }
        }
        if (ObjectUtil.isNull(company.getIndustryCategory())){//工信行业类别(原管理部门）
            companyInfoCheckVo.setIndustryCategoryIsNull(true);
            falg = true;
        }else {
            //行业类别需选择至末级行业
            IndustryModel model = industryProvideService.getIndustryById(company.getIndustryCategory());
            // The industry must be a leaf: isLeaf must be exactly 1, and a missing model or flag
            // fails.
            if (ObjectUtil.isNull(model) || ObjectUtil.isNull(model.getIsLeaf()) || model.getIsLeaf() != 1) {
                companyInfoCheckVo.setIndustryCategoryNotPreciseFinalLevel(true);
                falg = true;
            }
        }

        if(!isUpdate){
            if (ObjectUtil.isNull(company.getUnifiedSocialCc()) || StringUtils.isEmpty(company.getUnifiedSocialCc().trim())){//统一社会信用代码
                companyInfoCheckVo.setUnifiedSocialCcIsNull(true);
                falg = true;
            }else{//统一社会信用代码 必须为 15或18或20位的数字或者字母
                // The credit code must be exactly 15, 18 or 20 ASCII letters or digits, e.g. 16
                // characters or any hyphen fails; the whole block runs only when isUpdate is
                // false.
                String regex ="^(([0-9A-Za-z]{15})|([0-9A-Za-z]{18})|([0-9A-Za-z]{20}))$";
                if(!company.getUnifiedSocialCc().matches(regex)){
                    companyInfoCheckVo.setUnifiedSocialCcFormatError(true);
                    falg = true;
                }
            }
        }

        // 企业规模不能为空
        if (ObjectUtil.isNull(company.getScale())) {
            // Only a null scale fails here; an empty scale string passes this check.
            companyInfoCheckVo.setScaleIsNull(true);
            falg = true;
        }

        if (ObjectUtil.isNotNull(company.getRegisterType())){
            SysParamModel byId = sysParamService.getById(company.getRegisterType()); //注册类型
            // A legal card type and a non-blank card id are required only when the registration
            // type's parameter value is one of the two listed names; other or unknown types skip
            // the check.
            if(ObjectUtil.isNotNull(byId) && ("个体工商户".equals(byId.getParamValue()) ||"其他".equals(byId.getParamValue()))){
                if(ObjectUtil.isNull(companyReportInfo.getLegalCardType()) || ObjectUtil.isNull(companyReportInfo.getLegalCardId()) || StringUtils.isEmpty(companyReportInfo.getLegalCardId().trim())){
                    companyInfoCheckVo.setLegalCardIdIsNull(true);
                    falg = true;
                }
            }
        }

        if(ObjectUtil.isNull(companyReportInfo.getManageOrg()) || StringUtils.isEmpty(companyReportInfo.getManageOrg().trim())){//设立形式
            companyInfoCheckVo.setManageOrgIsNull(true);
            falg = true;
        }

        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyBaseInfoModel old = this.companyProvideByHSEService.getCompanyById(cid);
        // With a null staffCount the check passes only when the supervise record exists with
        // businessState 2. Otherwise a staffCount below the submitted real number fails, e.g. 3
        // staff against 5 identified.
        if (ObjectUtil.isNull(company.getStaffCount())) {
            // 从业人数为空时，反查工信系统的经营状态
            CompanySuperviseModel model = companyProvideBySuperviseService.getCompanyInfoById(cid);
            if(!ObjectUtil.isNotNull(model) || !ObjectUtil.isNotNull(model.getBusinessState()) || model.getBusinessState() != 2){
                companyInfoCheckVo.setStaffCountIsNull(true);
                falg = true;
            }
        } else if(ObjectUtil.isNotNull(victimsInfo.getIdentifyRealNum()) && company.getStaffCount() < victimsInfo.getIdentifyRealNum()) {
            companyInfoCheckVo.setStaffCountLessPickupCount(true);
            falg = true;
        }

        if(ObjectUtil.isNotNull(session)) {
            String loginUserType = (String)session.getAttribute("loginUserType");
            // Supervisor-only rule for companies whose pickup count source is supervise:
            // victimsIdentify 1 needs a real number below 3 and victimsIdentify 2 needs one of 3
            // or more, while a missing number fails either way; e.g. identify 1 with 4 fails and
            // identify 2 with 4 passes.
            if (StringUtils.isNotBlank(loginUserType) && "1".equals(loginUserType) && ObjectUtil.isNotNull(old) && ObjectUtil.isNotNull(old.getPickupCountSource())
                    && PickupCountSourceEnum.supervise.getCode() == old.getPickupCountSource() && ObjectUtil.isNotNull(old.getVictimsIdentify())) {
                if (old.getVictimsIdentify() == 1) {
                    if (ObjectUtil.isNull(victimsInfo.getIdentifyRealNum())) {
                        companyInfoCheckVo.setIdentifyRealNumIsNullLess(true);
                        falg = true;
                    } else if (victimsInfo.getIdentifyRealNum() >= 3) {
                        companyInfoCheckVo.setIdentifyRealNumAbnormalLess(true);
                        falg = true;
                    }
                } else if (old.getVictimsIdentify() == 2) {
                    if (ObjectUtil.isNull(victimsInfo.getIdentifyRealNum())) {
                        companyInfoCheckVo.setIdentifyRealNumIsNullGreater(true);
                        falg = true;
                    } else if (victimsInfo.getIdentifyRealNum() < 3) {
                        companyInfoCheckVo.setIdentifyRealNumAbnormalGreater(true);
                        falg = true;
                    }
                }
            }
        }
        // isWrong is true when any rule failed, and every individual flag stays set for the
        // caller.
        companyInfoCheckVo.setIsWrong(falg);
        return companyInfoCheckVo;
    }

    /**
     * Checks stored base info rather than a form: the location via areaDetailId, the register
     * region via registerAreaDetailId, both address texts always required, the scale through the
     * YC path when it applies, and the victims numbers from the stored victims record. Staff count
     * problems come from the radiation abnormal report instead of a comparison with a submitted
     * number.
     */
    private CompanyInfoCheckVo companyParameterVerification2(CompanyBaseInfoModel company,CompanyReportInfo companyReportInfo,Boolean isUpdate){
        CompanyInfoCheckVo companyInfoCheckVo = new CompanyInfoCheckVo();
        Boolean falg = false;
        UserUtils.getSession();
        if(ObjectUtil.isNull(company.getAreaDetailId())){//【行政区划】为空
            companyInfoCheckVo.setAreaIdIsNull(true);
            falg = true;
        }else {
            AreaModel area = sysAreaProvideService.getAreaById(company.getAreaDetailId());
            // 【行政区划】必须精确至街道级别
            if (Objects.isNull(area) || Objects.isNull(area.getLevel()) || area.getLevel() < 4) {
                companyInfoCheckVo.setAreaIdNotPreciseStreet(true);
                falg = true;
            }
        }
        String workAddress = company.getWorkAddress();
        if (ObjectUtil.isNull(workAddress) || StringUtils.isEmpty(workAddress.trim())){//生产所在地详情为必填项
            companyInfoCheckVo.setWorkAddressIsNull(true);
            falg = true;
        }
        if (ObjectUtil.isNull(company.getRegisterAreaDetailId())) {
            companyInfoCheckVo.setRegisterAddressRegionIdIsNull(true);
            falg = true;
        }else {
            // Same level-4 rule as the location area, applied to the stored register region.
            AreaModel areaRegister = sysAreaProvideService.getAreaById(company.getRegisterAreaDetailId());
            if (Objects.isNull(areaRegister) || Objects.isNull(areaRegister.getLevel()) || areaRegister.getLevel() < 4) {
                companyInfoCheckVo.setRegisterAddressRegionIdNotPreciseStreet(true);
                falg = true;
            }
        }
        String registerAddress = company.getRegisterAddress();
        if (ObjectUtil.isNull(registerAddress) || StringUtils.isEmpty(registerAddress.trim())){//注册地址为空
            companyInfoCheckVo.setRegisterAddressIsNull(true);
            falg = true;
        }
        if (ObjectUtil.isNull(company.getIndustryCategory())){//工信行业类别(原管理部门）
            companyInfoCheckVo.setIndustryCategoryIsNull(true);
            falg = true;
        }else {
            //行业类别需选择至末级行业
            IndustryModel model = industryProvideService.getIndustryById(company.getIndustryCategory());
            if (ObjectUtil.isNull(model) || ObjectUtil.isNull(model.getIsLeaf()) || model.getIsLeaf() != 1) {
                companyInfoCheckVo.setIndustryCategoryNotPreciseFinalLevel(true);
                falg = true;
            }
        }

        if(!isUpdate){
            if (ObjectUtil.isNull(company.getUnifiedSocialCc()) || StringUtils.isEmpty(company.getUnifiedSocialCc().trim())){//统一社会信用代码
                companyInfoCheckVo.setUnifiedSocialCcIsNull(true);
                falg = true;
            }else{//统一社会信用代码 必须为 15或18或20位的数字或者字母
                String regex ="^(([0-9A-Za-z]{15})|([0-9A-Za-z]{18})|([0-9A-Za-z]{20}))$";
                if(!company.getUnifiedSocialCc().matches(regex)){
                    companyInfoCheckVo.setUnifiedSocialCcFormatError(true);
                    falg = true;
                }
            }
        }

        // For YC principals only the YC scale matters, looked up by the model's id, and a missing
        // or Undivided value fails; every other case checks the stored scale string.
        if (ObjectUtil.equals(this.isYcProj, "true")) {
            ShiroPrincipal principal = UserUtils.getPrincipal();
            Boolean isYcPro = principal.getIsYcPro();
            if (Boolean.TRUE.equals(isYcPro)) {
                Byte ycqScale = this.microcomCompanyYcqProvideService.getMicrocomCompanyYcqScaleByCid(company.getId());
                if (ObjectUtil.isNull(ycqScale) || CompanySizeEnum.Undivided.getCode().equals(ycqScale)) {
                    // 企业规模不能为空|未区分
                    companyInfoCheckVo.setScaleIsNull(true);
                    falg = true;
                }
            } else {
                // 企业规模不能为空|未区分
                if (ObjectUtil.isNull(company.getScale()) || "5".equals(company.getScale())) {
                    companyInfoCheckVo.setScaleIsNull(true);
                    falg = true;
                }
            }
        } else {
            // 企业规模不能为空|未区分
            if (ObjectUtil.isNull(company.getScale()) || "5".equals(company.getScale())) {
                companyInfoCheckVo.setScaleIsNull(true);
                falg = true;
            }
        }

        if (ObjectUtil.isNotNull(company.getRegisterType())){
            SysParamModel byId = sysParamService.getById(company.getRegisterType()); //注册类型
            if(ObjectUtil.isNotNull(byId) && ("个体工商户".equals(byId.getParamValue()) ||"其他".equals(byId.getParamValue()))){
                if(ObjectUtil.isNull(companyReportInfo.getLegalCardType()) || ObjectUtil.isNull(companyReportInfo.getLegalCardId()) || StringUtils.isEmpty(companyReportInfo.getLegalCardId().trim())){
                    companyInfoCheckVo.setLegalCardIdIsNull(true);
                    falg = true;
                }
            }
        }

        if(ObjectUtil.isNull(companyReportInfo.getManageOrg()) || StringUtils.isEmpty(companyReportInfo.getManageOrg().trim())){//设立形式
            companyInfoCheckVo.setManageOrgIsNull(true);
            falg = true;
        }

        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanyBaseInfoModel old = this.companyProvideByHSEService.getCompanyById(cid);
        // The stored victims record is loaded here and used by the victims rule below in place of
        // submitted values.
        CompanyVictimsInfo companyVictimsInfo = victimsInfoService.getCompanyVictimsInfo(cid);
        if (ObjectUtil.isNull(company.getStaffCount())) {
            /*从业人数为空时，反查工信系统的经营状态*/
            CompanySuperviseModel model = companyProvideBySuperviseService.getCompanyInfoById(cid);
            if(!ObjectUtil.isNotNull(model) || !ObjectUtil.isNotNull(model.getBusinessState()) || model.getBusinessState() != 2){
                companyInfoCheckVo.setStaffCountIsNull(true);
                falg = true;
            }
        } else {
            // 根据从业人数异常记录判断从业人数是否偏低
            List<CompanyRadiationAbnormalReport> companyRadiationAbnormalReports = this.companyRadiationAbnormalReportService.selectAbnormalReportByCidList(Arrays.asList(cid));
            if (CollectionUtils.isNotEmpty(companyRadiationAbnormalReports)) {
                Integer isAbnormalStaffCountLess = companyRadiationAbnormalReports.get(0).getIsAbnormalStaffCountLess();
                if (ObjectUtil.isNotNull(isAbnormalStaffCountLess) && isAbnormalStaffCountLess != 0) {
                    companyInfoCheckVo.setStaffCountLessPickupCount(true);
                    falg = true;
                    if (isAbnormalStaffCountLess == 2) {
                        companyInfoCheckVo.setStaffCountLessPickupCountZyb(true);
                    } else {
                        companyInfoCheckVo.setStaffCountLessPickupCountJg(true);
                    }
                }
            }
        }

        // Same supervise-source victims rule as companyParameterVerification, but without the
        // loginUserType condition, and a missing stored victims record counts as a missing number.
        if (ObjectUtil.isNotNull(old) && ObjectUtil.isNotNull(old.getPickupCountSource())
                && PickupCountSourceEnum.supervise.getCode() == old.getPickupCountSource() && ObjectUtil.isNotNull(old.getVictimsIdentify())) {
            if (old.getVictimsIdentify() == 1) {
                if (companyVictimsInfo == null || ObjectUtil.isNull(companyVictimsInfo.getIdentifyRealNum())) {
                    companyInfoCheckVo.setIdentifyRealNumIsNullLess(true);
                    falg = true;
                } else if (companyVictimsInfo.getIdentifyRealNum() >= 3) {
                    companyInfoCheckVo.setIdentifyRealNumAbnormalLess(true);
                    falg = true;
                }
            } else if (old.getVictimsIdentify() == 2) {
                if (companyVictimsInfo == null || ObjectUtil.isNull(companyVictimsInfo.getIdentifyRealNum())) {
                    companyInfoCheckVo.setIdentifyRealNumIsNullGreater(true);
                    falg = true;
                } else if (companyVictimsInfo.getIdentifyRealNum() < 3) {
                    companyInfoCheckVo.setIdentifyRealNumAbnormalGreater(true);
                    falg = true;
                }
            }
        }
        companyInfoCheckVo.setIsWrong(falg);
        return companyInfoCheckVo;
    }


}
