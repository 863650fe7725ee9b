/*
 * Serves the service-demand pages and JSON endpoints for the logged-in staff member's company. It
 * covers four demand kinds, chosen by an integer type: 1 health check, 2 harm inspection, 3
 * education and training, 4 evaluation. Each handler reads the company id and staff id from
 * UserUtils and calls the matching remote Dubbo service. It then either fills a ModelMap and
 * returns a view name, or returns a ResponseData or JqGridData body. Add and edit calls overwrite
 * the submitted company id with the caller's, and the controller keeps no state of its own between
 * requests.
 */
package cn.belrilia.web.controller.work.servicedemand;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ThirdServiceDemandVo;
import cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum;
import cn.belrilia.modules.health.service.work.servicedemand.IEducationTrainServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IEvaluateWorkServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IHarmInspectServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IHealthCheckServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IServiceDemandHarmService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Each type-switched handler compares the Integer type with ==, which unboxes it. A request
 * without a type parameter therefore throws NullPointerException before any service is called, and
 * any value other than 1 to 4 falls through to the final branch.
 */
@Controller
@RequestMapping("/work/servicedemand")
public class ServiceDemandController extends ControllerSupport {

	/**
	 * The four demand services each own one demand kind and offer parallel operations: yearly
	 * statistics, add, edit, paged list, getVoById, delete and off-shelf.
	 */
	@DubboReference
    private IEducationTrainServiceDemandService educationTrainServiceDemandService;

	@DubboReference
    private IEvaluateWorkServiceDemandService evaluateWorkServiceDemandService;

	@DubboReference
    private IHarmInspectServiceDemandService harmInspectServiceDemandService;

	@DubboReference
    private IHealthCheckServiceDemandService healthCheckServiceDemandService;
	
	@DubboReference
    private IServiceDemandHarmService serviceDemandHarmService;

