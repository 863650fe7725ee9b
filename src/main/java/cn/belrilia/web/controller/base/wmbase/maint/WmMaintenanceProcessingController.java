/*
 * Serves the pages and AJAX endpoints for pending warning-sign maintenance records: a paged list,
 * add and edit forms with their saves, a read-only view, and a logical delete. Each save writes
 * the main record through the detail service first, then hands the record id and its area list to
 * the area service, so the id must exist before the areas are stored. The login helpers supply
 * company, staff and organisation ids, so every endpoint assumes a logged-in staff member. Shiro
 * guards the list and view endpoints with the view permission, and the add, edit and delete
 * endpoints with the edit permission.
 */
package cn.belrilia.web.controller.base.wmbase.maint;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailAreaService;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 警示标识维护待处理Controller
 */
@Controller
@RequestMapping(value = "${adminPath}/wmbase/maint/proce")
public class WmMaintenanceProcessingController extends ControllerSupport{

    /**
     * Remote Dubbo service that stores the main maintenance records; it is used by every endpoint
     * except the index page.
     */
    @DubboReference
    private IWmMaintenanceDetailService wmMaintenanceDetailService;
    /**
     * Remote Dubbo service for the area rows attached to a maintenance record; its rows are keyed
     * by the main record id.
     */
    @DubboReference
    private IWmMaintenanceDetailAreaService wmMaintenanceDetailAreaService;
    @DubboReference
    IStaffInfoService staffInfoService;
    @DubboReference
	ISysUserService sysUserService;
   
	/** 
	 * 【警示标识维护待处理】页面
	 */
    @RequiresPermissions("warnmarkWmBase.view")
	@RequestMapping("/index")
  	public String index_deviceType(Model m) {
		// Returns only the template name; the grid on that page loads its rows separately from
		// listData.
		return "base/wmbase/maintenance/index_proce";
	}
   
   
	/**
	 * 【警示标识维护待处理】-页面分页数据
	 */
    @RequiresPermissions("warnmarkWmBase.view")
	@ResponseBody
	@RequestMapping(value = "listData")
	public JqGridData<WmMaintenanceDetail> listData(HttpSession session, JqGridParam param) {
		// The company id is always taken from the logged-in staff member and written onto the
		// query, so any cid value sent by the client is overwritten.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		//组织数据权限控制
		UserUtils.startWebDataScope();
		// The service pages the query from the grid parameters and is passed Global.FALSE; the
		// result is wrapped with the same parameters into the jqGrid response shape.
		PageInfo<WmMaintenanceDetail> list = wmMaintenanceDetailService.getListItemList(param,Global.FALSE);
		JqGridData<WmMaintenanceDetail> data = new JqGridData<WmMaintenanceDetail>(list, param);
		return data;
	}
	/** 
	 * 警示标识维护【警示标识维护新增】页面
	 */   
    @RequiresPermissions("warnmarkWmBase.edit")
	@RequestMapping(value = "add", method = RequestMethod.GET)
    public String page_add(HttpServletRequest request, HttpServletResponse response, Model model){
    	logger.info("警示标识维护》新增");
    	Long cid = UserUtils.getLoginStaffCompanyId();
		// The number of users in the current company is put on the model as staffNum for the add
		// form.
		Integer staffNum = sysUserService.getCountByCid(cid);
		model.addAttribute("staffNum",staffNum);
    	return "base/wmbase/maintenance/add";
    }
	/**
	 * [ajax] 警示标识维护新增保存
	 */
    @RequiresPermissions("warnmarkWmBase.edit")
    @Log(title="警示标识维护新增",type=20)
	@RepeatUrlFormData()
    @ResponseBody
    @RequestMapping(value = "/addSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_add(HttpSession session, @ModelAttribute("maintForm") WmMaintenanceDetail detail, HttpServletRequest request) {
    	logger.info("ajax-【警示标识维护】-新增保存");
    	ResponseData<Long> data = new ResponseData<>();
    	//当前用户所属机构id
	    Long cid = UserUtils.getLoginStaffCompanyId();
    	Long staffId = UserUtils.getLoginStaffId();
    	UserUtils.getOrgId();
    	//新增且未指定机构时补充当前用户机构
        if(detail.getId()==null&&  StringUtils.isEmpty(detail.getOrgId())){
        	detail.setOrgId(""+UserUtils.getOrgId());
        }
		// detail is replaced by the service's return value, so the id used for the area rows below
		// is the one that the add produced.
		detail = wmMaintenanceDetailService.add(detail, staffId,cid);
		List<WmMaintenanceDetailArea> areaList = detail.getAreaList();
		// The area list is read from the returned record and saved against its new id, with the
		// same staff and company ids as the main record.
		wmMaintenanceDetailAreaService.adds(areaList,detail.getId(),staffId,cid);
	    // The new record id is returned to the caller in the response result.
	    data.setResult(detail.getId());
	    return data;
    }
    /** 
	 * 警示标识维护【警示标识维护修改】页面
	 * @param id  警示标识id
	 */   
    @RequiresPermissions("warnmarkWmBase.edit")
	@RequestMapping(value = "edit/{id}", method = RequestMethod.GET)
    public String page_edit(@PathVariable("id") Long id,  Model model){
    	logger.info("警示标识维护》警示标识维护修改页");
		// 获取警示标识维护对象
		WmMaintenanceDetail detail = wmMaintenanceDetailService.getById(id);
		// Both the record and its area rows are loaded by the same id so that the edit form can
		// show them together.
		model.addAttribute("detail", detail);
		//获取维护区域
		List<WmMaintenanceDetailArea> areaList = wmMaintenanceDetailAreaService.getListByMainId(id);
		model.addAttribute("areaList", areaList);
    	return "base/wmbase/maintenance/edit";
    }
	/**
	 * [ajax] 警示标识维护编辑保存
	 */
    @RequiresPermissions("warnmarkWmBase.edit")
    @Log(title="警示标识维护修改",type=21)
	@RepeatUrlFormData()
    @ResponseBody
    @RequestMapping(value = "/editSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_edit(HttpSession session,@ModelAttribute("maintForm") WmMaintenanceDetail detail, HttpServletRequest request) {
    	logger.info("ajax-【警示标识维护】-编辑保存");
    	ResponseData<Long> data = new ResponseData<>();
    	//当前用户所属机构id
    	Long cid = UserUtils.getLoginStaffCompanyId();
    	Long staffId = UserUtils.getLoginStaffId();
		// The update result is not kept; the id below comes from the submitted form, so the edit
		// relies on the form posting the record id.
		wmMaintenanceDetailService.update(detail, staffId);
		Long id = detail.getId();
		List<WmMaintenanceDetailArea> areaList = detail.getAreaList();
		// The areas are saved through the same adds call that the add endpoint uses, keyed by the
		// submitted id.
		wmMaintenanceDetailAreaService.adds(areaList,detail.getId(),staffId,cid);
	    data.setResult(id);
	    return data;
    }
    
