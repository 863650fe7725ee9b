/*
 * Serves the pages and JSON endpoints for the login company's staff certificates. These cover
 * certificate headers (CertificateStaff) and the per-person certificate records under them
 * (CertificateStaffDetail). Page handlers fill a ModelMap and return a template path, often
 * picking a template variant by the certificate category nameId. Most data handlers build a query
 * object stamped with the login company id from UserUtils and pass it to remote Dubbo services.
 * Saves copy the shared header fields onto each submitted person row and turn uploaded file ids
 * into CertificateFiles through getFiles, and the export streams a zip holding a spreadsheet plus
 * the certificate files.
 */
package cn.belrilia.web.controller.work.certificate;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.HseJsonArray;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.ZipCompressorUtil;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.enums.certificate.CertificateExpireDealEnum;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffTypeEnum;
import cn.belrilia.modules.health.enums.certificate.OccHeaStaffTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialEquipOperationsDetailTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialEquipOperationsTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialOperationsDetailTypeEnum;
import cn.belrilia.modules.health.enums.certificate.SpecialOperationsTypeEnum;
import cn.belrilia.modules.health.enums.certificate.StStaffTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.controller.base.BaseController;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>Description: [人员证书清单]</p>
 */
@Controller
@RequestMapping(value = "${adminPath}/work/certificate")
public class CertificateStaffController extends ControllerSupport {

	/**
	 * Remote service for certificate headers; used for creation, the duplicate-name check,
	 * deletion and the export query.
	 */
	@DubboReference
	private ICertificateStaffService certificateStaffService;
	/**
	 * Remote service for per-person certificate records; most endpoints here go through it,
	 * including approval submission and termination.
	 */
	@DubboReference
	private ICertificateStaffDetailService certificateStaffDetailService;
	@DubboReference
	private ICertificateCompanyService certificateCompanyService;
	@DubboReference
	private IStaffInfoService stafInfoService;
	@DubboReference
	private ICertificateFilesService certificateFilesService;
	@DubboReference
	private ICertificateDeviceDetailService certificateDeviceDetailService;

	/**
	 * Timeout is 600000 ms, ten minutes; check = false tells Dubbo not to fail application startup
	 * when no provider of this interface is available.
	 */
	@DubboReference(timeout = 600000, check = false)
	private IKeyFactoryApprovalHistoryService keyFactoryApprovalHistoryService;
	@DubboReference
	private ILiteArchiveUpdateService archiveUpdateService;
	/**
	 * Same long timeout and relaxed startup check as the approval history reference above.
	 */
	@DubboReference(timeout = 600000, check = false)
	private IKeyFactoryService keyFactoryService;
	/**
	 * Bound to the provider registered under version 1.0.0, so providers of other versions are not
	 * selected.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideService companyProvideService;
	/**
	 * Used only for passKeyFactorAuditIfTrainBase after a record is saved with status 3.
	 */
	@Autowired
	private BaseController baseController;
	@Autowired
	private RedisClient redisClient;
	/**
	 * Used to turn a memberId filter into that member's staff name in the lite list query.
	 */
	@DubboReference
	private ICompanyFunctionalOrganizationMemberService memberServcie;

	@Log(title = "人员证书清单",type = 2)
	@RequiresPermissions("certificate.view")
	@RequestMapping(value = "/certStaffList")
	public String certificaateIndex(HttpSession session, Model m) {
		return "work/certificate/certificateStaffList";
	}

	@Log(title = "人员证书清单",type = 2)
	@RequiresPermissions("certificate")
	@RequestMapping(value = "/certStaffListLite")
	public String certStaffListLite(HttpSession session, Model m) {
		return "views/keyFactorManagement/certStaffListLite/newCertificateStaffList";
	}

	@GetMapping("test")
	@ResponseBody
	public String  test(){
		// Calls setSourceId on the detail service for the login company and reports success
		// whatever that call does.
		certificateStaffDetailService.setSourceId(UserUtils.getLoginStaffCompanyId());
		return "success";
	}


	@RequestMapping(value = "viewCertStaff", method = RequestMethod.GET)
	@ResponseBody
	public ResponseData viewCertStaff(Long id) {
		// With no id there is nothing to load, so an empty success payload is returned instead of
		// calling the service.
		if (id==null) {
			return  ResponseData.success(null);
		}
		CertificateStaffDetail record = certificateStaffDetailService.getById(id);
		// Attachments are stored separately from the record and are fetched by the record's id,
		// then attached so the client gets both in one response.
		List<CertificateFiles> filesList = certificateFilesService.getByCerid(record.getId());
		record.setFiles(filesList);
		return ResponseData.success(record);
	}

	@RequestMapping(value = "viewCertApprovalList", method = RequestMethod.GET)
	@ResponseBody
	public LayUiResponseResult<KeyFactoryApprovalHistory> viewCertApprovalList(KeyFactoryApprovalHistory param, int page, int rows) {
		// Overwrites any cid or type the client bound into param with the login company and the
		// TRAIN key-factor type, so only that company's training approval history is paged.
		param.setCid(UserUtils.getLoginStaffCompanyId());
		param.setType(KeyFactoryTypeEnum.TRAIN.getCode());
		PageInfo<KeyFactoryApprovalHistory> listPageInfo = keyFactoryApprovalHistoryService.getKeyFactoryOperatorHistories(param, page, rows);
		return new LayUiResponseResult<>(listPageInfo);
	}

	/**
	 * 列表
	 */
	@ResponseBody
	@RequestMapping(value = "getCertSatffListData", method = RequestMethod.GET)
	public JqGridData<CertificateStaff> getCertSatffListData(JqGridParam param, String keyWord) {
		// The keyword filters on the certificate header name, and results are limited to the login
		// company.
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaff info = new CertificateStaff();
		info.setCid(cid);
		info.setName(keyWord);
		PageInfo<CertificateStaff> certPage = certificateStaffService.getCertficateList(info, param);
		return new JqGridData<>(certPage, param);
	}

