/*
 * Serves the company organization-structure pages and the JSON endpoints behind them, always for
 * the company of the current login. Page handlers load the company and its organizations through
 * remote Dubbo services and put them on the model as JSON. AJAX handlers wrap results in
 * ResponseData, which starts in the fail state and is switched to success once the service call
 * returns. Data-scope handling reads the login staff's "company.org" permission code to decide
 * whether the user sees the whole company, shown as a synthetic node with id 0, or only their own
 * department. Several write endpoints take comma-separated id strings and skip empty segments.
 */
package cn.belrilia.web.controller.base.company;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.HseJsonArray;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.enums.datascope.DataScopeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 企业组织架构的接口
 */
@Controller
@RequestMapping(value = "${adminPath}/base/company/organization")
public class CompanyOrganizationController extends ControllerSupport {

	/**
	 * Remote organization service that does all reads and writes of organization nodes; this
	 * controller only shapes the requests and responses around it.
	 */
	@DubboReference
	private ICompanyOrganizationService organizationServcie;
	
	/**
	 * Staff work records, used to page the staff of an organization and to check whether a
	 * department or its descendants still have people.
	 */
	@DubboReference
	private IStaffBasicWorkService staffBasicWorkServcie;
	
	/**
	 * Used only to count all staff of the company for the root node built in
	 * getChildOrganizations.
	 */
	@DubboReference
	private IStaffInfoService staffInfoService;
	
	/**
	 * System parameter lookup; only the company_code key is read, and it chooses between two
	 * listing variants or sets a page flag.
	 */
	@DubboReference
	private IParamService paramService;
	
	@DubboReference
    private IWorkRoleInfoService workRoleInfoService;
	
	/**
	 * 跳转到组织架构信息
	 * @return String<br/>
	 */
	@RequestMapping(value = "/index", method=RequestMethod.GET)
	public String index(Model model) {
		// The company comes from the login session; when it is null, nothing is added to the model
		// and the page still renders.
		Company company = UserUtils.getCurrentCompany();
		if(company != null) {
			List<CompanyOrganization> organiztionList = new ArrayList<CompanyOrganization>();
            // When company_code equals hdyy the list comes from getListByCidHuadong, otherwise
            // from getListByCid; a null parameter takes the default branch because of the null
            // check before equals.
            String companyCode = paramService.getByKey("company_code",10000L);
            if(companyCode != null && companyCode.equals("hdyy")){
                organiztionList = organizationServcie.getListByCidHuadong(company.getId());
            }else {
                organiztionList = organizationServcie.getListByCid(company.getId());    
            }
			
			// Both company and list are serialized with HseJsonArray before they go on the model,
			// so the view receives JSON rather than entity objects.
			model.addAttribute("companyJson", HseJsonArray.getInstance().fromObject(company));
			model.addAttribute("organizationListJson", HseJsonArray.getInstance().fromObject(organiztionList));
			
		}
		return "base/company/organization/organizationInfo";
	}
	
	/**
	 * 跳转到组织架构初始化页面
	 * @param model
	 * @return String<br/>
	 */
	@Log(title="第二步初始化，完善组织架构",type=28)
	@RequestMapping(value = "/initPage", method=RequestMethod.GET)
	public String initPage(Model model) {
		Company company = UserUtils.getCurrentCompany();
		if(company != null) {
			// Unlike index, this always uses getListByCid, whatever company_code holds.
			List<CompanyOrganization> organiztionList = organizationServcie.getListByCid(company.getId());
			model.addAttribute("companyJson", HseJsonArray.getInstance().fromObject(company));
			model.addAttribute("organizationListJson", HseJsonArray.getInstance().fromObject(organiztionList));
		}
		return "base/company/organization/initOrganization";		
	}
	
	
	
	/**
	 * 跳转到组织架构树页面
	 * @param model
	 * @return String<br/>
	 */
	@RequestMapping(value = "/tree", method=RequestMethod.GET)
	public String tree(Model model) {
		Company company = UserUtils.getCurrentCompany();
		if(company != null) {
			// Same loading as initPage; only the returned view differs.
			List<CompanyOrganization> organiztionList = organizationServcie.getListByCid(company.getId());
			model.addAttribute("companyJson", HseJsonArray.getInstance().fromObject(company));
			model.addAttribute("organizationListJson", HseJsonArray.getInstance().fromObject(organiztionList));
		}
		return "base/company/organization/organizationTree";		
	}
	
