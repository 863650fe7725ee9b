/*
 * Backs the occupational-disease prevention expense register: list pages for unfinished and
 * finished entries, their jqGrid feeds, a shared add/edit form, a read-only view and a delete
 * endpoint. The grid feeds limit the search to the logged-in staff's company and to one finish
 * state. They then add to each row a type name, a creator name and a plan-period string. Save
 * stores an entry together with its attached file ids in one service call. The edit and view pages
 * rebuild the attachment list by looking up each linked file in the file service.
 */
package cn.belrilia.web.controller.work.planyear;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearUploadFileService;
import cn.belrilia.modules.health.service.work.planyear.IPreventionExpendService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/planyear/preExpend")
public class PreventionExpendController extends ControllerSupport {
	
	/**
	 * Remote service for reading, saving and deleting expense entries.
	 */
	@DubboReference
	IPreventionExpendService preventionExpendService;

	/**
	 * Links entries to their uploaded files; both form pages query it with the entry id and the
	 * code 5.
	 */
	@DubboReference
	IPlanYearUploadFileService planYearUploadFileServiceImpl;
	/**
	 * Remote file lookups may wait up to 5,000,000 ms, about 83 minutes, before Dubbo times out;
	 * the other two references use the default timeout.
	 */
	@DubboReference(timeout=5000000)
    ISysFileProvideService sysFileServiceImpl;

    @RequestMapping(value="unfilishedList",method=RequestMethod.GET)
    public String unfilishedList(Model model){
        logger.info("职业病防治经费登记清单(进行中)");
        // Every list and form page gets the full set of expense types from the enum.
        model.addAttribute("expendTypes", PlanYearExpendTypeEnum.values());
        return "work/planyear/preventionExpend/unfinishedList";
    }

  	@ResponseBody
    @RequestMapping("getlistData")
  	public JqGridData<PreventionExpend> getlistData(JqGridParam param,PreventionExpend search) {   		
  		Long cid = UserUtils.getLoginStaffCompanyId();
      	UserUtils.getLoginStaffId();

      	// The company id and isFinish=false overwrite whatever the request bound into search, so
      	// the request cannot change these two filters.
      	search.setCid(cid);
      	search.setIsFinish(false);
      	UserUtils.startWebDataScope();
  		PageInfo<PreventionExpend> pageInfo = preventionExpendService.getListPageByParam(param, search);
  		
  		if(pageInfo.getList() != null) {
  			// A new SimpleDateFormat is created for each request because the class is not
  			// thread-safe and requests run concurrently.
  			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  			for(PreventionExpend info : pageInfo.getList()) {
  				//类别名称
  				if(info.getExpendType() != null) {
  					info.setTypeName(PlanYearExpendTypeEnum.getName(info.getExpendType().intValue()));
  				}
  				//创建姓名
  				if(info.getCreateBy() != null) {
  					info.setCreateName(StaffUtil.getStaffFullNameById(info.getCreateBy()));
  				}
  				//计划时间
  				if(info.getWorkStartDate() != null && info.getWorkEndDate() != null) {
  					// The period text is the start and end dates, each as yyyy-MM-dd, joined by 至.
  					// Rows missing either date get no period.
  					String planDate = dateFormat.format(info.getWorkStartDate())+"至"+dateFormat.format(info.getWorkEndDate());
  					info.setPlanImplDate(planDate);
  				}
  			}
  			
  		}
  		
          JqGridData<PreventionExpend> data = new JqGridData<PreventionExpend>(pageInfo, param);
          return data;
      }

    @RequestMapping(value="filishedList",method=RequestMethod.GET)
    public String filishedList(Model model){
        logger.info("职业病防治经费登记清单(已完成)");
        model.addAttribute("expendTypes", PlanYearExpendTypeEnum.values());
        return "work/planyear/preventionExpend/finishedList";
    }

  	@ResponseBody
    @RequestMapping("getFilishedlistData")
  	public JqGridData<PreventionExpend> getFilishedlistData(JqGridParam param,PreventionExpend search) {
  		Long cid = UserUtils.getLoginStaffCompanyId();
      	UserUtils.getLoginStaffId();

      	search.setCid(cid);
      	// Same filters as the unfinished feed but with isFinish=true. This feed queries through
      	// getListPage rather than getListPageByParam; the row decoration after it is identical.
      	search.setIsFinish(true);
      	UserUtils.startWebDataScope();
  		PageInfo<PreventionExpend> pageInfo = preventionExpendService.getListPage(param, search);
  		
  		if(pageInfo.getList() != null) {
  			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  			for(PreventionExpend info : pageInfo.getList()) {
				//类别名称
  				if(info.getExpendType() != null) {
  					info.setTypeName(PlanYearExpendTypeEnum.getName(info.getExpendType().intValue()));
  				}
  				//创建姓名
  				if(info.getCreateBy() != null) {
  					info.setCreateName(StaffUtil.getStaffFullNameById(info.getCreateBy()));
  				}
  				//计划时间
  				if(info.getWorkStartDate() != null && info.getWorkEndDate() != null) {
  					String planDate = dateFormat.format(info.getWorkStartDate())+"至"+dateFormat.format(info.getWorkEndDate());
  					info.setPlanImplDate(planDate);
  				}
  			}
  			
  		}
  		
          JqGridData<PreventionExpend> data = new JqGridData<PreventionExpend>(pageInfo, param);
          return data;
      }
  	
