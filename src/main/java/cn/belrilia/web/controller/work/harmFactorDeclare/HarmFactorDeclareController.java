/*
 * Serves the web pages and AJAX endpoints for occupational hazard project declarations, with every
 * query and write scoped to the logged-in staff member's company. The list and export endpoints
 * overwrite the bound company id and status before calling the declare service, and return jqGrid
 * pages or an Excel stream. Edit, view and delete first load the stored record and pass it through
 * isOwnDeclare, so a request can't reach another company's record. dataReference and
 * companyDeclareInfoNew gather company profile figures from several Dubbo services into the model
 * for the declaration forms. The wanda endpoints list, show and import records through a separate
 * declare service.
 */
package cn.belrilia.web.controller.work.harmFactorDeclare;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckHarmDeclareService;
import cn.belrilia.modules.health.service.work.harmFactorDeclare.IHarmFactorDeclareService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;
import cn.belrilia.modules.health.vo.work.check.CheckHarmDeclareVO;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.CompanyDecBaseInfoVo;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.DeclareHarmWorkNewVo;
import cn.belrilia.services.hfi.api.pojo.vo.FactorTypeCheckPointVo;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/work/harmFactorDeclare")
public class HarmFactorDeclareController extends ControllerSupport {
	
	@DubboReference
	private IWandaDeclareService wandaDeclareService;

	@DubboReference
	private IHarmFactorDeclareService harmFactorDeclareService;


	@DubboReference
	ICompanyService companyService;


	@DubboReference
	private IStaffInfoService staffInfoService;


	@DubboReference
	private  IPhcOccupationalDiseaserService phcOccupationalDiseaserService;
	@DubboReference
	private ICompanyFunctionalOrganizationService companyFunctionalOrganizationService;
	@DubboReference
	private IHarmfactorWorkService harmfactorWorkService;
	/**
	 * The only reference here pinned to provider version 1.0.0; the other references use the
	 * default version.
	 */
	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;
	@DubboReference
	ICheckResultService checkResultService;
	@DubboReference
	IPhcPhysicalCheckHarmDeclareService phcPhysicalCheckHarmDeclareService;

	
	/**
	 * Only year reaches the view, and it may be null when the request omits it; the other
	 * parameters are not read.
	 */
	@RequiresPermissions("harmFactorDeclare.view")
	@RequestMapping
	public String index(HarmFactorDeclare info, HttpSession session, ModelMap m,Integer year) {
		logger.info("职业病危害项目申报汇总");
		m.put("year", year);
		return "work/harmFactorDeclare/finishedHarmFactorDeclare";
	}
	
	/**
	 * Lists declarations with status 2 for the login company.
	 */
	@ResponseBody
	@RequestMapping("listFinishedData")
	public JqGridData<HarmFactorDeclare> listFinishedData(JqGridParam param, HarmFactorDeclareVO info,
			HttpSession session, ModelMap m) {
		logger.info("已完成的职业病危害项目申报清单");
		Long cid = UserUtils.getLoginStaffCompanyId();
		// cid and status are set after request binding, so any values the client sent for them are
		// replaced.
		info.setCid(cid);
		info.setStatus((byte) 2);
		// Data scope is started right before the service query, in the same order the export uses.
		UserUtils.startWebDataScope();
		PageInfo<HarmFactorDeclare> page = harmFactorDeclareService.getHarmFactorDeclareList(param,info);
		JqGridData<HarmFactorDeclare> data = new JqGridData<HarmFactorDeclare>(page,param);
		return data;
	}

	@RequiresPermissions("harmFactorDeclare.view")
	@RequestMapping("unFinished")
	public String unFinished(HttpSession session, ModelMap m,Integer year) {
		logger.info("职业病危害项目申报未完成工作");
		m.put("year", year);
		return "work/harmFactorDeclare/unFinishedHarmFactorDeclare";
	}
	
	/**
	 * Same flow as listFinishedData, but it filters on status 1.
	 */
	@ResponseBody
	@RequestMapping("listUnFinishedData")
	public JqGridData<HarmFactorDeclare> listUnFinishedData(JqGridParam param, HarmFactorDeclareVO info,
			HttpSession session, ModelMap m) {
		logger.info("未完成完成职业病危害项目申报清单");
		Long cid = UserUtils.getLoginStaffCompanyId();
		info.setCid(cid);
		info.setStatus((byte) 1);
		UserUtils.startWebDataScope();
		PageInfo<HarmFactorDeclare> page = harmFactorDeclareService.getHarmFactorDeclareList(param,info);
		JqGridData<HarmFactorDeclare> data = new JqGridData<HarmFactorDeclare>(page,param);
		return data;
	}
	