	/**
	 * The company and area providers are bound to interface version 1.0.0, while the demand
	 * services use the default version.
	 */
	@DubboReference(version="1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

	@DubboReference(version="1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * 服务需求汇总页
     * @param m
     * @return
     */
    @RequestMapping("summaryPage")
    public String summaryPage(ModelMap m) {
    	// The year range for the selector is read from the education-training service alone,
    	// although the statistics page then covers all four kinds.
    	m.put("years", educationTrainServiceDemandService.getServiceDemandMaxAndMinYear());
    	// Passing the current year lets the page preselect it when no year has been chosen.
    	m.put("nowYear", DateUtils.getThisYear());
    	return "work/servicedemand/summaryPage";
    } 

    
    /**
     * 服务需求统计
     * @param m
     * @return
     */
    @RequestMapping("serviceDemandStatPage")
    public String serviceDemandStatPage(ModelMap m,Integer year) {
    	// Each of the four statistics is scoped to the caller's company and the requested year.
    	// The year is passed through unchanged, so it is null when the parameter is absent.
    	m.put("educationStat", educationTrainServiceDemandService.getServiceDemandStatVoByYear(UserUtils.getLoginStaffCompanyId(), year));
    	m.put("evaluateStat", evaluateWorkServiceDemandService.getServiceDemandStatVoByYear(UserUtils.getLoginStaffCompanyId(), year));
    	m.put("inspectStat", harmInspectServiceDemandService.getServiceDemandStatVoByYear(UserUtils.getLoginStaffCompanyId(), year));
    	m.put("checkStat", healthCheckServiceDemandService.getServiceDemandStatVoByYear(UserUtils.getLoginStaffCompanyId(), year));
		return "work/servicedemand/serviceDemandStatPage";
    } 
    /**
     * 新增服务需求
     * @param m
     * @return
     */
    @RequestMapping("addServiceDemand")
    public String addServiceDemand(ModelMap m,Integer type) {
    	// The caller's own company profile is handed to each add form, so the form can show it
    	// without a further request.
    	CompanyBaseInfoModel cmp = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
    	m.put("cmp", cmp);
    	// Type picks the add form: 1 check, 2 inspect, 3 education, 4 evaluate. Any other value
    	// yields an empty view name.
    	if(type==1) {
    		return "work/servicedemand/addCheck";
    	}else if(type==2) {
    		return "work/servicedemand/addInspect";
    	}else if(type==3) {
    		return "work/servicedemand/addEducation";
    	}else if(type==4) {
    		return "work/servicedemand/addEvaluate";
    	}else {
    		return "";
    	}
    } 
 // 职业健康检查服务需求（我需要开展职业健康检查）
    @ResponseBody
    @RequestMapping("addHealthCheckServiceDemand")
    public ResponseData<Boolean> addHealthCheckServiceDemand(HealthCheckServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// The company id is overwritten here, so a cid sent by the client is ignored. The staff id
    	// goes to the service as a separate argument, not on the object.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	healthCheckServiceDemandService.addHealthCheckServiceDemand(vo, UserUtils.getLoginStaffId());
	    // The reply is always true with a fixed message; a failure inside the service surfaces as
	    // an exception rather than a false result.
	    data.setResult(true);
	    data.setContent("新增成功！");
	    return data;
    }
    
 // 职业教育培训服务需求（我需要开展职业教育培训）
    @ResponseBody
    @RequestMapping("addEducationTrainServiceDemand")
    public ResponseData<Boolean> addEducationTrainServiceDemand(EducationTrainServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Same stamping of company and staff as the health-check add, routed to the
    	// education-training service.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	educationTrainServiceDemandService.addEducationTrainServiceDemand(vo, UserUtils.getLoginStaffId());
	    data.setResult(true);
	    data.setContent("新增成功！");
	    return data;
    }
    
 //职业病危害检测服务需求
    @ResponseBody
    @RequestMapping("addHarmInspectServiceDemand")
    public ResponseData<Boolean> addHarmInspectServiceDemand(HarmInspectServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Same stamping of company and staff, routed to the harm-inspection service.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	harmInspectServiceDemandService.addHarmInspectServiceDemand(vo, UserUtils.getLoginStaffId());
	    data.setResult(true);
	    data.setContent("新增成功！");
	    return data;
    }
    //职业危害评价服务需求（我需要进行职业危害评价）
    @ResponseBody
    @RequestMapping("addEvaluateWorkServiceDemand")
    public ResponseData<Boolean> addEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Same stamping of company and staff, routed to the evaluation service.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	evaluateWorkServiceDemandService.addEvaluateWorkServiceDemand(vo, UserUtils.getLoginStaffId());
	    data.setResult(true);
	    data.setContent("新增成功！");
	    return data;
    } 
    
    /**
     * 服务需求列表
     * @param m
     * @return
     */
    @RequestMapping("listPage")
    public String listPage(ModelMap m,Integer year,Integer type,Byte state) {
    	// Year and state are echoed into the model for the rendered list page, while type only
    	// selects which list template is returned.
    	m.put("year", year);
    	m.put("state", state);
    	// Same type-to-template mapping as the add forms; unknown types give an empty view name.
    	if(type==1) {
    		return "work/servicedemand/listCheckPage";
    	}else if(type==2) {
    		return "work/servicedemand/listInspectPage";
    	}else if(type==3) {
    		return "work/servicedemand/listEducationPage";
    	}else if(type==4) {
    		return "work/servicedemand/listEvaluatePage";
    	}else {
    		return "";
    	}
    } 

    /**
     * 获取职业健康检查服务需求列表数据
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "listCheckData")
    public cn.belrilia.common.framework.jqgrid.JqGridData<HealthCheckServiceDemandVo> listCheckData(
            cn.belrilia.common.framework.jqgrid.JqGridParam param,Integer year,Byte state) {
    	Long cid = UserUtils.getLoginStaffCompanyId();
    	// Setting cid on the grid request limits the rows to the caller's company, whatever the
    	// grid request itself carries.
    	param.setCid(cid);
    	com.github.pagehelper.PageInfo<HealthCheckServiceDemandVo> page = healthCheckServiceDemandService.listCheckData(param,year,state);
        // The grid reply is built from the PageHelper page and the original grid request.
        cn.belrilia.common.framework.jqgrid.JqGridData<HealthCheckServiceDemandVo> data = new cn.belrilia.common.framework.jqgrid.JqGridData<HealthCheckServiceDemandVo>(page, param);
        return data;
    }
    /**
     * 获取职业病危害检测服务需求列表数据
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "listInspectData")
    public cn.belrilia.common.framework.jqgrid.JqGridData<HarmInspectServiceDemandVo> listInspectData(
            cn.belrilia.common.framework.jqgrid.JqGridParam param,Integer year,Byte state) {
    	Long cid = UserUtils.getLoginStaffCompanyId();
    	// Same company scoping as the health-check list, applied to harm-inspection rows.
    	param.setCid(cid);
    	com.github.pagehelper.PageInfo<HarmInspectServiceDemandVo> page = harmInspectServiceDemandService.listInspectData(param,year,state);
        cn.belrilia.common.framework.jqgrid.JqGridData<HarmInspectServiceDemandVo> data = new cn.belrilia.common.framework.jqgrid.JqGridData<HarmInspectServiceDemandVo>(page, param);
        return data;
    }
    /**
     * 获取职业教育培训服务需求列表数据
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "listEducationData")
    public cn.belrilia.common.framework.jqgrid.JqGridData<EducationTrainServiceDemandVo> listEducationData(
            cn.belrilia.common.framework.jqgrid.JqGridParam param,Integer year,Byte state) {
    	Long cid = UserUtils.getLoginStaffCompanyId();
    	// Same company scoping, applied to education-training rows.
    	param.setCid(cid);
    	com.github.pagehelper.PageInfo<EducationTrainServiceDemandVo> page = educationTrainServiceDemandService.listEducationData(param,year,state);
        cn.belrilia.common.framework.jqgrid.JqGridData<EducationTrainServiceDemandVo> data = new cn.belrilia.common.framework.jqgrid.JqGridData<EducationTrainServiceDemandVo>(page, param);
        return data;
    }
    /**
     * 获取职业危害评价服务需求列表数据
     *
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "listEvaluateData")
    public cn.belrilia.common.framework.jqgrid.JqGridData<EvaluateWorkServiceDemandVo> listEvaluateData(
            cn.belrilia.common.framework.jqgrid.JqGridParam param,Integer year,Byte state) {
    	Long cid = UserUtils.getLoginStaffCompanyId();
    	// Same company scoping, applied to evaluation rows.
    	param.setCid(cid);
    	com.github.pagehelper.PageInfo<EvaluateWorkServiceDemandVo> page = evaluateWorkServiceDemandService.listEvaluateData(param,year,state);
        cn.belrilia.common.framework.jqgrid.JqGridData<EvaluateWorkServiceDemandVo> data = new cn.belrilia.common.framework.jqgrid.JqGridData<EvaluateWorkServiceDemandVo>(page, param);
        return data;
    }
    //编辑服务需求信息
    @RequestMapping("editServiceDemand")
    public String editServiceDemand(ModelMap m,Long id,Integer type) {
    	
    	
    	// The edit form loads the record by id alone, with no company check here. If getVoById
    	// returns null, reading its location area id throws NullPointerException.
    	if(type==1) {
    		HealthCheckServiceDemandVo vo = healthCheckServiceDemandService.getVoById(id);
    		// The area model for the record's location area id is passed to the form as "am" next
    		// to the record itself.
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/editCheck";
    	}else if(type==2) {
    		// Same load-record-then-area sequence for a harm-inspection record.
    		HarmInspectServiceDemandVo vo = harmInspectServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/editInspect";
    	}else if(type==3) {
    		// Same sequence for an education-training record.
    		EducationTrainServiceDemandVo vo = educationTrainServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/editEducation";
    	}else if(type==4) {
    		// Same sequence for an evaluation record.
    		EvaluateWorkServiceDemandVo vo = evaluateWorkServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/editEvaluate";
    	}else {
    		return "";
    	}
 
    } 

 // 职业健康检查服务需求（我需要开展职业健康检查）
    @ResponseBody
    @RequestMapping("editHealthCheckServiceDemand")
    public ResponseData<Boolean> editHealthCheckServiceDemand(HealthCheckServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Edits are also re-stamped with the caller's company id before the service sees them. The
    	// reply is fixed at true with a "modified" message.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	healthCheckServiceDemandService.editHealthCheckServiceDemand(vo, UserUtils.getLoginStaffId());
	    data.setResult(true);
	    data.setContent("修改成功！");
	    return data;
    }
    
 // 职业教育培训服务需求（我需要开展职业教育培训）
    @ResponseBody
    @RequestMapping("editEducationTrainServiceDemand")
    public ResponseData<Boolean> editEducationTrainServiceDemand(EducationTrainServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Same re-stamping for an education-training edit.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	educationTrainServiceDemandService.editEducationTrainServiceDemand(vo, UserUtils.getLoginStaffId());
	    data.setResult(true);
	    data.setContent("修改成功！");
	    return data;
    }
    
 //职业病危害检测服务需求
    @ResponseBody
    @RequestMapping("editHarmInspectServiceDemand")
    public ResponseData<Boolean> editHarmInspectServiceDemand(HarmInspectServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Same re-stamping for a harm-inspection edit.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	harmInspectServiceDemandService.editHarmInspectServiceDemand(vo, UserUtils.getLoginStaffId());
	    data.setResult(true);
	    data.setContent("修改成功！");
	    return data;
    }
    //职业危害评价服务需求（我需要进行职业危害评价）
    @ResponseBody
    @RequestMapping("editEvaluateWorkServiceDemand")
    public ResponseData<Boolean> editEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo ) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Same re-stamping for an evaluation edit.
    	vo.setCid(UserUtils.getLoginStaffCompanyId());
    	evaluateWorkServiceDemandService.editEvaluateWorkServiceDemand(vo, UserUtils.getLoginStaffId());
	    data.setResult(true);
	    data.setContent("修改成功！");
	    return data;
    } 
    //查看服务需求信息（常规查看）
    @RequestMapping("viewServiceDemand")
    public String viewServiceDemand(ModelMap m,Long id,Integer type) {
    	// The model gets the caller's company, not the company that owns the viewed record.
    	CompanyBaseInfoModel cmp = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
    	m.put("cmp", cmp);
    	
    	// Unlike the edit branches, these return read-only view templates. Otherwise they load the
    	// same record and area pair.
    	if(type==1) {
    		HealthCheckServiceDemandVo vo = healthCheckServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/viewCheck";
    	}else if(type==2) {
    		HarmInspectServiceDemandVo vo = harmInspectServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/viewInspect";
    	}else if(type==3) {
    		EducationTrainServiceDemandVo vo = educationTrainServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/viewEducation";
    	}else if(type==4) {
    		EvaluateWorkServiceDemandVo vo = evaluateWorkServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/viewEvaluate";
    	}else {
    		return "";
    	}
    }
    /**
     * 删除服务需求信息
     * @param m
     * @param id
     * @param type
     * @return
     */
    @ResponseBody
    @RequestMapping("deleteServiceDemand")
    public ResponseData<Boolean> deleteServiceDemand(ModelMap m,Long id,Integer type) {
    	// The staff id is passed to the service with the record id.
    	Long userId = UserUtils.getLoginStaffId();
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Only types 1 to 4 reach a service. Any other type skips every branch yet still reports
    	// success.
    	if(type==1) {
    		healthCheckServiceDemandService.deleteServiceDemandById(id,userId);
    	}else if(type==2) {
    		harmInspectServiceDemandService.deleteServiceDemandById(id,userId);
    	}else if(type==3) {
    		educationTrainServiceDemandService.deleteServiceDemandById(id,userId);
    	}else if(type==4) {
    		evaluateWorkServiceDemandService.deleteServiceDemandById(id,userId);
    	}
    	// Success is reported unconditionally once the branch returns without an exception.
    	data.setResult(true);
	    data.setContent("删除成功！");
	    return data;
    } 

    /**
     * 下架服务需求信息
     * @param m
     * @param id
     * @param type
     * @return
     */
    @ResponseBody
    @RequestMapping("offShelvesServiceDemand")
    public ResponseData<Boolean> offShelvesServiceDemand(ModelMap m,Long id,Integer type) {
    	ResponseData<Boolean> data = new ResponseData<Boolean>();
    	// Off-shelf follows the same dispatch as delete, passing the record id and caller id.
    	Long userId = UserUtils.getLoginStaffId();
    	if(type==1) {
    		healthCheckServiceDemandService.offShelvesServiceDemandById(id,userId);
    	}else if(type==2) {
    		harmInspectServiceDemandService.offShelvesServiceDemandById(id,userId);
    	}else if(type==3) {
    		educationTrainServiceDemandService.offShelvesServiceDemandById(id,userId);
    	}else if(type==4) {
    		evaluateWorkServiceDemandService.offShelvesServiceDemandById(id,userId);
    	}
    	// As with delete, an unmatched type still yields a true "off-shelf succeeded" reply.
    	data.setResult(true);
	    data.setContent("下架成功！");
	    return data;
    } 
    
    //查看服务需求大厅
    @RequestMapping("viewServiceDemandHeader")
    public String viewServiceDemandHeader(ModelMap m) {
    	// Every constant of ServiceDemandTypeEnum is offered to the hall page, in declaration
    	// order.
    	m.put("types", ServiceDemandTypeEnum.values());
    	return "work/servicedemand/viewServiceDemand";
    }

    //查看服务需求大厅 内容
    @RequestMapping("viewServiceDemandContent")
    public String viewServiceDemandContent(ModelMap m,Integer type,Integer num) {
    	// The list comes from the health-check service keyed by the caller's company. Each entry
    	// carries its own type, which the filter below checks.
    	List<ThirdServiceDemandVo> list = healthCheckServiceDemandService.getListByCid(UserUtils.getLoginStaffCompanyId());
    	// The map keeps the first company model seen for each company id, and names are read from
    	// that stored model.
    	Map<Long,CompanyBaseInfoModel> cmap = new HashMap<>();
    	//补充企业名称和行业，并按类型过滤
    	list = list.stream()
			.filter(s -> {
				// A company lookup is made for every entry. When it returns null, the entry keeps
				// whatever names it already had and still goes through the type test.
				CompanyBaseInfoModel cbm = companyProvideByHSEService.getCompanyById(s.getCid());
				if(cbm!=null) {
					if(cmap.get(cbm.getId())==null) {
						cmap.put(cbm.getId(),cbm);
					}
					s.setCompanyName(cmap.get(cbm.getId()).getName());
					s.setIndustryName(cmap.get(cbm.getId()).getIndustryCategoryName());
				}
				// A null type keeps every entry; otherwise only entries whose type code matches
				// are kept.
				return type==null || type==s.getType().getCode();
			})
			.collect(Collectors.toList());
    	// Entries are grouped in fours. For example, 10 entries become 3 groups of 4, 4 and 2.
    	List<List<ThirdServiceDemandVo>> lists = ListUtils.partition(list, 4);
    	// At most num groups are shown. With 3 groups, num 2 keeps 8 entries and num 5 keeps all 3
    	// groups. A null num throws NullPointerException on unboxing.
    	m.put("lists", lists.subList(0, lists.size()>=num?num:lists.size()));
    	// The size is the count after type filtering and before trimming to num groups, so in the
    	// example above it stays 10.
    	m.put("size", list.size());
    	// The caller's company id is supplied so the page can compare it with each entry's
    	// company.
    	m.put("cid", UserUtils.getLoginStaffCompanyId());
    	return "work/servicedemand/viewServiceDemandContent";
    }

    /**
     * Loads a single demand like viewServiceDemand, but also composes a display location for the
     * record.
     */
    @RequestMapping("viewServiceDemandById")
    public String viewServiceDemandById(ModelMap m,Long id,Integer type) {
    	CompanyBaseInfoModel cmp = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
    	m.put("cmp", cmp);
    	if(type==1) {
    		HealthCheckServiceDemandVo vo = healthCheckServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		// The location name is the area full name followed directly by the detail text. For
    		// example, full name "A" and detail "B" give "AB", and a null detail appends "null". A
    		// null area model throws NullPointerException here.
    		vo.setLocationName(am.getFullname()+vo.getLocationDetail());
    		m.put("am", am);
    		m.put("vo", vo);
    		return "work/servicedemand/viewCheckById";
    	}else if(type==2) {
    		HarmInspectServiceDemandVo vo = harmInspectServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		// Same location composition for a harm-inspection record.
    		vo.setLocationName(am.getFullname()+vo.getLocationDetail());
    		m.put("vo", vo);
    		return "work/servicedemand/viewInspectById";
    	}else if(type==3) {
    		EducationTrainServiceDemandVo vo = educationTrainServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		// Same location composition for an education-training record.
    		vo.setLocationName(am.getFullname()+vo.getLocationDetail());
    		m.put("vo", vo);
    		return "work/servicedemand/viewEducationById";
    	}else if(type==4) {
    		EvaluateWorkServiceDemandVo vo = evaluateWorkServiceDemandService.getVoById(id);
    		AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
    		m.put("am", am);
    		// Same location composition for an evaluation record.
    		vo.setLocationName(am.getFullname()+vo.getLocationDetail());
    		m.put("vo", vo);
    		return "work/servicedemand/viewEvaluateById";
    	}else {
    		return "";
    	}
    }
}
