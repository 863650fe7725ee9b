/*
 * Exposes two JSON endpoints for outside systems to push check projects and their results. /import
 * checks required fields, then builds a CheckPlan keyed by work number, keeping the id and create
 * date of an existing plan, resolves company, check organization and area through Dubbo services,
 * downloads each referenced file, uploads it to OSS, records it as a system file and stores the
 * comma-joined file ids. /importResult finds the plan by work number, rebuilds the posted items
 * into an in-memory ExcelModel with one sheet per item padded by blank rows from the header table,
 * and passes it to the result import service.
 */
package cn.belrilia.web.controller.api;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.FileUtil;
import cn.belrilia.modules.datacentre.model.CompanyListModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.service.api.FieldCheckUtils;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.outdata.checkplan.CheckPlanImportParam;
import cn.belrilia.modules.health.vo.outdata.checkplan.CheckResultImportParam;
import cn.belrilia.modules.health.vo.outdata.checkplan.FileParam;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.pojo.bo.ImportCheckParamBo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultImportService;
import cn.belrilia.util.common.JsonUtils;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.util.common.excel.model.ExcelModel;
import cn.belrilia.util.common.excel.model.RowModel;
import cn.belrilia.util.common.excel.model.SheetModel;
import cn.belrilia.web.controller.ControllerSupport;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api/checkPlan")
public class CheckPlanImportApiController extends ControllerSupport {

	@DubboReference
	private ICheckPlanService checkPlanService;

	@DubboReference(version = "1.0.0")
	private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

	@DubboReference
	private IThirdOrganizationService organizationService;

	@Autowired(required = false)
	protected OssClientBean ossClientBean;

	@DubboReference(timeout = 5000000)
	private ISysFileProvideService sysFileProvideService;

	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;

	@DubboReference
	private ICheckResultImportService checkResultImportService;

	/**
	 * Rows each item's sheet holds before its data rows; importResult inserts value minus one
	 * blank rows, so 噪声 (2) gets one blank row and an unlisted item (default 1) gets none.
	 */
	private static Map<String, Integer> header = new HashMap<>();

	static {
		header.put("化学因素", 3);
		header.put("粉尘", 3);
		header.put("噪声", 2);
		header.put("高温", 2);
		header.put("工频电场", 2);
		header.put("照度", 2);
		header.put("控制风速", 2);
		header.put("新风量", 2);
		header.put("微小气候", 2);
		header.put("紫外辐射", 3);
		header.put("手传振动", 2);
		header.put("超高频辐射", 2);
		header.put("高频电磁场", 2);
		header.put("激光辐射", 2);
		header.put("微波辐射", 2);
		header.put("生物因素", 3);
		header.put("电离辐射-射线装置", 2);
		header.put("电离辐射-含源装置", 2);
	}

