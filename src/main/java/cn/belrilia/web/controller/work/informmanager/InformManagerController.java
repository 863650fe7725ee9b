/*
 * Spring MVC controller for contract inform (告知) work: it serves view pages, JSON list data and
 * file downloads for inform records, inform templates, occupational disease contraindication
 * lists, staff awaiting inform, and lists of completed informs. Most handlers take the company id
 * and staff id of the logged-in user from UserUtils; the company id scopes queries and the staff
 * id is passed to services as the acting user. Page handlers fill the ModelMap and return a view
 * path. Handlers marked @ResponseBody return ResponseData or JqGridData, or write a Word, zip or
 * Excel file to the response. Several handlers repeat the same steps: harm factors are
 * de-duplicated by harm id, a one-time tip is tracked in a cookie, and a template is looked up by
 * work id and stored on the inform record.
 */
package cn.belrilia.web.controller.work.informmanager;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.CookieUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.ZipCompressorUtil;
import cn.belrilia.common.util.leak.ResponseLeakUtil;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.company.role.ICompanyRoleRelationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformTemplateService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.DocUtil;
import cn.belrilia.web.util.UserUtils;
import cn.belrilia.web.util.WorkRoleInfoUtil;

import com.alibaba.fastjson2.JSONArray;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 合同告知管理Controller
 */
@Controller
@RequestMapping(value = "${adminPath}/work/informmanager/InformManager")
public class InformManagerController extends ControllerSupport {


