/*
 * Spring MVC controller for on-site inspection tables. It renders the list, view, edit and
 * selection pages, answers jqGrid and JSON data requests, and clones, saves and deletes tables and
 * items. It also imports items from an uploaded file URL, adds content from the law-standard
 * service, and exports a table into an Excel template. Handlers that touch company data read the
 * login staff and company ids from UserUtils and pass them to the two Dubbo services, so the
 * controller keeps no per-request state. Each public handler is gated by the Shiro permission
 * inspection.view or inspection.edit. Pages and item lists are chosen by the table's native code.
 */
package cn.belrilia.web.controller.work.scene;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.mapper.HseJsonArray;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.leak.ResponseLeakUtil;
import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.modules.health.enums.scene.InspectionTableFeatureGroupEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTableNativeCodeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.standard.IStandardService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillConfig;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 现场检查-检查表
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/work/scene/inspectionTable")
public class SceneInspectionTableController extends ControllerSupport {

	/**
	 * Remote Dubbo service for inspection tables; every table read and write in this controller
	 * goes through this field.
	 */
	@DubboReference
	private ISceneInspectionTableService tableServcie;
	@DubboReference
	private IStandardService standardService;

	/**
	 * View-name prefix joined with each page name; several handlers repeat the same path as a
	 * literal string, so a change here must be made there too.
	 */
	private String BASE_PATH = "work/sceneInspection/inspectionTable/";
	/**
	 * 检查表列表
	 * @param model
	 * @return
	 */
	@Log(title = "查看检查表列表", type = 2)
	@RequiresPermissions("inspection.view")
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public String list(Model model) {
		// Enum values and features are sent as JSON strings so the list page's script can build
		// its filters from them.
		model.addAttribute("inspectionTableType", JsonMapper.toJsonString(InspectionTableTypeEnum.values()));
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Features are scoped to the login company, so different companies see different feature
		// lists.
		List<SceneInspectionTableFeatures> allFeatures = tableServcie.getInspectionTableFeaturesAll(cid);
		model.addAttribute("allFeature", JsonMapper.toJsonString(allFeatures));
		model.addAttribute("status", JsonMapper.toJsonString(StatusEnum.values()));
		return BASE_PATH + "list";
	}
	
