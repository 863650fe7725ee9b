/*
 * Handles emergency drills under the admin path, with Shiro permissions: emergency.view for
 * reading and emergency.edit for changes. The list page preloads status 0 and the count page
 * preloads status 1. The grid and the export both load drills under the web data scope. Saving
 * stores the drill with its four attachment lists, then pushes its state to the annual plan
 * through SyncBusinessUtil. Deleting marks each linked plan item unimplemented. Every query and
 * write takes the company id from the logged-in staff, not from the request.
 */
package cn.belrilia.web.controller.work.eme;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.modules.health.entity.work.eme.EmeDrillFiles;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.eme.IEmeDrillService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 应急演练
 */
@Controller
@RequestMapping(value = "${adminPath}/work/eme/emeDrill")
public class EmeDrillController  extends ControllerSupport {
	/**
	 * Remote service proxies: one for drill storage and one for generating business numbers.
	 */
	@DubboReference
	private IEmeDrillService emeDrillService;
	@DubboReference
	private IBusinessNoService businessNoService;


	@RequiresPermissions("emergency.view")
	@RequestMapping
	public String page_index(EmeDrill data, HttpSession session, ModelMap m){
		// The page gets a query object preset to status 0 (unfinished) for its grid to start from.
		data.setStatus((byte)0);
		m.put("query",data);
		return "work/eme/eme_drill_unfinish_list";
	}
	