	/**
	 * Remote service proxies injected by Dubbo; the controller keeps no state of its own beyond
	 * these references, so each request depends only on its parameters and the logged-in user.
	 */
	@DubboReference
	private ICompanyRoleRelationService companyRoleRelationService;
	@DubboReference
	private ICompanyOrganizationService companyOrganizationService;
	@DubboReference
    private IPhcPhysicalCheckCountService phcPhysicalCheckCountService;
	@DubboReference
	private IStaffInfoService staffInfoService;
	@DubboReference
	private IContractInformService contractInformService;
	@DubboReference
	private IContractInformTemplateService contractInformTemplateService;
	@DubboReference
	private IHarmfactorWorkService harmfactorWorkService;
	@DubboReference
	private INoInformStaffService noInformStaffService;
	@DubboReference
	private IWorkRoleInfoService workRoleInfoService;
	@DubboReference
	private IPhcPhysicalCheckDataResultService resultService;
	@DubboReference
	private IHcCheckPlanService hcCheckPlanService;
	/**
	 * 跳转到合同告知书模板添加基本信息编辑页面
	 */
	@RequestMapping(method = RequestMethod.GET,value = {"getAddContractInformPage"})
	public String getAddContractInformPage(ModelMap m) {
		// The company id scopes all counts below, and createBy is the logged-in staff id, which
		// the page gets so it can send it back when the form is saved.
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long createBy = UserUtils.getLoginStaffId();
		// A null second argument asks the staff service for the company's staff count with no
		// extra filter passed.
		m.put("staffCount", staffInfoService.getStaffCountByCid(cid,null));
		m.put("workHarmCount",harmfactorWorkService.countHarmNumByCid(cid));
		// The work count is the size of the full work role list for the company, so the whole list
		// is fetched just to count it.
		m.put("workCount", workRoleInfoService.getWorkRoleInfosByCid(cid).size());
		m.put("cid", cid);
		m.put("createBy", createBy);
		return "/work/informmanager/getAddContractInformPage";
	}
	/**
	 * 根据岗位/工种查询所属有害因素
	 */
	@ResponseBody
	@RequestMapping(value = "getHarmfactorWorksByWorkId")
	public ResponseData<JSONArray> getHarmfactorWorksByWorkId(ModelMap m,Long workId) throws Exception {
		ResponseData<JSONArray> data =new ResponseData<>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// With a null workId no lookup happens and the response carries no result.
		if(workId!=null) {
			List<HarmfactorWorkSourceInfoVo>  list = harmfactorWorkService.getHarmfactorListByWork(cid, workId);
			// Harm factors are de-duplicated by harm id: the key is the id turned into a string,
			// so when the list has harm ids 3, 5, 3 the map ends with two entries and the later 3
			// replaces the earlier one.
			Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
			if(list!=null&&list.size()>0){
				for(HarmfactorWorkSourceInfoVo v: list){
					map.put(""+ v.getHarmId(),v);
				}
			}
			// The map values are serialized with JsonMapper and parsed back into a fastjson2
			// JSONArray; HashMap iteration gives no fixed order, so the client must not rely on
			// element order.
			data.setResult(JSONArray.parseArray(JsonMapper.toJsonString(map.values())));
		}
		return data;
	}

	
	/**
	 * 告知保存提交
	 */
	@RequestMapping(value = { "addContractInformSubmit" })
	public String addContractInformSubmit(ModelMap m, ContractInform contractInform) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The service returns the saved record, or null; on null the view still gets the null
		// contractInform but none of the related staff, harm factor or contraindication data.
		contractInform = contractInformService.addContractInformSubmit(contractInform, loginStaffId, cid);
		// Harm factors are read with the record's own company id, while the contraindication list
		// below uses the logged-in company id.
		if(contractInform!=null) {
			m.put("staffInfo", staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
			List<HarmfactorWorkSourceInfoVo>  harmfactors = harmfactorWorkService.getHarmfactorListByWork(contractInform.getCid(), contractInform.getInformWorkId());
			Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
			if(harmfactors!=null&&harmfactors.size()>0){
				for(HarmfactorWorkSourceInfoVo v: harmfactors){
					map.put(""+ v.getHarmId(),v);
				}
			}
			// Same de-duplication by harm id as in getHarmfactorWorksByWorkId, so each harm factor
			// appears once on the page.
			m.put("harmfactors", map.values());
			// Contraindications are loaded only when both a template id and a work id are set,
			// because the lookup needs both.
			if(contractInform.getInformTempId()!=null&&contractInform.getInformWorkId()!=null) {
				List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(contractInform.getInformTempId(),contractInform.getInformWorkId(),cid,loginStaffId);
				m.put("list", list);
			}
		}
		m.put("contractInform", contractInform);
		return "/work/informmanager/addContractInformTemplateContentPage";
	}
	/**
	 * 跳转到告知模板编辑页面
	 */
	@RequestMapping(value = { "getAddContractInformTemplatePage" })
	public String getAddContractInformTemplatePage(ModelMap m,HttpServletRequest request, HttpServletResponse response) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long orgId = UserUtils.getOrgId();
		// A template is obtained from addNoValidContractInformTemplate on each visit to this page;
		// addContractInformTemplateSubmit later sets isValid to Global.TRUE when the form is
		// saved.
		ContractInformTemplate template = contractInformTemplateService.addNoValidContractInformTemplate(loginStaffId, cid,orgId);
		// The tip cookie name includes the staff id, so each user on the same browser gets the tip
		// once.
		String alreadyTip = CookieUtil.getCookie(request, "informTip" + loginStaffId);
		// Companies with the professional role never see the tip: alreadyTip is forced to the
		// marker value, and the cookie is then neither read nor written.
		boolean isPro = companyRoleRelationService.hasProfessionalRole(cid);
		m.put("isPro", isPro);
	   	if(isPro) {
	   		alreadyTip = "alreadyTip";
	   	}
		// The tip shows only when the cookie is missing or holds another value; constant-first
		// equals keeps a missing (null) cookie from throwing.
		if("alreadyTip".equals(alreadyTip)) {
			m.put("informTip", false);
		}else {
			m.put("informTip", true);
			// Max age is 365 * 5 * 60 * 60 * 24 = 157,680,000 seconds, five 365-day years, which
			// fits in an int; the path limits the cookie to this controller's URL space under the
			// context path.
			CookieUtil.setCookie(response, "informTip" + loginStaffId, "alreadyTip",request.getContextPath() + "/work/informmanager/InformManager", 365 * 5 *60*60*24);
		}	
		m.put("template", template);
		return "/work/informmanager/getAddContractInformTemplatePage";
	}
	/**
	 * 跳转到告知模板编辑页面
	 */
	@RequestMapping(value = { "goToAddContratInformTemlatePage" })
	public String goToAddContratInformTemlatePage(Long workId, ModelMap m) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long orgId = UserUtils.getOrgId();
		// Same template as getAddContractInformTemplatePage, except that the work id from the
		// request is set on it before rendering.
		ContractInformTemplate template = contractInformTemplateService.addNoValidContractInformTemplate(loginStaffId, cid,orgId);
		template.setInformWorkId(workId);
		if(template!=null&&template.getInformWorkId()!=null) {
			// The contraindication list is built from base data for the template id and work id,
			// together with the company and the acting staff.
			List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
			m.put("list", list);
		}
		m.put("template", template);
		return "/work/informmanager/goToAddContratInformTemlatePage";
	}
	
	/**
	 *  跳转到职业病禁忌症页面
	 */
	@RequestMapping(value = { "getOccupationalDiseaseContraindicationList" })
	public String getOccupationalDiseaseContraindicationList(ModelMap m,Long workId,Long templateId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The list is rebuilt for the given template and work pair each time this page is
		// requested; both ids come straight from the request.
		List<OccupationalDiseaseContraindication> list = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(templateId,workId,cid,loginStaffId);
		m.put("list", list);
		return "/work/informmanager/getOccupationalDiseaseContraindicationPage";
	}
	/**
	 * 职业病禁忌症信息编辑
	 */
	@RequestMapping(value = { "editOccupationalDiseaseContraindicationPage" })
	public String editOccupationalDiseaseContraindicationPage(ModelMap m,Long id) {
		// Fetched by id alone, with no company id passed from here.
		OccupationalDiseaseContraindication odc = contractInformService.getOccupationalDiseaseContraindication(id);
		m.put("odc", odc);
		return "/work/informmanager/editOccupationalDiseaseContraindicationPage";
	}
	/**
	 * 职业病禁忌症信息编辑提交
	 */
	@ResponseBody
	@RequestMapping(value = { "editOccupationalDiseaseContraindicationSubmit" })
	public ResponseData<String> editOccupationalDiseaseContraindicationSubmit(OccupationalDiseaseContraindication o) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The response carries an empty ResponseData; the client learns of success only because no
		// exception was thrown.
		contractInformService.editOccupationalDiseaseContraindicationSubmit(o,loginStaffId);
		return new ResponseData<String>();
	}
	
	/**
	 * 告知模板添加保存提交
	 */
	@ResponseBody
	@RequestMapping(value = { "addContractInformTemplateSubmit" })
	public Boolean addContractInformTemplateSubmit(ContractInformTemplate template) {
		// Saving marks the template valid, as opposed to the entries made on the add page; the
		// company is always set from the session, so whatever cid the client sends is replaced.
		template.setIsValid(Global.TRUE);
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		template.setCid(cid);
		// The Boolean comes straight from the service and is returned to the client as the
		// response body.
		Boolean isExist = contractInformTemplateService.addContractInformTemplateSubmit(template,loginStaffId);
		return isExist;
	}
	
	/**
	 * 告知模板查询页面
	 */
	@RequestMapping(value = { "getContractInformTemplateSearchPage" })
	public String getContractInformTemplateSearchPage() {
		return "/work/informmanager/getContractInformTemplateSearchPage";

	}
	/**
	 * 告知模板信息数据列表
	 */
	@ResponseBody
	@RequestMapping(value = { "templateListData" })
	public  JqGridData<ContractInformTemplate> templateListData(
			JqGridParam jparam, ContractInformTemplate template)
			throws Exception {
		// The company id from the session is set on the filter, so the grid only lists the current
		// company's templates.
		template.setCid(UserUtils.getLoginStaffCompanyId());
		PageInfo<ContractInformTemplate> list = contractInformTemplateService.getcontractInformTemplateListByJParam(jparam, template);
		return new JqGridData<>(list,jparam);
	}
	
	/**
	 * 告知模板编辑信息查看
	 */
	@RequestMapping(value = { "getEditContractInformTemplatePage" })
	public String getEditContractInformTemplatePage(Long  id,ModelMap m,HttpServletRequest request, HttpServletResponse response) {
		// getById returns a generic type, hence the cast; a null template puts null in the model
		// and skips the contraindication list.
		ContractInformTemplate  template  = (ContractInformTemplate) contractInformTemplateService.getById(id);
		m.put("template", template);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The contraindication list needs both the template id and its work id, so templates with
		// no work show without it.
		if(template!=null&&template.getInformWorkId()!=null) {
			List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
			m.put("list", list);
		}
		// Same one-time tip rule as getAddContractInformTemplatePage: shown once per staff per
		// browser unless the company has the professional role.
		String alreadyTip = CookieUtil.getCookie(request, "informTip" + loginStaffId);
		boolean isPro = companyRoleRelationService.hasProfessionalRole(cid);
		m.put("isPro", isPro);
	   	if(isPro) {
	   		alreadyTip = "alreadyTip";
	   	}
		if("alreadyTip".equals(alreadyTip)) {
			m.put("informTip", false);
		}else {
			m.put("informTip", true);
			CookieUtil.setCookie(response, "informTip" + loginStaffId, "alreadyTip",request.getContextPath() + "/work/informmanager/InformManager", 365 * 5 *60*60*24);
		}	
		return "/work/informmanager/getEditContractInformTemplatePage";
	}
	
	
	/**
	 * 告知模板查看信息查看
	 */
	@RequestMapping(value = { "getContractInformTemplateViewPage" })
	public String getContractInformTemplateViewPage(Long  id,ModelMap m,HttpServletRequest request, HttpServletResponse response) {
		// Read-only counterpart of the edit page; the model is built the same way, with the same
		// template, contraindication list and tip cookie.
		ContractInformTemplate  template  = (ContractInformTemplate) contractInformTemplateService.getById(id);
		m.put("template", template);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if(template!=null&&template.getInformWorkId()!=null) {
			List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
			m.put("list", list);
		}
		// The tip cookie is shared with the add and edit pages, so seeing the tip on any of them
		// hides it on the others.
		String alreadyTip = CookieUtil.getCookie(request, "informTip" + loginStaffId);
		boolean isPro = companyRoleRelationService.hasProfessionalRole(cid);
		m.put("isPro", isPro);
	   	if(isPro) {
	   		alreadyTip = "alreadyTip";
	   	}
		if("alreadyTip".equals(alreadyTip)) {
			m.put("informTip", false);
		}else {
			m.put("informTip", true);
			CookieUtil.setCookie(response, "informTip" + loginStaffId, "alreadyTip",request.getContextPath() + "/work/informmanager/InformManager", 365 * 5 *60*60*24);
		}	
		return "/work/informmanager/getContractInformTemplateViewPage";
	}
	
	/**
	 * 查看工种告知模板信息
	 */
	@RequestMapping(value = { "getContractInformTemplateViewFromCiinfoPage" })
	public String getContractInformTemplateViewFromCiinfoPage(Long  id,ModelMap m) {
		// Like the view page but with no tip cookie handling, so it takes no request or response.
		ContractInformTemplate  template  = (ContractInformTemplate) contractInformTemplateService.getById(id);
		m.put("template", template);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if(template!=null&&template.getInformWorkId()!=null) {
			List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
			m.put("list", list);
		}
		return "/work/informmanager/getContractInformTemplateViewFromCiinfoPage";
	}
	/**
	 * 告知模板信息删除方法
	 */
	@ResponseBody
	@RequestMapping(value = { "deleteContractInformTemplateById" })
	public ResponseData<String> deleteContractInformTemplateById(Long id) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Both the acting staff id and the company id go to the service along with the template
		// id.
		contractInformTemplateService.deleteContractInformTemplateById(id, loginStaffId,cid);
		return new ResponseData<String>();
	}
	
	
	/**
	 * 告知模板信息导出
	 */
	@ResponseBody
	@RequestMapping(value = { "exportContractInformTemplate" })
	public  void exportContractInformTemplate(HttpServletResponse response,ModelMap m,Long templateId) throws IOException {
		// Exports one template as a .doc built by FreeMarker; the model entry put below does not
		// affect the file, which is built only from dataMap.
		ContractInformTemplate  template  = (ContractInformTemplate) contractInformTemplateService.getById(templateId);
		Map<String, Object> dataMap = new HashMap<>();
		m.put("template", template);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The file name is built in parts: optional work name, then the fixed label, then today's
		// date, then the .doc extension.
		String fileName = "";
		if(template!=null&&template.getInformWorkId()!=null) {
			List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
			// The work name here includes the organisation name, while the workName value in the
			// document uses getWorkRoleInfoName.
			fileName += WorkRoleInfoUtil.getWorkNameIncludeOrgName(template.getInformWorkId());
			// The "(已删除)" marker is removed, and slashes become hyphens so the name holds no path
			// separator; for a work name "A/B(已删除)" the prefix becomes "A-B".
			fileName = fileName.replace("(已删除)", "").replace("/", "-");
			dataMap.put("workName", WorkRoleInfoUtil.getWorkRoleInfoName(template.getInformWorkId()));
			dataMap.put("diseaseContraindicationList", list);
		}
		// yyyy-MM-dd gives a date like 2020-01-31, so names end for example in
		// "合同告知2020-01-31.doc".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		fileName += "合同告知";
		fileName += dateFormat.format(new Date());
		fileName += ".doc";
		// URLEncoder encodes spaces as "+", which is replaced by "%20" so browsers show spaces; "a
		// b" becomes "a+b" and then "a%20b".
		fileName = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
		response.setContentType("application/x-download;charset=UTF-8");
		// The file name header must be set before the writer is obtained and content is written,
		// since headers cannot change once output is committed.
		ResponseLeakUtil.setReponseFileName(response, fileName);
		DocUtil docUtil = new DocUtil();
		// With no template or no work id, dataMap stays empty and the ciinfo.ftl template is
		// rendered without workName or the contraindication list.
		docUtil.createDoc(dataMap, "ciinfo.ftl", response.getWriter(),"/templates/contractinfo/");
	}
	
	/**
	 * 批量删除告知模板信息方法
	 */
	@ResponseBody
	@RequestMapping(value = { "deleteContractInformTemplateByIds" })
	public ResponseData<String> deleteContractInformTemplateByIds(String ids) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// An empty or null id string makes no service call, yet the client still gets an empty
		// success response.
		if (StringUtils.isNotEmpty(ids)) {
			contractInformTemplateService.deleteByIds(ids,loginStaffId, cid);
		}
		return new ResponseData<String>();
	}
	
	
	
	/**
	 * 合同告知书告知信息修改保存提交
	 */
	@ResponseBody
	@RequestMapping(value = { "updateContractInformSubmit" })
	public ResponseData<String> updateContractInformSubmit(ContractInform contractInform) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The id of the updated record is returned as a string; the service's result must not be
		// null, or getId throws.
		contractInform = contractInformService.updateContractInformSubmit(contractInform, loginStaffId);
		ResponseData<String> data =new ResponseData<>();
		data.setResult(""+contractInform.getId());
		return data;
	}
	
	/**
	 * 告知信息查询页面
	 */
	@RequestMapping(value = { "getContractInformingSearchPage" })
	public String getContractInformingSearchPage() {
		return "/work/informmanager/getContractInformingSearchPage";
	}
	
	/**
	 * 告知信息查询页面
	 */
	@RequestMapping(value = { "getContractInformedSearchPage" })
	public String getContractInformedSearchPage(ModelMap m,Integer informYear) {
		// The year is only handed to the stats view, which is the same view
		// getInformManagerStatPage returns.
		m.put("informYear", informYear);
		return "/work/informmanager/getInformManagerStatPage";
	}
	
	
	/**
	 * 告知信息列表
	 */
	@ResponseBody
	@RequestMapping(value ={ "listData" })
	public  JqGridData<ContractInform> listData(JqGridParam jparam, ContractInform inform) {
		// The company id from the session replaces any cid in the request, so the grid cannot list
		// other companies' informs.
		inform.setCid(UserUtils.getLoginStaffCompanyId());
		// The data scope is started immediately before the listing query, the same order used by
		// the other scoped list and export handlers here.
		UserUtils.startWebDataScope();
		PageInfo<ContractInform> list = contractInformService.getcontractInformListByJParam(jparam, inform);
		return new JqGridData<>(list,jparam);
	}
	

	/**
	 * 告知信息查看页面
	 */
	@RequestMapping(value = { "getContractInformViewPage" })
	public String getContractInformViewPage(ModelMap m,Long id) throws Exception {
		// The record is enriched only when it has a template id; otherwise the view gets the bare
		// record with no template, harm factors, contraindications or staff info.
		ContractInform contractInform =contractInformService.getContractInformById(id);
		// Inside this branch the work name is filled from the record's work id, while harm factors
		// and contraindications follow the template's work id.
		if(contractInform!=null&& contractInform.getInformTempId()!=null) {
			ContractInformTemplate  template  = (ContractInformTemplate) contractInformTemplateService.getById(contractInform.getInformTempId());
			m.put("template", template);
			Long cid = UserUtils.getLoginStaffCompanyId();
			Long loginStaffId = UserUtils.getLoginStaffId();
			// workName is set on the loaded object for display only; this handler does not save
			// it.
			contractInform.setWorkName(WorkRoleInfoUtil.getWorkRoleInfoName(contractInform.getInformWorkId()));
			// The harm factors are de-duplicated by harm id, the same way as in the other handlers
			// that show them.
			if(template!=null&&template.getInformWorkId()!=null) {
				List<HarmfactorWorkSourceInfoVo> harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, template.getInformWorkId());
				Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
				if(harmFactorList!=null&&harmFactorList.size()>0){
					for(HarmfactorWorkSourceInfoVo v: harmFactorList){
						map.put(""+ v.getHarmId(),v);
					}
				}
				m.put("harmFactorList", map.values());
				List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
				m.put("list", list);
			}
			m.put("staffInfo", staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
		}
		// page_editable set to false tells the shared view to render read-only; the edit page
		// below leaves it unset.
		m.put("page_editable", false);
		m.put("contractInform", contractInform);
		return "/work/informmanager/getContractInformViewPage";
	}
	
	
	/**
	 * 告知信息编辑页面
	 */
	@RequestMapping(value = { "getEditContractInformPage" })
	public String getEditContractInformPage(ModelMap m,Long id) throws Exception {
		// Same model as getContractInformViewPage without page_editable, so the view renders
		// editable.
		ContractInform contractInform =contractInformService.getContractInformById(id);
		if(contractInform!=null&& contractInform.getInformTempId()!=null) {
			ContractInformTemplate  template  = (ContractInformTemplate) contractInformTemplateService.getById(contractInform.getInformTempId());
			m.put("template", template);
			Long cid = UserUtils.getLoginStaffCompanyId();
			Long loginStaffId = UserUtils.getLoginStaffId();
			// The display name comes from the record's own work id, which may differ from the
			// template's work id used below.
			contractInform.setWorkName(WorkRoleInfoUtil.getWorkRoleInfoName(contractInform.getInformWorkId()));
			if(template!=null&&template.getInformWorkId()!=null) {
				List<HarmfactorWorkSourceInfoVo> harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, template.getInformWorkId());
				Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
				if(harmFactorList!=null&&harmFactorList.size()>0){
					for(HarmfactorWorkSourceInfoVo v: harmFactorList){
						map.put(""+ v.getHarmId(),v);
					}
				}
				m.put("harmFactorList", map.values());
				List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
				m.put("list", list);
			}
			m.put("staffInfo", staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
		}
		m.put("contractInform", contractInform);
		return "/work/informmanager/getEditContractInformPage";
	}
	
	/**
	 * 告知信息删除方法
	 */
	@ResponseBody
	@RequestMapping(value = {"deleteContractInformById" })
	public ResponseData<String> deleteContractInformById(Long id) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		// A new object carrying only the id is passed to delete, so the service works from the id
		// and the acting staff.
		ContractInform contractInform = new ContractInform();
		contractInform.setId(id);
		contractInformService.delete(contractInform, loginStaffId);
		return new ResponseData<String>();
	}
	
