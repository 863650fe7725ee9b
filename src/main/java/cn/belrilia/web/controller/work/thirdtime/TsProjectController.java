/*
 * Handles the project list pages, the add page, and paging, save, delete, void and Excel export
 * for projects. Each data operation takes the company id, and where needed the staff id, from the
 * current login rather than from the request. The listing and export methods call
 * startWebDataScope immediately before their service query. The save, delete and void methods
 * catch any exception and return a ResponseData with fail state and the exception message, so
 * clients always get a normal response body. Deleting also resets the linked annual-plan execution
 * record to unimplemented through SyncBusinessUtil.
 */
package cn.belrilia.web.controller.work.thirdtime;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectVo;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum;
import cn.belrilia.modules.health.service.work.thirdtime.ITsProjectService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/thirdtime/tsproject")
public class TsProjectController extends ControllerSupport {
	
	/**
	 * This is a remote service proxy. Every list, save, delete, void and export call goes through
	 * it.
	 */
	@DubboReference
	private ITsProjectService  tsProjectService;
	

	/**
	 *  三同时建设项目首页
	 * @param m
	 * @return
	 */
	@RequiresPermissions("thirdtime.view")
	@RequestMapping()
	@Log(title="三同时-首页",type=2)
	public String page_index(ModelMap m){
		// The enum values are serialized to JSON strings so the page scripts can use them directly
		// as data.
		m.put("tsprojecttype",JsonMapper.toJsonString(TsProjectTypeEnum.getAllValues()));
		m.put("tsprojectPhrase",JsonMapper.toJsonString(TsProjectPhraseEnum.getAllValues()));
		return "work/thirdtime/index-default";
	}

	@RequiresPermissions("thirdtime.edit")
	@GetMapping("import")
	public String import_page(){
		// Returns the dialog template with no model data. Unlike the view pages, it needs the edit
		// permission.
		return "work/thirdtime/dialog/addedit";
	}
	@RequiresPermissions("recordFile.1.view")
	@RequestMapping("previewDoc")
	@Log(title="三同时-档案预览",type=2)
	public String previewDoc(ModelMap m,String tsProId) {
		// The company id is taken from the login while tsProId is passed through as received.
		// Every entry of the returned map becomes a template variable through putAll.
		Long cid = UserUtils.getLoginStaffCompanyId();
		Map<String, Object> docData = tsProjectService.getDocData(cid, tsProId);
		m.putAll(docData);
		return "work/thirdtime/previewDoc";
	}
	
	/**
	 * 已完成三同时建设项目列表页
	 * @param m
	 * @return
	 */
	@RequiresPermissions("thirdtime.view")
	@RequestMapping("finish")
	@Log(title="三同时-已完成列表",type=2)
	public String page_finish(ModelMap m) {
	 	m.put("tsprojecttype",JsonMapper.toJsonString(TsProjectTypeEnum.getAllValues()));
		m.put("tsprojectPhrase",JsonMapper.toJsonString(TsProjectPhraseEnum.getAllValues()));
		return "work/thirdtime/finish";
	}
	
	/**
	 * 加载页面
	 * @param page
	 * @return
	 */
	@RequestMapping(value = "goto/{page}")
	public String openPage(@PathVariable("page") String page){
		// Only letters, digits, underscore and hyphen are accepted, so the name cannot leave the
		// thirdtime folder. A bad name raises IllegalArgumentException here, where the base
		// controller raises HealthException.
		if(page == null || !page.matches("[\\w-]+")) {
			throw new IllegalArgumentException("页面参数错误， 无法访问该页面");
		}
		return "work/thirdtime/"+page;
	}
	
	/**
	 * 添加三同时建设页面
	 * @param m
	 * @return
	 */
	@RequiresPermissions("thirdtime.view")
	@RequestMapping("addTsprojectPage")
	@Log(title="三同时-添加页面",type=2)
	public String addTsprojectPage(ModelMap m) {
	    // The lite version drops every phase whose code is 4 or 6. The full version gets all phase
	    // values in enum order.
	    if(UserUtils.isLiteVersion()) {
		    List<TsProjectPhraseEnum> collect = Arrays.stream(TsProjectPhraseEnum.values()).filter(model -> !(model.getCode() == 4 || model.getCode() == 6)).collect(Collectors.toList());
	        m.put("projectPhrase",collect);
	    }else {
	    	m.put("projectPhrase",TsProjectPhraseEnum.values());
	    }
		// The page gets the enum arrays themselves, not JSON strings as on the list pages.
		m.put("projectType", TsProjectTypeEnum.values());
		return "work/thirdtime/addtsproject";
	}
	
	/**
	 * 获取数据
	 * @param param
	 * @return
	 */
	@RequestMapping(value = "/listData")
	@ResponseBody
	public JqGridData<TsProjectVo> listData(JqGridParam param,Boolean finish){
		// finish may be null when absent and is passed to the service unchanged. The cid set on
		// param scopes the query to the login company.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// The data-scope call is kept immediately before the paged query, as in every listing
		// here.
		UserUtils.startWebDataScope();
		PageInfo<TsProjectVo> list = tsProjectService.pageTsProject(param,finish);
		JqGridData<TsProjectVo> data = new JqGridData<TsProjectVo>(list,param);
		return data;
	}
	
