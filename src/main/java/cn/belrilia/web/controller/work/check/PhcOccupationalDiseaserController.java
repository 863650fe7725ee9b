/*
 * Serves the pages and JSON endpoints for occupational disease records. There are two grid feeds,
 * the ordinary list and a supervise-type list, each with its own detail page. The controller also
 * provides add and edit forms that share one template, a save POST, a delete by id string and an
 * Excel export. The list, supervise list and export endpoints take the company id from the login
 * and set it on the parameter object, overriding whatever the client sent. Save passes both the
 * company id and the staff id to the service, and delete passes the staff id.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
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
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 职业病记录
 */
@Controller
@RequestMapping("${adminPath}/work/check/diseaser")
public class PhcOccupationalDiseaserController extends ControllerSupport {

	/**
	 * Remote service injected through Dubbo; every endpoint here delegates its data work to it.
	 */
	@DubboReference
	IPhcOccupationalDiseaserService phcOccupationalDiseaserService;

	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<PhcOccupationalDiseaserVo> listData(HttpSession session, JqGridParam gparam,
			PhcOccupationalDiseaserParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The login's company id replaces any cid in the request before the paged query runs.
		param.setCid(cid);
		PageInfo<PhcOccupationalDiseaserVo> list = phcOccupationalDiseaserService.getList(gparam, param);

		JqGridData<PhcOccupationalDiseaserVo> data = new JqGridData<PhcOccupationalDiseaserVo>(list, gparam);

		return data;
	}

	/**
	 * 监督型人员信息查询
	 *
	 * @param session
	 * @param gparam
	 * @param param
	 * @return
	 */
	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping("listSuperviseData")
	public JqGridData<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(HttpSession session, JqGridParam gparam,
			PhcOccupationalDiseaserParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Same company restriction as listData, applied to the supervise-type query with the same
		// parameter type.
		param.setCid(cid);
		PageInfo<PhcSuperviseOccupationalDiseaserVo> list = phcOccupationalDiseaserService.listSuperviseData(gparam,
				param);

		JqGridData<PhcSuperviseOccupationalDiseaserVo> data = new JqGridData<PhcSuperviseOccupationalDiseaserVo>(list,
				gparam);

		return data;
	}

	// 查看
	@RequiresPermissions("healthCheck.view")
	@RequestMapping(value = "/view/{id}", method = RequestMethod.GET)
	public String info(@PathVariable Long id, HttpSession session, ModelMap m) {
		// The id comes from the path; the record is loaded with getDetailById and shown in the
		// read-only info template.
		PhcOccupationalDiseaser data = null;
		if (id != null) {
			data = phcOccupationalDiseaserService.getDetailById(id);
		} else {
			data = new PhcOccupationalDiseaser();
		}
		m.put("data", data);

		return "work/check/count/diseaser_info";
	}

	// 查看
	@RequiresPermissions("healthCheck.view")
	@RequestMapping(value = "/view/supervise/{id}", method = RequestMethod.GET)
	public String superviseInfo(@PathVariable Long id, HttpSession session, ModelMap m) {
		// The id goes straight to the service with no null check, and the result is put in the
		// model as it is.
		PhcSuperviseOccupationalDiseaserVo data = phcOccupationalDiseaserService.getSuperviseInfo(id);

		m.put("data", data);

		return "work/check/count/diseaser_supervise_info";
	}

	// 新增
	@RequiresPermissions("healthCheck.edit")
	@RequestMapping(value = "/add", method = RequestMethod.GET)
	public String add(PhcOccupationalDiseaser data, HttpSession session, ModelMap m) {
		// The bound request object itself goes into the model, so request parameters sent to add
		// prefill the new form.
		m.put("data", data);
		return "work/check/count/diseaser_edit";
	}

	// 编辑
	@RequiresPermissions("healthCheck.edit")
	@RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
	public String edit(@PathVariable Long id, HttpSession session, ModelMap m) {
		// Loads the record the same way as info, but renders the edit template that add also uses.
		PhcOccupationalDiseaser data = null;
		if (id != null) {
			data = phcOccupationalDiseaserService.getDetailById(id);
		} else {
			data = new PhcOccupationalDiseaser();
		}
		m.put("data", data);
		return "work/check/count/diseaser_edit";
	}

	@RequiresPermissions("healthCheck.edit")
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<PhcOccupationalDiseaser> infoPost(HttpSession session, PhcOccupationalDiseaser data) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();

		// The entity returned by the service replaces the posted one and is what the response
		// carries.
		data = phcOccupationalDiseaserService.insertOrUpdate(data, cid, staffId);

		ResponseData<PhcOccupationalDiseaser> result;
		result = new ResponseData<PhcOccupationalDiseaser>();
		result.setResult(data);
		result.setContent("操作成功");

		return result;
	}

	@RequiresPermissions("healthCheck.edit")
	@ResponseBody
	@RequestMapping(value = "/del/{ids}", method = RequestMethod.DELETE)
	public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session) {
		// ids is one raw path segment passed to the service unparsed; the same string is echoed
		// back as the result.
		logger.info("ajax-【】-删除记录:" + ids);
		Long staffId = UserUtils.getLoginStaffId();

		phcOccupationalDiseaserService.deleteByIds(ids, staffId);

		ResponseData<String> data = new ResponseData<String>();
		data.setResult(ids);
		data.setContent("删除成功");

		return data;
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping("export")
	public void export(PhcOccupationalDiseaserParam param, HttpSession session, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Today's date in yyyy-MM-dd form is appended, so exports from different days get distinct
		// names.
		String fileName = "职业病人名单" + dateFormat.format(new Date()) + ".xls";

		// Re-reading the GBK bytes as ISO-8859-1 puts them into the header unchanged, so a client
		// decoding the header as GBK shows the Chinese name.
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");

		String[] colums;
		// Each entry pairs a column header with a field name joined by '|', listed in column
		// order.
		colums = new String[] { "姓名|staffName", "工号|staffWorkNo", "部门/车间|checkDeptName", "岗位/工作|checkWorkName",
				"诊断时间|diagnosedTime", "职业病名称|diseaseName", "人员处理情况|dealTypeInfo", "是否落实|isSureName" };
		// Only the company id is overridden; every other filter comes from the request as bound.
		param.setCid(UserUtils.getLoginStaffCompanyId());
		List<PhcOccupationalDiseaserVo> list = phcOccupationalDiseaserService.listDetails(param);
		ExportExcel<PhcOccupationalDiseaserVo> export = new ExportExcel<PhcOccupationalDiseaserVo>();
		// The workbook is written directly to the response stream after the headers, which must
		// already be set.
		export.simpleExport3("职业病人名单", colums, list, response.getOutputStream());
	}

}
