/*
 * Serves the pages and JSON endpoints for a company's occupational risk classification assessment,
 * scoped to the logged-in staff member's company. Most handlers take the company id from
 * UserUtils, pull records or aggregate figures from remote Dubbo services, put them on the Spring
 * Model and return a view name. The save, delete and two grid handlers return data as JSON
 * instead. Handlers given an assessment id load it first and reject one whose cid differs from the
 * login company, either by throwing or by returning a fail ResponseData. index picks the entry
 * page from the caller's last assessment.
 */
package cn.belrilia.web.controller.work.judge;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.standard.IL081occupationalRiskFactorsListService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.service.work.judge.IOccuptionalJudgeService;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.ContractInformNoRegister;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.PostHarmFactorInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 风险分类分级评定工作
 */
@Controller
@RequestMapping("${adminPath}/work/judge")
public class OccuptionalJudgeController extends ControllerSupport {
	/**
	 * Remote Dubbo service for assessment records themselves: lookup by id or by staff, save,
	 * delete and paged history.
	 */
	@DubboReference
	private IOccuptionalJudgeService judgeService;
	
	/**
	 * Remote Dubbo service that supplies the figures summarised on the assessment pages, each
	 * queried by company id.
	 */
	@DubboReference
	private IJudgeEhsClassificationService judgeEhsService;

	/**
	 * Used only in create, to load the login company's own record for the form.
	 */
	@DubboReference
	private ICompanyService companyService;
	
	/**
	 * Used only by highHarmFactor, to search the high-toxicity factor list.
	 */
	@DubboReference
	private IL081occupationalRiskFactorsListService riskFactorsService;
	
