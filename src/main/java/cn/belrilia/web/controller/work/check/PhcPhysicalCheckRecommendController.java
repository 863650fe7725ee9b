/*
 * Serves the staff physical-check recommendation screens for the on, before and leave stages, plus
 * one handler that records an ignore decision. Each stage has a page handler that returns a view
 * name, a grid-data handler and an Excel export handler. The data and export handlers follow one
 * pattern: they overwrite the bound HealthCheckStaffInfoQuery's company id with the logged-in
 * staff's company, and its choose and must codes with that stage's RecommendCheckEnum pair. They
 * then call the matching IPhcPhysicalCheckService method, paged for the grid and unpaged for the
 * export. Reads need the Shiro view permission and ignoring needs edit.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored;
import cn.belrilia.modules.health.enums.check.RecommendCheckEnum;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/check/recommend")
public class PhcPhysicalCheckRecommendController extends ControllerSupport {



    
	/**
	 * Remote Dubbo proxy for the check service; every data, export and ignore handler delegates
	 * here, so this controller holds no query logic of its own.
	 */
	@DubboReference
    private IPhcPhysicalCheckService phcPhysicalCheckService;

	//region 在岗推荐
	
    /**
     * 在岗
     * @param pageIndex
     * @param session
     * @param m
     * @param check
     * @return
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "on")
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                            HttpSession session, ModelMap m,PhcPhysicalCheck check) {
        // Resolves only the on-stage list view; no model attributes are set and no rows are loaded
        // in this handler.
        logger.info("【】-汇总首页");
        //待体检人员
        return "work/check/recommend/on_list";
    }

    
    /**
     * 在岗数据获取
    * @param session
    * @param gparam
    * @param query
    */
    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping(value = "onListData")
    public JqGridData<HealthCheckStaffInfoVo> listData(HttpSession session,JqGridParam gparam, HealthCheckStaffInfoQuery query){
        // The company id comes from the login, not the request, and is set after Spring has bound
        // the query, so any cid a client sends is replaced; the choose and must codes below are
        // overwritten the same way, fixing the query to the on stage's RecommendCheckEnum pair.
        Long cid = UserUtils.getLoginStaffCompanyId();
        query.setCid(cid);
        query.setChoose(RecommendCheckEnum.onChoose.getCode());
        query.setMust(RecommendCheckEnum.onMust.getCode());
        // Paged variant: gparam is passed through to the service for paging, and the returned
        // PageInfo is wrapped with the same gparam into the grid response.
        PageInfo<HealthCheckStaffInfoVo> list = phcPhysicalCheckService.getRecommendHealthCheckStaffInfosPageBySearch(gparam,query);
        JqGridData<HealthCheckStaffInfoVo> data = new JqGridData(list,gparam);
        return data;
    }
    
    

    /**
     * 在岗体检导出
     *
     * @param query
     * @param session
     * @param request
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "export")
    public void export(HealthCheckStaffInfoQuery query,HttpSession session, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.info("ajax-【】-导出Excel");
        // A local formatter per request, so concurrent requests share no SimpleDateFormat state;
        // the file name is the fixed title, today's date in yyyy-MM-dd form, then .xls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "体检人员推荐清单（在岗期间职业健康检查）" + dateFormat.format(new Date()) + ".xls";
        // The name is encoded to GBK and the bytes reread as ISO8859_1, one char per byte, so a
        // container writing headers in ISO-8859-1 sends the GBK bytes unchanged; headers must be
        // set before the output stream is written, since a committed response takes no new
        // headers.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        // Entries are written as header label, a pipe, then the HealthCheckStaffInfoVo property;
        // of the three stage exports only this one has a last-check-time column.
        String[] colums = {"工号|workNo","姓名|realName","性别|genderName", "部门/车间|orgName", "岗位/工种|workName", "上岗时间|beginTime","上次体检时间|lastCheckTime","接触的危害因素|harms", "体检必检项目|mustChecks", "体检选检项目|chooseChecks"};
        // Same company and stage overrides as onListData, but the list method is called without
        // paging parameters.
        query.setCid(UserUtils.getLoginStaffCompanyId());
        query.setChoose(RecommendCheckEnum.onChoose.getCode());
        query.setMust(RecommendCheckEnum.onMust.getCode());
        List<HealthCheckStaffInfoVo> list = phcPhysicalCheckService.getRecommendHealthCheckStaffInfos(query);
        ExportExcel<HealthCheckStaffInfoVo> export = new ExportExcel<>();
        // The sheet title is the same in all three exports; only the file name tells the stages
        // apart.
        export.simpleExport3("体检人员推荐清单", colums, list, response.getOutputStream());
    }
    
	//endregion
	
	
	//region 上岗前推荐
	
    /**
     * 上岗前
     * @param pageIndex
     * @param session
     * @param m
     * @param check
     * @return
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "before")
    public String page_before(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                            HttpSession session, ModelMap m,PhcPhysicalCheck check) {
        // Same as page_index but resolves the before-stage view.
        logger.info("【】-汇总首页");
        //待体检人员
        return "work/check/recommend/before_list";
    }

    
    /**
     * 上岗前数据获取
    * @param session
    * @param gparam
    * @param query
    */
    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping(value = "beforeListData")
    public JqGridData<HealthCheckStaffInfoVo> listBeforeData(HttpSession session,JqGridParam gparam, HealthCheckStaffInfoQuery query){
        // Before-stage overrides with the beforeChoose and beforeMust codes, paired with the
        // before-specific paged service method rather than the one the on stage uses.
        Long cid = UserUtils.getLoginStaffCompanyId();
        query.setCid(cid);
        query.setChoose(RecommendCheckEnum.beforeChoose.getCode());
        query.setMust(RecommendCheckEnum.beforeMust.getCode());
        PageInfo<HealthCheckStaffInfoVo> list = phcPhysicalCheckService.getBeforeRecommendHealthCheckStaffInfosPageBySearch(gparam,query);
        JqGridData<HealthCheckStaffInfoVo> data = new JqGridData(list,gparam);
        return data;
    }
    
    

    /**
     * 上岗前体检导出
     *
     * @param query
     * @param session
     * @param request
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "exportBefore")
    public void exportBefore(HealthCheckStaffInfoQuery query,HttpSession session, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.info("ajax-【】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "体检人员推荐清单（上岗前职业健康检查）" + dateFormat.format(new Date()) + ".xls";
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        // Matches the on-stage columns except that there is no last-check-time column.
        String[] colums = {"工号|workNo","姓名|realName","性别|genderName", "部门/车间|orgName", "岗位/工种|workName", "上岗时间|beginTime","接触的危害因素|harms", "体检必检项目|mustChecks", "体检选检项目|chooseChecks"};
        query.setCid(UserUtils.getLoginStaffCompanyId());
        query.setChoose(RecommendCheckEnum.beforeChoose.getCode());
        query.setMust(RecommendCheckEnum.beforeMust.getCode());
        List<HealthCheckStaffInfoVo> list = phcPhysicalCheckService.getBeforeRecommendHealthCheckStaffInfos(query);
        ExportExcel<HealthCheckStaffInfoVo> export = new ExportExcel<>();
        export.simpleExport3("体检人员推荐清单", colums, list, response.getOutputStream());
    }
    
	//endregion
	
	//region 离岗时推荐
	
    /**
     * 离岗时
     * @param pageIndex
     * @param session
     * @param m
     * @param check
     * @return
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "leave")
    public String page_leavel(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                            HttpSession session, ModelMap m,PhcPhysicalCheck check) {
        // Resolves the leave-stage view, mirroring the other page handlers.
        logger.info("【】-汇总首页");
        //待体检人员
        return "work/check/recommend/leave_list";
    }

    
    /**
     * 离岗时数据获取
    * @param session
    * @param gparam
    * @param query
    */
    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping(value = "leaveListData")
    public JqGridData<HealthCheckStaffInfoVo> listLeaveData(HttpSession session,JqGridParam gparam, HealthCheckStaffInfoQuery query){
        // Leave-stage overrides with the leaveChoose and leaveMust codes, paired with the
        // leave-specific paged service method.
        Long cid = UserUtils.getLoginStaffCompanyId();
        query.setCid(cid);
        query.setChoose(RecommendCheckEnum.leaveChoose.getCode());
        query.setMust(RecommendCheckEnum.leaveMust.getCode());
        PageInfo<HealthCheckStaffInfoVo> list = phcPhysicalCheckService.getLeaveRecommendHealthCheckStaffInfosPageBySearch(gparam,query);
        JqGridData<HealthCheckStaffInfoVo> data = new JqGridData(list,gparam);
        return data;
    }
    
    

    /**
     * 离岗时体检导出
     *
     * @param query
     * @param session
     * @param request
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "exportLeave")
    public void exportLeave(HealthCheckStaffInfoQuery query,HttpSession session, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.info("ajax-【】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "体检人员推荐清单（离岗时职业健康检查）" + dateFormat.format(new Date()) + ".xls";
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        // The beginTime property is reused under a leave-time header label, so the same VO field
        // fills a differently titled column in this stage's sheet.
        String[] colums = {"工号|workNo","姓名|realName","性别|genderName", "部门/车间|orgName", "岗位/工种|workName", "离岗时间|beginTime","接触的危害因素|harms", "体检必检项目|mustChecks", "体检选检项目|chooseChecks"};
        query.setCid(UserUtils.getLoginStaffCompanyId());
        query.setChoose(RecommendCheckEnum.leaveChoose.getCode());
        query.setMust(RecommendCheckEnum.leaveMust.getCode());
        List<HealthCheckStaffInfoVo> list = phcPhysicalCheckService.getLeaveRecommendHealthCheckStaffInfos(query);
        ExportExcel<HealthCheckStaffInfoVo> export = new ExportExcel<>();
        export.simpleExport3("体检人员推荐清单", colums, list, response.getOutputStream());
    }
    
    
    
	//endregion
	
	
    
    /**
     * 忽略
    * @param data
    * @param session
    * @return
    */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/ignore", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckRecommendIgnored> ajax_ignore(PhcPhysicalCheckRecommendIgnored data, HttpSession session) {
        // Logs the staff id before anything else; a missing staffId logs as the text null through
        // string concatenation rather than failing here.
        logger.info("ajax-【】-忽略:" + data.getStaffId());
        // The company and acting staff ids come from the login and are passed to ignoreStaff as
        // separate arguments, not taken from the bound record.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        phcPhysicalCheckService.ignoreStaff(data,loginStaffId,cid);
        // The bound record is echoed back as the result with a fixed success message; if
        // ignoreStaff throws, no response object is built and the exception propagates.
        ResponseData<PhcPhysicalCheckRecommendIgnored> result = new ResponseData<>();
        result.setResult(data);
        result.setContent("忽略成功");
        return result;
    }
    
    
}
