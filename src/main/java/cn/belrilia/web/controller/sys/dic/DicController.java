/*
 * Serves the admin pages and JSON endpoints for dictionary types: it renders the list and edit
 * views, answers the paged grid query, adds, updates and bulk-deletes types, and streams an Excel
 * export. Every call goes through the remote dictionary type service. Write calls first read the
 * logged-in staff id, then stamp it on the record or pass it to the service. The grid list and the
 * export take the same filter parameters and run the same query, but the export asks for a single
 * page sized to hold every row.
 */
package cn.belrilia.web.controller.sys.dic;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.sys.dic.DicType;
import cn.belrilia.modules.health.service.sys.dic.IDicTypeService;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="${adminPath}/sys/dic")
public class DicController {
	
	
	@DubboReference
	private IDicTypeService dicTypeService;
	
	
	@RequestMapping(value="/index",method=RequestMethod.GET)
	public String index(Model model){
		return "sys/dic/index";
	}
	
	/**
	 * With no id the view gets no dicType attribute and acts as a blank form for a new type; with
	 * an id the form is filled from the stored type for editing.
	 */
	@RequestMapping(value="/dicType",method=RequestMethod.GET)
	public String dicType(Model model,Long id){
		if(id!=null){
			DicType dicType = dicTypeService.getById(id);
			model.addAttribute("dicType",dicType);
		}
		return "sys/dic/dicType";
	}
	
	/**
	 * Page number and page size come straight from the jqGrid request. startDate and endDate are
	 * bound from yyyy-MM-dd text, and any filter the request leaves out arrives as null.
	 */
	@RequestMapping("/typeList.json")
	@ResponseBody
	public PageInfo<DicType> typeList(Model model,
			JqGridParam jqGridParam,String nameOrTypeCode,Integer status,
			@DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate,
			@DateTimeFormat(pattern = "yyyy-MM-dd") Date endDate){
		return dicTypeService.query(nameOrTypeCode, status, startDate, endDate, jqGridParam.getPage(), jqGridParam.getRows());
	}
	
	@RequestMapping("/delete")
	@ResponseBody
	public ResponseData<Object> delete(String ids){
		Long loginStaffId = UserUtils.getLoginStaffId();
		// A null or empty ids string deletes nothing but still reports success. Otherwise the
		// string is split on commas with no trimming, so "3,5" becomes [3, 5], while "3, 5" throws
		// NumberFormatException on " 5" before the service is called.
		if(!StringUtils.isEmpty(ids)){
			String[] idArr = ids.split(",");
			List<Long> idList = new ArrayList<Long>();
			for (String id : idArr) {
				idList.add(Long.parseLong(id));
			}
			dicTypeService.deleteMulit(idList, loginStaffId);
		}
		ResponseData<Object> responseData=new ResponseData<Object>();
		responseData.setState(ResponseStateEnum.success);
		return responseData;
	}
	
	@RequestMapping("/addDicType")
	@ResponseBody
	public ResponseData<DicType> addDicType(DicType dicType){
		Long loginStaffId = UserUtils.getLoginStaffId();
		dicType.setCreateBy(loginStaffId);
		dicType.setUpdateBy(loginStaffId);
		dicType = dicTypeService.add(dicType);
		ResponseData<DicType> responseData=new ResponseData<DicType>();
		responseData.setState(ResponseStateEnum.success);
		responseData.setResult(dicType);
		return responseData;
	}
	
	@RequestMapping("/updateDicType")
	@ResponseBody
	public ResponseData<DicType> updateDicType(DicType dicType){
		Long loginStaffId = UserUtils.getLoginStaffId();
		dicType.setUpdateBy(loginStaffId);
		// Loads the stored record and copies only the editable fields onto it, so creator and
		// creation date keep their stored values; the response returns this merged record, not the
		// request object.
		DicType old = dicTypeService.getById(dicType.getId());
		old.setUpdateBy(loginStaffId);
		old.setUpdateDate(new Date());
		old.setDataType(dicType.getDataType());
		old.setName(dicType.getName());
		old.setRemark(dicType.getRemark());
		old.setStatus(dicType.getStatus());
		old.setTypeCode(dicType.getTypeCode());
		dicTypeService.updateByPrimaryKey(old, loginStaffId);
		ResponseData<DicType> responseData=new ResponseData<DicType>();
		responseData.setState(ResponseStateEnum.success);
		responseData.setResult(old);
		return responseData;
	}

	@RequestMapping(value="/dicTypeExport",method=RequestMethod.GET)
	public void dicTypeExport(HttpServletResponse response,
			String nameOrTypeCode,Integer status,
			@DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate,
			@DateTimeFormat(pattern = "yyyy-MM-dd") Date endDate) throws IOException{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "字典"+dateFormat.format(new Date())+".xls";
		//表头列顺序
		String[] colums=new String[]{"id|id","字典名称|name","字典类型|typeCode","状态(1:启用 2：停用)|status","备注|remark","创建时间|createDate"};
		// Page 1 with Integer.MAX_VALUE rows pulls every row matching the filters in one page.
		List<DicType> list = dicTypeService.query(nameOrTypeCode, status, startDate, endDate, 1, Integer.MAX_VALUE).getList();
		// The name's GBK bytes are re-read as ISO-8859-1, one char per byte, so the raw GBK bytes
		// pass through the header unchanged.
		response.setHeader("Content-Disposition","attachment;filename="+new String(fileName.getBytes("GBK"),"ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		ExportExcel<DicType> listexcel=new ExportExcel<DicType>();
		listexcel.simpleExport2("字典类型", colums, list, response.getOutputStream());
	}

}