	/**
	 * 新增组织架构节点
	 * @param organization
	 * @return ResponseData<CompanyOrganization><br/>
	 */
	@Log(title="增加企业组织架构",type=20)
	@ResponseBody
	@RequestMapping(value = "/add", method=RequestMethod.POST)
	public ResponseData<CompanyOrganization> addOrganization(CompanyOrganization organization) {
		// The response starts as a failure and becomes a success only after the service add
		// returns; an exception from the service propagates instead of producing this body.
		ResponseData<CompanyOrganization> data = new ResponseData<CompanyOrganization>();
		data.setState(ResponseStateEnum.fail);
		data.setContent("信息保存失败");
		// The company id given to the service comes from the login, not from the submitted form.
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if(cid != null) {
			// A pid of 0 refers to the synthetic company node (id 0 elsewhere in this controller),
			// so it is stored as null; editChildenOrderPage maps 0 to null in the same way.
			if(organization.getPid() != null && organization.getPid() == 0) {
				organization.setPid(null);
			}
			// The entity returned by the service replaces the submitted one, so the response
			// carries whatever the service set on it.
			organization = organizationServcie.add(organization, loginStaffId, cid);
			data.setState(ResponseStateEnum.success);
			data.setResult(organization);
			data.setContent("信息保存成功");
		} else {
			data.setContent("企业信息丢失，请重新登录");
		}
		
		return data;
	}
	
	/**
	 * 获取企业的组织架构集合 <br>
	 * @param showContact
	 * @param orgName
	 */
	@ResponseBody
	@RequestMapping(value = "/getOrganizations", method=RequestMethod.GET)
	public ResponseData<JSONArray> getOrganizations(String showContact,String orgName) {
		ResponseData<JSONArray> data = new ResponseData<JSONArray>();
		data.setState(ResponseStateEnum.fail);
		data.setContent("组织机构信息获取失败");
		UserUtils.getLoginStaffId();
		Company company = UserUtils.getCurrentCompany();
		if(company != null && company.getId() != null) {
		    // Called before any service query in this branch so that the data scope it starts
		    // applies to the lists that follow.
		    UserUtils.startWebDataScope();
            List<CompanyOrganization> list = new ArrayList<CompanyOrganization>();
            String companyCode = paramService.getByKey("company_code",10000L);
            // The hdyy branch uses its list as is, without the 未明确 placeholder node built in the
            // other branch.
            if(companyCode != null && companyCode.equals("hdyy")){
                list = organizationServcie.getListByCidHuadong(company.getId());
            }else {
			// 未明确员工
                List<CompanyOrganization> organizationList = organizationServcie.getByCid(company.getId());
                if (CollectionUtils.isNotEmpty(organizationList)) {
                    // Synthetic node with id 0 that nests the getByCid results as its children; it
                    // is added only when that list was non-empty.
                    CompanyOrganization organization = new CompanyOrganization();
                    organization.setId(0L);
                    organization.setCid(company.getId());
                    organization.setOrganizationName("未明确");
                    // Null entries are removed before they become children; if the service
                    // returned only nulls, the placeholder is still added, with no children.
                    organizationList.removeAll(Collections.singleton(null));
                    if(organizationList.size()>0)
                        organization.getChildren().addAll(organizationList);
                    list.add(organization);
                }
                // 已明确员工
                List<CompanyOrganization> listByCid = organizationServcie.getListByCid(company.getId());
                // The listByCid results are appended after the placeholder, so when the
                // placeholder exists it is always the first entry.
                list.addAll(listByCid);
            }
			
			// A plain substring match on organizationName, applied only to top-level entries:
			// children nested under the placeholder are not searched, and the placeholder itself
			// is dropped unless its own name contains orgName. E.g. orgName 财 keeps 财务部 and drops
			// 未明确.
			if (StringUtils.isNotBlank(orgName) && CollectionUtils.isNotEmpty(list)) {
            	list = list.stream().filter(m -> {
            		if (StringUtils.isNotBlank(m.getOrganizationName()) && m.getOrganizationName().indexOf(orgName) > -1) {
						return true;
					}
            		return false;
            	}).collect(Collectors.toList());
            }
			
			data.setState(ResponseStateEnum.success);
			Map<String, Object> map = new HashMap<String, Object>();
			// A first entry that has a parent gets its pid rewritten to the company id before the
			// general pass below runs.
			if (list != null && list.size() > 0) {
				if (list.get(0).getPid() != null) {
					list.get(0).setPid(company.getId());
				}
			}
			// Single pass that points an entry at the company when its parent id has not been seen
			// earlier in the list, so parents are expected to precede children. E.g. [A(id 5, pid
			// null), B(id 6, pid 5), C(id 7, pid 9)]: A and C get the company id, B keeps 5.
			// Because an entry's own id is stored before the check, a pid equal to its own id is
			// kept.
			Map<Long, Long> orgIdMap = new HashMap<>();
			for (CompanyOrganization org : list) {
					orgIdMap.put(org.getId(), org.getId());
					if (orgIdMap.get(org.getPid()) == null) {
						org.setPid(company.getId());
					}
			}
			
			// The key orginzatinList is spelled this way in all three list endpoints, so renaming
			// it means changing every endpoint and whatever reads the response.
			map.put("company", company);
			map.put("orginzatinList", list);
			data.setResult(HseJsonArray.getInstance().fromObject(map));
			data.setContent("组织机构信息获取成功");
		} else {
			data.setContent("企业信息丢失，请重新登录");
		}
		
		return data;
	}
	