	/**
	 * Prepares an empty declaration for the shared add/edit form; addOrEdit 1 marks add mode, and
	 * editHarmFacDec sends 2.
	 */
	@RequiresPermissions("harmFactorDeclare.edit")
	@RequestMapping(value = "/addHarmFacDec", method = RequestMethod.GET)
	public String addHarmFacDec(HttpSession session, ModelMap m,Byte fromThird,Long workId) {
		HarmFactorDeclare data = new HarmFactorDeclare();
		// fromType and fromId are set only when fromThird is present; workId may still be null
		// then.
		if(fromThird!=null){
			data.setFromType(fromThird);
		data.setFromId(workId);
			
		}
		m.put("data", data);
		m.put("addOrEdit", 1);
		return "work/harmFactorDeclare/addHarmFactorDeclare";
	}
	

	/**
	 * Saves a new or an existing declaration, chosen by whether info has an id, after turning the
	 * multi-valued file parameters into comma-separated strings.
	 */
	@RequiresPermissions("harmFactorDeclare.edit")
	@Log(title = "新增/编辑职业病危害项目申报信息", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/add", method = RequestMethod.POST)
	public ResponseData<HarmFactorDeclare> add(HttpServletRequest request, ModelMap m, HarmFactorDeclare info, Byte finish) {
		ResponseData<HarmFactorDeclare> data = new ResponseData<>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		UserUtils.getOrgId();
		// Only a new record without an orgId takes the login org id; an existing record keeps
		// whatever was bound.
		if(info.getId() == null && StringUtils.isEmpty(info.getOrgId())){
			info.setOrgId("" + UserUtils.getOrgId());
		}
		String[] feedbackFileids = request.getParameterValues("feedbackFile");
		String[] declareFileids = request.getParameterValues("declareFile");
		String feedids = new String();
		// With no files the field becomes a lone comma. editHarmFacDec parses these strings back
		// with parseToLongList.
		if(feedbackFileids == null || feedbackFileids.length == 0) {
			info.setFeedbackFile(",");
		} else {
			// Each id is prepended, so the order reverses and a trailing comma stays: for
			// ["5","9"], i=0 gives "5," and i=1 gives "9,5,".
			for(int i=0;i<feedbackFileids.length;i++) {
				feedids = feedbackFileids[i] + "," + feedids;
			}
			info.setFeedbackFile(feedids);
		}
		String declids = new String();
		if(declareFileids ==null || declareFileids.length==0) {
			info.setDeclareFile(",");
		}else {
			for(int i=0;i<declareFileids.length;i++) {
				declids = declareFileids[i] + "," + declids;
			}
			info.setDeclareFile(declids);
		}

		// When finish is absent, the status bound from the form is kept.
		if(finish!=null) {
			info.setStatus(finish);
		}
		// Ownership is checked against the stored record rather than the submitted cid. Then cid
		// is forced to the login company, so an update can't move the record to another company.
		if(info.getId() != null){
			if(!isOwnDeclare(harmFactorDeclareService.getById(info.getId()))){
				data.setState(ResponseStateEnum.fail);
				data.setContent("无权操作该记录");
				return data;
			}
			info.setCid(cid);
			info = harmFactorDeclareService.updateWithCoreWork(info,staffid);
			data.setResult(info);
		}else{
			// A new record takes the login company id through the service call, not through info.
			info = harmFactorDeclareService.addWithCoreWork(info,staffid,cid);
			data.setResult(info);
		}
		data.setContent("保存成功！");
		return data;
	}

	@RequiresPermissions("harmFactorDeclare.edit")
	@RequestMapping(value = "/editHarmFacDec", method = RequestMethod.GET)
	public String editHarmFacDec(Long id,HttpSession session, ModelMap m) {
		HarmFactorDeclare data = harmFactorDeclareService.getById(id);
		if(!isOwnDeclare(data)){
			throw new IllegalArgumentException("无权查看该记录");
		}
		List<Long> feedbackFileids = new ArrayList<>();
		List<Long> declareFileids = new ArrayList<>();
		// The stored comma strings become Long lists so the form can preselect the attached files.
		feedbackFileids = StringUtils.parseToLongList(data.getFeedbackFile(),",");
		declareFileids = StringUtils.parseToLongList(data.getDeclareFile(),",");
		m.put("data", data);
		m.put("feedbackFileids", feedbackFileids);
		m.put("declareFileids", declareFileids);
		m.put("addOrEdit", 2);
		return "work/harmFactorDeclare/addHarmFactorDeclare";
	}
	/**
	 * 查看职业病危害项目申报
	 */
	@RequiresPermissions("harmFactorDeclare.view")
	@RequestMapping(value = "/viewHarmFacDec", method = RequestMethod.GET)
	public String viewHarmFacDec(Long id,Boolean isList,HttpSession session, ModelMap m) {
		// Same ownership rule and file-id parsing as editHarmFacDec. isList is passed through so
		// the view knows it was opened from a list.
		HarmFactorDeclare data = harmFactorDeclareService.getById(id);
		if(!isOwnDeclare(data)){
			throw new IllegalArgumentException("无权查看该记录");
		}
		List<Long> feedbackFileids = new ArrayList<>();
		List<Long> declareFileids = new ArrayList<>();
		feedbackFileids = StringUtils.parseToLongList(data.getFeedbackFile(),",");
		declareFileids = StringUtils.parseToLongList(data.getDeclareFile(),",");
		m.put("isList", isList);//是否列表
		m.put("data", data);
		m.put("feedbackFileids", feedbackFileids);
		m.put("declareFileids", declareFileids);
		return "work/harmFactorDeclare/viewHarmFactorDeclare";
	}

	@RequiresPermissions("harmFactorDeclare.edit")
	@Log(title = "删除职业病危害项目申报记录", type = 22)
	@ResponseBody
	@RequestMapping(value = "/delete", method = RequestMethod.DELETE)
	public ResponseData<Integer> ajax_delete(Long id) {
		logger.info("ajax-【】-删除记录:" + id);
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<Integer> data = new ResponseData<>();
		HarmFactorDeclare info = harmFactorDeclareService.getById(id);
		if(!isOwnDeclare(info)){
			data.setState(ResponseStateEnum.fail);
			data.setContent("无权删除该记录");
			return data;
		}
		info.setIsValid(false);
		harmFactorDeclareService.updateWithCoreWork(info,staffid);
		data.setContent("删除成功");
		return data;
	}
	
	/**
	 * 数据引用
	 * @param way 从哪个模块进入
	 * @param session
	 * @param m
	 * @return
	 */
	@RequiresPermissions("harmFactorDeclare.view")
	@RequestMapping(value = "/dataReference", method = RequestMethod.GET)
	public String dataReference(Integer way,HttpSession session, ModelMap m) {
		m.put("way", way);
		// The unboxing into long assumes the login user has a company id.
		long cid = UserUtils.getLoginStaffCompanyId();
		CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(cid);
		Company company = new Company();
		try {
			// commons-beanutils copies into the first argument from the second. If the copy fails,
			// the stack trace is printed and the method goes on with a partly filled Company.
			BeanUtils.copyProperties(company,companyBaseInfoModel);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// id is set on its own from the model's cid.
		company.setId(companyBaseInfoModel.getCid());
		m.put("registerTypeName", companyBaseInfoModel.getRegisterTypeName());
		m.put("industryCategoryName", companyBaseInfoModel.getIndustryCategoryName());
		// A missing staff count falls back to the count of on-work staff for the company.
		if(company.getStaffCount() == null) {
			Integer staffCount =staffInfoService.getStaffOnWorkCountByCid(cid);
			company.setStaffCount(staffCount);
		}

		String scale="";
		// A numeric stored scale below 5 is shown by its CompanySizeEnum name. A blank scale may
		// be derived below. A non-blank scale that fails this test leaves scaleName empty.
		if (StringUtils.isNotBlank(company.getScale()) && StringUtils.isNumeric(company.getScale()) && Long.parseLong(company.getScale())<5) {
			String scaleName = CompanySizeEnum.getName(Byte.parseByte(company.getScale()));
			scale=scaleName;
		}else {
			// Derivation needs both main operating income and staff count; without either,
			// scaleName stays "".
			if (StringUtils.isBlank(company.getScale())&& company.getMainOperaIncome() != null && company.getStaffCount() != null ) {
				Integer staffCount = company.getStaffCount();
				String scaleValue="";
				BigDecimal mainOperaIncome = company.getMainOperaIncome();
				// The four staff bands (>=1000, 300–999, 20–299, <20) cover every int, so this
				// path always sets a label and a code. The code is 1 large, 2 medium, 3 small or 4
				// micro.
				if (staffCount>=1000) {
					 if (mainOperaIncome.compareTo(new BigDecimal(40000))>=0) {
						scale="大型";
						scaleValue="1";
					}else {
						scale="中型";
						scaleValue="2";
					}
				}else if (300<=staffCount && staffCount<1000) {
					if (mainOperaIncome.compareTo(new BigDecimal(2000))>=0) {
						scale="中型";
						scaleValue="2";
					}else {
						scale="小型";
						scaleValue="3";
					}
				}else if (20<=staffCount && staffCount<300) {
					if (mainOperaIncome.compareTo(new BigDecimal(40000))>=0) {
						scale="中型";
						scaleValue="2";
					}else if (mainOperaIncome.compareTo(new BigDecimal(40000))<0 && mainOperaIncome.compareTo(new BigDecimal(300))>=0) {
						scale="小型";
						scaleValue="3";
					}else {
						scale="微型";
						scaleValue="4";
					}
				}else if (20>staffCount) {
					if (mainOperaIncome.compareTo(new BigDecimal(40000))>=0) {
						scale="中型";
						scaleValue="2";
					}else if (mainOperaIncome.compareTo(new BigDecimal(40000))<0 && mainOperaIncome.compareTo(new BigDecimal(2000))>=0) {
						scale="小型";
						scaleValue="3";
					}else {
						scale="微型";
						scaleValue="4";
					}
				}
				// Only the code is stored on company; the display label goes to the model as
				// scaleName.
				company.setScale(scaleValue);
			}
		}
		m.put("scaleName", scale);
		// Only cid is set on the query object before counting diseases.
		PhcYearCheckInfo info = new PhcYearCheckInfo();
		info.setCid(cid);
		Integer diseasesNum = phcOccupationalDiseaserService.countYearDiseasers(info);
		m.put("diseasesNum", diseasesNum);
		
		CompanyFunOrgVo companyFunOrgVo = companyFunctionalOrganizationService.getEHSBasicInfo(cid);
		m.put("companyFunOrgVo", companyFunOrgVo);
		
		
		Integer occupationalNum = harmfactorWorkService.countHarmNumByCid(cid);
		m.put("occupationalNum", occupationalNum);
		
		
		// This count is used only as the declared pickup count when the company's own value is
		// null or 0.
		Integer occupationalStaffNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);

		// 如果申报人数为null或者0，取工种人数
		if(company.getPickupCount() == null || company.getPickupCount() == 0){
			company.setPickupCount(occupationalStaffNum);
		}

		m.put("company", company);		
		return "work/harmFactorDeclare/declareDataRefrence";
	}
	
	
	@RequiresPermissions("harmFactorDeclare.view")
	@RequestMapping(value = "/companyDeclareInfoNew", method = RequestMethod.GET)
	public String companyDeclareInfoNew(HttpSession session, ModelMap m) {
		long cid = UserUtils.getLoginStaffCompanyId();
		CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(cid);
		m.put("company", companyBaseInfoModel);
		DeclareHarmWorkNewVo declareHarmWorkNewVo = harmfactorWorkService.collectDeclareHarmWorkNum(cid);
		m.put("declareHarmWorkNewVo", declareHarmWorkNewVo);
		CompanyDecBaseInfoVo companyDecBaseInfo = harmFactorDeclareService.getCompanyDecBaseInfo(cid);
		m.put("companyDecBaseInfo", companyDecBaseInfo);
		List<FactorTypeCheckPointVo> factorTypeCheckPointVos = checkResultService.queryFactorTypeCheckPoint(cid, DateUtils.getYear());
		boolean hasCheck=false;
		// hasCheck turns true at the first factor type with a positive check point; a null or
		// empty list leaves it false.
		if (CollectionUtils.isNotEmpty(factorTypeCheckPointVos)) {
			for (FactorTypeCheckPointVo factorTypeCheckPointVo : factorTypeCheckPointVos) {
				if (factorTypeCheckPointVo.getCheckPoint()!=null && factorTypeCheckPointVo.getCheckPoint()>0) {
					hasCheck=true;
					break;
				}
			}
		}
		m.put("hasCheck", hasCheck);
		m.put("factorTypeCheckPointVos", factorTypeCheckPointVos);
		CheckHarmDeclareVO checkHarmDeclareVO = phcPhysicalCheckHarmDeclareService.harmDeclareCheck(cid,DateUtils.getYear());
		m.put("checkHarmDeclareVO", checkHarmDeclareVO);
		return "work/harmFactorDeclare/companyDeclareInfoNew";
	}

	/**
	 * 查看申报列表
	 */
	@ResponseBody
	@RequestMapping("lishHarmFactor")
	public JqGridData<HarmfactorWork> lishHarmFactor(JqGridParam param, HttpSession session, ModelMap m) {
		logger.info("未完成申报清单");
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		PageInfo<HarmfactorWork> page = harmfactorWorkService.getHarmFactorWithWork(param);
		JqGridData<HarmfactorWork> data = new JqGridData<HarmfactorWork>(page,param);
		return data;
	}
	
	/**
	 * 导出已完成申报清单Excel
	 * @throws Exception
	 */
	@RequiresPermissions("harmFactorDeclare.view")
	@Log(title = "导出已完成申报清单", type = 24)
	@RequestMapping(value = "export")
	public void exportManagerCert(HttpServletResponse response) throws Exception {
		logger.info("ajax-【已完成职业病危害项目申报】-导出Excel");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "已完成职业病危害项目申报" + dateFormat.format(new Date()) + ".xls";
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Each column entry is "header|property", and the property is read from HarmFactorDeclare.
		String[] colums = new String[] { "序号|serialNum", "名称|workName", "申报日期|declareDate","更新时间|updateDate" };
		HarmFactorDeclareVO info = new HarmFactorDeclareVO();
		info.setCid(cid);
		info.setStatus((byte) 2);
		UserUtils.startWebDataScope();
		List<HarmFactorDeclare> list = harmFactorDeclareService.getListByInfo(info);
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		// This second setContentType replaces the value set just above.
		response.setContentType("application/octet-stream; charset=GBK");
		ExportExcel<HarmFactorDeclare> listexcel = new ExportExcel<>();
		listexcel.simpleExport3("已完成职业病危害项目申报", colums, list, response.getOutputStream());
	}




	@RequestMapping(value = "/wandaDeclareListView", method = RequestMethod.GET)
    @RequiresPermissions(value = {"harmFactorDeclare"})
	public String wandaDeclareListView(){
		return "views/keyFactorManagement/harmFactorDeclare/wandaDeclareListView";
	}

	@ResponseBody
    @RequestMapping("getWandaDeclareListData")
	public JqGridData<WandaDeclare> getWandaDeclareListData(JqGridParam param, SearchParam searchParam){
		// 当前登录单位id
		searchParam.setCid(UserUtils.getLoginStaffCompanyId());
		PageInfo<WandaDeclare> wandaDeclarePageInfo = wandaDeclareService.getWandaDeclareList(param,searchParam);

		return new JqGridData<>(wandaDeclarePageInfo,param);
	}

	@RequestMapping("wandaDeclareView")
	public String wandaDeclareView(Long declareId,ModelMap modelMap){
		// A null result goes to the view as null. A non-null record whose cid differs from the
		// login company, compared null-safely with Objects.equals, is refused.
		WandaDeclare wandaDeclare = wandaDeclareService.getWandaDeclareDetails(declareId);
		if(wandaDeclare != null && !Objects.equals(wandaDeclare.getCid(), UserUtils.getLoginStaffCompanyId())){
			throw new IllegalArgumentException("无权查看该记录");
		}
		modelMap.put("wandaDeclare",wandaDeclare);

		return "views/keyFactorManagement/harmFactorDeclare/wandaDeclareView";
	}

	@GetMapping("/importCompany2024")
	@ResponseBody
	public String importCompany2024(String creditCode){
		// A super admin may import any credit code. Anyone else must pass their own company's
		// unified social credit code, and a null code is rejected. Both outcomes return plain
		// text.
		if (!UserUtils.isSuperAdmin() && (creditCode == null || !creditCode.equals(UserUtils.getCurrentCompany().getUnifiedSocialCc()))) {
			return "非法请求";
		}

		wandaDeclareService.warehousingDeclare20240223(creditCode);
		return "导入成功";
	}

	/**
	 * False when the record is null, the login company id is null, or the two ids differ.
	 * Long.equals compares values, not boxed references.
	 */
	private boolean isOwnDeclare(HarmFactorDeclare data) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		return data != null && cid != null && cid.equals(data.getCid());
	}
}
