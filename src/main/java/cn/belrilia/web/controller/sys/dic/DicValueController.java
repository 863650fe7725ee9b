/*
 * Serves the admin pages and JSON endpoints for the values that belong to one dictionary type: the
 * value list, edit form and picker views, a filtered list, a paged grid query, add, update, bulk
 * delete and Excel export. Most requests carry dicId, and the type it names is loaded from the
 * type service to fill the page or to name the export file, while value rows come from the value
 * service. Write calls stamp the logged-in staff id on the record or pass it to the service. Value
 * queries take dicId, label filter, status, page and page size in that order.
 */
package cn.belrilia.web.controller.sys.dic;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.leak.ResponseLeakUtil;
import cn.belrilia.modules.health.entity.sys.dic.DicType;
import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.service.sys.dic.IDicTypeService;
import cn.belrilia.modules.health.service.sys.dic.IDicValueService;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="${adminPath}/sys/dicValue")
public class DicValueController {
	
	@DubboReference
	private IDicValueService dicValueService;
	
	@DubboReference
	private IDicTypeService dicTypeService;
	
	@RequestMapping(value="/index",method=RequestMethod.GET)
	public String index(Model model,Long dicId){
		DicType dicType = dicTypeService.getById(dicId);
		// The assert is checked only when the JVM runs with assertions enabled; without them a
		// null type is put on the model as is.
		assert dicType !=null;
		model.addAttribute("dicType",dicType);
		return "sys/dic/valueIndex";
	}
	
	@RequestMapping(value="/dicValue",method=RequestMethod.GET)
	public String dicValue(Model model,Long id,Long dicId){
		// The type is loaded for both add and edit so the form knows which dictionary it belongs
		// to. When an edited value has a pid, its parent is loaded too so the form can show it.
		DicType dicType = dicTypeService.getById(dicId);
		model.addAttribute("dicType",dicType);
		if(id!=null){
			DicValue dicValue = dicValueService.getById(id);
			model.addAttribute("dicValue",dicValue);
			if(dicValue.getPid()!=null){
				DicValue parent = dicValueService.getById(dicValue.getPid());
				model.addAttribute("parent",parent);
			}
		}
		return "sys/dic/dicValue";
	}
	
	@RequestMapping(value="/selectDicValue",method=RequestMethod.GET)
	public String selectDicValue(Model model,Long dicId){
		model.addAttribute("dicId",dicId);
		// Status is fixed at 1, the value the export header marks as enabled, and one page of
		// Integer.MAX_VALUE rows returns every such value of the type.
		List<DicValueVo> list = dicValueService.query(dicId, null, 1, 1,Integer.MAX_VALUE).getList();
		model.addAttribute("list",list);
		return "sys/dic/selectDicValue";
	}
	
	@RequestMapping("/selectDicValueList.json")
	@ResponseBody
	public List<DicValueVo> dicValueList(String valueLabel,Long dicId){
		// Uses the same fixed status and single large page as the picker view, narrowed by
		// valueLabel. It returns the bare list with no paging data, unlike the grid overload
		// below.
		List<DicValueVo> list = dicValueService.query(dicId, valueLabel, 1, 1, Integer.MAX_VALUE).getList();
		return list;
	}
	
	@RequestMapping("/dicValueList.json")
	@ResponseBody
	public PageInfo<DicValueVo> dicValueList(Model model,
			JqGridParam jqGridParam,Long dicId,String valueLabel,Integer status){
		// Status comes from the request here, so a missing status is handed to the service as null
		// instead of being fixed at 1.
		return dicValueService.query(dicId, valueLabel, status, jqGridParam.getPage(), jqGridParam.getRows());
	}
	
