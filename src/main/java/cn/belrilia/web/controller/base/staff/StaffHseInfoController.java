/*
 * Serves the occupational health and safety tabs of a single staff member's profile. GET handlers
 * put the staff id, third-party flag and outsource flag into a ModelMap and return a view name
 * under base/staff, while the @ResponseBody handlers return jqGrid JSON pages. Every query is
 * scoped to the logged-in user's company id from UserUtils. Data comes from remote Dubbo services
 * for contract notices, work roles, training plans, work-post harm factors and occupational risk
 * factors. The work-check page builds a comma-joined harmIds string and a list of
 * result-collection types; the per-type handler then receives those values back and uses the type
 * to choose a view.
 */
package cn.belrilia.web.controller.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 员工人tab
 */
@Controller
@RequestMapping(value = "${adminPath}/base/staff/staffInfo")
public class StaffHseInfoController extends ControllerSupport {
	
	/**
	 * Remote service proxies injected by Dubbo; each handler calls them directly, and none of them
	 * is cached or wrapped in this controller.
	 */
	@DubboReference
    private IContractInformService contractInformService;
	
	@DubboReference
    private IStaffWorkRoleService staffWorkRoleService;
	
	@DubboReference
	private ITrainPlanService trainPlanService ;
	
	@DubboReference
	private IHarmfactorWorkService harmfactorWorkService ;
	
	@DubboReference
	private IOccupationalRiskFactorsService occupationalRiskFactorsService ;
	
	@DubboReference
	IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService ;
	
	/**
     * 个人模块-工作相关信息 告知
     *
     * @return 页面视图
     */
    @RequestMapping(method = RequestMethod.GET, value = "getStaffContractInformRecordPage")
    public String getStaffContractInformRecordPage(ModelMap m,Long staffId,Boolean isThirdParty, Byte outsource) {
    	//已告知数量
    	ContractInform inform = new ContractInform();
    	// The informed count filters on company, staff and inform state 1 together, so notices of
    	// other states or other companies are not counted.
    	inform.setCid(UserUtils.getLoginStaffCompanyId());
    	inform.setStaffId(staffId);
    	inform.setInformState(1L);
    	m.put("informedCount",contractInformService.getcontractInformedCountByParam(inform));
    	m.put("staffId",staffId);
    	m.put("isThirdParty", isThirdParty);
    	m.put("outsource", outsource);
        return "base/staff/hseInfo/getStaffContractInformRecordPage";
    }
    
    /**
     * 个人模块-工作相关信息 培训
     *
     * @return 页面视图
     */
    @RequestMapping(method = RequestMethod.GET, value = "getStaffTrainRecordPage")
    public String getStaffTrainRecordPage(ModelMap m,Long staffId,Boolean isThirdParty, Byte outsource,Integer year,Integer month) {
    	// The training page needs all plan types for its filter, plus the year and month so the
    	// page can request filtered grid data later.
    	m.put("types", TrainPlanTypeEnum.values());
    	m.put("staffId",staffId);
    	m.put("isThirdParty", isThirdParty);
    	m.put("outsource", outsource);
    	m.put("year", year);
    	m.put("month", month);
    	// An empty JqGridParam is passed, so only the page's total matters here; year and month
    	// are not applied to this count, which therefore covers every training of the staff
    	// member.
    	JqGridParam jparam = new  JqGridParam();
    	QueryTrainParam param = new QueryTrainParam();
    	param.setStaffid(staffId);
    	Long cid = UserUtils.getLoginStaffCompanyId() ;
		param.setCid(cid);
		PageInfo<StaffTrainInfo> list = trainPlanService.getStaffTrainInfo(jparam, param);
		int trainCount = 0;
		if(list != null) {
			// The count is the total number of the staff member's trainings, read from
			// PageInfo.getTotal; it stays 0 when the service returns null.
			trainCount = (int) list.getTotal();
		}
    	m.put("trainCount", trainCount);
        return "base/staff/hseInfo/getStaffTrainRecordPage";
    }
    
