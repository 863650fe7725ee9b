/*
 * Serves the sub-pages of a single TsProject (staff, device, matter, build, manager, gy), plus a
 * free template page and a building-area grid. Each project page first calls settinTsProject,
 * which requires an id, loads the project and checks that it belongs to the logged-in staff's
 * company. It then puts the project and its type name into the model. After that the handler
 * echoes the lookup flag and, where one exists, a second flag that picks between two templates.
 * gotoPage renders a template from the base folder by name and exposes every request parameter to
 * it. The grid endpoint pages the company's building areas for jqGrid.
 */
package cn.belrilia.web.controller.work.thirdtime;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.work.thirdtime.ITsProjectService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Enumeration;
import java.util.Objects;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/thirdtime/base")
public class TsProjectBaseController extends ControllerSupport {
	
	/**
	 * This is a remote service proxy used only by settinTsProject to load a project by id.
	 */
	@DubboReference
	private ITsProjectService  tsProjectService;
	
	@DubboReference
	private ICompanyAreaService companyAreaService;

	@RequiresPermissions("thirdtime.view")
	@RequestMapping(value = "staff/{tsProjectId}")
	public String staff(ModelMap m, @PathVariable("tsProjectId")Long tsProjectId, boolean lookup,boolean isThirdPart) {
		UserUtils.getLoginStaffCompanyId();
		settinTsProject(m, tsProjectId);
		m.put("lookup",lookup);
		m.put("isThirdPart",isThirdPart);
		if(isThirdPart)return "work/thirdtime/base/base_staff2";
		return "work/thirdtime/base/base_staff";
	}

	@RequiresPermissions("thirdtime.view")
	@RequestMapping(value="device/{tsProjectId}")
	public String  device(ModelMap m, @PathVariable("tsProjectId")Long tsProjectId,boolean lookup) {
		settinTsProject(m, tsProjectId);
		m.put("lookup",lookup);
		return "work/thirdtime/base/base_device";
	}

	@RequiresPermissions("thirdtime.view")
	@RequestMapping(value="matter/{tsProjectId}")
	public String  matter(ModelMap m, @PathVariable("tsProjectId")Long tsProjectId,boolean lookup,boolean isproduct) {
		settinTsProject(m, tsProjectId);
		m.put("lookup",lookup);
		m.put("isproduct",isproduct);
		// When isproduct is true the page uses base_matter2, otherwise base_matter.
		if(isproduct)return "work/thirdtime/base/base_matter2";
		return "work/thirdtime/base/base_matter";
	}

	@RequiresPermissions("thirdtime.view")
	@RequestMapping(value="build/{tsProjectId}")
	public String  build(ModelMap m, @PathVariable("tsProjectId")Long tsProjectId,boolean lookup) {
		settinTsProject(m, tsProjectId);
		m.put("lookup",lookup);
		return "work/thirdtime/base/base_build";
	}

	@RequiresPermissions("thirdtime.view")
	@RequestMapping(value="manager/{tsProjectId}")
	public String  manager(ModelMap m, @PathVariable("tsProjectId")Long tsProjectId,boolean lookup) {
		settinTsProject(m, tsProjectId);
		m.put("lookup",lookup);
		return "work/thirdtime/base/base_manager";
	}

	@RequiresPermissions("thirdtime.view")
	@RequestMapping(value="gy/{tsProjectId}")
	public String  gy(ModelMap m, @PathVariable("tsProjectId")Long tsProjectId,boolean lookup) {
		settinTsProject(m, tsProjectId);
		m.put("lookup",lookup);
		return "work/thirdtime/base/base_gy";
	}

	@RequiresPermissions("thirdtime.view")
	@RequestMapping(value="gotoPage/{page}")
	public String  gotoPage(ModelMap m, @PathVariable("page")String page,HttpServletRequest request) {
        // The pattern allows only letters, digits, underscore and hyphen, so the name cannot hold
        // a slash or dot and resolves directly under the base folder. For example, "base_staff"
        // passes, while "../x" throws HealthException.
        if(page == null || !page.matches("[\\w-]+")) throw new  HealthException("页面参数错误， 无法访问该页面");
        // Each parameter's first value goes into the model under its own name, so the chosen
        // template can read every query value as a model attribute.
        Enumeration<String> eparam = request.getParameterNames();
        while(eparam.hasMoreElements()) {
        	String param = eparam.nextElement();
        	String value = request.getParameter(param);
        	m.put(param, value);
        }
		return "work/thirdtime/base/"+page;
	}

	@RequiresPermissions("thirdtime.view")
	@ResponseBody
	@RequestMapping(value = "buildLijiulistdata")
	public JqGridData<CompanyArea> buildLijiulistdata(JqGridParam param) {
		// The company id comes from the login, not the request, and overwrites any cid bound into
		// the grid parameters.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// The grid's page and rows values are passed through to the paged building query for that
		// company.
		PageInfo<CompanyArea> list = companyAreaService.getBuildingPageInfoByCid(cid, param.getPage(), param.getRows(), true);
		JqGridData<CompanyArea> data = new JqGridData<CompanyArea>(list,param);
		return data;
	}
	
    /**
     * Throws HealthException when the id is missing, or when the project exists but its cid
     * differs from the login company id. Objects.equals lets a null cid be compared without an
     * exception. If no project is found, nothing is added and no error is raised, so the page
     * renders without "tsp".
     */
    public void settinTsProject(ModelMap m,Long tsProjectId) {
        if(tsProjectId == null ) throw new  HealthException("三同时项目ID参数丢失， 无法访问该页面");
        TsProject tsProject = tsProjectService.getById(tsProjectId);
        if(tsProject != null && !Objects.equals(tsProject.getCid(), UserUtils.getLoginStaffCompanyId())) throw new  HealthException("无权访问该三同时项目");
        if(tsProject != null) {
		    m.put("tsp", tsProject);
		    // The readable type name is looked up from the stored projectType code.
		    m.put("tsprojecttypeName",  TsProjectTypeEnum.getNameByCode(tsProject.getProjectType()));
        }
    }
}