	@RequestMapping("/delete")
	@ResponseBody
	public ResponseData<Object> delete(String ids){
		Long loginStaffId = UserUtils.getLoginStaffId();
		// Parsing matches the type delete: null or empty ids deletes nothing yet reports success.
		// The string is split on commas without trimming, so any blank or non-numeric entry throws
		// before anything is deleted.
		if(!StringUtils.isEmpty(ids)){
			String[] idArr = ids.split(",");
			List<Long> idList = new ArrayList<Long>();
			for (String id : idArr) {
				idList.add(Long.parseLong(id));
			}
			dicValueService.deleteMulit(idList, loginStaffId);
		}
		ResponseData<Object> responseData=new ResponseData<Object>();
		responseData.setState(ResponseStateEnum.success);
		return responseData;
	}
	
	@RequestMapping("/addDicValue")
	@ResponseBody
	public ResponseData<DicValue> addDicType(DicValue dicValue){
		Long loginStaffId = UserUtils.getLoginStaffId();
		dicValue.setCreateBy(loginStaffId);
		dicValue.setUpdateBy(loginStaffId);
		dicValue = dicValueService.add(dicValue);
		ResponseData<DicValue> responseData=new ResponseData<DicValue>();
		responseData.setState(ResponseStateEnum.success);
		responseData.setResult(dicValue);
		return responseData;
	}
	
	@RequestMapping("/updateDicValue")
	@ResponseBody
	public ResponseData<DicValue> updateDicType(DicValue dicValue){
		Long loginStaffId = UserUtils.getLoginStaffId();
		dicValue.setUpdateBy(loginStaffId);
		// Merges onto the stored record. Only label, value, sort order, parent, default flag,
		// remark and status are taken from the request, so the parent can be changed here while
		// creator and creation date stay as stored.
		DicValue old = dicValueService.getById(dicValue.getId());
		old.setUpdateBy(loginStaffId);
		old.setUpdateDate(new Date());
		old.setValueLabel(dicValue.getValueLabel());
		old.setValue(dicValue.getValue());
		old.setSortNum(dicValue.getSortNum());
		old.setPid(dicValue.getPid());
		old.setDefaultValue(dicValue.getDefaultValue());
		old.setRemark(dicValue.getRemark());
		old.setStatus(dicValue.getStatus());
		dicValueService.updateByPrimaryKey(old, loginStaffId);
		ResponseData<DicValue> responseData=new ResponseData<DicValue>();
		responseData.setState(ResponseStateEnum.success);
		responseData.setResult(old);
		return responseData;
	}

	@RequestMapping(value="/dicValueExport",method=RequestMethod.GET)
	public void dicValueExport(HttpServletResponse response,
			Long dicId,String valueLabel,Integer status) throws IOException{
		// The type is loaded only for its name, which leads the export file name.
		DicType dicType = dicTypeService.getById(dicId);
		//表头列顺序
		String[] colums=new String[]{"id|id","字典标签|valueLabel","字典键值|value","父级|parentValueLabel",
				"状态(1:启用 2：停用)|status","是否是系统默认|defaultValue","备注|remark","创建时间|createDate"};
		// The filters match the grid query; page 1 with Integer.MAX_VALUE rows fetches all matches
		// at once.
		List<DicValueVo> list = dicValueService.query(dicId, valueLabel, status, 1, Integer.MAX_VALUE).getList();
		// URLEncoder encodes form-style and turns spaces into plus signs. Swapping them for %20
		// makes a type named "Blood Group" appear as "Blood%20Group" rather than "Blood+Group".
		// The date part uses BASIC_ISO_DATE: eight digits, year then month then day, with no
		// separators.
		String fileName = URLEncoder.encode( String.format("%s-字典数据-%s.xls", dicType.getName(),
				LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)),"UTF-8").replaceAll("\\+", "%20");
		ResponseLeakUtil.setReponseFileName(response, fileName);
		response.setContentType("application/octet-stream; charset=GBK");
		ExportExcel<DicValueVo> listexcel=new ExportExcel<DicValueVo>();
		listexcel.simpleExport2("字典数据", colums, list, response.getOutputStream());
	}

}