	@PostMapping("/import")
	@ResponseBody
	public ResponseData<String> importCheckPlan(@RequestBody CheckPlanImportParam param) throws IOException {
		logger.info("检测项目外部导入参数:{}", JsonUtils.toJsonStringNoPretty(param));
		ResponseData<String> data = new ResponseData<>();
		try {
			// The first missing field throws, and its message is returned as the failure content.
			FieldCheckUtils.checkEmptyFields(param, new String[]{"checkWorkNo",
					"checkWorkName", "comCode", "checkDateBeginStr", "checkDateEndStr", "thirdOrgName", "checkReportName",
					"giveReportDateStr"});
		} catch (Exception e) {
			data.setState(ResponseStateEnum.fail);
			data.setContent(e.getMessage());
			return data;
		}
		CheckPlan checkPlan = new CheckPlan();
		// Copies same-named properties; the string date fields are parsed separately below.
		BeanUtils.copyProperties(param, checkPlan);
		// Looking up by work number makes a repeated import update the existing plan instead of
		// adding a second one.
		CheckPlan old = checkPlanService.getByWorkNo(param.getCheckWorkNo());
		// The request carries no logged-in user, so 0 is recorded as creator and updater.
		checkPlan.setCreateBy(0L);
		checkPlan.setUpdateBy(0L);
		checkPlan.setUpdateDate(LocalDateTime.now());
		if (old != null) {
			checkPlan.setId(old.getId());
			checkPlan.setCreateDate(old.getCreateDate());
		} else {
			checkPlan.setCreateDate(LocalDateTime.now());
		}
		// An unknown company is not an error: cid stays unset and the plan is still saved; only a
		// matching company with socialCcState 2 is rejected.
		List<CompanyListModel> coms = companyProvideBySuperviseService.getByUnifiedSocialCc(Arrays.asList(param.getComCode()));
		if (coms != null && !coms.isEmpty()) {
			if (coms.get(0).getSocialCcState() != null && coms.get(0).getSocialCcState().equals(2)) {
				data.setState(ResponseStateEnum.fail);
				data.setContent("信用代码错误");
				return data;
			}
			checkPlan.setCid(coms.get(0).getId());
		}
		// A yyyy-MM-dd value gets midnight appended so it fits the full date-time pattern.
		checkPlan.setCheckDateBegin(DateUtils.parseDateTime(param.getCheckDateBeginStr() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
		checkPlan.setCheckDateEnd(DateUtils.parseDateTime(param.getCheckDateEndStr() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
		checkPlan.setTargetStandardId(2L);
		checkPlan.setCheckServiceType(0);
		checkPlan.setCheckFrom(2);
		//检测机构
		ThirdOrganization org = organizationService.getByName(param.getThirdOrgName());
		// The organization is checked before any file is downloaded, so an unknown name uploads
		// nothing.
		if (org == null) {
			data.setState(ResponseStateEnum.fail);
			data.setContent("检测机构不存在");
			return data;
		}
		checkPlan.setThirdOrgId(org.getId());
		//检测报告以上传文件
		String reportId = getSysFile(param.getCheckReportFiles());
		checkPlan.setCheckReportFileIds(reportId);
		//合同文件
		checkPlan.setContractFileIds(getSysFile(param.getContractFiles()));
		//点位图文件
		checkPlan.setCheckPointMapFileIds(getSysFile(param.getCheckPointMapFiles()));
		//检测结果告知文件
		checkPlan.setCheckResultCertificateFileIds(getSysFile(param.getCheckResultCertificateFiles()));
		//检测类型
		checkPlan.setCheckType(2L);
		//已提交
		checkPlan.setEditStatus(2);
		//检测项目类型
		checkPlan.setCheckPlanType(1);
		checkPlan.setProjectName(checkPlan.getCheckWorkName());
		// An unknown area name leaves projectAreaId unset rather than failing.
		AreaModel area = sysAreaProvideService.getAreaByName(param.getProjectAreaName());
		if (area != null) {
			checkPlan.setProjectAreaId(area.getId());
		}
		checkPlan.setGiveReportDate(DateUtils.parseDateTime(param.getGiveReportDateStr() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
		//已出报告
		checkPlan.setReportStatus(2);
		checkPlan.setReportDate(LocalDateTime.now());
		// Success is returned without an explicit state, so the client sees the response's
		// default.
		checkPlanService.saveOrUpdate(checkPlan);
		return data;
	}

	@PostMapping("/importResult")
	@ResponseBody
	public ResponseData<String> importResult(@RequestParam String checkWorkNo, @RequestBody List<CheckResultImportParam> param) {
		ResponseData<String> data = new ResponseData<>();
		CheckPlan plan = checkPlanService.getByWorkNo(checkWorkNo);
		// Results can only be attached to a plan already created through /import or otherwise.
		if (plan == null) {
			data.setContent("检测项目不存在");
			data.setState(ResponseStateEnum.fail);
			return data;
		}
		ExcelModel excelModel = new ExcelModel();
		List<SheetModel> sheetModels = new LinkedList<>();
		excelModel.setSheets(sheetModels);
		// One sheet per posted item, kept in request order, named by the item.
		for (CheckResultImportParam resultImportParam : param) {
			SheetModel sheetModel = new SheetModel();
			sheetModels.add(sheetModel);
			sheetModel.setSheetName(resultImportParam.getItemName());
			List<RowModel> rowModels = new LinkedList<>();
			sheetModel.setRows(rowModels);
			for (int i = 0; i < header.getOrDefault(resultImportParam.getItemName(), 1) - 1; i++) {
				rowModels.add(new RowModel());
			}
			// Null rows become an empty list, leaving the sheet with only its padding rows.
			rowModels.addAll(resultImportParam.getRows() == null ? List.of() : resultImportParam.getRows());
		}
		ImportCheckParamBo bo = new ImportCheckParamBo();
		bo.setCheckId(plan.getId());
		bo.setCid(plan.getCid());
		bo.setCreateUserId(0L);
		// The plan's target standard and company travel with the import so results are tied to
		// them.
		bo.setStandardId(plan.getTargetStandardId());
		// A failure is caught so the client gets its message in both content and result instead of
		// an error status.
		try {
			checkResultImportService.importResult(excelModel, bo);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("检查结果导入失败", e);
			data.setState(ResponseStateEnum.fail);
			data.setContent(e.getMessage());
			data.setResult(e.getMessage());
		}
		return data;
	}

	private String getSysFile(List<FileParam> fileParamList) throws IOException {
		// A null or empty list stores "" as the file ids.
		if (fileParamList != null && !fileParamList.isEmpty()) {
			StringBuilder ids = new StringBuilder();
			for (FileParam fileParam : fileParamList) {
				checkFetchUrl(fileParam.getUrl());
				// The download lands in a local file that the finally block deletes whether or not
				// the upload succeeds.
				File file = FileUtil.getNetUrl(fileParam.getUrl());
				try {
					ids.append(uploadFile(file, "api/checkPlan", fileParam.getFileName()).getId()).append(",");
				} finally {
					FileUtils.deleteQuietly(file);
				}
			}
			// Drops the trailing comma, so ids 11 and 12 become "11,12".
			return ids.substring(0, ids.length() - 1);
		}
		return "";
	}

	private SysFileModel uploadFile(File obj, String ossPath, String fileName) throws IOException {
		SysFileModel file = new SysFileModel();
		// The OSS object name uses the text after the last "="; "a=pdf" gives "<uuid>.pdf", while
		// a name without "=" such as "r.pdf" gives "<uuid>.r.pdf".
		String[] arr = fileName.split("\\=");
		String oss = ossClientBean.OSSPutObject(UUID.randomUUID() + "." + arr[arr.length - 1], obj, ossPath, fileName, null);

		file.setFileName(fileName);
		file.setResource(FileResourceEnum.companyHealth_07.getValue());
		// byteCountToDisplaySize rounds down to a whole unit, so 1,500,000 bytes shows as "1 MB".
		file.setFileSize("" + FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(obj)));
		// Only a name containing a dot gets an extension, taken after the last dot: "r.final.pdf"
		// gives "pdf".
		if (fileName.contains(".")) {
			file.setFileExt(fileName.substring(fileName.lastIndexOf(".") + 1));
		}
		// The CRC32 checksum is stored as a decimal string.
		file.setFileHash(FileUtils.checksumCRC32(obj) + "");
		file.setOssUrl(oss);
		file.setDescription("");
		// The saved model is returned so getSysFile can read the id it was given.
		file = sysFileProvideService.addSysFile(file, 0L);
		return file;
	}
}