	/** 
	 * 警示标识维护【警示标识维护】查看页面
	 * @param id  警示标识id
	 */ 
    @RequiresPermissions("warnmarkWmBase.view")
    @Log(title="警示标识维护查看",type=2)
	@RequestMapping(value = "view/{id}/{type}", method = RequestMethod.GET)
    public String page_view(@PathVariable("id") Long id,@PathVariable("type") String type, Model model    ){
    	logger.info("警示标识维护》警示标识维护查看页");
		WmMaintenanceDetail detail = wmMaintenanceDetailService.getById(id);
		model.addAttribute("detail", detail);		
		List<WmMaintenanceDetailArea> areas = wmMaintenanceDetailAreaService.getListByMainId(id);
		model.addAttribute("areas", areas);		
		// The type path segment is not checked here; it is passed unchanged to the view template.
		model.addAttribute("type", type);
		return "base/wmbase/maintenance/view";
    }
	/**
	 * [ajax] 警示标识维护记录删除
	 * @param id :维护id
	 */
    @RequiresPermissions("warnmarkWmBase.edit")
    @Log(title="警示标识维护删除",type=22)
	@RepeatUrlFormData()
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
    	logger.info("ajax-警示标识维护》警示标识维护删除");
    	Long staffId = UserUtils.getLoginStaffId();
    	//设置逻辑删除标志
    	WmMaintenanceDetail detail = new WmMaintenanceDetail();
    	detail.setId(id);
    	detail.setIsValid(Global.FALSE);
		wmMaintenanceDetailService.delete(detail,staffId);
    	// An empty response signals success.
    	return new ResponseData<String>();
    }
    
    
}
