/*
 * Serves the device-and-facility pages and JSON endpoints under the admin device path, backed by
 * remote service references. Each handler reads the login staff and company ids from UserUtils and
 * passes them to the services, so records are saved and queried against the caller's company. A
 * save stores the main DeviceInfo first and then, through deaWith and the harm-factor and relation
 * calls, links child rows to that device id. The add, clone, edit and view pages fill the model
 * with the same enum and parameter lists through getEditParam. Deletes set isValid to
 * Global.FALSE, and the export and import endpoints move device lists to and from Excel.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.device.DeviceMaterial;
import cn.belrilia.modules.health.entity.base.device.DevicePhotos;
import cn.belrilia.modules.health.entity.base.device.DeviceQueryVo;
import cn.belrilia.modules.health.entity.base.device.DeviceRelation;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.device.DeviceSpecialStrengthEnum;
import cn.belrilia.modules.health.enums.device.DeviceStateEnum;
import cn.belrilia.modules.health.enums.device.RadiationDeviceTypeEnum;
import cn.belrilia.modules.health.enums.device.TypeOfRadioactiveSourceEnum;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaterialService;
import cn.belrilia.modules.health.service.base.device.IDevicePhotosService;
import cn.belrilia.modules.health.service.base.device.IDeviceRelationService;
import cn.belrilia.modules.health.service.base.device.IDeviceSpecialService;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.modules.health.service.base.device.IDeviceWorkroleService;
import cn.belrilia.modules.health.service.sys.IHistoryBasicService;
import cn.belrilia.modules.health.service.sys.ISysParamService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/device")
public class DeviceController extends ControllerSupport {
	/**
	 * All services below are Dubbo references, so each call here goes through the Dubbo-provided
	 * proxy rather than a local bean.
	 */
	@DubboReference
	private IDeviceListViewService deviceListViewService;
	@DubboReference
	private IDeviceInfoService deviceInfoService;
	@DubboReference
	private IDeviceHarmfactorService deviceHarmfactorService;
	@DubboReference
	private IDevicePhotosService devicePhotosService;
	@DubboReference
	private IDeviceMaterialService deviceMaterialService;
	@DubboReference
	private IDeviceWorkroleService deviceWorkroleService;
	@DubboReference
	private IDeviceTypeService deviceTypeService;
	@DubboReference
	private ISysParamService sysParamService;
	@DubboReference
	private IDeviceSpecialService deviceSpecialService;
	@DubboReference
	private ICompanyAreaService companyAreaService;
	@DubboReference
	private IDeviceRelationService deviceRelationService;
	@DubboReference
    IHistoryBasicService historyBasicService;
	
	/**
	 * Landing page: it picks the yearly list view when isActualize equals the string "true",
	 * otherwise the general index view, and loads the device-state options in both cases.
	 */
	@RequiresPermissions("device.info.view")
	@RequestMapping(value = "/index")
	public String deviceIndex(Model model) {
		
		getDeviceParam(model);
		if ("true".equals(isActualize)) {
			// The list view needs the current year as its default filter before any grid data is
			// requested.
			model.addAttribute("year", DateUtils.getYear());
			//当前年的数据
			return "base/device/deviceList";
		}
		return "base/device/deviceIndex";
	}

	/**
	 * Grid data for the yearly list: the caller's company id is stamped onto the grid params
	 * before the query, and the page result is wrapped in JqGridData together with the same
	 * params.
	 */
	@ResponseBody
	@RequestMapping(value = "/yearData")
	public JqGridData<DeviceListView> YearData(JqGridParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		PageInfo<DeviceListView> list= deviceListViewService.getDeviceYearData(param);
		JqGridData<DeviceListView> data=new JqGridData<DeviceListView>(list,param);
		return data;
	}
	
	/**
	 * Renders the categorized index with the company's device count, the state options and the
	 * echoed query object.
	 */
	@Log(title = "设备设施分类列表展示", type = 2)
	@RequiresPermissions("device.info.view")
	@RequestMapping(value = "/index/detail")
	public String index_deviceType(Model m,DeviceQueryVo query,
			@RequestParam(value = "years",required = false)String years) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		
		Integer deviceNum=deviceInfoService.getDeviceListNum(cid);
		
		getDeviceParam(m);
		//设备年份
		if(StringUtils.isBlank(years)) {
			years=DateUtils.getYear();
		}
		m.addAttribute("years", years);
		m.addAttribute("deviceNum", deviceNum);
		m.addAttribute("query", query);
		return "base/device/index";
	}
	
	/**
	 * Returns devices not in the type given by the path segment, scoped to the caller's company,
	 * as a raw PageInfo rather than a JqGridData wrapper.
	 */
	@RequiresPermissions("device.info.view")
	@ResponseBody
	@RequestMapping(value = "/unType/listData/{typeId}",method = RequestMethod.POST)
	public PageInfo<DeviceListView> unTypeListData(HttpSession session,JqGridParam param,@PathVariable("typeId") Long notTypeId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		PageInfo<DeviceListView> list= deviceListViewService.getDeviceInfoItemListNotType(param,notTypeId);
		return list;
	}
	
	/**
	 * Bulk-assigns the comma-free deviceIds string's devices to deviceType through the service and
	 * reports how many were changed.
	 */
	@Log(title = "批量添加的设备信息", type = 21)
	@RequiresPermissions("device.info.edit")
	@ResponseBody
	@RequestMapping(value = "/add/batch",method = RequestMethod.POST)
	public ResponseData<String> addBatch(String deviceIds,Long deviceType) {
		ResponseData<String> data = new ResponseData<String>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Integer count= deviceInfoService.addDeviceBatch(deviceIds,deviceType,loginStaffId);
		// The count goes back as text; a null count would become the string "null" through
		// concatenation.
		data.setResult(""+count);
		return data;
	}
	
	
	/**
	 * Main grid feed, open to holders of either the device or the type view permission.
	 */
	@RequiresPermissions(value = {"device.info.view","device.type.view"},logical = Logical.OR)
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<DeviceListView> listData(HttpSession session,JqGridParam param,DeviceQueryVo query) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Filters must be added before the company id is set; both end up on the same param object
		// that the list service reads.
		setQueryInfo(param, query);
		param.setCid(cid);
		PageInfo<DeviceListView> list= deviceListViewService.getDeviceInfoItemList(param);
		JqGridData<DeviceListView> data=new JqGridData<DeviceListView>(list,param);
		
		return data;
	}
	
	/**
	 * Appends optional search filters to param's post data: an onlyCommonly filter when asked for,
	 * and a typePid filter unless default browsing is switched off.
	 */
	private void setQueryInfo(JqGridParam param, DeviceQueryVo query) {
		//只标记常用级别
		if(query.getOnlyCommonly() != null && query.getOnlyCommonly()) {
			ParamSeachFieldVO <Object> e = new ParamSeachFieldVO <Object>();
			e.setSearchField("onlyCommonly");
			e.setSearchValue("1");
			param.getPostDatas().add(e);
		}
		//默认查询所有，指定默认查询即为显示默认的分类查看
		Boolean isDefault = query.getIsDefault();
		// Only an explicit false stops here; null counts as default. Example: isDefault=false with
		// defaultTypePid=5 adds no typePid filter, while isDefault=null with defaultTypePid=5 adds
		// typePid "5".
		if(isDefault != null  && !isDefault) {
			return;
		}
		if(query.getDefaultTypePid() != null) {
			ParamSeachFieldVO <Object> e = new ParamSeachFieldVO <Object>();
			e.setSearchField("typePid");
			e.setSearchValue(String.valueOf(query.getDefaultTypePid()));
			param.getPostDatas().add(e);
		}
	}

	/**
	 * Links the harm factors in harmFactors to every device in deviceIds for the caller's company;
	 * the response carries no result, only the default state.
	 */
	@Log(title = "批量添加设备危害因素信息", type = 21)
	@RequiresPermissions(value = {"device.info.edit","device.type.edit"},logical = Logical.OR)
	@ResponseBody
	@RequestMapping(value = "/addHarmFactorBatch/save",method = RequestMethod.POST)
	public ResponseData<String> addHarmFactorBatchSave(String deviceIds,String harmFactors) {
		ResponseData<String> data = new ResponseData<String>();
		Long loginStaffId=UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		deviceInfoService.addDeviceHarmFactor(deviceIds,harmFactors,loginStaffId,cid);
		return data;
	}
	
	@RequiresPermissions(value = {"device.info.edit","device.type.edit"},logical = Logical.OR)
	@RequestMapping(value = "addHarmFactorBatch",method = RequestMethod.GET)
	public String addHarmFactorBatch() {
		return "base/device/addHarmFactorBatch";
	}
	
	/**
	 * Blank add form: a new DeviceInfo whose scrap time is preset to now, the default type looked
	 * up by defaultTypeId, and the edit option lists.
	 */
	@Log(title = "物料新增", type = 21)
	@RequiresPermissions("device.info.edit")
	@RequestMapping(value="add",method=RequestMethod.GET)
	public String page_add(String years,HttpServletRequest request,HttpServletResponse response,Model model,Long defaultTypeId){
		logger.info("主要物料管理》设备设施新增页");
        DeviceInfo device = new DeviceInfo();
        //报废时间默认为当前时间
        device.setScrapTime(new Date());
        model.addAttribute("device",device);
        DeviceType type=deviceTypeService.getById(defaultTypeId);
		model.addAttribute("type", type);
		model.addAttribute("years", years);
		getEditParam(model);
		return "base/device/add";
	}
	
	/**
	 * Clone page: loads a device and all its child lists, then renders the add view with the ids
	 * blanked so the form starts as a copy without the source ids.
	 */
	@Log(title = "设备设施克隆", type = 21)
	@RequiresPermissions("device.info.edit")
	@RequestMapping(value="clone/{deviceId}",method=RequestMethod.GET)
	public String page_clone(@PathVariable("deviceId")Long deviceId,Model model){
		logger.info("设备设施》设备设施修改页");
		model.addAttribute("clone", true);
		Long cid= UserUtils.getLoginStaffCompanyId();
		getEditParam(model);
		//获取基本信息参数
		DeviceInfo device=deviceInfoService.getById(deviceId);
		// Only a found device gets a years value and a cleared id; the remaining lookups still run
		// with the path deviceId, so the copy shows the source's harm factors, roles, materials,
		// photos and relations.
		if(device!=null) {
			Date createDate = device.getCreateDate();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(createDate);
			// years is the calendar year of createDate as a string, using the default time zone of
			// Calendar.getInstance().
			int year = calendar.get(Calendar.YEAR);
			String years=String.valueOf(year);
			model.addAttribute("years", years);
			// Clearing the id keeps the copy from carrying the source record's key.
			device.setId(null);
		}
		model.addAttribute("device", device);
       // 获取危害因素列表
		List<DeviceHarmfactor> harmList=deviceHarmfactorService.getListByDeviceId(deviceId);
		model.addAttribute("harmList", harmList);
		// 获取设备类型相关参数
		DeviceType type=deviceTypeService.getById(device==null?null:device.getTypeId());
		model.addAttribute("type", type);
		//获取岗位相关参数
		List<DeviceWorkrole> wroklist=deviceWorkroleService.getListByDeviceId(deviceId);
		model.addAttribute("wroklist", wroklist);
		//相关物料
		List<DeviceMaterial> materialList=deviceMaterialService.getMatterByDeviceId(deviceId);
		model.addAttribute("materialList", materialList);
		//图片
		List<DevicePhotos> photos=devicePhotosService.getListByDeviceId(deviceId);
		model.addAttribute("photos", photos);
		//特种设备
		DeviceSpecial special=deviceSpecialService.getByDeviceId(deviceId);
		if(special!=null) {
			// The special-equipment row is reused as a template, so its own id is cleared like the
			// device's.
			special.setId(null);
		}
		model.addAttribute("special", special);
		//获取关联设备之间的关联关系
		List<DeviceRelation> relation=deviceRelationService.getRelationDevice(deviceId,cid);
		model.addAttribute("relation", relation);
		//安装区域
		if(device!=null && null!=device.getInstallAreaId()) {
			CompanyArea area=companyAreaService.getById(device.getInstallAreaId());
			model.addAttribute("area", area);
			//获取安装区域树路径全称
			model.addAttribute("areaFullName", companyAreaService.getAreaFullName(device.getInstallAreaId()));
		}
		return "base/device/add";
	}
	
	/**
	 * Puts every DeviceStateEnum value into the model as "state" for the state drop-downs.
	 */
	private void getDeviceParam(Model model) {
		DeviceStateEnum[] state=DeviceStateEnum.values();
		model.addAttribute("state", state);
	}
	
	/**
	 * Creates a device and its child rows in one request and returns the new device id.
	 */
	@RequiresPermissions("device.info.edit")
	@Log(title = "设备设施新增", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/addSave",method = RequestMethod.POST)
	public ResponseData<Long> ajax_AddDevice(HttpSession session, @ModelAttribute("deviceForm")DeviceInfo deviceForm,HttpServletRequest request) {
		
		logger.info("ajax-【设备设施】-新建设备设施");
		ResponseData<Long> data = new ResponseData<Long>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		//设备基本信息
		deviceForm=deviceInfoService.add(deviceForm, staffId, cid);
		Long deviceId=deviceForm.getId();
		//相关信息添加
		deaWith(deviceForm, request, cid, staffId);
		//特种设备信息
		DeviceSpecial special=deviceForm.getSpecial();
		special.setDeviceId(deviceId);
		deviceSpecialService.add(special, staffId, cid);
		//添加关联的危害因素ID集合
        String[] harmfactorid=request.getParameterValues("harmfactorid");
        deviceHarmfactorService.adds(harmfactorid, deviceId, staffId, cid);
        //添加设备之间的关系
        String[] relationid=request.getParameterValues("relationid");
        deviceRelationService.adds(relationid, deviceId, staffId, cid);
		data.setResult(deviceId);
		return data;
	}
	
	/**
	 * Edit page: loads the device, its creation year and all related lists for the edit view.
	 */
	@RequiresPermissions("device.info.edit")
	@RequestMapping(value="edit/{deviceId}",method=RequestMethod.GET)
	public String page_edit(@PathVariable("deviceId")Long deviceId,Model model){
		logger.info("设备设施》设备设施修改页");
		Long cid= UserUtils.getLoginStaffCompanyId();
		getEditParam(model);
		//获取基本信息参数
		DeviceInfo device=deviceInfoService.getById(deviceId);
		// The device is dereferenced without a null check, so the id must name an existing record
		// with a createDate.
		Date createDate = device.getCreateDate();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(createDate);
		int year = calendar.get(Calendar.YEAR);
		String years=String.valueOf(year);
		model.addAttribute("years", years);
		
		//未报废的设备，报废时间默认为当前时间
		if(device.getDeviceState()==null || DeviceStateEnum.scrapped.getValue().longValue()!=device.getDeviceState().longValue()) {
			device.setScrapTime(new Date());
		}
		model.addAttribute("device", device);
       // 获取危害因素列表
		List<DeviceHarmfactor> harmList=deviceHarmfactorService.getListByDeviceId(deviceId);
		model.addAttribute("harmList", harmList);
		// 获取设备类型相关参数
		DeviceType type=deviceTypeService.getById(device.getTypeId());
		model.addAttribute("type", type);
		//获取岗位相关参数
		List<DeviceWorkrole> wroklist=deviceWorkroleService.getListByDeviceId(deviceId);
		model.addAttribute("wroklist", wroklist);
		//相关物料
		List<DeviceMaterial> materialList=deviceMaterialService.getMatterByDeviceId(deviceId);
		model.addAttribute("materialList", materialList);
		//图片
		List<DevicePhotos> photos=devicePhotosService.getListByDeviceId(deviceId);
		model.addAttribute("photos", photos);
		//特种设备
		DeviceSpecial special=deviceSpecialService.getByDeviceId(deviceId);
		model.addAttribute("special", special);
		//获取关联设备之间的关联关系
		List<DeviceRelation> relation=deviceRelationService.getRelationDevice(deviceId,cid);
		model.addAttribute("relation", relation);
		//安装区域
		if(null!=device.getInstallAreaId()) {
			CompanyArea area=companyAreaService.getById(device.getInstallAreaId());
			model.addAttribute("area", area);
			//获取安装区域树路径全称
			model.addAttribute("areaFullName", companyAreaService.getAreaFullName(device.getInstallAreaId()));
		}
		return "base/device/edit";
	}
	/**
	 * Fills the model with the option lists the add, clone, edit and view pages share: device
	 * states, source strength, radioactive source type, radiation device type, and two system
	 * parameter groups, plus whether the caller's company is a professional one.
	 */
	private void getEditParam(Model model) {
		//设备状态
		getDeviceParam(model);
		//源强参数
		DeviceSpecialStrengthEnum[] strength= DeviceSpecialStrengthEnum.values();
		model.addAttribute("strength", strength);
		//放射源类型
		TypeOfRadioactiveSourceEnum[] radioactiveType= TypeOfRadioactiveSourceEnum.values();
		model.addAttribute("radioactiveType", radioactiveType);
		//射线装置类型
		RadiationDeviceTypeEnum[] raDeviceType= RadiationDeviceTypeEnum.values();
		model.addAttribute("raDeviceType", raDeviceType);
		//特种设备大类
		List<SysParam> eqType=sysParamService.getListByGroup(SysParamGroupEnum.spec_equip_category);
		model.addAttribute("eqType", eqType);
		//放射源核素
		List<SysParam> nuclideName=sysParamService.getListByGroup(SysParamGroupEnum.radioisotope_name);
		model.addAttribute("nuclideName", nuclideName);
		
		model.addAttribute("isProfessional", UserUtils.isProfessionalCompany());
	}
	
	/**
	 * Updates a device and re-submits its child rows; the id comes from the bound form, not the
	 * path.
	 */
	@RequiresPermissions("device.info.edit")
	@Log(title = "设备设施修改",type = 21)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/editSave",method = RequestMethod.POST)
	public ResponseData<Long> ajax_editDevice(HttpSession session, @ModelAttribute("deviceForm")DeviceInfo deviceForm,HttpServletRequest request) {
		logger.info("ajax-【设备设施】-修改设备设施");
		ResponseData<Long> data = new ResponseData<Long>();
		Long deviceId=deviceForm.getId();
		DeviceListView oldDeviceView = deviceListViewService.getById(deviceId);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		//main设备基本信息
		deviceInfoService.saveInfo(deviceForm,staffId,cid);
		//下面的信息添加和修改
		deaWith(deviceForm, request, cid, staffId);
		//添加关联的危害因素ID集合
        String[] harmfactorid=request.getParameterValues("harmfactorid");
        deviceHarmfactorService.adds(harmfactorid, deviceId, staffId, cid);
        //添加设备之间的关系
        String[] relationid=request.getParameterValues("relationid");
        deviceRelationService.adds(relationid, deviceId, staffId, cid);
		data.setResult(deviceId);
		return data;
	}
	/**
	 * Reads the work role, material and photo file id arrays from the request and hands each to
	 * its service with the device id, staff id and company id; any of the arrays may be null if
	 * the field was absent.
	 */
	private void deaWith(DeviceInfo deviceForm, HttpServletRequest request,Long cid, Long staffId) {
		//岗位相关信息
		String[] userworkids=request.getParameterValues("userworkid");
		//物料
		String[] materialids=request.getParameterValues("materialid");
		//设备图片
		String[] fileids=request.getParameterValues("fileid");
		Long deviceId=deviceForm.getId();	
		deviceWorkroleService.adds(userworkids,deviceId, staffId, cid);
		deviceMaterialService.adds(materialids, deviceId, staffId, cid);
		devicePhotosService.adds(fileids, deviceId, staffId, cid);
	}
	
	/**
	 * Soft delete: builds a stub DeviceInfo with only the id and isValid set to Global.FALSE and
	 * lets the service apply it with the staff id.
	 */
	@RequiresPermissions("device.info.edit")
	@Log(title = "设备设施删除",type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}",method = RequestMethod.POST)
	public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
		logger.info("ajax-设备设施管理》设备设施删除");
		Long staffId = UserUtils.getLoginStaffId();
		UserUtils.getLoginStaffCompanyId();
		DeviceInfo device = new DeviceInfo();
		device.setId(id);
		device.setIsValid(Global.FALSE);
		deviceInfoService.delete(device, staffId);
		return new ResponseData<String>();
	}
	
	/**
	 * Soft-deletes several devices whose ids come comma separated in the path. Example: "3,7,9"
	 * produces three delete calls.
	 */
	@RequiresPermissions("device.info.edit")
	@Log(title = "设备设施删除",type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "delMore/{ids}",method = RequestMethod.POST)
	public ResponseData<String> ajax_delMore(@PathVariable("ids") String ids) {
		logger.info("ajax-设备设施管理》设备设施删除");
		Long staffId = UserUtils.getLoginStaffId();
		UserUtils.getLoginStaffCompanyId();
		List<Long> idArray=StringUtils.parseToLongList(ids, ",");
		// A null or empty parsed list returns a default response without calling the service.
		if(idArray==null || idArray.size()==0) {
			return new ResponseData<String>();
		}
		// Each id is deleted in its own service call, so if one throws, the calls for earlier ids
		// have already been made.
		for(Long id:idArray) {
			DeviceInfo device = new DeviceInfo();
			device.setId(id);
			device.setIsValid(Global.FALSE);
			deviceInfoService.delete(device, staffId);
		}
		return new ResponseData<String>();
	}
	
	
	/**
	 * Read-only page: same loading as the edit page, but scrap time and the special row are shown
	 * as stored.
	 */
	@RequiresPermissions("device.info.view")
	@RequestMapping(value="view/{deviceId}",method=RequestMethod.GET)
	public String page_view(@PathVariable("deviceId")Long deviceId,Model model){
		logger.info("设备设施管理》查看");
		Long cid= UserUtils.getLoginStaffCompanyId();
		getEditParam(model);
		DeviceInfo device=deviceInfoService.getById(deviceId);
		Date createDate = device.getCreateDate();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(createDate);
		int year = calendar.get(Calendar.YEAR);
		String years=String.valueOf(year);
		model.addAttribute("years", years);
		model.addAttribute("device", device);
       // 获取危害因素列表
		List<DeviceHarmfactor> harmList=deviceHarmfactorService.getListByDeviceId(deviceId);
		model.addAttribute("harmList", harmList);
		// 获取设备类型相关参数
		DeviceType type=deviceTypeService.getById(device.getTypeId());
		model.addAttribute("type", type);
		//获取岗位相关参数
		List<DeviceWorkrole> wroklist=deviceWorkroleService.getListByDeviceId(deviceId);
		model.addAttribute("wroklist", wroklist);
		//相关物料
		List<DeviceMaterial> materialList=deviceMaterialService.getMatterByDeviceId(deviceId);
		model.addAttribute("materialList", materialList);
		//图片
		List<DevicePhotos> photos=devicePhotosService.getListByDeviceId(deviceId);
		model.addAttribute("photos", photos);
		//特种设备
		DeviceSpecial special=deviceSpecialService.getByDeviceId(deviceId);
		model.addAttribute("special", special);
		//获取关联设备之间的关联关系
		List<DeviceRelation> relation=deviceRelationService.getRelationDevice(deviceId,cid);
		model.addAttribute("relation", relation);
		//安装区域
		if(null!=device.getInstallAreaId()) {
			CompanyArea area=companyAreaService.getById(device.getInstallAreaId());
			model.addAttribute("area", area);
			//获取安装区域树路径全称
			model.addAttribute("areaFullName", companyAreaService.getAreaFullName(device.getInstallAreaId()));
		}
		return "base/device/view";
	}
	
	/**
	 * Streams an .xls workbook with two sheets, general production devices and protection
	 * facilities, both built with the column list from the "excel" request values and the caller's
	 * company lists.
	 */
	@RequiresPermissions("device.info.view")
	@RequestMapping(value = "/export")
	public void legalExport(HttpServletRequest request,HttpServletResponse response) throws Exception{
		logger.info("ajax-【设备设施】-导出Excel");
		SimpleDateFormat d =  new SimpleDateFormat("yyyy-MM-dd");  
		// The file name ends with the current date in yyyy-MM-dd form.
		String fileName ="设备设施"+ d.format(new Date())+ ".xls";
		String[] colums = request.getParameterValues("excel");
		request.getParameterValues("excel2");
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<DeviceListView> list = deviceListViewService.getGeneralDeviceList(cid);
		List<DeviceListView> list2 = deviceListViewService.getProtectionDeviceList(cid);
		response.setContentType("application/vnd.ms-excel");       
		// The name is encoded as GBK bytes and rebuilt as ISO-8859-1, which maps each byte to one
		// char, so the header carries the raw GBK bytes of the Chinese name.
		response.addHeader("Content-Disposition", "attachment; " +  "filename=" + new String((fileName).getBytes("gbk"), "iso8859-1"));    	
		ExportExcel<DeviceListView> listexcel = new ExportExcel<DeviceListView>();
	    HSSFWorkbook workbook = new HSSFWorkbook();
	    listexcel.simpleExport5(workbook, "一般生产设备", colums, list);
	    listexcel.simpleExport5(workbook, "防护设施", colums, list2);
	    try {
	    	// A write failure is only printed; the response is not changed, and the finally block
	    	// always closes the workbook.
	    	workbook.write(response.getOutputStream());
	    } catch (IOException e) {
		    e.printStackTrace();
		} finally {
		    try {
		        workbook.close();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
	}

	@RequiresPermissions("device.info.edit")
    @RequestMapping(value = "/importPage", method = RequestMethod.GET)
    public String import_page(ModelMap m) {
        return "base/device/import";
    }

    /**
     * Imports devices from an uploaded Excel file identified by fileId and returns the saved
     * devices, or a failure state with a message.
     */
    @RequiresPermissions("device.info.edit")
    @ResponseBody
    @RequestMapping(value = "import", method = RequestMethod.POST)
    public ResponseData<List<DeviceInfo>> importExcel(ModelMap m, Long fileId,Boolean isCover) throws Exception {
    	
		String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
        List<ResponseData<Object>> listData = new ArrayList<ResponseData<Object>>();
        ResponseData<Object> data=new ResponseData<Object>(ResponseStateEnum.success);
        ResponseData<List<DeviceInfo>> importResult = new ResponseData<List<DeviceInfo>>(ResponseStateEnum.success);
        try {
			// The service returns one ResponseData per parsed block; each block carries its own
			// state and, on success, a list of DeviceInfo.
			listData = deviceInfoService.getDeviceInfoFromExcel2(ossfile, cid, loginStaffId);	
			
			// Validation pass: every non-success block overwrites importResult's state and
			// content, so the last failing block's message is the one returned.
			for(int i=0;i<listData.size();i++) {
				data=listData.get(i);
				if(ResponseStateEnum.success.notEquals(data.getState())) {
					importResult.setState(data.getState());
					importResult.setContent(data.getContent());
				}
			}
			// Nothing is saved unless every block parsed successfully.
			if(ResponseStateEnum.success.equals(importResult.getState())) {
				for(int i=0;i<listData.size();i++) {
					data=listData.get(i);
					List<DeviceInfo> list = (List<DeviceInfo>) data.getResult();
					if(list != null && list.size()>0) {
						// The first block's save result becomes importResult itself; later blocks'
						// saved devices are appended to its result list.
						if(i==0) {
							importResult = deviceInfoService.adds(list, cid, loginStaffId);
						}else {
							ResponseData<List<DeviceInfo>> deviceList = deviceInfoService.adds(list, cid, loginStaffId);
							List<DeviceInfo> resultList=deviceList.getResult();
							for(DeviceInfo info :resultList) {
								importResult.getResult().add(info);
							}
						}
						
						// The loop walks the accumulated result list and links work roles and harm
						// factors to each saved device by its new id.
						importResult.getResult().forEach(item -> {
							//添加设备设施岗位相关数据
							if(item.getWorkrolenames()!=null) {
								// Work role names are split on an ASCII comma.
								String[] split = item.getWorkrolenames().split(",");
								deviceWorkroleService.adds(split, item.getId(), loginStaffId, cid);
							}
							//设备设施添加危害因素
							if(item.getHarmNames()!=null) {
								// Harm factor names are split on the full-width semicolon "；", not
								// an ASCII one.
								String[] ids=item.getHarmNames().split("；");
								deviceHarmfactorService.adds(ids, item.getId(), loginStaffId, cid);
							}
						});
						
						
					}
				}
				
			}
		} catch (Exception e) {
			// Any exception marks the whole import as failed; data holds the last block examined,
			// which is still the initial success object if parsing itself threw.
			importResult.setState(ResponseStateEnum.fail);
			// The generic format message replaces the content only when the last block had no
			// usable description; otherwise importResult keeps the content it already had.
			if("".equals(data.getContent()) || null==data.getContent() || "信息描述".equals(data.getContent())) {
				importResult.setContent("导入文件格式有误，请检查后再导入！");
			}
		}
        return importResult;
    }
	/**
	 * Soft-deletes one device relation row by its own id, not a device id, by setting isValid to
	 * Global.FALSE.
	 */
	@RequiresPermissions("device.info.edit")
	@Log(title = "关联防护设施删除",type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/relation/del/{id}",method = RequestMethod.POST)
	public ResponseData<String> ajax_relation_del(@PathVariable("id") Long id) {
		logger.info("ajax-设备设施管理》设备设施删除");
		Long staffId = UserUtils.getLoginStaffId();
		DeviceRelation device = new DeviceRelation();
		device.setId(id);
		device.setIsValid(Global.FALSE);
		deviceRelationService.delete(device, staffId);
		return new ResponseData<String>();
	}
	
	
}
