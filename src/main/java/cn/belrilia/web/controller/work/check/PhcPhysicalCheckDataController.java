/*
 * Serves pages and JSON endpoints for physical check records, and passes all loading and saving to
 * two remote services injected with Dubbo. Page handlers fill a ModelMap and return a template
 * name; the @ResponseBody handlers return grid pages, lists, single records or ResponseData
 * wrappers. The list and staff-selection queries overwrite cid with the logged-in user's company
 * id before calling the service. Report attachment ids travel as one comma-joined string: infoPost
 * writes the joined id array into each result's reportFiles, and setReportFiles merges those
 * strings back into one deduplicated string for the detail views.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every mapping below sits under a prefix resolved from the adminPath property.
 */
@Controller
@RequestMapping(value = "${adminPath}/work/check/data")
public class PhcPhysicalCheckDataController extends ControllerSupport {

    /**
     * Remote service for check records, used by every handler except the type/data ones.
     */
    @DubboReference
    private IPhcPhysicalCheckDataService phcPhysicalCheckDataService;
    /**
     * Remote service used only by the type/data list and the result dialog.
     */
    @DubboReference
    private ISuperviseCheckThirdOrganizationService checkThirdOrganizationService;

    /**
     * The empty mapping makes this the handler for the base path itself; param and op are put back
     * into the model so the template can show the current filters.
     */
    @RequestMapping()
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                                   HttpSession session, ModelMap m, PhcPhysicalCheckQuery param, String op) {
        logger.info("【】-汇总首页");
        m.put("param", param);
        m.put("op", op);
        m.put("isActualize", isActualize);
        return "work/check/type/check_type_data";
    }

    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<PhcPhysicalCheckDataVO> listData(HttpSession session, JqGridParam gparam, PhcPhysicalCheckQuery param) {
        Long cid = UserUtils.getLoginStaffCompanyId();//获取当前用户单位Id
        // This replaces any cid that was bound from the request parameters.
        param.setCid(cid);//设置单位Id

        PageInfo<PhcPhysicalCheckDataVO> list = phcPhysicalCheckDataService.getList(gparam, param);
        // JqGridData combines the PageInfo page with the grid parameters to build the grid
        // response.
        JqGridData<PhcPhysicalCheckDataVO> data = new JqGridData<>(list, gparam);
        return data;
    }
    
    /**
     * 根据查询条件获取体检人员列表
     * */
    @ResponseBody
    @RequestMapping("selectStaff")
    public List<PhcPhysicalCheckDataVO> selectStaff(PhcPhysicalCheckQuery param) {
    	Long cid = UserUtils.getLoginStaffCompanyId();//获取当前用户单位Id
        param.setCid(cid);//设置单位Id
    	// Returns a plain list, not a page, so gparam paging does not apply here.
    	List<PhcPhysicalCheckDataVO> data = phcPhysicalCheckDataService.selectStaff(param);
    	return data;
    }

    @ResponseBody
    @RequestMapping("recheck/listData")
    public JqGridData<PhcPhysicalCheckDataVO> recheckListData(HttpSession session, JqGridParam gparam, PhcPhysicalCheckQuery param) {
        Long cid = UserUtils.getLoginStaffCompanyId();//获取当前用户单位Id
        param.setCid(cid);//设置单位Id
        // Same flow as listData, but it calls the recheck page query.
        PageInfo<PhcPhysicalCheckDataVO> list = phcPhysicalCheckDataService.getRecheckPage(gparam, param);
        JqGridData<PhcPhysicalCheckDataVO> data = new JqGridData<>(list, gparam);
        return data;
    }
    
    @RequestMapping(value = "/view", method = RequestMethod.GET)
    public String viewDataDetailById(PhcPhysicalCheckData data, HttpSession session, ModelMap m) {
    	
    	// The requested examResult is saved first because data is replaced by the service's object
    	// below; setting it back keeps the template choice tied to the request.
    	Byte examResult = data.getExamResult();
    	if(data.getId() != null){
			data = phcPhysicalCheckDataService.getDataDetailById(data);
			data.setExamResult(examResult);
			
			//把各条体检结果中reportFiles字段里的报告单附件 ID 合并取出
    		setReportFiles(m, data.getResults());
		}
		m.put("data", data);
		// The template name embeds examResult, so examResult 2 gives
		// work/check/dialog/check_result_2_view; without an id, the bound request object is
		// rendered as it is.
		return "work/check/dialog/check_result_"+ data.getExamResult() +"_view";
    }

    /**
     * 查看类型体检数据结果信息
     * @param m
     * @param id 体检数据ID
     * @return
     */
    @RequestMapping(value = "/type/data/result/{id}")
    public String dataResult(ModelMap m, @PathVariable Long id) {
        // The path id goes straight to the remote service, with no company scoping added here.
        CheckDataResultInfo resultInfo = checkThirdOrganizationService.getCheckResultInfo(id);
        m.put("resultInfo", resultInfo);
        return "work/check/dialog/check_type_data_result";
    }
    
    /**
     * Example: reportFiles values "a,b", null, "" and "b,c" give the list [a, b, c] and the model
     * value "a,b,c". Nulls and empty strings are filtered out, and List.contains keeps the
     * first-seen order. If results is null or no ids are found, resultReportFiles is never put
     * into the model.
     */
    private void setReportFiles(ModelMap model, List<PhcPhysicalCheckDataResult> results){
    	if(results != null){
    		List<String> reportFileIds = new ArrayList<>();//用以保存所有的体检结果附件 ID
    		
    		List<String> fileIdsList = results.stream().map(PhcPhysicalCheckDataResult::getReportFiles).filter(i->i!=null && !i.isEmpty()).collect(Collectors.toList());//获取所有的体检结果附件 ID
    		for(String fileIds : fileIdsList){//遍历，每条体检结果信息的体检结果附件 ID 
    			
    			// String.split keeps inner empty tokens, so "a,,b" adds an empty id, while
    			// trailing empties are dropped.
    			String[] fileIdAdrr = fileIds.split(",");
    			for(String s : fileIdAdrr){
    				if(!reportFileIds.contains(s)){//如果之前没保存
        				reportFileIds.add(s);
        			}
    			}
    		}
    		
    		//保存体检结果附件 ID 
			if(!reportFileIds.isEmpty()){//如果体检结果附件 ID 集合不为空
				model.put("resultReportFiles", String.join(",", reportFileIds));
			}
    	}
    }
    
    /**
     * Works like /view, with logging added, and it returns the template name without the _view
     * suffix.
     */
    @RequestMapping(value = "/info", method = RequestMethod.GET)
    public String getDataDetailById(PhcPhysicalCheckData data, HttpSession session, ModelMap m) {

		logger.info(getClass().getName() + "【体检结果详情页】");

		Byte examResult = data.getExamResult();
		if(data.getId() != null){

			logger.info(getClass().getName() + "【体检结果详情页】---获取详情信息");

			data = phcPhysicalCheckDataService.getDataDetailById(data);
			data.setExamResult(examResult);
			
			//把各条体检结果中reportFiles字段里的报告单附件 ID 合并取出
    		setReportFiles(m, data.getResults());
		}
		m.put("data", data);

		// For example, examResult 1 resolves to work/check/dialog/check_result_1.
		String view = "work/check/dialog/check_result_"+ data.getExamResult();
		//添加日志
		logger.info(getClass().getName() + "【体检结果详情页】---获取详情页面：" + view);
		return view;
    }
    
    @ResponseBody
    @RequestMapping(value = "staff/info", method = RequestMethod.GET)
    public PhcPhysicalCheckData getDataDetailByQuery(PhcPhysicalCheckData query, HttpSession session, ModelMap m) {
		PhcPhysicalCheckData data = phcPhysicalCheckDataService.getDataDetailByQuery(query);
		// A missing record comes back as an empty object rather than null, so the JSON body is
		// always an object.
		return data == null ? new PhcPhysicalCheckData() : data;
    }

    @ResponseBody
    @RequestMapping(value = "staff/info/exist", method = RequestMethod.GET)
    public Boolean hasDataExist(PhcPhysicalCheckData query, HttpSession session, ModelMap m) {
		// The result comes straight from the service and is returned unchanged.
		Boolean flag = phcPhysicalCheckDataService.hasDataExist(query);
		return flag;
    }

    @ResponseBody
    @RequestMapping(value = "/info", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckData> infoPost(HttpServletRequest request, PhcPhysicalCheckData data) {
        Long cid = UserUtils.getLoginStaffCompanyId();//获取当前用户单位Id
        Long staffId = UserUtils.getLoginStaffId();//获取当前用户Id

        String[] resultReportFileIdArr = data.getResultReportFileIdArr();
    	String reportFiles = null;
    	// A null or empty array leaves reportFiles null, and the loop then clears the attachment
    	// ids on every result.
    	if(resultReportFileIdArr != null && resultReportFileIdArr.length > 0){
    		reportFiles = String.join(",", resultReportFileIdArr);//多个报告单附件 ID 以逗号拼接
    	}
    	//把报告单附件 ID 写入每条体检结果的reportFiles字段
    	List<PhcPhysicalCheckDataResult> results = data.getResults();
    	// Each result gets the same joined string; data.getResults() must not be null here.
    	for(PhcPhysicalCheckDataResult result : results)
    		result.setReportFiles(reportFiles);
    	
    	// The object returned by the service, not the bound request, is sent back to the client.
    	data = phcPhysicalCheckDataService.insertOrUpdate(data, staffId, cid);
        ResponseData<PhcPhysicalCheckData> result = new ResponseData<>();
    	result.setResult(data);
        result.setContent("操作成功");
        return result;
    }

    @ResponseBody
    @RequestMapping(value = "staffs", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckData> staffsPost(HttpServletRequest request, PhcPhysicalCheckData data, String staffIds) {
        Long cid = UserUtils.getLoginStaffCompanyId();//获取当前用户单位Id
        Long staffId = UserUtils.getLoginStaffId();//获取当前用户Id
    	
    	// staffIds is passed on as the raw request string, along with the acting staff and company
    	// ids.
    	data = phcPhysicalCheckDataService.addStaffs(data, staffIds, staffId, cid);
        ResponseData<PhcPhysicalCheckData> result = new ResponseData<>();
    	result.setResult(data);
        result.setContent("操作成功");
        return result;
    }

    @ResponseBody
    @RequestMapping(value = "/del", method = RequestMethod.DELETE)
    public ResponseData<PhcPhysicalCheckData> ajax_delete(PhcPhysicalCheckData data, HttpSession session) {
        phcPhysicalCheckDataService.deleteByInfo(data);

        ResponseData<PhcPhysicalCheckData> result = new ResponseData<>();
        // The response echoes the request object, not a reloaded record.
        result.setResult(data);
        result.setContent("删除成功");
        return result;
    }
    

    @RequestMapping(value = "staff", method = RequestMethod.GET)
    public String staff(ModelMap m, HttpSession session, PhcPhysicalCheckData query) { 
    	// The query object serves as the lookup key; a null result is still put into the model,
    	// and exams is then an empty list.
    	PhcPhysicalCheckData data = phcPhysicalCheckDataService.getDataDetailById(query);
		m.put("examResults", ExamResultEnum.values());
		// exams holds the distinct examResult values among the results, in the order they are
		// first seen.
		m.put("exams", getTypes((data == null ? null : data.getResults())));
		m.put("data", data);
        return "work/check/check_recheck_data";
    }
    
    /**
     * 员工查看健康体检
     * 查看体检项目
     */
    @RequestMapping(value = "staff/view", method = RequestMethod.GET)
    public String staffView(ModelMap m, HttpSession session, PhcPhysicalCheckData query) {
    	PhcPhysicalCheckData data = phcPhysicalCheckDataService.getDataDetailById(query);
		m.put("examResults", ExamResultEnum.values());
		m.put("exams", getTypes((data == null ? null : data.getResults())));
		m.put("data", data);
        // Same model as staff, rendered with the read-only info template.
        return "work/check/check_recheck_data_info";
    }
    
    /**
     * Example: results with examResult 1, 2, 1 give [1, 2], and a null list gives an empty list.
     * Byte.equals compares values, so boxed duplicates are detected.
     */
    private List<Byte> getTypes(List<PhcPhysicalCheckDataResult> list){
    	List<Byte> types = new ArrayList<>();
    	if(list != null)
    		for(PhcPhysicalCheckDataResult l : list)
    			if(!types.contains(l.getExamResult()))types.add(l.getExamResult());
    	return types;
    }

    /**
     * 查询体检人数
     * */
    @ResponseBody
    @RequestMapping(value = "staff/checkStaffCount", method = RequestMethod.GET)
    public Integer getAllCheckResultStaffCountByByQuery(PhcPhysicalCheckQuery param) {
    	// The query is passed on as it is; unlike the list endpoints, no cid is set here.
    	return phcPhysicalCheckDataService.getAllCheckResultStaffCountByByQuery(param);
    }

    /**
     * 类型体检结果汇总首页
     * @param pageIndex
     * @param session
     * @param m
     * @param param
     * @param op
     * @return
     */
    @RequestMapping("/type/data")
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                             HttpSession session, ModelMap m, PageCheckDataParam param, String op) {
        // This overload is bound to /type/data and takes PageCheckDataParam instead of
        // PhcPhysicalCheckQuery.
        m.put("param", param);
        m.put("op", op);
        return "work/check/type/check_type_data2";
    }

    /**
     * 查看体检数据列表
     * @param jparam
     * @param param
     * @return
     */
    @RequestMapping("/type/data/list")
    @ResponseBody
    public JqGridData<CheckDataInfo> checkData(JqGridParam jparam, PageCheckDataParam param) {
        // The page comes from the third-organization service, and no company id is set on param
        // here.
        PageInfo<CheckDataInfo> page = checkThirdOrganizationService.pageCheckData(jparam, param);
        JqGridData<CheckDataInfo> data = new JqGridData<>(page, jparam);
        return data;
    }
}