	/**
	 * 编辑组织架构 </br>
	 * @param organization
	 * @return ResponseData<CompanyOrganization><br/>
	 */
	@Log(title="编辑企业组织架构",type=21)
	@ResponseBody
	@RequestMapping(value = "/{organizationId}", method=RequestMethod.PUT)
	public ResponseData<CompanyOrganization> updateOrganization(CompanyOrganization organization) {
		ResponseData<CompanyOrganization> data = new ResponseData<CompanyOrganization>();
		data.setState(ResponseStateEnum.fail);
		data.setContent("组织机构信息编辑失败");
		Long loginStaffId = UserUtils.getLoginStaffId();
		// No company check here; once update returns, the state is always success, and the result
		// is the submitted object, not a re-read copy.
		organizationServcie.update(organization, loginStaffId);
		data.setState(ResponseStateEnum.success);
		data.setContent("组织机构信息编辑成功");
		data.setResult(organization);
		return data;
	}
	
	/**
	 * 更新组织架构在树节点中的位置 </br>
	 * @param newPid
	 * @param id
	 * @return ResponseData<CompanyOrganization><br/>
	 */
	@Log(title="更新组织架构在树节点中的信息",type=21)
	@ResponseBody
	@RequestMapping(value = "/{organizationId}/upateTreePath", method=RequestMethod.PUT)
	public ResponseData<CompanyOrganization> upateTreePath(Long newPid, @PathVariable("organizationId") Long id) {
		ResponseData<CompanyOrganization> data = new ResponseData<CompanyOrganization>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// Both the new parent and the node id are handed to the service unchanged; the response is
		// marked success whenever the call returns, with no content message.
		CompanyOrganization organ = organizationServcie.updateOrganizationTreePath(newPid, id, loginStaffId);
		data.setState(ResponseStateEnum.success);
		data.setResult(organ);
		return data;
	}
	
