/*
 * Backs the emergency functional-department page of the logged-in user's company, which holds one
 * department record and a list of department/person rows under it. init fetches that department,
 * or creates it when none exists, and puts it and its attached file into the view model. The other
 * handlers list, add, edit, logically delete and export the person rows, and attach a file to the
 * department. Every handler takes the company id and staff id from UserUtils. Writes to existing
 * records first pass the old and new values to the history service and then call update, so the
 * history sees the pre-update state.
 */
package cn.belrilia.web.controller.work.eme;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDept;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.IHistoryBasicService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptPersonService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @menu 应急机构与队伍-职能部门
 */
@Controller
@RequestMapping(value = "${adminPath}/work/eme/emerescuedept")
public class EmeRescueDeptController  extends ControllerSupport {
	/**
	 * Each service here is a Dubbo remote proxy injected by the framework, so every call below
	 * crosses to another process and may fail or time out there.
	 */
	@DubboReference
	IEmeRescueDeptService emeRescueDeptServiceImpl;
	@DubboReference
	IEmeRescueDeptPersonService emeRescueDeptPersonServiceImpl;
	@DubboReference(timeout = 5000000)
	ISysFileProvideService sysFileServiceImpl;
	@DubboReference
	ICompanyOrganizationService ICompanyOrganizationServiceImpl;
	@DubboReference
	IHistoryBasicService historyService;
	@DubboReference
	IStaffInfoService staffInfoServiceImpl;
	/**
	 * Reads the stored row by the new entity's id before anything is written, so the history
	 * service gets the old state. Callers must run this before the update call, or old and new
	 * would match.
	 */
	private void updateDeptPersonHistory(EmeRescueDeptPerson newEntity,Long cid,Long staffId){
		EmeRescueDeptPerson oldEntity = emeRescueDeptPersonServiceImpl.getById(newEntity.getId());
		//更新历史记录表
		historyService.updateHistoryBasic(oldEntity, newEntity, cid,staffId);
	}
	/**
	 * Same pattern as the person version. In ajax_fileUp the new entity carries only id and
	 * teamFileId, so the history service compares the full stored row with that sparse record.
	 */
	private void updateDeptHistory(EmeRescueDept newEntity,Long cid,Long staffId){
		EmeRescueDept oldEntity = emeRescueDeptServiceImpl.getById(newEntity.getId());
		//更新历史记录表
		historyService.updateHistoryBasic(oldEntity, newEntity, cid,staffId);
	}
	
	/**
	 * @function 应急机构与队伍-职能部门-初始化页面
	 * @param m
	 */
	@RequiresPermissions("emergency.view")
	@RequestMapping(method = RequestMethod.GET)
	public String init(ModelMap m){
		logger.info("应急机构与队伍》职能机构");
		Long cid =UserUtils.getLoginStaffCompanyId();
		Long staffid =UserUtils.getLoginStaffId();
		// Each company gets at most one department row here, created on first visit from an empty
		// entity. The add result replaces the local variable so the new id reaches the page.
		EmeRescueDept emeRescueDept=emeRescueDeptServiceImpl.getRescueDeptByCid(cid);
		if(emeRescueDept==null){
			emeRescueDept=new EmeRescueDept();
			emeRescueDept=(EmeRescueDept) emeRescueDeptServiceImpl.add(emeRescueDept, staffid, cid);
		}
		// Resolves the attached file for display. When teamFileId is set, the file model goes into
		// the view as sysFile. A null, empty or blank name falls back to the placeholder text
		// shown when no file is uploaded.
		Long fileId = emeRescueDept.getTeamFileId();
		String fileName = null;
		if(fileId != null) {
			SysFileModel file = sysFileServiceImpl.getFileById(fileId);
			m.put("sysFile", file);
			fileName = file.getFileName();
		}
		if(fileName == null || fileName.trim().isEmpty()) {
			fileName = "未上传文件";
		}
		emeRescueDept.setFileName(fileName);
		m.put("emeRescueDept", emeRescueDept);
		return "work/eme/emerescuedept_list";
	}
	/**
	 * @function 职能部门人员分页查询
	 */
	@RequiresPermissions("emergency.view")
	@ResponseBody
	@RequestMapping(value = "listData")
	public JqGridData<EmeRescueDeptPerson> listData(HttpSession session, JqGridParam param,Long deptId) {
		// The company id from the session overrides any client value, and deptId is passed as the
		// grid key. One user can only page through person rows of their own company under that
		// department.
		logger.info(param.toString());
		Long cid =UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		param.setKeyId(deptId);
		PageInfo<EmeRescueDeptPerson> list = emeRescueDeptPersonServiceImpl.getEmeRescueDeptPersonContactListByGridParam(param);
		JqGridData<EmeRescueDeptPerson> data = new JqGridData<EmeRescueDeptPerson>(list, param);

		return data;
	}

