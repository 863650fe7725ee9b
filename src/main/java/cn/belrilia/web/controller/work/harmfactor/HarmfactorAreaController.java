/*
 * Serves the pages and JSON endpoints for hazard factors recorded against company work areas:
 * listing, exporting, editing, cloning, deleting, importing and viewing their history. Storage and
 * business rules live in remote Dubbo services; this controller mostly shapes the request and the
 * response around those calls. Most data endpoints first read the logged-in staff member's company
 * id from UserUtils and pass it on, so results stay within that company. List and export results
 * get readable area names from ICompanyAreaService, one call per row. Write endpoints catch
 * exceptions from the service and turn them into a failed or warning ResponseData instead of
 * letting them reach the client.
 */
package cn.belrilia.web.controller.work.harmfactor;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.easyExcel.ExportEasyExcelUtils;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.smarthse.modules.health.exception.BusinessException;
import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 区域危害因素-控制器
 */
@Controller
@RequestMapping("${adminPath}/work/harmfactor/area")
public class HarmfactorAreaController extends ControllerSupport {

	/**
	 * The services are remote Dubbo references, so each call below goes over the network to a
	 * provider; the per-row name lookups in the list and export endpoints multiply those calls.
	 */
	@DubboReference
	private IHarmfactorAreaService harmfactorAreaService;

	@DubboReference
	private IHarmfactorAreaSourceService harmfactorAreaSourceService;
	
	@DubboReference
	private ICompanyAreaService companyAreaService;

	@DubboReference
	private IHcCheckResultCollectDataService checkResultCollectDataService;
	
    @DubboReference
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

	/**
	 * Separates one entry from the next inside a row's harmSource text; the export splits on it
	 * first.
	 */
	public static final String HARM_SOURCE_HCID_SPARATER = "$###";

	/**
	 * Separates the parts of one harmSource entry; the export keeps only the part before the first
	 * occurrence, which is the factor name.
	 */
	public static final String HARM_SOURCE_SPARATER = "$~~~";
	
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping
	@Log(title = "区域危害因素", type = 2)
	public String page_index(HttpSession session, ModelMap m,String keyword) {
		// Only passes the incoming keyword through to the index view; no data is loaded here.
		m.put("keyword", keyword);
		return "work/harmfactor/index_area";
	}
	
	@Log(title = "区域危害因素-危害因素采集", type = 2)
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("page_harmfactorCollect")
	public String page_harmfactorCollect(ModelMap m) {		
		// Builds the current year's range, January 1 to December 31, from the year text plus a
		// fixed month-day suffix, as defaults for the collect page.
		Date start = DateUtils.StringToDate((DateUtils.getThisYear())+"-1-1");
		Date end = DateUtils.StringToDate(DateUtils.getThisYear()+"-12-31");
		m.put("start", start);
		m.put("end", end);
		return "work/harmfactor/harmfactor_collect2";
	}

	/**
	 * 区域危害因素编辑弹出框
	 */
	@Log(title = "区域危害因素-编辑页面", type = 2)
	@RequiresPermissions("company.harmfactor.edit")
	@RequestMapping("/editHarmfactorAreaPage")
	public String editHarmfactorAreaPage(HttpSession session, Long areaId, Boolean isClone, ModelMap m) {
		// A null isClone counts as not cloning. Only then, and only with an area id, does the
		// model get the area's id and name; when cloning, no area is put in the model.
		if (isClone == null || !isClone) { //如果不是克隆，可以直接显示名称和id
			if (areaId != null) {
				// The name service takes ids as text, so the single id is turned into a string by
				// concatenation.
				String areaName = companyAreaService.getAreaNamesByAreaIds("" + areaId); 
				m.put("areaName", areaName);
				m.put("areaId", areaId);
			}
		}
		return "work/harmfactor/editHarmfactorArea";
	}

	/**
	 * 区域危害因素管理列表数据
	 */
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("/listData")
	@ResponseBody
	public JqGridData<HarmfactorAreaVo> listData(JqGridParam param,String searchKw) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		
		// The free-text keyword becomes a "like" filter on searchKw only when the grid posted no
		// other search fields; if any field filters are present, the keyword is ignored.
		if (!StringUtils.isEmpty(searchKw) && (param.getPostDatas() == null || param.getPostDatas().isEmpty())) {
			ParamSeachFieldVO<HarmfactorAreaVo> vo = new ParamSeachFieldVO<HarmfactorAreaVo>("searchKw", searchKw);
			vo.setSearchOper("like");
			// The filter list can be null on a plain request, so it is created before the keyword
			// filter is added.
			if (param.getPostDatas() == null) {
				param.setPostDatas(new ArrayList<>());
			}
			param.getPostDatas().add(vo);
		}
		
