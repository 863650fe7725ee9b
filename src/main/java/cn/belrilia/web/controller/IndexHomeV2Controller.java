/*
 * Builds the company home page and its sub-panels from the logged-in staff member's company id,
 * then serves two POST actions that update the industry category and reset a work reminder. The
 * main GET handler gathers data from many remote services into the model and session. It turns
 * grade levels into card CSS classes through setClassLow2Height and setClassOccType, and it shares
 * RectificationPageMap with RectificationPage. Each panel handler fills the model for one view.
 * Several lookups go through getCacheData, using CACHE_NAME and a key that ends in the company id.
 */
package cn.belrilia.web.controller;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3;
import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.sys.workremind.ISysWorkRemindService;
import cn.belrilia.modules.health.service.temporary.ICompanyGradeV3TemporaryService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.service.work.zjhome.IZjHomeWorkDataService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.ZjHomeData;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/indexhomev2")
public class IndexHomeV2Controller extends CacheControllerSupport {

	/**
	 * Computes the aggregated counts for the index, occStaffPage, physicacheckPage and selfPage
	 * handlers.
	 */
	@Autowired
	private HomeControllerHelper helper;

	/**
	 * Returns the CompanySuperviseModel (csm) read by the index and baseInfo handlers.
	 */
	@DubboReference(version = "1.0.0")
	ICompanyProvideBySuperviseService superviseService;

	@DubboReference
	ILiteArchiveService liteArchiveService;

	@DubboReference
	ITrainPlanService trainPlanService;

	@DubboReference
	IZjHomeWorkDataService zjHomeWorkDataService;

    @DubboReference
    private IOnlineDeviceService onlineDeviceService;

	@DubboReference
	ITsProjectSimpleService tsProjectSimpleService;

	@DubboReference
	IReformItemBasicService reformItemBasicService;

	@DubboReference
	ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;

	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService hseService;

	@DubboReference
	private IPhcPhysicalCheckService phcPhysicalCheckService;
	/**
	 * Gives the CompanyBaseInfoModel for the index page and handles the industry-category update
	 * in updateOccTypeByInduId.
	 */
	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;

	@DubboReference
	ICompanyGradeV3RecService gradeV3RecService;

	@DubboReference
	ISysWorkRemindService workRemindService;

	/**
	 * Dubbo timeouts are in milliseconds, so 60*1000 gives 60 seconds for the yearly count calls
	 * made by the index page.
	 */
	@DubboReference
	(timeout = 60*1000)
	private ISupervisionLawService supervisionLawService;
	/**
	 * The timeout is 10*60*1000 = 600000 ms, which is ten minutes. check = false lets this
	 * consumer start even when no provider is available. Only baseInfo uses this service.
	 */
	@DubboReference(timeout = 10*60*1000,check = false)
	ICompanyGradeV3TemporaryService companyGradeV3TemporaryService;

	/**
	 * check = false here too, so startup does not wait for the compliance provider.
	 */
	@DubboReference(check = false)
	private IComplianceCompanyInfoService complianceCompanyInfoService;
	@DubboReference(check = false)
	private INewComplianceCompanyInfoService newComplianceCompanyInfoService;

	@DubboReference
	private IBxZybService bxZybService;

	/**
	 * One shared name passed to every getCacheData call. Entries are told apart by a
	 * method-specific prefix plus the company id.
	 */
	private static final String CACHE_NAME = "index_home_cachename";
	/**
	 * Prefix for most panel view names. occStaffPage, keyworkPage and selfPage return "/homedata/"
	 * paths instead, and the index returns its own view.
	 */
	private static final String PRE_PATH = "/homedatav2/";

