/*
 * Serves the physical-check item query screen and the list of saved queries. Two page handlers put
 * the SpecialWorkEnum and WorkStateEnum values and the company's un-exported count into the model.
 * The query handler turns repeated request parameters into a PhcPhysicalCheckRecommendQuery and
 * asks the remote service for a result. The add handler saves a query and returns the refreshed
 * count. Saved queries are paged to a grid and exported to Excel either for the whole company or
 * as the single record bound from the request, both with one shared column layout.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendQuery;
import cn.belrilia.modules.health.enums.check.SpecialWorkEnum;
import cn.belrilia.modules.health.enums.check.WorkStateEnum;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendQueryService;
import cn.belrilia.web.controller.ControllerSupport;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/check/recommend/query")
public class PhcPhysicalCheckRecommendQueryController extends ControllerSupport {



    
	/**
	 * Remote Dubbo proxy; every handler except exportOne goes through it.
	 */
	@DubboReference
    IPhcPhysicalCheckRecommendQueryService queryService;
    
    /**
     * Column layout shared by both exports, written as header label, pipe, then
     * PhcPhysicalCheckRecommendQuery property, so exportAll and exportOne produce the same sheet
     * layout.
     */
    private String[] colums = {"岗位状态|workStateName", "接害岗位/工种|workName", "特殊作业（参见GBZ188）|specialWorks", "经过的工作场所|harmAreaNames", "职业病危害因素|harms", "体检必检项目|mustChecks","体检选检项目|chooseChecks"};

    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "")
    public String query(ModelMap m) {
        // The enum arrays go into the model whole, and the un-exported count is fetched on each
        // render for the login's company, so it is current when the page loads.
        logger.info("【】-体检查询");
        m.put("specialWorks",SpecialWorkEnum.values());
        m.put("workStates",WorkStateEnum.values());
		Long cid = UserUtils.getLoginStaffCompanyId();
        Integer unExportCount = queryService.unExportCount(cid);
        m.put("unExportCount", unExportCount);
        return "work/check/recommend/query";
    }

    /**
     * 查询数据
    * @param request
    * @param query
    * @return
    */
    @ResponseBody
    @RequestMapping(value = "/info", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckRecommendQuery> queryPost(HttpServletRequest request,PhcPhysicalCheckRecommendQuery query){
        // setQueryInfos must run before the service call because it fills the harm, special-work
        // and area fields from repeated request parameters.
        setQueryInfos(request,query);
        // The service's returned object, not the bound query, becomes the result.
        PhcPhysicalCheckRecommendQuery result = queryService.query(query);
        ResponseData<PhcPhysicalCheckRecommendQuery> data = new ResponseData<>();
        data.setResult(result);
        data.setContent("操作成功");
        return data;
    }

    /**
     * 录入
    * @param request
    * @param query
    * @return
    */
    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckRecommendQuery> queryAdd(HttpServletRequest request,PhcPhysicalCheckRecommendQuery query){
        // Company and staff ids come from the login; insertOrUpdate's return value replaces the
        // bound query, so the client gets back what the service returned.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        query = queryService.insertOrUpdate(query,staffId,cid);
        ResponseData<PhcPhysicalCheckRecommendQuery> data = new ResponseData<>();
        data.setResult(query);
        // The content field carries the refreshed un-exported count as text instead of a message,
        // e.g. a count of 3 becomes "3"; a null count becomes the text "null" through string
        // concatenation.
        data.setContent(queryService.unExportCount(cid)+"");
        return data;
    }

    /**
     * 将请求中的危害因素、特殊作业、工作场所参数填入查询对象
     */
    private void setQueryInfos(HttpServletRequest request, PhcPhysicalCheckRecommendQuery query) {
        // getParameterValues returns null for an absent name and one entry per occurrence
        // otherwise, so a form posting harmId twice yields a two-element array.
        String[] harmId = request.getParameterValues("harmId");
        String[] specialWorkCode = request.getParameterValues("specialWorkCode");
        String[] harmName = request.getParameterValues("harmName");
        String[] specialWorkName = request.getParameterValues("specialWorkName");
        // Area names arrive under the areaName parameter, though they end up in harmAreaNames.
        String[] harmAreaName = request.getParameterValues("areaName");
        // Only the name arrays are joined with a comma into single strings; the id and code arrays
        // are stored as arrays.
        String harmNames = StringUtils.convertArrayToStringWithSpliter(harmName,",");
        String specialWorkNames = StringUtils.convertArrayToStringWithSpliter(specialWorkName,",");
        String harmAreaNames = StringUtils.convertArrayToStringWithSpliter(harmAreaName,",");
        query.setHarms(harmNames);
        query.setSpecialWorks(specialWorkNames);
        query.setHarmIds(harmId);
        query.setSpecialWorkIds(specialWorkCode);
        query.setHarmAreaNames(harmAreaNames);
    }


    /**
     * 导出全部体检项目查询
     *
     * @param session
     * @param request
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "exportAll")
    public void exportAll(HttpSession session, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.info("ajax-【】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = " 体检项目查询" + dateFormat.format(new Date()) + ".xls";
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        // The login's company id is the only argument, and no paging parameters are passed.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<PhcPhysicalCheckRecommendQuery> list = queryService.exportAll(cid);
        ExportExcel<PhcPhysicalCheckRecommendQuery> export = new ExportExcel<>();
        export.simpleExport3(" 体检项目查询", colums, list, response.getOutputStream());
    }

    
    /**
     * 导出选择体检
    * @param session
    * @param request
    * @param response
    * @param query
    * @throws Exception
    */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "exportOne")
    public void exportOne(HttpSession session,HttpServletRequest request, HttpServletResponse response,PhcPhysicalCheckRecommendQuery query)throws Exception{
        logger.info("ajax-【】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = " 体检项目查询" + dateFormat.format(new Date()) + ".xls";
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        // Builds a one-row list from the query bound from request parameters; nothing is read from
        // the service, so the row shows exactly what the client sent.
        List<PhcPhysicalCheckRecommendQuery> list = new ArrayList<>();
        list.add(query);
        ExportExcel<PhcPhysicalCheckRecommendQuery> export = new ExportExcel<>();
        export.simpleExport3(" 体检项目查询", colums, list, response.getOutputStream());
    }

    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "unExport")
    public String unExport(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                              HttpSession session, ModelMap m) {
        // Prepares the same model as query but resolves the un-exported list view.
        logger.info("【】-体检查询");
        m.put("specialWorks",SpecialWorkEnum.values());
        m.put("workStates",WorkStateEnum.values());
        Long cid = UserUtils.getLoginStaffCompanyId();
        Integer unExportCount = queryService.unExportCount(cid);
        m.put("unExportCount", unExportCount);
        return "work/check/recommend/unExport";
    }

    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping(value = "unExportList")
    public JqGridData<PhcPhysicalCheckRecommendQuery> listData(JqGridParam gparam) {
        // Pages the company's saved queries; gparam is passed to the service and wrapped with the
        // PageInfo into the grid response.
        Long cid = UserUtils.getLoginStaffCompanyId();
        PageInfo<PhcPhysicalCheckRecommendQuery> list = queryService.page(gparam,cid);
        JqGridData<PhcPhysicalCheckRecommendQuery> data = new JqGridData(list, gparam);
        return data;
    }
}