	 /**
	   * 查询培训计划详情
	   *
	   * @param jparam JqGridParam
	   * @param param  QueryTrainParam 查询条件
	   * @return 列表对象
	   */
	  @ResponseBody
	  @RequestMapping(method = RequestMethod.GET, value = "getTrainInfoData")
	  public JqGridData<StaffTrainInfo> getTrainTrainInfoData(JqGridParam jparam, QueryTrainParam param) {
		  Long cid = UserUtils.getLoginStaffCompanyId() ;
		  param.setCid(cid);
		  // Date bounds are set only when both year and month are given; with either missing, the
		  // query returns trainings of any date.
		  if(param.getYear() != null && param.getMonth() != null) {
			  // The begin and end of the month come from DateUtil's minimum and maximum dates for
			  // that month, and they bound the training query.
			  Date beginTime = DateUtil.getMinDateByMonth(param.getYear(), param.getMonth());
			  Date endTime = DateUtil.getMaxDateByMonth(param.getYear(), param.getMonth());
			  param.setCid(cid);
			  param.setBeginTime(beginTime);
			  param.setEndTime(endTime);
		  }
		  PageInfo<StaffTrainInfo> list = trainPlanService.getStaffTrainInfo(jparam, param);
		  // The loop changes the StaffTrainInfo objects in the page itself, so the JSON sent back
		  // already holds the joined role and department text.
		  for(StaffTrainInfo staff : list.getList()) {
			   //拼接工种和部门
              if(!staff.getStaffWorkroleName().contains("/")){
            	  // A role name with no slash gets "/" and the department appended, for example
            	  // "Welder" in department "Plant A" becomes "Welder/Plant A". A name that already
            	  // contains a slash is left as it is.
            	  staff.setStaffWorkroleName(staff.getStaffWorkroleName()+"/"+staff.getStaffDeptName());
              }
		  }
		  return new JqGridData(list,jparam);
	  }
    
    /**
     * 个人模块-工作相关信息 体检
     *
     * @return 页面视图
     */
    @RequestMapping(method = RequestMethod.GET, value = "getStaffHealthExaminationRecordPage")
    public String getStaffHealthExaminationRecordPage(ModelMap m,Long staffId,Boolean isThirdParty, Byte outsource) {
    	// Only forwards the request values to the health examination view; no service is called.
    	m.put("staffId",staffId);
    	m.put("isThirdParty", isThirdParty);
    	m.put("isActualize", isActualize);
    	m.put("outsource", outsource);
        return "base/staff/hseInfo/getStaffHealthExaminationRecordPage";
    }
    
    /**
     * 个人模块-工作相关信息 作业场所检测结果
     *
     * @return 页面视图
     */
    @RequestMapping(method = RequestMethod.GET, value = "getStaffWorkHarmCheckResult")
    public String getStaffWorkHarmCheckResult(ModelMap m,Long staffId,Boolean isThirdParty, Byte outsource) {
    	// Only forwards the request values to the workplace check-result view; no service is
    	// called.
    	m.put("staffId",staffId);
    	m.put("isThirdParty", isThirdParty);
    	m.put("outsource", outsource);
        return "base/staff/hseInfo/getStaffWorkHarmCheckResult";
    }
    