	/**
	 * 获取这个组织机构下面的员工集合
	 * @param orgId
	 * @param param
	 * @return ResponseData<JSONObject><br/>
	 */
	@ResponseBody
	@RequestMapping(value = "/{organizationId}/staff", method=RequestMethod.POST)
	public ResponseData<JSONObject> getOrganizationStaffList(@PathVariable("organizationId") Long orgId, JqGridParam param) {
		ResponseData<JSONObject> data = new ResponseData<JSONObject>();
		data.setState(ResponseStateEnum.fail);
		data.setContent("人员列表获取失败");
		Company company = UserUtils.getCurrentCompany();
		if(company != null && company.getId() != null) {
			// Paging comes straight from the jqGrid page and rows; the company is checked but only
			// orgId is passed to the query.
			PageInfo<StaffBasicWork> staffBasicWorkPageInfo = staffBasicWorkServcie.getStaffBasicWorkDetailByOrgId(orgId, param.getPage(), param.getRows());
			data.setState(ResponseStateEnum.success);
			data.setResult(HseJsonArray.getInstance().getFromObject(staffBasicWorkPageInfo));
			data.setContent("人员列表获取成功");
		} else {
			data.setContent("企业信息丢失，请重新登录");
		}
		
		return data;
	}
	
	/**
	 * 删除组织架构 
	 * @param orgId
	 * @return ResponseData<CompanyOrganization><br/>
	 */
	@Log(title="删除组织架构",type=22)
	@ResponseBody
	@RequestMapping(value = "/{organizationId}", method=RequestMethod.DELETE)
	public ResponseData<CompanyOrganization> updateArea(@PathVariable("organizationId") Long orgId) {
		ResponseData<CompanyOrganization> data = new ResponseData<CompanyOrganization>();
		data.setState(ResponseStateEnum.fail);
		// Only the id is set on the entity passed to delete, and the response echoes this id-only
		// entity.
		CompanyOrganization organziation = new CompanyOrganization();
		organziation.setId(orgId);
		Long loginStaffId = UserUtils.getLoginStaffId();
		organizationServcie.delete(organziation, loginStaffId);
		data.setState(ResponseStateEnum.success);
		data.setResult(organziation);
		return data;
	}
	
	/**
	 * 查询组织机构为员工添加组织机构调用的接口
	 * */
    @ResponseBody
    @RequestMapping("/getOrganizationsForStafff")
    public ResponseData<JSONArray> getOrganizationsForStaff(String searchKey) {
        
        ResponseData<JSONArray> data = new ResponseData<JSONArray>();
        data.setState(ResponseStateEnum.fail);
        data.setContent("组织机构信息获取失败");
        Company company =UserUtils.getCurrentCompany();
        if(company != null && company.getId() != null) {
            // Returns the full getListByCid list, without starting the web data scope, under the
            // same map keys as getOrganizations.
            List<CompanyOrganization> list = organizationServcie.getListByCid(company.getId());
            data.setState(ResponseStateEnum.success);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("company", company);
            map.put("orginzatinList", list);
            data.setResult(HseJsonArray.getInstance().fromObject(map));
            data.setContent("组织机构信息获取成功");
        } else {
            data.setContent("企业信息丢失，请重新登录");
        }
        return data;
    }
	

	/**
	 * 查询组织机构为员工添加组织机构调用的接口
	 * */
    @ResponseBody
    @RequestMapping(value = "/getOrganizationsForStaffPlugin", method=RequestMethod.GET)
    public ResponseData<JSONArray> getOrganizationsForStaffPlugin(String showContact,String orgName,String orgPid) {
        
        ResponseData<JSONArray> data = new ResponseData<JSONArray>();
        data.setState(ResponseStateEnum.fail);
        data.setContent("组织机构信息获取失败");
        Long staffId = UserUtils.getLoginStaffId();
        Company company =UserUtils.getCurrentCompany();
        if(company != null && company.getId() != null) {
            // The scope is started before the service call; parent, name filter and login staff id
            // are all passed on, so the filtering happens in the service.
            UserUtils.startWebDataScope();
            List<CompanyOrganization> list = organizationServcie.getChildrenListByCidAndOrgPid(company.getId(), orgPid,orgName,staffId);
            data.setState(ResponseStateEnum.success);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("company", company);
            map.put("orginzatinList", list);
            data.setResult(HseJsonArray.getInstance().fromObject(map));
            data.setContent("组织机构信息获取成功");
        } else {
            data.setContent("企业信息丢失，请重新登录");
        }
        return data;
        
    }
    /**
     * 单选和多选的组织机构选择插件
     * @param model
     * @param isThirdParty
     * @return
     */
    @RequestMapping(value = "/organizationManage", method = RequestMethod.GET)
    public String organizationManage(Model model,Boolean isThirdParty) {
        model.addAttribute("isThirdParty",isThirdParty);
        // Same company_code test as index; the page gets true only for hdyy, and false otherwise,
        // including when the parameter is missing.
        String companyCode = this.paramService.getByKey("company_code", 10000L);
        Boolean isHuaDong = false;
        if(companyCode != null && companyCode.equals("hdyy")){
            isHuaDong=true;
        }
        model.addAttribute("isHuaDong",isHuaDong);
        return "base/company/organization/organizationManage";
    }
    