/////////////////	告知管理统计//////////////////////////////////	

	

	/**
	 * 告知管理统计
	 */
	@RequestMapping(value = { "getInformManagerStatPage" })
	public String getInformManagerStatPage(ModelMap m,Integer informYear) {
		// informYear may be null when the request omits it, and is passed on unchanged.
		m.put("informYear", informYear);
		return "/work/informmanager/getInformManagerStatPage";
	}
	
	/**
	 * 体检结果告知书
	 */
	@RequestMapping(value = { "getPhysicalExaminationResultInformPage" })
	public String getPhysicalExaminationResultInformPage(ModelMap m,Integer informYear) {
		// All CheckTypeEnum constants are given to the view, for example to fill a check type
		// selector.
		m.put("checkTypes", CheckTypeEnum.values());
		m.put("informYear", informYear);
		return "/work/informmanager/getPhysicalExaminationResultInformPage";
	}
	
	/**
	 * 检测结果告知页面
	 */
	@RequestMapping(value = { "getHcCheckPlanResultInformPage" })
	public String getHcCheckPlanResultInformPage(ModelMap m,Integer informYear) {
		m.put("informYear", informYear);
		return "/work/informmanager/getHcCheckPlanResultInformPage";
	}
	
	
	
	/**
	 * 跳转到未告知人员页面
	 */
	@RequestMapping(value = { "getNoInformedStaffPage" })
	public String getNoInformedStaffPage() {
		return "/work/informmanager/getNoInformedStaffPage";
	}
	
	/**
	 * 未告知人员数据列表
	 */
	@ResponseBody
	@RequestMapping(value = { "noInformStaffListData" })
	public  JqGridData<NoInformStaff> noInformStaffListData(
			JqGridParam jparam, NoInformStaff noInformStaff)
			throws Exception {
		// The company filter is forced from the session before paging.
		noInformStaff.setCid(UserUtils.getLoginStaffCompanyId());
		PageInfo<NoInformStaff> list = contractInformService.getNoInformStaffLisByJParam(jparam, noInformStaff);
		return new JqGridData<>(list,jparam);
	}
	
	/**
	 * 未告知人员信息删除
	 */
	@ResponseBody
	@RequestMapping(value = { "deleteNoInformStaffById" })
	public ResponseData<String> deleteNoInformStaffById(Long id) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		// As with inform deletion, only the id is set on the object handed to the service.
		NoInformStaff noInformStaff = new NoInformStaff();
		noInformStaff.setId(id);
		noInformStaffService.delete(noInformStaff, loginStaffId);
		return new ResponseData<String>();
	}
	
	
	
	/**
	 * 跳转到是否合同告知页面
	 */
	@RequestMapping(value = { "getIsConfirmInformPage" })
	public String getIsConfirmInformPage(ModelMap m,Long id,Long staffId,Long workInfoId,Byte changWorkStatus) {
		// The behaviour depends on the value of changWorkStatus: for 6 the stored no-inform record
		// is loaded by id, for 1 a new unsaved one is built from staffId and workInfoId, and for
		// any other value no noInformStaff is put in the model.
		if(changWorkStatus==(byte)6) {
			NoInformStaff noInformStaff = (NoInformStaff) noInformStaffService.getById(id);
			m.put("noInformStaff", noInformStaff);
		}
		// For this value the id parameter is not used; the record exists only in the model.
		if(changWorkStatus==(byte)1) {
			NoInformStaff noInformStaff = new NoInformStaff();
			noInformStaff.setWorkInfoId(workInfoId);
			noInformStaff.setStaffId(staffId);
			m.put("noInformStaff", noInformStaff);
		}
		// The status goes back to the view so the later submit or ignore request can send the same
		// value.
		m.put("changWorkStatus", changWorkStatus);
		return "/work/informmanager/getIsConfirmInformPage";
	}
	
	

	
	
	/**
	 * 合同告知提交保存
	 */
	@ResponseBody
	@RequestMapping(value = { "isConfirmInformSubmit" })
	public Boolean isConfirmInformSubmit(ModelMap m,ContractInform contractInform) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// informState is forced to 0 before adding, which the completed-inform export (state 1)
		// therefore leaves out.
		contractInform.setInformState(0L);
		contractInform = contractInformService.addContractInformSubmit(contractInform, loginStaffId, cid);
		// The service's null result is mapped to false and any saved record to true.
		if(contractInform==null) {
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * 疑似职业病诊断结果告知页面
	 */
	@RequestMapping(value = { "getPhysicalExaminationDiagnosisResultInformPage" })
	public String getPhysicalExaminationDiagnosisResultInformPage(ModelMap m,Integer informYear) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The company's organisation list is given to the page, for example to build a department
		// filter.
		m.put("orgs", companyOrganizationService.getListByCid(cid));
		m.put("informYear", informYear);
		return "/work/informmanager/getPhysicalExaminationDiagnosisResultInformPage";
	}
	
	/**
	 * 已确诊的疑似病列表
	 */
	@ResponseBody
	@RequestMapping(value = { "phcDiseaserConfirmedStaffData" })
	public JqGridData<PhcDiseaserConfirmedDetail> phcDiseaserConfirmedStaffData(
			JqGridParam gparam, PhcDiseaserUnProcessParam query) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The company is taken from the session and the data scope started just before the paged
		// query, in the same order as listData.
		query.setCid(cid);
		UserUtils.startWebDataScope();
		PageInfo<PhcDiseaserConfirmedDetail> list = phcPhysicalCheckCountService.getConfirmedPageByQuery(gparam, query);
		return new JqGridData<>(list, gparam);
	}
	
	
	/**
	 * Looks up the template for a work id in the current company and returns its id as a string,
	 * or the marker "-1" when the company has no template for that work.
	 */
	@ResponseBody
	@RequestMapping(value={"getContractInformTemplateByWorkId"})
	public ResponseData<String> getContractInformTemplateByWorkId(Long workId){
		Long cid = UserUtils.getLoginStaffCompanyId();
		ContractInformTemplate template = contractInformTemplateService.getContractInformTemplateByWorkId(workId, cid);
		ResponseData<String> data =new ResponseData<>();
		// Ids go to the client as strings, so the client compares against the string "-1".
		if(template!=null) {
			data.setResult(""+template.getId() );
		}else {
			data.setResult("-1");
		}
		return data;
	}
	
	
	/**
	 * 跳转到新的合同告知编辑页面
	 */
	@RequiresPermissions("informingmanagement.edit")
	@RequestMapping(method = RequestMethod.GET,value = {"getNewAddContractInformPage"})
	public String getNewAddContractInformPage(ModelMap m,Long staffId) {
		// Needs the informingmanagement.edit permission through Shiro; the counters are the same
		// as on getAddContractInformPage.
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long createBy = UserUtils.getLoginStaffId();
		m.put("staffCount", staffInfoService.getStaffCountByCid(cid,null));
		m.put("workHarmCount",harmfactorWorkService.countHarmNumByCid(cid));
		m.put("workCount", workRoleInfoService.getWorkRoleInfosByCid(cid).size());
		m.put("cid", cid);
		m.put("createBy", createBy);
		// The staff and harm factor sections are added only when a staffId is given and that staff
		// is found.
		if(staffId!=null) {
			StaffInfo staffInfo = staffInfoService.getStaffInfoWithStaffBasicWorkById(staffId);
			if(staffInfo!=null) {
				m.put("staffInfo", staffInfo);
				// Harm factors follow the staff's current work role; a staff member with no work
				// role gets no harmFactorList.
				if(staffInfo.getStaffWorkRole()!=null&&staffInfo.getStaffWorkRole().getWorkRoleId()!=null) {
					List<HarmfactorWorkSourceInfoVo>  harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, staffInfo.getStaffWorkRole().getWorkRoleId());
					Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
					if(harmFactorList!=null&&harmFactorList.size()>0){
						for(HarmfactorWorkSourceInfoVo v: harmFactorList){
							map.put(""+ v.getHarmId(),v);
						}
					}
					m.put("harmFactorList", map.values());
				}
			}
		}
		return "/work/informmanager/getNewAddContractInformPage";
	}
	
	/**
	 * 告知保存提交
	 */
	@ResponseBody
	@RequestMapping(value = { "addNewContractInformSubmit" })
	public ResponseData<ContractInform> addNewContractInformSubmit(ModelMap m, ContractInform contractInform) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long orgId = UserUtils.getOrgId();
		// The org id of the logged-in user is set only for new records (null id), so saving an
		// existing record keeps its org.
		if(contractInform.getId()==null) {
			contractInform.setOrgId(orgId);
		}
		// The service's result is sent back as is, including null.
		contractInform = contractInformService.addNewContractInformSubmit(contractInform, loginStaffId, cid);
		ResponseData<ContractInform>  data =new ResponseData<>();
		data.setResult(contractInform);
		return data;
	}
	
	/**
	 * 申请编辑
	 */
	@RequestMapping(value = { "getNewEditContractInformPage" })
	public String getNewEditContractInformPage(ModelMap m,Long id) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long createBy = UserUtils.getLoginStaffId();
		m.put("staffCount", staffInfoService.getStaffCountByCid(cid,null));
		m.put("workHarmCount",harmfactorWorkService.countHarmNumByCid(cid));
		m.put("workCount", workRoleInfoService.getWorkRoleInfosByCid(cid).size());
		m.put("cid", cid);
		m.put("createBy", createBy);
		// A missing record gives a null contractInform in the model and skips the rest.
		ContractInform contractInform = contractInformService.getContractInformById(id);
		if(contractInform!=null) {
			if(contractInform.getInformWorkId()!=null) {
				// The template is looked up by work id again on each visit, instead of keeping the
				// stored informTempId.
				ContractInformTemplate template = contractInformTemplateService.getContractInformTemplateByWorkId(contractInform.getInformWorkId(),cid);
				if(template!=null) {
					// When a template is found its id is saved with an update by the viewing
					// staff, so opening this page can write to the database.
					contractInform.setInformTempId(template.getId());
					contractInformService.update(contractInform, createBy);
				}else {
					// When no template is found the id is cleared only on the loaded object and
					// not saved, so the stored template id stays until a later update.
					contractInform.setInformTempId(null);
				}
				List<HarmfactorWorkSourceInfoVo>  harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, contractInform.getInformWorkId());
				Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
				if(harmFactorList!=null&&harmFactorList.size()>0){
					for(HarmfactorWorkSourceInfoVo v: harmFactorList){
						map.put(""+ v.getHarmId(),v);
					}
				}
				// Harm factors follow the record's work id, de-duplicated by harm id as elsewhere.
				m.put("harmFactorList", map.values());
			}
			if(contractInform.getStaffId()!=null) {
				m.put("staffInfo", staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
			}
		}
		// The record put in the model carries the template id chosen above, whether it was saved
		// or only cleared in memory.
		m.put("contractInform", contractInform);
		return "/work/informmanager/getNewEditContractInformPage";
	}
	
	
	
	/**
	 * 申请查看
	 */
	@RequestMapping(value = { "getNewViewContractInformPage" })
	public String getNewViewContractInformPage(ModelMap m,Long id) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long createBy = UserUtils.getLoginStaffId();
		m.put("staffCount", staffInfoService.getStaffCountByCid(cid,null));
		m.put("workHarmCount",harmfactorWorkService.countHarmNumByCid(cid));
		m.put("workCount", workRoleInfoService.getWorkRoleInfosByCid(cid).size());
		m.put("cid", cid);
		m.put("createBy", createBy);
		ContractInform contractInform = contractInformService.getContractInformById(id);
		if(contractInform!=null) {
			if(contractInform.getInformWorkId()!=null) {
				ContractInformTemplate template = contractInformTemplateService.getContractInformTemplateByWorkId(contractInform.getInformWorkId(),cid);
				if(template!=null) {
					contractInform.setInformTempId(template.getId());
					contractInformService.update(contractInform, createBy);
				}else {
					contractInform.setInformTempId(null);
				}
				List<HarmfactorWorkSourceInfoVo>  harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, contractInform.getInformWorkId());
				Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
				if(harmFactorList!=null&&harmFactorList.size()>0){
					for(HarmfactorWorkSourceInfoVo v: harmFactorList){
						map.put(""+ v.getHarmId(),v);
					}
				}
				m.put("harmFactorList", map.values());
			}
			if(contractInform.getStaffId()!=null) {
				m.put("staffInfo", staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
			}
		}
		m.put("contractInform", contractInform);
		// Same data as getNewEditContractInformPage, including the template id update, plus
		// page_editable false for read-only display.
		m.put("page_editable", false);
		return "/work/informmanager/getNewViewContractInformPage";
	}
	/**
	 * 告知模板信息批量导出
	 */
	@ResponseBody
	@RequestMapping(value = { "exportBatchContractInformTemplate" })
	public  void exportBatchContractInformTemplate(HttpServletResponse response,ModelMap m,String tempIds,ContractInformTemplate search) throws Exception {
		// Exports several templates as one zip, with one .doc per template that has a work id;
		// templates with no work id are left out of the archive.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "合同告知模板";
		fileName += dateFormat.format(new Date());
		fileName += ".zip";
		
		response.setContentType("application/x-download");
		// The file name is encoded as GBK bytes and read back as ISO-8859-1, so the raw GBK bytes
		// go out in the header; this suits clients that decode the name as GBK.
		response.setHeader("Content-disposition", "attachment; filename="
				+ new String(fileName.getBytes("gbk"), "iso8859-1"));
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		search.setCid(cid);
		// Templates are chosen by the id list and the search filter together, with the company
		// forced from the session.
		List<ContractInformTemplate> datas  = contractInformTemplateService.getcontractInformTemplateListBySearchAndIds(tempIds,search);
		// One dataMap is reused for every template; each pass overwrites both keys before the
		// document is rendered, so no value leaks from the previous template.
		Map<String, Object> dataMap = new HashMap<>();
		List<File> files = new ArrayList<File>();
		// Null entries and templates without a work id are skipped, so the zip can hold fewer
		// files than templates selected.
		for(ContractInformTemplate template:datas) {
			if(template!=null&&template.getInformWorkId()!=null) {
				List<OccupationalDiseaseContraindication> list  = contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),cid,loginStaffId);
				String workName = WorkRoleInfoUtil.getWorkNameIncludeOrgName(template.getInformWorkId());
				dataMap.put("workName", workName);
				dataMap.put("diseaseContraindicationList", list);
				DocUtil docUtil = new DocUtil();
				// The file name joins the first two slash-separated parts of the work name with an
				// underscore and adds today's date; "Org/Welder" gives for example
				// "Org_Welder2020-01-31".
				File  file = docUtil.createDocFile(dataMap, "ciinfo.ftl", "/templates/contractinfo/",workName.split("/")[0]+"_"+workName.split("/")[1]+dateFormat.format(new Date()));
				files.add(file);
			}
		}
		// The files are zipped straight into the response output stream; the empty string is
		// passed as the second argument.
		ZipCompressorUtil.getDownZipFile(files, "", response.getOutputStream());
	}
	
	/**
	 * 体检结果告知导出
	 */
	@RequestMapping(value = { "exportPhysicalExaminationResultInform" })
	public void exportPhysicalExaminationResultInform(PhcPhysicalCheckParam param,HttpServletResponse response) throws Exception {
		// Each entry has the form "header|property"; the first column shows the checkId field,
		// which is overwritten below with a row number.
		String[] colums = new String[] { "序号|checkId", "编号|checkNo", "名称|checkName", "体检时间|checkDate", "职业健康监护种类|checkTypeName"};
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "体检结果告知已完成清单"+dateFormat.format(new Date())+".xls";
		// Same GBK to ISO-8859-1 header trick as the batch template export, so the Chinese file
		// name reaches GBK-decoding clients.
		response.setHeader("Content-Disposition","attachment;filename="+ new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			// The data scope is started immediately before the query so the export lists the same
			// records as the scoped pages.
			UserUtils.startWebDataScope();
			List<PhcPhysicalCheckConfiredInfo> list = resultService.getConfirmedCheckList(param);
			// Real ids are replaced by 1-based row numbers before export; for three records the 序号
			// column shows 1, 2, 3.
			for(int i = 1; i <= list.size(); i++){
	        	list.get(i-1).setCheckId((long)i);
	        }
			ExportExcel<PhcPhysicalCheckConfiredInfo> excelList = new ExportExcel<>();
			excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
	}
	
	/**
	 * 疑似确诊结果导出
	 */
	@RequestMapping(value = { "exportPhysicalExaminationDiagnosisResultInform" })
	public void exportPhysicalExaminationDiagnosisResultInform(PhcDiseaserUnProcessParam query,HttpServletResponse response) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Here diseaserId fills the 序号 column and is overwritten with row numbers below.
		String[] colums = new String[] { "序号|diseaserId", "姓名|staffName", "工号|staffWorkNo", "部门/车间|staffDeptName", "岗位/工种|staffWorkName","疑似职业病名称|diseaseName","诊断时间|diagnosedTime"};
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "职业病诊断结果告知已完成清单"+dateFormat.format(new Date())+".xls";
		response.setHeader("Content-Disposition","attachment;filename="+ new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		query.setCid(cid);
		// This export sets the company filter but does not start the web data scope, unlike the
		// paged phcDiseaserConfirmedStaffData.
		List<PhcDiseaserConfirmedDetail> list = phcPhysicalCheckCountService.getConfirmedListByQuery(query);
		// Row numbers start at 1, so row i gets the value i and the first record shows 1.
		for(int i = 1; i <= list.size(); i++){
        	list.get(i-1).setDiseaserId((long)i);
        }
		ExportExcel<PhcDiseaserConfirmedDetail> excelList = new ExportExcel<>();
		excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
	}
	
	/**
	 * 检测告知结果导出
	 */
	@RequestMapping(value = { "exportgetHcCheckPlanResultInform" })
	public void exportgetHcCheckPlanResultInform(HcCheckPlan hc,HttpServletResponse response) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		String[] colums = new String[] { "序号|id", "编号|checkWorkNo", "名称|checkWorkName", "检测时间|checkTime", "检测类型|checkTypeName"};
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "检测结果告知已完成清单"+dateFormat.format(new Date())+".xls";
		response.setHeader("Content-Disposition","attachment;filename="+ new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		hc.setCid(cid);
		// Only plans in the CHECKED status that are marked as informed are exported.
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		hc.setIsInformed(true);
		List<HcCheckPlan> list = null;
		// Users with a third organisation are sent to a separate service query; both branches
		// start the data scope just before their call.
		if (UserUtils.hasThirdOrganization()) {
			UserUtils.startWebDataScope();
			list = hcCheckPlanService.exportgetThirdHcCheckPlanResultInform(hc);
		} else {
			UserUtils.startWebDataScope();
			list = hcCheckPlanService.exportgetHcCheckPlanResultInform(hc);
		}
		// Plan ids are overwritten with row numbers, so these objects must not be used for updates
		// after this point.
		for(int i = 1; i <= list.size(); i++){
        	list.get(i-1).setId((long)i);
        }
		ExportExcel<HcCheckPlan> excelList = new ExportExcel<>();
		excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
	}	
	
	
	
	
	
	/**
	 * 已告知档案信息
	 */
	@RequestMapping(value = { "getNewViewContractInformingPage" })
	public String getNewViewContractInformingPage(ModelMap m,Long id) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long createBy = UserUtils.getLoginStaffId();
		m.put("staffCount", staffInfoService.getStaffCountByCid(cid,null));
		m.put("workHarmCount",harmfactorWorkService.countHarmNumByCid(cid));
		m.put("workCount", workRoleInfoService.getWorkRoleInfosByCid(cid).size());
		m.put("cid", cid);
		m.put("createBy", createBy);
		ContractInform contractInform = contractInformService.getContractInformById(id);
		if(contractInform!=null) {
			if(contractInform.getInformWorkId()!=null) {
				List<HarmfactorWorkSourceInfoVo>  harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, contractInform.getInformWorkId());
				// Unlike the edit pages, harm factors are fetched before the template lookup; the
				// template id is saved or cleared in the same way.
				ContractInformTemplate template = contractInformTemplateService.getContractInformTemplateByWorkId(contractInform.getInformWorkId(),cid);
				if(template!=null) {
					contractInform.setInformTempId(template.getId());
					contractInformService.update(contractInform, createBy);
				}else {
					contractInform.setInformTempId(null);
				}
				Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
				if(harmFactorList!=null&&harmFactorList.size()>0){
					for(HarmfactorWorkSourceInfoVo v: harmFactorList){
						map.put(""+ v.getHarmId(),v);
					}
				}
				m.put("harmFactorList", map.values());
			}
			if(contractInform.getStaffId()!=null) {
				m.put("staffInfo", staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
			}
		}
		m.put("contractInform", contractInform);
		// Read-only page that also may save the template id found for the record's work.
		m.put("page_editable", false);
		return "/work/informmanager/getNewViewContractInformingPage";
	}
	
	
	
	/**
	 * 合同告知已完成导出
	 */
	@ResponseBody
	@RequestMapping(value = { "exportCompletedContractInform" })
	public void exportCompletedContractInform(HttpServletResponse response,ContractInform inform) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The 序号 column maps to id, which is replaced with row numbers before export.
		String[] colums = new String[] { "序号|id", "姓名|realName", "工号|workNo", "岗位/工种|workName", "告知原由|informReasonStr","告知时间|informDate"};
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "合同告知已完成清单"+dateFormat.format(new Date())+".xls";
		response.setHeader("Content-Disposition","attachment;filename="+ new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		inform.setCid(cid);
		// Only informs in state 1 are exported; isConfirmInformSubmit creates records in state 0,
		// which therefore do not appear.
		inform.setInformState(1L);
		List<ContractInform> list = contractInformService.getcontractInformListByParam(inform);
		// The row number overwrites each record's id, so the sheet shows 1..n rather than database
		// ids.
		for(int i = 1; i <= list.size(); i++){
        	list.get(i-1).setId((long)i);
        }
		ExportExcel<ContractInform> excelList = new ExportExcel<>();
		excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
	}
	
	
	/**
	 * 未告知人员删除（忽略）
	 */
	@ResponseBody
	@RequestMapping(value = { "deleteNoInformStaffByIdAndStaffIdAndStatusAndWorkInfoId" })
	public ResponseData<String> deleteNoInformStaffByIdAndStaffIdAndStatusAndWorkInfoId(Long id,Long staffId,Long workInfoId,Byte changWorkStatus) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// For value 6 the stored no-inform record is deleted; for value 1 an inform marked as
		// ignored is added instead; other values change nothing but still return success.
		if(changWorkStatus==(byte)6) {
			noInformStaffService.deleteNoInformStaffById(id, loginStaffId, cid);
		}
		if(changWorkStatus==(byte)1) {
			ContractInform ci = new ContractInform();
			ci.setCid(cid);
			ci.setInformWorkId(workInfoId);
			ci.setStaffId(staffId);
			// The added record is valid and flagged ignored, and it carries only company, work and
			// staff; no template or date is set here.
			ci.setIsValid(true);
			ci.setIsIgnore(true);
			contractInformService.add(ci, loginStaffId, cid);
		}
		return new ResponseData<String>();
	}
	
	
	/**
	 * 已告知档案信息编辑
	 */
	@RequestMapping(value = { "getNewEditContractInformAdminPage" })
	public String getNewEditContractInformAdminPage(ModelMap m,Long id) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long createBy = UserUtils.getLoginStaffId();
		m.put("staffCount", staffInfoService.getStaffCountByCid(cid,null));
		m.put("workHarmCount",harmfactorWorkService.countHarmNumByCid(cid));
		m.put("workCount", workRoleInfoService.getWorkRoleInfosByCid(cid).size());
		m.put("cid", cid);
		m.put("createBy", createBy);
		ContractInform contractInform = contractInformService.getContractInformById(id);
		if(contractInform!=null) {
			if(contractInform.getInformWorkId()!=null) {
				// Same template id sync as the other edit and view pages: saved when found,
				// cleared only in memory when not.
				ContractInformTemplate template = contractInformTemplateService.getContractInformTemplateByWorkId(contractInform.getInformWorkId(),cid);
				if(template!=null) {
					contractInform.setInformTempId(template.getId());
					contractInformService.update(contractInform, createBy);
				}else {
					contractInform.setInformTempId(null);
				}
				List<HarmfactorWorkSourceInfoVo>  harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, contractInform.getInformWorkId());
				Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
				if(harmFactorList!=null&&harmFactorList.size()>0){
					for(HarmfactorWorkSourceInfoVo v: harmFactorList){
						map.put(""+ v.getHarmId(),v);
					}
				}
				m.put("harmFactorList", map.values());
			}
			if(contractInform.getStaffId()!=null) {
				m.put("staffInfo", staffInfoService.getStaffInfoWithStaffBasicWorkById(contractInform.getStaffId()));
			}
		}
		m.put("contractInform", contractInform);
		return "/work/informmanager/getNewEditContractInformAdminPage";
	}
	
	/**
	 * 告知模板修改保存
	 */
	@ResponseBody
	@RequestMapping(value = { "editContractInformTemplateSubmit" })
	public ResponseData<String> editContractInformTemplateSubmit(ContractInformTemplate template) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		template.setCid(cid);
		// The company comes from the session before the update, and isValid is not changed here,
		// unlike in addContractInformTemplateSubmit.
		contractInformTemplateService.update(template, loginStaffId);
		return new ResponseData<String>();
	}
	
	
}
