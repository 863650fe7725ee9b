/*
 * Serves the physical-check summary pages. Each page handler puts a "type" marker and its own
 * filter values into the model, then calls countInfo, which adds the current-year totals for the
 * logged-in company, so every summary page shows the same header figures. Staff-level results are
 * served as jqGrid pages through listData. exportStaff streams them as a spreadsheet, which
 * EasyExcel fills from a template straight into the response. countInfo, listData and exportStaff
 * each call UserUtils.startWebDataScope immediately before their service query.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountParam;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.beans.IntrospectionException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/check/count")
public class PhcPhysicalCheckCountController extends ControllerSupport {

	/**
	 * Remote services injected through Dubbo; checkService supplies the year totals and staff
	 * results, and the data service supplies the confirmation lists.
	 */
	@DubboReference
	IPhcPhysicalCheckService checkService;
	@DubboReference
	IPhcPhysicalCheckDataService phcPhysicalCheckDataService;
	protected String platformLoginUrl;

	/**
	 * The bound check filter goes into the model as "checkParam" (abnormal_finish_list uses
	 * "check" instead), and the isActualize and isSharingSystem flags come from ControllerSupport.
	 * endTime is added only when it is supplied, so the template sees it as absent otherwise.
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping
	public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, PhcPhysicalCheck check, Integer endTime) {
		logger.info("【】-汇总首页");
		m.put("checkTypes", CheckTypeEnum.values());
		m.put("type", "check");
		m.put("checkParam", check);
		m.put("isActualize",isActualize);
		m.put("isSharingSystem",isSharingSystem);
		if (endTime != null) {
			m.put("endTime", endTime);
		}

		countInfo(m);
		return "work/check/count/check_finish_list";
	}

	/**
	 * Only echoes checkId and confirmationType into the model; this handler loads no rows.
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping(value = "/confirmationInfo", method = RequestMethod.GET)
	public String confirmationInfo(HttpSession session, ModelMap m, Long checkId, Byte confirmationType) {
		m.put("confirmationType", confirmationType);
		m.put("checkId", checkId);
		return "work/check/count/confirmationList";
	}

	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping(value = "confirmationStaffList", method = RequestMethod.GET)
	public JqGridData<StaffCheckCountResult> confirmationStaffList(JqGridParam param, Long checkId,
			Byte confirmationType) {
		// The service pages the rows by the grid parameters, and JqGridData wraps that page with
		// the same parameters for the grid response.
		PageInfo<StaffCheckCountResult> confirmationStaffList = phcPhysicalCheckDataService
				.getConfirmationStaffList(param, checkId, confirmationType);
		JqGridData<StaffCheckCountResult> data = new JqGridData<>(confirmationStaffList, param);
		return data;
	}

	/**
	 * The abnormal, disease, report and missing pages differ only in the type marker and the
	 * template; all of them take their figures from countInfo.
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping("abnormal")
	public String abnormal_finish_list(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, PhcPhysicalCheck check) {
		m.put("type", "abnormal");
		m.put("check", check);
		countInfo(m);
		return "work/check/count/abnormal_finish_list";
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping("dieaser")
	public String dieaser_finish_list(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, PhcPhysicalCheck check) {
		m.put("type", "dieaser");
		countInfo(m);
		return "work/check/count/diseaser_list";
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping("report")
	public String report_finish_list(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, PhcPhysicalCheck check) {
		m.put("type", "report");
		countInfo(m);
		return "work/check/count/report_finish_list";
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping("missing")
	public String missing_finish_list(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, PhcPhysicalCheck check) {
		m.put("type", "missing");
		countInfo(m);
		return "work/check/count/missing_finish_list";
	}

	/**
	 * checkYear is put into the model even when it is null. The finished and unfinished suspect
	 * lists share one template and are told apart by isFinish.
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping("suspect/unfinish")
	public String suspect_dieaser_unfinish_list(
			@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex, Integer checkYear,
			ModelMap m, Integer endTime) {
		m.put("type", "suspect");
		m.put("checkYear", checkYear);
		m.put("isFinish", false);
		if (endTime != null) {
			m.put("endTime", endTime);
		}
		countInfo(m);
		return "work/check/count/suspect_dieaser_finish_list";
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping("suspect/finish")
	public String suspect_dieaser_finish_list(
			@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex, HttpSession session,
			ModelMap m) {
		m.put("type", "suspect");
		m.put("isFinish", true);
		countInfo(m);
		return "work/check/count/suspect_dieaser_finish_list";
	}

	/**
	 * The bound params argument is not used; the page data comes from countInfo, which builds its
	 * own query.
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping("year")
	public String yearCheckInfo(HttpSession session, ModelMap m, PhcYearCheckInfo params) {
		m.put("type", "count");
		countInfo(m);
		return "work/check/count/year_check_info";
	}

	/**
	 * Ignores all request filters and always queries the current year for the logged-in company.
	 */
	private void countInfo(ModelMap m) {

		PhcYearCheckInfo params = new PhcYearCheckInfo();
		params.setCid(UserUtils.getLoginStaffCompanyId());
		params.setYear(cn.belrilia.common.util.DateUtils.getThisYear());
		// Placed directly before countYearCheckInfo, the same pairing used in listData and
		// exportStaff.
		UserUtils.startWebDataScope();
		PhcYearCheckInfo checkInfo = checkService.countYearCheckInfo(params);
		m.put("checkInfo", checkInfo);
		m.put("isZhouShanCompany", UserUtils.isZhouShanCompany());
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping("staff")
	public String staff(HttpSession session, ModelMap m, StaffCheckCountParam params) {
		m.put("type", "staff");
		m.put("checkTypes", CheckTypeEnum.values());
		m.put("examResults", ExamResultEnum.values());
		// defaultYear is reset to the current year on every request, but year is filled in only
		// when absent. With no year parameter, year becomes the current year; an explicit year
		// stays as given.
		params.setDefaultYear(DateUtils.getYear());
		if (params.getYear() == null)
			params.setYear(params.getDefaultYear());
		m.put("params", params);
		countInfo(m);
		return "work/check/count/staff_check_info";
	}

	@RequiresPermissions("healthCheck.view")
	@ResponseBody
	@RequestMapping("staff/listData")
	public JqGridData<StaffCheckCountResult> listData(HttpSession session, JqGridParam gparam,
			StaffCheckCountParam param) {
		// The company id from the login overrides any cid sent by the client.
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// A useDefaultParam of true swaps year for defaultYear, which here is whatever value the
		// request sends back from the staff page. A null or false value keeps the submitted year.
		if (param.getUseDefaultParam() != null && param.getUseDefaultParam()) {
			param.setYear(param.getDefaultYear());
		}
		UserUtils.startWebDataScope();
		PageInfo<StaffCheckCountResult> page = checkService.getStaffCheckPage(gparam, param);
		JqGridData<StaffCheckCountResult> data = new JqGridData<StaffCheckCountResult>(page, gparam);
		return data;
	}

	@RequiresPermissions("healthCheck.view")
	@RequestMapping("staff/export")
	public void exportStaff(HttpServletResponse response, StaffCheckCountParam param) throws Exception {
		logger.info("=====================导出年度人员体检结果汇总开始=========================");
		String templateDirPath = super.getTemplateFilePath();
		String tempDirPath = super.getTempFilePath();
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);

		UserUtils.startWebDataScope();
		// 获取导出数据
		List<StaffCheckCountResult> list = checkService.getStaffCheckList(param);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The download name is the report title followed by a yyyy-MM-dd stamp of the current day
		// and ".xls".
		String resultFileName = "年度人员体检结果汇总" + dateFormat.format(new Date()) + ".xls";
		String templateFileName = templateDirPath + "staffCheckListTemplate.xls";// 模板文件名

		String resultFilePath = tempDirPath + resultFileName;
		logger.info("[PHCStaffExport]=====================" + templateFileName + "=========================");
		logger.info("[PHCStaffExport]=====================" + resultFilePath + "=========================");
		// IOException and InvalidFormatException are logged and then rethrown. Any other exception
		// from insertImage2, such as HealthException, propagates without logging, and a successful
		// fill returns at once.
		Exception failure = null;
		try {
			insertImage2(response, templateFileName, resultFilePath, resultFileName, list);
			return;
		} catch (IOException e) {
			logger.error(e.getMessage());
			failure = e;
		} catch (InvalidFormatException e) {
			logger.error(e.getMessage());
			failure = e;
		}
		if (failure != null)
			throw failure;

		logger.info("[PHCStaffExport]=====================outputing=========================");
		BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream());
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(resultFilePath));

		try {
			logger.info("[PHCStaffExportOutputing:]=====================" + bis.toString() + "=========================");
			response.setHeader("Content-Disposition",
					"attachment;filename=" + new String(resultFileName.getBytes("GBK"), "ISO8859_1"));
			response.setContentType("application/octet-stream; charset=GBK");
			response.setHeader("Content-Length", String.valueOf(new File(resultFilePath).length()));
			byte[] buff = new byte[1024];
			int bytesRead;
			while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
				bos.write(buff, 0, bytesRead);
			}
			logger.info("[PHCStaffExportOutputed:]==============================================");
		} catch (Exception e) {
			logger.info("[PHCStaffExportOutputingError:]=====================" + e.getMessage()
			+ "=========================");
			logger.error(e.getMessage());
		} finally {
			if (bos != null)
				bos.close();
			if (bis != null)
				bis.close();
		}
		logger.info("=====================导出年度人员体检结果汇总结束=========================");
	}

	/**
	 * Writes the filled workbook straight into the response output stream.
	 */
	@SuppressWarnings("rawtypes")
	private void insertImage2(HttpServletResponse response, String templateFileName, String resultFilePath,String resultFileName,
			List<StaffCheckCountResult> list)
					throws IOException, InvalidFormatException, IllegalAccessException,
					InvocationTargetException, IntrospectionException {
		ServletOutputStream out = null;
		try {
			// fails early when the template file is missing
			new FileInputStream(templateFileName).close();
			out = response.getOutputStream();
			// The GBK bytes of the Chinese file name are reinterpreted as ISO-8859-1, so the
			// header carries the raw GBK bytes, and clients that decode it as GBK show the
			// original name.
			response.setHeader("Content-Disposition",
					"attachment;filename=" + new String(resultFileName.getBytes("GBK"), "ISO8859_1"));

			//@formatter:off
			ExcelWriter excelWriter = EasyExcel.write(out).registerConverter(new Converter<Long>() {
				@Override
				public Class supportJavaTypeKey() {
					return Long.class;
				}
				@Override
				public CellDataTypeEnum supportExcelTypeKey() {
					return CellDataTypeEnum.STRING;
				}
				@Override
				public Long convertToJavaData(ReadCellData cellData, ExcelContentProperty contentProperty,
						GlobalConfiguration globalConfiguration) throws Exception {
					if(StringUtils.isNumeric(cellData.getStringValue())) {
						return Long.parseLong(cellData.getStringValue());
					}
					return null;
				}
				@Override
				public WriteCellData<Long> convertToExcelData(Long o, ExcelContentProperty contentProperty,
						GlobalConfiguration globalConfiguration) throws Exception {
					if(o!=null) {
						return new WriteCellData<>(o.toString());
					}
					return new WriteCellData<>("");
				}
			}).withTemplate(templateFileName).build(); //进行转换操作
			//@formatter:on
			WriteSheet writeSheet = EasyExcel.writerSheet().build();
			// EasyExcel fill writes one row per list element into the template's list
			// placeholders.
			excelWriter.fill(list, writeSheet); //注入list数据
			excelWriter.finish();//此操作会关闭流，执行此操作后，out就已经关闭
		} catch (FileNotFoundException fe) {
			throw new HealthException("系统找不到对应的文件");
		} catch (Exception e) {
			throw e;
		} finally {
			// The stream may already be closed by finish; any error from this second close is
			// printed and not rethrown, so it cannot hide the result.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the same current-year totals that countInfo computes, as the response body, so they
	 * can be inspected directly.
	 */
	@ResponseBody
	@RequestMapping("test")
	public Object test(HttpSession session, ModelMap m, PhcYearCheckInfo params) {
		params.setCid(UserUtils.getLoginStaffCompanyId());
		params.setYear(cn.belrilia.common.util.DateUtils.getThisYear());
		PhcYearCheckInfo checkInfo = checkService.countYearCheckInfo(params);
		return checkInfo;
	}

	/**
	 * endTime is passed to the template only when supplied, as on the index page.
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping("oc")
	public String oc(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m, Integer endTime) {
		m.put("type", "oc");
		if (endTime != null) {
			m.put("endTime", endTime);
		}
		countInfo(m);
		return "work/check/count/oc_list";
	}

	/**
	 * Recheck list page; besides its type marker, it gets only the shared year totals from
	 * countInfo.
	 */
	@RequiresPermissions("healthCheck.view")
	@RequestMapping("recheck")
	public String recheck(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
			HttpSession session, ModelMap m) {
		m.put("type", "recheck");
		countInfo(m);
		return "work/check/count/recheck_list";
	}
}