	/**
	 * Either permission is enough. All four outcomes are view names, and only the two branches
	 * that found an earlier assessment put an entity on the model.
	 */
	@RequiresPermissions(value = { "judge.view", "judge.edit" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET)
	public String index(Model model) {
		//获取该职员最后填写的资料，根据该资料是否已完成选择页面
		OccuptionalJudge lastJudge = judgeService.lastJudgeStaff(UserUtils.getLoginStaffId());
		// The staff member has no assessment of their own, so the choice falls to whether anyone
		// else in the company has one.
		if (lastJudge == null) {
			//检查本企业是否曾填写过
			boolean hasJudgeCompany = judgeService.hasJudgeCompany(UserUtils.getLoginStaffCompanyId());
			if (hasJudgeCompany) {
				//本企业有其他人填过，但需要提醒操作人员不要重复填写
				return "work/judge/noJudgeStaff";
			}
			//返回“创建责任--风险分类分级评估”功能授权界面 
			return "work/judge/noJudgeCompany";
		}
		// The status is compared as an enum value against the entity's status. Any status other
		// than finished, including null, leads to the not-finished page.
		if (StatusEnum.finished.getValue().equals(lastJudge.getStatus())) {
			model.addAttribute("entity", lastJudge);
			return "work/judge/lastJudge";
		} else {
			model.addAttribute("entity", lastJudge);
			return "work/judge/lastJudgeNotFinished";
		}
	}
		
	
	/**
	 * 创建“创建责任--风险分类分级评估”页面，生成和修改都使用该页面
	 * @param id 
	 * @param model
	 * @return
	 */
	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET, value = "/create")
	public String create(Long id, Model model) {
		// The company id is read once here and passed to every service query below, so all figures
		// on the form describe the caller's company.
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Must run before the figures are gathered, so a foreign id throws before any company data
		// is loaded. When id is null no entity is added and the form opens for a new assessment.
		this.setJudge(id, model);
		
		// Each block that follows makes one remote call and stores its result under a model key.
		// The view reads these keys by name, so renaming a key here breaks the page.
		int msInfoCountHasFile = judgeEhsService.getMsInfoCountHasFile(cid);
		model.addAttribute("msInfoCountHasFile", msInfoCountHasFile);
		//部门职责表中有多少个部门含安全生产职责
		int msPohopCount = judgeEhsService.getMsPohopCount(cid);
		model.addAttribute("msPohopCount", msPohopCount);
		
		//获取机构设置资料
		SysFileModel establishFile = judgeEhsService.getEstablishFile(cid);
		// An empty SysFileModel is put in place of null, so the view always finds an object under
		// establishFile.
		if (establishFile == null) {
			establishFile = new SysFileModel();
		}
		model.addAttribute("establishFile", establishFile);
		
		FunOrganManagerInfo funOrganMangerInfo = judgeEhsService.getFunOrganMangerInfo(cid);
		model.addAttribute("funOrganMangerInfo", funOrganMangerInfo);
		
		//定期职业危害因素检测工作
		boolean isFinishedHarmFactorRegularCheck = judgeEhsService.isFinishedHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));
		model.addAttribute("isFinishedHarmFactorRegularCheck", isFinishedHarmFactorRegularCheck);
		
		//查找上一次定期检测计划
		HcCheckPlan LastHarmFactorRegularCheck = judgeEhsService.getLastHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));
		model.addAttribute("LastHarmFactorRegularCheck", LastHarmFactorRegularCheck);
		
		//找企业信息
		Company company = companyService.getById(cid);
		model.addAttribute("company", company);
		
		LastHarmFactorTestInfo lastEvalForHarmFactor = judgeEhsService.getLastEvalForHarmFactor(cid);
		model.addAttribute("lastEvalForHarmFactor",lastEvalForHarmFactor);
		// isThreeYear is set only when both the record and its date exist. Otherwise the key is
		// absent from the model, not false.
		if (lastEvalForHarmFactor != null && lastEvalForHarmFactor.getLastDate() != null) {
			// The cutoff is now minus three years. If the request runs on a day in 2024, the
			// cutoff is that same day in 2021. A last date one day earlier gives true, and the
			// cutoff day itself gives false, because before is strict.
			Calendar threeYearDate = Calendar.getInstance();
			threeYearDate.add(Calendar.YEAR, -3);
			//判断是不是三年前的日期 
			if (lastEvalForHarmFactor.getLastDate().before(threeYearDate.getTime())) {
				model.addAttribute("isThreeYear", true);
			} else {
				model.addAttribute("isThreeYear", false);
			}
		}
		LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);
		model.addAttribute("lastHarmFactorInfo",lastHarmFactorInfo);
		
		int harmFactorInformNum = judgeEhsService.getHarmFactorInformNum(cid);
		model.addAttribute("harmFactorInformNum",harmFactorInformNum);
		
		WarningSignsSummary warningSingsInfo = judgeEhsService.getWarningSingsInfo(cid);
		model.addAttribute("warningSingsInfo",warningSingsInfo);
		
		HarmFactorDeclareInform harmFactorDeclareInform = judgeEhsService.getHarmFactorDeclareInform(cid);
		model.addAttribute("harmFactorDeclareInform",harmFactorDeclareInform);
		
		List<ThirdTimeInfo> thirdTimeInfo = judgeEhsService.getThirdTimeInfo(cid);
		model.addAttribute("thirdTimeInfo",thirdTimeInfo);
		
		ContractInformInfo contractInformInfo = judgeEhsService.getContractInformInfo(cid);
		model.addAttribute("contractInformInfo",contractInformInfo);
		
		int deviceOccupationalDiseaseNum = judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
		model.addAttribute("deviceOccupationalDiseaseNum",deviceOccupationalDiseaseNum);
		
		List<ShieldPurchase> shieldPurchaseList = judgeEhsService.getShieldPurchaseList(cid);
		model.addAttribute("shieldPurchaseList",shieldPurchaseList);
		
		ShieldSendInfo shieldSendInfo = judgeEhsService.getShieldSendInfo(cid);
		model.addAttribute("shieldSendInfo",shieldSendInfo);
		
		TrainCertificateInfo trainCertificateInfo = judgeEhsService.getTrainCertificateInfo(cid);
		model.addAttribute("trainCertificateInfo",trainCertificateInfo);
		
		PhcCheckInfo phcCheckInfo = judgeEhsService.getPhcCheckInfo(cid);
		model.addAttribute("phcCheckInfo",phcCheckInfo);
		
		//获取在岗人员岗前体检及岗位职业健康检查情况
		int phcCheckNumJobing = judgeEhsService.getPhcCheckNumJobing(cid);
		model.addAttribute("phcCheckNumJobing",phcCheckNumJobing);
		
		Date lastPhcCheckDateJobing = judgeEhsService.getLastPhcCheckDateJobing(cid);
		model.addAttribute("lastPhcCheckDateJobing",lastPhcCheckDateJobing);
		
		int occupationalDiseasesNum = judgeEhsService.getOccupationalDiseasesNum(cid);
		model.addAttribute("occupationalDiseasesNum",occupationalDiseasesNum);
		
		int newOccupationalDiseasesNum = judgeEhsService.getNewOccupationalDiseasesNum(cid);
		model.addAttribute("newOccupationalDiseasesNum",newOccupationalDiseasesNum);
		
		int superSceneInspectionNum = judgeEhsService.getSuperSceneInspectionNum(cid);
		model.addAttribute("superSceneInspectionNum",superSceneInspectionNum);
		
		int superSceneInspectionNumYear = judgeEhsService.getSuperSceneInspectionNumYear(cid);
		model.addAttribute("superSceneInspectionNumYear",superSceneInspectionNumYear);
		
		return "work/judge/judgeCreate";
	}
	
	/**
	 * 创建“创建责任--风险分类分级评估”界面下的 未登记名单页面
	 * @param model
	 * @return
	 */
	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@RequestMapping(value = "/notRegister", method = RequestMethod.GET)
	public String notRegister(Model model) {
		// The list is serialised to a JSON string for the page script, not passed as objects.
		List<ContractInformNoRegister> contractInformNoRegisterList = judgeEhsService.getContractInformNoRegisterList(UserUtils.getLoginStaffCompanyId());
		model.addAttribute("contractInformNoRegisterList", JsonMapper.toJsonString(contractInformNoRegisterList));
		return "work/judge/notRegister";
	}
	
	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET, value = "/{id}/summaryJudgeOccManage")
	public String summaryJudgeOccManage(@PathVariable("id")Long id, Model model) {
		// A missing id yields a null entity that passes the ownership check and reaches the view
		// as null.
		OccuptionalJudge entity = judgeService.getById(id);
		if (entity != null && !UserUtils.getLoginStaffCompanyId().equals(entity.getCid())) {
			throw new RuntimeException("参数id错误");
		}
		model.addAttribute("entity", entity);
		return "work/judge/summaryJudgeOccManage";
	}
	
	/**
	 * 保存风险分类分级评定
	 * @param entity
	 * @return
	 */
	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@Log(title = "\u4fdd\u5b58\u98ce\u9669\u5206\u7c7b\u5206\u7ea7\u8bc4\u5b9a\u5de5\u4f5c", type = 24)
	@ResponseBody
	@RequestMapping(method = RequestMethod.POST, value = "/save")
	public ResponseData<OccuptionalJudge> save(OccuptionalJudge entity) {
		// A new assessment has a null id, so there is no stored record to check. An existing one
		// must belong to the login company or a fail response is returned before anything is
		// written.
		ResponseData<OccuptionalJudge> data = new ResponseData<OccuptionalJudge>();
		OccuptionalJudge old = entity.getId() == null ? null : judgeService.getById(entity.getId());
		if (old != null && !UserUtils.getLoginStaffCompanyId().equals(old.getCid())) {
			return new ResponseData<OccuptionalJudge>(ResponseStateEnum.fail, "参数id错误");
		}
		// The service result replaces the submitted entity, so the response carries whatever save
		// returns, not the raw form values.
		entity = judgeService.save(entity, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
		data.setResult(entity);
		data.setContent("\u4fe1\u606f\u4fdd\u5b58\u6210\u529f");
		return data;
	}
	
	/**
	 * 工作场所职业危害因素评估中高危因素的结论值
	 * @param id 
	 * @param model
	 * @return
	 */
	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET, value = "/workPlaceJudge")
	public String workPlaceJudge(Long id, Model model) {
		// Unlike setJudge, this inline check runs only when an id is given. A null id leaves
		// entity off the model.
		if(id != null) {
			OccuptionalJudge entity = judgeService.getById(id);
			if (entity != null && !UserUtils.getLoginStaffCompanyId().equals(entity.getCid())) {
				throw new RuntimeException("参数id错误");
			}
			model.addAttribute("entity", entity);
		}
		
		Long cid = UserUtils.getLoginStaffCompanyId();
		
		//分别从原辅料、产品、岗位、工作场所、检测中取高毒物（1）和干烟尘高毒物（2）
		List<String> highHarm1 = judgeEhsService.getHighHarmFactorFromMaterial(cid,1);
		List<String> dustHarm1 = judgeEhsService.getHighHarmFactorFromMaterial(cid,2);
		
		List<String> highHarm2 = judgeEhsService.getHighHarmFactorFromProduct(cid, 1);
		List<String> dustHarm2 = judgeEhsService.getHighHarmFactorFromProduct(cid, 2);
		
		List<String> highHarm3 = judgeEhsService.getHighHarmFactorFromWorkPost(cid, 1);
		List<String> dustHarm3 = judgeEhsService.getHighHarmFactorFromWorkPost(cid, 2);
		
		List<String> highHarm4 = judgeEhsService.getHighHarmFactorFromWorkPlace(cid, 1);
		List<String> dustHarm4 = judgeEhsService.getHighHarmFactorFromWorkPlace(cid, 2);
		
		List<String> highHarm5 = judgeEhsService.getHighHarmFactorFromHarmFactorCheck(cid, 1);
		List<String> dustHarm5 = judgeEhsService.getHighHarmFactorFromHarmFactorCheck(cid, 2);
		
		// 最终高毒物结果
		StringBuffer highHarmBuffer = new StringBuffer();
		for(String h : highHarm1) {
			// The buffer always ends with a separator, so prefixing one more separator wraps every
			// stored name in separators on both sides. With buffer "A；B；", the text searched is
			// "；A；B；". Then h "B" finds "；B；" and is skipped, while h "A2" is not a match and is
			// appended.
			if(("；" + highHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			highHarmBuffer.append(h);
			highHarmBuffer.append("；");
		}
		
		for(String h : highHarm2) {
			if(("；" + highHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			highHarmBuffer.append(h);
			highHarmBuffer.append("；");
		}
		
		for(String h : highHarm3) {
			if(("；" + highHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			highHarmBuffer.append(h);
			highHarmBuffer.append("；");
		}
		
		for(String h : highHarm4) {
			if(("；" + highHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			highHarmBuffer.append(h);
			highHarmBuffer.append("；");
		}
		
		for(String h : highHarm5) {
			if(("；" + highHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			highHarmBuffer.append(h);
			highHarmBuffer.append("；");
		}
		
		// This drops the trailing separator left by the last append. With "A；B；" the result is
		// "A；B". An empty buffer stays empty.
		if(highHarmBuffer.length() > 0) {
			highHarmBuffer.deleteCharAt(highHarmBuffer.length() - 1);
		}
		// The StringBuffer object itself goes to the model, and the view renders it through its
		// toString.
		model.addAttribute("highHarmBuffer", highHarmBuffer);
		
		// 最终干烟尘高毒物
		StringBuffer dustHarmBuffer = new StringBuffer();
		for(String h : dustHarm1) {
			if(("；" + dustHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			dustHarmBuffer.append(h);
			dustHarmBuffer.append("；");
		}
		
		for(String h : dustHarm2) {
			if(("；" + dustHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			dustHarmBuffer.append(h);
			dustHarmBuffer.append("；");
		}
		
		for(String h : dustHarm3) {
			if(("；" + dustHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			dustHarmBuffer.append(h);
			dustHarmBuffer.append("；");
		}
		
		for(String h : dustHarm4) {
			if(("；" + dustHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			dustHarmBuffer.append(h);
			dustHarmBuffer.append("；");
		}
		
		for(String h : dustHarm5) {
			if(("；" + dustHarmBuffer).indexOf("；" + h + "；") > -1) {
				continue;
			}
			dustHarmBuffer.append(h);
			dustHarmBuffer.append("；");
		}
		
		// The same trailing-separator trim for the second result string.
		if(dustHarmBuffer.length() > 0) {
			dustHarmBuffer.deleteCharAt(dustHarmBuffer.length() - 1);
		}
		model.addAttribute("dustHarmBuffer", dustHarmBuffer);
		
		return "work/judge/workPlaceJudge";
	}
	
	/**
	 * 高毒物表
	 * @param model
	 * @return
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/highHarmFactor")
	public String highHarmFactor(Model model, String searchName) {
		// The search text is passed to the service as received, and it is also echoed back so the
		// page can refill its search box.
		List<L081OccupationalRiskFactorsList> list = riskFactorsService.getHToxicList(searchName);
		model.addAttribute("list", list);
		model.addAttribute("searchName", searchName);
		
		return "work/judge/highHarmFactor";
	}
	
	/**
	 * Shared by create, viewJudge and touchHarmFactorStaff. It adds nothing when id is null. It
	 * puts the loaded entity, or null if none is found, under entity. It throws when the entity
	 * belongs to another company.
	 */
	private void setJudge(Long id, Model model) {
		if(id != null) {
			OccuptionalJudge entity = judgeService.getById(id);
			if (entity != null && !UserUtils.getLoginStaffCompanyId().equals(entity.getCid())) {
				throw new RuntimeException("参数id错误");
			}
			model.addAttribute("entity", entity);
		}
	}
	
	/**
	 * A missing record passes the company check and delete is still called with the id. The
	 * returned result is a new entity holding only that id.
	 */
	@ResponseBody
	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.DELETE, value = "/{id}")
	public ResponseData<OccuptionalJudge> deleteJudge(@PathVariable("id")Long id, Model model) {
		ResponseData<OccuptionalJudge> data = new ResponseData<OccuptionalJudge>();
		OccuptionalJudge old = judgeService.getById(id);
		if (old != null && !UserUtils.getLoginStaffCompanyId().equals(old.getCid())) {
			return new ResponseData<OccuptionalJudge>(ResponseStateEnum.fail, "参数id错误");
		}
		// A fresh entity with only the id set goes to the service, together with the acting staff
		// id, rather than the loaded record.
		OccuptionalJudge entity = new OccuptionalJudge();
		entity.setId(id);
		judgeService.delete(entity, UserUtils.getLoginStaffId());
		data.setResult(entity);
		return data;
	}
	
	/**
	 * 历史评定清单
	 * @param model
	 * @return
	 */
	@RequiresPermissions(value = { "judge.view" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET, value = "/historyJudge")
	public String historyJudge(Model model) {
		return "work/judge/historyJudge";
	}
	
	/**
	 * The company id in the grid parameters is overwritten with the login company's, so any cid
	 * sent by the client is replaced before paging. The service called returns finished
	 * assessments.
	 */
	@RequiresPermissions(value = { "judge.view" }, logical = Logical.OR)
	@ResponseBody
	@RequestMapping(value="/historyJudge/jqGrid/data", method= RequestMethod.POST)
	public PageInfo<OccuptionalJudge> unfinishedJqGridData(JqGridParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		PageInfo<OccuptionalJudge> pageInfo = judgeService.judgeFinishedPageInfo(param);
		return pageInfo;
	}
		
	/**
	 * 可适用于历史查看的页面
	 * @param id 
	 * @return
	 */
	@RequiresPermissions(value = { "judge.view" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET, value = "/view/{id}")
	public String viewJudge(@PathVariable("id")Long id, Model model) {
		// The ownership check in setJudge also covers this read-only view. An unknown id renders
		// the page with a null entity.
		this.setJudge(id, model);
		return "work/judge/viewJudge";
	}
	
	/**
	 * 获取在岗涉及接触职业病危害因素的人员
	 * @param model
	 * @return
	 */
	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@RequestMapping(method = RequestMethod.GET, value = "/touchHarmFactorStaff")
	public String touchHarmFactorStaff(Long id, Model model) {
		// The assessment, if any, is loaded only to be shown on the page. The staff count below is
		// always for the whole login company.
		this.setJudge(id, model);
		
		//从个人档案中获取 是在岗和该岗接触职业危害因素的人员的数据 处理   （岗位毒物危害因素接触史表中）
		int postHarmFactorStaffNum = judgeEhsService.getPostHarmFactorStaffNum(UserUtils.getLoginStaffCompanyId());
		model.addAttribute("postHarmFactorStaffNum", postHarmFactorStaffNum);
		
		return "work/judge/touchHarmFactorStaff";
	}

	@RequiresPermissions(value = { "judge.edit" }, logical = Logical.OR)
	@ResponseBody
	@RequestMapping(value="/touchStaff/jqGrid/data", method= RequestMethod.POST)
	public PageInfo<PostHarmFactorInfo> touchStaff(JqGridParam param) {
		// The paging parameters are passed unchanged, with the login company id as a separate
		// argument rather than set on the parameters.
		PageInfo<PostHarmFactorInfo> postHarmFactorInfoPage = judgeEhsService.getPostHarmFactorInfoPage(param,UserUtils.getLoginStaffCompanyId());
		return postHarmFactorInfoPage;
	}
	
}
