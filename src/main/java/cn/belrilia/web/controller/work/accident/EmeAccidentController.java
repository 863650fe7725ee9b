/*
 * Handles listing, editing, viewing, exporting, deleting and cancelling accident records, with
 * every request tied to the logged-in staff member's company id. The view pages only preset the
 * query or the form and return template names. The JSON and export endpoints stamp the company id
 * onto the parameters before calling the remote accident service. Edit and add pages also load the
 * company's accident levels. Saving gathers uploaded file ids from three request parameter arrays
 * into the entity before insert or update.
 */
package cn.belrilia.web.controller.work.accident;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentFiles;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentLevelService;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentService;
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
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 事故清单
 *
 */
@Controller
@RequestMapping("${adminPath}/work/accident")
public class EmeAccidentController extends ControllerSupport {

	@DubboReference
	private IEmeAccidentService emeAccidentService;

	@DubboReference
	private IBusinessNoService businessNoService;
	
	@DubboReference
	private IEmeAccidentLevelService emeAccidentLevelService;

	/**
	 * Preloads the status filter with 0 so the list page opens on that subset; the count page
	 * below uses 1 instead.
	 */
	@RequiresPermissions("accident.view")
	@RequestMapping
	public String page_index(EmeAccident data, HttpSession session, ModelMap m) {
		logger.info("【】-汇总首页");
		data.setStatus((byte) 0);
		m.put("query", data);
		return "work/accident/accident_unfinish_list";
	}

	@RequiresPermissions("accident.view")
	@RequestMapping(value = "/count", method = RequestMethod.GET)
	public String count(EmeAccident data, HttpSession session, ModelMap m) {
		logger.info("【】-汇总首页");
		data.setStatus((byte) 1);
		m.put("query", data);
		return "work/accident/accident_count";
	}

	@RequiresPermissions("accident.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<EmeAccident> listData(HttpSession session, JqGridParam gparam, EmeAccident param) {
		// The company id from the login always overwrites any cid bound from the request, so a
		// client cannot list another company's records. startWebDataScope is called right before
		// the paged query, keeping that order.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		UserUtils.startWebDataScope();
		PageInfo<EmeAccident> list = emeAccidentService.getAccidentList(gparam, param);
		JqGridData<EmeAccident> data = new JqGridData<>(list, gparam);
		return data;
	}
	
	/**
	 * Shared by the add and edit pages, which both render accident_edit and need the company's
	 * levels under the model key "levelList".
	 */
	private void getLevel (ModelMap m,Long cid) {
		List<EmeAccidentLevel> list = emeAccidentLevelService.list(cid);
		m.put("levelList", list);
	}

	/**
	 * A record owned by another company comes back as a blank EmeAccident, so its fields never
	 * reach the page. A null from the service is passed through unchanged.
	 */
	private EmeAccident getCompanyAccident(Long id, Long cid) {
		EmeAccident data = emeAccidentService.getDetailById(id);
		if (data != null && !Objects.equals(cid, data.getCid())) {
			return new EmeAccident();
		}
		return data;
	}

