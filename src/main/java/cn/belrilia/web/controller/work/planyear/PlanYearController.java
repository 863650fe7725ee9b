/*
 * Serves the pages and JSON endpoints for a company's yearly plans. A plan record moves from draft
 * (stage 1) to plan completed (stage 2) to summary completed (stage 3). Work-item detail rows and
 * budget expend rows hang off each plan. Most handlers read the logged-in company id and staff id
 * from UserUtils, pass the work to Dubbo service references, and then either fill a Spring model
 * and return a view name or return jqGrid or ResponseData JSON. Completing the plan stage runs
 * SyncBusinessUtil and creates a decomposed child plan for each detail and expend row the services
 * flag. Other endpoints render Word files from .ftl templates or stream Excel lists.
 */
package cn.belrilia.web.controller.work.planyear;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkTransferRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearUploadFileService;
import cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.DocUtil;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.SyncBusinessUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * All routes sit under the configurable adminPath property plus /work/planyear. The logger used
 * throughout is not declared here, so it comes from ControllerSupport or above. The service fields
 * are shared by all requests, so handlers keep their per-request data in locals and model
 * attributes only.
 */
@Controller
@RequestMapping("${adminPath}/work/planyear")
public class PlanYearController extends ControllerSupport {

	/**
	 * The Dubbo remote references below are the only back-end access this controller has. Every
	 * read and write of plans, details, expends, modulars, transfer records, files and messages
	 * goes through them.
	 */
	@DubboReference
	IPlanYearService planYearServiceImpl;
	@DubboReference
	IPlanYearUploadFileService planYearUploadFileServiceImpl;
	@DubboReference
	IPlanYearDetailService planYearDetailServiceImpl;
	@DubboReference
	IPlanYearExpendService planYearExpendServiceImpl;
	@DubboReference
	IPlanYearModularsService planYearModularsService;
	@DubboReference
	IPlanWorkTransferRecordService planWorkTransferRecordService;
	/**
	 * The file service has a Dubbo call timeout of 5000000 milliseconds; the other references use
	 * the default. File lookups by id run once per attachment row in several handlers below.
	 */
	@DubboReference(timeout = 5000000)
	ISysFileProvideService sysFileServiceImpl;
	@DubboReference
	IMessageService messageService;

	/***************** 年度计划(计划) ****************************/
	/**
	 * 《年度计划》年度计划(计划)计划清单(进行中)
	 *
	 * @return
	 */
	@Log(title = "年度计划》年度计划计划清单(进行中)", type = 2)
	@RequestMapping(value = "planlist", method = RequestMethod.GET)
	public String page_planList() {
		// The page handlers in this group only log and return a view name. Their grid rows come
		// from the matching *Data endpoints.
		logger.info("年度计划》年度计划计划清单(进行中)");
		return "work/planyear/plan_list";
	}

	/**
	 * 《年度计划》年度计划(计划)计划清单(进行中)列表数据
	 *
	 * @param param
	 * @return
	 */
	@Log(title = "年度计划计划清单(进行中)列表数据", type = 2)
	@ResponseBody
	@RequestMapping("planlistData")
	public JqGridData<PlanYear> planListData(JqGridParam param) {
		// The incoming grid parameter is logged in full before the company id is written into it,
		// so the log shows the raw request values.
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		UserUtils.getLoginStaffId();
		// The company id is forced onto the grid parameter, overriding any cid the request bound.
		// The list is therefore always restricted to the caller's company.
		param.setCid(cid);
		// startWebDataScope is called immediately before the paged service query, as in the other
		// scoped list handlers. Keep it directly ahead of the query it is meant to affect when
		// reordering.
		UserUtils.startWebDataScope();
		PageInfo<PlanYear> pageInfo = planYearServiceImpl.getPlanYearListByGridParam(param);
		// The PageInfo page and the original grid parameter are combined into the jqGrid response
		// shape the list page reads.
		JqGridData<PlanYear> data = new JqGridData<PlanYear>(pageInfo, param);
		return data;
	}

	/**
	 * 年度计划总结清单(进行中)列表页
	 *
	 * @return
	 */
	@Log(title = "年度计划总结清单(进行中)列表页", type = 2)
	@RequestMapping(value = "summarylist", method = RequestMethod.GET)
	public String page_summaryList() {
		logger.info("年度计划》年度计划总结清单(进行中)");
		return "work/planyear/summary_list";
	}

	/**
	 * 《年度计划》年度计划总结清单(进行中)列表数据
	 *
	 * @param param
	 * @return
	 */
	@Log(title = "年度计划总结清单(进行中)列表数据", type = 2)
	@ResponseBody
	@RequestMapping("summarylistData")
	public JqGridData<PlanYear> summaryListData(JqGridParam param) {
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		UserUtils.getLoginStaffId();
		param.setCid(cid);
		UserUtils.startWebDataScope();
		// This is the same service query as planListData. The two endpoints differ only in URL and
		// log title, so whatever separates plan rows from summary rows must come from the grid
		// parameters each page sends.
		PageInfo<PlanYear> pageInfo = planYearServiceImpl.getPlanYearListByGridParam(param);
		JqGridData<PlanYear> data = new JqGridData<PlanYear>(pageInfo, param);
		return data;
	}

	/**
	 * 《年度计划》年度计划(计划)计划清单(已完成)
	 *
	 * @return
	 */
	@Log(title = "年度计划计划清单(已完成)列表页", type = 2)
	@RequestMapping(value = "plancompletelist", method = RequestMethod.GET)
	public String page_planCompleteList() {
		logger.info("年度计划》年度计划计划清单(已完成)");
		return "work/planyear/planComplete_list";
	}

	/**
	 * 《年度计划》年度计划(计划)计划清单(已完成)
	 *
	 * @param param
	 * @return
	 */
	@ResponseBody
	@Log(title = "年度计划计划清单(已完成)列表数据", type = 2)
	@RequestMapping("plancompletelistData")
	public JqGridData<PlanYear> planCompleteListData(JqGridParam param) {
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// This query gets no data-scope call before it, unlike the in-progress lists. Only the
		// company id narrows it.
		PageInfo<PlanYear> pageInfo = planYearServiceImpl.getPlanCompleteListByCid(param);
		// Each row on the returned page gets its creator's full name as staffName, with one
		// StaffUtil lookup per row.
		for (PlanYear planYear : pageInfo.getList()) {
			planYear.setStaffName(StaffUtil.getStaffFullNameById(planYear.getCreateBy()));
		}
		JqGridData<PlanYear> data = new JqGridData<PlanYear>(pageInfo, param);
		return data;
	}

	/**
	 * 年度计划总结清单(已完成)
	 *
	 * @return
	 */
	@Log(title = "年度计划》年度计划总结清单(已完成)", type = 2)
	@RequestMapping(value = "summarycompletelist", method = RequestMethod.GET)
	public String page_summaryCompleteList() {
		logger.info("年度计划》年度计划总结清单(已完成)");
		return "work/planyear/summaryComplete_list";
	}

	/**
	 * 年度计划总结清单(已完成)列表数据
	 *
	 * @param param
	 * @return
	 */
	@Log(title = "年度计划总结清单(已完成)列表数据", type = 2)
	@ResponseBody
	@RequestMapping("summarycompletelistData")
	public JqGridData<PlanYear> summaryCompleteListData(JqGridParam param) {
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// This mirrors planCompleteListData but uses the summary-completed query. Creator names
		// are filled the same way, one lookup per row.
		PageInfo<PlanYear> pageInfo = planYearServiceImpl.getSummaryCompleteListByCid(param);
		for (PlanYear planYear : pageInfo.getList()) {
			planYear.setStaffName(StaffUtil.getStaffFullNameById(planYear.getCreateBy()));
		}
		JqGridData<PlanYear> data = new JqGridData<PlanYear>(pageInfo, param);
		return data;
	}

	@Log(title = "年度计划新增页", type = 20)
	@RequiresPermissions("yearPlan.edit")
	@RequestMapping(value = "viewaddplan", method = RequestMethod.GET)
	public String page_viewAddPlan(Model model, String details, String expends, String[] form, String fileId2) {
		logger.info("年度计划》新增");
		// Builds the year drop-down newest first. For current year Y the list is Y+2, Y+1, Y, Y-1,
		// Y-2.
		List<Integer> list = new ArrayList<Integer>();
		Calendar calendar = Calendar.getInstance();
		Integer year = calendar.get(Calendar.YEAR);
		list.add(year + 2);
		list.add(year + 1);
		list.add(year);
		list.add(year - 1);
		list.add(year - 2);
		model.addAttribute("list", list);
		// The raw details string goes into the model before unescaping, so the page receives
		// exactly what was posted.
		model.addAttribute("details", details);
		// Details arrive as an HTML-escaped JSON array. After unescaping and parsing, their ids
		// are joined with a trailing comma: rows with ids 5 and 9 give "5,9,". An empty or blank
		// string skips this step and no detailIds attribute is set.
		if (details != null && !details.trim().isEmpty()) {
			String detailIds = "";
			details = StringEscapeUtils.unescapeHtml(details);
			List<PlanYearDetail> list1 = JSONObject.parseArray(details, PlanYearDetail.class);
			for (PlanYearDetail planYearDetail : list1) {
				detailIds += planYearDetail.getId() + ",";
			}
			model.addAttribute("detailIds", detailIds);
		}
		model.addAttribute("expends", expends);
		// budgetTotal starts at zero and stays zero when expends is blank. Each non-null
		// budgetMoney is converted through its string form into BigDecimal and added: budgets
		// 100.5, null and 20 give 120.5.
		BigDecimal budgetTotal = new BigDecimal(0);
		if (expends != null && !expends.trim().isEmpty()) {
			// Expend ids are collected into a trailing-comma string in the same way as detailIds.
			String expendIds = "";
			expends = StringEscapeUtils.unescapeHtml(expends);
			List<PlanYearExpend> list2 = JSONObject.parseArray(expends, PlanYearExpend.class);
			for (PlanYearExpend planYearExpend : list2) {
				expendIds += planYearExpend.getId() + ",";
				if (planYearExpend.getBudgetMoney() != null) {
					BigDecimal budget = new BigDecimal(planYearExpend.getBudgetMoney().toString());
					budgetTotal = budgetTotal.add(budget);
				}
			}
			model.addAttribute("expendIds", expendIds);
		}
		model.addAttribute("budgetTotal", budgetTotal);
		// The posted form array is read by position: year, plan name, content. Arrays with fewer
		// than three entries are ignored, so no planYear attribute is set and the page starts
		// empty.
		if (form != null && form.length >= 3) {
			PlanYear planYear = new PlanYear();
			planYear.setScheduleYear(form[0]);
			planYear.setPlanName(form[1]);
			planYear.setPlanContent(form[2]);
			model.addAttribute("planYear", planYear);
		}
		// fileId2 is passed through as a single string to getListByIds. Its format is whatever the
		// page posted, such as the comma-terminated id list the edit pages produce.
		if (fileId2 != null && !fileId2.trim().isEmpty()) {
			List<SysFileModel> fileList = sysFileServiceImpl.getListByIds(fileId2);
			model.addAttribute("fileList", fileList);
		}
		return "work/planyear/plan";
	}