		// The area argument is null here; the edit-page list passes a specific area id instead.
		PageInfo<HarmfactorAreaVo> list = harmfactorAreaService.pageHarmfactorArea(param,null);
		
		// The service returns area ids without names, so each row's name is filled in with its own
		// lookup before the grid data is built.
		if(list != null && list.getList() != null && list.getList().size() > 0 ) {
			for(HarmfactorAreaVo havo:list.getList()) {
				Long areaId =  havo.getAreaId();
				String areaName = companyAreaService.getAreaNamesByAreaIds(""+areaId); 
				havo.setAreaName(areaName);
			}
		}
		
		JqGridData<HarmfactorAreaVo> data = new JqGridData<HarmfactorAreaVo>(list, param);
		return data;
	}
	
	/**
	 * 导出
	 */
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("exportHarmfactorArea")
	@Log(title = "区域危害因素-导出", type = 24)
	public void exportHarmfactorWork(JqGridParam param,Long hcplanId ,HttpServletRequest request, HttpServletResponse response) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// Raises the page size to 10,000,000 so that one page holds every matching row and the
		// whole list is exported.
		param.setRows(10000000);
		
		UserUtils.startWebDataScope();
		PageInfo<HarmfactorAreaVo> list = harmfactorAreaService.pageHarmfactorArea(param,null);
		
		if(list != null && list.getList() != null && list.getList().size() > 0 ) {
			for(HarmfactorAreaVo havo:list.getList()) {
				Long areaId = havo.getAreaId();
				String areaName = companyAreaService.getAreaNamesByAreaIds(""+areaId);
				havo.setAreaName(areaName);
				// Reduces harmSource to a comma-joined list of names, for example "N1<entry
				// sep>x<row sep>N2<entry sep>y" becomes "N1,N2", where entry sep is
				// HARM_SOURCE_SPARATER and row sep is HARM_SOURCE_HCID_SPARATER. The comma is
				// added only once sb already has content, so there is no leading comma.
				if (StringUtils.isNotBlank(havo.getHarmSource())) {  //只保留危害因素的名称
					String[] sourceHcidArr = StringUtils.splitByWholeSeparator(havo.getHarmSource(), HARM_SOURCE_HCID_SPARATER);
					if (ArrayUtils.isNotEmpty(sourceHcidArr)) {
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < sourceHcidArr.length; i++) {
							String sourceHcid = sourceHcidArr[i];
							// An entry with no entry separator yields a one-element array, and the
							// whole entry is kept as the name.
							String[] sourceArr = StringUtils.splitByWholeSeparator(sourceHcid, HARM_SOURCE_SPARATER);
							if (ArrayUtils.isNotEmpty(sourceArr)) {
								if (sb.length() > 0) {
									sb.append(",");
								}
								sb.append(sourceArr[0]);
							}
						}
						havo.setHarmSource(sb.toString());
					}
				}
			}
		}
		
		// The workbook is filled from an .xls template under the configured template directory,
		// and the download name carries today's date as yyyy-MM-dd.
		String templateFileName = super.getTemplateFilePath() + "harmfactor/areaharmfactor.xls"; 
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String resultFileName = "工作场所存在的危害因素管理列表" + dateFormat.format(new Date()) + ".xls";
		// The inline converter makes Long fields text cells: a null value is written as an empty
		// string instead of being left out. When reading, only numeric text is parsed, and
		// anything else becomes null.
		ExportEasyExcelUtils.downloadTempByEasyExcel(resultFileName, templateFileName, list.getList(), response, request, new Converter<Long>() {

			@Override
			public Class supportJavaTypeKey() {
				return Long.class;
			}

			@Override
			public CellDataTypeEnum supportExcelTypeKey() {
				return CellDataTypeEnum.STRING;
			}

			@Override
			public Long convertToJavaData(ReadCellData cellData, ExcelContentProperty excelContentProperty,
					GlobalConfiguration globalConfiguration) throws Exception {
				if (cn.belrilia.common.util.StringUtils.isNumeric(cellData.getStringValue())) {
					return Long.parseLong(cellData.getStringValue());
				}
				return null;
			}

			@Override
			public WriteCellData convertToExcelData(Long o, ExcelContentProperty excelContentProperty,
					GlobalConfiguration globalConfiguration) throws Exception {
				if (o != null) {
					return new WriteCellData(o.toString());
				} else {
					return new WriteCellData("");
				}
			}
			
		});
		
	}

	/**
	 * 区域危害因素-编辑页面列表数据
	 */
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("/editHarmfactorAreaListData")
	@ResponseBody
	public JqGridData<HarmfactorAreaVo> editHarmfactorAreaListData(JqGridParam param,Long areaId) {
		// Without an area there is nothing to edit, so an empty page is returned before the
		// company id is read or the service is called.
		if (areaId == null) {
			return new JqGridData<HarmfactorAreaVo>(new PageInfo<HarmfactorAreaVo>(), param);
		}
		
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		
		PageInfo<HarmfactorAreaVo> list = harmfactorAreaService.pageHarmfactorArea(param,areaId);
		
		JqGridData<HarmfactorAreaVo> data = new JqGridData<HarmfactorAreaVo>(list, param);
		return data;
	}

	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("page_harmfactorAreaEdit")
	public String page_harmfactorWorkEdit(Long areaId, Long harmId,ModelMap m, JqGridParam param) {
		return "work/harmfactor/dialog_harmfactorAreaEdit";
	}

	/**
	 * 区域危害因素-删除
	 */
	@RequiresPermissions("company.harmfactor.edit")
	@Log(title = "区域危害因素删除", type = 22)
	@RequestMapping("/delHarmfactorArea")
	@ResponseBody
	@RepeatUrlFormData
	public ResponseData<HarmfactorArea> delHarmfactorArea(Long areaId){
		// Both failure branches send the exception message back with a fail state. Only the
		// generic branch also logs the stack trace, so business rule rejections are not logged.
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		ResponseData<HarmfactorArea> data = new ResponseData<HarmfactorArea>();
		try {
			harmfactorAreaService.delHarmfactorArea(areaId,loginStaffId,cid);
			data.setContent("删除成功");
		} catch (BusinessException e) {
			data.setContent("删除失败:" + e.getMessage());
			data.setState(ResponseStateEnum.fail);
		} catch (Exception e) {
			data.setContent("删除失败:" + e.getMessage());
			data.setState(ResponseStateEnum.fail);
			logger.error(e.getMessage(), e);
		}
		return data;
	}

	/**
	 * 区域危害因素-克隆
	 */
	@RequiresPermissions("company.harmfactor.edit")
	@Log(title = "区域危害因素克隆", type = 20)
	@RequestMapping("/saveCloneHarmfactorArea")
	@ResponseBody
	@RepeatUrlFormData
	public ResponseData<HarmfactorArea> saveCloneHarmfactorArea(Long clonedAreaId, Long newAreaId){
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Besides the source and target areas, the clone call needs the staff member's
		// organisation id.
		Long orgId = UserUtils.getOrgId();
		
		ResponseData<HarmfactorArea> data = new ResponseData<HarmfactorArea>();
		try {
			harmfactorAreaService.saveCloneHarmfactorArea(clonedAreaId,newAreaId,orgId,loginStaffId,cid);
			data.setContent("克隆成功");
		} catch (BusinessException e) {
			data.setContent("克隆失败:" + e.getMessage());
			data.setState(ResponseStateEnum.fail);
		} catch (Exception e) {
			// Unlike the business branch, this branch sets only the fail state and logs only the
			// message.
			data.setState(ResponseStateEnum.fail);
			logger.error(e.getMessage());
		}
		return data;
	}

	/**
	 * 区域危害因素-编辑
	 */
	@RequiresPermissions("company.harmfactor.edit")
	@Log(title = "区域危害因素编辑", type = 21)
	@RequestMapping("changeHarmfactorArea")
	@ResponseBody
	@RepeatUrlFormData
	public ResponseData<HarmfactorArea> changeHarmfactorArea(Long areaId, Long oldAreaId, Boolean isClone, String datas) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		// The JSON list arrives with HTML entities in it, so it is unescaped before parsing;
		// otherwise entity text such as &quot; would reach the parser.
		datas = StringEscapeUtils.unescapeHtml(datas);
		List<HarmfactorArea> haList = JSONArray.parseArray(datas, HarmfactorArea.class);
		
		// When cloning, every parsed row's id is cleared so the service sees each row as new
		// instead of updating the source area's rows.
		if(haList != null && !haList.isEmpty() && isClone != null && isClone == true){
			for(HarmfactorArea ha:haList){
				ha.setId(null);
			}
		}
							

		Long orgId = UserUtils.getOrgId();
		// Only rows without an id get the current organisation id. Because clone ids were cleared
		// just above, every cloned row gets it, while existing rows in a normal edit keep their
		// stored organisation.
		if (CollectionUtils.isNotEmpty(haList)) {
			haList.forEach(h -> {
				if (h.getId() == null) {
					h.setOrgId(orgId);
				}
			});
		}
		ResponseData<HarmfactorArea> data = new ResponseData<HarmfactorArea>();
		try {
			harmfactorAreaService.changeHarmfactorArea(haList, areaId, oldAreaId,loginStaffId,cid);
			data.setContent("保存成功");
		} catch (BusinessException e) {
			data.setContent("保存失败:" + e.getMessage());
			data.setState(ResponseStateEnum.warning);
			logger.error("保存失败:" + e.getMessage());
		} catch (HealthException e) {
			data.setState(ResponseStateEnum.warning);
			logger.error("保存失败:" + e.getMessage());
			data.setContent("保存失败:" + e.getMessage());
		} catch (Exception e) {
			data.setState(ResponseStateEnum.fail);
			logger.error("保存失败:" + e.getMessage());
			data.setContent("保存失败:" + e.getMessage());
		}
		return data;
	}
	
	
	/**
	 * 导入
	 */
	@RequiresPermissions("company.harmfactor.edit")
	@RequestMapping("ImportAreaHarm")
	@Log(title = "区域危害因素-导入", type = 23)
	@ResponseBody
	public ResponseData<Map<String, Object>> ImportAreaHarm(HttpServletRequest request,Long fileId) {
		ResponseData<Map<String, Object>> responseData = new ResponseData<Map<String, Object>>();
		// Without a file id the import stops at once with a fail response and never reaches the
		// service.
		if (fileId == null) {
			responseData.setContent("文件未找到");
			responseData.setState(ResponseStateEnum.fail);
			return responseData;
		}
		
    	Long loginStaffId = UserUtils.getLoginStaffId();
    	Long orgId = UserUtils.getOrgId();
    	Long cid = UserUtils.getLoginStaffCompanyId();
		
	    //从request中获取文件在服务器上的地址,oss则已经是访问路径。
		String path = request.getContextPath();
		String basePath = request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort()+path+"/";

	    String ossfile = SysFileUtil.getFileUrlByfid(fileId);
	    // A file URL starting with "/file" is local to this server, so the site root is put in
	    // front to make an absolute URL the remote service can fetch; any other URL is passed on
	    // unchanged.
	    if (ossfile.startsWith("/file")) {
	    	ossfile = basePath + ossfile;
		}
		try {	
			// The service's result map goes back to the client as is. Any exception becomes a fail
			// response carrying the message.
			Map<String, Object> resultMap = harmfactorAreaService.importAreaHarm(ossfile,loginStaffId,orgId,cid);
			responseData.setResult(resultMap);
		} catch (Exception e) {
			responseData.setContent("发生错误："+e.getMessage());
			responseData.setState(ResponseStateEnum.fail);
		}
		
		return responseData;
	}
	
	/**
	 * 区域危害因素-已有区域列表
	 */
	@RequestMapping("/listHarmArea")
	@ResponseBody
	public List<HarmfactorAreaVo> listHarmArea(String searchKw, String harmTypes) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Returns the distinct areas that already have hazard factors for this company, filtered
		// by keyword and hazard types as given.
		List<HarmfactorAreaVo> list = harmfactorAreaService.listDistinctFactorAreas(cid, searchKw, harmTypes);
		return list;
	}
	
	/**
	 * 区域危害因素-根据区域id获取所有危害因素的hid
	 */
	@RequestMapping("/getHarmIdByArea")
	@ResponseBody
	public Set<Long> getHarmIdByArea(String areaids) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<Long> areaidList = new ArrayList<>();
		if (StringUtils.isNotBlank(areaids)) {
			// Expects comma-separated numeric ids, for example "3,7" becomes [3, 7]; each piece
			// goes through Long.valueOf, so non-numeric text throws instead of being skipped.
			List<String> strList = Arrays.asList(StringUtils.splitByWholeSeparator(areaids, ","));
			if (CollectionUtils.isNotEmpty(strList)) {
				areaidList = strList.stream().map(m->{return Long.valueOf(m);}).collect(Collectors.toList());
			}
		}

		// Only factors of the two types in the comma-joined type string are looked up. Their ids
		// are collected into a set, so a factor shared by several areas appears once.
		List<AreaHarmFactorCheckVo> list = harmfactorAreaService.listHarmFactorArea2(cid, areaidList, "粉尘,化学因素");
		if (CollectionUtils.isNotEmpty(list)) {
			Set<Long> harmIdSet = list.stream().map(AreaHarmFactorCheckVo::getId).collect(Collectors.toSet());
			return harmIdSet;
		}
		// No areas or no matching factors give an empty set rather than null.
		return Collections.emptySet();
	}
	
	/**
	 * 查看历史，展现页面
	 * @param m
	 * @return
	 */
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("showAreaHisPage")
	public String showAreaHisPage(ModelMap m,Long areaId){
		// Passes the area id to the history dialog, which loads its rows from showAreaHisListData.
		m.put("areaId", areaId);
		return "work/harmfactor/dialog_areaHisPage";
	}
	
	/**
	 * 查看历史，列表数据
	 * @param jparam
	 * @return
	 */
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("showAreaHisListData")
	@ResponseBody
	public JqGridData<HarmfactorAreaSourceHisVo>  showAreaHisListData(JqGridParam jparam,Long areaId){
		Long cid = UserUtils.getLoginStaffCompanyId();
		// History is limited to the login company and the given area, paged by the grid
		// parameters.
		PageInfo<HarmfactorAreaSourceHisVo> harmfactorAreaSourceHisVoPageInfo = harmfactorAreaService.pageAreaHisData(jparam,cid,areaId);
		JqGridData<HarmfactorAreaSourceHisVo> data=new JqGridData<HarmfactorAreaSourceHisVo>(harmfactorAreaSourceHisVoPageInfo, jparam);
		return data;
	}
	
	/**
	 * 查看历史，展现采集结果
	 * @param m 参数
	 * @return 页面
	 */
	@RequiresPermissions("company.harmfactor.view")	
	@RequestMapping("dialog_hccheckResult")
	public String dialog_hccheckResult(ModelMap m, Long hcId,Long harmId){
		// Hands the plan and factor ids to the dialog, which loads its rows from
		// hccheckResultListData.
		m.put("hcId", hcId);
		m.put("harmId", harmId);	
		return "work/harmfactor/dialog_hccheckResult";
	}
	
	/**
	 * 查看历史，展现采集结果数据
	 * @param jparam
	 * @return
	 */
	@RequiresPermissions("company.harmfactor.view")
	@RequestMapping("hccheckResultListData")
	@ResponseBody
	public JqGridData<HcCheckResultValueVo>  hccheckResultListData(JqGridParam jparam,Long hcId,Long harmId){
		UserUtils.getLoginStaffCompanyId(); 
		// Result values are looked up by plan id and factor id together and paged by the grid
		// parameters.
		PageInfo<HcCheckResultValueVo> checkResultValuesByHcIdAndHarmIdPage = checkResultCollectDataService.getCheckResultValuesByHcIdAndHarmIdPage(jparam,hcId,harmId);
		JqGridData<HcCheckResultValueVo> data=new JqGridData<HcCheckResultValueVo>(checkResultValuesByHcIdAndHarmIdPage, jparam);
		return data;
	}
	
	/**
	 * 区域管理危害因素，查看来源
	 * @param m param
	 * @param workHarmfactorId param
	 * @return page
	 */
	@RequiresPermissions("company.harmfactor.view")	
	@RequestMapping("viewHccSource")
	@Log(title = "区域危害因素-危害因素来源查看", type = 2)
	public String viewHccSource(ModelMap m,Long workHarmfactorId, Long checkPlanId, Long harmId) {
		// Picks the collect type from the factor's trimmed type text: chemical, dust and
		// biological map directly, and any other type is resolved from the factor's paramcode. A
		// missing factor or empty type leaves it null.
		OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harmId);
		Integer collectType = null;
		if (orf != null && StringUtils.isNotEmpty(orf.getType())) {
			if ("化学因素".equals(orf.getType().trim())) {
				collectType = ResultCollectTypeEnum.CHEMICAL.getCode();
			} else if ("粉尘".equals(orf.getType().trim())) {
				collectType = ResultCollectTypeEnum.DUST.getCode();
			} else if ("生物因素".equals(orf.getType().trim())) {
				collectType = ResultCollectTypeEnum.BIOLOGICAL.getCode();
			} else {
				collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
			}
			
		}
		
		
		// These model values are set before the check below, so they are in the model even when no
		// page is chosen.
		m.put("collectType",collectType);
		m.put("hcId", checkPlanId);
		m.put("harmId", harmId);
		// With no collect type, or a code of 18 or more, an empty view name is returned. Otherwise
		// the enum entry for the code supplies the page under the hccheckplan folder.
		if (collectType == null || collectType.intValue() >= 18) {
			return "";
		}
		ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(collectType);
		return "work/harmfactor/hccheckplan/"+r.getHarmManagerPage();
	}

}