	@Log(title = "添加检查项", type = 20)
	@RequiresPermissions("inspection.edit")
	@RequestMapping(value = "/current/{tableId}/addCurrentTableItem", method = RequestMethod.GET)
	public String addCurrentTableItem(Model model, @PathVariable("tableId") Long tableId) {
		// Only the table id goes to the form; the form posts back to the POST mapping of this same
		// URL.
		model.addAttribute("tableId", tableId);
		return BASE_PATH + "addCurrentTableItem";
	}
	
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/current/{tableId}/addCurrentTableItem", method = RequestMethod.POST)
	public String saveCurrentTableItem(Model model, @PathVariable("tableId") Long tableId, SceneInspectionTableItemCustomCurrent entity) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The response carries the entity returned by the service rather than the one bound from
		// the request.
		entity = tableServcie.saveCurrentTableItem(entity, loginStaffId, cid);
		ResponseData<SceneInspectionTableItemCustomCurrent> data = new ResponseData<SceneInspectionTableItemCustomCurrent>();
		data.setResult(entity);
		return JsonMapper.toJsonString(data);
	}

	/**
	 * 编辑检查项
	 * @param model
	 * @return
	 */
	@RequiresPermissions(value = {"inspection.view", "inspection.edit"}, logical = Logical.OR)
	@RequestMapping(value = "/{id}/editContents", method = RequestMethod.GET)
	public String tableContent(Model model, @PathVariable("id") Long tableId, Boolean page_editable) {
		//页面是否可编辑 
		model.addAttribute("page_editable", page_editable);
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Items are loaded by table id and company id, so a table of another company comes back as
		// not found here.
		SceneInspectionTable table = tableServcie.getTableItemCustom(tableId, cid);
		if (table == null) {
			// A missing table stops the request with a HealthException instead of rendering an
			// empty page.
			throw new HealthException("检查表丢失");
		}
		model.addAttribute("table", table);
		//自定义的检查表
		if (InspectionTableNativeCodeEnum.custom.getValue().equals(table.getTableNativeCode())) {
			return BASE_PATH + "tableContentCustom";
		} else if (InspectionTableNativeCodeEnum.device.getValue().equals(table.getTableNativeCode())) {//设备检查表
			return BASE_PATH + "tableContentDevice";
		}else if (InspectionTableNativeCodeEnum.emergencyMaterial.getValue().equals(table.getTableNativeCode())) {//应急物资检查表
			throw new HealthException("不存在应急物资检查表");
		}else if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {//整改项表
			return BASE_PATH + "tableContentReform";
		}else if (InspectionTableNativeCodeEnum.warningSigns.getValue().equals(table.getTableNativeCode())) {//警示标志
			return BASE_PATH + "tableContentWarningSigns";
		} 
		throw new HealthException("检查表错误");
	}
	
	/**
	 * 获取检查表数据
	 * @param param
	 * @return
	 */
	@RequiresPermissions("inspection.view")
	@ResponseBody
	@RequestMapping(value = "/list/jqGrid/data", method = RequestMethod.POST)
	public JSONObject getInspectionTableData(JqGridParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The whole grid parameter, including search fields, goes to the service; HseJsonArray
		// turns the PageInfo into the grid's JSON.
		PageInfo<SceneInspectionTable> inspectionTablePageInfo = tableServcie.getInspectionTablePageInfo(cid, param);
		return HseJsonArray.getInstance().getFromObject(inspectionTablePageInfo);
		
	}
	/**
	 * 
	 * @描述:	新建检查表 自定义特征
	 * @param feature
	 * @return
	 */
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/feature/comtomer", method = RequestMethod.POST)
	public ResponseData<SceneInspectionTableFeatures> addCustomerFeature(SceneInspectionTableFeatures feature) {
		ResponseData<SceneInspectionTableFeatures> data = new ResponseData<SceneInspectionTableFeatures>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The feature is stored under the login company and staff; the saved feature is returned
		// so the page can add it to its choices.
		feature = tableServcie.saveCustomerFeature(feature, loginStaffId, cid);
		data.setResult(feature);
		return data;
	}
	
	/**
	 * 检查表详情
	 * @param tableId
	 * @param param
	 * @return
	 */
	@RequiresPermissions("inspection.view")
	@ResponseBody
	@RequestMapping(value = "/{id}/item/jqGrid/data", method = RequestMethod.POST)
	public JSONObject getInspectionItemData(@PathVariable("id") Long tableId, JqGridParam param, Boolean isHideNoHiddenDenger) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Template items are paged only by page and rows from the grid parameter, read by table id
		// and company id.
		PageInfo<SceneInspectionTableItemCustom> pageInfo =  tableServcie.getTemplateItemList(tableId, param.getPage(), param.getRows(), cid);
		return HseJsonArray.getInstance().getFromObject(pageInfo);
	}
	
	
	@RequiresPermissions("inspection.view")
	@ResponseBody
	@RequestMapping(value = "/current/{id}/item/jqGrid/data", method = RequestMethod.POST)
	public String getInspectionCurrentItemData(@PathVariable("id") Long tableId, JqGridParam param, Boolean isHideNoHiddenDenger) {
		// The grid's extra post data can override the hide flag. For example, an entry with
		// searchField "hideNoHiddenDenger" and value "1" sets the flag to true.
		List<ParamSeachFieldVO> postDatas = param.getPostDatas();
		//隐藏没有隐患的检查项
		if (postDatas != null && !postDatas.isEmpty()) {
			String fieldValue = null;
			// The first matching entry wins because of the break. Any value other than "1" leaves
			// the request parameter as it was, which may be null.
			for (ParamSeachFieldVO vo: postDatas) {
				if ("hideNoHiddenDenger".equals(vo.getSearchField())) {
					fieldValue = vo.getSearchValue();
					break;
				}
			}
			if ("1".equals(fieldValue)) {
				isHideNoHiddenDenger = true;
			}
		}
		// This lookup takes no company id; paging comes from the grid's page and rows.
		SceneInspectionTableCurrent table = tableServcie.getCurrentTableAndItemsById(tableId, isHideNoHiddenDenger, param.getPage(), param.getRows());
		if (table == null) {
			// An unknown table gives an empty body, not an error.
			return "";
		}
		// Only the item list that matches the native code is serialized, not the table itself.
		// Emergency-material or unknown codes fall through to the empty body.
		if (InspectionTableNativeCodeEnum.custom.getValue().equals(table.getTableNativeCode())) {
			return JsonMapper.toJsonString(table.getItemCustomList());
		} else if (InspectionTableNativeCodeEnum.device.getValue().equals(table.getTableNativeCode())) {
			return JsonMapper.toJsonString(table.getItemDeviceList());
		}else if (InspectionTableNativeCodeEnum.warningSigns.getValue().equals(table.getTableNativeCode())) {
			return JsonMapper.toJsonString(table.getItemWarningSingsList());
		} else if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {
			return JsonMapper.toJsonString(table.getItemReformList());
		}
		return "";
	}
	
	
	
	/**
	 * 克隆一个检查表，保存到已编辑的表中
	 * @return
	 */
	@Log(title = "克隆检查表", type = 21)
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/{id}/clone", method = RequestMethod.GET)
	public String cloneTableToCurrent(@PathVariable("id") Long tableId) {
		ResponseData<SceneInspectionTableCurrent> data = new ResponseData<SceneInspectionTableCurrent>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The service copies the template table into an editable current table under the login
		// staff and company; the new current table is returned to the client.
		SceneInspectionTableCurrent entity = tableServcie.cloneTableToCurrent(tableId, loginStaffId, cid);
		data.setResult(entity);
		return JsonMapper.toJsonString(data);
	}
	
	@RequiresPermissions("inspection.view")
	@ResponseBody
	@RequestMapping(value = "/list/complete/jqGrid/data", method = RequestMethod.POST)
	public JSONObject getInspectionTableDataComplete(JqGridParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Same paging flow as the table list, but it reads the completed-table query of the
		// service.
		PageInfo<SceneInspectionTable> inspectionTablePageInfo = tableServcie.getInspectionTableCompletePageInfo(cid, param);
		return HseJsonArray.getInstance().getFromObject(inspectionTablePageInfo);
		
	}
	
	/**
	 * 选择检查表特征
	 * @return
	 */
	@RequiresPermissions("inspection.view")
	@RequestMapping(value = "/selectFeature", method = RequestMethod.GET)
	public String selectFeature(Model model , String ids) {
		// These are system features, not company-scoped ones. Each comma-separated id is parsed
		// with Long.valueOf, so a non-numeric or padded id such as " 7" throws
		// NumberFormatException.
		List<SceneInspectionTableFeatures> allFeatures = tableServcie.getInspectionTableFeaturesSystemBring();
		if (StringUtils.isNotEmpty(ids)) {
			String[] selectIds = ids.split(",");
			// The nested loop marks every feature whose id matches. For example, "3,7" checks
			// features 3 and 7, and a repeated id just sets the flag again.
			for (String id : selectIds) {
				for (SceneInspectionTableFeatures feature : allFeatures) {
					if (feature.getId().equals(Long.valueOf(id))) {
						feature.setIsChecked(true);
					}
				}
			}
		}
		// The group enums let the view split features into range, inspection type and sub-type
		// sections.
		model.addAttribute("range", InspectionTableFeatureGroupEnum.range);
		model.addAttribute("inspectionType", InspectionTableFeatureGroupEnum.inspectionType);
		model.addAttribute("subType", InspectionTableFeatureGroupEnum.typeSub);
		model.addAttribute("allFeatures", allFeatures);
		return BASE_PATH + "selectFeatureNew";
	}
	
	/**
	 * 查看检查表详情
	 * @param model
	 * @param tableId
	 * @return
	 */
	@RequiresPermissions("inspection.view")
	@RequestMapping(value = "/{tableId}", method = RequestMethod.GET)
	public String viewInspectionTable(Model model, @PathVariable("tableId")  Long tableId) {
		// The read-only flag is set before delegating, and the shared detail builder never sets it
		// back to true.
		model.addAttribute("page_editable", false);
		return inspectionInfo(model, tableId);
	}
	
	
	/**
	 * 删除检查表
	 * @param tableId
	 * @return
	 */
	@Log(title = "删除检查表", type = 22)
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/{tableId}", method = RequestMethod.DELETE)
	public String deleteInspectionTable(@PathVariable("tableId") Long tableId) {
		ResponseData<Integer> data = new ResponseData<Integer>();
		SceneInspectionTable entity = new SceneInspectionTable();
		// Only the id is filled in; the service deletes by that id and records the staff id.
		entity.setId(tableId);
		Long loginStaffId = UserUtils.getLoginStaffId();
		tableServcie.delete(entity, loginStaffId);
		// The response has no result set, so the client checks only its state.
		return JsonMapper.toJsonString(data);
	}
	
	/**
	 * 删除待编辑表的检查项
	 * @return
	 */
	@Log(title = "删除检查表的检查项", type = 22)
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/currentItem/{itemId}", method = RequestMethod.DELETE)
	public String deleteCurrentTableItem(@PathVariable("itemId") Long itemId) {
		ResponseData<Integer> data = new ResponseData<Integer>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// Items of the editable current table are deleted by item id alone; no company id is
		// passed.
		tableServcie.delCurrentTableItem(itemId, loginStaffId);
		return JsonMapper.toJsonString(data);
	}
	
	/**
	 * 检查表详情
	 * @param model
	 * @param tableId
	 * @return
	 */
	private String inspectionInfo(Model model, Long tableId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The table may be null, for example when the edit page is opened without a tableId; the
		// code below handles that case.
		SceneInspectionTable table = tableServcie.getTableAndItemById(tableId, cid);
		model.addAttribute("inspectionTableType", InspectionTableTypeEnum.values());
		List<SceneInspectionTableFeatures> allFeatures = tableServcie.getInspectionTableFeaturesAll(cid);
		List<SceneInspectionTableFeatures> rangFeaturesList = new ArrayList<SceneInspectionTableFeatures>();
		List<SceneInspectionTableFeatures> inspectionTypeFeaturesList = new ArrayList<SceneInspectionTableFeatures>();
		// Features are split by group id. Features in other groups appear only in the full list,
		// not in either sub-list.
		for (SceneInspectionTableFeatures feature : allFeatures) {
			if (InspectionTableFeatureGroupEnum.range.getValue().equals(feature.getGroupId())) {
				rangFeaturesList.add(feature);
			} else if (InspectionTableFeatureGroupEnum.inspectionType.getValue().equals(feature.getGroupId())) {
				inspectionTypeFeaturesList.add(feature);
			}
		}
		model.addAttribute("allFeature", allFeatures);
		model.addAttribute("rangFeaturesList", rangFeaturesList);
		model.addAttribute("inspectionTypeFeaturesList", inspectionTypeFeaturesList);
		// The draft status is passed so the view can compare it with the table's status.
		model.addAttribute("draff", StatusEnum.draff);
		model.addAttribute("entity", table);
		//如果检查表已经完成，则不可编辑
		if (table!= null && StatusEnum.complete.getValue().equals(table.getStatus())) {
			model.addAttribute("page_editable", false);
		}
		
		if (table == null) {
			// With no table, the custom-table page is used, with a null entity.
			return BASE_PATH + "inspectionTableCustom";
		}
		
		if (InspectionTableNativeCodeEnum.custom.getValue().equals(table.getTableNativeCode())) {
			return BASE_PATH + "inspectionTableCustom";
		} else if (InspectionTableNativeCodeEnum.device.getValue().equals(table.getTableNativeCode())) {
			return BASE_PATH + "inspectionTableDevice";
		}else if (InspectionTableNativeCodeEnum.emergencyMaterial.getValue().equals(table.getTableNativeCode())) {
			throw new HealthException("不存在应急物资检查表");
		}else if (InspectionTableNativeCodeEnum.reformItem.getValue().equals(table.getTableNativeCode())) {
			return BASE_PATH + "inspectionTableReform";
		}else if (InspectionTableNativeCodeEnum.warningSigns.getValue().equals(table.getTableNativeCode())) {
			return BASE_PATH + "inspectionTableWarningSigns";
		} 
		// Unknown native codes fall back to the custom page here, while tableContent throws for
		// them.
		return BASE_PATH + "inspectionTableCustom";
	}
	
	/**
	 * 编辑检查表
	 * @param model
	 * @return
	 */
	@RequiresPermissions("inspection.edit")
	@RequestMapping(value = "/edit", method = RequestMethod.GET)
	public String editInspectionTable(Model model, Long tableId) {
		// Shares the detail builder with the view page but leaves page_editable unset, so only
		// completed tables become read-only.
		return inspectionInfo(model, tableId);
	}
	
	/**
	 * 保存检查表及检查项
	 * @param entity
	 * @return
	 */
	@Log(title = "保存检查表信息", type = 21)
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public String saveInspectionTableInfo(SceneInspectionTable entity, String deleteItemIds) {
		ResponseData<SceneInspectionTable> data = new ResponseData<SceneInspectionTable>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// deleteItemIds is forwarded as the raw string; the service saves the table and items and
		// removes the listed items together.
		entity = tableServcie.saveSceneInspectionTableInfo(entity, deleteItemIds,loginStaffId, cid);
		data.setResult(entity);
		return JsonMapper.toJsonString(data);
	}
	

	/** 
	  @描述: 检查表excel导入
	  */
	@Log(title = "导入检查表", type = 23)
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/import" ,method = RequestMethod.POST)
	public String importTableItem(String ossUrl) {
		ResponseData<List<SceneInspectionTableItemCustom>> data = new ResponseData<List<SceneInspectionTableItemCustom>>();
		// Without a file path, a fail response with a message is returned and the service is not
		// called.
		if (StringUtils.isEmpty(ossUrl)) {
			data.setContent("上传后的文件路径丢失");
			data.setState(ResponseStateEnum.fail);
			return JsonMapper.toJsonString(data);
		}
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// ossClientBean comes from ControllerSupport and turns the stored path into a URL. The
		// items the service reads from it go back to the client; nothing here saves them.
		List<SceneInspectionTableItemCustom> list = tableServcie.getTableItemByUrlPath(ossClientBean.getUrl(ossUrl), loginStaffId, cid);
		data.setResult(list);
		return JsonMapper.toJsonString(data);
	}
	
	
	
	
	@RequiresPermissions("inspection.edit")
	@RequestMapping(value = "/importDialog" ,method = RequestMethod.GET)
	public String importDialog(Model model) {
		// The current time in milliseconds is passed to the import dialog view.
		model.addAttribute("time", new Date().getTime());
		return "work/sceneInspection/inspectionTable/import";
	}
	
	@RequiresPermissions("inspection.edit")
	@RequestMapping(value = "/platform" ,method = RequestMethod.GET)
	public String platform(Model model, Long tableId) {
		// The table id is carried into the platform page so the chosen contents can be linked to
		// it.
		model.addAttribute("tableId", tableId);
		return "work/sceneInspection/inspectionTable/platformSupport";
	}
	
	/**
	 * 某个法标列表
	 * @param model
	 * @return
	 */
	@RequiresPermissions("inspection.edit")
	@RequestMapping(value = "/platform/standardList" ,method = RequestMethod.GET)
	public String standardList(Model model, String searchKey) {
		// The search key goes to the standard service as given, empty or null included, and is
		// echoed back to refill the search box.
		List<L07LawStandard1List> standardList = standardService.searchByTitleNo(searchKey);
		model.addAttribute("standardList", standardList);
		model.addAttribute("searchKey", searchKey);
		return "work/sceneInspection/inspectionTable/standardList";
	}
	
	@RequiresPermissions("inspection.edit")
	@RequestMapping(value = "/selectTable" ,method = RequestMethod.GET)
	public String selectTable(Model model, String searchKey) {
		// Prepares the same type and feature JSON as the list page, without the status values.
		Long cid = UserUtils.getLoginStaffCompanyId();
		model.addAttribute("inspectionTableType", JsonMapper.toJsonString(InspectionTableTypeEnum.values()));
		List<SceneInspectionTableFeatures> allFeatures = tableServcie.getInspectionTableFeaturesAll(cid);
		model.addAttribute("allFeature", JsonMapper.toJsonString(allFeatures));
		return "work/sceneInspection/inspectionTable/selectTable";
	}
	
	
	@RequiresPermissions("inspection.edit")
	@RequestMapping(value = "/platform/contents" ,method = RequestMethod.POST)
	public String standardContents(Model model, Integer pid, Integer standardId, String standardNo) {
		// Contents under node pid of the standard are listed. The relation row of pid gives its
		// parent, exposed as grandFatherId for going up one level.
		List<L07LawStandard3Content> list = standardService.getStandardContentListByStandardIdAndPid(standardId, pid);
		L07LawStandard2Relation relation = standardService.getL07LawStandard2RelationByPrimaryKey(pid);
		// With no relation row, grandFatherId is left out of the model.
		if (relation != null ) {
			model.addAttribute("grandFatherId", relation.getPid());
		}
		model.addAttribute("pid", pid);
		model.addAttribute("standardId", standardId);
		model.addAttribute("standardNo", standardNo);
		//内容列表
		model.addAttribute("contentList", list);
		return "work/sceneInspection/inspectionTable/contents";
	}
	
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/platform/contents/jqGrid/data" ,method = RequestMethod.POST)
	public String standardContentsJQgrid(Integer id, Integer standardId) {
		// Both ids are needed; if either is missing the grid gets an empty body instead of a list.
		if (id != null && standardId != null) {
			List<L07LawStandard3Content> list = standardService.getStandardContentListByStandardIdAndPidChildren(standardId, id);
			return JsonMapper.toJsonString(list);
		}
		return "";
	}
	
	/**
	  @描述: 将法标平台中的内容添加到待添加的清单中
	 */
	@RequiresPermissions("inspection.edit")
	@ResponseBody
	@RequestMapping(value = "/platform/addSelectContents" ,method = RequestMethod.POST)
	public ResponseData<String> addSelectContent(@RequestBody SceneInspectionTable table) {
		// The request body is JSON. The item list must be present and non-empty, or a
		// HealthException is thrown before anything is saved.
		if (table.getItemCustomList().isEmpty()) {
			throw new HealthException("请选择需要添加的内容");
		}
		ResponseData<String> data = new ResponseData<String>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Only the item list of the posted table is used; its other fields are not read here.
		tableServcie.addTableItems(table.getItemCustomList(), loginStaffId, cid);
		return data;
	}
	
	/**
	  @描述: 导出检查表
	 */
	@Log(title = "导出检查表", type = 24)
	@RequiresPermissions("inspection.view")
	@RequestMapping(value="/{tableId}/export", method=RequestMethod.GET)
	public void exportInspectionTemplateTable(@PathVariable("tableId") Long tableId, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// With no table, or no template for its native code, the method returns without writing a
		// file to the response.
		SceneInspectionTable table = tableServcie.getTableAndItemById(tableId, cid);
		if (table == null) {
			return;
		}
		String templateFileName = InspectionTableNativeCodeEnum.getTemplateFileName(table.getTableNativeCode());
		if (StringUtils.isEmpty(templateFileName)) {
			return;
		}
		// The template path is the base template folder from ControllerSupport plus "scene/" and
		// the per-type file name.
		String templateFilePath = getTemplateFilePath() + "scene/" + templateFileName;
		String resultFileName = table.getTableName() + ".xls";
		
		//准备数据
		Map<String,Object> data = tableServcie.getExportDataById(tableId, cid);
		try {
			response.setContentType("application/vnd.ms-excel");
			response.setCharacterEncoding("utf-8");
			// 设置文件名
			String fileName = URLEncoder.encode(resultFileName, "UTF-8").replaceAll("\\+", "%20");
			ResponseLeakUtil.setReponseFileName(response, fileName);
			
			FillConfig fillConfig = new FillConfig();
			// forceNewRow makes each list element insert a new row, so cells under the list shift
			// down instead of being overwritten.
			fillConfig.setForceNewRow(true);
	        // The workbook streams straight into the response, so the headers above must be set
	        // before this point.
	        ExcelWriter excelWriter = EasyExcel.write(response.getOutputStream()).withTemplate(templateFilePath).build();
	        try {
	        //创建一个sheet
	        WriteSheet writeSheet = EasyExcel.writerSheet().build();
	        //填充
	        excelWriter.fill(data, fillConfig, writeSheet);
	        //列表
	        excelWriter.fill(data.get("itemList"), fillConfig, writeSheet);
	        } finally {
	        // finish() in finally writes out and closes the workbook even if a fill fails.
	        excelWriter.finish();
	        }
	        
		} catch (IOException e) {
			// The IOException is printed and then rethrown, so the framework still sees the
			// failure.
			e.printStackTrace();
			throw e;
		} 
	}
	
}
