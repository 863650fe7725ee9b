/*
 * Serves the admin pages and AJAX endpoints for emergency plans, with every query and change
 * scoped to the logged-in staff member's company id. The list and export endpoints load plans from
 * the plan service, then fill in the updater's full name and the linked upload-file records before
 * returning them as grid data or writing an Excel sheet. Edit and delete first load the stored
 * plan and compare its company id with the caller's, so a plan id from another company is refused.
 * The add and edit endpoints check that the name and type are not blank before calling the
 * service.
 */
package cn.belrilia.web.controller.base.ms;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyUploadFileService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 制度预案--应急预案
 *
 */
@Controller
@RequestMapping("${adminPath}/base/ms/emergencyplan")
public class MsEmergencyPlanController extends ControllerSupport {

	@DubboReference
	IMsEmergencyPlanService msEmergencyServiceImpl;
	
	@DubboReference
	IMsEmergencyUploadFileService msEmergencyUploadFileServiceImpl;
	
	/**
	 * The file service is only called by the export, which makes one lookup per attached file;
	 * this reference is given its own longer timeout.
	 */
	@DubboReference(timeout = 5000000)
	ISysFileProvideService sysFileServiceImpl;
	
	
	@RequiresPermissions("emergencyPlan")
	@RequestMapping(method = RequestMethod.GET)
	public String page_List(Model model) {
		logger.info("制度预案》应急预案");
		return "views/billboardManagement/msEmergencyPlan_list";
	}
	
	
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<MsEmergencyPlan> listData(JqGridParam param){
		logger.info(param.toString());
		
		// The company id is written into the grid parameters so the service pages only this
		// company's plans.
		Long cid = UserUtils.getLoginStaffCompanyId();    
		param.setCid(cid);
		
		PageInfo<MsEmergencyPlan> pageInfo  = msEmergencyServiceImpl.getMsEmergencyPlanListByGridParam(param);
		
		for(MsEmergencyPlan msEmergencyPlan : pageInfo.getList()) {
			// The row displays the full name of the last updater, looked up from its updateBy id.
			msEmergencyPlan.setStaffName(StaffUtil.getStaffFullNameById(msEmergencyPlan.getUpdateBy()));
			
			List<MsEmergencyUploadFile> list = msEmergencyUploadFileServiceImpl.getByEmergencyId(msEmergencyPlan.getId());
			
			// Plans with no attachment rows keep whatever fileIds the entity already holds; the
			// array is only set when at least one record exists, e.g. records with file ids 7 and
			// 9 give [7, 9].
			if(list != null && list.size() > 0) {
				Long[] fileIds = new Long[list.size()];
				for(int i=0;i<list.size();i++) {
					fileIds[i] = list.get(i).getFileId();
				}
				msEmergencyPlan.setFileIds(fileIds);
			}
		}
		
		JqGridData<MsEmergencyPlan> data = new JqGridData<>(pageInfo, param);
		return data;
	}
	
	@RequestMapping(value = "viewadd", method = RequestMethod.GET)
	public String page_viewAdd() {
		logger.info("制度预案》应急预案》新增");
		return "views/billboardManagement/dialog_addMsEmergencyPlan";
	}
	
	@RequestMapping(value = "viewedit/{id}", method = RequestMethod.GET)
	public String page_viewEdit(@PathVariable("id") Long id, Model model){
		logger.info("制度预案》应急预案》编辑");
		List<Long> fileIds = new ArrayList<>();
		if(id != null){
			MsEmergencyPlan msEmergencyPlan = msEmergencyServiceImpl.getById(id);
			
			// When the plan is missing or belongs to another company, nothing is put in the model,
			// but the same edit dialog view is still returned.
			if(msEmergencyPlan != null && Objects.equals(msEmergencyPlan.getCid(), UserUtils.getLoginStaffCompanyId())) {
				
				List<MsEmergencyUploadFile> list = msEmergencyUploadFileServiceImpl.getByEmergencyId(msEmergencyPlan.getId());
				if(list.size() > 0) {
					String fileIdsStr = "";
					for(int i=0;i<list.size();i++) {
						// Builds a comma-joined string with a trailing comma, e.g. file ids 7 and
						// 9 give "7,9,". It is stored on the plan and also parsed back into the
						// fileIds list for the view.
						fileIdsStr += list.get(i).getFileId() + ",";
					}
					msEmergencyPlan.setFileIdsStr(fileIdsStr);
					fileIds = StringUtils.parseToLongList(fileIdsStr, ",");
				}
				
				model.addAttribute("msEmergencyPlan", msEmergencyPlan);
				model.addAttribute("fileIds",fileIds);
			}
		}
		
		return "views/billboardManagement/dialog_editMsEmergencyPlan";
	}
	
	@Log(title = "应急预案新增", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "add", method = RequestMethod.POST)
	public ResponseData<String> ajax_addMsEmergencyPlan(MsEmergencyPlan msEmergencyPlan){
		logger.info("ajax-制度预案》应急预案》新增");

		Long cid = UserUtils.getLoginStaffCompanyId();    
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		
		// The name is checked before the type, so a request missing both reports only the name
		// error.
		if(msEmergencyPlan.getEmergencyName() == null || msEmergencyPlan.getEmergencyName().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("应急预案名称不得为空");
			return r;
		}
		
		if(msEmergencyPlan.getEmergencyType() == null || msEmergencyPlan.getEmergencyType().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("请选择应急预案类型");
			return r;
		}

		msEmergencyServiceImpl.addMsEmergencyPlan(cid, staffid, msEmergencyPlan);
		
		// On success the ResponseData built above is returned without any state or content being
		// set.
		return r;
	}
	