	@RequiresPermissions("emergency.view")
	@RequestMapping(value = "/count",method= RequestMethod.GET)
	public String count(EmeDrill data, HttpSession session, ModelMap m){
		// Same as the index page, but with status 1 for the count page.
		data.setStatus((byte)1);
		m.put("query",data);
		return "work/eme/eme_drill_count";
	}
	/**
	 * ajax方式
	 */
	@RequiresPermissions("emergency.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<EmeDrill> listData(HttpSession session, JqGridParam gparam, EmeDrill param){
		Long cid =UserUtils.getLoginStaffCompanyId();
		// Overwrites any cid sent by the client, so the grid never reaches another company's
		// drills.
		param.setCid(cid);

		//数据权限
		UserUtils.startWebDataScope();
		// startWebDataScope is called just before this query so the scope applies to it; keep
		// nothing in between.
		PageInfo<EmeDrill> list = emeDrillService.getDrillList(gparam,param);
		JqGridData<EmeDrill> data=new JqGridData<EmeDrill>(list,gparam);
		return data;
	}
	/***
	 * 跳转到新增页面
	 * @param session
	 * @param m
	 * @return
	 */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "/add",method= RequestMethod.GET)
	public String add(HttpSession session,ModelMap m,EmeDrill data){
		Long cid =UserUtils.getLoginStaffCompanyId();
		// A new business number is issued each time the add form opens, from the company id and
		// the EMEDRILL type.
		data.setNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.EMEDRILL.getCode()));
		m.put("data", data);
		return "work/eme/eme_drill_edit";
	}

	/***
	 * 跳转到修改页面
	 * @param session
	 * @param m
	 * @return
	 */
	@RequiresPermissions("emergency.edit")
	@RequestMapping(value = "/edit/{id}",method= RequestMethod.GET)
	public String edit(HttpSession session, ModelMap m, @PathVariable Long id){
		EmeDrill data=null;
		// A null id falls back to an empty drill, so the edit view always gets a non-null object.
		if(id!=null){
			data = emeDrillService.getDetailById(id);
		}else{
			data=new EmeDrill();
		}

		m.put("data", data);
		return "work/eme/eme_drill_edit";
	}

	/***
	 * 点击详情跳转到详细信息页面
	 * @param session
	 * @param m
	 * @return
	 */
	@RequiresPermissions("emergency.view")
	@RequestMapping(value = "/view/{id}",method= RequestMethod.GET)
	public String view(HttpSession session, ModelMap m, @PathVariable Long id){
		EmeDrill data=null;
		if(id!=null){
			data = emeDrillService.getDetailById(id);
		}else{
			data=new EmeDrill();
		}

		m.put("data", data);
		return "work/eme/eme_drill_info";
	}

	/***
	 * 提交保存
	 * @param session
	 * @param request
	 * @param emeDrillForm
	 * @return
	 */
	@RequiresPermissions("emergency.edit")
	@ResponseBody
	@RequestMapping(value="/info",method= RequestMethod.POST)
	public ResponseData<EmeDrill> info(HttpSession session, HttpServletRequest request, EmeDrill emeDrillForm ){
		ResponseData<EmeDrill> data=new ResponseData<EmeDrill>();
		Long cid =UserUtils.getLoginStaffCompanyId();
		Long staffId =UserUtils.getLoginStaffId();
		// Attachment lists must be set before insertOrUpdate so they are saved with the drill.
		setFilesByRequest(request, emeDrillForm);

		//设置默认值
		if(emeDrillForm.getId()==null&&StringUtils.isEmpty(emeDrillForm.getOrgId())){
			emeDrillForm.setOrgId(""+UserUtils.getOrgId());
		}

		// Reassigned to the saved entity so a newly created drill has its id for the plan sync
		// below.
		emeDrillForm = emeDrillService.insertOrUpdate(emeDrillForm, cid, staffId);

		//执行计划执行情况
		PlanYearExecute planYearExecute = new PlanYearExecute();
		// Status 1 maps to implemented; null or any other value, such as 0, maps to progressing.
		if(emeDrillForm.getStatus()!=null&&emeDrillForm.getStatus().byteValue()==1){
			planYearExecute.setImplState(PlanYearDetailImplState.implemented);
		}else{
			planYearExecute.setImplState(PlanYearDetailImplState.progressing);
		}
		planYearExecute.setCid(cid);
		planYearExecute.setBusinessType(BusinessTypeEnum.emeDrills.getCode());
		planYearExecute.setBusinessId(emeDrillForm.getId());
		planYearExecute.setImplStartDate(emeDrillForm.getStartTime());
		planYearExecute.setImplWorkName(emeDrillForm.getName());
		planYearExecute.setImplManagerId(emeDrillForm.getManager());
		// The plan item is matched by business type emeDrills plus the drill id.
		SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);

		data.setContent("操作成功");
		data.setResult(emeDrillForm);
		return data;
	}

	/**
	 * Each of the four request parameter arrays becomes its own attachment list on the form.
	 */
	private void setFilesByRequest(HttpServletRequest request, EmeDrill emeDrillForm) {
		//获取总上传文件
		String[] schemesIds=request.getParameterValues("schemesIds");
		String[] sumarriesIds=request.getParameterValues("sumarriesIds");
		String[] recordsIds=request.getParameterValues("recordsIds");
		String[] othersIds=request.getParameterValues("othersIds");

		emeDrillForm.setSchemes(convertFileIds(schemesIds));
		emeDrillForm.setSumarries(convertFileIds(sumarriesIds));
		emeDrillForm.setRecords(convertFileIds(recordsIds));
		emeDrillForm.setOthers(convertFileIds(othersIds));

	}

	private List<EmeDrillFiles> convertFileIds(String[] fileIds) {
		List<EmeDrillFiles> files=new ArrayList<EmeDrillFiles>();
		// A missing parameter gives an empty list, never null, so all four lists are always
		// replaced.
		if(fileIds==null||fileIds.length==0){
			return files;
		}
		for(String fileId:fileIds){
			// Non-numeric entries are skipped without error: ["12","abc"] yields one file with id
			// 12.
			if(StringUtils.isLong(fileId)){
				EmeDrillFiles file=new EmeDrillFiles();
				file.setFileId(Long.parseLong(fileId));
				files.add(file);
			}
		}

		return files;
	}

	/**
	 * 删除记录
	 * @param ids
	 * @return
	 */
	@RequiresPermissions("emergency.edit")
	@ResponseBody
	@RequestMapping(value = "/del/{ids}",method= RequestMethod.DELETE)
	public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session){
		logger.info("ajax-【】-删除记录:"+ ids);
		Long staffId =  UserUtils.getLoginStaffId();
		emeDrillService.deleteByIds(ids, staffId);
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Ids are comma-separated. "3,7" gives two sync calls, each resetting that drill's plan
		// item to unimplemented after the delete.
		List<Long> idArray = StringUtils.parseToLongList(ids,",");
		if(idArray!=null&&idArray.size()>0) {
			for (Long id : idArray) {
				//执行计划执行情况
				PlanYearExecute planYearExecute = new PlanYearExecute();
				planYearExecute.setImplState(PlanYearDetailImplState.unimplemented);
				planYearExecute.setCid(cid);
				planYearExecute.setBusinessId(id);
				planYearExecute.setBusinessType(BusinessTypeEnum.emeDrills.getCode());
				SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
			}
		}

		ResponseData<String> data=new ResponseData<String>();
		data.setResult(ids);
		data.setContent("删除成功");
		return data;
	}

	/**
	 * 导出EXCEL
	 */
	@RequiresPermissions("emergency.view")
	@RequestMapping("export")
	public void export(EmeDrill data, HttpSession session,
							   HttpServletRequest request, HttpServletResponse response) throws Exception{
		logger.info("ajax-【】-导出Excel");

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The file name ends with today's date as yyyy-MM-dd.
		String fileName = "已完成应急演练清单"+dateFormat.format(new Date())+".xls";

		// 设置响应入参
		response.setHeader("Content-Disposition", "attachment;filename="
				+ new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");

		//列标题
		String []colums={
				 "演练名称|name" ,
				 "演练类型|typeName" ,
				 "演练时间|startTime",
				 "负责人|managerName",
				 "完成时间|updateDate",
		};
		data.setCid(UserUtils.getLoginStaffCompanyId());
		// Forces status 1, so only finished drills are exported whatever the request sent.
		data.setStatus((byte)1);
		//数据权限
		UserUtils.startWebDataScope();
		List<EmeDrill> list = emeDrillService.listDetails(data);
		ExportExcel<EmeDrill> export = new ExportExcel<EmeDrill>();
		// Writes the workbook straight to the response stream; no view is rendered.
		export.simpleExport3("已完成应急演练清单", colums, list, response.getOutputStream());
	}


	/***
	 * 作废记录
	 * @param ids
	 * @param session
	 * @return
	 */
	@RequiresPermissions("emergency.edit")
	@ResponseBody
	@RequestMapping(value = "/cancel/{ids}",method= RequestMethod.POST)
	public ResponseData<String> cancel(@PathVariable String ids,HttpSession session){
		logger.info("ajax-【】-删除记录:"+ ids);
		Long cid =  UserUtils.getLoginStaffCompanyId();
		Long staffId =  UserUtils.getLoginStaffId();
		// Cancelling passes the company id to the service and, unlike deletion, does not update
		// the annual plan.
		emeDrillService.cancelByIds(ids, staffId, cid);
		ResponseData<String> data=new ResponseData<String>();
		data.setResult(ids);
		data.setContent("作废成功");
		return data;
	}


}