  	/**
  	 * Add and edit share one template; add supplies only the type list, so the form opens without
  	 * data.
  	 */
  	@RequestMapping(value="addExpend",method=RequestMethod.GET)
    public String page_AddPlan(Model model){
    	logger.info("职业病防治经费》新增");    	
    	model.addAttribute("expendTypes", PlanYearExpendTypeEnum.values());
        return "work/planyear/preventionExpend/preventionExpendEdit";
    }
    
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "save",method = RequestMethod.POST)
    public ResponseData<PreventionExpend> ajax_addPlan(PreventionExpend info,Long[] fileIds){
        logger.info("职业病防治经费保存");
        ResponseData<PreventionExpend> r =new ResponseData<>();
    	Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        // The department always comes from the login and replaces any orgId sent in the form.
        Long orgId = UserUtils.getOrgId();
        //设置部门
        info.setOrgId(orgId);
        try {
	        // A missing id means a new entry; otherwise the existing entry is updated. Both calls
	        // also receive the attached file ids, which are null when no files were sent.
	        if(info.getId() == null) {
	        	info = preventionExpendService.addWithFile(info, cid, staffid,fileIds);
	        }else {//编辑
	        	info = preventionExpendService.updateWithFile(info, cid, staffid,fileIds);
	        }    

	    	r.setResult(info);
	    	r.setContent("保存成功");       	         	
	    	r.setState(ResponseStateEnum.success);
        } catch (Exception e) {
        	logger.error("职业病防治经费保存失败", e);
    		r.setContent("保存失败");
        	r.setState(ResponseStateEnum.fail);
		}
        return r;
    }
    
    @RequestMapping(value="editExpend",method=RequestMethod.GET)
    public String editExpend(Model model,Long id){
        logger.info("职业病防治经费编辑");
        // If the id matches nothing, info is null and the form renders with no data, file list or
        // file ids.
        PreventionExpend info = preventionExpendService.getById(id);

    	if(info != null) {
			// Attachments with no file id are skipped. For each remaining one, the file record is
			// fetched one at a time from the file service.
			List<SysFileModel> fileList = new ArrayList<SysFileModel>();
			//附件
			List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl.getByPlanYearId(info.getId(),(byte)5);
			String fileIds = "";
			for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
				if(planYearUploadFile.getFileId()!=null) {
					SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());		
					fileList.add(sysFile);
					// fileIds ends with a trailing comma: files 11 and 12 give "11,12,".
					fileIds+=sysFile.getId() + ",";
				}		
			}   		
			
            model.addAttribute("fileList", fileList);
            model.addAttribute("fileIds", fileIds);	
    	}
    	
		// The period string is set only when the entry exists and both dates are present.
		if(info != null && info.getWorkStartDate() != null && info.getWorkEndDate() != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String planDate = dateFormat.format(info.getWorkStartDate())+"至"+dateFormat.format(info.getWorkEndDate());
			info.setPlanImplDate(planDate);
		}  
        
        model.addAttribute("data", info);        
    	model.addAttribute("expendTypes", PlanYearExpendTypeEnum.values());
        return "work/planyear/preventionExpend/preventionExpendEdit";
    }
    
    @RequestMapping(value="viewExpend",method=RequestMethod.GET)
    public String page_viewPlan(Model model,Long id){
    	logger.info("职业病防治经费登记查看");
        PreventionExpend info = preventionExpendService.getById(id);
        
    	if(info != null) {
			List<SysFileModel> fileList = new ArrayList<SysFileModel>();  
			//附件
			List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl.getByPlanYearId(info.getId(),(byte)5);
			
			String fileIds = "";
			for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
				if(planYearUploadFile.getFileId()!=null) {
					SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());		
					fileList.add(sysFile);
					fileIds+=sysFile.getId() + ",";
				}
			}   		
			
			model.addAttribute("fileList", fileList);
			model.addAttribute("fileIds", fileIds);		
		}
		
		// Besides the period, the view also resolves the type name and the creator name, which the
		// edit form does not show.
		if(info != null) {
			if(info.getWorkStartDate() != null && info.getWorkEndDate() != null) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String planDate = dateFormat.format(info.getWorkStartDate())+"至"+dateFormat.format(info.getWorkEndDate());
				info.setPlanImplDate(planDate);
			}
			if(info.getExpendType() != null) {
					info.setTypeName(PlanYearExpendTypeEnum.getName(info.getExpendType().intValue()));
			}	
			info.setCreateName(StaffUtil.getStaffFullNameById(info.getCreateBy()));
		}
        
        model.addAttribute("data", info); 
        return "work/planyear/preventionExpend/preventionExpendView";
    }
    
    @ResponseBody
    @RequestMapping(value = "/delete",method = RequestMethod.DELETE)
    public ResponseData<Integer> delExpend(HttpSession session,Long id, ModelMap m){
        ResponseData<Integer> data = new ResponseData<>();
    	Long staffid = UserUtils.getLoginStaffId();
    	UserUtils.getLoginStaffCompanyId();
    	try {
            // The entry is loaded first so that delete receives the full object along with the
            // acting staff id. Any exception thrown by either call becomes a failure response.
            PreventionExpend info = preventionExpendService.getById(id);
            preventionExpendService.delete(info, staffid);
        	data.setContent("删除成功！");
            
		} catch (Exception e) {
			e.printStackTrace();
            data.setContent("删除失败！");
            data.setState(ResponseStateEnum.fail);
		}
        
        return  data;
    }
}