	@Log(title = "应急预案编辑", type = 21)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "edit", method = RequestMethod.POST)
	public ResponseData<String> ajax_editMsEmergencyPlan(MsEmergencyPlan msEmergencyPlan){
		logger.info("ajax-制度预案》应急预案》编辑");

		Long cid = UserUtils.getLoginStaffCompanyId();    
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		
		// Ownership is checked before the field checks, so an id from another company fails with
		// the not-found message even if its name is blank.
		if(msEmergencyPlan.getId() == null || !isOwnPlan(msEmergencyPlan.getId())) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		
		if(msEmergencyPlan.getEmergencyName() == null || msEmergencyPlan.getEmergencyName().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("应急预案名称不得为空");
			return r;
		}
		
		if(msEmergencyPlan.getEmergencyType() == null || msEmergencyPlan.getEmergencyType().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("请选择应急预案类型");
			return r;
		}
		
		// The submitted form object is passed to the service together with the caller's company
		// and staff ids, not the copy loaded by isOwnPlan.
		msEmergencyServiceImpl.updateMsEmergencyPlan(cid,staffid,msEmergencyPlan);
		
		return r;
	}

	@Log(title = "应急预案删除", type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delMsEmergencyPlan(@PathVariable("id") Long id){
		logger.info("ajax-制度预案》应急预案》删除");

		Long cid = UserUtils.getLoginStaffCompanyId();    
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		
		if(id != null) {
			MsEmergencyPlan msEmergencyPlan = msEmergencyServiceImpl.getById(id);
			if(msEmergencyPlan == null || !Objects.equals(msEmergencyPlan.getCid(), cid)) {
				r.setState(ResponseStateEnum.fail);
				r.setContent("无法获取该条数据");
				return r;
			}
			
			// The loaded plan is flagged invalid, then handed to deleWithHis along with the staff
			// and company ids.
			msEmergencyPlan.setIsValid(false);
			
			msEmergencyServiceImpl.deleWithHis(msEmergencyPlan, staffid, cid);
			
		}else {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
		}
		
		return r;
	}
	
	@Log(title = "应急预案导出", type = 24)
	@RequestMapping("emergencyplanexport")
	public void msEmergencyPlanExport(HttpServletResponse response) throws Exception{
		logger.info("ajax-【制度预案】-【应急预案】-导出Excel");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "应急预案清单" + dateFormat.format(new Date()) + ".xls";
		// Each entry joins a column header and an MsEmergencyPlan property with "|"; the
		// right-hand names match the fields filled in below.
		String[] colums = new String[] {"名称|emergencyName","类型|typeName","附件|fileName","更新人|staffName","更新时间|updateDate"};
		
		Long cid = UserUtils.getLoginStaffCompanyId();    
		
		List<MsEmergencyPlan> list  = msEmergencyServiceImpl.getMsEmergencyPlanList(cid);
		
		for(MsEmergencyPlan msEmergencyPlan : list) {
			msEmergencyPlan.setStaffName(StaffUtil.getStaffFullNameById(msEmergencyPlan.getUpdateBy()));
			
			List<MsEmergencyUploadFile> files = msEmergencyUploadFileServiceImpl.getByEmergencyId(msEmergencyPlan.getId());
			// The attachment text starts empty, and each file found adds two spaces and its name.
			// For example, files a.pdf and b.doc give "  a.pdf  b.doc". A file id the file service
			// cannot resolve is skipped.
			msEmergencyPlan.setFileName("");
			if(files != null && files.size() > 0) {
				for(MsEmergencyUploadFile file : files) {
					SysFileModel sysFile = sysFileServiceImpl.getFileById(file.getFileId());
					
					if(sysFile != null) {
						msEmergencyPlan.setFileName(msEmergencyPlan.getFileName() + "  " + sysFile.getFileName());
					}
				}
			}
		}
		
		response.setContentType("application/vnd.ms-excel");  
		// Uses the filename* form with a utf-8 charset and a zh_cn language tag, so the Chinese
		// file name is sent URL-encoded.
		response.addHeader("Content-Disposition", "attachment; filename*=utf-8'zh_cn'"+URLEncoder.encode(new String(fileName.getBytes()),"utf-8"));
		ExportExcel<MsEmergencyPlan> listexcel = new ExportExcel<MsEmergencyPlan>();
		listexcel.simpleExport2("应急预案", colums, list,response.getOutputStream());
		
	}

	/**
	 * 预案是否属于当前企业（与预案列表同一范围）
	 */
	private boolean isOwnPlan(Long id) {
		MsEmergencyPlan msEmergencyPlan = msEmergencyServiceImpl.getById(id);
		// Objects.equals compares the Long company ids by value and does not throw when either id
		// is null.
		return msEmergencyPlan != null && Objects.equals(msEmergencyPlan.getCid(), UserUtils.getLoginStaffCompanyId());
	}
}