	@Log(title = "年度计划》计划阶段编辑", type = 21)
	@RequestMapping(value = "vieweditplan/{id}", method = RequestMethod.GET)
	public String page_viewEditPlan(@PathVariable("id") Long id, Model model, Byte isCreateBy) {
		logger.info("年度计划》计划阶段编辑");
		// The edit page builds the same five-year list as the add page, so both templates can
		// render the same year selector.
		List<Integer> list = new ArrayList<Integer>();
		Calendar calendar = Calendar.getInstance();
		Integer year = calendar.get(Calendar.YEAR);
		list.add(year + 2);
		list.add(year + 1);
		list.add(year);
		list.add(year - 1);
		list.add(year - 2);
		model.addAttribute("list", list);
		// A null id leaves only the year list in the model. The plan, attachments and budget total
		// are all skipped.
		if (id != null) {
			PlanYear planYear = planYearServiceImpl.getById(id);
			if (planYear != null) {
				model.addAttribute("planYear", planYear);

				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				String fileId2 = "";
				// Loads the plan-stage attachments: the byte flag 1 is the kind marked as plan
				// attachments in the export handlers, and 2 is the summary kind.
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(planYear.getId(), (byte) 1);
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					// Attachment rows without a file id are skipped. Each remaining file is
					// fetched one at a time and also appended to fileId2, so the page can post the
					// same comma-terminated id list back on save.
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
						fileId2 += sysFile.getId() + ",";
					}
				}
				model.addAttribute("fileId2", fileId2);
				model.addAttribute("fileList", fileList);
			}
			// The budget total is computed whenever id is non-null, even when the plan lookup
			// returned null. In that case the expend query still runs by id and company.
			BigDecimal budgetTotal = new BigDecimal(0);
			JqGridParam param = new JqGridParam();
			Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			param.setId(id);
			List<PlanYearExpend> planYearExpendList = planYearExpendServiceImpl
					.getPlanYearExpendListByGridParam(param);
			for (PlanYearExpend planYearExpend : planYearExpendList) {
				if (planYearExpend.getBudgetMoney() != null) {
					BigDecimal budget = new BigDecimal(planYearExpend.getBudgetMoney().toString());
					budgetTotal = budgetTotal.add(budget);
				}
			}
			model.addAttribute("budgetTotal", budgetTotal);
		}
		Boolean isHas = UserUtils.hasPermissionCode("yearPlan.edit");
		// The editable plan view is chosen only when the request says isCreateBy is 1 and the user
		// holds yearPlan.edit. A missing flag, any other value, or a null or false permission
		// result falls back to the read-only plan_view.
		if (isCreateBy != null && isCreateBy == 1 && isHas != null && isHas) {
			return "work/planyear/plan";
		} else {
			return "work/planyear/plan_view";
		}
	}
	
	@RequestMapping(value = "viewAdmineditplan/{id}", method = RequestMethod.GET)
	public String page_viewAdminEditPlan(@PathVariable("id") Long id, Model model, Byte isCreateBy) {
		logger.info("年度计划》计划阶段编辑");
		List<Integer> list = new ArrayList<Integer>();
		Calendar calendar = Calendar.getInstance();
		Integer year = calendar.get(Calendar.YEAR);
		list.add(year + 2);
		list.add(year + 1);
		list.add(year);
		list.add(year - 1);
		list.add(year - 2);
		model.addAttribute("list", list);
		if (id != null) {
			PlanYear planYear = planYearServiceImpl.getById(id);
			if (planYear != null) {
				model.addAttribute("planYear", planYear);

				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				String fileId2 = "";
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(planYear.getId(), (byte) 1);
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
						fileId2 += sysFile.getId() + ",";
					}
				}
				model.addAttribute("fileId2", fileId2);
				model.addAttribute("fileList", fileList);
			}
			BigDecimal budgetTotal = new BigDecimal(0);
			JqGridParam param = new JqGridParam();
			Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			param.setId(id);
			List<PlanYearExpend> planYearExpendList = planYearExpendServiceImpl
					.getPlanYearExpendListByGridParam(param);
			for (PlanYearExpend planYearExpend : planYearExpendList) {
				if (planYearExpend.getBudgetMoney() != null) {
					BigDecimal budget = new BigDecimal(planYearExpend.getBudgetMoney().toString());
					budgetTotal = budgetTotal.add(budget);
				}
			}
			model.addAttribute("budgetTotal", budgetTotal);
		}
		return "work/planyear/planAdmin";
	}

	@Log(title = "年度计划(总结阶段)编辑页", type = 21)
	@RequestMapping(value = "vieweditsummary/{id}", method = RequestMethod.GET)
	public String page_viewEditSummary(@PathVariable("id") Long id, Model model, Byte isCreateBy) {
		logger.info("年度计划》总结阶段编辑");
		// The summary page loads the stage-2 (summary) attachments and totals both budget and
		// actual spend, which the plan page does not.
		if (id != null) {
			PlanYear planYear = planYearServiceImpl.getById(id);
			if (planYear != null) {
				model.addAttribute("planYear", planYear);
				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(planYear.getId(), (byte) 2);
				String fileId2 = "";
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
						fileId2 += sysFile.getId() + ",";
					}
				}
				model.addAttribute("fileList", fileList);
				model.addAttribute("fileId2", fileId2);
			}
			BigDecimal budgetTotal = new BigDecimal(0);
			BigDecimal actualTotal = new BigDecimal(0);
			JqGridParam param = new JqGridParam();
			Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			param.setId(id);
			List<PlanYearExpend> planYearExpendList = planYearExpendServiceImpl
					.getPlanYearExpendListByGridParam(param);
			// Budget and actual amounts are summed separately and each skips its own nulls. Rows
			// (budget 50, actual null) and (budget 30, actual 25) give budgetTotal 80 and
			// actualTotal 25.
			for (PlanYearExpend planYearExpend : planYearExpendList) {
				if (planYearExpend.getBudgetMoney() != null) {
					BigDecimal budget = new BigDecimal(planYearExpend.getBudgetMoney().toString());
					budgetTotal = budgetTotal.add(budget);
				}
				if (planYearExpend.getActualMoney() != null) {
					BigDecimal actual = new BigDecimal(planYearExpend.getActualMoney().toString());
					actualTotal = actualTotal.add(actual);
				}
			}
			model.addAttribute("budgetTotal", budgetTotal);
			model.addAttribute("actualTotal", actualTotal);
		}
		Boolean isHas = UserUtils.hasPermissionCode("yearPlan.edit");
		// Uses the same rule as the plan edit page: the editable summary view needs isCreateBy 1
		// plus the yearPlan.edit permission, otherwise summary_view is shown.
		if (isCreateBy != null && isCreateBy == 1 && isHas != null && isHas) {
			return "work/planyear/summary";
		} else {
			return "work/planyear/summary_view";
		}
	}
	
	/**
	 * This is the admin counterpart of page_viewEditSummary. Its URL segment repeats the method
	 * name, and it always returns summaryAdmin whatever isCreateBy holds.
	 */
	@Log(title = "年度计划》总结阶段编辑", type = 21)
	@RequestMapping(value = "page_viewAdminEditSummary/{id}", method = RequestMethod.GET)
	public String page_viewAdminEditSummary(@PathVariable("id") Long id, Model model, Byte isCreateBy) {
		logger.info("年度计划》总结阶段编辑");
		if (id != null) {
			PlanYear planYear = planYearServiceImpl.getById(id);
			if (planYear != null) {
				model.addAttribute("planYear", planYear);
				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(planYear.getId(), (byte) 2);
				String fileId2 = "";
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
						fileId2 += sysFile.getId() + ",";
					}
				}
				model.addAttribute("fileList", fileList);
				model.addAttribute("fileId2", fileId2);
			}
			BigDecimal budgetTotal = new BigDecimal(0);
			BigDecimal actualTotal = new BigDecimal(0);
			JqGridParam param = new JqGridParam();
			Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			param.setId(id);
			List<PlanYearExpend> planYearExpendList = planYearExpendServiceImpl
					.getPlanYearExpendListByGridParam(param);
			for (PlanYearExpend planYearExpend : planYearExpendList) {
				if (planYearExpend.getBudgetMoney() != null) {
					BigDecimal budget = new BigDecimal(planYearExpend.getBudgetMoney().toString());
					budgetTotal = budgetTotal.add(budget);
				}
				if (planYearExpend.getActualMoney() != null) {
					BigDecimal actual = new BigDecimal(planYearExpend.getActualMoney().toString());
					actualTotal = actualTotal.add(actual);
				}
			}
			model.addAttribute("budgetTotal", budgetTotal);
			model.addAttribute("actualTotal", actualTotal);
		}
		return "work/planyear/summaryAdmin";
	}

	@Log(title = "ajax-年度计划》计划阶段(存草稿)", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "adddraft", method = RequestMethod.POST)
	public ResponseData<String> ajax_addPlanDraft(PlanYear planYear, Long[] fileId2, String details, String expends) {
		logger.info("ajax-年度计划》计划阶段(存草稿)");
		// 获取当前登录者企业ID
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 获取当前登录者职工ID
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		// A draft save always resets the stage to 1, whatever stage the request bound.
		planYear.setStage((byte) 1);
		// A new plan, with no id, is created together with its posted details and expends JSON. An
		// existing one goes through updatePlanYear with mode byte 1 and without details or
		// expends, so those rows are not changed here. The result is the id string the service
		// returns.
		if (planYear.getId() == null) {
			String id = planYearServiceImpl.addPlanYear(cid, staffid, planYear, fileId2, details, expends);
			r.setResult(id);
		} else {
			String id = planYearServiceImpl.updatePlanYear(cid, staffid, planYear, fileId2, (byte) 1);
			r.setResult(id);
		}
		return r;
	}

	@Log(title = "异步年度计划计划阶段(完成)", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "add", method = RequestMethod.POST)
	public ResponseData<String> ajax_addPlan(PlanYear planYear, Long[] fileId2, String details, String expends) {
		logger.info("ajax-年度计划》计划阶段(完成)");
		// 获取当前登录者企业ID
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 获取当前登录者职工ID
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		// Completion validates the year first and then the name, and returns at the first failure.
		// A blank year therefore reports only the year message even when the name is also blank.
		if (planYear.getScheduleYear() == null || planYear.getScheduleYear().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("请选择年度");
			return r;
		}
		if (planYear.getPlanName() == null || planYear.getPlanName().trim().isEmpty()) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("计划名称不得为空");
			return r;
		}
		// Setting stage 2 marks the plan stage as complete. Both the create and update branches
		// save it with this stage.
		planYear.setStage((byte) 2);
		String id = null;
		if (planYear.getId() == null) {
			id = planYearServiceImpl.addPlanYear(cid, staffid, planYear, fileId2, details, expends);
		} else {
			id = planYearServiceImpl.updatePlanYear(cid, staffid, planYear, fileId2, (byte) 1);
		}
		// The returned id string is parsed back into the plan with Long.valueOf. The service has
		// to return a numeric string here, and SyncBusinessUtil then receives the plan with its id
		// set, including for newly created plans.
		planYear.setId(Long.valueOf(id));
		SyncBusinessUtil.syncBusinessWorkByPlanYear(planYear);
		r.setResult(id);
		return r;
	}

	@Log(title = "年度计划编辑", type = 21)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "editsummarydraft", method = RequestMethod.POST)
	public ResponseData<String> ajax_editSummaryDraft(PlanYear planYear, Long[] fileId2) {
		logger.info("ajax-年度计划》总结阶段(存草稿)");
		// 获取当前登录者企业ID
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 获取当前登录者职工ID
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		// Summary saves require an existing plan id, because both summary endpoints only update.
		if (planYear.getId() == null) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		JqGridParam param = new JqGridParam();
		param.setCid(cid);
		param.setId(planYear.getId());
		// The summary draft uses update mode byte 2 and does not touch the stage, so it keeps
		// whatever value the request bound.
		String id = planYearServiceImpl.updatePlanYear(cid, staffid, planYear, fileId2, (byte) 2);
		r.setResult(id);
		return r;
	}

	@Log(title = "年度计划编辑", type = 21)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "editsummary", method = RequestMethod.POST)
	public ResponseData<String> ajax_editSummary(PlanYear planYear, Long[] fileId2) {
		logger.info("ajax-年度计划》总结阶段(存草稿)");
		// 获取当前登录者企业ID
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 获取当前登录者职工ID
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		if (planYear.getId() == null) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		int x = 0;
		JqGridParam param = new JqGridParam();
		param.setCid(cid);
		param.setId(planYear.getId());
		// Before the summary can be completed, every expend row of the plan must have an actual
		// amount. The first row with a null actualMoney stops the loop and the request fails with
		// the prompt to fill in actual spend.
		List<PlanYearExpend> expendList = planYearExpendServiceImpl.getPlanYearExpendListByGridParam(param);
		for (PlanYearExpend planYearExpend : expendList) {
			if (planYearExpend.getActualMoney() == null) {
				x = 1;
				break;
			}
		}
		if (x == 1) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("请填写预算实际花费");
			return r;
		}
		// Stage 3 is set only after the actual-amount check passes, so a failed check leaves the
		// stored stage unchanged.
		planYear.setStage((byte) 3);
		String id = planYearServiceImpl.updatePlanYear(cid, staffid, planYear, fileId2, (byte) 2);
		r.setResult(id);
		return r;
	}

	@Log(title = "年度计划删除", type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delMsPohop(@PathVariable("id") Long id) {
		logger.info("ajax-年度计划》删除");
		// 获取当前登录者职工ID
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		// Deletion is soft: the loaded plan is marked invalid and written back through update with
		// the acting staff id, rather than being removed.
		if (id == null) {
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		PlanYear planYear = planYearServiceImpl.getById(id);
		planYear.setIsValid(false);
		planYearServiceImpl.update(planYear, staffid);
		// A fresh ResponseData is returned instead of r. The caller gets the default response,
		// without content or result.
		return new ResponseData<>();
	}

	/**
	 * This is a read-only page for a completed plan. It loads plan attachments and the budget
	 * total like the edit page, but does not build the fileId2 string because nothing is posted
	 * back.
	 */
	@RequestMapping(value = "viewplancomplete/{id}", method = RequestMethod.GET)
	public String page_viewPlanComplete(@PathVariable("id") Long id, Model model) {
		logger.info("年度计划》计划已完成页");
		if (id != null) {
			PlanYear planYear = planYearServiceImpl.getById(id);
			if (planYear != null) {
				model.addAttribute("planYear", planYear);
				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(planYear.getId(), (byte) 1);
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
					}
				}
				model.addAttribute("fileList", fileList);
			}
			BigDecimal budgetTotal = new BigDecimal(0);
			JqGridParam param = new JqGridParam();
			Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			param.setId(id);
			List<PlanYearExpend> planYearExpendList = planYearExpendServiceImpl
					.getPlanYearExpendListByGridParam(param);
			for (PlanYearExpend planYearExpend : planYearExpendList) {
				if (planYearExpend.getBudgetMoney() != null) {
					BigDecimal budget = new BigDecimal(planYearExpend.getBudgetMoney().toString());
					budgetTotal = budgetTotal.add(budget);
				}
			}
			model.addAttribute("budgetTotal", budgetTotal);
		}
		return "work/planyear/planComplete";
	}

	/**
	 * This read-only completed-summary page loads summary attachments (kind 2) and both budget and
	 * actual totals.
	 */
	@RequestMapping(value = "viewsummarycomplete/{id}", method = RequestMethod.GET)
	public String page_viewSummaryComplete(@PathVariable("id") Long id, Model model) {
		logger.info("年度计划》总结已完成");
		if (id != null) {
			PlanYear planYear = planYearServiceImpl.getById(id);
			if (planYear != null) {
				model.addAttribute("planYear", planYear);
				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(planYear.getId(), (byte) 2);
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
					}
				}
				model.addAttribute("fileList", fileList);
			}
			BigDecimal budgetTotal = new BigDecimal(0);
			BigDecimal actualTotal = new BigDecimal(0);
			JqGridParam param = new JqGridParam();
			Long cid = UserUtils.getLoginStaffCompanyId();
			param.setCid(cid);
			param.setId(id);
			List<PlanYearExpend> planYearExpendList = planYearExpendServiceImpl
					.getPlanYearExpendListByGridParam(param);
			for (PlanYearExpend planYearExpend : planYearExpendList) {
				if (planYearExpend.getBudgetMoney() != null) {
					BigDecimal budget = new BigDecimal(planYearExpend.getBudgetMoney().toString());
					budgetTotal = budgetTotal.add(budget);
				}
				if (planYearExpend.getActualMoney() != null) {
					BigDecimal actual = new BigDecimal(planYearExpend.getActualMoney().toString());
					actualTotal = actualTotal.add(actual);
				}
			}
			model.addAttribute("budgetTotal", budgetTotal);
			model.addAttribute("actualTotal", actualTotal);
		}
		return "work/planyear/summaryComplete";
	}

	@Log(title = "年度计划导出", type = 24)
	@RequestMapping("/planexport/{id}")
	public void planExport(@PathVariable("id") Long id, HttpServletResponse response) {

		logger.info("ajax-【年度计划(计划已完成)】-导出Word");
		try {

			if (id != null) {

				// The export grid parameter carries only the plan id, with no company id, so the
				// detail and expend queries are keyed by plan alone.
				JqGridParam param = new JqGridParam();
				param.setId(id);

				PlanYear planYear = planYearServiceImpl.getById(id);
				List<PlanYearDetail> detailList = planYearDetailServiceImpl.getPlanYearDetailListByGridParam(param);
				List<PlanYearExpend> expendList = planYearExpendServiceImpl.getPlanYearExpendListByGridParam(param);
				// 计划附件
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(id, (byte) 1);

				// Each detail row is decorated for the template before rendering. The decoration
				// includes manager and implementing-manager names, the linked modular record, and
				// the implementation state enum resolved from implResult with its display name.
				for (PlanYearDetail datail : detailList) {
					datail.setManagerName(StaffUtil.getStaffFullNameById(datail.getManagerId()));
					datail.setImplManagerName(StaffUtil.getStaffFullNameById(datail.getImplManagerId()));
					datail.setModular(planYearModularsService.getById(datail.getBussnissModularId()));
					datail.setImplState(PlanYearDetailImplState.get(datail.getImplResult()));
					datail.setImplStateName(datail.getImplState().getName());
				}

				// total adds each non-null budgetMoney directly, without the string round trip the
				// page handlers use. An empty expend list exports a total of 0.
				BigDecimal total = new BigDecimal("0");

				for (PlanYearExpend expend : expendList) {
					// Each expend's numeric type is replaced by its display name from
					// PlanYearExpendTypeEnum for the template.
					expend.setTypeName(PlanYearExpendTypeEnum.getName(expend.getExpendType()));
					if (expend.getBudgetMoney() != null) {
						total = total.add(expend.getBudgetMoney());
					}
				}

				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
					}
				}

				// These five keys are the names the yearPlan.ftl template receives. Renaming any
				// of them requires the same change in the template.
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("planYear", planYear);
				dataMap.put("detailList", detailList);
				dataMap.put("expendList", expendList);
				dataMap.put("fileList", fileList);
				dataMap.put("total", total);
				String fileName = "年度计划-计划阶段";
				fileName += ".doc";
				response.setContentType("application/x-download;charset=UTF-8");
				// The file name is encoded to GBK bytes and those bytes are re-read as ISO-8859-1.
				// The header then carries the GBK byte sequence unchanged, so a client decoding
				// the name as GBK sees the Chinese name.
				response.setHeader("Content-disposition",
						"attachment; filename=" + new String(fileName.getBytes("gbk"), "iso8859-1"));
				DocUtil docUtil = new DocUtil();
				// DocUtil renders yearPlan.ftl from the template folder straight into the response
				// writer, so output starts streaming during rendering.
				docUtil.createDoc(dataMap, "yearPlan.ftl", response.getWriter(), "/templates/files/planyear/");
			}
		} catch (Exception e) {

			logger.error(getExceptionDetail(e));
			if (!response.isCommitted()) {
				response.reset();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
	}

	@Log(title = "年度计划导出", type = 24)
	@RequestMapping("/summaryexport/{id}")
	public void summaryExport(@PathVariable("id") Long id, HttpServletResponse response) {
		logger.info("ajax-【年度计划(总结已完成)】-导出Word");
		try {
			if (id != null) {
				JqGridParam param = new JqGridParam();
				param.setId(id);

				PlanYear planYear = planYearServiceImpl.getById(id);
				List<PlanYearDetail> detailList = planYearDetailServiceImpl.getPlanYearDetailListByGridParam(param);
				List<PlanYearExpend> expendList = planYearExpendServiceImpl.getPlanYearExpendListByGridParam(param);
				// 总结附件
				List<PlanYearUploadFile> planYearUploadFileList = planYearUploadFileServiceImpl
						.getByPlanYearId(id, (byte) 2);

				// The summary export decorates details more than the plan export does: names,
				// modular and state are filled first, then the fallbacks below.
				for (PlanYearDetail datail : detailList) {
					datail.setManagerName(StaffUtil.getStaffFullNameById(datail.getManagerId()));
					datail.setImplManagerName(StaffUtil.getStaffFullNameById(datail.getImplManagerId()));
					datail.setModular(planYearModularsService.getById(datail.getBussnissModularId()));

					datail.setImplState(PlanYearDetailImplState.get(datail.getImplResult()));
					// A detail whose implResult is 0 is labelled 未实施 (not implemented). Otherwise
					// the label comes from the resolved enum.
					datail.setImplStateName(datail.getImplResult() == (byte) 0 ? "未实施" : datail.getImplState().getName());

					// An empty actual work name falls back to the planned work name, so the
					// document never shows a blank name where a plan name exists.
					if (!StringUtils.isNotEmpty(datail.getImplWorkName())) {
						datail.setImplWorkName(datail.getPlanWorkName());
					}

					// The date text uses the actual start and end as "start至end" in yyyy-MM-dd
					// when both exist, or just the start when only that exists. With no actual
					// start, the planned implementation date is used. With no dates at all the
					// field stays unset.
					if (datail.getImplStartDate() != null) {
						if (datail.getImplEndDate() != null) {
							datail.setImplateDateStr(DateUtils.format(datail.getImplStartDate(), "yyyy-MM-dd") + "至"
									+ DateUtils.format(datail.getImplEndDate(), "yyyy-MM-dd"));
						} else {
							datail.setImplateDateStr(DateUtils.format(datail.getImplStartDate(), "yyyy-MM-dd"));
						}
					} else {
						if (datail.getPlanImplDate() != null) {
							datail.setImplateDateStr(DateUtils.format(datail.getPlanImplDate(), "yyyy-MM-dd"));
						}
					}

					// An empty implementing-manager name falls back to managerName. That works
					// only because managerName was filled at the top of this loop, so this
					// fallback must stay after it.
					if (!StringUtils.isNotEmpty(datail.getImplManagerName())) {
						datail.setImplManagerName(datail.getManagerName());
					}
				}

				BigDecimal budgetTotal = new BigDecimal("0");
				BigDecimal actualTotal = new BigDecimal("0");

				// Expends also get the manager's full name as staffName. Budget and actual totals
				// are summed separately, each skipping nulls, for the yearSummary.ftl template.
				for (PlanYearExpend expend : expendList) {
					expend.setTypeName(PlanYearExpendTypeEnum.getName(expend.getExpendType()));
					expend.setStaffName(StaffUtil.getStaffFullNameById(expend.getManagerId()));
					if (expend.getBudgetMoney() != null) {
						budgetTotal = budgetTotal.add(expend.getBudgetMoney());
					}
					if (expend.getActualMoney() != null) {
						actualTotal = actualTotal.add(expend.getActualMoney());
					}
				}
				List<SysFileModel> fileList = new ArrayList<SysFileModel>();
				for (PlanYearUploadFile planYearUploadFile : planYearUploadFileList) {
					if (planYearUploadFile.getFileId() != null) {
						SysFileModel sysFile = sysFileServiceImpl.getFileById(planYearUploadFile.getFileId());
						fileList.add(sysFile);
					}
				}

				// The summary template gets budgetTotal and actualTotal in place of the single
				// total key used by the plan export.
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("planYear", planYear);
				dataMap.put("detailList", detailList);
				dataMap.put("expendList", expendList);
				dataMap.put("fileList", fileList);
				dataMap.put("budgetTotal", budgetTotal);
				dataMap.put("actualTotal", actualTotal);
				String fileName = "年度计划-总结阶段";
				fileName += ".doc";
				response.setContentType("application/x-download;charset=UTF-8");
				response.setHeader("Content-disposition",
						"attachment; filename=" + new String(fileName.getBytes("gbk"), "iso8859-1"));
				DocUtil docUtil = new DocUtil();
				docUtil.createDoc(dataMap, "yearSummary.ftl", response.getWriter(), "/templates/files/planyear/");
			}
		} catch (Exception e) {
			logger.error(getExceptionDetail(e));
			if (!response.isCommitted()) {
				response.reset();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
	}

	/**
	 * 获取页面Exception的详细信息
	 * 
	 * @param e
	 * @return
	 */
	public String getExceptionDetail(Exception e) {
		// A null exception yields the text "null". Otherwise the result is the exception's
		// toString, a newline, and one tab-indented line per stack frame. An exception with no
		// frames yields just its toString with no trailing newline.
		StringBuffer msg = new StringBuffer("null");
		if (e != null) {
			msg = new StringBuffer("");
			String message = e.toString();
			int length = e.getStackTrace().length;
			if (length > 0) {
				msg.append(message + "\n");
				for (int i = 0; i < length; i++) {
					msg.append("\t" + e.getStackTrace()[i] + "\n");
				}
			} else {
				msg.append(message);
			}
		}
		return msg.toString();
	}

	@Log(title = "年度计划计划阶段已完成清单导出", type = 24)
	@RequestMapping("exportPlanCompleteList")
	public void exportPlanCompleteList(HttpServletResponse response) throws Exception {

		// Each column entry is "header|property". The completion-time column reads planContent,
		// which the loop below overwrites with the formatted update date.
		String[] colums = { "序号|id", "年份|scheduleYear", "计划名称|planName", "编制人|staffName", "完成时间|planContent" };
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The file name ends with today's date in yyyy-MM-dd, and the same GBK-to-ISO-8859-1 trick
		// as the Word exports is applied to the header.
		String fileName = "年度计划计划阶段已完成清单" + dateFormat.format(new Date()) + ".xls";
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<PlanYear> list = planYearServiceImpl.exportPlanCompleteList(cid);
		// The fetched rows are rewritten in place for the sheet: id becomes the 1-based row number
		// (rows 0, 1, 2 get 1, 2, 3), planContent becomes updateDate as yyyy-MM-dd, and staffName
		// becomes the creator's full name.
		for (int i = 0; i < list.size(); i++) {
			PlanYear y = list.get(i);
			y.setId(i + 1L);
			y.setPlanContent(dateFormat.format(y.getUpdateDate()));
			y.setStaffName(StaffUtil.getStaffFullNameById(y.getCreateBy()));
		}
		ExportExcel<PlanYear> excelList = new ExportExcel<PlanYear>();
		// The workbook is written straight to the response output stream, after the headers above
		// have been set.
		excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
	}

	@Log(title = "年度计划总结阶段已完成清单导出", type = 24)
	@RequestMapping("exportSummaryCompleteList")
	public void exportSummaryCompleteList(HttpServletResponse response) throws Exception {

		// The summary-completed list export uses the same columns and the same in-place rewriting
		// as the plan-completed export. Only the service query and file name differ.
		String[] colums = { "序号|id", "年份|scheduleYear", "计划名称|planName", "编制人|staffName", "完成时间|planContent" };
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "年度计划总结阶段已完成清单" + dateFormat.format(new Date()) + ".xls";
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<PlanYear> list = planYearServiceImpl.exportSummaryCompleteList(cid);
		for (int i = 0; i < list.size(); i++) {
			PlanYear y = list.get(i);
			y.setId(i + 1L);
			y.setPlanContent(dateFormat.format(y.getUpdateDate()));
			y.setStaffName(StaffUtil.getStaffFullNameById(y.getCreateBy()));
		}
		ExportExcel<PlanYear> excelList = new ExportExcel<PlanYear>();
		excelList.simpleExport2(fileName, colums, list, response.getOutputStream());
	}

	@Log(title = "新增年度计划", type = 20)
	@RequestMapping(value = "addEveryYearPlan", method = RequestMethod.GET)
	public String addEveryYearPlan(ModelMap m) {
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long orgId = UserUtils.getOrgId();
		// Each GET of this page calls addIsNotValidPlanYear with company, staff and org ids, and
		// puts whatever it returns into the model as py. The later submit sets isValid to true.
		m.put("py", planYearServiceImpl.addIsNotValidPlanYear(cid, UserUtils.getLoginStaffId(), orgId));
		// 还没有开始填写的计划
		return "work/planyear/addEveryYearPlan";
	}

	@Log(title = "待分解的工作计划", type = 2)
	@RequestMapping(value = "needDecomposePlanWorkList", method = RequestMethod.GET)
	public String needDecomposePlanWorkList(ModelMap m) {
		return "work/planyear/needDecomposePlanWorkList";
	}

	@Log(title = "待分解的工作计划", type = 2)
	@RequestMapping(value = "needDecomposePlanWorkSummaryList", method = RequestMethod.GET)
	public String needDecomposePlanWorkSummaryList(ModelMap m) {
		return "work/planyear/needDecomposePlanWorkSummaryList";
	}

	@Log(title = "待分解的工作计划", type = 2)
	@ResponseBody
	@RequestMapping("needDecomposePlanWorkListData")
	public JqGridData<PlanYearDetail> needDecomposePlanWorkListData(SearchParamVo search, JqGridParam gparam) {
		// The search object is bound from the request, then has its company and login staff ids
		// overwritten. The data-scope call comes right before the paged service query.
		Long cid = UserUtils.getLoginStaffCompanyId();
		search.setCid(cid);
		search.setLoginStaffId(UserUtils.getLoginStaffId());
		UserUtils.startWebDataScope();
		PageInfo<PlanYearDetail> list = planYearDetailServiceImpl.needDecomposePlanWorkParentListDataPage(gparam,
				search);
		return new JqGridData<PlanYearDetail>(list, gparam);
	}

	@Log(title = "年度工作计划编辑", type = 20)
	@RequestMapping(value = "editEveryYearPlan", method = RequestMethod.GET)
	public String editEveryYearPlan(ModelMap m, Long id) {
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		// The edit and view pages load the plan through getPlanYearById, while changeEveryYearPlan
		// uses getById. Whatever the two service methods attach differently shows up as a
		// difference between these pages.
		PlanYear py = planYearServiceImpl.getPlanYearById(id);
		m.put("py", py);
		return "work/planyear/editEveryYearPlan";
	}

	@Log(title = "年度工作计划查看", type = 2)
	@RequestMapping(value = "viewEveryYearPlan", method = RequestMethod.GET)
	public String viewEveryYearPlan(ModelMap m, Long id) {
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		PlanYear py = planYearServiceImpl.getPlanYearById(id);
		m.put("py", py);
		return "work/planyear/viewEveryYearPlan";
	}

	@Log(title = "总结待完成变更", type = 2)
	@RequestMapping(value = "changeEveryYearPlan", method = RequestMethod.GET)
	public String changeEveryYearPlan(ModelMap m, Long id) {
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		PlanYear py = planYearServiceImpl.getById(id);
		m.put("py", py);
		return "work/planyear/changeEveryYearPlan";
	}

	@Log(title = "更新年度计划", type = 21)
	@ResponseBody
	@RequestMapping("updatePlanYearSubmitById")
	public ResponseData<String> updatePlanYearSubmitById(PlanYear planYear) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long orgId = UserUtils.getOrgId();
		// Any plan submitted here is marked valid, which is what a plan created by
		// addEveryYearPlan needs before it counts.
		planYear.setIsValid(true);
		// Completion timestamps are stamped from the posted stage before saving: stage 2 sets
		// planCompleteTime and stage 3 sets summaryCompleteTime. A null or other stage sets
		// neither.
		if (planYear.getStage() != null && planYear.getStage() == 2) {
			planYear.setPlanCompleteTime(new Date());
		}
		if (planYear.getStage() != null && planYear.getStage() == 3) {
			planYear.setSummaryCompleteTime(new Date());
		}
		int row = planYearServiceImpl.updatePlanYearSubmitById(planYear, cid, loginStaffId);
		//年度计划的所属部门就是提报人所在的部门变更
		if (StringUtils.isEmpty(planYear.getOrgId())) {
			planYear.setOrgId(orgId + "");
		}
		// Business sync runs only when the update reports exactly one row and the stage is 2. Zero
		// rows, several rows or another stage skip it.
		if (row == 1 && planYear.getStage() != null && planYear.getStage() == 2) {
			SyncBusinessUtil.syncBusinessWorkByPlanYear(planYear);
		}
		// Decomposition depends only on a non-null id and stage 2, not on the update's row count.
		// Each detail the service reports as needing decomposition gets a child plan of kind work
		// plan (last byte 1). Each flagged expend gets one of kind budget (last byte 2).
		if (planYear.getId() != null && planYear.getStage() != null && planYear.getStage() == 2) {

			List<PlanYearDetail> needDecomposeDetails = planYearDetailServiceImpl
					.getNeedDecomposeListByPlanYearId(planYear.getId());
			for (PlanYearDetail pyd : needDecomposeDetails) {
				planYearServiceImpl.createDecomposePlanYearByParentIdAndType(planYear.getId(), pyd.getId(),
						(byte) 1/* 实施计划 */, (byte) 1/* 工作计划 */, cid, loginStaffId);
			}

			List<PlanYearExpend> needDecomposeExpends = planYearExpendServiceImpl
					.getNeedDecomposeListByPlanYearId(planYear.getId());

			for (PlanYearExpend pye : needDecomposeExpends) {
				planYearServiceImpl.createDecomposePlanYearByParentIdAndType(planYear.getId(), pye.getId(),
						(byte) 1/* 实施计划 */, (byte) 2/* 经费预算 */, cid, loginStaffId);
			}
		}
		return new ResponseData<String>();
	}

	@Log(title = "删除年度计划", type = 22)
	@ResponseBody
	@RequestMapping("deleteEveryYearPlan")
	public ResponseData<String> deleteEveryYearPlan(Long id) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearServiceImpl.deleteEveryYearPlanSubmitById(id, loginStaffId);
		return new ResponseData<String>();
	}

	@Log(title = "编辑年度计划", type = 21)
	@RequestMapping("editEveryYearPlanSummary")
	public String editEveryYearPlanSummary(ModelMap m, Long id) {
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		PlanYear py = planYearServiceImpl.getPlanYearById(id);
		m.put("py", py);
		return "work/planyear/editEveryYearPlanSummary";
	}

	@Log(title = "查看年度计划", type = 2)
	@RequestMapping("viewEveryYearPlanSummary")
	public String viewEveryYearPlanSummary(ModelMap m, Long id) {
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		PlanYear py = planYearServiceImpl.getPlanYearById(id);
		m.put("py", py);
		return "work/planyear/viewEveryYearPlanSummary";
	}

	@Log(title = "年度计划实施方案", type = 2)
	@ResponseBody
	@RequestMapping("planYearDetailListData")
	public JqGridData<PlanYearDetail> planYearDetailListData(Long id, String detailIds, JqGridParam param) {
		logger.info(param.toString());
		// The grid parameter is passed to the service as bound; the id and detailIds request
		// values are not copied into it here. Wrapping the returned list in PageInfo keeps
		// PageHelper paging if the list carries it, and otherwise presents the whole list as one
		// page.
		List<PlanYearDetail> list = planYearDetailServiceImpl.getPlanYearDetailListByGridParam(param);
		PageInfo<PlanYearDetail> pageInfo = new PageInfo<PlanYearDetail>(list);
		JqGridData<PlanYearDetail> data = new JqGridData<PlanYearDetail>(pageInfo, param);
		return data;
	}

	@Log(title = "年度计划经费预算", type = 2)
	@ResponseBody
	@RequestMapping("planYearExpendListData")
	public JqGridData<PlanYearExpend> planYearExpendListData(Long id, JqGridParam param) {
		logger.info(param.toString());
		// Unlike the detail list, the expend list copies the request id onto the grid parameter
		// before querying.
		param.setId(id);
		List<PlanYearExpend> list = planYearExpendServiceImpl.getPlanYearExpendListByGridParam(param);
		PageInfo<PlanYearExpend> pageInfo = new PageInfo<PlanYearExpend>(list);
		JqGridData<PlanYearExpend> data = new JqGridData<PlanYearExpend>(pageInfo, param);
		return data;
	}

	@Log(title = "年度计划实施方案添加", type = 20)
	@RequestMapping(value = "addPlanWorkDetail", method = RequestMethod.GET)
	public String addPlanWorkDetail(Long planId, ModelMap m) {
		// The add pages receive only the parent plan id; the detail or expend itself is created by
		// the matching submit endpoint.
		m.put("planId", planId);
		return "work/planyear/addPlanWorkDetail";
	}

	@Log(title = "年度计划实施方案编辑", type = 21)
	@RequestMapping(value = "editPlanWorkDetail", method = RequestMethod.GET)
	public String editPlanWorkDetail(Long id, ModelMap m) {
		PlanYearDetail planYearDetail = planYearDetailServiceImpl.getPlanYearDetailById(id);
		m.put("pyd", planYearDetail);
		return "work/planyear/editPlanWorkDetail";
	}

	@Log(title = "年度计划实施方案编辑变更", type = 21)
	@RequestMapping(value = "editPlanWorkDetailChange", method = RequestMethod.GET)
	public String editPlanWorkDetailChange(Long id, ModelMap m) {
		PlanYearDetail planYearDetail = planYearDetailServiceImpl.getPlanYearDetailById(id);
		m.put("pyd", planYearDetail);
		return "work/planyear/editPlanWorkDetailChange";
	}

	@Log(title = "年度计划实施方案添加", type = 20)
	@ResponseBody
	@RequestMapping("addPlanWorkDetailSubmit")
	public ResponseData<String> addPlanWorkDetailSubmit(PlanYearDetail planYearDetail) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		// The new detail is saved with the acting staff id and company id passed as separate
		// arguments. The detail object itself does not get cid set here, unlike in the update
		// endpoints.
		planYearDetailServiceImpl.addPlanWorkDetailSubmit(planYearDetail, loginStaffId, cid);
		return new ResponseData<String>();
	}

	@Log(title = "年度计划实施方案更新", type = 21)
	@ResponseBody
	@RequestMapping("updatePlanWorkDetailSubmit")
	public ResponseData<String> updatePlanWorkDetailSubmit(PlanYearDetail planYearDetail) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// Update endpoints overwrite the bound cid with the caller's company before saving.
		planYearDetail.setCid(cid);
		planYearDetailServiceImpl.updatePlanWorkDetailSubmit(planYearDetail, loginStaffId);
		return new ResponseData<String>();
	}

	@Log(title = "年度计划实施方案删除", type = 22)
	@ResponseBody
	@RequestMapping("deletePlanWorkDetailSubmit")
	public ResponseData<String> deletePlanWorkDetailSubmit(Long id, Long planId, Byte dataStatus) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		// Deletion passes constant kind 1 for detail rows, where the expend variant passes 2, plus
		// the page-supplied dataStatus. The service decides how each combination is handled.
		planYearDetailServiceImpl.deletePlanWorkDetailSubmit(id, planId, (byte) 1, loginStaffId, dataStatus);
		return new ResponseData<String>();
	}

	@Log(title = "年度计划经费预算添加", type = 20)
	@RequestMapping(value = "addPlanWorkExpend", method = RequestMethod.GET)
	public String addPlanWorkExpend(Long planId, ModelMap m) {
		m.put("planId", planId);
		return "work/planyear/addPlanWorkExpend";
	}

	@Log(title = "年度计划经费预算编辑", type = 21)
	@RequestMapping(value = "editPlanWorkExpend", method = RequestMethod.GET)
	public String editPlanWorkExpend(Long id, ModelMap m) {
		// The expend's own id is put into the model as planId. These expend edit pages therefore
		// see the expend id under that name, not the parent plan id.
		m.put("planId", id);
		PlanYearExpend planYearExpend = planYearExpendServiceImpl.getPlanWorkExpendById(id);
		m.put("pye", planYearExpend);
		return "work/planyear/editPlanWorkExpend";
	}

	@Log(title = "年度计划经费预算编辑变更", type = 21)
	@RequestMapping(value = "editPlanWorkExpendChange", method = RequestMethod.GET)
	public String editPlanWorkExpendChange(Long id, ModelMap m) {
		m.put("planId", id);
		PlanYearExpend planYearExpend = planYearExpendServiceImpl.getPlanWorkExpendById(id);
		m.put("pye", planYearExpend);
		return "work/planyear/editPlanWorkExpendChange";
	}

	@Log(title = "年度计划经费预算添加", type = 20)
	@ResponseBody
	@RequestMapping("addPlanYearExpendSubmit")
	public ResponseData<String> addPlanYearExpendSubmit(PlanYearExpend planYearExpend) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearExpendServiceImpl.addPlanYearExpendSubmit(planYearExpend, loginStaffId, cid);
		return new ResponseData<String>();
	}

	@Log(title = "年度计划经费预算更新", type = 21)
	@ResponseBody
	@RequestMapping("updatePlanYearExpendSubmit")
	public ResponseData<String> updatePlanYearExpendSubmit(PlanYearExpend planYearExpend) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearExpend.setCid(cid);
		planYearExpendServiceImpl.updatePlanYearExpendSubmit(planYearExpend, loginStaffId);
		return new ResponseData<String>();
	}

	@Log(title = "年度计划经费预算删除", type = 22)
	@ResponseBody
	@RequestMapping("deletePlanYearExpendSubmit")
	public ResponseData<String> deletePlanYearExpendSubmit(Long id, Long planId, Byte dataStatus) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearExpendServiceImpl.deletePlanYearExpendSubmit(id, planId, (byte) 2, loginStaffId, dataStatus);
		return new ResponseData<String>();
	}

	@Log(title = "年度计划实施方案编辑", type = 21)
	@RequestMapping(value = "editPlanWorkDetailSummary", method = RequestMethod.GET)
	public String editPlanWorkDetailSummary(Long id, ModelMap m) {
		PlanYearDetail planYearDetail = planYearDetailServiceImpl.getPlanYearDetailById(id);
		m.put("planYearDetail", planYearDetail);
		return "work/planyear/editPlanWorkDetailSummary";
	}

	@Log(title = "年度计划实施方案编辑", type = 21)
	@ResponseBody
	@RequestMapping("editPlanWorkDetailSummarySubmit")
	public ResponseData<String> editPlanWorkDetailSummarySubmit(PlanYearDetail planYearDetail) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearDetail.setCid(cid);
		planYearDetailServiceImpl.editPlanWorkDetailSummarySubmit(planYearDetail, loginStaffId);
		// Summary-stage detail edits go to a dedicated service method after the company id is
		// forced, keeping them apart from plan-stage updates.
		return new ResponseData<String>();
	}

	@Log(title = "年度计划经费预算编辑", type = 21)
	@ResponseBody
	@RequestMapping("updatePlanYearExpendSummarySubmit")
	public ResponseData<String> updatePlanYearExpendSummarySubmit(PlanYearExpend planYearExpend) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearExpend.setCid(cid);
		// Summary-stage expend edits likewise use their own service method, which is where actual
		// amounts are entered before the summary check in ajax_editSummary.
		planYearExpendServiceImpl.updatePlanYearExpendSummarySubmit(planYearExpend, loginStaffId);
		return new ResponseData<String>();
	}

	@Log(title = "年度计划经费预算编辑", type = 21)
	@RequestMapping(value = "editPlanWorkExpendSummary", method = RequestMethod.GET)
	public String editPlanWorkExpendSummary(Long id, ModelMap m) {
		m.put("planId", id);
		PlanYearExpend planYearExpend = planYearExpendServiceImpl.getPlanWorkExpendById(id);
		m.put("pye", planYearExpend);
		return "work/planyear/editPlanWorkExpendSummary";
	}

	@Log(title = "待分解的职业病防治年度经费计划", type = 2)
	@RequestMapping(value = "needDecomposePlanExpendList", method = RequestMethod.GET)
	public String needDecomposePlanExpendList(ModelMap m) {
		return "work/planyear/needDecomposePlanExpendList";
	}

	@Log(title = "待分解的职业病防治年度经费计划", type = 2)
	@ResponseBody
	@RequestMapping("needDecomposePlanExpendParentListData")
	public JqGridData<PlanYearExpend> needDecomposePlanExpendParentListData(SearchParamVo search, JqGridParam gparam) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		search.setCid(cid);
		// This list sets the company id and data scope but, unlike the work list, does not set a
		// login staff id on the search.
		UserUtils.startWebDataScope();
		PageInfo<PlanYearExpend> list = planYearExpendServiceImpl.needDecomposePlanExpendParentListDataPage(gparam,
				search);
		return new JqGridData<PlanYearExpend>(list, gparam);
	}

	@Log(title = "待分解工作计划编辑", type = 21)
	@RequestMapping(value = "editNeedDecomposePlanWork", method = RequestMethod.GET)
	public String editNeedDecomposePlanWork(ModelMap m, Long id) {
		PlanYearDetail pyd = planYearDetailServiceImpl.getNeedDecomposePlanWorkById(id);
		m.put("pyd", pyd);
		return "work/planyear/editNeedDecomposePlanWork";
	}

	@Log(title = "待分解工作计划编辑", type = 21)
	@ResponseBody
	@RequestMapping("editNeedDecomposePlanWorkSubmit")
	public ResponseData<String> editNeedDecomposePlanWorkSubmit(PlanYearDetail planYearDetail) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearDetail.setCid(cid);
		// When the bound detail carries its own child plan with an id and stage 2, the
		// plan-complete time is stamped before saving. After the save the same condition triggers
		// business sync for that child plan.
		if (planYearDetail.getSelfPlan() != null && planYearDetail.getSelfPlan().getId() != null && planYearDetail.getSelfPlan().getStage() == 2) {
			planYearDetail.getSelfPlan().setPlanCompleteTime(new Date());
		}
		planYearDetailServiceImpl.editNeedDecomposePlanWorkSubmit(planYearDetail, loginStaffId);
		if (planYearDetail.getSelfPlan() != null && planYearDetail.getSelfPlan().getId() != null && planYearDetail.getSelfPlan().getStage() == 2) {
			SyncBusinessUtil.syncBusinessWorkByPlanYear(planYearDetail.getSelfPlan());
		}
		return new ResponseData<String>();
	}

	@Log(title = "待分解工作计划查看", type = 2)
	@RequestMapping(value = "viewNeedDecomposePlanWork", method = RequestMethod.GET)
	public String viewNeedDecomposePlanWork(ModelMap m, Long id) {
		PlanYearDetail pyd = planYearDetailServiceImpl.getNeedDecomposePlanWorkById(id);
		m.put("pyd", pyd);
		return "work/planyear/viewNeedDecomposePlanWork";
	}

	@Log(title = "分解总结编辑", type = 21)
	@RequestMapping(value = "editNeedDecomposePlanWorkSummary", method = RequestMethod.GET)
	public String editNeedDecomposePlanWorkSummary(ModelMap m, Long id) {
		PlanYearDetail pyd = planYearDetailServiceImpl.getNeedDecomposePlanWorkById(id);

		// For the summary form, empty actual start, end and date text are prefilled from the
		// planned values. Only the model copy changes here; nothing is saved until the submit
		// endpoint runs.
		if (pyd.getImplStartDate() == null) {
			pyd.setImplStartDate(pyd.getPlanImplDate());
		}
		if (pyd.getImplEndDate() == null) {
			pyd.setImplEndDate(pyd.getPlanImplDateEnd());
		}
		if (StringUtils.isEmpty(pyd.getImplDateStr())) {
			pyd.setImplDateStr(pyd.getPlanImplDateStr());
		}

		m.put("pyd", pyd);
		return "work/planyear/editNeedDecomposePlanWorkSummary";
	}

	@Log(title = "分解总结编辑提交", type = 21)
	@ResponseBody
	@RequestMapping("editNeedDecomposePlanWorkSummarySubmit")
	public ResponseData<String> editNeedDecomposePlanWorkSummarySubmit(PlanYearDetail planYearDetail) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearDetail.setCid(cid);
		// Every summary submit stamps the current time as the child plan's summary completion
		// time. The request must bind selfPlan for this line to work.
		planYearDetail.getSelfPlan().setSummaryCompleteTime(new Date());
		planYearDetailServiceImpl.editNeedDecomposePlanWorkSubmit(planYearDetail, loginStaffId);
		return new ResponseData<String>();
	}

	@Log(title = "分解总结编辑查看", type = 2)
	@RequestMapping(value = "viewNeedDecomposePlanWorkSummary", method = RequestMethod.GET)
	public String viewNeedDecomposePlanWorkSummary(ModelMap m, Long id) {
		PlanYearDetail pyd = planYearDetailServiceImpl.getNeedDecomposePlanWorkById(id);
		m.put("pyd", pyd);
		return "work/planyear/viewNeedDecomposePlanWorkSummary";
	}

	@Log(title = "分解经费编辑", type = 21)
	@RequestMapping(value = "editNeedDecomposePlanExpend", method = RequestMethod.GET)
	public String editNeedDecomposePlanExpend(ModelMap m, Long id) {
		// The edit and view pages for a decomposed expend load the same record and differ only in
		// template.
		PlanYearExpend pye = planYearExpendServiceImpl.getNeedDecomposePlanExpendById(id);
		m.put("pye", pye);
		return "work/planyear/editNeedDecomposePlanExpend";
	}

	@Log(title = "分解经费查看", type = 2)
	@RequestMapping(value = "viewNeedDecomposePlanExpend", method = RequestMethod.GET)
	public String viewNeedDecomposePlanExpend(ModelMap m, Long id) {
		PlanYearExpend pye = planYearExpendServiceImpl.getNeedDecomposePlanExpendById(id);
		m.put("pye", pye);
		return "work/planyear/viewNeedDecomposePlanExpend";
	}

	@Log(title = "分解经费编辑", type = 21)
	@ResponseBody
	@RequestMapping("editNeedDecomposePlanExpendSubmit")
	public ResponseData<String> editNeedDecomposePlanExpendSubmit(PlanYearExpend planYearExpend) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		planYearExpend.setCid(cid);
		planYearExpendServiceImpl.editNeedDecomposePlanExpendSubmit(planYearExpend, loginStaffId);
		return new ResponseData<String>();
	}

	@Log(title = "实施方案已完成", type = 2)
	@RequestMapping(value = "planYearDetailCompletedPage", method = RequestMethod.GET)
	public String planYearDetailCompletedPage(ModelMap m) {
		return "work/planyear/planYearDetailCompletedPage";
	}

	@Log(title = "实施方案总结已完成", type = 2)
	@RequestMapping(value = "planYearDetailSummaryCompletedPage", method = RequestMethod.GET)
	public String planYearDetailImplStageCompletedPage(ModelMap m) {
		return "work/planyear/planYearDetailSummaryCompletedPage";
	}

	@Log(title = "分解计划计划已完成", type = 2)
	@RequestMapping(value = "decomposePlanWorkCompletedPage", method = RequestMethod.GET)
	public String decomposePlanWorkCompletedPage(ModelMap m) {
		return "work/planyear/decomposePlanWorkCompletedPage";
	}

	@Log(title = "分解计划总结已完成", type = 2)
	@RequestMapping(value = "decomposePlanWorkSummaryCompletedPage", method = RequestMethod.GET)
	public String decomposePlanWorkSummaryCompletedPage(ModelMap m) {
		return "work/planyear/decomposePlanWorkSummaryCompletedPage";
	}

	@Log(title = "分解计划总结已完成", type = 2)
	@RequestMapping(value = "decomposePlanExpendCompletedPage", method = RequestMethod.GET)
	public String decomposePlanExpendCompletedPage(ModelMap m) {
		return "work/planyear/decomposePlanExpendCompletedPage";
	}

	@Log(title = "子计划工作计划", type = 2)
	@RequestMapping(value = "getChildrenPlanWorkDetail", method = RequestMethod.GET)
	public String getChildrenPlanWorkDetail(ModelMap m, Long id, Long planId) {
		m.put("planId", planId);
		// The child-plan pages load their detail or expend by id and pass along the parent planId
		// for the template.
		m.put("detail", planYearDetailServiceImpl.getById(id));
		return "work/planyear/getChildrenPlanWorkDetail";
	}

	@Log(title = "子计划经费预算", type = 2)
	@RequestMapping(value = "getChildrenPlanWorkExpend", method = RequestMethod.GET)
	public String getChildrenPlanWorkExpend(ModelMap m, Long id, Long planId) {
		m.put("planId", planId);
		m.put("pye", planYearExpendServiceImpl.getById(id));
		return "work/planyear/getChildrenPlanWorkExpend";
	}

	@Log(title = "子计划经费预算", type = 2)
	@ResponseBody
	@RequestMapping(value = "childrenExpendListData", method = RequestMethod.GET)
	public JqGridData<PlanYearExpend> childrenExpendListData(Long id, Long planId, JqGridParam param) {
		logger.info(param.toString());
		// The request id is copied onto the grid parameter, and the service pages the child
		// expends of that id.
		param.setId(id);
		PageInfo<PlanYearExpend> pageInfo = planYearExpendServiceImpl.getChildrenxpendListDataGridParam(param);
		JqGridData<PlanYearExpend> data = new JqGridData<PlanYearExpend>(pageInfo, param);
		return data;
	}

	@Log(title = "工作移交", type = 2)
	@RequestMapping(value = "toPlanWorkTransferRecordPage", method = RequestMethod.GET)
	public String toPlanWorkTransferRecordPage(ModelMap m, Long planId, Long id) {
		m.put("planId", planId);
		// The transfer page receives the detail record and its id separately, plus the parent plan
		// id.
		PlanYearDetail pyd = planYearDetailServiceImpl.getPlanYearDetailById(id);
		m.put("pyd", pyd);
		m.put("id", id);
		return "work/planyear/toPlanWorkTransferRecordPage";
	}

	@Log(title = "工作移交", type = 2)
	@ResponseBody
	@RequestMapping(value = "planWorkTransferRecordListData", method = RequestMethod.GET)
	public JqGridData<PlanWorkTransferRecord> planWorkTransferRecordListData(Long id, Long planId, JqGridParam param) {
		logger.info(param.toString());
		param.setId(id);
		PageInfo<PlanWorkTransferRecord> pageInfo = planWorkTransferRecordService
				.getPlanWorkTransferRecordListDataPage(param);
		JqGridData<PlanWorkTransferRecord> data = new JqGridData<PlanWorkTransferRecord>(pageInfo, param);
		return data;
	}

	@Log(title = "添加工作移交", type = 20)
	@ResponseBody
	@RequestMapping("addPlanWorkTransferRecordSubmit")
	public ResponseData<String> addPlanWorkTransferRecordSubmit(PlanWorkTransferRecord record, Long detailId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The company id is both set on the record and passed separately, along with the detail id
		// the transfer belongs to.
		record.setCid(cid);
		planWorkTransferRecordService.addPlanWorkTransferRecord(record, loginStaffId, cid, detailId);
		return new ResponseData<String>();
	}

	@ResponseBody
	@RequestMapping("planStageCompletedListData")
	public JqGridData<PlanYear> planStageCompletedListData(JqGridParam param) {
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		UserUtils.getLoginStaffId();
		param.setCid(cid);
		// This list follows the same scoping order as the in-progress plan lists, with the
		// data-scope call right before the query, but uses the plan-stage-completed query.
		UserUtils.startWebDataScope();
		PageInfo<PlanYear> pageInfo = planYearServiceImpl.getPlanYearPlanCompletedListByGridParam(param);
		JqGridData<PlanYear> data = new JqGridData<PlanYear>(pageInfo, param);
		return data;
	}

	@Log(title = "计划经费预算统计变更", type = 2)
	@RequestMapping("statisticPlanExpend")
	public String statisticPlanExpend(ModelMap m) {
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		return "work/planyear/statisticPlanExpend";
	}

	@Log(title = "计划经费预算统计变更", type = 2)
	@RequestMapping("statisticPlanExpendMap")
	public String statisticPlanExpendMap(ModelMap m, SearchParamVo vo) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		vo.setCid(cid);
		List<PlanExpendStaticVo> list = planYearExpendServiceImpl.getStaticPlanExpend(vo);
		String map1Str = "";
		String map2Str = "";
		// Builds two chart data strings, one pair per statistics row. A type X with budget 100 and
		// actual 80 adds ["X",100], to map1Str and ["X",80], to map2Str. Each pair ends with a
		// comma, names are inserted as they are, and a null amount prints as null. No rows give
		// empty strings.
		for (int i = 0; i < list.size(); i++) {
			map1Str += "[\"" + list.get(i).getTypeName() + "\"," + list.get(i).getBudgetMoney() + "],";
			map2Str += "[\"" + list.get(i).getTypeName() + "\"," + list.get(i).getActualMoney() + "],";
		}
		m.put("map1Str", map1Str);
		m.put("map2Str", map2Str);
		return "work/planyear/statisticPlanExpendMap";
	}

	@Log(title = "计划经费预算统计变更", type = 2)
	@ResponseBody
	@RequestMapping("statisticPlanExpendListData")
	public JqGridData<PlanExpendStaticVo> statisticPlanExpendListData(JqGridParam param, SearchParamVo vo) {
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The company id is set on the grid parameter here, while the search object vo is passed
		// as bound.
		param.setCid(cid);
		PageInfo<PlanExpendStaticVo> pageInfo = planYearExpendServiceImpl.statisticPlanExpendListData(param, vo);
		JqGridData<PlanExpendStaticVo> data = new JqGridData<PlanExpendStaticVo>(pageInfo, param);
		return data;
	}

	@Log(title = "计划统计变更", type = 2)
	@RequestMapping("statisticPlanWork")
	public String statisticPlanWork(ModelMap m) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		m.put("years", DateUtils.getNowYearsByOffsets(2));
		// The work statistics page receives three company-wide counts: all plans, plans past the
		// plan stage, and plans with the summary completed, under the model names count,
		// stag23Count and stag3Count.
		m.put("count", planYearDetailServiceImpl.getPlanCountByCid(cid));
		m.put("stag23Count", planYearDetailServiceImpl.getPlanCompletedStageCountByCid(cid));
		m.put("stag3Count", planYearDetailServiceImpl.getPlanSummaryCompletedStageCountByCid(cid));
		return "work/planyear/statisticPlanWork";
	}

	@Log(title = "计划统计变更", type = 2)
	@ResponseBody
	@RequestMapping("statisticPlanDetailListData")
	public JqGridData<PlanYearDetail> statisticPlanDetailListData(JqGridParam param, SearchParamVo vo) {
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		vo.setCid(cid);
		// The statistics detail list puts the company id on the search object and applies the data
		// scope before the paged query.
		UserUtils.startWebDataScope();
		PageInfo<PlanYearDetail> pageInfo = planYearDetailServiceImpl.statisticPlanDetailListData(param, vo);
		JqGridData<PlanYearDetail> data = new JqGridData<PlanYearDetail>(pageInfo, param);
		return data;
	}

	@Log(title = "计划待总结变更变更", type = 2)
	@ResponseBody
	@RequestMapping("updateChangePlanYearSubmitById")
	public ResponseData<String> updateChangePlanYearSubmitById(PlanYear planYear) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// A change submit marks the plan valid and saves it. Unlike updatePlanYearSubmitById it
		// stamps no completion time, sets no org default and runs no business sync.
		planYear.setIsValid(true);
		planYearServiceImpl.updatePlanYearSubmitById(planYear, cid, loginStaffId);
		UserUtils.getOrgId();
		// Decomposition here is driven by changeStatus 2 rather than by stage. It uses the
		// change-specific lists of details and expends needing decomposition, with the same kind
		// bytes as the normal submit (work plan 1, budget 2).
		if (planYear.getId() != null && planYear.getChangeStatus() == 2) {
			List<PlanYearDetail> needDecomposeDetails = planYearDetailServiceImpl
					.getChangeNeedDecomposeListByPlanYearId(planYear.getId());
			for (PlanYearDetail pyd : needDecomposeDetails) {
				planYearServiceImpl.createDecomposePlanYearByParentIdAndType(planYear.getId(), pyd.getId(),
						(byte) 1/* 实施计划 */, (byte) 1/* 工作计划 */, cid, loginStaffId);
			}

			List<PlanYearExpend> needDecomposeExpends = planYearExpendServiceImpl
					.getChangeNeedDecomposeListByPlanYearId(planYear.getId());

			for (PlanYearExpend pye : needDecomposeExpends) {
				planYearServiceImpl.createDecomposePlanYearByParentIdAndType(planYear.getId(), pye.getId(),
						(byte) 1/* 实施计划 */, (byte) 2/* 经费预算 */, cid, loginStaffId);
			}
		}
		return new ResponseData<String>();
	}

	@RequestMapping("viewPlanYearSummaryCompleted")
	public String viewPlanYearSummaryCompleted(Long id, String tab, ModelMap m) {
		PlanYear py = planYearServiceImpl.getPlanYearById(id);
		m.put("py", py);
		// The tab parameter selects the view: "plan" and "change" have their own templates, and
		// null or any other value gets the default completed-summary view.
		if ("plan".equals(tab)) {
			return "work/planyear/viewPlanYearSummaryCompletedPlan";
		} else if ("change".equals(tab)) {
			return "work/planyear/viewPlanYearSummaryCompletedChange";
		} else {
			return "work/planyear/viewPlanYearSummaryCompleted";
		}
	}

	@Log(title = "计划经费预算变更", type = 2)
	@ResponseBody
	@RequestMapping("planYearDetailListDataChange")
	public JqGridData<PlanYearDetail> planYearDetailListDataChange(Long id, String detailIds, JqGridParam param) {
		logger.info(param.toString());
		// This is the change-tab counterpart of planYearDetailListData: the same PageInfo
		// wrapping, but a change-specific service query.
		List<PlanYearDetail> list = planYearDetailServiceImpl.getPlanYearDetailListChangeByGridParam(param);
		PageInfo<PlanYearDetail> pageInfo = new PageInfo<PlanYearDetail>(list);
		JqGridData<PlanYearDetail> data = new JqGridData<PlanYearDetail>(pageInfo, param);
		return data;
	}

	@Log(title = "计划经费预算变更", type = 2)
	@ResponseBody
	@RequestMapping("planYearExpendListDataChange")
	public JqGridData<PlanYearExpend> planYearExpendListDataChange(Long id, JqGridParam param) {
		logger.info(param.toString());
		param.setId(id);
		// The change tab's expend grid uses the same query as the normal expend grid. Only the URL
		// and log title differ.
		List<PlanYearExpend> list = planYearExpendServiceImpl.getPlanYearExpendListByGridParam(param);
		PageInfo<PlanYearExpend> pageInfo = new PageInfo<PlanYearExpend>(list);
		JqGridData<PlanYearExpend> data = new JqGridData<PlanYearExpend>(pageInfo, param);
		return data;
	}

	@Log(title = "删除分解计划", type = 22)
	@ResponseBody
	@RequestMapping("deleteDecomposePlanByDetailId")
	public ResponseData<String> deleteDecomposePlanByDetailId(Long id, Long planId) {

		Long loginStaffId = UserUtils.getLoginStaffId();
		// Deleting a decomposed plan is delegated by detail id and parent plan id.
		planYearDetailServiceImpl.deleteDecomposePlanByDetailId(id, planId, loginStaffId);
		return new ResponseData<String>();
	}

	// 发送消息
	@Log(title = "计划发送提醒", type = 2)
	@RequestMapping(value = "toSendMessage", method = RequestMethod.GET)
	public String toSendMessage(Model model, Long id) {
		logger.info("发送提醒");
		Long staffid = UserUtils.getLoginStaffId();
		// The remind page loads the expend by id and gives the template the sender's staff id.
		PlanYearExpend pye = planYearExpendServiceImpl.getPlanWorkExpendById(id);
		model.addAttribute("staffid", staffid);
		model.addAttribute("pye", pye);
		return "work/planyear/sendMessage";
	}

	@Log(title = "计划发送提醒", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping("sendMessage")
	public ResponseData<Integer> sendMessage(Long planId) {
		logger.info("发送提醒");
		// 获取当前登录者企业ID
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 获取当前登录者职工ID
		Long staffid = UserUtils.getLoginStaffId();
		// The expend is looked up outside the try, so an exception there propagates. The parent
		// lookup through expendPid and the push run inside it, and any exception there becomes a
		// fail response. The message is built from the parent expend, not from the one named by
		// planId.
		PlanYearExpend pye = planYearExpendServiceImpl.getById(planId);
		PlanYearExpend ppye = null;
		ResponseData<Integer> r = new ResponseData<Integer>();
		try {
			if (pye != null && pye.getExpendPid() != null) {
				ppye = planYearExpendServiceImpl.getPlanWorkExpendById(pye.getExpendPid());
			}

			sendMes(ppye, staffid, cid);
			r.setContent("发送成功");
			r.setState(ResponseStateEnum.success);
		} catch (Exception e) {
			r.setContent("发送失败");
			r.setState(ResponseStateEnum.fail);
		}
		return r;
	}

	/**
	 * Builds one remind message about the given expend and pushes it for the sender's company. The
	 * only receiver is the expend's manager when one is set; otherwise the receiver list is empty.
	 */
	private void sendMes(PlanYearExpend detail, Long staffid, Long cid) {
		Message mes = new Message();
		mes.setBussinesId(detail.getId());
		mes.setBussinesType(MessageBusinessTypeEnum.remind.getValue());
		mes.setTypeName(MessageBusinessTypeEnum.remind.getName());
		mes.setBussinesFromType(MessageBusinessFromEnum.workPlan.getValue());
		// The sender is shown as the name-and-org text StaffUtil returns for the acting staff
		// member.
		mes.setBussinesFrom(StaffUtil.getStaffNameOrgByStaffId(staffid));
		mes.setSendTime(new Date());
		mes.setBussinesNo("——");
		mes.setCreateBy(staffid);
		mes.setUpdateBy(staffid);
		mes.setBussinesName("请尽快制定年度经费计划");
		// The body is HTML: the expend's type name and content, the reminder text, and a link to
		// the decomposed-expend edit page for this expend. The link keeps {contextPath} as literal
		// text for later substitution.
		String con = "用途：" + detail.getTypeName() + "<br />详情：" + detail.getContent() + "<br />提醒内容：请尽快制定年度经费计划！"
				+ "<br /><a target=\"_blank\" href=\"{contextPath}/work/planyear/editNeedDecomposePlanExpend?id="
				+ detail.getId() + "\">前往工作界面</a>";
		mes.setBussinessContent(con);
		List<MessageReceiver> receivers = new ArrayList<MessageReceiver>();
		if (detail.getManagerId() != null) {
			MessageReceiver receiver = new MessageReceiver();
			receiver.setReveiver(detail.getManagerId());
			receivers.add(receiver);
		}
		mes.setReceivers(receivers);

		messageService.pushMessage(mes, staffid, cid);
	}

	@Log(title = "计划发送提醒", type = 2)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "sendMoreMessage", method = RequestMethod.POST)
	public ResponseData<Integer> sendMoreMessage(Long planId) {
		logger.info("发送提醒");
		// 获取当前登录者企业ID
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 获取当前登录者职工ID
		Long staffid = UserUtils.getLoginStaffId();
		// A null list sends nothing and still reports success. Otherwise each child expend of
		// planId gets its own message. The first exception stops the loop and reports failure, and
		// messages already pushed stay sent.
		List<PlanYearExpend> list = planYearExpendServiceImpl.getChildrenPlanYearExpendByPid(planId);
		ResponseData<Integer> r = new ResponseData<Integer>();
		try {
			if (list != null) {
				for (PlanYearExpend detail : list) {
					sendMes(detail, staffid, cid);
				}
			}
			r.setContent("发送成功");
			r.setState(ResponseStateEnum.success);
		} catch (Exception e) {
			r.setContent("发送失败");
			r.setState(ResponseStateEnum.fail);
		}
		return r;
	}

	// 一键提醒
	@Log(title = "计划发送提醒", type = 2)
	@RequestMapping(value = "oneTouchRemind", method = RequestMethod.GET)
	public String oneTouchRemind(Model model, Long id) {
		logger.info("发送提醒");
		Long staffid = UserUtils.getLoginStaffId();
		List<PlanYearExpend> list = planYearExpendServiceImpl.getChildrenPlanYearExpendByPid(id);
		String reminder = null;
		// Collects managers of child expends whose own plan exists and is not at stage 2, joined
		// with 、. Children with stages 2, 1 and 3 list the managers of the second and third.
		// Children without a child plan are skipped. If no one qualifies, reminder stays null.
		if (list != null) {
			for (PlanYearExpend detail : list) {
				if (detail.getSelfPlan() != null && detail.getSelfPlan().getStage() != 2) {
					if (reminder == null) {
						reminder = StaffUtil.getStaffNameOrgByStaffId(detail.getManagerId());
					} else {
						reminder += "、" + StaffUtil.getStaffNameOrgByStaffId(detail.getManagerId());
					}
				}
			}
		}

		model.addAttribute("staffid", staffid);
		model.addAttribute("reminder", reminder);
		return "work/planyear/dailyPlan/oneTouchRemind";
	}

	@Log(title = "删除分解计划", type = 22)
	@ResponseBody
	@RequestMapping("deleteNeedDecomposePlanExpendByExpendId")
	public ResponseData<String> deleteNeedDecomposePlanExpendByExpendId(Long id, Long planId) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The decomposed expend is deleted through the expend service's
		// deleteDecomposePlanByDetailId, with the same id and planId argument order as the detail
		// variant.
		planYearExpendServiceImpl.deleteDecomposePlanByDetailId(id, planId, loginStaffId);
		return new ResponseData<String>();
	}

	@Log(title = "分解计划", type = 2)
	@ResponseBody
	@RequestMapping("needDecomposePlanWorkListDataV2102")
	public JqGridData<NeedDecomposeWorkPlan> needDecomposePlanWorkListDataV2102(SearchParamVo search,
			JqGridParam gparam) {
		// This version of the decompose work list sets company and login staff ids and the data
		// scope like the original, but returns NeedDecomposeWorkPlan rows from the V2102 service
		// query.
		Long cid = UserUtils.getLoginStaffCompanyId();
		search.setCid(cid);
		search.setLoginStaffId(UserUtils.getLoginStaffId());
		UserUtils.startWebDataScope();
		PageInfo<NeedDecomposeWorkPlan> list = planYearDetailServiceImpl
				.needDecomposePlanWorkParentListDataV2102Page(gparam, search);
		return new JqGridData<NeedDecomposeWorkPlan>(list, gparam);
	}

}
