/*
 * Serves the admin pages and AJAX endpoints for management-policy records and their attached
 * files, scoped to the logged-in staff member's company id. The list and export load records from
 * the info service and add the updater's full name. The upload and delete-attachment endpoints
 * change upload-file records through the upload-file service. After a change they post a
 * business-data update message with code CODE03 for the company.
 */
package cn.belrilia.web.controller.base.ms;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoUploadFileService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 制度预案--管理制度
 *
 */
@Controller
@RequestMapping("${adminPath}/base/ms/info")
public class MsInfoController extends ControllerSupport {

	@DubboReference
	IMsInfoService msInfoServiceImpl;
	
	@DubboReference
	IMsInfoUploadFileService msInfoUploadFileServiceImpl;

	/**
	 * With check set to false, Dubbo does not require this provider to be available when the
	 * reference is created at startup.
	 */
	@DubboReference(check = false)
	IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;
	
	@RequiresPermissions("managementPolicy")
	@Log(title = "管理制度列表页", type = 2)
	@RequestMapping(method = RequestMethod.GET)
	public String page_List(Model model) {
		logger.info("制度预案》管理制度");
		return "views/billboardManagement/msInfo_list";
	}
	
	@ResponseBody
	@Log(title = "管理制度列表数据", type = 2)
	@RequestMapping("listData")
	public JqGridData<MsInfo> listData(JqGridParam param){
		logger.info(param.toString());
		
		Long cid = UserUtils.getLoginStaffCompanyId();    
		param.setCid(cid);
		
		PageInfo<MsInfo> pageInfo  = msInfoServiceImpl.getMsInfoListByGridParam(param);

		for (MsInfo msInfo : pageInfo.getList()) {
			msInfo.setStaffName(StaffUtil.getStaffFullNameById(msInfo.getUpdateBy()));
			// For a record never edited since creation, the update time is cleared so the grid
			// shows it blank. For example, when createDate and updateDate hold the same instant,
			// updateDate becomes null.
			if (msInfo.getUpdateDate() != null && msInfo.getUpdateDate().equals(msInfo.getCreateDate())){
				msInfo.setUpdateDate(null);
			}
		}
		JqGridData<MsInfo> data = new JqGridData<>(pageInfo, param);
		return data;
	}

	@ResponseBody
	@GetMapping("/getMsgInfoCount")
	public MsInfo getMsgInfoCount(){
		// The company id is wrapped in a one-element list and the first result is returned; an
		// empty result list makes get(0) throw.
		List<MsInfo> msgInfoCount = msInfoServiceImpl.getUploadCount(Collections.singletonList(UserUtils.getLoginStaffCompanyId()));

		return msgInfoCount.get(0);
	}

	@Log(title = "制度预案》管理制度》上传附件", type = 2)
	@RequestMapping(value = "viewfileup/{id}", method = RequestMethod.GET)
	public String page_viewFileUp(@PathVariable("id") Long id, Model model) {
		logger.info("制度预案》管理制度》上传附件");
		// Only passes the record id to the upload dialog; the dialog later posts it back as id to
		// fileup.
		model.addAttribute("id",id);
		return "views/billboardManagement/dialog_fileUp";
	}
	
	@Log(title = "管理制度上传附件", type = 26)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "fileup", method = RequestMethod.POST)
	public ResponseData<String> ajax_fileUp(Long id,Long[] fileId2){
		logger.info("ajax-制度预案》管理制度》上传附件");

		Long cid = UserUtils.getLoginStaffCompanyId();    
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		
		// Both the record id and the file-id array must be present; an empty array passes this
		// check and is forwarded to addFile.
		if(id == null || fileId2 == null) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}

		msInfoUploadFileServiceImpl.addFile(id,fileId2,cid,staffid);

		//添加业务数据更新消息
		businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE03);
		
		return r;
	}
	
	
	@Log(title = "管理制度删除附件", type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "delfile", method = RequestMethod.POST)
	public ResponseData<String> ajax_delFile(Long id,Long fileId){
		logger.info("ajax-制度预案》管理制度》删除附件");

		Long cid = UserUtils.getLoginStaffCompanyId();    
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		
		if(id != null && fileId != null) {
			
			// Only the first matching attachment record is marked invalid and saved. When no match
			// is found, no message is posted and success is still returned.
			List<MsInfoUploadFile> list = msInfoUploadFileServiceImpl.getByInfoIdAndFileId(cid,id,fileId);
			if(list.size() > 0) {
				
				MsInfoUploadFile msInfoUploadFile = list.get(0);
				msInfoUploadFile.setIsValid(false);
				msInfoUploadFileServiceImpl.update(msInfoUploadFile,staffid);

				//添加业务数据更新消息
				businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE03);
			}
		}else {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		
		return r;
	}
	
	@Log(title = "管理制度导出", type = 24)
	@RequestMapping("infoexport")
	public void infoExport(HttpServletResponse response) throws Exception{
		logger.info("ajax-【制度预案】-【管理制度】-导出Excel");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "管理制度清单" + dateFormat.format(new Date()) + ".xls";
		// fileNames is not filled here, so the export shows whatever the list query returns for
		// that property.
		String[] colums = new String[] {"管理制度名称|infoName","附件|fileNames","更新人|staffName","更新时间|updateDate"};
		
		Long cid = UserUtils.getLoginStaffCompanyId();    
		
		List<MsInfo> list  = msInfoServiceImpl.getMsInfoList(cid);
		
		for(MsInfo msInfo : list) {
			msInfo.setStaffName(StaffUtil.getStaffFullNameById(msInfo.getUpdateBy()));
		}
		
		response.setContentType("application/vnd.ms-excel");  
		response.addHeader("Content-Disposition", "attachment; filename*=utf-8'zh_cn'"+URLEncoder.encode(new String(fileName.getBytes()),"utf-8"));
		ExportExcel<MsInfo> listexcel = new ExportExcel<MsInfo>();
		listexcel.simpleExport2("管理制度", colums, list,response.getOutputStream());
		
	}
}