	@RequiresPermissions("accident.edit")
	@RequestMapping(value = "/add", method = RequestMethod.GET)
	public String info(HttpSession session, ModelMap m, EmeAccident data) {
		
		Long cid = UserUtils.getLoginStaffCompanyId();
		// A fresh business number is drawn for this company whenever the add form opens, before
		// anything is saved.
		data.setNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.EMEACCIDENT.getCode()));
		
		m.put("data", data);
		getLevel(m, cid);

		return "work/accident/accident_edit";
	}

	@RequiresPermissions("accident.edit")
	@RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
	public String edit(HttpSession session, ModelMap m, @PathVariable Long id, String op) {
		EmeAccident data = null;
		Long cid = UserUtils.getLoginStaffCompanyId();

		// id is a path variable, so this request always carries one; the else branch only runs if
		// binding ever yields null.
		if (id != null) {
			data = getCompanyAccident(id, cid);
		} else {
			data = new EmeAccident();
		}
		getLevel(m, cid);

		m.put("data", data);
		return "work/accident/accident_edit";
	}

	/**
	 * Uses the same company check as edit, but renders the read-only accident_info template and
	 * loads no level list.
	 */
	@RequiresPermissions("accident.view")
	@RequestMapping(value = "/view/{id}", method = RequestMethod.GET)
	public String view(HttpSession session, ModelMap m, @PathVariable Long id, String op) {
		EmeAccident data = null;
		if (id != null) {
			data = getCompanyAccident(id, UserUtils.getLoginStaffCompanyId());
		} else {
			data = new EmeAccident();
		}

		m.put("data", data);
		return "work/accident/accident_info";
	}

	@RequiresPermissions("accident.edit")
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<EmeAccident> info(HttpSession session, HttpServletRequest request, EmeAccident emeAccidentForm) {
		logger.info("ajax-【】-新增");
		ResponseData<EmeAccident> data = new ResponseData<>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		// Only new records with an empty orgId take the login organisation. The id is turned into
		// text by concatenating it with an empty string. Existing records keep whatever orgId was
		// submitted.
		if(emeAccidentForm.getId() == null && StringUtils.isEmpty(emeAccidentForm.getOrgId())) {
			emeAccidentForm.setOrgId(UserUtils.getOrgId() + "");
		}
		// File lists must be set before insertOrUpdate so the service receives the photos, reports
		// and other attachments with the record.
		setFilesByRequest(request, emeAccidentForm);
		emeAccidentForm = emeAccidentService.insertOrUpdate(emeAccidentForm, cid, staffId);
		data.setContent("操作成功");
		data.setResult(emeAccidentForm);
		return data;
	}

	/**
	 * Each of the three parameter names may repeat once per uploaded file. For example,
	 * photosIds=5&photosIds=9 gives two photo entries.
	 */
	private void setFilesByRequest(HttpServletRequest request, EmeAccident data) {
		String[] photosIds = request.getParameterValues("photosIds");
		String[] reportsIds = request.getParameterValues("reportsIds");
		String[] othersIds = request.getParameterValues("othersIds");
		data.setPhotos(convertFileIds(photosIds));
		data.setReports(convertFileIds(reportsIds));
		data.setOthers(convertFileIds(othersIds));
	}

	/**
	 * Returns an empty list rather than null when the parameter is absent, so every attachment
	 * setter always receives a list.
	 */
	private List<EmeAccidentFiles> convertFileIds(String[] fileIds) {
		List<EmeAccidentFiles> files = new ArrayList<>();
		if (fileIds == null || fileIds.length == 0) {
			return files;
		}
		for (String fileId : fileIds) {
			EmeAccidentFiles file = new EmeAccidentFiles();
			// A non-numeric id makes Long.parseLong throw NumberFormatException, which aborts the
			// whole save.
			file.setFileId(Long.parseLong(fileId));
			files.add(file);
		}
		return files;
	}

	@RequiresPermissions("accident.edit")
	@ResponseBody
	@RequestMapping(value = "/del/{ids}", method = RequestMethod.DELETE)
	public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session) {
		logger.info("ajax-【】-删除记录:" + ids);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		// ids is passed to the service as the raw path string, and the same string is echoed back
		// as the result.
		emeAccidentService.deleteByIds(ids, staffId, cid);
		ResponseData<String> data = new ResponseData<String>();
		data.setResult(ids);
		data.setContent("删除成功");
		return data;
	}

	@RequiresPermissions("accident.view")
	@RequestMapping(value = "export")
	public void export(EmeAccident data, HttpSession session, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		logger.info("ajax-【】-导出Excel");
		// 导出Excel
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The name carries a yyyy-MM-dd stamp of the export day. Its GBK bytes are re-read as
		// ISO8859_1, so the header holds the raw GBK bytes for the client to decode.
		String fileName = "已完成事故清单" + dateFormat.format(new Date()) + ".xls";
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		// Each entry pairs a column title with an EmeAccident property name, separated by '|'.
		String[] colums = new String[] { "事故名称|name", "事故等级|levelName", "事发时间|happenTimeStr","完成时间|updateDate"};
		data.setCid(UserUtils.getLoginStaffCompanyId());//企业id
		// Status is forced to 1 whatever the request sent, matching the count page and the
		// completed-list file name. Like cid, it overrides bound input.
		data.setStatus((byte) 1);
		UserUtils.startWebDataScope();
		List<EmeAccident> list = emeAccidentService.exprotList(data);
		ExportExcel<EmeAccident> export = new ExportExcel<EmeAccident>();
		export.simpleExport3("已完成事故清单", colums, list, response.getOutputStream());
	}
	
    /**
     * Mirrors ajax_delete in parameters and scoping, but calls cancelByIds and is mapped to POST
     * instead of DELETE.
     */
    @RequiresPermissions("accident.edit")
    @ResponseBody
    @RequestMapping(value = "/cancel/{ids}", method = RequestMethod.POST)
    public ResponseData<String> cancel(@PathVariable String ids, HttpSession session) {
        logger.info("ajax-【】-删除记录:" + ids);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        emeAccidentService.cancelByIds(ids, staffId, cid);
        ResponseData<String> data = new ResponseData<String>();
        data.setResult(ids);
        data.setContent("作废成功");
        return data;
    }	
}
