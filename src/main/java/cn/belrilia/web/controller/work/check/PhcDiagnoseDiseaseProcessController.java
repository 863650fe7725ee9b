/*
 * Serves the pages and JSON endpoints for diagnosing and handling occupational disease cases. The
 * list page gets its grid rows from listData, which returns a page of unprocessed cases for the
 * logged-in staff member's company. view and edit load one case by record id, and staff loads one
 * by the pair of staff id and check id. Before saving, setFiles copies file id arrays from the raw
 * request onto each result detail by position. insertOrUpdate then receives the current login's
 * company id and staff id.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.service.work.check.IPhcDiagnoseDiseaseProcessService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 职业病诊断处理
 */
@Controller
@RequestMapping("${adminPath}/work/check/disease/process")
public class PhcDiagnoseDiseaseProcessController extends ControllerSupport {
	/**
	 * Remote service injected through Dubbo; every read and write in this controller goes through
	 * it.
	 */
	@DubboReference
	private IPhcDiagnoseDiseaseProcessService processService;

	@RequiresPermissions("healthCheck.view")
	@RequestMapping
	public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, PhcDiseaserUnProcessParam param) {
		// Only logs and returns the list template. pageIndex, the bound param and the model are
		// not read, and the grid rows are served separately by listData.
		logger.info("【】-汇总首页");

		return "work/check/disease/disease_list";
	}

	/**
	 * 获取职业病人清单数据
	 *
	 * @param gparam
	 * @param param
	 * @return
	 */
	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<PhcDieaserUnprocessInfo> listData(JqGridParam gparam,PhcDiseaserUnProcessParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The company id from the login replaces any cid sent by the client, so the query is tied
		// to the caller's company.
		param.setCid(cid);
		// Called right before the paged query so that whatever it prepares is in place for that
		// query.
		UserUtils.startWebDataScope();
		PageInfo<PhcDieaserUnprocessInfo> list = processService.getUnprocessPage(gparam, param);

		JqGridData<PhcDieaserUnprocessInfo> data = new JqGridData<PhcDieaserUnprocessInfo>(list, gparam);

		return data;
	}

	/**
	 * 查看职业病详情
	 *
	 * @param data
	 * @param fromPage
	 * @param session
	 * @param m
	 * @return
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping(value = "/view", method = RequestMethod.GET)
	public String view(PhcDiagnoseDiseaseProcess data, String fromPage, HttpSession session, ModelMap m) {
		// With no id there is no lookup, and the template receives an empty entity rather than no
		// data entry.
		if (data.getId() != null) {
			data = processService.getDetailById(data.getId());
		} else {
			data = new PhcDiagnoseDiseaseProcess();
		}
		m.put("data", data);
		m.put("fromPage", fromPage);

		return "work/check/disease/disease_info";
	}

	/**
	 * 通过体检人员id，体检id查看职业病详情
	 *
	 * @param data
	 * @param session
	 * @param m
	 * @return
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping(value = "/staff", method = RequestMethod.GET)
	public String staff(PhcDiagnoseDiseaseProcess data,  HttpSession session, ModelMap m) {
		// Both keys are needed; if either one is missing an empty entity is shown. Unlike view, no
		// fromPage is put into the model.
		if (data.getStaffId() != null && data.getCheckId() != null) {
			data = processService.getDetailByInfo(data);
		} else {
			data = new PhcDiagnoseDiseaseProcess();
		}
		m.put("data", data);

		return "work/check/disease/disease_info";
	}

	/**
	 * 编辑职业病信息
	 *
	 * @param data
	 * @param fromPage
	 * @param session
	 * @param m
	 * @return
	 */
	@RequiresPermissions("healthCheck.edit")
	@RequestMapping(value = "/edit", method = RequestMethod.GET)
	public String edit(PhcDiagnoseDiseaseProcess data, String fromPage, HttpSession session, ModelMap m) {
		// Uses the same loading rule as view, but renders the edit template.
		if (data.getId() != null) {
			data = processService.getDetailById(data.getId());
		} else {
			data = new PhcDiagnoseDiseaseProcess();
		}
		m.put("data", data);
		m.put("fromPage", fromPage);

		return "work/check/disease/disease_edit";
	}

	/**
	 * 保存职业病信息
	 *
	 * @param request
	 * @param data
	 * @return
	 */
	@RequiresPermissions("healthCheck.edit")
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<PhcDiagnoseDiseaseProcess> infoPost(HttpServletRequest request, PhcDiagnoseDiseaseProcess data) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		// Must run before insertOrUpdate so the file id arrays are already on the details that get
		// saved.
		setFiles(request, data);
		// The org id always comes from the login and replaces any orgId posted with the form.
		data.setOrgId(UserUtils.getOrgId());
		// The entity returned by the service, not the posted one, is sent back in the response.
		data = processService.insertOrUpdate(data, cid, staffId);

		ResponseData<PhcDiagnoseDiseaseProcess> result;
		result = new ResponseData<PhcDiagnoseDiseaseProcess>();
		result.setResult(data);
		result.setContent("操作成功");

		return result;
	}

	/**
	 * Matches request parameters to details by list position: the detail at index i gets
	 * certIds{i} and credenceIds{i}. For example, the second detail (i = 1) reads certIds1 and
	 * credenceIds1. When a parameter is absent, getParameterValues returns null and that detail's
	 * array is set to null.
	 */
	private void setFiles(HttpServletRequest request, PhcDiagnoseDiseaseProcess data){
		List<PhcCheckResultDetail> details = data.getDetails();

		// A form with no details leaves nothing to attach files to.
		if(details == null) return;

		int i=0;

		for(PhcCheckResultDetail d: details){
			String[] certIds = request.getParameterValues("certIds"+i);
			String[] credenceIds = request.getParameterValues("credenceIds"+i);
			d.setCertIds(certIds);
			d.setCredenceIds(credenceIds);
			i++;
		}
	}
}
