/*
 * Manages protective-equipment purchase records for the logged-in staff member's company: page
 * views, paged listing, saving with attached files, deletion, cancellation, Excel export, and an
 * Excel import cycle of template download followed by upload. Saving and deleting also push a
 * PlanYearExecute through SyncBusinessUtil so the linked annual-plan item follows the purchase. A
 * purchase with status 1 is marked implemented, any other status is marked progressing, and
 * deletion marks the item unimplemented. The view, edit and detail-export paths load a purchase by
 * id and treat one from another company as absent. The template download fills a stored xls with
 * the company's equipment rule details; the upload then parses rows from row 1 and hands them to
 * the service.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseDetail;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseFile;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 防护用品采购表
 */
@Controller
@RequestMapping("${adminPath}/work/shield/purchase")
public class ShieldPurchaseController extends ControllerSupport {

	/**
	 * These references are injected by Dubbo, so each service call below is a remote invocation.
	 */
	@DubboReference
	IShieldPurchaseService shieldPurchaseService;
	@DubboReference
	private IBusinessNoService businessNoService;
	@DubboReference
	IStaffInfoService staffInfoService;
	@DubboReference
	IShieldEquipRuleDetailService shieldEquipRuleDetailService;
	
	
	/*------------------------------页面跳转-----------------------------------------------------------------*/
	@RequiresPermissions("shield.view")
	@RequestMapping("unfinish")
	public String page_index(HttpSession session, ModelMap m,ShieldPurchase data) {
		logger.info("【】-汇总首页");
		// The unfinished-list page is seeded with status 0, while exportList forces status 1 for
		// its completed-purchase export.
		data.setStatus((byte)0);
		m.put("data",data);
		return "work/shield/shieldPurchase/purchase_list";
	}
	
	/*------------------------------ajax-----------------------------------------------------------------*/
	/**
	 * 获取分页结果
	 * @param gparam 分页及排序参数
	 * @param param 查询条件
	 * @return
	 */
	@RequiresPermissions("shield.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<ShieldPurchase> listData( HttpSession session, JqGridParam gparam, ShieldPurchase param) {
		Long cid=UserUtils.getLoginStaffCompanyId();
		// The company id overwrites any cid in the request. startWebDataScope is called
		// immediately before the paged query here, and export keeps the same order.
		param.setCid(cid);
		//数据权限设置
		UserUtils.startWebDataScope();
		PageInfo<ShieldPurchase> list=shieldPurchaseService.getList(gparam, param);
		// The PageInfo page and the grid's paging and sort parameters are wrapped together into
		// the jqGrid response shape.
		JqGridData<ShieldPurchase> data=new JqGridData<>(list,gparam);
		return  data;
	}
	
	
	/**
	 * Fills the model attributes shared by the view, add and edit pages: the company's staff count
	 * (second filter passed as null), a tip title and every count-unit enum value.
	 */
	private void getOthersFlag(ModelMap m ){
		Long cid=UserUtils.getLoginStaffCompanyId();
		Integer staffs=staffInfoService.getStaffCountByCid( cid, null);
		m.put("staffs", staffs);
		m.put("tipName","防护用品采购信息登记");
		m.put("countUnitEnums", ShieldCountUnitEnum.values());
	}
	
	@RequiresPermissions("shield.view")
	@RequestMapping(value = "/view/{id}", method = RequestMethod.GET)
	public String info(@PathVariable Long id,String fromPage,HttpSession session, ModelMap m) {
		ShieldPurchase rule = null;
		if (id != null) {
			rule = shieldPurchaseService.getDetailById(id);
			// A record from another company becomes null, so the page renders with no data instead
			// of exposing it.
			if (rule != null && !UserUtils.getLoginStaffCompanyId().equals(rule.getCid())) {
				rule = null;
			}
		} else {
			rule = new ShieldPurchase();			
		}
		getOthersFlag(m);
		m.put("fromPage",fromPage);
		m.put("data", rule);
		// The view page uses purchase_info with editing off, while add and edit use purchase_edit
		// with editing on.
		m.addAttribute("page_editable", false);
		return "work/shield/shieldPurchase/purchase_info";
	}
	