	/**
	 * @function 文件上传
	 * @param id
	 * @param fileid
	 */
	@Log(title = "职能部门上传文件", type = 26)
	@RequiresPermissions("emergency.edit")
	@ResponseBody
	@RequestMapping(value = "/fileup", method = RequestMethod.POST)
	public ResponseData<String> ajax_fileUp(Long id,Long fileid) {
		// Both ids are required. A missing one fails before any lookup.
		if(id==null||fileid==null){
			return new ResponseData(ResponseStateEnum.fail);
		}
		Long cid =UserUtils.getLoginStaffCompanyId();
		Long staffid =UserUtils.getLoginStaffId();
		// Ownership check: the posted id must equal the company's own department id. With company
		// dept id 17, a request with id=18 fails and nothing is written.
		EmeRescueDept ownDept=emeRescueDeptServiceImpl.getRescueDeptByCid(cid);
		if(ownDept==null||!id.equals(ownDept.getId())){
			return new ResponseData(ResponseStateEnum.fail);
		}
		// Builds a new record with only id and the file id instead of loading the full entity, so
		// the update carries just these two values.
		EmeRescueDept record=new EmeRescueDept();
		record.setId(id);
		record.setTeamFileId(fileid);
		updateDeptHistory(record,cid,staffid);	
		
		emeRescueDeptServiceImpl.update(record,staffid);
		return new ResponseData(ResponseStateEnum.success);
	}
	/**
	 * @function 应急机构与队伍-职能部门-新增|视图添加页面
	 * @param deptId
	 * @param model
	 * @return String
	 */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "viewadd", method = RequestMethod.GET)
	public String page_viewAdd(Long deptId,Model model) {
		logger.info("应急机构与队伍》职能部门》新增");
		// Passes deptId through to the dialog so the later add form can post it back.
		model.addAttribute("deptId", deptId);
		return "work/eme/dialog_addEmeRescueDeptPerson";
	}
	/**
	 * @function 应急机构与队伍-职能部门-编辑|视图编辑页面
	 * @param id
	 * @param model
	 * @return String
	 */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "viewedit/{id}", method = RequestMethod.GET)
	public String page_viewEdit(@PathVariable(value = "id") Long id,Model model) {
		logger.info("应急机构与队伍》职能部门》编辑");
		// A null id renders the edit dialog with no entity in the model. Otherwise the loaded
		// person is filled by setProperty, then given the charge staff's name (deleted staff
		// included) and the org name, for display only. These setters change the same object
		// already placed in the model, so the view sees them.
		if (id != null)	{
			EmeRescueDeptPerson emeRescueDeptPerson = emeRescueDeptPersonServiceImpl.getById(id);
			emeRescueDeptPerson=emeRescueDeptPersonServiceImpl.setProperty(emeRescueDeptPerson);
			model.addAttribute("emeRescueDeptPerson", emeRescueDeptPerson);
			if(emeRescueDeptPerson.getOrgChargeStaffId()!=null){
				emeRescueDeptPerson.setRealName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(emeRescueDeptPerson.getOrgChargeStaffId()));
			}
			if(emeRescueDeptPerson.getOrgId()!=null){
				emeRescueDeptPerson.setFullName(ICompanyOrganizationServiceImpl.getOrgNameById(emeRescueDeptPerson.getOrgId()));
			}			
		}
		return "work/eme/dialog_editEmeRescueDeptPerson";
	}

	/**
	 * @function 新增职能部门
	 * @param emeRescueDeptPerson
	 */
	@Log(title = "职能部门新增", type = 20)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/add", method = RequestMethod.POST)
	public ResponseData<String> ajax_addEmeRescueDeptPerson(EmeRescueDeptPerson emeRescueDeptPerson) {
		logger.info("ajax-应急机构与队伍》职能部门》新增");
		Long cid =UserUtils.getLoginStaffCompanyId();
		Long staffid =UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<String>();	
		// Validation runs in the order org, duty, then leader name, and stops at the first failure
		// with its message. A duty of only spaces counts as empty.
		if(emeRescueDeptPerson.getOrgId() == null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("部门不能为空");
			return r;
		}
		if(emeRescueDeptPerson.getDuty() == null || emeRescueDeptPerson.getDuty().trim().isEmpty()){
			r.setState(ResponseStateEnum.fail);
			r.setContent("职能职责不得为空");
			return r;
		}	
		if(StringUtils.isEmpty(emeRescueDeptPerson.getRealName())){
			r.setState(ResponseStateEnum.fail);
			r.setContent("部门负责人不得为空");
			return r;
		}
		// cid is set before the duplicate check, so the check runs against the current company's
		// rows.
		emeRescueDeptPerson.setCid(cid);
		boolean isEmeRescueDeptPerson=emeRescueDeptPersonServiceImpl.isEmeRescueDeptPerson(emeRescueDeptPerson);
		if(isEmeRescueDeptPerson){
			r.setState(ResponseStateEnum.fail);
			r.setContent("该职能部门已存在,请勿重复添加");
			return r;
		}
		// Success returns the response object built at the start unchanged. Only the failure
		// branches set a state and content.
		emeRescueDeptPersonServiceImpl.add(emeRescueDeptPerson, staffid,cid);
		return r;
	}
	/**
	 * @function 编辑
	 * @param emeRescueDeptPerson
	 */
	@Log(title = "职能部门编辑", type = 21)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "edit",method = RequestMethod.POST)
	public ResponseData<String> ajax_editEmeRescueDeptPerson(EmeRescueDeptPerson emeRescueDeptPerson) {
		logger.info("ajax-应急机构与队伍》职能部门》编辑");
		Long cid =UserUtils.getLoginStaffCompanyId();
		Long staffid =UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<String>();
		// Without an id there is no row to read for history or to update, so this check must come
		// first.
		if(emeRescueDeptPerson.getId() == null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		if(emeRescueDeptPerson.getOrgId() == null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("部门不能为空");
			return r;
		}
		if(emeRescueDeptPerson.getDuty() == null || emeRescueDeptPerson.getDuty().trim().isEmpty()){
			r.setState(ResponseStateEnum.fail);
			r.setContent("职能职责不得为空");
			return r;
		}	
		if(StringUtils.isEmpty(emeRescueDeptPerson.getRealName())){
			r.setState(ResponseStateEnum.fail);
			r.setContent("部门负责人不得为空");
			return r;
		}
		// Same validation and duplicate check as add. History is recorded after these checks pass
		// and before the update, so rejected edits leave no history entry.
		emeRescueDeptPerson.setCid(cid);
		boolean isEmeRescueDeptPerson=emeRescueDeptPersonServiceImpl.isEmeRescueDeptPerson(emeRescueDeptPerson);
		if(isEmeRescueDeptPerson){
			r.setState(ResponseStateEnum.fail);
			r.setContent("该职能部门已存在,请勿重复添加");
			return r;
		}
		updateDeptPersonHistory(emeRescueDeptPerson,cid,staffid);
		emeRescueDeptPersonServiceImpl.updatePersonByPrimaryKey(emeRescueDeptPerson,staffid);
		return r;
	}
	/**
	 * @function 删除
	 * @param id
	 */
	@Log(title = "职能部门删除", type = 22)
	@RequiresPermissions("emergency.edit")
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/del/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delEmeRescueDeptPerson(@PathVariable(value = "id") Long id) {
		logger.info("ajax-应急机构与队伍》职能部门》删除");
		Long cid =UserUtils.getLoginStaffCompanyId();
		Long staffid =UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<String>();
		// The stored row must exist and belong to the caller's company. A row of another company
		// gives the same message as a missing one.
		if (id != null){
			EmeRescueDeptPerson emeRescueDeptPerson = emeRescueDeptPersonServiceImpl.getById(id);			
			if(emeRescueDeptPerson == null || !cid.equals(emeRescueDeptPerson.getCid())){
				r.setState(ResponseStateEnum.fail);
				r.setContent("无法获取该条数据");
				return r;
			}
			//逻辑删除
			emeRescueDeptPerson.setIsValid(false);
			emeRescueDeptPersonServiceImpl.update(emeRescueDeptPerson,staffid);
		}else{
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
		}
		return r;
	}
	
	/**
	 * @menu 导出Excel
	 * @param response
	 * @param deptId
	 */
	@RequiresPermissions("emergency.view")
	@Log(title = "职能部门", type = 24)
	@RequestMapping(value = "/emerescuedeptexport")
	public void emeRescueDeptExport(HttpServletResponse response, Long deptId)  throws Exception {
		logger.info("ajax-【职能部门】-导出Excel");
		// Builds the download name from a fixed title, the current date as yyyy-MM-dd and .xls.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "应急救援职能部门清单"+dateFormat.format(new Date())+ ".xls";
		Long cid =UserUtils.getLoginStaffCompanyId();
		// Each entry pairs a column title with a person field name, joined by a bar, in the order
		// the columns appear.
		String[] colums ={"部门名称|fullName","职能职责|duty","部门负责人|realName","公司职务|jobTitle","联系电话|phone"};
		// Uses the non-paged list for the session company and the given deptId, so the file holds
		// all matching rows, not one grid page.
		List<EmeRescueDeptPerson> emeRescueDeptPersonList = emeRescueDeptPersonServiceImpl.getEmeRescueDeptPersonContactList(cid, deptId);
		response.setContentType("application/vnd.ms-excel");
		// Uses the filename* form with a UTF-8 percent-encoded name, so the Chinese title survives
		// the header. URLEncoder turns any space into a plus sign.
		response.addHeader("Content-Disposition", "attachment; filename*=utf-8'zh_cn'"+ URLEncoder.encode(new String(fileName.getBytes()), "utf-8"));
		ExportExcel<EmeRescueDeptPerson> listexcel = new ExportExcel<EmeRescueDeptPerson>();
		// Writes the workbook straight to the response stream. The content type and headers are
		// set before this, because they must be in place before the body is written.
		listexcel.simpleExport2("应急职能部门人员", colums, emeRescueDeptPersonList, response.getOutputStream());
	}
}