    // 获取子节点的组织机构
    @ResponseBody
    @RequestMapping("/getChildOrganizations")
    public List<CompanyOrganization> getChildOrganizations(Long nodeid) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Flat list in pre-order: root entries first, then each organization immediately followed
        // by its descendants.
        List<CompanyOrganization> finalList = new ArrayList<>();
        // 全公司的人数。
        Company company = UserUtils.getCurrentCompany();
        // nodeid==null表示是第一次加载，主动去获取所有的子节点的东西
        if(company != null && nodeid ==null) {
            CompanyOrganization comOrg = new CompanyOrganization();
            comOrg.setOrganizationName(company.getName());
            comOrg.setLevel((byte)0);
            comOrg.setId(0L);
            comOrg.setStaffCount(staffInfoService.getStaffInfoCountByCid(cid));
            comOrg.setExpanded(true);
            finalList.add(comOrg);
        }
        // 先判断数据权限
        Byte dataPer =organizationServcie.getDataPerByLoginStaffId("company.org",""+ UserUtils.getLoginStaffId() );
        // Probed by organization id; a non-null entry marks that organization as having children,
        // which decides both its expanded flag and whether the traversal descends into it.
        Map<Long,Long> pids =organizationServcie.getAllPidDept(cid);
        // Staff count per organization id; an id missing from the map leaves staffCount null.
        Map<Long, Integer> staffMap = organizationServcie.getAllDeptStaffNum(cid);
        
