/*
 * Serves the pages and JSON endpoints for recording which occupational harm factors each post
 * (work role) is exposed to, and where each factor comes from, scoped to the company of the
 * logged-in staff member. Most handlers first read that company id through UserUtils, sometimes
 * turn on the web data scope, then delegate to the Dubbo-injected services and wrap PageInfo
 * results in JqGridData for the grid views. Export handlers load a spreadsheet template from the
 * template directory, fill it with jxls XLSTransformer or EasyExcel, adjust merged cells with POI
 * and stream the workbook as a download. The save handlers parse a JSON array of
 * HarmfactorWorkSource, split hazard-source strings on the ~#~ and ~@~ separators, and mostly
 * report service failures in a ResponseData instead of throwing them.
 */
package cn.belrilia.web.controller.work.harmfactor;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.easyExcel.EasyExcelNumberConvert;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.common.util.ZipCompressorUtil;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmRiskDataVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.cn.smarthse.modules.health.exception.HealthException;

import net.sf.jxls.exception.ParsePropertyException;
import net.sf.jxls.transformer.XLSTransformer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 工作存在的危害因素管理
 */
@Controller
@RequestMapping(value = "${adminPath}/work/harmfactor/work")
public class HarmfactorWorkController extends ControllerSupport {

	/**
	 * Remote service that owns the post/harm-factor records; nearly every endpoint in this
	 * controller ends in one of its calls.
	 */
	@DubboReference
	private IHarmfactorWorkService harmfactorWorkService;
	/**
	 * Supplies the company's posts and their display names (post name joined with organisation
	 * name).
	 */
	@DubboReference
	private IWorkRoleInfoService workRoleInfoService;
	/**
	 * Used only to page completed check plans inside a date range for the collection view.
	 */
	@DubboReference
	private IHcCheckPlanService hcCheckPlanService;
	/**
	 * Supplies the paged check-project rows of one check plan, used both for the detail grid and
	 * as the rows of the import templates.
	 */
	@DubboReference
	private IHcCheckResultCollectDataService hcCheckResultCollectDataService;
	@DubboReference
	private ICompanyOrganizationService companyOrganizationService;
	@DubboReference
	IStaffInfoService staffInfoService;
	/**
	 * Looked up by harm id to decide which result page a harm factor opens in.
	 */
	@DubboReference
	private IOccupationalRiskFactorsService occupationalRiskFactorsService;
	/**
	 * Read only for the company_code system parameter that switches on a customer-specific export
	 * button.
	 */
	@DubboReference
	private IParamService paramService;