	/**
	 * 企业首页.
	 */
	@RequiresPermissions(value = { "visual.index", "visual.base", "visual.keyFactor", "visual.archive", "visual.assist",
			"visual.risk" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET)
	public String pageLoginIndexCompanySuperviseV3221(HttpServletRequest request, HttpServletResponse response,
			Model model) throws Exception {
		 // The session flag is converted to Boolean and passed to the view unchanged as isDyProj.
		 Boolean isDyProj = Convert.toBool(session.getAttribute("isDyProj"));
		model.addAttribute("isDyProj", isDyProj);
		UserUtils.getPrincipal();
		// cid is a nullable Long. Only the important-industry lookup below guards against null.
		Long cid = UserUtils.getLoginStaffCompanyId();
		model.addAttribute("isActualize", isActualize);
		model.addAttribute("cid", cid);
		// cbm is dereferenced below without a null check, so getCompanyById must return a record.
		// csm is allowed to be null and is checked.
		CompanyBaseInfoModel cbm = companyProvideByHSEService.getCompanyById(cid);
		CompanySuperviseModel csm = superviseService.getCompanyInfoById(cid);
		Boolean victimsIdentify = false;
		// Chooses the victimsIdentify flag. Mode 0 derives it from pickupCount: a null count or a
		// count of 3 or more gives true, so 5 gives true and 2 gives false. Mode 1 forces false
		// and mode 2 forces true. Any other value leaves the initial false.
		switch (cbm.getVictimsIdentify()){
			case 0:
				victimsIdentify = Objects.isNull(cbm.getPickupCount()) || cbm.getPickupCount()  >= 3;
				break;
			case 1:
				victimsIdentify=  false;
				break;
			case 2:
				victimsIdentify=  true;
				break;
		}
		System.out.println(Objects.isNull(cbm.getPickupCount()) || cbm.getPickupCount()  >= 3);
		// These three values go into the session, so they outlive this request and other pages can
		// read them.
		session.setAttribute("victimsIdentify", victimsIdentify);
		session.setAttribute("victimsNum", cbm.getPickupCount());
		session.setAttribute("companyType", cbm.getCompanyType());
		// The compliance attributes are added only when a last record exists. Otherwise the
		// template sees them as absent.
		NewComplianceCompanyInfo compliance = newComplianceCompanyInfoService.getLastByCid(cbm.getCid());
		if (compliance != null) {
			model.addAttribute("complianceStatus", compliance.getStatus());
			model.addAttribute("complianceScore", compliance.getComplianceScore());
			model.addAttribute("complianceId", compliance.getId());
			model.addAttribute("complianceAccordingType", compliance.getComplianceAccordingType());
		}
		if(csm != null) {
			// Redirects only when getIsDec is exactly Boolean.FALSE, so null does not redirect,
			// and the area id differs from the one listed value. The session attributes above are
			// already set when this happens.
			if(Boolean.FALSE.equals(csm.getIsDec())&&csm.getAreaId()!=330783000000L) {
				return "redirect:/company/index";
			}
			// Only the presence of isZj matters to the view. Its value is just the same marker
			// string.
			if("浙江省".equals(csm.getProvinceName())){
				model.addAttribute("isZj","isZj");
			}
			// Desensitization runs on csm after the raw fields have been read for the checks above
			// and before csm is exposed to the view.
			DesensitizationUtils.setDesensitizationFieldFromObject(csm);
			model.addAttribute("company",csm);
			// isDec reaches the session only when csm exists.
			session.setAttribute("isDec",csm.getIsDec());
		}
		// The index reads the grade record from gradeV3RecService, while baseInfo uses the
		// temporary service.
		CompanyGradeV3Rec companyGradeV3 = gradeV3RecService.getGradeRecByCid(cid);
		// csm is read through the CompanyBaseInfoModel getter. A null csm or a null value becomes
		// 0 in the model.
		Integer creditSupervise = Optional.ofNullable(csm).map(CompanyBaseInfoModel::getCreditSupervise).orElse(null);
		model.addAttribute("creditSupervise",creditSupervise == null ? 0 : creditSupervise );
		if(cid != null) {
			// Only the first category returned for this single cid is shown.
			List<ImportantIndustryCategory> importantTypeByCids = complianceCompanyInfoService.getImportantTypeByCids(Arrays.asList(cid));
			if (CollectionUtils.isNotEmpty(importantTypeByCids)) {
				ImportantIndustryCategory importantIndustryCategory = importantTypeByCids.get(0);
				model.addAttribute("importantIndustryType",importantIndustryCategory.getImportantTypeStr());
			}
		}
		// The VO starts empty. copyProperties fills it from the record's matching properties only
		// when a record exists.
		CompanyGradeVoV3 companyGradeVoV3 =new CompanyGradeVoV3();
		if(companyGradeV3!=null){
			BeanUtils.copyProperties(companyGradeV3,companyGradeVoV3);
	        // These three classes are recomputed from the VO below. That later call decides what
	        // the view finally receives.
	        setClassLow2Height(model, Optional.ofNullable(companyGradeV3.getRiskLevel()), "Riskclass");
			setClassLow2Height(model, Optional.ofNullable(companyGradeV3.getGrade()), "RiskClassifyclass");
			setClassLow2Height(model, Optional.ofNullable(companyGradeV3.getJudgeLevel()), "JudgeResultClass");
		}
		int thisYear = DateUtils.getYear();
		int prevYear = thisYear - 1;
		model.addAttribute("thisYear",thisYear);
		model.addAttribute("prevYear",prevYear);
		// Company type 2 forces grade 1. Recomputing below then gives RiskClassifyclass
		// "type-card-success", and nowRiskNum later shows "-".
		if(cbm.getCompanyType() == 2){
			companyGradeVoV3.setGrade(1);
		}
		model.addAttribute("info",companyGradeVoV3);
		model.addAttribute("occTypeClass",setClassOccType(companyGradeVoV3.getOccType()));
		// 设置颜色
		setClassLow2Height(model, Optional.ofNullable(companyGradeVoV3.getRiskLevel()), "Riskclass");
		// Runs after the type-2 override. With no grade record the VO fields are null, so all
		// three classes become "type-card-none".
		setClassLow2Height(model, Optional.ofNullable(companyGradeVoV3.getGrade()), "RiskClassifyclass");
		setClassLow2Height(model, Optional.ofNullable(companyGradeVoV3.getJudgeLevel()), "JudgeResultClass");
		// Counts come from the helper through getCacheData, keyed per company by appending cid.
		Map<String,Integer> map = getCacheData(CACHE_NAME,"evaluateCheckOverPointCount" + cid,
				() -> helper.evaluateCheckOverPointCount(cid,null));
		model.addAttribute("evaluateCheckOverPointCount",map);
		//在线设备
		model.addAttribute("isHaveOnlineMonitoring", false);
		// Both flags default to false and change only when the device list is non-empty.
		model.addAttribute("isHaveOnlineCamera", false);
		// The device list also goes through getCacheData per cid, and the same list feeds the
		// flags below.
		List<OnlineDevice> deviceList = getCacheData(CACHE_NAME,"getDeviceListInfoByCid" + cid,
				()->onlineDeviceService.getDeviceListInfoByCid(cid));
		model.addAttribute("deviceList",deviceList);
		if(CollectionUtils.isNotEmpty(deviceList)){
			// Type "3" marks cameras and types "1" or "2" mark monitoring devices. For example,
			// types ["1","3"] set both flags to true and give a camera list of one.
			List<OnlineDevice> collect = deviceList.stream().filter(item -> Objects.equals("3", item.getType())).collect(Collectors.toList());
			model.addAttribute("cameras",collect);
			boolean isHaveOnlineMonitoring = deviceList.stream().anyMatch(d -> Objects.equals(d.getType(), "1") || Objects.equals(d.getType(), "2"));
			boolean isHaveOnlineCamera = deviceList.stream().anyMatch(d -> Objects.equals(d.getType(), "3"));
			model.addAttribute("isHaveOnlineMonitoring", isHaveOnlineMonitoring);
			model.addAttribute("isHaveOnlineCamera", isHaveOnlineCamera);
		}
		// Reminder counts keyed by string, passed to the view as remind.
		Map<String, Integer> remindInfoByCid = workRemindService.getRemindInfoByCid(cid);
		model.addAttribute("remind",remindInfoByCid);
		// The same map RectificationPage uses, nested here under rmap instead of being spread into
		// the model.
		Map<String, Integer> rmap = RectificationPageMap();
		model.addAttribute("rmap",rmap);
		// Both counts cover the current year only and come from the 60-second-timeout law service.
		Integer jdnum = supervisionLawService.countSupInfoByCidAndYear(cid, thisYear);
		Integer cfnum = supervisionLawService.countLawInfoByCidAndYear(cid, thisYear);
		model.addAttribute("jdnum", jdnum);
		model.addAttribute("cfnum", cfnum);
		//设置当前风险数
		List<RiskLevelVo> listData = reformItemBasicService.getRiskLevelListData(cid);
		// Sums getRiskLevelNum over all rows. For example, rows of 2, 0 and 5 give 7, and an empty
		// list gives 0.
		Long count = 0L;
		for (RiskLevelVo r : listData) {
			count += r.getRiskLevelNum();
		}
		model.addAttribute("nowRiskNum",cbm.getCompanyType() == 2?"-":count);
		// 设置职病相关数据
		FcythSearchParam fcythSearchParam = new FcythSearchParam();
		// requireNonNull throws when the data-centre company is missing. The unified social credit
		// code is the only filter for the first query.
		fcythSearchParam.setUnifiedSocialCc(Objects.requireNonNull(UserUtils.getCurrentCompanyFromDataCenter()).getUnifiedSocialCc());
		// Only the PageInfo total is used, and a null result is shown as 0.
		PageInfo<BxZybVo> allZybPatientList = bxZybService.getZybPatientList(fcythSearchParam, 3);
		model.addAttribute("allZybNumber", ObjectUtil.isNotNull(allZybPatientList)?allZybPatientList.getTotal():0);
		// The same parameter object is reused, so the second query repeats the first one narrowed
		// to thisYear.
		fcythSearchParam.setYear(thisYear);
		PageInfo<BxZybVo> thisYearZybPatientList = bxZybService.getZybPatientList(fcythSearchParam, 3);
		model.addAttribute("thisYearZybNumber", ObjectUtil.isNotNull(thisYearZybPatientList)?thisYearZybPatientList.getTotal():0);


		return "/supervisehomeV313";
	}

	@GetMapping(value = "/baseInfo")
	public String baseInfo(Model model){
		// The id is assigned to a primitive long, so a null login company id fails here when it is
		// unboxed.
		long cid = UserUtils.getLoginStaffCompanyId();
		CompanySuperviseModel superviseModel = superviseService.getCompanyInfoById(cid);
		model.addAttribute("company",superviseModel);
		// The grade record and both yearly counts in this handler come from
		// companyGradeV3TemporaryService.
		CompanyGradeV3Rec companyGradeV3 = companyGradeV3TemporaryService.getGradeRecByCid(cid);
		CompanyGradeVoV3 companyGradeVoV3 =new CompanyGradeVoV3();
		// The defaults are set first so the three class attributes exist even without a grade
		// record.
		model.addAttribute("Riskclass", "type-card-none");
		model.addAttribute("RiskClassifyclass", "type-card-none");
		model.addAttribute("JudgeResultClass", "type-card-none");
		if(companyGradeV3!=null){
			BeanUtils.copyProperties(companyGradeV3,companyGradeVoV3);
			setClassLow2Height(model, Optional.ofNullable(companyGradeV3.getRiskLevel()), "Riskclass");
			setClassLow2Height(model, Optional.ofNullable(companyGradeV3.getGrade()), "RiskClassifyclass");
			setClassLow2Height(model, Optional.ofNullable(companyGradeV3.getJudgeLevel()), "JudgeResultClass");
		}
		model.addAttribute("info",companyGradeVoV3);
		// occTypeClass is derived from the VO, so without a record it is "type-card-none".
		model.addAttribute("occTypeClass",setClassOccType(companyGradeVoV3.getOccType()));
		int thisYear = DateUtils.getYear();
		int prevYear = thisYear - 1;
		model.addAttribute("thisYear",thisYear);
		model.addAttribute("prevYear",prevYear);
		Integer jdnum = companyGradeV3TemporaryService.countSupInfoByCidAndYear(cid, thisYear);
		Integer cfnum = companyGradeV3TemporaryService.countLawInfoByCidAndYear(cid, thisYear);
		model.addAttribute("jdnum", jdnum);
		model.addAttribute("cfnum", cfnum);
		return PRE_PATH+"baseInfo";
	}

	/**
	 * Sets the attribute named by Riskclass to a card class: 1 gives success, 2 warning and 3
	 * danger. Any other value, or an empty Optional, gives "type-card-none".
	 */
	private void setClassLow2Height(Model model, Optional<Integer> riskLevel, String Riskclass) {
		if (riskLevel.isPresent()) {
			switch (riskLevel.get()) {
				case 1:
					model.addAttribute(Riskclass, "type-card-success");
					break;
				case 2:
					model.addAttribute(Riskclass, "type-card-warning");
					break;
				case 3:
					model.addAttribute(Riskclass, "type-card-danger");
					break;
				default:
					model.addAttribute(Riskclass, "type-card-none");
			}
		} else {
			model.addAttribute(Riskclass, "type-card-none");
		}
	}

	/**
	 * Returns the class instead of writing the model. null gives none, 0 gives danger, 2 success
	 * and 3 primary, and every other value, including 1, falls through to none.
	 */
	private String setClassOccType(Integer occType) {
		String classes = "type-card-none";
		if(occType == null){
			return classes;
		}
		switch (occType){
			case 0:
				return "type-card-danger";
			case 2:
				return "type-card-success";
			case 3:
				return "type-card-primary";
		}
		return classes;
	}


	/**
	 * 从业人员健康概况页面
	 * @param model
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "occStaffPage")
	public String occStaff(Model model) throws Exception{

		// The current company is dereferenced without a check and supplies the unified social
		// credit code for the helper.
		Company currentCompany = UserUtils.getCurrentCompany();
		Long cid = UserUtils.getLoginStaffCompanyId();
		int thisYear = DateUtils.getYear();
		model.addAttribute("thisYear",thisYear);
		String unifiedSocialCc = currentCompany.getUnifiedSocialCc();
		// The base check counts are cached per cid under their own key prefix.
		Map<String,Integer> map = getCacheData(CACHE_NAME,"getPhyCheckCount" + cid,
				()->helper.basePhyCheckCount(cid, unifiedSocialCc));
		model.addAttribute("data",map);

		// Both totals use report status 10 and differ only in diagnosed type: appraisal here,
		// diagnosed below. Each has its own cache key.
		Integer total = getCacheData(CACHE_NAME,"getPhyCheckJdNum" + cid,
				()-> {
					PhcThirdOccupationalDiseaserParamVo vo = new PhcThirdOccupationalDiseaserParamVo();
					vo.setCid(cid);
					vo.setReportStatus((byte) 10);
					// 鉴定
					vo.setDiagnosedType(DiagnosedTypeEnum.appraisal.getCode());
					return supervisePhcPhysicalOdService.getCheckNum(vo);
				});

		Integer total1 = getCacheData(CACHE_NAME,"getPhyCheckZDNum" + cid,
				()->{
					PhcThirdOccupationalDiseaserParamVo vo = new PhcThirdOccupationalDiseaserParamVo();
					vo.setCid(cid);
					vo.setReportStatus((byte) 10);
					//确诊
					vo.setDiagnosedType(DiagnosedTypeEnum.diagnosed.getCode());
					return supervisePhcPhysicalOdService.getCheckNum(vo);
				});

		// The two Integers are unboxed and added. For example, 2 appraisals and 3 diagnoses show
		// total 5.
		model.addAttribute("total",total+total1);
		model.addAttribute("totalAppraisal",total);
		model.addAttribute("totalDiagnosed",total1);
		return "/homedata/occstaffV310";
	}

	/**
	 * 职业健康检查
	 * 查看当前年与上一年的数据
	 * @param model
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "physicacheckPage")
	public String physicacheckPage(Model model) throws Exception{

		Company currentCompany = UserUtils.getCurrentCompany();
		Long cid = UserUtils.getLoginStaffCompanyId();
		int thisYear = DateUtils.getYear();
		//当年1月1日
		Date endTime = new Date(thisYear - 1900 ,Calendar.JANUARY,01);
		model.addAttribute("endTime",endTime);
		model.addAttribute("thisYear",thisYear);
		String unifiedSocialCc = currentCompany.getUnifiedSocialCc();
		// The check counts for the current and previous year are read directly, without caching.
		Integer currYearCheckNum = phcPhysicalCheckService.getCheckNumByCid(cid,thisYear);
		Integer preYearCheckNum = phcPhysicalCheckService.getCheckNumByCid(cid,thisYear -1);
		model.addAttribute("currYearCheckNum",currYearCheckNum);
		model.addAttribute("preYearCheckNum",preYearCheckNum);
		Map<String,Integer> map2 = helper.phyCheckSuspectDiseaseCount(cid, unifiedSocialCc);
		// The pre-year attributes are filled from the helper's allSuspectDiseaseCount and ocCount
		// keys.
		model.addAttribute("yearSuspectDiseaseCount",map2.get("yearSuspectDiseaseCount"));
		model.addAttribute("preyearSuspectDiseaseCount",map2.get("allSuspectDiseaseCount"));
		Map<String,Integer> map3 = helper.phyCheckOCCount(cid, unifiedSocialCc);
		model.addAttribute("yearOcCount",map3.get("yearOcCount"));
		model.addAttribute("preyearOcCount",map3.get("ocCount"));
		// This must come after the numeric attributes are set. A null or zero check count replaces
		// all three current-year values with the 未进行 text, and the block below does the same for
		// the previous year.
		if(currYearCheckNum == null || currYearCheckNum == 0){
			model.addAttribute("currYearCheckNum","未进行");
			model.addAttribute("yearSuspectDiseaseCount","未进行");
			model.addAttribute("yearOcCount","未进行");
		}
		if(preYearCheckNum == null || preYearCheckNum == 0){
			model.addAttribute("preYearCheckNum","未进行");
			model.addAttribute("preyearSuspectDiseaseCount","未进行");
			model.addAttribute("preyearOcCount","未进行");
		}
		return PRE_PATH+"physicacheckV310";
	}

	/**
	 * 1.查询当前年的预评与控评的规划数量
	 * 2.查询当前年的前一年的预评与控评的规划数量
	 */
	@GetMapping(value = "thirdtimePage")
	public String thirdtimePage(Model model) throws Exception{
		DateUtils.getYear();
		int thisYear = DateUtils.getYear();
		model.addAttribute("thisYear",thisYear);
		int prevYear = thisYear-1;
		long cid = UserUtils.getLoginStaffCompanyId();
		// Outer keys are the category labels 预评 and 控评, and inner keys are years mapped to counts.
		Map<String, Map<Integer, Integer>> countForVisualize = tsProjectSimpleService.getCountForVisualize(cid);

		// An empty map replaces a missing category, so its year lookups return null.
		Map<Integer, Integer> preMap = countForVisualize.getOrDefault("预评", new HashMap<>());
		Map<Integer, Integer> controMap = countForVisualize.getOrDefault("控评", new HashMap<>());
		Object thisYearPreENum = preMap.getOrDefault(thisYear, null);
		Object thisYearContrENum = controMap.getOrDefault(thisYear, null);
		Object preYearPreENum = preMap.getOrDefault(thisYear - 1, null);
		Object preYearContrENum = controMap.getOrDefault(thisYear - 1, null);

		String thisYearPreEStr = "";
		String thisYearContrEStr = "";
		String preYearPreEStr = "";
		String preYearContrEStr = "";
		// Each null count becomes 无 and any other value becomes its string form. For example,
		// preMap {thisYear: 4} gives thisYearPreEStr "4" and preYearPreEStr 无.
		if(thisYearPreENum == null){
			thisYearPreEStr = "无";
		}else {
			thisYearPreEStr = thisYearPreENum + "";
		}
		if(thisYearContrENum == null){
			thisYearContrEStr = "无";
		}else {
			thisYearContrEStr = thisYearContrENum + "";
		}
		if(preYearPreENum == null){
			preYearPreEStr = "无";
		}else {
			preYearPreEStr = preYearPreENum + "";
		}
		if(preYearContrENum == null){
			preYearContrEStr = "无";
		}else {
			preYearContrEStr = preYearContrENum + "";
		}
		model.addAttribute("thisYearPreEStr",thisYearPreEStr);
		model.addAttribute("thisYearContrEStr",thisYearContrEStr);
		model.addAttribute("preYearPreEStr",preYearPreEStr);
		model.addAttribute("preYearContrEStr",preYearContrEStr);
		return PRE_PATH + "thirdtimeV310";
	}

	//培训提醒
	@RequestMapping(value = "tranPage")
	public String tranPage(Model model) throws Exception{
		Long cid = UserUtils.getLoginStaffCompanyId();
		int thisYear = DateUtils.getYear();
		// The view object is passed through whole as train, with thisYear for labels.
		TrainPlanCountView view = trainPlanService.getTrainPlanCountView(cid);
		model.addAttribute("thisYear",thisYear);
		model.addAttribute("train",view);
		return PRE_PATH + "tranV310";
	}
	//历史档案查询页面
	@RequestMapping(value = "archivePage")
	public String archivePage(Model model) throws Exception{
		int thisYear = DateUtils.getYear();
		model.addAttribute("thisYear",thisYear);
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The archive counts for cid are passed through whole as archive.
		ZjArchiveCountView view = liteArchiveService.getZjArchiveCountViewByCid(cid);
		model.addAttribute("archive",view);
		return PRE_PATH + "archiveV310";
	}

	//整改提醒
	@GetMapping(value = "RectificationPage")
	public String RectificationPage(Model model) {
		// Each key of the shared map becomes its own model attribute, unlike the index page, which
		// nests the map under rmap.
		Map<String, Integer> stringIntegerMap = RectificationPageMap();
		// 将获取到的数据添加到Model中
		model.addAllAttributes(stringIntegerMap);

		// 返回页面路径
		return PRE_PATH + "rectificationV310";
	}

	/**
	 * Reads cid itself, so it depends only on the login context. The two maps are keyed by
	 * generation source code. Sources 1, 3, 4, 5, 6, 8 and 9 each produce a finished/unfinished
	 * pair, and a missing code counts as 0. For example, finished {3:5} with an empty unfinished
	 * map gives finishedNum 5 and every other value 0.
	 */
	public Map<String, Integer> RectificationPageMap() {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Map<Integer, Integer> finishNumMap = reformItemBasicService.getFinishedNumByGenerationSource(cid);
		Map<Integer, Integer> unFinishNumMap = reformItemBasicService.getUnFinishedNumByGenerationSource(cid);

		Map<String, Integer> result = new HashMap<>();
		// 重点作业的已完成整改问题数
		Integer finishedNum = finishNumMap.get(3) != null ? finishNumMap.get(3) : 0;
		// 重点作业未完成整改问题数
		Integer unFinishedNum = unFinishNumMap.get(3) != null ? unFinishNumMap.get(3) : 0;
		// The output keys are fixed names that the views read, and each pair is filled from the
		// same source code in both maps.
		result.put("finishedNum", finishedNum);
		result.put("unFinishedNum", unFinishedNum);

		// 职业危害自检的职业危害已完成整改问题
		Integer OccuNum = finishNumMap.get(4) != null ? finishNumMap.get(4) : 0;
		Integer UnOccuNum = unFinishNumMap.get(4) != null ? unFinishNumMap.get(4) : 0;
		result.put("OccuNum", OccuNum);
		result.put("UnOccuNum", UnOccuNum);

		// 职业病自检的疑似职业病整改问题
		Integer SuspectNum = finishNumMap.get(5) != null ? finishNumMap.get(5) : 0;
		Integer UnSuspectNum = unFinishNumMap.get(5) != null ? unFinishNumMap.get(5) : 0;
		result.put("SuspectNum", SuspectNum);
		result.put("UnSuspectNum", UnSuspectNum);
		// 差异化自评的复训整改问题
		Integer reviewNum = finishNumMap.get(6) != null ? finishNumMap.get(6) : 0;
		Integer UnreviewNum = unFinishNumMap.get(6) != null ? unFinishNumMap.get(6) : 0;
		result.put("reviewNum", reviewNum);
		result.put("UnreviewNum", UnreviewNum);

		// 摄像头巡检的整改问题
		Integer cameraNum = finishNumMap.get(9) != null ? finishNumMap.get(9) : 0;
		Integer UncameraNum = unFinishNumMap.get(9) != null ? unFinishNumMap.get(9) : 0;
		result.put("cameraNum", cameraNum);
		result.put("UncameraNum", UncameraNum);

		// 在线监测设备的整改问题
		Integer monitorNum = finishNumMap.get(8) != null ? finishNumMap.get(8) : 0;
		Integer UnmonitorNum = unFinishNumMap.get(8) != null ? unFinishNumMap.get(8) : 0;
		result.put("monitorNum", monitorNum);
		result.put("UnmonitorNum", UnmonitorNum);

		// 企业自主排查
		Integer selfNum = finishNumMap.get(1) != null ? finishNumMap.get(1) : 0;
		Integer UnselfNum = unFinishNumMap.get(1) != null ? unFinishNumMap.get(1) : 0;
		result.put("selfNum", selfNum);
		result.put("UnselfNum", UnselfNum);
		return result;
	}

	/**
	 * 重点作业
	 *
	 * @param model
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "keyworkPage")
	public String keyworkPage(Model model) throws Exception{
		Long cid = UserUtils.getLoginStaffCompanyId();

		// The key-work data is cached per cid and passed to the view as homeData.
		List<ZjHomeData> data = getCacheData(CACHE_NAME,"getZjHomeDataWorkByCid" + cid,
				()->zjHomeWorkDataService.getZjHomeDataWorkByCid(cid));
		model.addAttribute("homeData",data);
        return "/homedata/keywork";
	}
	//企业自主排查
	@RequestMapping(value = "selfPage")
	public String selfPage(Model model) throws Exception{
		Company currentCompany = UserUtils.getCurrentCompany();
		// Here cid is the current company's id rather than the login staff company id used
		// elsewhere.
		Long cid = currentCompany.getId();
		String unifiedSocialCc = currentCompany.getUnifiedSocialCc();
		// The cache key joins cid and the credit code. The returned list must have at least two
		// entries: index 0 feeds lastYear and index 1 feeds year.
		List<Map<String, String>> list = getCacheData(CACHE_NAME,"selfJudge" + cid + unifiedSocialCc,
				()->helper.selfJudge(cid, unifiedSocialCc));
		model.addAttribute("lastYear",list.get(0));
		model.addAttribute("year",list.get(1));
       return "/homedata/self";
	}

	@Log(title = "企业基本信息保存", type = 21)
	@RequestMapping(value = "/updateOccType", method = RequestMethod.POST)
	@ResponseBody
	@RepeatUrlFormData
	public ResponseData<Company> updateOccTypeByInduId(Long induId) {
		ResponseData<Company> resultData = new ResponseData<Company>();
		long cid = UserUtils.getLoginStaffCompanyId();
		companyProvideByHSEService.updateIndustryCategory(induId, cid);
		resultData.setContent("修改成功");
		return resultData;
	}

	@Log(title = "重置首页工作提醒", type = 21)
	@RequestMapping(value = "/clearWorkRemind", method = RequestMethod.POST)
	@ResponseBody
	@RepeatUrlFormData
	public ResponseData<Company> workRemindService(SysWorkRemind workRemind) {
		ResponseData<Company> resultData = new ResponseData<Company>();
		long cid = UserUtils.getLoginStaffCompanyId();
		Long currentUserId = UserUtils.getCurrentUserId();

		workRemind.setCid(cid);
		workRemind.setUpdateDate(new Date());
		workRemind.setStatus(0);
		workRemind.setUpdateBy(currentUserId);
		workRemindService.updateWorkRemind(workRemind);
		resultData.setContent("修改成功");
		return resultData;
	}

	@RequestMapping(value = "keyworkpage")
	public String keyworkpage(Model model, String work) throws Exception{
		Company currentCompany = UserUtils.getCurrentCompany();
		currentCompany.getId();
		// The work parameter is echoed to the view unchanged and is null when absent.
		model.addAttribute("work",work);
		return PRE_PATH + "keyworkpage";
	}



}