    /**
     * 查询所有josnData数据
     *
     * @param jparam     jqgridParam
     * @param staffId         基础信息模块-员工
     * @param searchHarm 未使用
     * @return 员工岗位列表数据
     */
    @ResponseBody
    @RequestMapping("getStaffWorkInfoList")
    public JqGridData<StaffWorkRole> getStaffWorkInfoList(JqGridParam jparam, Long staffId,
                                                          Boolean searchHarm) {
        // A missing staffId returns an empty grid at once, without calling the service.
        if (staffId == null) {
            return new JqGridData<>();
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id travels on the grid parameter itself, because the service receives only
        // jparam and staffId.
        jparam.setCid(cid);
        
        PageInfo<StaffWorkRole> page = staffWorkRoleService.getStaffWorkRolesDataByStaffId(jparam,staffId);
        return new JqGridData<>(page,jparam);
    }
    
    
    
    /**
     * 个人tab-接触岗位检测数据
     *
     * @return the HcCheckCollectDatas info
     */
    @RequestMapping(method = RequestMethod.GET, value = "getWorkCheckData")
    public String getHcCheckCollectDatasStaffPage(ModelMap m,Long workId,String levleTime) {
    	Long cid = UserUtils.getLoginStaffCompanyId() ;
    	// levleTime must be in yyyy-MM-dd form; it becomes the end time for the harm factors in
    	// effect at the work post.
    	Date endTime = DateUtils.StringToDate(levleTime, "yyyy-MM-dd");
    	List<HarmfactorWorkSourceInfoVo>  list = harmfactorWorkService.getHarmfactorListByWorkAndTime(cid, workId, endTime);
    	String harmIds =null; 
    	List<ResultCollectTypeEnum> collectTypes = new ArrayList<ResultCollectTypeEnum>();
    	if(list != null && list.size() > 0 ) {
    		for(HarmfactorWorkSourceInfoVo harm : list) {
			   	OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harm.getHarmId());
			   	Integer collectType = null;
	    		// Ids are joined with commas in list order, for example harm ids 5, 9 and 12 give
	    		// "5,9,12". harmIds stays null when no harm factor is found. Each id is added
	    		// before the type checks, so it is included even when its risk factor is missing
	    		// or matches no type.
	    		if(harmIds == null) {
	    			harmIds = harm.getHarmId().toString() ;
	    		}else {
	    			harmIds= harmIds+","+harm.getHarmId() ;
	    		}
		    	if(orf != null) {
		    		// The risk factor's type text is compared with the enum names in order:
		    		// chemical, biological, dust. The first match adds its enum and skips the
		    		// parameter-code lookup.
		    		if(orf.getType().equals(ResultCollectTypeEnum.CHEMICAL.getName())) {
		    			collectTypes.add(ResultCollectTypeEnum.CHEMICAL);
		    			continue ;
		    		}
		    		if(orf.getType().equals(ResultCollectTypeEnum.BIOLOGICAL.getName())) {
		    			collectTypes.add(ResultCollectTypeEnum.BIOLOGICAL);
		    			continue ;
				    }
			    	if(orf.getType().equals(ResultCollectTypeEnum.DUST.getName())) {
			    		collectTypes.add(ResultCollectTypeEnum.DUST);
			    		continue ;
			    	}
			    	// Other risk factors are mapped through their parameter code; a null code
			    	// result adds no collection type.
			    	collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
			    	if(collectType != null) {
						collectTypes.add(ResultCollectTypeEnum.getThisEnumByCode(collectType));
					}
		    	}
	    	}
    	}
		m.put("harmIds", harmIds);
		m.put("levleTime", levleTime);
		m.put("workId", workId);
		// Going through a HashSet removes duplicate types when several harm factors map to the
		// same type. The resulting list order is not the order in which the types were found.
		m.put("collectTypes", new ArrayList<>(new HashSet<>(collectTypes)));
        return "base/staff/hseInfo/getHcCheckCollectDatasStaffPage";
    }
	
	  /**
     * 个人的岗位检测数据根据危害因素展示，  不同的检测结果汇总类型，返回不用的页面展示该一个粗略的展示数据  工作岗位页面所调用的展示数据是在其之后的
     *
     * @return the HcCheckCollectDatas info 某一个岗位条件下的某一类型的数据
     */
    @RequestMapping(method = RequestMethod.GET, value = "getEveryCollectTypeDataByStaffWork")
    public String getEveryCollectTypeDataStaffPage(ModelMap m,String levleTime,String harmIds,Integer collectType,Long workId) {
    	// The collect type code from the check page selects the enum. Its staff page name becomes
    	// the view under base/staff/harmFactor, and the same work id, date and harmIds are passed
    	// on for that view's data.
    	ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(collectType) ;
    	m.put("rct", r);
    	m.put("workId", workId);
		m.put("levleTime", levleTime);
		m.put("harmIds", harmIds);
    	return "base/staff/harmFactor/"+r.getStaffPage() ;
    }
    
    
    
    
    
    
    /**
     * 个人模块-健康相关信息 职业卫生-职业禁忌症
     *
     * @return 页面视图
     */
    @RequestMapping(method = RequestMethod.GET, value = "getStaffDiseaseRecordPage")
    public String getStaffDiseaseRecordPage(ModelMap m,Long staffId,Boolean isThirdParty, Byte outsource) {
    	// Only forwards the request values to the occupational contraindication view; no service
    	// is called.
    	m.put("isThirdParty",isThirdParty);
    	m.put("staffId",staffId);
    	m.put("outsource", outsource);
        return "base/staff/hseInfo/getStaffDiseaseRecordPage";
    }
    
}