	@RequiresPermissions("shield.edit")
	@RequestMapping(value = "/add", method = RequestMethod.GET)
	public String add(ShieldPurchase data,HttpSession session, ModelMap m) {
		Long cid=UserUtils.getLoginStaffCompanyId();
		// A new purchase gets a business number from businessNoService under the SHIELDFETCH code,
		// today's date and the logged-in staff member as manager.
		data.setBuyNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.SHIELDFETCH.getCode()));
		data.setBuyName("防护用品采购");
		data.setBuyDate(new Date());
		data.setManager(UserUtils.getLoginStaffId());
		data.setManagerName(UserUtils.getLoginStaffName());
		m.put("data", data);
		getOthersFlag(m);
		m.put("fromPage","new");
		m.addAttribute("page_editable", true);
		return "work/shield/shieldPurchase/purchase_edit";
	}
	
	
	@RequiresPermissions("shield.edit")
	@RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
	public String edit(@PathVariable Long id,String fromPage,HttpSession session, ModelMap m) {
		ShieldPurchase rule = null;
		if (id != null) {
			rule = shieldPurchaseService.getDetailById(id);
			if (rule != null && !UserUtils.getLoginStaffCompanyId().equals(rule.getCid())) {
				rule = null;
			}
		} else {
			rule = new ShieldPurchase();
			
		}
		m.put("fromPage",fromPage);
		m.put("data", rule);
		getOthersFlag(m);
		m.addAttribute("page_editable", true);
		return "work/shield/shieldPurchase/purchase_edit";
	}
	
	@RequiresPermissions("shield.edit")
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<ShieldPurchase> infoPost(HttpSession session, HttpServletRequest request, ShieldPurchase purchase ) {
		Long  cid=UserUtils.getLoginStaffCompanyId();
		Long  staffId=UserUtils.getLoginStaffId();
		// File ids are bound from request parameters before saving. A new purchase (null id) with
		// an empty orgId takes the user's org id as a string.
		setFilesByRequest(request,purchase);
		if(purchase.getId()==null&&StringUtils.isEmpty(purchase.getOrgId())){
			purchase.setOrgId(UserUtils.getOrgId()+"");
		}
		// The saved purchase replaces the bound one, so the plan sync below reads its id and
		// stored status. The sync therefore has to run after the save.
		purchase=shieldPurchaseService.insertOrUpdate(purchase, cid, staffId);
		
		PlanYearExecute planYearExecute=new PlanYearExecute();
		// Status 1 marks the plan item implemented; null or any other status marks it progressing.
		// For example, a purchase saved with status 0 gives progressing.
		if(purchase.getStatus()!=null&&purchase.getStatus()==1){
			planYearExecute.setImplState(PlanYearDetailImplState.implemented);
		}else{
			planYearExecute.setImplState(PlanYearDetailImplState.progressing);
		}
		planYearExecute.setCid(cid);
		planYearExecute.setBusinessType(BusinessTypeEnum.shieldPurchase.getCode());
		planYearExecute.setBusinessId(purchase.getId());
		planYearExecute.setImplStartDate(purchase.getBuyDate());
		planYearExecute.setImplWorkName(purchase.getBuyName());
		planYearExecute.setImplManagerId(purchase.getManager());
		SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
		ResponseData<ShieldPurchase> data=new ResponseData<>();
		data.setResult(purchase);
		data.setContent("操作成功");
		return data;
	}
	
	// 绑定文件
	private void setFilesByRequest(HttpServletRequest request,ShieldPurchase data){
		String[] files1Ids=request.getParameterValues("files1Ids");
		String[] files2Ids=request.getParameterValues("files2Ids");
		String[] files3Ids=request.getParameterValues("files3Ids");
		data.setFiles1(convertFileIds(files1Ids));
		data.setFiles2(convertFileIds(files2Ids));
		data.setFiles3(convertFileIds(files3Ids));
	}
		
	private List<ShieldPurchaseFile> convertFileIds(String[] fileIds){
		List<ShieldPurchaseFile> files=new ArrayList<>();
		if(fileIds==null||fileIds.length==0){
			return files;
		}
		for(String fileId:fileIds){
			// Entries that fail the number check are skipped. For example, ["12", "", "abc", "7"]
			// yields two file links, with ids 12 and 7.
			if(StringUtils.isNumber(fileId)){
				ShieldPurchaseFile file=new ShieldPurchaseFile();
				file.setFileId(Long.parseLong(fileId));
				files.add(file);
			}
		}
		return files;
	}
	
	@RequiresPermissions("shield.edit")
	@ResponseBody
	@RequestMapping( value = "/del/{ids}", method = RequestMethod.DELETE)
	public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session) {
		logger.info("ajax-【】-删除记录:" + ids);
		Long  staffId=UserUtils.getLoginStaffId();
		// ids is a comma-separated string that goes unchanged to deleteByIds. It is then parsed
		// again so each id's plan item can be reset to unimplemented; for example, "3,8" resets
		// the plan items for businesses 3 and 8.
		shieldPurchaseService.deleteByIds(ids,staffId);
		
		Long cid=UserUtils.getLoginStaffCompanyId();
		List<Long> idArray=StringUtils.parseToLongList(ids, ",");
		if (idArray!=null&&idArray.size()>0) {
			for(Long id : idArray){
				PlanYearExecute planYearExecute=new PlanYearExecute();
				planYearExecute.setImplState(PlanYearDetailImplState.unimplemented);
				planYearExecute.setCid(cid);
				planYearExecute.setBusinessId(id);
				planYearExecute.setBusinessType(BusinessTypeEnum.shieldPurchase.getCode());
				SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
			}
		}
		ResponseData<String> data=new ResponseData<>();
		data.setResult(ids);
		data.setContent("删除成功");
		return data;
	}
	
	// excel
	// 导出
	@RequiresPermissions("shield.view")
	@RequestMapping("exportList")
	public void export(ShieldPurchase data,HttpSession session,HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		 SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		 String fileName="已完成防护用品采购清单"+dateFormat.format(new Date())+".xls";
		 // The file name is encoded as GBK bytes and reread as ISO-8859-1, so the Chinese
		 // characters pass through the header byte for byte for clients that decode GBK.
		 response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		 response.setContentType("application/octet-stream; charset=GBK");
		 // Each column spec is a "header|property" pair, and export reads the property from every
		 // ShieldPurchase row.
		 String[] colums = { "工作名称|buyName", "采购时间|buyDate", "负责人|managerName",  "采购费用|buyCost", "更新时间|updateDate" };
		 data.setCid(UserUtils.getLoginStaffCompanyId());
		 // Status is forced to 1, so this export lists only completed purchases whatever status
		 // the request carried.
		 data.setStatus((byte)1);
		 UserUtils.startWebDataScope();
		 List<ShieldPurchase> list = shieldPurchaseService.listDetails(data);
		 ExportExcel<ShieldPurchase> export = new ExportExcel<>();
		 export.simpleExport3("防护用品采购", colums, list, response.getOutputStream()); 
	}
	
	@RequestMapping("exportDetail")
	public void exportDetail(Long id,HttpSession session,HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ShieldPurchase data=null;
		if (id != null) {
			data= shieldPurchaseService.getDetailById(id);
			// A missing record or one from another company gets a 403 before any header or body is
			// written.
			if (data == null || !UserUtils.getLoginStaffCompanyId().equals(data.getCid())) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
		} else {
			data = new ShieldPurchase();			
		}
		 SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		 String fileName="单个防护用品采购清单"+dateFormat.format(new Date())+".xls";
		 response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		 response.setContentType("application/octet-stream; charset=GBK");
		 String[] colums = { "防护用品类别|shieldName", "名称|detailName", "功能|func", "说明|description",
				 "数量|amount", "单位|unitName" };
		 // The export writes the loaded purchase's detail lines, one row per ShieldPurchaseDetail,
		 // under the six header|property columns.
		 List<ShieldPurchaseDetail> list = data.getDetails();
		 ExportExcel<ShieldPurchaseDetail> export = new ExportExcel<>();
		 export.simpleExport3("单个防护用品采购清单", colums, list, response.getOutputStream()); 
	}
	
	
	@RequiresPermissions("shield.edit")
	@ResponseBody
	@RequestMapping( value = "/cancel/{ids}", method = RequestMethod.POST)
	public ResponseData<String> cancel(@PathVariable String ids, HttpSession session) {
		logger.info("ajax-【】-删除记录:" + ids);
		Long cid=UserUtils.getLoginStaffCompanyId();
		Long  staffId=UserUtils.getLoginStaffId();
		// Cancellation passes both staff and company ids to the service. Unlike deletion, it sends
		// no plan-year update from here.
		shieldPurchaseService.cancelByIds(ids, staffId ,cid);
		ResponseData<String> data=new ResponseData<>();
		data.setResult(ids);
		data.setContent("作废成功");
		return data;
	}
	
	/*--------------------excel--------------------------------------*/
	// 下载模板
	@RequestMapping(value="/downloadImportTemplate",method=RequestMethod.GET)
	public void downloadImportTemplate( HttpServletResponse response) throws Exception{
		ShieldEquipRuleDetail param =new ShieldEquipRuleDetail();
		Long cid=UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// The template rows come from the company's equipment rule detail table.
		List<ShieldEquipRuleDetail> list=shieldEquipRuleDetailService.getDetailTable( param );
		
		String templateDirPath=super.getTemplateFilePath();
		String tempDirPath=super.getTempFilePath();// temp 目录
		String resultFileName="防护用品采购导入模板.xls";
		String templateFileName=templateDirPath+"shield/"+resultFileName;
		// The temp file is named after the current time in milliseconds, so separate downloads
		// normally write to different files.
		String resultFilePath=tempDirPath+new Date().getTime()+".xls";// 临时文件全路径名称
		createTempExcel( list,templateFileName ,resultFilePath );// 生成模板
		// The order is build then stream: createTempExcel must finish writing resultFilePath
		// before downloadFile opens it.
		downloadFile( response, resultFilePath, resultFileName);
	}
	
	/**
	 * 生成模板
	 * @param list
	 * @param templateFileName
	 * @param resultFilePath
	 */
	private void createTempExcel(List<ShieldEquipRuleDetail> list,String templateFileName,String resultFilePath){
		// Any exception is printed and swallowed. If the template cannot be read, no temp file is
		// written and opening it in downloadFile then throws.
		try {
			InputStream is = new FileInputStream(templateFileName);
			HSSFWorkbook xwb = new HSSFWorkbook(is);
			// 默认取到第一个sheet
			HSSFSheet sheet = xwb.getSheetAt(0);
			// List item i-1 goes to sheet row i, leaving row 0 of the template untouched. Columns
			// 0, 1, 2 and 4 receive name, protection level, description and count unit; column 3
			// stays blank.
			for(int i=1;i<=list.size();i++){
				ShieldEquipRuleDetail detail=list.get(i-1);
				HSSFRow row = sheet.createRow(i);
				HSSFCell cell1 = row.createCell(0);
				cell1.setCellValue(detail.getDetailName());
				HSSFCell cell2 = row.createCell(1);
				cell2.setCellValue(detail.getProLevel());
				HSSFCell cell3 = row.createCell(2);
				cell3.setCellValue(detail.getShieldDesc());
				HSSFCell cell5 = row.createCell(4);
				// An empty count-unit name falls back to the name of ShieldCountUnitEnum.one.
				cell5.setCellValue(StringUtils.isEmpty(detail.getCountUnitName())?ShieldCountUnitEnum.one.getName():detail.getCountUnitName());
			}
			FileOutputStream out = new FileOutputStream(resultFilePath);
			xwb.write(out);
			is.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 文件下载
	 * @param response
	 * @param resultFilePath
	 * @param resultFileName
	 * @throws IOException
	 */
	private void downloadFile( HttpServletResponse response,String resultFilePath,String resultFileName ) throws IOException{
		// Both streams are opened before the headers are set. The headers still take effect
		// because no byte has been written yet.
		BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream());
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(resultFilePath));
		try {
			response.setHeader("Content-Disposition", "attachment;filename=" + new String(resultFileName.getBytes("GBK"), "ISO8859_1"));
			response.setContentType("application/octet-stream; charset=GBK");
			// Content-Length is the temp file's size in bytes. The loop then copies 1024-byte
			// chunks until read returns -1.
			response.setHeader("Content-Length",String.valueOf(new File(resultFilePath).length()));
			byte[] buff = new byte[1024];
			int bytesRead;
			while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
				bos.write(buff, 0, bytesRead);
			}
		} finally {
			// The buffered response stream is closed first, which flushes any bytes still held in
			// its buffer.
			if (bos != null) {
				bos.close();
			}
			if (bis != null) {
				bis.close();
			}
		}
	}	
	
	@RequestMapping(value = "/importPage", method = RequestMethod.GET)
	public String import_page(ModelMap m) {
		return "work/shield/shieldPurchase/import";
	}
	
	// 上传并导入文件  ,需要传入id|fileId
	@RequestMapping(value = "/import", method = RequestMethod.POST)
	public String upload(Long id,Long fileId, HttpServletRequest request, ModelMap m) {
		ResponseData<Object> data=new ResponseData<>();
		// The result starts as failed. Each early exit sets a message and renders import_result,
		// checking in order for a null fileId, a missing file record, an extension other than
		// exactly "xls" (so "xlsx" and "XLS" are rejected) and a null stream.
		data.setState(ResponseStateEnum.fail);
		if(fileId==null){
			data.setContent("上传文件不不存在，请重新上传");
			m.put("data", data);
			return "work/shield/shieldPurchase/import_result";
		}
		try {
			SysFileModel file=SysFileUtil.getFileById(fileId);
			if(file==null){
				data.setContent("上传文件不不存在，请重新上传");
				m.put("data", data);
				return "work/shield/shieldPurchase/import_result";
			}
			// 判断是否xls文件
			String fileExt=file.getFileExt();// 文件后缀名(xls,png)
			if(!"xls".equals(fileExt)){
				data.setContent("上传文件不正确，请上传xls文件");
				m.put("data", data);
				return "work/shield/shieldPurchase/import_result";
			}
			
			// 获取文件输入流,之后判断是否存在
			InputStream is=SysFileUtil.getInputStreamFileUrlByfid(file,request);
			if(is==null){
				data.setContent("上传文件已失效，请重新上传");
				m.put("data", data);
				return "work/shield/shieldPurchase/import_result";
			}
			
			Long cid=UserUtils.getLoginStaffCompanyId();
			Long staffId=UserUtils.getLoginStaffId();
			List<List<String>> contents=getImportDatas(is);
			// On success the service's ResponseData replaces the local one, so its state and
			// message are what the page shows. Any exception in this block replaces it with a
			// generic failure.
			data=shieldPurchaseService.importRules(id,contents, staffId, cid);
		} catch (Exception e) {
			data.setState(ResponseStateEnum.fail);
			e.printStackTrace();
			data.setContent("服务器繁忙请稍后再试");
			m.put("data", data);
			return "work/shield/shieldPurchase/import_result";
		}
		m.put("data", data);
		return "work/shield/shieldPurchase/import_result";
	}
	/**
	 * 获取导入文件内容
	 * @param iputstream
	 * @return
	 */
	private List<List<String>> getImportDatas(InputStream iputstream){
		List<List<String>> contents=null;
		ExcelUtil util=ExcelUtil.getInstance();
		List<Integer> cellNum=new ArrayList<>();
		// A column range of 5 lines up with the template's columns 0 to 4, and start row 1 skips
		// row 0.
		cellNum.add(5);// 导入文件的列范围
		try {
			contents=util.getAllContentByCell(iputstream, cellNum, 1/* 开始行 */);
		} catch (Exception e) {
			// If parsing throws, the error is printed and null is returned, so importRules then
			// receives null contents.
			e.printStackTrace();
		}
		return contents;
	}
	
}