        // 如果用户所在人员关联的数据是本部门，则只生成本部门
        CompanyOrganization com = (CompanyOrganization)organizationServcie. getById(UserUtils.getOrgId());
         // Under department scope on first load, the user's own department is added after the
         // company node and becomes the traversal start, so only its subtree follows. E.g. own org
         // 12 with children gives [company, org 12, descendants of 12].
         if (com != null && nodeid == null && DataScopeEnum.DEPARTMENT.getCode().equals(dataPer)) {
          com.setStaffCount(staffMap.get(UserUtils.getOrgId()));
          Long pid = pids.get(UserUtils.getOrgId());
          if (pid != null) {
              com.setExpanded(true);
          }else {
              com.setExpanded(false);
          }
          finalList.add(com);
          nodeid = com.getId();
         } 
        // For a non-null nodeid, when a node is expanded lazily, no root entry is added and only
        // that node's descendants are returned.
        getChildrenOrgListByCidAndOrgPid(finalList, cid, nodeid, loginStaffId, pids, staffMap);
        return finalList;
    }
    /**
     * Depth-first walk: each child is appended and, when pids marks it as having children, its
     * subtree is fetched and appended right after it, before its next sibling. This makes one
     * service call for the start node plus one per organization marked in pids.
     */
    private List<CompanyOrganization> getChildrenOrgListByCidAndOrgPid(List<CompanyOrganization> result, Long cid, Long nodeid, Long loginStaffId, Map<Long, Long> pids, Map<Long, Integer> staffMap){
        List<CompanyOrganization> list = organizationServcie.getChildrenOrgListByCidAndOrgPid(cid, nodeid, loginStaffId);
        for(CompanyOrganization org : list) {
            org.setStaffCount(staffMap.get(org.getId()));
                if (pids.get(org.getId()) != null) {
                    org.setExpanded(true);
                    result.add(org);
                    getChildrenOrgListByCidAndOrgPid(result, cid, org.getId(), loginStaffId, pids, staffMap);
                }else{
                    // 没有下级的机构
                    org.setExpanded(false);
                    result.add(org);
                }
        }
        return result;
    }
    /**
     * 查出某一个机构的详细信息
     * @param model
     * @param ids
     * @return
     */
    @Log(title="添加部门",type=28)
    @RequestMapping(value = "/addCompOrg", method = RequestMethod.GET)
    public String addCompOrg(Model model,String ids) {
        UserUtils.getLoginStaffCompanyId();
        Company company = UserUtils.getCurrentCompany();
        CompanyOrganization com=null;
        // Exactly one id preselects that organization; no ids or several ids leave com null so
        // that the defaults below apply. E.g. "5" selects org 5, "5,6" falls back to a default.
        if(ids != null && !ids.equals("")) {
            String orgIds[] = ids.split(",");
            if(orgIds.length == 1) {
                com = (CompanyOrganization)organizationServcie. getById(Long.valueOf(orgIds[0]));
            }
        }
        Byte dataPer =organizationServcie.getDataPerByLoginStaffId("company.org",""+ UserUtils.getLoginStaffId() );
        // Fallback parent: the user's own department under department scope, otherwise a synthetic
        // company node with id 0.
        if(com == null) {
            if (DataScopeEnum.DEPARTMENT.getCode().equals(dataPer)) {
                com = (CompanyOrganization)organizationServcie. getById(UserUtils.getOrgId());
            }else {
                com = new CompanyOrganization();
                com.setOrganizationName(company.getName());
                com.setId(0L);
            }
        }
        model.addAttribute("com", com);
        model.addAttribute("dataPer", dataPer);
        return "base/company/organization/addCompOrg";
    }
    
    @RequestMapping("getBatchComOrgPage")
    public String getBatchComOrgPage(ModelMap m) {
        return "base/company/organization/getBatchComOrgPage";
    }
    @RequestMapping("importComOrgFromExcelNew")
    public String importComOrgFromExcelNew(ModelMap m,Long fileId) {
      Long loginStaffId = UserUtils.getLoginStaffId();
      Long cid = UserUtils.getLoginStaffCompanyId();
      // The uploaded file id is resolved to a file URL, and the service reads the spreadsheet from
      // it for the login's company; the same batch page is returned, with nothing added to the
      // model.
      String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
      organizationServcie.getCompanyOrganizationDataFromExcel(ossfile, cid, loginStaffId);

      return "base/company/organization/getBatchComOrgPage";
    }
    
    
    @RequestMapping(value = "/editSelectCompOrg", method = RequestMethod.GET)
    public String editSelectCompOrg(Model model) {
        return "base/company/organization/editSelectCompOrg";
    }
    @RequestMapping(value = "/editCompOrg", method = RequestMethod.GET)
    public String editCompOrg(Model model) {
        return "base/company/organization/editCompOrg";
    }
    @RequestMapping(value = "/editSelectedOrgsPage", method = RequestMethod.GET)
    public String editSelectedOrgsPage(Model model,String ids) {
        List<CompanyOrganization> list = new ArrayList<>();
        // Empty segments are skipped, so "3,4," loads organizations 3 and 4.
        String orgIds[] = ids.split(",");
        for(String orgId: orgIds) {
            if(StringUtils.isNotEmpty(orgId)) {
                list.add(organizationServcie.getById(Long.valueOf(orgId)));
            }
        }
        model.addAttribute("list", list);
        
        Company company = UserUtils.getCurrentCompany();
        Byte dataPer =organizationServcie.getDataPerByLoginStaffId("company.org",""+ UserUtils.getLoginStaffId() );
        CompanyOrganization com = new CompanyOrganization();
        // Choice of pCom: no permission code or ALL gives the company node with id 0, department
        // scope gives the user's own organization, and any other code leaves a new, empty entity.
        if(dataPer==null) {
            com.setOrganizationName(company.getName());
            com.setId(0L);
        }else if (DataScopeEnum.DEPARTMENT.getCode().equals(dataPer)) {
            com = (CompanyOrganization)organizationServcie. getById(UserUtils.getOrgId());
        } else if (DataScopeEnum.ALL.getCode().equals(dataPer)) {
            com.setOrganizationName(company.getName());
            com.setId(0L);
        }
        
        model.addAttribute("pCom", com);
        
        return "base/company/organization/editSelectedOrgsPage";
    }
    
    @RequestMapping(value = "/editSelectedOrgPage", method = RequestMethod.GET)
    public String editSelectedOrgPage(Model model,Long orgId) {
        CompanyOrganization co = organizationServcie.getById(orgId);
        CompanyOrganization dataCo = new CompanyOrganization();
        Company company = UserUtils.getCurrentCompany();
        Byte dataPer =organizationServcie.getDataPerByLoginStaffId("company.org",""+ UserUtils.getLoginStaffId() );
        // The displayed parent is the organization's pid parent when it has one; otherwise it is
        // the user's own department under department scope, and otherwise the company node with id
        // 0.
        if(co.getPid()!=null) {
            dataCo = organizationServcie.getById(co.getPid());
        }else {
            CompanyOrganization com = (CompanyOrganization)organizationServcie. getById(UserUtils.getOrgId());
            if (com != null &&  DataScopeEnum.DEPARTMENT.getCode().equals(dataPer)) {
                dataCo = (CompanyOrganization)organizationServcie. getById(UserUtils.getOrgId());
            }else {
                dataCo.setOrganizationName(company.getName());
                dataCo.setId(0L);
            }
        }
        
        model.addAttribute("company", company);
        model.addAttribute("org", co);
        model.addAttribute("dataCo", dataCo);
        return "base/company/organization/editSelectedOrgPage";
    }
    @Log(title="删除组织架构",type=22)
    @ResponseBody
    @RequestMapping("/deleteOrgByIds")
    public ResponseData<String> deleteOrgByIds(String ids) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Ids are deleted one at a time; if a service call throws, the loop stops and the earlier
        // calls have already returned. The response is a new ResponseData with nothing set on it.
        String orgIds[] = ids.split(",");
        for(String orgId: orgIds) {
            if(StringUtils.isNotEmpty(orgId)) {
                CompanyOrganization organziation = new CompanyOrganization();
                organziation.setId(Long.valueOf(orgId));
                organizationServcie.delete(organziation, loginStaffId);
            }
        }
        ResponseData<String> r = new ResponseData<String>();
        return r;
    }
    
    @Log(title="编辑企业组织架构",type=21)
    @ResponseBody
    @RequestMapping("/updateOrgSubmit")
    public ResponseData<CompanyOrganization>  updateOrgSubmit(CompanyOrganization organization) {
        ResponseData<CompanyOrganization> data = new ResponseData<CompanyOrganization>();
        data.setState(ResponseStateEnum.fail);
        data.setContent("组织机构信息编辑失败");
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id is set before the name check so that isExistOrgName receives it together
        // with the new values.
        organization.setCid(cid);
        // On a duplicate name the response keeps the fail state and carries an empty entity
        // instead of the submitted one, and no update is made.
        if(organizationServcie.isExistOrgName(organization)) {
            data.setResult(new CompanyOrganization());
            return data;
        }
        
        organizationServcie.updateOrgSubmit(organization, loginStaffId);
        data.setState(ResponseStateEnum.success);
        data.setContent("组织机构信息编辑成功");
        data.setResult(organization);
        return data;
    }
    
    
    @Log(title="编辑企业组织架构",type=21)
    @ResponseBody
    @RequestMapping("/updateOrgsSubmit")
    public ResponseData<CompanyOrganization>  updateOrgsSubmit(String ids,Long pid) {
        ResponseData<CompanyOrganization> data = new ResponseData<CompanyOrganization>();
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<String> orgNames =  new ArrayList<>();
        // Names of pid's current children form the clash set; an organization that already sits
        // under pid therefore clashes with its own name.
        List<CompanyOrganization> list = organizationServcie.getChildrenOrgListByCidAndOrgPid(cid, pid, loginStaffId);
        for(CompanyOrganization co : list) {
            orgNames.add(co.getOrganizationName());
        }
        
        
        String orgIds[] = ids.split(",");
        
        // Every name is checked before anything is written: a clash with an existing child or with
        // an earlier selected organization returns at once with no updates. E.g. moving two
        // organizations both named 财务部 is rejected.
        for(String orgId : orgIds) {
            if(!StringUtils.isEmpty(orgId)) {
                CompanyOrganization co =organizationServcie.getById(Long.valueOf(orgId));
                if(co!=null) {
                    if(orgNames.contains(co.getOrganizationName())) {
                        data.setResult(new CompanyOrganization());
                        return data;
                    }else {
                        orgNames.add(co.getOrganizationName());
                    }
                }
            }
        }
        
        // Second pass: only id and pid are sent for each organization. The result holds the last
        // updated entity and stays null when ids has no non-empty segment.
        for(String orgId: orgIds) {
            if(StringUtils.isNotEmpty(orgId)) {
                CompanyOrganization org = new CompanyOrganization();
                org.setId(Long.valueOf(orgId));
                org.setPid(pid);
                organizationServcie.updateOrgSubmit(org, loginStaffId);
                data.setResult(org);
            }
        }
        return data;
    }
    
    @ResponseBody
    @RequestMapping("/editChildenOrderSubmit")
    public ResponseData<CompanyOrganization>  editChildenOrderSubmit(String ids) {
         ResponseData<CompanyOrganization> data = new ResponseData<CompanyOrganization>();
         Long loginStaffId = UserUtils.getLoginStaffId();
         // The comma-separated order string is handed to the service unparsed; the response is an
         // empty ResponseData.
         organizationServcie.updateChildenOrderSubmit(ids,loginStaffId);
         return data;
    }
    
    @RequestMapping(value = "/editChildenOrderPage", method = RequestMethod.GET)
    public String editChildenOrderPage(Model model,Long id) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Id 0 stands for the company node, so it is turned into null to list the top-level
        // organizations.
        if(id == 0) {
            id = null;
        }
        List<CompanyOrganization> list = organizationServcie.getChildrenOrgListByCidAndOrgPid(cid, id, loginStaffId);
        model.addAttribute("list", list);
        return "base/company/organization/editChildenOrderPage";
    }
    
    
    /**
     * 检查部门及其下级部门有无人员：1 有人员，2 仅有下级部门，3 都没有
     */
    @ResponseBody
    @RequestMapping(value = "/isHasChlidrenDeptOrStaff", method=RequestMethod.GET)
    public Integer isHasChlidren(String ids) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        String orgIds[] = ids.split(",");
        Boolean hasChileDepe=false;
        // Ids are checked in order, and the first organization with staff anywhere in its subtree
        // returns 1 at once, even if earlier ids only had sub-departments.
        for(String orgId: orgIds) {
            if(StringUtils.isNotEmpty(orgId)) {
                List<StaffBasicWork> list = staffBasicWorkServcie.getStaffBasicWorksByOrgId(Long.valueOf(orgId));
                if(list!=null && list.size()>0) {
                    return 1;
                }
                
                List<CompanyOrganization> childOrg =organizationServcie.getChildrenOrgListByCidAndOrgPid(cid, Long.valueOf(orgId), loginStaffId);
                if ((childOrg) != null && childOrg.size() > 0) {
                    hasChileDepe = true;
                    // pendingOrg grows while it is iterated, and the index loop re-reads its size
                    // each time, which gives a breadth-first walk over all descendants. E.g. dept
                    // 1 with child 2 and grandchild 3: pending [2], check 2 and add 3, check 3,
                    // end.
                    List<CompanyOrganization> pendingOrg = new ArrayList<>(childOrg);
                    for(int i = 0; i < pendingOrg.size(); i++) {
                        CompanyOrganization org = pendingOrg.get(i);
                        List<StaffBasicWork> list2 = staffBasicWorkServcie.getStaffBasicWorksByOrgId(org.getId());
                        if(list2!=null && list2.size()>0) {
                            return 1;
                        }
                        List<CompanyOrganization> subOrg = organizationServcie.getChildrenOrgListByCidAndOrgPid(cid, org.getId(), loginStaffId);
                        if(subOrg != null) {
                            pendingOrg.addAll(subOrg);
                        }
                    }
                }
            }
        }
        // 2 only when no staff was found anywhere but at least one selected id had children; 3
        // when none had either, including when ids has only empty segments.
        if(hasChileDepe) {
            return 2;
        }
        return 3;
    }
}