	/**
	 * 工作危害因素管理页面
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping
	@Log(title = "岗位危害因素", type = 2)
	public String page_index(HttpSession session, ModelMap m) {
		// The company id scopes every query below; the page itself has no other input.
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<WorkRoleInfo> wriList = workRoleInfoService.getWorkRoleInfosByCid(cid);
		// Ids of the posts that already have harm-factor records are joined with commas, e.g. [3,
		// 7, 12] becomes "3,7,12"; the attribute is set only for a non-empty list, so the view
		// must cope with igWrArr being absent.
		List<Long> workIdList = harmfactorWorkService.listWorkIdByCid(cid);
		if (workIdList != null && !workIdList.isEmpty()) {
			String igWrArr = StringUtils.join(workIdList, ",");
			m.put("igWrArr", igWrArr);
		}
		// 客户定制
		String company_code = paramService.getByKey("company_code", null);
		// Only the company_code value "clientcode01" puts dbexport=1 in the model; for any other
		// value, including null, the attribute is left out.
		if ("clientcode01".equals(company_code)) {
			m.put("dbexport", 1);
		}

		m.put("wriList", wriList);
		return "work/harmfactor/index_work";
	}

	/**
	 * 危害因素采集
	 * 
	 * @param m
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("page_harmfactorCollect")
	@Log(title = "岗位危害因素-危害因素采集", type = 2)
	public String page_harmfactorCollect(ModelMap m) {
		return "work/harmfactor/harmfactor_collect";
	}

	/**
	 * 危害因素采集数据
	 * 
	 * @param m
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("harmfactorCollect")
	public String harmfactorCollect(JqGridParam jparam, Date start, Date end, ModelMap m, String cj,
			String harmfactorName) {

		Long cid = UserUtils.getLoginStaffCompanyId();
		// 从工作危害因素管理入口进来
		if ("1".equals(cj)) {
			if (start == null && end == null) {
				start = DateUtils.StringToDate(DateUtils.getThisYear() + "-1-1");
				end = DateUtils.StringToDate(DateUtils.getThisYear() + "-12-31");
			}
		}

		// The harm-factor name is appended to any search conditions the grid already posted, under
		// the field harmNameOrSamplePoint; an empty or null list is replaced by a new one first.
		if (StringUtils.isNotBlank(harmfactorName)) {
			List<ParamSeachFieldVO> postDatas = jparam.getPostDatas();
			if (CollectionUtils.isEmpty(postDatas)) {
				postDatas = new ArrayList<>();
			}
			ParamSeachFieldVO fvo = new ParamSeachFieldVO();
			fvo.setSearchField("harmNameOrSamplePoint");
			fvo.setSearchValue(harmfactorName);
			postDatas.add(fvo);
			jparam.setPostDatas(postDatas);
		}

		// The resulting page of completed check plans is rendered server-side by the collect-data
		// view rather than returned as JSON.
		PageInfo<HcCheckPlan> hcCheckPlanList = hcCheckPlanService.getHcCheckPlanCompletedByTimeRange(jparam, start, end,
				cid);
		m.put("hcCheckPlanList", hcCheckPlanList);
		return "work/harmfactor/harmfactor_collectdata";
	}

	/**
	 * 查看采集数据来源的页面
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("page_hcchecksource")
	public String page_hcchecksource(Long hcId) {
		return "work/harmfactor/dialog_hcchecksource";
	}

	/**
	 * 危害因素采集检测项目所有因素列表数据
	 * 
	 * @param jparam
	 * @param hcId
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("harmfactorCollectDetail")
	@ResponseBody
	public JqGridData<HcCheckCollectHarmFactorVo> harmfactorCollectDetail(JqGridParam jparam, Long hcId, String search) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// A non-blank search text replaces every posted search condition with a single keyword
		// condition, unlike harmfactorCollect, which appends.
		if (StringUtils.isNotBlank(search)) {
			List<ParamSeachFieldVO> paramSv = new ArrayList<>();
			ParamSeachFieldVO sv = new ParamSeachFieldVO();
			sv.setSearchField("keyword");
			sv.setSearchValue(search);
			paramSv.add(sv);
			jparam.setPostDatas(paramSv);
		}

		PageInfo<HcCheckCollectHarmFactorVo> hcchInfo = hcCheckResultCollectDataService
				.getHcCheckCollectAllCheckPojNamesByPage(jparam, cid, hcId);

		// JqGridData combines the page with the grid parameters into the structure the jqGrid
		// front end reads.
		JqGridData<HcCheckCollectHarmFactorVo> data = new JqGridData<HcCheckCollectHarmFactorVo>(hcchInfo, jparam);
		return data;
	}

	/**
	 * 查看检测结果危害因素结果页面，根据不同的harmId 来选择不同的页面
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("viewHccSource")
	public String viewHccSource(ModelMap m, Long workHarmfactorId, Long checkPlanId, Long harmId) {

		OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harmId);
		Integer collectType = null;

		// The trimmed type text picks the collect type for chemical, dust and biological factors;
		// any other type falls back to a lookup by the factor's paramcode. When the factor is
		// missing or its type is empty, collectType stays null.
		if (orf != null && StringUtils.isNotEmpty(orf.getType())) {
			if ("化学因素".equals(orf.getType().trim())) {
				collectType = ResultCollectTypeEnum.CHEMICAL.getCode();
			} else if ("粉尘".equals(orf.getType().trim())) {
				collectType = ResultCollectTypeEnum.DUST.getCode();
			} else if ("生物因素".equals(orf.getType().trim())) {
				collectType = ResultCollectTypeEnum.BIOLOGICAL.getCode();
			} else {
				collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
			}
		}

		// The check plan id is exposed to the page under the name hcId.
		m.put("hcId", checkPlanId);
		m.put("harmId", harmId);
		m.put("collectType", collectType);

		// Only collect codes below 18 are routed to a result page; a null or higher code returns
		// an empty view name.
		if (collectType != null && collectType < 18) {
			ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(collectType);

			// The enum constant for the code supplies the page file name, appended under the
			// hccheckplan folder.
			return "work/harmfactor/hccheckplan/" + r.getHarmManagerPage();
		} else {
			return "";
		}
	}

	/**
	 * 显示历史数据页面
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("showHisPage")
	@Log(title = "岗位危害因素-历史数据", type = 2)
	public String showHisPage(ModelMap m, Long workId) {
		m.put("workId", workId);
		return "work/harmfactor/dialog_hisPage";
	}

	/**
	 * 获取岗位危害因素历史数据
	 * 
	 * @param jparam
	 * @param workId
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("showHisPageListData")
	@ResponseBody
	public JqGridData<HarmfactorWorkSourceVo> showHisPageListData(JqGridParam jparam, Long workId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// History rows are filtered by both the post and the company, so a post id from another
		// company gives no rows.
		PageInfo<HarmfactorWorkSourceVo> hcchInfo = harmfactorWorkService.getHisDataByWork(jparam, workId, cid);
		JqGridData<HarmfactorWorkSourceVo> data = new JqGridData<HarmfactorWorkSourceVo>(hcchInfo, jparam);
		return data;
	}

	/**
	 * 修改岗位危害因素
	 * 
	 * @param workSourceId
	 * @param workId
	 * @param m
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "page_harmfactorWorkEdit")
	public String page_harmfactorWorkEdit(Long workSourceId, Long workId, Long harmId, ModelMap m, JqGridParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Limiting the page to one row means only the first matching source-info record is fetched
		// and shown.
		param.setCid(cid);
		param.setRows(1);

		// Both ids are needed for the lookup; without either, the dialog opens empty with only the
		// ids in the model.
		if (workSourceId != null && harmId != null) {
			PageInfo<HarmfactorWorkSourceInfoVo> hwsInfopage = harmfactorWorkService
					.pageHarmfactorWorkSourceInfoList(param, workSourceId, harmId);
			if (hwsInfopage != null && hwsInfopage.getList() != null && hwsInfopage.getList().size() > 0) {
				HarmfactorWorkSourceInfoVo hwsInfo = hwsInfopage.getList().get(0);
				m.put("hwsInfo", hwsInfo);
				String source = hwsInfo.getHazardSource();
				if (StringUtils.isNotBlank(source)) {
					// The comma-separated hazard source becomes an array for the view, e.g.
					// "Furnace,Mixer" gives two entries; StringUtils.split drops empty tokens, so
					// "A,,B" also gives two.
					String[] sources = StringUtils.split(source, ",");
					m.put("sourcesarray", sources);
				}
			}
		}
		// The source id is handed to the page under the name workHarmfactorId, the parameter name
		// the save endpoint expects.
		m.put("workHarmfactorId", workSourceId);
		m.put("workId", workId);
		return "work/harmfactor/dialog_harmfactorWorkEdit";
	}

	/**
	 * 修改&增加岗位危害因素 精简版本
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "litePageHarmfactorWorkEdit")
	public String litePageHarmfactorWorkEdit(ModelMap m, Long workSourceId, Long workId, String clone) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// A null workId means a new entry: only the list of posts that already have records is
		// placed in the model.
		if (workId != null) {
			// 克隆页面不需要
			if (!"1".equals(clone)) {
				m.put("workId", workId);
				// 获取岗位信息
				String workName = workRoleInfoService.getWorkNameIncludeOrgName(workId);
				m.put("workName", workName);
			}

			// 获取当前岗位已经存在的危害因素
			List<HarmfactorWorkSourceInfoVo> harmfactorListByWork = harmfactorWorkService.getHarmfactorListByWork(cid,
					workId);
			m.put("harmfactorList", harmfactorListByWork);

		}

		// Same comma-joined list of posts with records as on the index page, stored here as
		// wriList.
		List<Long> workIdList = harmfactorWorkService.listWorkIdByCid(cid);
		if (workIdList != null && !workIdList.isEmpty()) {
			m.put("wriList", StringUtils.join(workIdList, ","));
		}

		return "work/harmfactor/dialog_harmfactorWorkEdit";
	}

	/**
	 * 进行中的检测计划index
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("/hccheckplan/underway")
	public String hccheckplanUnderway() {
		UserUtils.getLoginStaffCompanyId();

		return "work/harmfactor/hccheckplanUnderway";
	}

	/**
	 * 关联统计index
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("/hccheckplan/statistic")
	@Log(title = "岗位危害因素-关联统计", type = 2)
	public String hccheckplanStatistic() {
		UserUtils.getLoginStaffCompanyId();

		return "work/harmfactor/hccheckplanStatistic";
	}

	/**
	 * Grid data for the check plans that are in progress; isFinish is passed to the service
	 * unchanged as its filter flag.
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("hccheckplanUnderwayListData")
	@ResponseBody
	public JqGridData<HarmfactorHccheckplanunderway> hccheckplanUnderwayListData(JqGridParam jparam, Boolean isFinish) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		jparam.setCid(cid);
		// The web data scope is enabled right before the paged query it should apply to.
		UserUtils.startWebDataScope();
		PageInfo<HarmfactorHccheckplanunderway> hccheckplanList = harmfactorWorkService
				.pageHarmfactorHccheckplanUnderway(jparam, isFinish);
		JqGridData<HarmfactorHccheckplanunderway> data = new JqGridData<HarmfactorHccheckplanunderway>(hccheckplanList,
				jparam);
		return data;
	}

	/**
	 * 危害因素关联导入页面
	 * 
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "page_harmLinkImport")
	public String harmLinkImport(ModelMap m) {
		return "work/harmfactor/harmLinkImport";
	}

	/**
	 * 导出岗位危害因素 导入模板
	 * 
	 * @param hcplanId
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "downImportTempl")
	@Log(title = "岗位危害因素-下载导入模板", type = 2)
	public void downImportTempl(JqGridParam jparam, Long hcplanId, HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		Long cid = UserUtils.getLoginStaffCompanyId();

		// All check-project rows of the plan, paged by jparam; the same list becomes the rows of
		// every generated sheet.
		PageInfo<HcCheckCollectHarmFactorVo> hcchInfo = hcCheckResultCollectDataService
				.getHcCheckCollectAllCheckPojNamesByPage(jparam, cid, hcplanId);

		List<HcCheckCollectHarmFactorVo> hccList = hcchInfo.getList();

		List<WorkRoleInfo> workRoleInfoList = workRoleInfoService.getWorkRoleInfosByCid(cid);

		// When the company has no posts, nothing is written and the response body stays empty.
		if (workRoleInfoList != null && !workRoleInfoList.isEmpty()) {
			String realPath = request.getSession().getServletContext().getRealPath("/");
			// Files are built in a folder per company and plan under the web root's temp folder,
			// e.g. temp/4/91/ for company 4 and plan 91.
			String filePath = realPath + "/temp/" + cid + "/" + hcplanId + "/";
			File fileDir = new File(filePath);
			if (fileDir != null) {
				// Clearing the folder first keeps files from an earlier request out of the zip
				// built below.
				FileUtils.deleteDirectory(fileDir);
			}

			fileDir.mkdirs();

			// Each column is "header text|property name"; ExportExcel uses the part after the bar
			// to read the value from each row object.
			String[] colums = new String[] { "采样点/对象|reportName", "存在的危害因素|harmFactorNames",
					"是否经常在此工作（是则填写“是”，否则无需填写）|checkProjectName" };

			for (WorkRoleInfo wri : workRoleInfoList) {
				// Each post is reloaded by id before its name and organisation name are read.
				wri = workRoleInfoService.getById(wri.getId());
				String workName = wri.getWorkName() + "-" + wri.getOrgName();
				// One .xls file per post, named post name, dash, organisation name.
				File excelFile = new File(filePath + workName + ".xls");
				if (!excelFile.exists()) {
					excelFile.createNewFile();
				}

				ExportExcel<HcCheckCollectHarmFactorVo> listexcel = new ExportExcel<HcCheckCollectHarmFactorVo>();
				// The sheet inside each file is named with the post id as text.
				listexcel.simpleExportAutoWidth("" + wri.getId(), colums, hccList, new FileOutputStream(excelFile));
				excelFile = null;
			}

			// A random UUID gives every request its own zip name, so parallel downloads do not
			// overwrite each other.
			String zipFilePath = realPath + "/temp/" + UUID.randomUUID() + ".zip";
			ZipCompressorUtil zipCompressorUtil = new ZipCompressorUtil(zipFilePath);
			// The whole per-plan folder is compressed, so the zip holds one workbook per post.
			zipCompressorUtil.compressExe(filePath);

			File f = new File(zipFilePath);

			ServletsUtil.setFileDownloadHeader(response, "采样点导入模板.zip", request);

			OutputStream os = null;
			InputStream inputStream = null;

			try {
				inputStream = new FileInputStream(f);
				os = response.getOutputStream();
				// The zip is copied to the response in 2048-byte chunks until read returns no more
				// bytes.
				byte[] b = new byte[2048];
				int length;
				while ((length = inputStream.read(b)) > 0) {
					os.write(b, 0, length);
				}

			} catch (FileNotFoundException fe) {
				// A missing file becomes a HealthException with a readable message; any other
				// exception is rethrown as is.
				throw new HealthException("系统找不到对应的文件");
			} catch (Exception e) {
				throw e;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				// The zip is deleted once streaming ends, whether or not the copy succeeded.
				f.delete();
				if (os != null) {
					os.flush();
					os.close();
				}
			}
		}
	}

	/**
	 * 导出岗位危害因素 导入模板
	 *
	 * @param hcplanId
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws InvalidFormatException
	 * @throws ParsePropertyException
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "downImportTempl2")
	public void downImportTempl2(JqGridParam jparam, Long hcplanId, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ParsePropertyException, InvalidFormatException {
		Long cid = UserUtils.getLoginStaffCompanyId();

		PageInfo<HcCheckCollectHarmFactorVo> hcchInfo = hcCheckResultCollectDataService
				.getHcCheckCollectAllCheckPojNamesByPage(jparam, cid, hcplanId);
		List<HcCheckCollectHarmFactorVo> hccList = hcchInfo.getList();

		// This variant uses the query that also returns organisation names, so no per-post reload
		// is needed.
		List<WorkRoleInfo> workRoleInfoList = workRoleInfoService.getWorkRoleOrgNameByCid(cid);
		if (CollectionUtils.isNotEmpty(workRoleInfoList)) {
			XLSTransformer transformer = new XLSTransformer();
			String templateDirPath = super.getTemplateFilePath() + "harmfactor/harmfactorsource.xls";
			InputStream is = new BufferedInputStream(new FileInputStream(templateDirPath));
			ArrayList<Map<String, Object>> objects = new ArrayList<>();
			List<String> newSheetNames = new ArrayList<>();
			// For each post one data map and one sheet name are added at the same index; the two
			// lists must stay aligned because the transformer pairs them by position.
			for (int i = 0; i < workRoleInfoList.size(); i++) {
				WorkRoleInfo wri = workRoleInfoList.get(i);
				Map<String, Object> data = new HashMap<>();
				data.put("hccList", hccList);
				// The template field workname receives the organisation name, and workid the post
				// id that the import later reads back.
				data.put("workname", wri.getOrgName());
				data.put("workid", wri.getId());
				objects.add(data);
				// Sheet names are post name plus id in brackets, e.g. post "Welder" with id 15
				// gives "Welder(15)", so names of same-named posts differ.
				newSheetNames.add(wri.getWorkName() + "(" + wri.getId() + ")");
			}
			Workbook workbook;
			try {
				// jxls copies the template sheet once per map and exposes each map under the bean
				// name "zb", so the template refers to fields like zb.hccList; the empty map
				// supplies no shared beans.
				workbook = transformer.transformMultipleSheetsList(is, objects, newSheetNames, "zb",
						new HashMap<String, Object>(), 0);
			} finally {
				// The template stream is closed as soon as the transform ends, even if it fails.
				is.close();
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// The download name carries today's date in yyyy-MM-dd form.
			String fileName = "岗位危害因素检测报告关联导入模板" + dateFormat.format(new Date()) + ".xls";
			ServletsUtil.setFileDownloadHeader(response, fileName, request);
			OutputStream os = null;
			try {
				os = response.getOutputStream();
				workbook.write(os);
			} catch (FileNotFoundException fe) {
				throw new HealthException("系统找不到对应的文件");
			} catch (Exception e) {
				throw e;
			} finally {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.flush();
					os.close();
				}
			}
		}
	}

	/**
	 * 导出岗位危害因素 导入模板
	 *
	 * @param hcplanId
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws InvalidFormatException
	 * @throws ParsePropertyException
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "downImportTempl3")
	@Log(title = "岗位危害因素-下载导入模板", type = 2)
	public void downImportTempl3(JqGridParam jparam, Long hcplanId, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ParsePropertyException, InvalidFormatException {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The service builds the template file itself and returns its server path; this method
		// only streams that file.
		String outFiltPath = harmfactorWorkService.exportImportTemp(hcplanId, cid);

		FileInputStream in = new FileInputStream(new File(outFiltPath));
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "岗位危害因素检测报告关联导入模板" + dateFormat.format(new Date()) + ".xls";
		ServletsUtil.setFileDownloadHeader(response, fileName, request);
		OutputStream os = response.getOutputStream();
		try {
			byte[] buf = new byte[1024];
			int len = -1;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = in.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			// The response stream is flushed and closed inside the try, so on an error only the
			// input file is closed by the finally.
			os.flush();
			os.close();
		} catch (FileNotFoundException fe) {
			throw new HealthException("系统找不到对应的文件");
		} catch (Exception e) {
			throw e;
		} finally {
			in.close();
		}
	}

	/**
	 * Excel导出数据
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "exportHarmfactorWork")
	@Log(title = "岗位危害因素-导出", type = 24)
	public void exportHarmfactorWork(JqGridParam param, Long hcplanId, Boolean filterCurrYear, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ParsePropertyException, InvalidFormatException {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// A very large row count makes the single page hold all matching rows for the export.
		param.setRows(10000000);
		// Data scope is switched on before the query so the export matches what the user may see
		// in the grid.
		UserUtils.startWebDataScope();
		PageInfo<HarmfactorWorkSourceVo> page = harmfactorWorkService.pageHarmfactorWork(param, filterCurrYear);
		XLSTransformer transformer = new XLSTransformer();
		String templateDirPath = super.getTemplateFilePath() + "harmfactor/workharmfactor.xls";
		List<HarmfactorWorkSourceVo> list = page.getList();

		if (CollectionUtils.isNotEmpty(list)) {
			for (HarmfactorWorkSourceVo harmfactorWorkSourceVo : list) {
				// The template prints checkWorkName, so the value of checkWorkName2 is copied into
				// it first.
				harmfactorWorkSourceVo.setCheckWorkName(harmfactorWorkSourceVo.getCheckWorkName2());
			}
		}

		Map<String, Object> data = new HashMap<>();
		data.put("hwList", list);

		InputStream is = new BufferedInputStream(new FileInputStream(templateDirPath));

		Workbook workbook;
		try {
			// jxls fills the template, exposing the rows under the name hwList.
			workbook = transformer.transformXLS(is, data);
		} finally {
			is.close();
		}
		// ExcelUtil.verticalMerged creates merged regions in the workbook; the loop below reads
		// those regions back and extends each to two more columns.
		ExcelUtil.verticalMerged(workbook, 0, 1, 0);

		Sheet sheet = workbook.getSheetAt(0);
		// Each merged region gives a row span; column 4 gets the distinct values of the span
		// joined into its top cell, and columns 4 and 3 are merged over the same rows.
		List<CellRangeAddress> cellRangeList = sheet.getMergedRegions();
		// Column indexes are zero-based: 4 is the fifth column and 3 the fourth.
		int noColIndex = 4;
		int contactTypeColIndex = 3;
		if (CommonUtil.listIsNotEmpty(cellRangeList)) {
			for (CellRangeAddress cellAddress : cellRangeList) {
				int startRow = cellAddress.getFirstRow();
				int lastRow = cellAddress.getLastRow();
				// The buffer starts and grows with commas so each value can be tested as ",value,"
				// and a value is never matched inside a longer one; cells "A", "B", "A" give
				// ",A,B,".
				StringBuffer NoSb = new StringBuffer(",");
				for (int i = startRow; i <= lastRow; i++) {
					Row row = sheet.getRow(i);
					if (row != null && row.getCell(noColIndex) != null) {
						String text = row.getCell(noColIndex).getStringCellValue();
						if (NoSb.toString().indexOf("," + text + ",") == -1) {
							NoSb.append(text + ",");
						}
					}
				}
				// The leading comma is removed, then the trailing one if any text remains, so
				// ",A,B," ends as "A,B"; a span with no cell text ends as an empty string.
				NoSb.deleteCharAt(0);
				if (StringUtils.isNotBlank(NoSb)) {
					NoSb.deleteCharAt(NoSb.toString().length() - 1);
				}
				CellRangeAddress region = new CellRangeAddress(startRow, lastRow, noColIndex, noColIndex);
				CellRangeAddress region2 = new CellRangeAddress(startRow, lastRow, contactTypeColIndex,
						contactTypeColIndex);
				// Only the top cell of the span receives the joined text, as it is the cell shown
				// once the rows are merged.
				sheet.getRow(startRow).getCell(noColIndex).setCellValue(NoSb.toString());
				sheet.addMergedRegion(region);
				sheet.addMergedRegion(region2);
			}
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "岗位工种接触的危害因素管理列表" + dateFormat.format(new Date()) + ".xls";
		ServletsUtil.setFileDownloadHeader(response, fileName, request);
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			workbook.write(os);
		} catch (FileNotFoundException fe) {
			throw new HealthException("系统找不到对应的文件");
		} catch (Exception e) {
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.flush();
				os.close();
			}
		}
	}

	/**
	 * EasyExcel form of the same export: fills workharmfactor2.xls and lets write handlers merge
	 * cells while writing, instead of post-processing the workbook with POI.
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "exportHarmfactorWork2")
	@Log(title = "岗位危害因素-导出", type = 24)
	public void exportHarmfactorWork2(JqGridParam param, Long hcplanId, Boolean filterCurrYear,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ParsePropertyException, InvalidFormatException {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		param.setRows(10000000);
		UserUtils.startWebDataScope();
		PageInfo<HarmfactorWorkSourceVo> page = harmfactorWorkService.pageHarmfactorWork(param, filterCurrYear);
		new XLSTransformer();
		String templateDirPath = super.getTemplateFilePath() + "harmfactor/workharmfactor2.xls";
		List<HarmfactorWorkSourceVo> list = page.getList();

		if (CollectionUtils.isNotEmpty(list)) {
			for (HarmfactorWorkSourceVo harmfactorWorkSourceVo : list) {
				// As in the jxls export, the printed checkWorkName takes the value of
				// checkWorkName2.
				harmfactorWorkSourceVo.setCheckWorkName(harmfactorWorkSourceVo.getCheckWorkName2());
			}
		}

		ServletOutputStream out = null;
		try {
			out = response.getOutputStream();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String fileName = "岗位工种接触的危害因素管理列表" + dateFormat.format(new Date()) + ".xls";
			//设置要下载的文件的名称
			response.setHeader("Content-Disposition",
					"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));

			EasyExcelNumberConvert easyExcelNumberConvert = new EasyExcelNumberConvert();
			//通过工具类创建writer
			ExcelWriter excelWriter = EasyExcel.write(out).registerConverter(easyExcelNumberConvert).withTemplate(templateDirPath).build();
			//通过自定义合并策略匹配模板
			WriteSheet writeSheet = EasyExcel.writerSheet()
					.registerWriteHandler(new CustomMergeStrategy(list.stream().map(HarmfactorWorkSourceVo::getWorkName).collect(Collectors.toList()),0))
					.registerWriteHandler(new CustomMergeStrategy(list.stream().map(k -> k.getWorkName() + k.getContactType()).collect(Collectors.toList()),3))
						.registerWriteHandler(new CustomMergeStrategy(list.stream().map(k -> k.getWorkName() + k.getCheckWorkNo()).collect(Collectors.toList()),4)).build();
			//按模板填充数据
			excelWriter.fill(list, writeSheet);
			//写入并关闭excelWriter
			excelWriter.finish();

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// A failure while closing the output is printed and swallowed, so it never
					// replaces an earlier exception.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Excel导出数据
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "exportRiskData")
	@Log(title = "风险数据库导出-导出", type = 24)
	public void exportRiskData(JqGridParam param, Long hcplanId, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ParsePropertyException, InvalidFormatException {
		Long cid = UserUtils.getLoginStaffCompanyId();
		UserUtils.startWebDataScope();
		// Every risk data row of the company is read at once; there is no paging here.
		List<HarmRiskDataVo> harmRiskDataVoList = harmfactorWorkService.listHarmRiskData(cid);
		XLSTransformer transformer = new XLSTransformer();
		String templateDirPath = super.getTemplateFilePath() + "harmfactor/riskDataTemp.xlsx";
		Map<String, Object> data = new HashMap<>();
		data.put("riskDataList", harmRiskDataVoList);
		InputStream is = new BufferedInputStream(new FileInputStream(templateDirPath));
		Workbook workbook;
		try {
			workbook = transformer.transformXLS(is, data);
		} finally {
			is.close();
		}

		// As in the post export, the merged regions made here steer the extra merges below.
		ExcelUtil.verticalMerged(workbook, 0, 3, 2);

		Sheet sheet = workbook.getSheetAt(0);
		List<CellRangeAddress> cellRangeList = sheet.getMergedRegions();
		int noColIndex = 1;
		int contactTypeColIndex = 3;
		if (CommonUtil.listIsNotEmpty(cellRangeList)) {
			for (CellRangeAddress cellAddress : cellRangeList) {
				int startRow = cellAddress.getFirstRow();
				int lastRow = cellAddress.getLastRow();
				// Regions starting before row index 3 belong to the template header and one-row
				// regions need no merge; e.g. a region over rows 5 to 7 is copied to columns 1 and
				// 3 over rows 5 to 7.
				if (startRow >= 3 && startRow != lastRow) {
					CellRangeAddress region = new CellRangeAddress(startRow, lastRow, noColIndex, noColIndex);
					CellRangeAddress region2 = new CellRangeAddress(startRow, lastRow, contactTypeColIndex,
							contactTypeColIndex);
					sheet.addMergedRegion(region);
					sheet.addMergedRegion(region2);
				}
			}
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "职业健康风险数据库" + dateFormat.format(new Date()) + ".xls";
		ServletsUtil.setFileDownloadHeader(response, fileName, request);
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			workbook.write(os);
		} catch (FileNotFoundException fe) {
			throw new HealthException("系统找不到对应的文件");
		} catch (Exception e) {
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.flush();
				os.close();
			}
		}
	}

	/**
	 * Imports filled templates given as comma-separated file ids and links their rows to check
	 * plan hcplanId; the parsed rows are returned to the page.
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("ImportHarmsource")
	@ResponseBody
	@Log(title = "岗位危害因素-导入", type = 23)
	public ResponseData<List<HarmfactorWorkSourceVo>> ImportHarmsource(HttpServletRequest request, JqGridParam jparam,
			String fileIds, Long hcplanId) {
		ResponseData<List<HarmfactorWorkSourceVo>> data = new ResponseData<List<HarmfactorWorkSourceVo>>();
		// Missing files or a missing plan id end the request at once with a failed response.
		if (StringUtils.isBlank(fileIds)) {
			data.setState(ResponseStateEnum.fail);
			data.setContent("文件未找到");
			return data;
		}
		if (hcplanId == null) {
			data.setState(ResponseStateEnum.fail);
			data.setContent("缺少必须得参数");
			return data;
		}
		String path = request.getContextPath();
		// basePath is scheme, host, port and context path; stored file URLs that start with /file
		// are prefixed with it so the service receives a full URL.
		String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + path
				+ "/";
		Long cid = UserUtils.getLoginStaffCompanyId();
		String[] fileIdArr = StringUtils.splitByWholeSeparator(fileIds, ",");
		List<String> ossfileList = new ArrayList<>();

		for (String fileId : fileIdArr) {
			// Ids that are not plain digit strings are skipped without an error.
			if (StringUtils.isNumeric(fileId)) {
				Long longFileId = Long.parseLong(fileId);
				String ossfile = SysFileUtil.getFileUrlByfid(longFileId);
				if (ossfile.startsWith("/file")) {
					ossfile = basePath + ossfile;
				}
				ossfileList.add(ossfile);
			}
		}

		try {
			List<HarmfactorWorkSourceVo> harmLinkHccheckplanList = harmfactorWorkService.ImportHarmsource(ossfileList,
					cid, hcplanId);
			data.setResult(harmLinkHccheckplanList);
			return data;
		} catch (Exception e) {
			data.setState(ResponseStateEnum.fail);
			logger.error(e.getMessage());
			data.setContent(e.getMessage());
			return data;
		}

	}

	/**
	 * 危害因素关联管理
	 * 
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "/harmLinkHccheckplan")
	public String harmLinkHccheckplan(ModelMap m, Long hcplanId, Long hccheckUnderwayId,
			@RequestParam(defaultValue = "false") boolean isAdminModel) {
		UserUtils.getLoginStaffCompanyId();
		m.put("hcplanId", hcplanId);
		m.put("hccheckUnderwayId", hccheckUnderwayId);

		HarmfactorHccheckplanunderway hhccway = harmfactorWorkService
				.getHarmfactorHccheckplanunderwayById(hccheckUnderwayId);
		m.put("hhccway", hhccway);

		// Admin mode is allowed only for users with the super administrator role; others get an
		// AuthorizationException, while normal mode needs no role check.
		if (isAdminModel) {
			if (!UserUtils.hasRole("超级管理员")) {
				throw new AuthorizationException("没有权限，请联系管理员！");
			}
			m.put("isAdminModel", isAdminModel);
		}

		return "work/harmfactor/harmLinkHccheckplan";
	}

	/**
	 * Grid data for the harm-factor links of a check plan, optionally narrowed by a keyword and a
	 * finished flag.
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "harmLinkHccheckplanListData")
	@ResponseBody
	public JqGridData<HarmfactorWorkSourceVo> harmLinkHccheckplanListData(JqGridParam jparam, Long hcplanId,
			Boolean isFinish, String kw, @RequestParam(defaultValue = "false") boolean isAdminModel) {
		Long cid = UserUtils.getLoginStaffCompanyId();

		// Same role check as the page, so the data cannot be requested in admin mode by calling
		// the URL directly.
		if (isAdminModel) {
			if (!UserUtils.hasRole("超级管理员")) {
				throw new AuthorizationException("没有权限，请联系管理员！");
			}
		}

		List<HarmfactorWorkSourceVo> harmLinkHccheckplanList = harmfactorWorkService.getHarmLinkHccheckplan(cid,
				hcplanId, isFinish, kw, isAdminModel);
		// The full list is wrapped in a PageInfo; if the service returns a plain list rather than
		// a PageHelper page, PageInfo treats it as one page holding all rows.
		PageInfo<HarmfactorWorkSourceVo> harmLinkHccheckplanPage = new PageInfo<>(harmLinkHccheckplanList);
		JqGridData<HarmfactorWorkSourceVo> data = new JqGridData<HarmfactorWorkSourceVo>(harmLinkHccheckplanPage,
				jparam);
		return data;
	}

	/**
	 * 保存危害因素关联
	 * 
	 * @return
	 */
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "岗位危害因素编辑", type = 21)
	@RepeatUrlFormData
	@RequestMapping(value = "saveHarmLinkHccheckplan")
	@ResponseBody
	public ResponseData<String> saveHarmLinkHccheckplan(String datas, boolean isFinish, Long checkPlanId,
			Long hccheckUnderwayId, @RequestParam(defaultValue = "false") boolean isAdminModel) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// HTML entities such as &quot; are turned back into characters so the JSON array parses.
		datas = StringEscapeUtils.unescapeHtml(datas);
		List<HarmfactorWorkSource> wharmSourceHccplanList = JSONArray.parseArray(datas, HarmfactorWorkSource.class);
		ResponseData<String> data = new ResponseData<String>();

		// The role check sits outside the try, so a refused admin request raises an exception
		// instead of returning a failed response.
		if (isAdminModel) {
			if (!UserUtils.hasRole("超级管理员")) {
				throw new AuthorizationException("没有权限，请联系管理员！");
			}
		}

		try {
			// isFinish, the plan id and admin mode go to the service together with the company and
			// the staff member who saves.
			harmfactorWorkService.saveHarmLinkHccheckplan(wharmSourceHccplanList, isFinish, checkPlanId, isAdminModel,
					cid, loginStaffId);
			data.setContent("保存成功");
		} catch (Exception e) {
			data.setState(ResponseStateEnum.fail);
			logger.error("保存失败:" + e.getMessage());
			data.setContent("保存失败:" + e.getMessage());
		}
		return data;
	}

	/**
	 * 岗位/工种 危害因素编辑&新增
	 */
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "岗位/工种 危害因素编辑", type = 21)
	@RepeatUrlFormData
	@RequestMapping("editHarmfactorWorkPage")
	public String addHarmfactorWork(ModelMap m,
			@RequestParam(required = false) Long id, Boolean isClone) {
		Long cid = UserUtils.getLoginStaffCompanyId();

		HarmfactorWork hwInfo = null;
		// Without an id the page opens as a new entry with no hwInfo or workName.
		if (id != null ) {
			hwInfo = harmfactorWorkService.getById(id);
			m.put("hwInfo", hwInfo);
			if (hwInfo != null && hwInfo.getWorkId() != null) {
				String workName = workRoleInfoService.getWorkNameIncludeOrgName(hwInfo.getWorkId());
				m.put("workName", workName);
			}
		}

		List<Long> workIdList = harmfactorWorkService.listWorkIdByCid(cid);
		if (workIdList != null && !workIdList.isEmpty()) {
			m.put("wriList", StringUtils.join(workIdList, ","));
		}
		// The page receives the two separators that saveHarmfactorWorkSource splits on: ~@~
		// between the fields of one source, ~#~ between sources.
		m.put("HAZ_SOURCE_SPLIT", "~@~");
		m.put("MORE_HAZ_SOURCE_SPLIT", "~#~");
		return "work/harmfactor/cloneHarmfactorWork";
	}

	/**
	 * 岗位危害因素克隆
	 */
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "岗位/工种 危害因素克隆", type = 21)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping("saveCloneHarmfactorWork")
	public ResponseData<HarmfactorWork> saveCloneHarmfactorWork(ModelMap m, Long clonedWorkId, Long newWorkId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		ResponseData<HarmfactorWork> resultData = new ResponseData<HarmfactorWork>();
		try {
			// The service copies the harm factors of clonedWorkId onto newWorkId for the current
			// company.
			harmfactorWorkService.cloneHarmfactorWork(clonedWorkId, newWorkId, loginStaffId, cid);
			resultData.setContent("克隆成功");
		} catch (Exception e) {
			// A failed clone sets only the failed state; no message is placed in the response.
			resultData.setState(ResponseStateEnum.fail);
			logger.error("克隆出错：" + e.getMessage());
		}
		return resultData;
	}

	/**
	 * 岗位危害因素新增与编辑保存
	 */
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "岗位危害因素新增与编辑", type = 21)
	@RepeatUrlFormData
	@RequestMapping("/add")
	@ResponseBody
	public ResponseData<HarmfactorWork> save(HarmfactorWork harmfactorWork, boolean triggerChange) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		ResponseData<HarmfactorWork> resultData = new ResponseData<HarmfactorWork>();
		try {
			// triggerChange is passed to the service unchanged; the saved entity is returned so
			// the page can read its id.
			HarmfactorWork result = harmfactorWorkService.saveHarmfactorWork(harmfactorWork, triggerChange,
					loginStaffId, cid);
			resultData.setResult(result);
			resultData.setContent("保存成功");
		} catch (Exception e) {
			logger.error("保存失败：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}

	/**
	 * 岗位危害因素删除
	 */
	@Log(title = "岗位危害因素删除", type = 22)
	@RepeatUrlFormData
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@RequestMapping("/delHarmfactorWork")
	@ResponseBody
	public ResponseData<HarmfactorWork> delHarmfactorWork(HarmfactorWork harmfactorWork) {
		Long loginStaffId = UserUtils.getLoginStaffId();

		ResponseData<HarmfactorWork> resultData = new ResponseData<HarmfactorWork>();
		try {
			// Only the staff id goes with the delete; the company id is not passed here.
			harmfactorWorkService.delHarmfactorWork(harmfactorWork, loginStaffId);
			resultData.setContent("删除成功");

		} catch (Exception e) {
			logger.error("删除出错：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}

	/**
	 * 岗位危害因素来源删除
	 */
	@Log(title = "岗位危害因素来源删除", type = 22)
	@RequestMapping("/delHarmfactorWorkSourceInfo")
	@RepeatUrlFormData
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@ResponseBody
	public ResponseData<HarmfactorWork> delHarmfactorWorkSourceInfo(HarmfactorWorkSource harmfactorWorkSource) {
		ResponseData<HarmfactorWork> resultData = new ResponseData<HarmfactorWork>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();
		try {
			harmfactorWorkService.delHarmfactorWorkSourceInfo(harmfactorWorkSource, cid, loginStaffId);
			resultData.setContent("删除成功");
		} catch (Exception e) {
			logger.error("删除出错：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}

	/**
	 * 检测岗位危害因素来源是否重复
	 */
	@Log(title = "检测岗位危害因素来源是否重复", type = 2)
	@RequestMapping("checkWorkSource")
	@ResponseBody
	public ResponseData<Integer> checkWorkSource(HarmfactorWorkSource wsource) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		ResponseData<Integer> resultData = new ResponseData<Integer>();
		// Company and staff are set on the probe record before the service counts matching
		// sources; the count is the result.
		wsource.setCid(cid);
		wsource.setUpdateBy(loginStaffId);
		try {
			int count = harmfactorWorkService.checkHarmfactorWorkSourceInfo(wsource);
			resultData.setResult(Integer.valueOf(count));
		} catch (Exception e) {
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}

	/**
	 * 岗位危害因素编辑
	 * 
	 */
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "岗位危害因素编辑", type = 21)
	@RepeatUrlFormData
	@RequestMapping("saveHarmfactorWork")
	@ResponseBody
	public ResponseData<HarmfactorWork> saveHarmfactorWorkSource(Long workHarmfactorId, Long workId,
			Byte contactType, Boolean isClone, String datas, String deleteMetaHarmId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		datas = StringEscapeUtils.unescapeHtml(datas);
		List<HarmfactorWorkSource> hwList = JSONArray.parseArray(datas, HarmfactorWorkSource.class);
		List<HarmfactorWorkSource> newhwList = new ArrayList<>();

		List<HarmfactorWorkSource> areaDelMetaDataList = new ArrayList<>();
		if (hwList != null && !hwList.isEmpty()) {

			// Each posted entry is used twice: its released sources go to areaDelMetaDataList, and
			// its hazardSource string is expanded into one record per source.
			for (HarmfactorWorkSource hw : hwList) {
				// 处理需要解除的危害强度源id
				String hazardSource = hw.getHazardSource();
				List<HarmfactorWorkSource> workSourceList = handleDelAreaMetaData(hw, workId);
				if (CollectionUtils.isNotEmpty(workSourceList)) {
					areaDelMetaDataList.addAll(workSourceList);
				}

				// 处理运送的数据
				if (StringUtils.isNoneEmpty(hazardSource)) {
					// Splitting keeps empty fields so positions stay fixed; e.g.
					// "12~@~Furnace~#~~@~Mixer" gives "12~@~Furnace" and "~@~Mixer", read as check
					// id 12 with source Furnace, then no check id with source Mixer.
					String[] checkIdSourceTypeArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(hazardSource,
							"~#~");
					if (ArrayUtils.isNotEmpty(checkIdSourceTypeArr)) {
						for (String checkIdSourceType : checkIdSourceTypeArr) {
							String[] metaDataArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(checkIdSourceType,
									"~@~");
							String checkId = cn.belrilia.common.util.StringUtils.getArrValueByIndex(metaDataArr, 0);
							String hazsource = cn.belrilia.common.util.StringUtils.getArrValueByIndex(metaDataArr, 1);
							// A third field may follow the source; it is read here but its value
							// is not used.
							cn.belrilia.common.util.StringUtils.getArrValueByIndex(metaDataArr, 2);

							// Entries with a blank source add no record.
							if (StringUtils.isNotBlank(hazsource)) {
								HarmfactorWorkSource newhs = new HarmfactorWorkSource();
								// The new record copies every property of the posted entry, then
								// gets its own hazard source; the check plan id is replaced only
								// when the field is a digit string, so "~@~Mixer" keeps the
								// entry's own plan id.
								BeanUtils.copyProperties(hw, newhs);
								newhs.setHazardSource(hazsource);

								if (StringUtils.isNotBlank(checkId) && StringUtils.isNumeric(checkId)) {
									newhs.setCheckPlanId(Long.parseLong(checkId));
								}
								newhwList.add(newhs);
							}
						}
					}
				}

			}
		}
		// The organisation of the logged-in user is passed with the save.
		Long orgId = UserUtils.getOrgId();

		ResponseData<HarmfactorWork> data = new ResponseData<HarmfactorWork>();
		try {
			// 解除的来源ID也处理
			List<HarmfactorWorkSource> workSourceList = handleDelHarmId(deleteMetaHarmId, workId);
			if (CollectionUtils.isNotEmpty(workSourceList)) {
				areaDelMetaDataList.addAll(workSourceList);
			}

			// New sources, removals, post, contact type and clone flag are saved in one service
			// call that returns the resulting post record.
			HarmfactorWork hwork = harmfactorWorkService.saveHarmfactorWorkSource(newhwList, areaDelMetaDataList,
					workId, contactType, workHarmfactorId, isClone, orgId, loginStaffId, cid);
			data.setContent("保存成功");
			data.setResult(hwork);
		} catch (HealthException e) {
			data.setState(ResponseStateEnum.fail);
			logger.error("保存失败:" + e.getMessage());
			data.setContent("保存失败:" + e.getMessage());
		} catch (Exception e) {
			data.setState(ResponseStateEnum.fail);
			logger.error("保存失败:" + e.getMessage());
			data.setContent("保存失败:" + e.getMessage());
		}

		return data;
	}

	/**
	 * 获取解除的危害id
	 * 
	 * @param deleteMetaHarmId
	 * @param workId
	 * @return
	 */
	private List<HarmfactorWorkSource> handleDelHarmId(String deleteMetaHarmId, Long workId) {
		// Returns null for blank input and otherwise a list, which may be empty; the caller tests
		// it with isNotEmpty, so both mean nothing to remove.
		if (StringUtils.isNotBlank(deleteMetaHarmId)) {
			List<HarmfactorWorkSource> resultList = new ArrayList<>();
			String[] deleteMetaHarmIdArr = StringUtils.splitByWholeSeparator(deleteMetaHarmId, ",");
			if (ArrayUtils.isNotEmpty(deleteMetaHarmIdArr)) {
				for (String harmIdStr : deleteMetaHarmIdArr) {
					// Tokens that are not digit strings are dropped, e.g. "5,x,9" gives harm ids 5
					// and 9; a digit string beyond the long range makes parseLong throw, which the
					// caller turns into a failed response.
					if (StringUtils.isNumeric(harmIdStr)) {
						HarmfactorWorkSource hw = new HarmfactorWorkSource();
						hw.setWorkId(workId);
						hw.setHarmId(Long.parseLong(harmIdStr));
						resultList.add(hw);
					}
				}
			}
			return resultList;
		}
		return null;
	}

	/**
	 * 通过返回的参数 获取页面传来的解除数据
	 * 
	 * @param hw
	 * @param workId
	 * @return
	 */
	private List<HarmfactorWorkSource> handleDelAreaMetaData(HarmfactorWorkSource hw, Long workId) {
		// Without a post id nothing can be matched, so null is returned and the caller adds
		// nothing.
		if (workId == null) {
			return null;
		}

		Set<String> keySet = new HashSet<>();
		List<HarmfactorWorkSource> workSourceList = new ArrayList<>();
		String deleteMetaInfo = hw.getDeleteMetaInfo();
		if (StringUtils.isNotBlank(deleteMetaInfo)) {
			// Same layout as the hazard source: ~#~ between entries, and check id, source and
			// source type joined by ~@~ inside each entry.
			String[] checkIdSourceTypeArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(deleteMetaInfo,
					"~#~");
			if (ArrayUtils.isNotEmpty(checkIdSourceTypeArr)) {
				for (String checkIdSourceType : checkIdSourceTypeArr) {
					String[] metaDataArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(checkIdSourceType,
							"~@~");
					String checkId = cn.belrilia.common.util.StringUtils.getArrValueByIndex(metaDataArr, 0);
					String hazsource = cn.belrilia.common.util.StringUtils.getArrValueByIndex(metaDataArr, 1);
					String sourceType = cn.belrilia.common.util.StringUtils.getArrValueByIndex(metaDataArr, 2);
					// 只处理来源类型为2的解除数据
					if ("2".equals(sourceType)
							&& StringUtils.isNotBlank(checkId) && StringUtils.isNumeric(checkId)
							&& StringUtils.isNotBlank(hazsource)) {
						// The key joins post, check id, source and harm id without separators,
						// e.g. 3, 12, "Furnace", 7 give "312Furnace7"; it removes repeats within
						// this one entry only, as the set is new on each call.
						String key = workId + checkId + hazsource + hw.getHarmId();
						if (!keySet.contains(key)) {
							keySet.add(key);
							HarmfactorWorkSource workSource = new HarmfactorWorkSource();
							workSource.setWorkId(workId);
							workSource.setHazardSource(hazsource);
							workSource.setHarmId(hw.getHarmId());
							workSource.setCheckPlanId(Long.parseLong(checkId));
							workSourceList.add(workSource);
						}
					}
				}
			}
		}

		// When the entry has no deleteMetaInfo the list is empty, not null.
		return workSourceList;
	}

	/**
	 * 岗位危害因素编辑 精简版本
	 * 
	 */
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "岗位危害因素编辑", type = 21)
	@RepeatUrlFormData
	@RequestMapping("liteSaveHarmfactorWork")
	@ResponseBody
	public ResponseData<HarmfactorWork> liteSaveHarmfactorWork(Long workHarmfactorId, Long workId, Boolean isClone,
			String harmIds) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		List<HarmfactorWorkSource> hwsList = new ArrayList<>();
		if (StringUtils.isNotBlank(harmIds)) {
			// Every comma-separated token must parse as a long; a non-numeric token throws before
			// the try, so no ResponseData is returned for it.
			List<Long> harmIdList = Arrays.stream(StringUtils.splitByWholeSeparator(harmIds, ","))
					.map(p -> Long.parseLong(p)).collect(Collectors.toList());
			if (CollectionUtils.isNotEmpty(harmIdList)) {
				for (Long aLong : harmIdList) {
					HarmfactorWorkSource hws = new HarmfactorWorkSource();
					hws.setWorkId(workId);
					hws.setHarmId(aLong);
					// Each harm id is saved with an empty hazard source, contact type is fixed at
					// 1 and no removals are sent.
					hws.setHazardSource("");
					hwsList.add(hws);
				}
			}
		}

		Long orgId = UserUtils.getOrgId();

		ResponseData<HarmfactorWork> data = new ResponseData<HarmfactorWork>();
		try {
			HarmfactorWork hwork = harmfactorWorkService.saveHarmfactorWorkSource(hwsList, null, workId, (byte) 1,
					workHarmfactorId, isClone, orgId, loginStaffId, cid);
			data.setContent("保存成功");
			data.setResult(hwork);
		} catch (Exception e) {
			data.setState(ResponseStateEnum.fail);
			logger.error("保存失败:" + e.getMessage());
			data.setContent("保存失败:" + e.getMessage());
		}

		return data;
	}

	/**
	 * 保存岗位危害因素来源
	 */
	@Deprecated
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "保存岗位危害因素来源", type = 20)
	@RequestMapping("saveWorkSource")
	@ResponseBody
	public ResponseData<HarmfactorWork> saveWorkSource(HarmfactorWorkSource wsource, String[] delSource,
			Long oldHarmId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		ResponseData<HarmfactorWork> resultData = new ResponseData<HarmfactorWork>();
		// Company and updating staff are stamped on the record before the service updates it and
		// drops the sources named in delSource.
		wsource.setCid(cid);
		wsource.setUpdateBy(loginStaffId);
		try {
			harmfactorWorkService.updateHarmfactorWorkSourceInfo(wsource, delSource, oldHarmId);
			resultData.setContent("保存成功");
		} catch (Exception e) {
			logger.error("保存出错：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}

	/**
	 * 保存来自危害因素采集的信息
	 */
	@Deprecated
	@RequiresPermissions(value = { "company.harmfactor.edit" })
	@Log(title = "保存来自危害因素采集的信息", type = 20)
	@RequestMapping("saveWorkSourceByCheckPlan")
	@ResponseBody
	public ResponseData<HarmfactorWork> saveWorkSourceByCheckPlan(String checkPlanJson) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long loginStaffId = UserUtils.getLoginStaffId();

		ResponseData<HarmfactorWork> resultData = new ResponseData<HarmfactorWork>();

		// Only &quot; entities are reversed here, enough for the quotes of the JSON to parse.
		checkPlanJson = checkPlanJson.replace("&quot;", "\"");
		List<HarmfactorWorkSource> hwsList = JSONArray.parseArray(checkPlanJson, HarmfactorWorkSource.class);

		// Every parsed record is stamped with the company and the updating staff member before the
		// batch update.
		if (hwsList != null && hwsList.size() > 0) {
			for (HarmfactorWorkSource hws : hwsList) {
				hws.setCid(cid);
				hws.setUpdateBy(loginStaffId);
			}
		}

		try {
			harmfactorWorkService.updateHarmfactorWorkSourceInfo(hwsList);
			resultData.setContent("保存成功");
		} catch (Exception e) {
			logger.error("保存出错：" + e.getMessage());
			resultData.setState(ResponseStateEnum.fail);
			resultData.setContent(e.getMessage());
		}
		return resultData;
	}

	/**
	 * 岗位危害因素管理列表数据
	 * 
	 */
	@RequestMapping(value = "/listData")
	@ResponseBody
	public JqGridData<HarmfactorWorkSourceVo> listData(JqGridParam param, Boolean filterCurrYear) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		PageInfo<HarmfactorWorkSourceVo> list = harmfactorWorkService.pageHarmfactorWork(param, filterCurrYear);
		if (list != null && list.getList() != null && list.getList().size() > 0) {
			for (int i = 0; i < list.getList().size(); i++) {
				HarmfactorWorkSourceVo vo = list.getList().get(i);
				// Each row id is shifted by its position times 100000 so rows that share a record
				// id get distinct grid ids, e.g. two rows with id 5 become 5 and 100005.
				vo.setId(vo.getId() + i * 100000);

				if (StringUtils.isNotBlank(vo.getHazardSource2())) {
					String hazardSource2 = vo.getHazardSource2();
					// The three replacements collapse runs of commas and strip a leading and a
					// trailing one, e.g. ",A,,,B," becomes "A,B".
					hazardSource2 = hazardSource2.replaceAll(",{2,}", ",");
					hazardSource2 = hazardSource2.replaceAll("^,", "");
					hazardSource2 = hazardSource2.replaceAll(",$", "");
					vo.setHazardSource2(hazardSource2);
				}

			}
		}
		JqGridData<HarmfactorWorkSourceVo> data = new JqGridData<HarmfactorWorkSourceVo>(list, param);
		return data;
	}

	/**
	 * 岗位编辑页面的列表数据
	 * 
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "/editWorkInfolistData")
	@Log(title = "岗位危害因素-编辑页面", type = 2)
	@ResponseBody
	public JqGridData<HarmfactorWorkSourceInfoVo> editWorkInfolistData(JqGridParam param, Long workSourceId,
			String searchKw) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		UserUtils.startWebDataScope();
		PageInfo<HarmfactorWorkSourceInfoVo> hwsInfopage = null;
		// When isActualize holds the text "true" the actualized source list is queried, otherwise
		// the regular one; both are called with a null harm id, so no harm filter applies.
		if ("true".equals(isActualize)) {
			hwsInfopage = harmfactorWorkService.pageActualizeHarmfactorWorkSourceInfoList(param, workSourceId, null);
		} else {
			hwsInfopage = harmfactorWorkService.pageHarmfactorWorkSourceInfoList(param, workSourceId, null);
		}
		JqGridData<HarmfactorWorkSourceInfoVo> data = new JqGridData<HarmfactorWorkSourceInfoVo>(hwsInfopage, param);
		return data;
	}

	/**
	 * 岗位工种接触危害因素（危害人员）
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "harmfactorStaffInfoPage")
	public String harmfactorStaffInfoPage(ModelMap m) {
		return "work/harmfactor/harmfactorStaffInfoPage";
	}

	/**
	 * 岗位危害因素人员数据
	 * 
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "/harmfactorStaffListData")
	@ResponseBody
	public JqGridData<HarmWorkStaffInfoVo> harmfactorStaffListData(JqGridParam gparam, Long workSourceId,
			String searchKw) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		gparam.setCid(cid);
		UserUtils.startWebDataScope();
		// The grid query passes true where the staff export passes false; the service decides what
		// the flag changes.
		PageInfo<HarmWorkStaffInfoVo> page = harmfactorWorkService.listHarmfactorStaffInfo(gparam, true);
		JqGridData<HarmWorkStaffInfoVo> data = new JqGridData<HarmWorkStaffInfoVo>(page, gparam);
		return data;
	}

	/**
	 * 岗位危害因素人员导出数据
	 * 
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "exportHarmfactorStaff")
	@Log(title = "岗位危害因素-导出危害人员", type = 24)
	public void exportHarmfactorStaff(JqGridParam gparam, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ParsePropertyException, InvalidFormatException {
		Long cid = UserUtils.getLoginStaffCompanyId();
		gparam.setCid(cid);
		UserUtils.startWebDataScope();
		// Same query as the grid but with false, and without a rows override, so the export holds
		// what the service returns for the grid paging parameters.
		PageInfo<HarmWorkStaffInfoVo> page = harmfactorWorkService.listHarmfactorStaffInfo(gparam, false);

		XLSTransformer transformer = new XLSTransformer();
		String templateDirPath = super.getTemplateFilePath() + "harmfactor/workharmfactorstaff.xls";

		Map<String, Object> data = new HashMap<>();
		data.put("hwsList", page.getList());

		InputStream is = new BufferedInputStream(new FileInputStream(templateDirPath));

		Workbook workbook;
		try {
			workbook = transformer.transformXLS(is, data);
		} finally {
			is.close();
		}
		// verticalMerged is called three times, changing only the third argument through 0, 1 and
		// 2.
		ExcelUtil.verticalMerged(workbook, 0, 1, 0, 1);
		ExcelUtil.verticalMerged(workbook, 0, 1, 1, 1);
		ExcelUtil.verticalMerged(workbook, 0, 1, 2, 1);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "岗位工种接触的危害因素管理列表" + dateFormat.format(new Date()) + ".xls";
		ServletsUtil.setFileDownloadHeader(response, fileName, request);
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			workbook.write(os);
		} catch (FileNotFoundException fe) {
			throw new HealthException("系统找不到对应的文件");
		} catch (Exception e) {
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.flush();
				os.close();
			}
		}
	}

	/**
	 * 岗位工种导入
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping("ImportWorkHarm")
	@Log(title = "岗位危害因素-导入", type = 23)
	@ResponseBody
	public ResponseData<Map<String, Object>> ImportWorkHarm(HttpServletRequest request, Long fileId, String lite)
			throws Exception {
		ResponseData<Map<String, Object>> responseData = new ResponseData<Map<String, Object>>();
		if (fileId == null) {
			responseData.setContent("文件未找到");
			responseData.setState(ResponseStateEnum.fail);
			return responseData;
		}

		Long loginStaffId = UserUtils.getLoginStaffId();
		Long orgId = UserUtils.getOrgId();
		Long cid = UserUtils.getLoginStaffCompanyId();

		String path = request.getContextPath();
		String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + path
				+ "/";

		// As in the template import, a stored URL starting with /file is made absolute with the
		// request's base path.
		String ossfile = SysFileUtil.getFileUrlByfid(fileId);
		if (ossfile.startsWith("/file")) {
			ossfile = basePath + ossfile;
		}
		Map<String, Object> resultMap = new HashMap<>();

		// lite equal to "1" in any letter case selects the simplified importer; the service result
		// map is returned as is, and import errors are thrown, not turned into a failed response.
		if ("1".equalsIgnoreCase(lite)) {
			resultMap = harmfactorWorkService.importWorkHarmLite(ossfile, loginStaffId, orgId, cid);

		} else {
			resultMap = harmfactorWorkService.importWorkHarm(ossfile, loginStaffId, orgId, cid);
		}

		responseData.setResult(resultMap);
		return responseData;
	}

	/**
	 * 根据岗位查看危害因素详细
	 * 
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "workAreaDetailList")
	@ResponseBody
	public List<HarmfactorWorkAreaSourceVo> workAreaDetailList(JqGridParam jparam, Long hcId, String search,
			Boolean isFinish, Boolean isAdminModel) {
		Long cid = UserUtils.getLoginStaffCompanyId();

		// A non-blank search text replaces all posted conditions with one keyword condition.
		if (StringUtils.isNotBlank(search)) {
			List<ParamSeachFieldVO> paramSv = new ArrayList<>();
			ParamSeachFieldVO sv = new ParamSeachFieldVO();
			sv.setSearchField("keyword");
			sv.setSearchValue(search);
			paramSv.add(sv);
			jparam.setPostDatas(paramSv);
		}

		// The list is returned as plain JSON rather than wrapped in JqGridData, so the caller
		// receives no paging totals.
		List<HarmfactorWorkAreaSourceVo> workAreaSourceVoList = harmfactorWorkService.workAreaDetailList(jparam, cid,
				hcId, isFinish, isAdminModel);

		return workAreaSourceVoList;
	}

	/**
	 * 根据岗位查看危害因素detailIds
	 */
	@RequiresPermissions(value = { "company.harmfactor.view" })
	@RequestMapping(value = "getHarmIdsByWorkId")
	@ResponseBody
	public Set<Long> getHarmIdsByWorkId(Long workId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The harm ids of the post come back as a set, so each harm id appears once in the JSON
		// array.
		Set<Long> harmIdsByWorkId = harmfactorWorkService.getHarmIdsByWorkId(cid, workId);

		return harmIdsByWorkId;
	}

}