	/**
	 * 列表
	 */
	@ResponseBody
	@RequestMapping(value = "getCertSatffListDataLite", method = RequestMethod.GET)
	public JqGridData<CertificateStaffDetail> getCertStaffListDataLite(JqGridParam param, String keyWord, String certId , String status,Boolean chooseCert,Long memberId, Date nowDate) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaffDetail info = new CertificateStaffDetail();
		if (StringUtils.isNotEmpty(status)) {
			// A status value such as "1,3" becomes the byte list [1, 3]; an entry that is not a
			// number or lies outside the byte range makes Byte.valueOf throw
			// NumberFormatException.
			List<Byte> statusList = Arrays.stream(status.split(",")).map(Byte::valueOf).collect(Collectors.toList());
			info.setStatusList(statusList);
		}
		if (StringUtils.isNotEmpty(certId)) {
			String[] split = certId.split(",");
			// Only a single id becomes a filter; a list such as "4,9" splits into two parts and is
			// ignored, so no certificate filter is applied.
			if (split.length == 1) {
				info.setCertId(Long.valueOf(certId));
			}
		}
		info.setCid(cid);
		info.setStaffName(keyWord);
		if(chooseCert != null){
			info.setChooseCert(chooseCert);
		}
		// A member filter also replaces the name filter with that member's staff name, but only
		// when a keyword was sent; with a null keyword the name filter stays null.
		if (memberId!= null) {
			info.setMemberId(memberId);
			if (keyWord != null) {
				info.setStaffName(memberServcie.getInfoById(memberId).getStaffName());
			}
		}
		// nowDate is passed through as given, and the final argument is null.
		PageInfo<CertificateStaffDetail> certPage = certificateStaffDetailService.getLitePageDataByParam(info, param, nowDate,null);
		return new JqGridData<>(certPage, param);
	}


	@Log(title = "人员证书新增",type = 20)
	@RequiresPermissions("certificate.edit")
	@RequestMapping(value = "/addCerStaff", method = RequestMethod.GET)
	public String addCerStaff(ModelMap m, Long id, Long nameId, Boolean isList) {
		// Opens the header form. With an id it loads that header; without one it first stores a
		// new empty header through addWithHistory, so the form always edits a persisted record. A
		// nameId then switches to the company's existing header for that category, or stamps the
		// category id and its display name onto the current record.
		Long staffid = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaff data = new CertificateStaff();
		if (id != null) {
			data = certificateStaffService.getById(id);
		} else {
			data = certificateStaffService.addWithHistory(data, staffid, cid);
		}
		if (nameId != null) {
			CertificateStaff cer = certificateStaffService.getByNameId(nameId, cid);
			if (cer != null) {
				data = cer;
			} else {
				// No header exists yet for this category, so the category id and its name from
				// CertificateStaffTypeEnum are set on the record for the form; they are not saved
				// here.
				data.setNameId(nameId);
				data.setName(CertificateStaffTypeEnum.getNameById(nameId));
			}
		}
		m.put("data", data);
		m.put("isList", isList);
		return "work/certificate/certificateStaffAdd";
	}

	@Log(title = "人员证书新增",type = 20)
	@RequiresPermissions("certificate.edit")
	@RequestMapping(value = "/editCerStaff", method = RequestMethod.GET)
	public String editCerStaff(ModelMap m, Long id, Long nameId, Boolean isList) {
		// Follows the same steps as addCerStaff and renders the same form, including creating an
		// empty header when no id is given.
		Long staffid = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaff data = new CertificateStaff();
		if (id != null) {
			data = certificateStaffService.getById(id);
		} else {
			data = certificateStaffService.addWithHistory(data, staffid, cid);
		}
		if (nameId != null) {
			CertificateStaff cer = certificateStaffService.getByNameId(nameId, cid);
			if (cer != null) {
				data = cer;
			} else {
				data.setNameId(nameId);
				data.setName(CertificateStaffTypeEnum.getNameById(nameId));
			}
		}
		m.put("data", data);
		m.put("isList", isList);
		return "work/certificate/certificateStaffAdd";
	}

	@RequiresPermissions("certificate.view")
	@RequestMapping(value = "/viewCerStaff", method = RequestMethod.GET)
	public String viewCerStaff(ModelMap m, Long id, Boolean isCount) {
		// The header is loaded by id alone, with no company filter; isCount is passed straight to
		// the view.
		CertificateStaff data = certificateStaffService.getById(id);
		m.put("data", data);
		m.put("isCount", isCount);
		return "work/certificate/certificateStaffView";
	}

	@RequiresPermissions("certificate.view")
	@RequestMapping(value = "/viewHseCerStaff", method = RequestMethod.GET)
	public String viewHseCerStaff(ModelMap m, Long nameId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Looks up the company's header for the given category through getHseTrainCert and shows
		// it in the same view template as viewCerStaff.
		CertificateStaff data = certificateStaffService.getHseTrainCert(cid, nameId);
		m.put("data", data);
		return "work/certificate/certificateStaffView";
	}


	@RequiresPermissions("certificate.view")
	@RequestMapping(value = "getCertStaffsViewList", method = RequestMethod.GET)
	public String getCertStaffsViewList(ModelMap m, Long certid, String keyword, Long nameId, Integer staffType) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaffDetail info = new CertificateStaffDetail();
		info.setCid(cid);
		info.setCertId(certid);
		info.setStaffName(keyword);
		info.setStaffType(staffType);
		// Returns the full list rather than a page and fills the view-only content fragment;
		// staffType narrows the rows, and nameId is handed to the service separately.
		List<CertificateStaffDetail> list = certificateStaffDetailService.getListNoIncludeNoWorkedByParam(info, nameId);
		m.put("list", list);
		return "work/certificate/staffPage/staffViewCertContent";
	}

	/**
	 * 列表
	 */
	@ResponseBody
	@RequestMapping(value = "getCertStaffsDetailListData", method = RequestMethod.GET)
	public JqGridData<CertificateStaffDetail> getCertStaffsDetailListData(JqGridParam param, Long certid, String keyword, Long nameId, Integer staffType) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaffDetail info = new CertificateStaffDetail();
		info.setCid(cid);
		info.setCertId(certid);
		info.setStaffName(keyword);
		info.setStaffType(staffType);
		// Paged version of getCertStaffsViewList with the same filters.
		PageInfo<CertificateStaffDetail> certPage = certificateStaffDetailService.getPageDataByParam(info, nameId, param);
		return new JqGridData<>(certPage, param);
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "新增/编辑人员证书",type = 21)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/addCertificateStaff", method = RequestMethod.POST)
	public ResponseData<CertificateStaff> addCertificateDevice(HttpServletRequest request, ModelMap m, CertificateStaff record) {
		ResponseData<CertificateStaff> data = new ResponseData<>();
		Long staffid = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long orgId = UserUtils.getOrgId();

		// When the form sends no organization, the login user's org id is stored as text; a null
		// org id becomes the string "null".
		if(StringUtils.isEmpty(record.getOrgId())) {
			record.setOrgId(orgId + "");
		}

		// Saving an existing header has two cases. A stored header that already has a nameId is a
		// normal edit and is updated directly. A stored header without one is still being created,
		// such as the blank record from addCerStaff. For that case the chosen name must not
		// already exist for the company, and success is reported as an addition.
		if (record.getId() != null) {
			CertificateStaff info = certificateStaffService.getById(record.getId());
			if (info.getNameId() != null) {
				certificateStaffService.updateWithHistory(record, staffid);
				data.setResult(record);
				data.setState(ResponseStateEnum.success);
				data.setContent("编辑成功！");
			} else {
				// haveThisName returns a Boolean that is unboxed in the if, so a null result would
				// throw NullPointerException.
				Boolean haveName = certificateStaffService.haveThisName(record.getNameId(), cid);
				if (haveName) {
					data.setResult(record);
					data.setState(ResponseStateEnum.warning);
					data.setContent("该证书名称的人员证书已存在，请重新选择证书名称或去编辑该证书！");
				} else {
					certificateStaffService.updateWithHistory(record, staffid);
					data.setResult(record);
					data.setState(ResponseStateEnum.success);
					data.setContent("新增成功！");
				}
			}
		} else {
			// A header with no id is inserted only when the company has no header with this
			// nameId; otherwise a warning is returned and nothing is written.
			Boolean haveName = certificateStaffService.haveThisName(record.getNameId(), cid);
			if (haveName) {
				data.setResult(record);
				data.setState(ResponseStateEnum.warning);
				data.setContent("该证书名称的人员证书已存在，请重新选择证书名称或去编辑该证书！");
			} else {
				certificateStaffService.addWithHistory(record, staffid, cid);
				data.setResult(record);
				data.setState(ResponseStateEnum.success);
				data.setContent("新增成功！");
			}
		}
		return data;
	}

	/**
	 *@Explanation : 外层人员证书清单点取消删除该人员证书
	 **/
	@ResponseBody
	@RequestMapping(value = "/cancelStaffSave", method = RequestMethod.POST)
	public ResponseData<CertificateStaff> cancelStaffSave(HttpServletRequest request, ModelMap m, Long Id) {
		ResponseData<CertificateStaff> data = new ResponseData<>();
		Long staffid = UserUtils.getLoginStaffId();
		// Cancelling the header form removes the header only if it never got a nameId, which is
		// the state of a blank header created when the form opened. Headers that were saved with a
		// name are kept. The response carries no result or message.
		CertificateStaff cert = certificateStaffService.getById(Id);
		if (cert.getNameId() == null) {
			certificateStaffService.delete(cert, staffid);
		}
		return data;
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "删除人员证书",type = 22)
	@ResponseBody
	@RequestMapping(value = "/delCertStaff", method = RequestMethod.DELETE)
	public ResponseData<Integer> delCertDevice(HttpSession session, Long id, ModelMap m) {
		ResponseData<Integer> data = new ResponseData<>();
		CertificateStaff info = new CertificateStaff();
		Long staffid = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		info.setId(id);
		// Deletion goes through the service with history. Any exception is caught and turned into
		// a warning response, so the client sees a failure message instead of an error status.
		try {
			certificateStaffService.deleteWithHis(info, staffid,cid);
			data.setContent("删除成功！");
		} catch (Exception e) {
			e.printStackTrace();
			data.setState(ResponseStateEnum.warning);
			data.setContent("删除失败！");
		}
		return data;
	}

	@RequiresPermissions("certificate.edit")
	@RequestMapping(value = "/addGetCertStaff", method = RequestMethod.GET)
	public String addGetCertStaff(ModelMap m, Long certId,Long nameId) {
		// Only certId reaches the form; nameId is accepted but not used.
		m.put("certId", certId);
		return "work/certificate/staffPage/certificateStaffDetailAdd";
	}

	@ResponseBody
	@RequestMapping(value = "/getStaff", method = RequestMethod.GET)
	public ResponseData<StaffInfo> getStaff(ModelMap m, Long id) {
		ResponseData<StaffInfo> data = new ResponseData<>();
		// Looks up a staff member's details through StaffUtil; the id is not checked against the
		// login company here.
		StaffInfo staff = StaffUtil.getStaffDetailById(id);
		data.setResult(staff);
		return data;
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "新增取证人员",type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/addGetCertStaff", method = RequestMethod.POST)
	public ResponseData<CertificateStaffDetail> addCertDeviceDetail(HttpServletRequest request, ModelMap m, CertificateStaffDetail record) {
		ResponseData<CertificateStaffDetail> data = new ResponseData<>();
		Long staffid = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<CertificateStaffDetail> list = record.getStaffs();
		// i counts only the rows that have a staff name, so request parameter certFiles0 belongs
		// to the first named row, certFiles1 to the second, and so on. For rows [A, unnamed, B], A
		// takes certFiles0 and B takes certFiles1; rows without a name are skipped entirely.
		int i = 0;
		if (CollectionUtils.isNotEmpty(list)) {
			for (CertificateStaffDetail staff : list) {
				if (staff.getStaffName() != null) {
					// Each added row is marked with data source 1 and takes the status,
					// certificate id, issuing authority, dates and review note from the shared
					// form values in record, so all people added together share one set of
					// certificate data.
					staff.setDataSource((byte)1);
					staff.setStatus(record.getStatus());
					staff.setCertId(record.getCertId());
					staff.setIssuingAuthority(record.getIssuingAuthority());
					staff.setCollectionDate(record.getCollectionDate());
					staff.setCertCreateDate(record.getCertCreateDate());
					staff.setValidityDate(record.getValidityDate());
					staff.setRepeatData(record.getRepeatData());
					staff.setRepeatNote(record.getRepeatNote());
					// Saved rows are marked with the edit expiry-handling value, the same value
					// editCertDeviceDetail and batchEditCertStaff write.
					staff.setExpireDeal(CertificateExpireDealEnum.edit.getValue());
					String[] fileids = request.getParameterValues("certFiles" + i);
					List<CertificateFiles> fileList = getFiles(fileids);
					staff.setFiles(fileList);
					certificateStaffDetailService.addWithFile(staff, staffid, cid);
					i++;
				}
			}
		}
		// The response echoes the submitted form; the ids of the inserted rows are not collected.
		data.setResult(record);
		data.setContent("编辑成功！");
		return data;
	}

	/**
	 * Turns submitted file ids into CertificateFiles filled with the stored file name and storage
	 * URL. It returns null for a null array, an empty array, or the single empty string that an
	 * empty form field or splitting "" produces, so callers get null rather than an empty list
	 * when nothing was uploaded. An id that is not a number makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private List<CertificateFiles> getFiles(String[] fileids) {
		if (fileids != null && fileids.length != 0 && !Arrays.equals(fileids, new String[] { "" })) {

			List<CertificateFiles> files = new ArrayList<>();

			for (String fileid : fileids) {
				CertificateFiles certfile = new CertificateFiles();
				long id = Long.parseLong(fileid);
				// The file metadata is fetched one id at a time, so the result keeps the order of
				// fileids.
				SysFileModel file = SysFileUtil.getFileById(id);
				certfile.setFileId(id);
				assert file != null;
				certfile.setFileName(file.getFileName());
				certfile.setFileUrl(file.getOssUrl());
				files.add(certfile);
			}
			return files;
		} else {
			return null;
		}
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "删除取证人员",type = 22)
	@ResponseBody
	@RequestMapping(value = "/delCertStaffDetail", method = RequestMethod.DELETE)
	public ResponseData<Integer> delCertStaffDetail(HttpSession session, Long id, ModelMap m) {
		ResponseData<Integer> data = new ResponseData<>();
		CertificateStaffDetail info = new CertificateStaffDetail();
		Long staffid = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		info.setId(id);
		try {
			certificateStaffDetailService.deleteWithHis(info, staffid,cid);
			data.setContent("删除成功！");
		} catch (Exception e) {
			e.printStackTrace();
			data.setState(ResponseStateEnum.warning);
			data.setContent("删除失败！");
		}
		return data;
	}

	@RequiresPermissions("certificate.view")
	@RequestMapping(value = "getCertStaffsList", method = RequestMethod.GET)
	public String getCertStaffsList(ModelMap m, Long certid, String keyword, Long nameId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaffDetail info = new CertificateStaffDetail();
		info.setCid(cid);
		info.setCertId(certid);
		info.setStaffName(keyword);
		// Same query as getCertStaffsViewList without the staffType filter, rendered into the
		// editable content fragment.
		List<CertificateStaffDetail> list = certificateStaffDetailService.getListNoIncludeNoWorkedByParam(info, nameId);
		m.put("list", list);
		return "work/certificate/staffPage/staffCertContent";
	}

	@RequiresPermissions("certificate.edit")
	@RequestMapping(value = "/editStaffCert", method = RequestMethod.GET)
	public String editStaffCert(ModelMap m, Long id, Long nameId) {
		CertificateStaffDetail data = certificateStaffDetailService.getByIdWithFile(id);
		// The display name comes from a lookup that still resolves deleted staff and includes the
		// department. When that lookup yields null or an empty string, the name stored on the
		// certificate record is used instead.
		StaffInfo staff = StaffUtil.getStaffDetailById(data.getStaffId());
		String staffName = stafInfoService.getStaffNameIncludeDelStatusAndDepByStaffId(data.getStaffId());
		if (staffName == null || "".equals(staffName)) {
			staffName = data.getStaffName();
		}
		// Gender is copied from the staff profile only when both the profile and its basic info
		// exist; otherwise the record keeps whatever gender it has.
		if (staff != null && staff.getStaffBasicInfo() != null) {
			data.setGender(staff.getStaffBasicInfo().getGender());
		}
		m.put("scName", staffName);
		m.put("data", data);
		// The template depends on the certificate category. Safety and occupational-health
		// training use variant 1 with a staff-type list. Special-equipment and special operations
		// use variant 2 with a work-type list plus detail types filtered by the record's current
		// workType. Any other or missing nameId gets the plain form.
		if (nameId != null) {
			if (nameId.equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
				List<Map<String, Object>> list = StStaffTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/simpleStaffEdit1";
			} else if (nameId.equals(CertificateStaffTypeEnum.OccTrain.getId())) {
				List<Map<String, Object>> list = OccHeaStaffTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/simpleStaffEdit1";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
				List<Map<String, Object>> list = SpecialEquipOperationsTypeEnum.getAllValues();
				List<Map<String, Object>> detailList = SpecialEquipOperationsDetailTypeEnum.getListByFcode(data.getWorkType());
				m.put("list", list);
				m.put("detailList", detailList);
				return "work/certificate/staffPage/simpleStaffEdit2";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
				List<Map<String, Object>> list = SpecialOperationsTypeEnum.getAllValues();
				List<Map<String, Object>> detailList = SpecialOperationsDetailTypeEnum.getListByFcode(data.getWorkType());
				m.put("list", list);
				m.put("detailList", detailList);
				return "work/certificate/staffPage/simpleStaffEdit2";
			} else {
				return "work/certificate/staffPage/simpleStaffEdit";
			}
		} else {
			return "work/certificate/staffPage/simpleStaffEdit";
		}
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "新增取证人员",type = 20)
	@RequestMapping(value = "/addStaffCertLite", method = RequestMethod.GET)
	public String addStaffCertLite(ModelMap m) {
		// A new empty record fills the lite form, so the same template serves both adding and
		// editing.
		CertificateStaffDetail data = new CertificateStaffDetail();
		m.put("data", data);
		return "work/certificate/staffPage/staffCertEditLite";
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "编辑取证人员",type = 21)
	@RequestMapping(value = "/editStaffCertLite", method = RequestMethod.GET)
	public String editStaffCertLite(ModelMap m, Long id) {
		CertificateStaffDetail data = new CertificateStaffDetail();
		// Without an id the lite form opens empty, the same as addStaffCertLite.
		if (id != null) {
			data = certificateStaffDetailService.getByIdWithFile(id);
		}
		m.put("data", data);
		return "work/certificate/staffPage/staffCertEditLite";
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "克隆取证人员",type = 21)
	@RequestMapping(value = "/cloneStaffCertLite", method = RequestMethod.GET)
	public String cloneStaffCertLite(ModelMap m, Long id) {
		CertificateStaffDetail data = certificateStaffDetailService.getByIdWithFile(id);
		if (data != null) {
			// Clearing the id, person and attachments keeps the certificate fields as a template.
			// Saving the form then goes down the add path in editCertDeviceDetail, because the id
			// is null, and creates a new record for another person.
			data.setId(null);
			data.setStaffId(null);
			data.setStaffName(null);
			data.setFiles(null);
		}
		m.put("data", data);
		return "work/certificate/staffPage/staffCertEditLite";
	}


	@RequiresPermissions("certificate.edit")
	@RequestMapping(value = "/cloneStaffCert", method = RequestMethod.GET)
	public String cloneStaffCert(ModelMap m, Long id, Long nameId) {
		CertificateStaffDetail data = certificateStaffDetailService.getByIdWithFile(id);
		m.put("data", data);
		if (nameId != null) {
			if (nameId.equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
				List<Map<String, Object>> list = StStaffTypeEnum.getAllValues();
				// The clone templates get the type list converted through HseJsonArray, while the
				// detail list below is passed as a plain list.
				m.put("list", HseJsonArray.getInstance().fromObject(list));
				return "work/certificate/staffPage/cloneStaffCert1";
			} else if (nameId.equals(CertificateStaffTypeEnum.OccTrain.getId())) {
				List<Map<String, Object>> list = OccHeaStaffTypeEnum.getAllValues();
				m.put("list", HseJsonArray.getInstance().fromObject(list));
				return "work/certificate/staffPage/cloneStaffCert1";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
				List<Map<String, Object>> list = SpecialEquipOperationsTypeEnum.getAllValues();
				// The detail list is filtered by the source record's workType so the clone form
				// opens with that work type's detail options.
				List<Map<String, Object>> detailList = SpecialEquipOperationsDetailTypeEnum.getListByFcode(data.getWorkType());
				m.put("list", HseJsonArray.getInstance().fromObject(list));
				m.put("detailList", detailList);
				return "work/certificate/staffPage/cloneStaffCert2";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
				List<Map<String, Object>> list = SpecialOperationsTypeEnum.getAllValues();
				List<Map<String, Object>> detailList = SpecialOperationsDetailTypeEnum.getListByFcode(data.getWorkType());
				m.put("list", HseJsonArray.getInstance().fromObject(list));
				m.put("detailList", detailList);
				return "work/certificate/staffPage/cloneStaffCert2";
			} else {
				return "work/certificate/staffPage/cloneStaffCert";
			}
		} else {
			return "work/certificate/staffPage/cloneStaffCert";
		}


	}

	@ResponseBody
	@RequestMapping(value = "getWorkTypeDetailList", method = RequestMethod.GET)
	public List<Map<String, Object>> getWorkTypeDetailList(Integer type, Long nameId) {
		// Returns the detail types under the given parent work type only for the two
		// special-operation categories; for any other category, or no nameId, the response body is
		// null.
		if (nameId != null) {
			if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
				return SpecialEquipOperationsDetailTypeEnum.getListByFcode(type);
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
				return SpecialOperationsDetailTypeEnum.getListByFcode(type);
			}
		}
		return null;
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "编辑取证人员",type = 21)
	@ResponseBody
	@RequestMapping(value = "/editStaffCert", method = RequestMethod.POST)
	@BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE,actionType = ActionTypeEnum.WORK_START_TYPE,businessModule = BigLogBusinessModuleEnum.module2,businessIdParamName ="keyFactoryId")
	@ApiEncrypt(request = true)
	public ResponseData<CertificateStaffDetail> editCertDeviceDetail(HttpServletRequest request, ModelMap m, @RequestBody CertificateStaffDetail record) {
		ResponseData<CertificateStaffDetail> data = new ResponseData<>();
		Company currentCompany = UserUtils.getCurrentCompany();
		StaffInfo loginStaff = UserUtils.getLoginStaff();
		assert loginStaff != null;
		assert currentCompany != null;
		Long cid = currentCompany.getId();
		// Every save through this endpoint marks the record with the edit expiry-handling value.
		record.setExpireDeal(CertificateExpireDealEnum.edit.getValue());
		// File ids come from repeated certFiles request parameters when present. Otherwise they
		// come from the comma-separated certFiles field of the decrypted JSON body, so "5,7"
		// becomes ids 5 and 7. An empty string splits to a single empty entry, which getFiles
		// treats as no files.
		String[] fileids = request.getParameterValues("certFiles");
		if(fileids==null||fileids.length==0) {
			fileids = record.getCertFiles() == null ? null : record.getCertFiles().split(",");
		}
		List<CertificateFiles> fileList = getFiles(fileids);
		record.setFiles(fileList);
		// The company id is always taken from the session, so a cid sent in the body is replaced.
		record.setCid(cid);
		Long keyFactoryId;
		ActionTypeEnum actionType;
		// An existing id is updated and logged as BIZ_LOG_TYPE. A new record is inserted first and
		// its generated id set on record before submitApproval, so the approval refers to the
		// stored row; that case is logged as WORK_START_TYPE. Both paths submit for approval and
		// keep the returned key-factory id.
		if (record.getId() != null) {
			certificateStaffDetailService.updateWithFile(record, loginStaff.getId());
			keyFactoryId = certificateStaffDetailService.submitApproval(currentCompany, loginStaff, record);
			actionType = ActionTypeEnum.BIZ_LOG_TYPE;
		} else {
			Long id = certificateStaffDetailService.addWithFile(record, loginStaff.getId(), cid);
			record.setId(id);
			keyFactoryId = certificateStaffDetailService.submitApproval(currentCompany, loginStaff, record);
			actionType = ActionTypeEnum.WORK_START_TYPE;
		}
		// After either path, the company archive is refreshed with the category code "302".
		archiveUpdateService.refreshArchive(cid,"302");
		// Only a record saved with status 3 goes on to the key-factor audit step in
		// BaseController, using the id set above.
		if (Objects.equals(record.getStatus(), (byte)3)) {
			baseController.passKeyFactorAuditIfTrainBase(currentCompany, loginStaff, record.getId());
		}
		data.setResult(record);
		data.setContent("编辑成功！");

		// The attribute name matches businessIdParamName of the @BigLog annotation on this method,
		// and actionType tells whether the save was logged as an update or a start.
		request.setAttribute("keyFactoryId",keyFactoryId);
		request.setAttribute("actionType",actionType.getValue());
		return data;
	}


	@Log(title = "到期人员证书列表",type = 2)
	@RequiresPermissions("certificate.view")
	@RequestMapping(value = "/expireCertStaffList")
	public String expireCertStaffList(HttpSession session, ModelMap m) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The page shows expiring counts for staff, company and device certificates, each counted
		// for the login company by its own service.
		int expireStaffNum = certificateStaffDetailService.getExpireCertficateNum(cid);
		int expireComNum = certificateCompanyService.getExpireCertficateNum(cid);
		int expireDevNum = certificateDeviceDetailService.getExpireCertficateNum(cid);

		m.put("expireComNum", expireComNum);
		m.put("expireStaffNum", expireStaffNum);
		m.put("expireDevNum", expireDevNum);
		return "work/certificate/expireCertStaffList";
	}

	/**
	 * 列表
	 */
	@ResponseBody
	@RequestMapping(value = "getExpireStafflistData", method = RequestMethod.GET)
	public JqGridData<CertificateStaffDetail> getExpireStafflistData(JqGridParam param) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaffDetail info = new CertificateStaffDetail();
		info.setCid(cid);
		// Paged list of the company's expiring staff certificate records as returned by
		// getExpireCertficateList.
		PageInfo<CertificateStaffDetail> certPage = certificateStaffDetailService.getExpireCertficateList(info, param);
		return new JqGridData<>(certPage, param);
	}

	@RequiresPermissions("certificate.edit")
	@Log(title = "忽略人员证书到期提醒",type = 21)
	@ResponseBody
	@RequestMapping(value = "/ignoreExpireStaff", method = RequestMethod.DELETE)
	public ResponseData<Integer> ignoreExpireStaff(HttpSession session, Long id, ModelMap m) {
		ResponseData<Integer> data = new ResponseData<>();
		CertificateStaffDetail info = new CertificateStaffDetail();
		Long staffid = UserUtils.getLoginStaffId();
		// Only the id and the ignore expiry-handling value are set on the object passed to update;
		// any exception becomes a warning response.
		info.setId(id);
		info.setExpireDeal(CertificateExpireDealEnum.ignore.getValue());
		try {
			certificateStaffDetailService.update(info, staffid);
			data.setContent("忽略成功！");
		} catch (Exception e) {
			e.printStackTrace();
			data.setState(ResponseStateEnum.warning);
			data.setContent("忽略失败！");
		}
		return data;
	}

	@RequiresPermissions("certificate.view")
	@RequestMapping(value = "/editExpireCertStaff", method = RequestMethod.GET)
	public String editExpireCertStaff(ModelMap m, Long id, Boolean isedit) {
		CertificateStaffDetail certificateStaffDetail = certificateStaffDetailService.getById(id);
		// The id refers to a person record, but the page shows that record's parent certificate
		// header, found through its certId.
		CertificateStaff data = certificateStaffService.getById(certificateStaffDetail.getCertId());
		Boolean isExpire = true;
		m.put("isExpire", isExpire);
		m.put("data", data);
		// isedit must be exactly true to open the edit form; null or false opens the read-only
		// view. Both get isExpire set to true.
		if (isedit != null && isedit == true) {
			return "work/certificate/certificateStaffAdd";
		} else {
			return "work/certificate/certificateStaffView";
		}

	}

	@RequiresPermissions("certificate.view")
	@RequestMapping("/countCertStaffList")
	public String countCertStaffList(HttpSession session, Model m) {
		return "work/certificate/countCertStaffList";
	}

	@RequiresPermissions("certificate.view")
	@Log(title = "导出人员证书清单",type = 24)
	@RequestMapping("exportCertStaff")
	public void exportCertComp(HttpServletResponse response) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The download is a zip named with today's date in yyyy-MM-dd form, for example
		// 人员证书清单2024-03-01.zip; the spreadsheet inside gets the same base name with .xls.
		String fileName = "人员证书清单" + dateFormat.format(new Date()) + ".zip";
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Each entry pairs a column header with a property name of CertificateStaffDetailVo,
		// separated by |.
		String[] colums = new String[] { "序号|id", "证书名称|certName", "人员类别/作业种类|staffTypeName", "人员姓名|staffName", "性别|sex", "工号|workNo", "岗位/工种|workNames", "部门|orgNames",
				"发证机关|issuingAuthority", "证书编号|certNo", "初领日期|collectionDate", "取证日期|certCreateDate", "有效期至|validityDate", "复审日期|repeatData" };
		CertificateStaff info = new CertificateStaff();
		info.setCid(cid);
		List<CertificateStaffDetailVo> list = certificateStaffService.getCertStaffNoIncludeNoWorkedByParam(info);
		Map<String, List<File>> filesMap = new HashMap<>();
		// Row numbers for the sheet start at 1; each row's id is replaced by this counter only
		// after its attachments have been fetched by the real id.
		Long index = 0L;
		for (CertificateStaffDetailVo staff : list) {
			List<CertificateFiles> files = certificateFilesService.getByCerid(staff.getId());
			staff.setFiles(files);
			// staffTypeName is chosen per category. The two training categories map staffType to a
			// name. The two special-operation categories join the work-type name and detail-type
			// name with "-". Rows of other categories keep their existing staffTypeName.
			if (staff.getNameId() != null) {
				if (staff.getNameId().equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
					staff.setStaffTypeName(StStaffTypeEnum.getNameByCode(staff.getStaffType()));
				} else if (staff.getNameId().equals(CertificateStaffTypeEnum.OccTrain.getId())) {
					staff.setStaffTypeName(OccHeaStaffTypeEnum.getNameByCode(staff.getStaffType()));
				} else if (staff.getNameId().equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
					String workType = SpecialOperationsTypeEnum.getNameByCode(staff.getWorkType()) + "-" + SpecialOperationsDetailTypeEnum.getNameByCode(staff.getWorkTypeDetail());
					staff.setStaffTypeName(workType);
				} else if (staff.getNameId().equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
					String workType = SpecialEquipOperationsTypeEnum.getNameByCode(staff.getWorkType()) + "-" + SpecialEquipOperationsDetailTypeEnum.getNameByCode(staff.getWorkTypeDetail());
					staff.setStaffTypeName(workType);
				}
			}
			index ++;
			// Each row's folder in the zip is named from the staff name with "(已删除)" removed and
			// "/" replaced by "-", followed by the certificate name. For example "A/B(已删除)" with
			// certificate "X" gives "A-BX". Rows that yield the same folder name share one file
			// list.
			String pathName = staff.getStaffName().replace("(已删除)", "").replace("/", "-") + staff.getCertName();
			filesMap.putIfAbsent(pathName, new ArrayList<>());
			for (CertificateFiles file : staff.getFiles()) {
				File file1 = SysFileUtil.getFileForTrainByfid(file.getFileId());
				// Files that cannot be resolved locally are skipped rather than failing the
				// export.
				if (file1 != null) {
					filesMap.get(pathName).add(file1);
				}
			}
			staff.setId(index);
		}
		response.setContentType("application/vnd.ms-excel");
		// The file name's GBK bytes are re-read as ISO-8859-1 so the header carries the raw GBK
		// bytes. The second setContentType replaces the first, so the response is sent as
		// octet-stream with charset GBK.
		response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		ExportExcel<CertificateStaffDetailVo> listexcel = new ExportExcel<>();
		// The sheet is first written to a temp file and then renamed to the dated Chinese name in
		// the same directory, so the zip entry gets a readable name.
		File xlsFile = File.createTempFile("temp", ".xls");
		listexcel.simpleExport2("人员证书清单", colums, list, new FileOutputStream(xlsFile));
		File xls = new File(xlsFile.getParent() + File.separator + "人员证书清单" + dateFormat.format(new Date()) + ".xls");
		xlsFile.renameTo(xls);
		xls.createNewFile();
		// The spreadsheet goes under the rootDir key, which is put after the per-staff folders and
		// would replace a folder with that exact name.
		filesMap.put("rootDir", new ArrayList<>());
		filesMap.get("rootDir").add(xls);
		// The zip is written straight to the response stream, and only then are the temporary
		// spreadsheet files deleted.
		ZipCompressorUtil.getDownZipFile(filesMap, response.getOutputStream());

		xlsFile.delete();
		xls.delete();
	}

	@RequiresPermissions("certificate.edit")
	@RequestMapping(value = "/batchEdit", method = RequestMethod.GET)
	public String batchEdit(ModelMap m, Long certId, Long nameId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaffDetail info = new CertificateStaffDetail();
		info.setCid(cid);
		info.setCertId(certId);
		// Loads every record of the certificate for batch editing. When rows exist, the first one
		// supplies the shared form values and also carries the whole list in staffs. With no rows
		// the form gets an empty record.
		List<CertificateStaffDetail> certlist = certificateStaffDetailService.getBatchEditList(info, nameId);
		CertificateStaffDetail record = new CertificateStaffDetail();
		if (certlist != null && certlist.size() > 0) {
			record = certlist.get(0);
			record.setStaffs(certlist);
		}
		m.put("data", record);
		// Same category-based choice as editStaffCert, but only the type list is supplied; no
		// detail list is loaded for the special-operation categories.
		if (nameId != null) {
			if (nameId.equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
				List<Map<String, Object>> list = StStaffTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit1";
			} else if (nameId.equals(CertificateStaffTypeEnum.OccTrain.getId())) {
				List<Map<String, Object>> list = OccHeaStaffTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit1";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
				List<Map<String, Object>> list = SpecialEquipOperationsTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit2";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
				List<Map<String, Object>> list = SpecialOperationsTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit2";
			} else {
				return "work/certificate/staffPage/batchStaffEdit";
			}
		} else {
			return "work/certificate/staffPage/batchStaffEdit";
		}


	}

	@RequiresPermissions("certificate.edit")
	@RequestMapping(value = "/batchEditSelect", method = RequestMethod.GET)
	public String batchEditSelect(ModelMap m, Long certId, Long nameId, String detailIds) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		CertificateStaffDetail info = new CertificateStaffDetail();
		info.setCid(cid);
		info.setCertId(certId);
		// A "0" is appended to the submitted id string before it is used as a filter, so an input
		// of "12,15," reaches the service as "12,15,0".
		info.setDetailIds(detailIds + "0");
		List<CertificateStaffDetail> certlist = certificateStaffDetailService.getBatchEditList(info, nameId);
		CertificateStaffDetail record = new CertificateStaffDetail();
		if (certlist != null && certlist.size() > 0) {
			record = certlist.get(0);
			record.setStaffs(certlist);
		}
		m.put("data", record);
		if (nameId != null) {
			if (nameId.equals(CertificateStaffTypeEnum.SaftyTrain.getId())) {
				List<Map<String, Object>> list = StStaffTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit1";
			} else if (nameId.equals(CertificateStaffTypeEnum.OccTrain.getId())) {
				List<Map<String, Object>> list = OccHeaStaffTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit1";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialEquipOp.getId())) {
				List<Map<String, Object>> list = SpecialEquipOperationsTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit2";
			} else if (nameId.equals(CertificateStaffTypeEnum.SpeacialOperat.getId())) {
				List<Map<String, Object>> list = SpecialOperationsTypeEnum.getAllValues();
				m.put("list", list);
				return "work/certificate/staffPage/batchStaffEdit2";
			} else {
				return "work/certificate/staffPage/batchStaffEdit";
			}
		} else {
			return "work/certificate/staffPage/batchStaffEdit";
		}
	}



	@RequiresPermissions("certificate.edit")
	@Log(title = "批量修改取证人员",type = 21)
	@ResponseBody
	@RequestMapping(value = "/batchEditCertStaff", method = RequestMethod.POST)
	public ResponseData<CertificateStaffDetail> batchEditCertStaff(HttpServletRequest request, ModelMap m, CertificateStaffDetail record) {
		ResponseData<CertificateStaffDetail> data = new ResponseData<>();
		Long staffid = UserUtils.getLoginStaffId();
		List<CertificateStaffDetail> list = record.getStaffs();
		// Like addCertDeviceDetail, i counts only named rows, so certFiles0 belongs to the first
		// named row. Here each row is updated rather than added, and status and data source are
		// not copied from the shared form.
		int i = 0;
		if (list != null && list.size() > 0) {
			for (CertificateStaffDetail staff : list) {
				if (staff.getStaffName() != null) {
					staff.setCertId(record.getCertId());
					staff.setIssuingAuthority(record.getIssuingAuthority());
					staff.setCollectionDate(record.getCollectionDate());
					staff.setCertCreateDate(record.getCertCreateDate());
					staff.setValidityDate(record.getValidityDate());
					staff.setRepeatData(record.getRepeatData());
					staff.setRepeatNote(record.getRepeatNote());
					staff.setExpireDeal(CertificateExpireDealEnum.edit.getValue());
					String[] fileids = request.getParameterValues("certFiles" + i);
					List<CertificateFiles> fileList = getFiles(fileids);
					staff.setFiles(fileList);
					certificateStaffDetailService.updateWithFile(staff, staffid);
					i++;
				}
			}
		}
		data.setResult(record);
		data.setContent("编辑成功！");
		return data;
	}

	@ResponseBody
	@RequestMapping(value = "/getCreateIsEque", method = RequestMethod.GET)
	public ResponseData<Boolean> editCertDeviceDetail(HttpServletRequest request, ModelMap m, Long certId) {
		// The service builds the whole response, including its state and message, for the given
		// certificate id.
		ResponseData<Boolean> data = certificateStaffDetailService.isEqualOfCreateTime(certId);
		return data;
	}

	@ResponseBody
	@RequestMapping(value = "getStaffCertByStaffId", method = RequestMethod.GET)
	public JqGridData<CertificateStaffDetail> getStaffCertByStaffId(JqGridParam param,CertificateStaffDetail info) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The login company overrides any cid bound from the request; all other filters come from
		// the bound CertificateStaffDetail.
		info.setCid(cid);
		PageInfo<CertificateStaffDetail> certPage = certificateStaffDetailService.getStaffCertByStaffId(info, param);
		return new JqGridData<>(certPage, param);
	}

	@ResponseBody
	@RequestMapping(value = "getCertFilesByCertId", method = RequestMethod.GET)
	public List<CertificateFiles> getCertFilesByCertId(Long id) {
		// Returns the attachments for the given id as given by the service, with no company filter
		// applied here.
		return certificateStaffDetailService.getCertFilesByCertId(id);
	}

	/**
	 * [设置当前资质为终止]
	 *
	 * @param modelMap modelMap
	 * @param id 取证人员记录的id
	 * @return 设置结果
	 */
	@RequiresPermissions("certificate.edit")
	@ResponseBody
	@RequestMapping(method = RequestMethod.GET, value = "/setTermination")
	@BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE,actionType = ActionTypeEnum.WORK_END_TYPE,businessModule = BigLogBusinessModuleEnum.module2,businessIdParamName ="keyFactoryId")
	public ResponseData<String> setTermination(ModelMap modelMap,Long id, HttpServletRequest request) {
		ResponseData<String> data = new ResponseData<>();
		    Long loginStaffId = UserUtils.getLoginStaffId();
			Company currentCompany = UserUtils.getCurrentCompany();
			// A missing id is answered with a failure, and the log type is set to BIZ_LOG_TYPE. No
			// keyFactoryId attribute is set, so @BigLog gets no business id in this case.
			if (id == null) {
				logger.info("企业负责人培训管理首页--设置终止的id为空");
				data.setState(ResponseStateEnum.fail);
				data.setContent("设置终止的id为空");
				request.setAttribute("actionType",ActionTypeEnum.BIZ_LOG_TYPE.getValue());
				return  data;
			}
			CertificateStaffDetail csd = new CertificateStaffDetail();
			csd.setId(id);
			// The service returns a message and a key-factory id; only the exact message "成功"
			// counts as success, and any other message is shown to the user as the failure reason.
			Pair<String, Long> msgKeyFactoryIdPair = certificateStaffDetailService.setTermination(csd, loginStaffId, currentCompany);
			String msg = msgKeyFactoryIdPair.getKey();
			Long keyFactoryId = msgKeyFactoryIdPair.getValue();
			ActionTypeEnum actionType;
		    if ("成功".equals(msg)) {
				data.setContent("设置为终止状态成功");
				actionType = ActionTypeEnum.WORK_END_TYPE;
			}else {
				data.setState(ResponseStateEnum.fail);
				data.setContent("设置为终止状态失败,原因：" + msg);
				actionType = ActionTypeEnum.BIZ_LOG_TYPE;
			}
	    // The key-factory id is stored even on failure, with the action type downgraded to
	    // BIZ_LOG_TYPE so the failure is not logged as a work end.
	    request.setAttribute("keyFactoryId",keyFactoryId);
	    request.setAttribute("actionType",actionType.getValue());
		return data;
	}
}