	/**
	 * 获取数据
	 * @param param
	 * @return
	 */
	@RequestMapping(value = "/finishlistData")
	@ResponseBody
	public JqGridData<TsProjectVo> finishlistData(JqGridParam param){
		// Same as listData, with finish fixed to true so only finished projects are paged.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		UserUtils.startWebDataScope();
		PageInfo<TsProjectVo> list = tsProjectService.pageTsProject(param,true);
		JqGridData<TsProjectVo> data = new JqGridData<TsProjectVo>(list,param);
		return data;
	}
	
	/**
	 * 保存
	 * @param ts
	 * @return
	 */
	@RequiresPermissions("thirdtime.edit")
	@Log(title = "保存三同时信息", type = 20)
	@RequestMapping("save")
	@RepeatUrlFormData
	@ResponseBody
	public ResponseData<TsProject> saveWorkSource(TsProject ts) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		UserUtils.getOrgId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		ResponseData<TsProject> resultData = new ResponseData<TsProject>();
		try {
			// An empty orgId from the form is filled with the login's org id, converted to text by
			// string concatenation.
			if(StringUtils.isEmpty(ts.getOrgId())) {
				ts.setOrgId(""+UserUtils.getOrgId());
			}
			// The project returned by the service replaces the bound one, so the response carries
			// what the service saved.
			ts = tsProjectService.saveOrUpdateTsProject(ts,loginStaffId,cid);
			resultData.setResult(ts);
			resultData.setContent("保存成功");
		} catch (Exception e) {
			logger.error("保存出错：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}
	
	/**
	 * 三同时 - 删除
	 * 
	 * @param ts
	 * @return
	 */
	@Log(title = "删除三同时", type = 22)
	@RequestMapping("delThirdtime")
	@RequiresPermissions("thirdtime.edit")
	@RepeatUrlFormData
	@ResponseBody
	public ResponseData<TsProject> delThirdtime(TsProject ts) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		ResponseData<TsProject> resultData = new ResponseData<TsProject>();
		try {
			// The cid is forced to the login company before the service sees the project.
			ts.setCid(cid);
			tsProjectService.delTsProject(ts, loginStaffId);
			
			// The plan-year sync runs only after delTsProject returns. If deletion throws, the
			// catch block skips it. It needs an id to link the execution record, which has
			// business type tsProject and the implState unimplemented.
			if(ts!=null && ts.getId()!=null) {
				PlanYearExecute planYearExecute=new PlanYearExecute();
				planYearExecute.setBusinessId(ts.getId());
				planYearExecute.setBusinessType(BusinessTypeEnum.tsProject.getCode());
				planYearExecute.setCid(ts.getCid());
				planYearExecute.setImplState(PlanYearDetailImplState.unimplemented);
				SyncBusinessUtil.executeUpdatePlanYearDetail(planYearExecute);
			}
			
			resultData.setContent("删除成功");
		} catch (Exception e) {
			logger.error("删除出错：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}
	
	/**
	 * 三同时 - 作废
	 * 
	 * @param ts
	 * @return
	 */
	@Log(title = "作废三同时", type = 22)
	@RequestMapping("toVoidThirdtime")
	@RequiresPermissions("thirdtime.edit")
	@RepeatUrlFormData
	@ResponseBody
	public ResponseData<TsProject> toVoidThirdtime(TsProject ts) {
		// Voiding passes the bound project and staff id to the service, and no plan-year sync
		// follows.
		Long loginStaffId = UserUtils.getLoginStaffId();
		ResponseData<TsProject> resultData = new ResponseData<TsProject>();
		try {
			tsProjectService.toVoidTsProject(ts,loginStaffId);
			resultData.setContent("作废成功");
		} catch (Exception e) {
			logger.error("作废出错：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}
	
	
	
	@RequiresPermissions("thirdtime.view")
	@Log(title="已完成建设项目清单导出",type=24)
	@RequestMapping("/exportFinishTspro")
	public void exportFinish(JqGridParam param,HttpServletResponse response) throws Exception {
		   logger.info("已完成建设项目清单导出Excel");
	        SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd");
	        // The file name ends with today's date in yyyy-MM-dd form and the .xls extension.
	        String fileName="已完成\"三同时\"工作清单"+dateFormat.format(new Date())+".xls";
	        // Each entry pairs a column title with a TsProjectVo property name, separated by a
	        // bar.
	        String [] colums={"项目编号|projectNo","项目名称|projectName","项目性质|projectTypeName","项目负责人|leaderName","项目开始时间|beginTime","项目完成时间|finishTime"
	        };

			Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			UserUtils.startWebDataScope();
	        // The rows come from listTsProjectVo with the login cid and true, as a full list
	        // rather than a page.
	        List<TsProjectVo> tsproVoList = tsProjectService.listTsProjectVo(cid,true);
	        response.setContentType("application/vnd.ms-excel");
	        // The GBK bytes of the name are re-read as ISO-8859-1, which maps each byte to one
	        // char, so the header carries the raw GBK bytes.
	        response.setHeader("Content-Disposition", "attachment;filename="+new String(fileName.getBytes("GBK"),"ISO8859_1"));
	        // This second call replaces the content type set above, so the response is sent as
	        // octet-stream with charset GBK.
	        response.setContentType("application/octet-stream; charset=GBK");
	        ExportExcel<TsProjectVo> listexcel = new ExportExcel<TsProjectVo>();
	        // The workbook is written straight to the response stream, so all headers must be set
	        // before this call.
	        listexcel.simpleExport3("已完成建设项目清单导出",colums,tsproVoList,response.getOutputStream());
	}
	
	
}
