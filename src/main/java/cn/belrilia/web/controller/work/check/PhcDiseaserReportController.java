/*
 * Serves the pages and JSON endpoints for occupational disease reports. It covers the list, view,
 * add and edit pages, a grid data feed, a save POST, a delete by id string, an Excel export and
 * two lookups keyed by physical check id. The list and export endpoints both set the company id
 * from the login and call UserUtils.startWebDataScope just before the service query. Saving
 * collects the uploaded report file ids from the raw request and fills in the org id only for new
 * reports. It then hands the company and staff ids to insertOrUpdate.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo;
import cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService;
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 职业病上报
 */
@Controller
@RequestMapping("${adminPath}/work/check/diseaser/report")
public class PhcDiseaserReportController extends ControllerSupport {

	/**
	 * Remote service injected through Dubbo; all report data in this controller is read and
	 * written through it.
	 */
	@DubboReference
	IPhcDiseaserReportService reportService;

	@RequiresPermissions("healthCheck.view")
	@RequestMapping
	public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, PhcDiseaserReport report) {
		// Only logs and returns the list template; the bound report, pageIndex and the model are
		// not read here.
		logger.info("【】-汇总首页");
		return "work/check/report/report_list";
	}

	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<PhcDiseaserReport> listData(HttpSession session, JqGridParam gparam,
			PhcDiseaserReportQuery param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The login's company id replaces any cid from the query, and the data scope call is made
		// just before getList so it applies to that query.
		param.setCid(cid);
		UserUtils.startWebDataScope();
		PageInfo<PhcDiseaserReport> list = reportService.getList(gparam, param);

		JqGridData<PhcDiseaserReport> data = new JqGridData<PhcDiseaserReport>(list, gparam);

		return data;
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping(value = "/view", method = RequestMethod.GET)
	public String view(PhcDiseaserReport report, HttpSession session, ModelMap m) {
		// With no id there is no lookup, and the template receives an empty report instead.
		if (report.getId() != null) {
			report = reportService.getById(report.getId());
		} else {
			report = new PhcDiseaserReport();
		}
		m.put("data", report);
		return "work/check/report/report_info";
	}

	@RequiresPermissions("healthCheck.edit")
	@RequestMapping(value = "/add", method = RequestMethod.GET)
	public String add(PhcDiseaserReport report, HttpSession session, ModelMap m) {
		// Renders the edit form without putting anything in the model, unlike edit, which always
		// sets a data entry.
		return "work/check/report/report_edit";
	}

	@RequiresPermissions("healthCheck.edit")
	@RequestMapping(value = "/edit", method = RequestMethod.GET)
	public String edit(PhcDiseaserReport report, HttpSession session, ModelMap m) {
		if (report.getId() != null) {
			report = reportService.getById(report.getId());
		} else {
			report = new PhcDiseaserReport();
		}
		m.put("data", report);
		return "work/check/report/report_edit";
	}

	@RequiresPermissions("healthCheck.edit")
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<PhcDiseaserReport> infoPost(HttpServletRequest request, PhcDiseaserReport report) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();

		// Every reportFilesIds value in the request is kept in order. If the parameter is absent,
		// the array is null.
		String[] reportFilesIds = request.getParameterValues("reportFilesIds");
		report.setReportIds(reportFilesIds);

		// Only a new report (no id) with an empty orgId gets the login's org id. An existing
		// report keeps whatever orgId was posted. Appending "" turns the org id into a String for
		// setOrgId.
		if (report.getId() == null && StringUtils.isEmpty(report.getOrgId())) {
			report.setOrgId(UserUtils.getOrgId() + "");
		}

		report = reportService.insertOrUpdate(report, cid, staffId);

		ResponseData<PhcDiseaserReport> data = new ResponseData<PhcDiseaserReport>();
		data.setResult(report);
		data.setContent("操作成功");
		return data;
	}

	@RequiresPermissions("healthCheck.edit")
	@ResponseBody
	@RequestMapping(value = "/del/{ids}", method = RequestMethod.DELETE)
	public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session) {
		// ids arrives as a single raw path segment and is passed to the service unparsed, so the
		// service decides how to split it. The same string is echoed back as the result.
		logger.info("ajax-【】-删除记录:" + ids);
		Long staffId = UserUtils.getLoginStaffId();
		reportService.deleteByIds(ids, staffId);

		ResponseData<String> data = new ResponseData<String>();
		data.setResult(ids);
		data.setContent("删除成功");

		return data;
	}

	/**
	 * 导出
	 * 
	 * @param data
	 * @param session
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping("export")
	public void export(PhcDiseaserReportQuery data, HttpSession session, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		logger.info("ajax-【】-导出Excel");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Today's date in yyyy-MM-dd form is appended, so exports made on different days get
		// different file names.
		String fileName = "（疑似）职业病人上报已完成清单" + dateFormat.format(new Date()) + ".xls";

		// The name's GBK bytes are re-read as ISO-8859-1 so the header carries those bytes
		// unchanged. A client that decodes the header as GBK then shows the Chinese name.
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");

		String[] colums;
		// Each entry is a column header and a field name joined by '|', listed in column order.
		colums = new String[] { "工作名称|checkName", "上报时间|reportTime", "体检时间|checkDate", "疑似职业病人数|suspectedCount",
				"确诊职业病人数|sureCount", "编制人|createByName" };
		// The company id and status 1 are set here, overriding the request. The export therefore
		// holds only the caller company's reports with that status, which the file name labels as
		// completed.
		data.setCid(UserUtils.getLoginStaffCompanyId());
		data.setStatus((byte) 1);
		UserUtils.startWebDataScope();
		List<PhcDiseaserReport> list = reportService.listDetails(data);
		ExportExcel<PhcDiseaserReport> export = new ExportExcel<PhcDiseaserReport>();
		// The workbook is written straight to the response stream, so the headers above must be
		// set before this call.
		export.simpleExport3("（疑似）职业病人上报已完成清单", colums, list, response.getOutputStream());
	}

	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping(value = "/cout/{id}", method = RequestMethod.GET)
	public PhcDieaserReportGroup queryCheckInfo(@PathVariable Long id, HttpSession session) {
		// Returns the report group for the physical check id in the path, serialized as the
		// response body.
		PhcDieaserReportGroup info = reportService.getDieaseInfosByCheckId(id);
		return info;
	}

	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping(value = "/check/diseaser", method = RequestMethod.GET)
	public List<PhcPhysicalCheckStaffResultInfo> queryCheckDiseaserInfo(Long checkId,Boolean isDiseaser) {
		// checkId and isDiseaser are optional wrapper-typed query parameters that may be null;
		// they reach the service unchanged.
		List<PhcPhysicalCheckStaffResultInfo> infos = reportService.queryCheckDiseaserInfo(checkId,isDiseaser);
		return infos;
	}
}
