/*
 * Spring MVC controller for the yearly child records of archive file items: it renders the child
 * list page, saves and deletes child attachments, streams attachments or fixed Word templates as
 * downloads, and builds Word or zip documents from health-check, training and certificate data.
 * Each generator follows the same path. It creates the item when no itemId is given, renders a
 * template through DocUtil, uploads the result with uploadOss, then merges the new file id into
 * the stored fileIds in place of the previous generated ones. Saving or deleting a child also
 * pushes current-year files up to the parent item and, for archives of type 5, recomputes the
 * archive status. Every request reads the logged-in staff and company from UserUtils, and all
 * persistence goes through Dubbo services.
 */
package cn.belrilia.web.controller.litearchive;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.ZipCompressorUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemChildService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.train.ITrainPaperFileService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;
import cn.belrilia.util.common.StringUtils;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.DocUtil;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Singleton controller whose only instance fields are injected service references, so no
 * per-request state is kept between calls. The base path comes from the adminPath property.
 */
@Controller
@RequestMapping(value = "${adminPath}/liteArchive/itemChild")
public class LiteArchiveFileItemChildController extends ControllerSupport {

	/**
	 * Remote service for child rows. It supplies the paging query, attachment save and delete, and
	 * the helper that adds the latest year's data.
	 */
	@DubboReference
	private ILiteArchiveFileItemChildService liteArchiveFileItemChildService;

	/**
	 * This field and liteArchiveFileItemService below hold references of the same service
	 * interface. The methods in this class use them interchangeably for reading and writing items.
	 */
	@DubboReference
	private ILiteArchiveFileItemService archiveFileItemService;

	/**
	 * Resolves comma-separated system file ids into file models before downloads. It is configured
	 * with a much longer Dubbo call timeout than the other references.
	 */
	@DubboReference(timeout = 5000000)
	private ISysFileProvideService sysFileProvideService;

	@DubboReference
	private ILiteArchiveFileNameService liteArchiveFileNameService;

	@DubboReference
	private IPhcPhysicalCheckService phcPhysicalCheckService;

	@DubboReference
	private ILiteArchiveFileItemService liteArchiveFileItemService;

	@DubboReference
	private IStaffInfoService staffInfoService;

	@DubboReference
	private IPhcOccupationalDiseaserService phcOccupationalDiseaserService;

	@DubboReference
	private IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;

	@DubboReference
	private ILiteArchiveService liteArchiveService;

	@DubboReference
	private ICertificateStaffDetailService certificateStaffDetailService;

	@DubboReference
	private ITrainPlanService trainPlanService;

	@DubboReference
	private ITrainPaperFileService trainPaperFileService;

	@DubboReference
	private IThirdOrgQualificationService thirdOrgQualificationService;

	@DubboReference
	private ILiteArchiveFilePersonalService liteArchiveFilePersonalService;

	@DubboReference
	private IReformItemBasicService reformItemBasicService;

	/**
	 * Page entry. When the caller has no item id yet, the item is created first, so the rendered
	 * page always receives a usable itemId.
	 */
	@Log(title = "职业卫生档案列表", type = 2)
	@RequestMapping("itemChildListPage")
	public String liteArchiveListPage(ModelMap modelMap, Long itemId /*档案子项Id*/,
	                                  Long fileNameId /*子项Id*/, Long liteArchiveId /*档案Id*/) {
		// These two ids are passed back to the view unchanged so that later requests from the page
		// can repeat the create-if-missing step.
		modelMap.put("fileNameId", fileNameId);
		modelMap.put("liteArchiveId", liteArchiveId);
		if (itemId == null) {
			Long loginStaffId = UserUtils.getLoginStaffId();
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);
			param.setArchiveId(liteArchiveId);
			param.setStaffId(loginStaffId);
			// The service returns the id of the item for this file name and archive, and the page
			// then uses that id for every later call.
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		modelMap.put("itemId", itemId);
		return "views/keyFactorManagement/liteArchive/itemChildListPage";
	}

	/**
	 * Grid data source. Each call first runs the latest-year step and then pages the children of
	 * the item, so rows added by that step appear in the same response.
	 */
	@RequestMapping(value = "/childrenData")
	@ResponseBody
	public JqGridData<LiteArchiveFileItemChild> childrenData(Long itemId, JqGridParam jqGridParam) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		// Runs before queryDetail on purpose: whatever row it adds for the company and staff must
		// already exist when the page is read.
		liteArchiveFileItemChildService.addLatelyYearData(itemId, staffid, cid);
		PageInfo<LiteArchiveFileItemChild> pageInfo = liteArchiveFileItemChildService.queryDetail(jqGridParam, itemId);
		return new JqGridData<>(pageInfo, jqGridParam);
	}

	/**
	 * Saves a child's attachment list, then keeps the parent item and the owning archive
	 * consistent with it. It is also called directly by getDoc5_503_V314 after that method stores
	 * a generated file. The returned ResponseData never carries a result value.
	 */
	@RequestMapping(value = "/updateArchiveFiles")
	@ResponseBody
	public ResponseData<Long> updateArchiveFiles(LiteArchiveFileItemChild child) {
		Long loginStaffId = UserUtils.getLoginStaffId();
		// The upload staff id is stored as a string on the child, while updateBy takes the numeric
		// id.
		child.setUploadStaffId(loginStaffId + "");
		child.setUpdateBy(loginStaffId);
		liteArchiveFileItemChildService.updateArchiveFiles(child);
		ResponseData<Long> data = new ResponseData<>();
		// The child is reloaded after the update because the incoming object may carry only the
		// fields the form sent. Year and itemId are read from the stored row.
		LiteArchiveFileItemChild cdb = liteArchiveFileItemChildService.getById(child.getId());
		LiteArchiveFileItem liteArchiveFileItem = liteArchiveFileItemService.getById(cdb.getItemId());
		// Only a current-year child of an item with file-name id 602 or 503 copies its fileIds
		// onto the item. Children of other years or other file names leave the item's own list
		// untouched.
		if (cdb.getYear().equals(DateUtils.getYear()) && (Long.valueOf(602).equals(liteArchiveFileItem.getFileNameId()) ||
				Long.valueOf(503).equals(liteArchiveFileItem.getFileNameId()))) {
			liteArchiveFileItem.setFileIds(cdb.getFileIds());
			liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		}

		// The status recalculation below runs only when the item belongs to an existing archive
		// whose archiveType is 5. For any other case the method returns here with the empty
		// response.
		if (liteArchiveFileItem.getLiteArchiveId() != null) {
			LiteArchive db = liteArchiveService.getById(liteArchiveFileItem.getLiteArchiveId());
			if (db == null) {
				return data;
			}
			if (!Integer.valueOf(5).equals(db.getArchiveType())) {
				return data;
			}
			Map<Long, Boolean> hasFileMap = new HashMap<>();

			// Loads this year's items of the archive. The map then records, per item id, whether
			// that item has at least one real file.
			List<LiteArchiveFileItem> items = liteArchiveFileItemService.getDoc5ListByLiteArchiveId(liteArchiveFileItem.getLiteArchiveId(), DateUtils.getThisYear());
			for (LiteArchiveFileItem item : items) {
				hasFileMap.put(item.getId(), false);
				String fileIds = item.getFileIds();
				// For file-name ids 501 and 503, the files are read from this year's child row
				// instead of the item itself, so those items count as filled only when that child
				// has attachments.
				if (Long.valueOf(501).equals(item.getFileNameId())) {
					LiteArchiveFileItemChild child501 = liteArchiveFileItemChildService.getFileItemChildrenByItemIdAndYear(item.getId(), DateUtils.getThisYear(), loginStaffId);
					fileIds = child501.getFileIds();
				} else if (Long.valueOf(503).equals(item.getFileNameId())) {
					LiteArchiveFileItemChild child503 = liteArchiveFileItemChildService.getFileItemChildrenByItemIdAndYear(item.getId(), DateUtils.getThisYear(), loginStaffId);
					fileIds = child503.getFileIds();
				}
				// A list counts as having files only if, after splitting on commas, some token is
				// non-empty and is not the text "null" in any case. For example ",null" splits
				// into "" and "null", both are dropped, and the item stays false.
				if (StringUtils.isNotEmpty(fileIds)) {
					if (Arrays.stream(fileIds.split(",")).filter(s -> StringUtils.isNotEmpty(s) && !"null".equals(s.toLowerCase()))
							.collect(Collectors.toList()).size() > 0) {
						hasFileMap.put(item.getId(), true);
					}
				}
			}
			// Status is written through a fresh object holding only the id and status. Status is 1
			// when no item has files or the list is empty, 2 when some items have files and others
			// do not, and 3 when every item has files.
			LiteArchive liteArchive = new LiteArchive();
			liteArchive.setId(liteArchiveFileItem.getLiteArchiveId());
			liteArchive.setStatus(1);
			// Worked case: items A and B with A holding "4,9" and B holding "" give the map
			// {A:true, B:false}. Both values are present, so the status becomes 2.
			if (hasFileMap.values().contains(true)) {
				if (hasFileMap.values().contains(false)) {
					liteArchive.setStatus(2);
				} else {
					liteArchive.setStatus(3);
				}
			}
			liteArchiveService.update(liteArchive, loginStaffId);
		}

		return data;
	}

	@RequestMapping(value = "fileUp", method = RequestMethod.GET)
	public String fileUp(Long id, Model model) {
		model.addAttribute("id", id);
		return "views/keyFactorManagement/liteArchive/dialog_fileUp";
	}

	/**
	 * Removes one file from a child, then refreshes the parent item and, for type-5 archives, the
	 * archive status. The recalculation is the same as in updateArchiveFiles.
	 */
	@ResponseBody
	@RequestMapping(value = "delfile", method = RequestMethod.POST)
	public ResponseData<String> ajax_delFile(Long id, Long fileId) {
		// The company id is fetched and not used. The staff id fetched next is the one this method
		// relies on.
		UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		ResponseData<String> r = new ResponseData<>();
		// The delete happens before the reload, so the child read next already lacks the removed
		// file id.
		liteArchiveFileItemChildService.deleteArchiveFiles(id, fileId, staffid);
		// A missing child or a child without an item ends the method with an empty response after
		// the delete.
		LiteArchiveFileItemChild child = liteArchiveFileItemChildService.getById(id);
		if (child != null && (child.getItemId() != null)) {
			LiteArchiveFileItem liteArchiveFileItem = liteArchiveFileItemService.getById(child.getItemId());
			if (liteArchiveFileItem != null) {
				// The item's upload date and staff are stamped on every delete. Unlike the save
				// path, the item is updated here even when its fileIds are not copied.
				liteArchiveFileItem.setUploadDate(new Date());
				liteArchiveFileItem.setUploadStaffId(staffid);
				// The same 602/503 current-year rule as the save path: only then is the child's
				// reduced list mirrored onto the item.
				if (child.getYear().equals(DateUtils.getYear()) && (Long.valueOf(602).equals(liteArchiveFileItem.getFileNameId()) ||
						Long.valueOf(503).equals(liteArchiveFileItem.getFileNameId()))) {
					liteArchiveFileItem.setFileIds(child.getFileIds());
				}
				liteArchiveFileItemService.update(liteArchiveFileItem, staffid);
				// From here on the logic repeats the archive status recalculation: 1 when no item
				// has files, 2 when some do, 3 when all do. The staff id passed to the 501/503
				// child lookups is the deleting user.
				if (liteArchiveFileItem.getLiteArchiveId() != null) {
					LiteArchive db = liteArchiveService.getById(liteArchiveFileItem.getLiteArchiveId());
					if (db == null) {
						return r;
					}
					if (!Integer.valueOf(5).equals(db.getArchiveType())) {
						return r;
					}
					// Each item starts as false and becomes true only when its file list, or the
					// current-year child's list for 501 and 503, has a real token.
					Map<Long, Boolean> hasFileMap = new HashMap<>();
					List<LiteArchiveFileItem> items = liteArchiveFileItemService.getDoc5ListByLiteArchiveId(liteArchiveFileItem.getLiteArchiveId(), DateUtils.getThisYear());
					for (LiteArchiveFileItem item : items) {
						hasFileMap.put(item.getId(), false);
						String fileIds = item.getFileIds();
						if (Long.valueOf(501).equals(item.getFileNameId())) {
							LiteArchiveFileItemChild child501 = liteArchiveFileItemChildService.getFileItemChildrenByItemIdAndYear(item.getId(), DateUtils.getThisYear(), staffid);
							fileIds = child501.getFileIds();
						} else if (Long.valueOf(503).equals(item.getFileNameId())) {
							LiteArchiveFileItemChild child503 = liteArchiveFileItemChildService.getFileItemChildrenByItemIdAndYear(item.getId(), DateUtils.getThisYear(), staffid);
							fileIds = child503.getFileIds();
						}
						if (StringUtils.isNotEmpty(fileIds)) {
							if (Arrays.stream(fileIds.split(",")).filter(s -> StringUtils.isNotEmpty(s) && !"null".equals(s.toLowerCase()))
									.collect(Collectors.toList()).size() > 0) {
								hasFileMap.put(item.getId(), true);
							}
						}
					}
					LiteArchive liteArchive = new LiteArchive();
					liteArchive.setId(liteArchiveFileItem.getLiteArchiveId());
					liteArchive.setStatus(1);
					if (hasFileMap.values().contains(true)) {
						if (hasFileMap.values().contains(false)) {
							liteArchive.setStatus(2);
						} else {
							liteArchive.setStatus(3);
						}
					}
					liteArchiveService.update(liteArchive, staffid);
				}
			}
		}
		return r;
	}

	/**
	 * Downloads the attachments of one child. It writes nothing unless the owning archive exists
	 * and belongs to the caller's company. With one file it sends that file as is; with more it
	 * sends a zip named after the file name and today's date.
	 */
	@ResponseBody
	@RequestMapping("childFilesDownload")
	public void childFilesDownload(Model model, Long id, HttpServletRequest request, HttpServletResponse response) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The child and its item must exist; both are dereferenced without a null check.
		LiteArchiveFileItemChild child = liteArchiveFileItemChildService.getById(id);
		// The item id read here is discarded; it is read again on the next line.
		child.getItemId();
		LiteArchiveFileItem fileItem = archiveFileItemService.getById(child.getItemId());
		LiteArchive ownerArchive = fileItem.getLiteArchiveId() == null ? null : liteArchiveService.getById(fileItem.getLiteArchiveId());
		// Ownership gate: an item without an archive, a missing archive, or an archive of another
		// company all yield an empty response body.
		if (ownerArchive == null || !UserUtils.getLoginStaffCompanyId().equals(ownerArchive.getCid())) {
			return;
		}
		String fileName = liteArchiveFileNameService.getById(fileItem.getFileNameId()).getFileName();
		// URLEncoder turns spaces into '+', so each '+' is rewritten to %20, which is how a space
		// should appear in a Content-Disposition filename.
		fileName = URLEncoder.encode(fileName + dateFormat.format(new Date()) + ".zip", "UTF-8").replaceAll("\\+", "%20");
		response.setContentType("application/x-download");
		// The list is seeded with "0" so that both optional lists can be appended with a leading
		// comma. The seed is removed again by the filter below.
		String fileIds = "0";
		if (StringUtils.isNotEmpty(child.getFileIds())) {
			fileIds = fileIds + "," + child.getFileIds();
		}
		if (StringUtils.isNotEmpty(child.getReferFileIds())) {
			fileIds = fileIds + "," + child.getReferFileIds();
		}
		// Drops the "0" seed and repeated ids while keeping first-seen order. For example, fileIds
		// "4,7" and referFileIds "7,9" give "0,4,7,7,9" and then "4,7,9". When both lists are
		// empty the result is "" and nothing is written.
		fileIds = Arrays.stream(fileIds.split(",")).filter(s -> !"0".equals(s)).distinct().collect(Collectors.joining(","));
		if (StringUtils.isNotEmpty(fileIds)) {
			List<SysFileModel> sfiles = sysFileProvideService.getListByIds(fileIds);
			List<File> files = new ArrayList<>();
			for (SysFileModel sfm : sfiles) {
				// Each id is resolved to a local File under the "liteDoc" directory; the file
				// model is used only for its id.
				File file = SysFileUtil.getFileByfid(sfm.getId(), "liteDoc");
				files.add(file);
			}
			// With exactly one file the stored file name is sent. With any other count, including
			// zero when no ids resolve, the zip name prepared above is used.
			if (files.size() == 1) {
				// Same space-to-%20 treatment as the zip name, applied to the single file's own
				// name.
				String name = URLEncoder.encode(files.get(0).getName(), "UTF-8").replaceAll("\\+", "%20");
				response.setHeader("Content-disposition", "attachment; filename=" + name);
				FileCopyUtils.copy(new FileInputStream(files.get(0)), response.getOutputStream());
			} else {
				// The zip is streamed directly into the response with an empty base path inside
				// the archive.
				response.setHeader("Content-disposition", "attachment; filename=" + fileName);
				ZipCompressorUtil.getDownZipFile(files, "", response.getOutputStream());
			}
		}
	}

	/**
	 * Downloads the files of a whole item. File-name ids 507, 301, 303 and 304 always get a fixed
	 * Word template. Id 501 uses this year's qualification files of the health-check
	 * organisations, other items use referFileIds, and some items fall back to a template or a
	 * freshly generated summary when no file id is left. A null itemId ends the call with no
	 * output.
	 */
	@ResponseBody
	@RequestMapping("itemsFilesDownload")
	public void itemsFilesDownload(Model model, Long itemId, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (itemId == null) {
			return;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		LiteArchiveFileItem fileItem = archiveFileItemService.getById(itemId);
		String fileName = liteArchiveFileNameService.getById(fileItem.getFileNameId()).getFileName();
		fileName = URLEncoder.encode(fileName + dateFormat.format(new Date()) + ".zip", "UTF-8").replaceAll("\\+", "%20");
		response.setContentType("application/x-download");
		new ResponseData();
		File doc503File = null;
		// These four fixed-template branches return before any file ids are read, so stored
		// attachments of these items are never sent from this endpoint.
		if (Long.valueOf(507).equals(fileItem.getFileNameId())) {//特殊处理档案5中类型为Word生成物资料
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + "liteDoc5" + File.separator + "职业病危害事故报告与处理记录表.docx";
			// The template name is sent as its GBK bytes reinterpreted as ISO-8859-1, so the raw
			// header bytes are the GBK encoding of the Chinese name.
			response.setHeader("Content-disposition", "attachment; filename=" + new String("职业病危害事故报告与处理记录表.docx".getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
			return;
		} else if (Long.valueOf(301).equals(fileItem.getFileNameId())) {//特殊处理档案3中类型为Word生成物资料
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + "liteDoc3" + File.separator + "职业卫生培训计划.docx";
			response.setHeader("Content-disposition", "attachment; filename=" + new String("职业卫生培训计划.docx".getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
			return;
		} else if (Long.valueOf(303).equals(fileItem.getFileNameId())) {//特殊处理档案3中类型为Word生成物资料
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + "liteDoc3" + File.separator + "年度职业卫生宣传培训一览表.docx";
			response.setHeader("Content-disposition", "attachment; filename=" + new String("年度职业卫生宣传培训一览表.docx".getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
			return;
		} else if (Long.valueOf(304).equals(fileItem.getFileNameId())) {//特殊处理档案3中类型为Word生成物资料
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + "liteDoc3" + File.separator + "年度职业卫生培训工作总结.docx";
			response.setHeader("Content-disposition", "attachment; filename=" + new String("年度职业卫生培训工作总结.docx".getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
			return;
		}
		// Same "0" seed technique as childFilesDownload: the seed lets ids be appended with a
		// leading comma and is filtered out afterwards.
		String fileIds = "0";
		// For 501 the item's own referFileIds are ignored. The ids come from the organisations
		// used by the company's physical checks in the current calendar year, taken from
		// LocalDateTime rather than DateUtils.
		if (Long.valueOf(501).equals(fileItem.getFileNameId())) {
			Long cid = UserUtils.getLoginStaffCompanyId();
			int year = LocalDateTime.now().getYear();
			List<Long> thirdOrgIds = phcPhysicalCheckService.getThirdOrgIdByYear(cid, year);
			String qualificationFileIds = thirdOrgQualificationService.getHealthCheckQualificationFileIdsByOrgIds(thirdOrgIds);
			fileIds = fileIds + "," + qualificationFileIds;
		} else if (StringUtils.isNotEmpty(fileItem.getReferFileIds())) {
			fileIds = fileIds + "," + fileItem.getReferFileIds();
		}
		// Removes the "0" seed and duplicate ids. If nothing remains, the else branch below
		// decides between a template, a generated document, or no output.
		fileIds = Arrays.stream(fileIds.split(",")).filter(s -> !"0".equals(s)).distinct().collect(Collectors.joining(","));
		if (StringUtils.isNotEmpty(fileIds)) {
			List<SysFileModel> sfiles = sysFileProvideService.getListByIds(fileIds);
			List<File> files = new ArrayList<>();
			for (SysFileModel sfm : sfiles) {
				File file = SysFileUtil.getFileByfid(sfm.getId(), "liteDoc");
				files.add(file);
			}
			// One resolved file is sent under its own name. Two or more, or zero when none
			// resolve, are zipped under the item's file name plus today's date.
			if (files.size() == 1) {
				String name = URLEncoder.encode(files.get(0).getName(), "UTF-8").replaceAll("\\+", "%20");
				response.setHeader("Content-disposition", "attachment; filename=" + name);
				FileCopyUtils.copy(new FileInputStream(files.get(0)), response.getOutputStream());
			} else {
				response.setHeader("Content-disposition", "attachment; filename=" + fileName);
				ZipCompressorUtil.getDownZipFile(files, "", response.getOutputStream());
			}
		} else {
			// The fallback covers only file-name ids 301–304 and 501–507. Any other id with no
			// files ends with an empty response.
			if (fileItem.getFileNameId()!=null && ((fileItem.getFileNameId() >= 301 && fileItem.getFileNameId() <= 304) || (fileItem.getFileNameId() >= 501 && fileItem.getFileNameId() <= 507))) {
				String noDataFileName="";
				String liteDir="";
				// Within this range the template lives under template/liteDoc3 and within 501–507
				// under template/liteDoc5. Each id that has a name below selects one .docx file.
				if (fileItem.getFileNameId() >= 301 && fileItem.getFileNameId() <= 304) {
					liteDir="liteDoc3";
					if (Long.valueOf(301).equals(fileItem.getFileNameId())) {  //特殊处理档案3中类型为Word生成物资料
						noDataFileName = "劳动者职业卫生培训计划.docx";
					}
					if (Long.valueOf(303).equals(fileItem.getFileNameId())) {  //特殊处理档案3中类型为Word生成物资料
						noDataFileName = "年度职业卫生宣传培训一览表.docx";
					}
					if (Long.valueOf(304).equals(fileItem.getFileNameId())) { //特殊处理档案3中类型为Word生成物资料
						noDataFileName = "年度职业卫生培训工作总结.docx";
					}
				}
				else if (fileItem.getFileNameId() >= 501 && fileItem.getFileNameId() <= 507) {
					liteDir="liteDoc5";
					if (Long.valueOf(502).equals(fileItem.getFileNameId())) {  //特殊处理档案5中类型为Word生成物资料
						noDataFileName = "职业健康检查结果汇总表.docx";
					}
					else if (Long.valueOf(503).equals(fileItem.getFileNameId())) {
						// For 503 a document is generated from the company's personal archive
						// data. That generated file, not the template path, is what gets streamed
						// below.
						List<Archive503BaseInfoVo> list = liteArchiveFilePersonalService.getArchive503BaseInfoByCid(UserUtils.getLoginStaffCompanyId());
						DocUtil docUtil = new DocUtil();
						Map<String, Object> dataMap = new HashMap<>();
						dataMap.put("dataList", list);
						doc503File = docUtil.createDocFile(dataMap, "职业健康监护档案汇总表.ftl", "/templates/liteDoc5/", "职业健康监护档案汇总表" + dateFormat.format(new Date()));
						noDataFileName="职业健康监护档案汇总表.docx";
					}
					else if (Long.valueOf(504).equals(fileItem.getFileNameId())) {  //特殊处理档案5中类型为Word生成物资料
						noDataFileName = "职业健康检查异常结果登记表.docx";
					} else if (Long.valueOf(505).equals(fileItem.getFileNameId())) {  //特殊处理档案5中类型为Word生成物资料
						noDataFileName = "疑似职业病患者一览表.docx";
					} else if (Long.valueOf(506).equals(fileItem.getFileNameId())) {  //特殊处理档案5中类型为Word生成物资料
						noDataFileName = "职业病和疑似职业病人报告.docx";
					}
				}

				// Ids that were given no file name here, such as 302 or 501, return without
				// writing any body.
				if (!StringUtils.isNotEmpty(noDataFileName)) {
					return;
				}
				String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
						+ File.separator + liteDir + File.separator + noDataFileName;
				// The header is built even for 503, so the download name is the template name
				// while the content is the generated document.
				response.setHeader("Content-disposition", "attachment; filename=" + new String(noDataFileName.getBytes("gbk"), "iso8859-1"));
				// 503 streams the file generated above; every other id reads the template from the
				// webapp's real path.
				if (Long.valueOf(503).equals(fileItem.getFileNameId())) {
					FileCopyUtils.copy(new FileInputStream(doc503File), response.getOutputStream());
				}else {
					FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
				}
			}
		}
	}

	/**
	 * Sends a blank template for a file-name id without touching any stored data. 507, 301 and 304
	 * return early with fixed names, and 302, 303 and 502–506 use the mapping below.
	 */
	@ResponseBody
	@RequestMapping("itemsFilesTemplateDownload")
	public void itemsFilesTemplateDownload(Model model, Long fileNameId, HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("application/x-download");
		logger.info("调用下载");
		new ResponseData();
		if (Long.valueOf(507).equals(fileNameId)) {//特殊处理档案5中类型为Word生成物资料
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + "liteDoc5" + File.separator + "职业病危害事故报告与处理记录表.docx";
			response.setHeader("Content-disposition", "attachment; filename=" + new String("职业病危害事故报告与处理记录表.docx".getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
			return;
		} else if (Long.valueOf(301).equals(fileNameId)) {//特殊处理档案3中类型为Word生成物资料
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + "liteDoc3" + File.separator + "职业卫生培训计划.docx";
			response.setHeader("Content-disposition", "attachment; filename=" + new String("职业卫生培训计划.docx".getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
			return;
		} else if (Long.valueOf(304).equals(fileNameId)) {//特殊处理档案3中类型为Word生成物资料
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + "liteDoc3" + File.separator + "年度职业卫生培训工作总结.docx";
			response.setHeader("Content-disposition", "attachment; filename=" + new String("年度职业卫生培训工作总结.docx".getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
			return;
		}
		// fileNameId must be non-null past this point, because the range comparisons below unbox
		// it.
		String noDataFileName="";
		String liteDir="";
		// In the 301–304 range only 302 and 303 get a name here; 301 and 304 were already handled
		// above. 501 and 507 get none, so they produce no body.
		if (fileNameId >= 301 && fileNameId <= 304) {
			liteDir="liteDoc3";
			if (Long.valueOf(302).equals(fileNameId)) {  //特殊处理档案3中类型为Word生成物资料
				noDataFileName = "用人单位负责人、管理人员职业卫生培训证明.docx";
			}
			if (Long.valueOf(303).equals(fileNameId)) {  //特殊处理档案3中类型为Word生成物资料
				noDataFileName = "劳动者职业卫生宣传培训列表.docx";
			}
		}
		else if (fileNameId >= 501 && fileNameId <= 507) {
			liteDir="liteDoc5";
			if (Long.valueOf(502).equals(fileNameId)) {  //特殊处理档案5中类型为Word生成物资料
				noDataFileName = "职业健康检查结果汇总表.docx";
			}
			else if (Long.valueOf(503).equals(fileNameId)) {
				noDataFileName = "职业健康监护档案汇总表.docx";
			}
			else if (Long.valueOf(504).equals(fileNameId)) {  //特殊处理档案5中类型为Word生成物资料
				noDataFileName = "职业健康检查异常结果登记表.docx";
			} else if (Long.valueOf(505).equals(fileNameId)) {  //特殊处理档案5中类型为Word生成物资料
				noDataFileName = "疑似职业病患者一览表.docx";
			} else if (Long.valueOf(506).equals(fileNameId)) {  //特殊处理档案5中类型为Word生成物资料
				noDataFileName = "职业病和疑似职业病人报告.docx";
			}
		}
		// Without a name the response carries only the content type header and no file.
		if (StringUtils.isNotEmpty(noDataFileName)) {
			String filePath = request.getSession().getServletContext().getRealPath("/") + "template"
					+ File.separator + liteDir + File.separator + noDataFileName;
			response.setHeader("Content-disposition", "attachment; filename=" + new String(noDataFileName.getBytes("gbk"), "iso8859-1"));
			FileCopyUtils.copy(new FileInputStream(new File(filePath)), response.getOutputStream());
		}
	}

	/**
	 * Stores the current year's institutional qualification file ids as a child's referFileIds and
	 * returns "true". The child's own fileIds are not merged here.
	 */
	@RequestMapping("getDoc5_501")
	@ResponseBody
	public ResponseData<String> getDoc5_501(HttpServletRequest request, HttpServletResponse response, Long childId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The year is DateUtils.getThisYear() converted to Long for the service call.
		List<Long> fileIds = phcPhysicalCheckService.getInstitutionalQualificationFileIdsByCidAndYear(cid, Long.valueOf(DateUtils.getThisYear()));
		LiteArchiveFileItemChild child = new LiteArchiveFileItemChild();
		child.setId(childId);
		// A null or empty id list clears referFileIds to "". Otherwise ids are joined with commas,
		// for example [11, 23] becomes "11,23".
		if (fileIds == null || fileIds.size() == 0) {
			child.setReferFileIds("");
		} else {
			child.setReferFileIds(fileIds.stream().map(s -> String.valueOf(s)).collect(Collectors.joining(",")));
		}
		Long staffid = UserUtils.getLoginStaffId();
		child.setUploadStaffId(staffid + "");
		child.setUpdateBy(staffid);
		// Only the id, referFileIds and the two staff fields are set, so the update sends just
		// these values for the child.
		liteArchiveFileItemChildService.updateArchiveFiles(child);
		r.setResult("true");
		return r;
	}

	/**
	 * Item-level variant of getDoc5_501. It creates the item if needed, replaces the previous
	 * qualification ids inside fileIds with the current ones, and returns fileNameId as the
	 * result.
	 */
	@RequestMapping("getDoc5_501_V314")
	@ResponseBody
	public ResponseData<String> getDoc5_501_V314(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		// Creating the item first guarantees an itemId for the getById below, which must find a
		// row.
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		Long cid = UserUtils.getLoginStaffCompanyId();
		new SimpleDateFormat("yyyy-MM-dd");
		new DocUtil();
		new HashMap<>();
		// Qualification file ids for the company and this year. Null or empty gives "", which then
		// becomes the whole fileIds when no other files remain.
		List<Long> fileIds = phcPhysicalCheckService.getInstitutionalQualificationFileIdsByCidAndYear(cid, Long.valueOf(DateUtils.getThisYear()));
		LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
		if (fileIds == null || fileIds.size() == 0) {
			liteArchiveFileItem.setReferFileIds("");
		} else {
			liteArchiveFileItem.setReferFileIds(fileIds.stream().map(s -> String.valueOf(s)).collect(Collectors.joining(",")));
		}
		liteArchiveFileItem.setId(itemId);
		liteArchiveFileItem.setUploadStaffId(loginStaffId);
		liteArchiveFileItem.setUploadDate(new Date());
		// Merge rule used by every generator: start from the stored fileIds, remove each id that
		// was in the stored referFileIds, then append the new referFileIds.
		LiteArchiveFileItem oldData = liteArchiveFileItemService.getById(itemId);
		liteArchiveFileItem.setFileIds(oldData.getFileIds());
		List<String> oldRefileIds = new ArrayList<>();
		if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
			oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
		}
		// The contains check is a substring test on the old list, while removeFileId only drops
		// exact tokens. A substring hit without a matching token leaves the list unchanged.
		if (oldRefileIds.size() > 0) {
			if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
				for (String oldRfileId : oldRefileIds) {
					if (oldData.getFileIds().contains(oldRfileId)) {
						liteArchiveFileItem.setFileIds(removeFileId(liteArchiveFileItem.getFileIds(), oldRfileId));
					}
				}
			}
		}
		// Worked case: stored fileIds "5,8,20" with stored refer "20" leaves "5,8". New refer "31"
		// then gives "5,8,31". An empty remainder gives just "31".
		if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
			liteArchiveFileItem.setFileIds(liteArchiveFileItem.getFileIds() + "," + liteArchiveFileItem.getReferFileIds());
		} else {
			liteArchiveFileItem.setFileIds(liteArchiveFileItem.getReferFileIds());
		}
		liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		r.setResult(fileNameId + "");
		return r;
	}

	/**
	 * Builds the health-check result summary for the company, uploads it, and makes it the item's
	 * generated file. It then asks the reform service to update records of the archives generation
	 * source. An empty data list returns before anything is written and with no result set.
	 */
	@RequestMapping("getDoc5_502")
	@ResponseBody
	public ResponseData<String> getDoc5_502(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		Long cid = UserUtils.getLoginStaffCompanyId();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DocUtil docUtil = new DocUtil();
		Map<String, Object> dataMap = new HashMap<>();
		// The second argument is passed as null; whatever it filters is left to the service.
		List<HealthCheckArchiveFileVo> list = phcPhysicalCheckService.queryHealthArchiveVo(cid, null);
		if (list == null || list.size() == 0) {
			return r;
		}
		dataMap.put("dataList", list);
		// DocUtil renders the .ftl template from /templates/liteDoc5/ with dataList as the only
		// model entry. The upload path is grouped under the company id and item id.
		File file = docUtil.createDocFile(dataMap, "职业健康检查结果汇总表.ftl", "/templates/liteDoc5/", "职业健康检查结果汇总表" + dateFormat.format(new Date()));
		SysFileModel sysFile = uploadOss(file, cid + "/archive/" + itemId,
				"职业健康检查结果汇总表" + dateFormat.format(new Date()) + ".doc", "doc");
		LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
		liteArchiveFileItem.setId(itemId);
		liteArchiveFileItem.setReferFileIds(sysFile.getId() + "");
		liteArchiveFileItem.setUploadStaffId(loginStaffId);
		liteArchiveFileItem.setUploadDate(new Date());
		// The same merge as in getDoc5_501_V314: the previous generated ids leave fileIds and the
		// new upload id is appended.
		LiteArchiveFileItem oldData = liteArchiveFileItemService.getById(itemId);
		liteArchiveFileItem.setFileIds(oldData.getFileIds());
		List<String> oldRefileIds = new ArrayList<>();
		if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
			oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
		}
		if (oldRefileIds.size() > 0) {
			if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
				for (String oldRfileId : oldRefileIds) {
					if (oldData.getFileIds().contains(oldRfileId)) {
						liteArchiveFileItem.setFileIds(removeFileId(liteArchiveFileItem.getFileIds(), oldRfileId));
					}
				}
			}
		}
		if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
			liteArchiveFileItem.setFileIds(liteArchiveFileItem.getFileIds() + "," + liteArchiveFileItem.getReferFileIds());
		} else {
			liteArchiveFileItem.setFileIds(liteArchiveFileItem.getReferFileIds());
		}
		liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		r.setResult(fileNameId + "");
		// Failures of the reform status change are only logged, so a saved document is never
		// rolled back and the response still carries fileNameId.
		try {
			// 档案自动验收
			reformItemBasicService.changeStatusByCidAndGenerationSource(cid, ReformGenerationSourceEnum.ARCHIVES.getValue(), (byte) 3, loginStaffId, null);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("档案自动验收失败，报错方法：cn.belrilia.web.controller.litearchive.LiteArchiveFileItemChildController.getDoc5_502");
		}
		return r;
	}

	/**
	 * Child-level generation of the health monitoring summary from this year's staff archive data.
	 * The generated file id replaces the child's referFileIds without being merged into its
	 * fileIds.
	 */
	@RequestMapping("getDoc5_503")
	@ResponseBody
	public ResponseData<String> getDoc5_503(HttpServletRequest request, HttpServletResponse response, Long childId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		// The staff id read here is discarded; it is read again further down for the update.
		UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DocUtil docUtil = new DocUtil();
		Map<String, Object> dataMap = new HashMap<>();
		// No staff rows means no document and an empty response with no result set.
		List<StaffInfoArchiveVo> staffInfoArchiveVos = staffInfoService.getStaffInfoArchiveVoByStaffIds(DateUtils.getThisYear(), cid);
		if (staffInfoArchiveVos == null || staffInfoArchiveVos.size() == 0) {
			return r;
		}
		dataMap.put("dataList", staffInfoArchiveVos);
		File file = docUtil.createDocFile(dataMap, "职业健康监护档案汇总表.ftl", "/templates/liteDoc5/", "职业健康监护档案汇总表" + dateFormat.format(new Date()));
		SysFileModel sysFile = uploadOss(file, cid + "/archive/" + childId,
				"职业健康监护档案汇总表" + dateFormat.format(new Date()) + ".doc", "doc");
		// The child is updated by id alone. Its fileIds and year are not read, so the parent item
		// and archive status are not refreshed by this method.
		LiteArchiveFileItemChild child = new LiteArchiveFileItemChild();
		child.setId(childId);
		child.setReferFileIds(sysFile.getId() + "");
		Long staffid = UserUtils.getLoginStaffId();
		child.setUploadStaffId(staffid + "");
		child.setUpdateBy(staffid);
		liteArchiveFileItemChildService.updateArchiveFiles(child);
		r.setResult("true");
		return r;
	}

	/**
	 * Item-level variant for file-name 503. It creates the item if needed and stamps its upload
	 * time. It then makes sure a current child exists, stores the generated summary on that child,
	 * and finally runs updateArchiveFiles so the item and the type-5 archive status follow.
	 */
	@RequestMapping("getDoc5_503_V314")
	@ResponseBody
	public ResponseData<String> getDoc5_503_V314(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		// The item's upload staff and date are updated before the data check, so they change even
		// when no staff rows exist and no document is produced.
		LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
		liteArchiveFileItem.setId(itemId);
		liteArchiveFileItem.setUploadStaffId(loginStaffId);
		liteArchiveFileItem.setUploadDate(new Date());
		liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DocUtil docUtil = new DocUtil();
		Map<String, Object> dataMap = new HashMap<>();
		List<StaffInfoArchiveVo> staffInfoArchiveVos = staffInfoService.getStaffInfoArchiveVoByStaffIds(DateUtils.getThisYear(), cid);
		if (staffInfoArchiveVos == null || staffInfoArchiveVos.size() == 0) {
			return r;
		}
		Long staffid = UserUtils.getLoginStaffId();
		// The returned child is the row the generated file belongs to. Its id names the upload
		// folder and is the target of the merge.
		LiteArchiveFileItemChild childThisYear = liteArchiveFileItemChildService.addLatelyYearData(itemId, staffid, cid);
		dataMap.put("dataList", staffInfoArchiveVos);
		File file = docUtil.createDocFile(dataMap, "职业健康监护档案汇总表.ftl", "/templates/liteDoc5/", "职业健康监护档案汇总表" + dateFormat.format(new Date()));
		SysFileModel sysFile = uploadOss(file, cid + "/archive/" + childThisYear.getId(),
				"职业健康监护档案汇总表" + dateFormat.format(new Date()) + ".doc", "doc");

		LiteArchiveFileItemChild child = new LiteArchiveFileItemChild();
		child.setId(childThisYear.getId());
		child.setReferFileIds(sysFile.getId() + "");
		child.setUploadStaffId(staffid + "");
		child.setUpdateBy(staffid);
		// The merge works on the child here rather than the item: old generated ids leave the
		// child's fileIds and the new upload id is appended.
		LiteArchiveFileItemChild oldData = liteArchiveFileItemChildService.getById(childThisYear.getId());
		child.setFileIds(oldData.getFileIds());
		List<String> oldRefileIds = new ArrayList<>();
		if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
			oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
		}
		if (oldRefileIds.size() > 0) {
			if (StringUtils.isNotEmpty(child.getFileIds())) {
				for (String oldRfileId : oldRefileIds) {
					if (oldData.getFileIds().contains(oldRfileId)) {
						child.setFileIds(removeFileId(child.getFileIds(), oldRfileId));
					}
				}
			}
		}
		if (StringUtils.isNotEmpty(child.getFileIds())) {
			child.setFileIds(child.getFileIds() + "," + child.getReferFileIds());
		} else {
			child.setFileIds(child.getReferFileIds());
		}
		// The child is saved here and saved again inside updateArchiveFiles. That second call also
		// copies the fileIds to the item when the child is from the current year, and recomputes
		// the archive status.
		liteArchiveFileItemChildService.updateArchiveFiles(child);
		// This is the controller method above, called directly. It reloads the child, so the
		// values just stored are what it propagates.
		updateArchiveFiles(child);
		r.setResult(fileNameId + "");
		return r;
	}


	/**
	 * Builds the abnormal health-check results register per staff group. It merges the upload into
	 * the item and then runs the same reform status change as getDoc5_502. With no groups nothing
	 * is stored, but the result and the reform call still happen.
	 */
	@RequestMapping("getDoc5_504")
	@ResponseBody
	public ResponseData<String> getDoc5_504(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		if (itemId == null) {

			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DocUtil docUtil = new DocUtil();
		Map<String, Object> dataMap = new HashMap<>();
		List<HealthCheckArchiveStaffGroup> list = phcPhysicalCheckService.queryHealthCheckArchiveStaffInfoGroup(cid);
		if (list != null && list.size() > 0) {
			for (HealthCheckArchiveStaffGroup group : list) {
				if (group.getList() != null && group.getList().size() > 0) {
					// Ages are filled in from each staff member's ID card number before rendering.
					// Rows without a card number keep whatever age they already had.
					for (HealthCheckArchiveStaffInfo si : group.getList()) {
						if (StringUtils.isNotEmpty(si.getIcCard())) {
							si.setAge(IDCardUtil.getAge(si.getIcCard()));
						}
					}
				}
			}
			dataMap.put("dataList", list);
			File file = docUtil.createDocFile(dataMap, "职业健康检查异常结果登记表.ftl", "/templates/liteDoc5/", "职业健康检查异常结果登记表" + dateFormat.format(new Date()));
			SysFileModel sysFile = uploadOss(file, cid + "/archive/" + itemId,
					"职业健康检查异常结果登记表" + dateFormat.format(new Date()) + ".doc", "doc");
			LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
			liteArchiveFileItem.setId(itemId);
			liteArchiveFileItem.setReferFileIds(sysFile.getId() + "");
			liteArchiveFileItem.setUploadStaffId(loginStaffId);
			liteArchiveFileItem.setUploadDate(new Date());
			LiteArchiveFileItem oldData = liteArchiveFileItemService.getById(itemId);
			liteArchiveFileItem.setFileIds(oldData.getFileIds());
			List<String> oldRefileIds = new ArrayList<>();
			if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
				oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
			}
			if (oldRefileIds.size() > 0) {
				if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
					for (String oldRfileId : oldRefileIds) {
						if (oldData.getFileIds().contains(oldRfileId)) {
							liteArchiveFileItem.setFileIds(removeFileId(liteArchiveFileItem.getFileIds(), oldRfileId));
						}
					}
				}
			}
			if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getFileIds() + "," + liteArchiveFileItem.getReferFileIds());
			} else {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getReferFileIds());
			}
			liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		}
		r.setResult(fileNameId + "");
		try {
			// 档案自动验收
			reformItemBasicService.changeStatusByCidAndGenerationSource(cid, ReformGenerationSourceEnum.ARCHIVES.getValue(), (byte) 3, loginStaffId, null);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("档案自动验收失败，报错方法：cn.belrilia.web.controller.litearchive.LiteArchiveFileItemChildController.getDoc5_504");
		}
		return r;
	}

	/**
	 * Produces up to two documents, one from supervised occupational-disease records and one from
	 * suspected cases found in check results. Their ids become the item's new referFileIds
	 * together. When both lists are empty, the item is left unchanged.
	 */
	@RequestMapping("getDoc5_505")
	@ResponseBody
	public ResponseData<String> getDoc5_505(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Only the company id is set on the query parameter; any other filters stay at their
		// defaults.
		PhcOccupationalDiseaserParam param = new PhcOccupationalDiseaserParam();
		param.setCid(cid);
		List<PhcSuperviseOccupationalDiseaserVo> list1 = phcOccupationalDiseaserService.getSuperviseDataList(param);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DocUtil docUtil = new DocUtil();
		// Collects the ids of the uploaded documents in generation order. For example, both lists
		// having rows gives "id1,id2" as the new referFileIds.
		List<String> fileIds = new ArrayList<>();
		if (list1 != null && list1.size() > 0) {
			Map<String, Object> dataMap = new HashMap<>();
			dataMap.put("dataList", list1);
			File file = docUtil.createDocFile(dataMap, "职业病患者一览表.ftl", "/templates/liteDoc5/", "职业病患者一览表" + dateFormat.format(new Date()));
			SysFileModel sysFile = uploadOss(file, cid + "/archive/" + itemId,
					"职业病患者一览表" + dateFormat.format(new Date()) + ".doc", "doc");
			fileIds.add(sysFile.getId() + "");
		}
		// The second document is generated independently of the first, so either one can be
		// missing from the final list.
		List<PhcDieaserUnprocessParam> list2 = phcPhysicalCheckDataResultService.getPatientDataByCid(cid);
		if (list2 != null && list2.size() > 0) {
			Map<String, Object> dataMap = new HashMap<>();
			dataMap.put("dataList", list2);
			File file = docUtil.createDocFile(dataMap, "疑似职业病患者一览表.ftl", "/templates/liteDoc5/", "疑似职业病患者一览表" + dateFormat.format(new Date()));
			SysFileModel sysFile = uploadOss(file, cid + "/archive/" + itemId,
					"疑似职业病患者一览表" + dateFormat.format(new Date()) + ".doc", "doc");
			fileIds.add(sysFile.getId() + "");
		}
		// The stored fileIds lose every previous generated id and gain both new ones through the
		// shared merge.
		if (fileIds.size() > 0) {
			LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
			liteArchiveFileItem.setId(itemId);
			liteArchiveFileItem.setReferFileIds(String.join(",", fileIds));
			liteArchiveFileItem.setUploadStaffId(loginStaffId);
			liteArchiveFileItem.setUploadDate(new Date());
			LiteArchiveFileItem oldData = liteArchiveFileItemService.getById(itemId);
			liteArchiveFileItem.setFileIds(oldData.getFileIds());
			List<String> oldRefileIds = new ArrayList<>();
			if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
				oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
			}
			if (oldRefileIds.size() > 0) {
				if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
					for (String oldRfileId : oldRefileIds) {
						if (oldData.getFileIds().contains(oldRfileId)) {
							liteArchiveFileItem.setFileIds(removeFileId(liteArchiveFileItem.getFileIds(), oldRfileId));
						}
					}
				}
			}
			if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getFileIds() + "," + liteArchiveFileItem.getReferFileIds());
			} else {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getReferFileIds());
			}
			liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		}
		r.setResult(fileNameId + "");
		return r;
	}

	/**
	 * Summarises suspected-case rows into one line per check start time and check organisation
	 * with a staff count. It renders that summary, uploads it and merges it into the item.
	 */
	@RequestMapping("getDoc5_506")
	@ResponseBody
	public ResponseData<String> getDoc5_506(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if (itemId == null) {

			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Long cid = UserUtils.getLoginStaffCompanyId();
		DocUtil docUtil = new DocUtil();
		List<PhcDieaserUnprocessParam> list2 = phcPhysicalCheckDataResultService.getPatientDataByCid(cid);
		List<PhcDieaserUnprocessParam> newList = new ArrayList<>();
		// Groups by a text key of the check start time in milliseconds, then "->", then the
		// organisation. For example, two rows at time T for organisation X give key "T->X" with
		// two entries. The list returned by getPatientDataByCid must not be null, and each row
		// needs a start time.
		Map<String, List<PhcDieaserUnprocessParam>> map = new HashMap<>();
		for (PhcDieaserUnprocessParam pup : list2) {
			if (map.get(pup.getCheckBeginTime().getTime() + "->" + pup.getThirdOrg()) == null) {
				map.put(pup.getCheckBeginTime().getTime() + "->" + pup.getThirdOrg(), new ArrayList<PhcDieaserUnprocessParam>());
			}
			map.get(pup.getCheckBeginTime().getTime() + "->" + pup.getThirdOrg()).add(pup);
		}
		// The key is split back into time and organisation. Output order follows HashMap
		// iteration, so the summary lines are not sorted by time.
		for (String str : map.keySet()) {
			String[] strs = str.split("->");
			PhcDieaserUnprocessParam pdup = new PhcDieaserUnprocessParam();
			pdup.setCheckBeginTime(new Date(Long.valueOf(strs[0])));
			// A null organisation was turned into the text "null" by string concatenation, and is
			// mapped back to "" here.
			pdup.setThirdOrg("null".equals(strs[1]) ? "" : strs[1]);
			pdup.setStaffCount(map.get(str).size());
			newList.add(pdup);
		}
		// newList is never null at this point; with no source rows it is empty and nothing is
		// generated or stored.
		if (newList != null && newList.size() > 0) {
			Map<String, Object> dataMap = new HashMap<>();
			dataMap.put("dataList", newList);
			File file = docUtil.createDocFile(dataMap, "职业病和疑似职业病人报告.ftl", "/templates/liteDoc5/", "职业病和疑似职业病人报告" + dateFormat.format(new Date()));
			SysFileModel sysFile = uploadOss(file, cid + "/archive/" + itemId,
					"职业病和疑似职业病人报告" + dateFormat.format(new Date()) + ".doc", "doc");
			LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
			liteArchiveFileItem.setId(itemId);
			liteArchiveFileItem.setReferFileIds(sysFile.getId() + "");
			liteArchiveFileItem.setUploadStaffId(loginStaffId);
			liteArchiveFileItem.setUploadDate(new Date());
			LiteArchiveFileItem oldData = liteArchiveFileItemService.getById(itemId);
			liteArchiveFileItem.setFileIds(oldData.getFileIds());
			List<String> oldRefileIds = new ArrayList<>();
			if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
				oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
			}
			if (oldRefileIds.size() > 0) {
				if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
					for (String oldRfileId : oldRefileIds) {
						if (oldData.getFileIds().contains(oldRfileId)) {
							liteArchiveFileItem.setFileIds(removeFileId(liteArchiveFileItem.getFileIds(), oldRfileId));
						}
					}
				}
			}
			if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getFileIds() + "," + liteArchiveFileItem.getReferFileIds());
			} else {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getReferFileIds());
			}
			liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		}
		r.setResult(fileNameId + "");
		return r;
	}

	/**
	 * Only ensures the item exists and returns fileNameId. The new itemId is not returned to the
	 * caller.
	 */
	@RequestMapping("getDoc5_507")
	@ResponseBody
	public ResponseData<String> getDoc5_507(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		UserUtils.getLoginStaffCompanyId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		r.setResult(fileNameId + "");
		return r;
	}

	/**
	 * Ensures the item exists, then sets dataState from whether the item has any fileIds: 1 when
	 * it does and 0 when it does not.
	 */
	@RequestMapping("getDoc3_301")
	@ResponseBody
	public ResponseData<String> getDoc3_301(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		UserUtils.getLoginStaffCompanyId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		// The item is looked up by archive id and file-name id rather than itemId, so this works
		// the same whether or not the item was just created.
		LiteArchiveFileItem liteArchiveFileItem = archiveFileItemService.getByArchiveAndFileName(liteArchiveId, fileNameId);
		// Any non-empty fileIds string, even one holding only commas, counts as having data and
		// sets state 1.
		if (!StringUtil.isEmpty(liteArchiveFileItem.getFileIds())) {
			liteArchiveFileItem.setDataState(1);
		} else {
			liteArchiveFileItem.setDataState(0);
		}
		// Saved through updateByPrimaryKey, unlike the other generators, which call update.
		liteArchiveFileItemService.updateByPrimaryKey(liteArchiveFileItem, loginStaffId);
		r.setResult(fileNameId + "");
		return r;
	}

	/**
	 * Generates the training certificate document for managers from certificate details. It stores
	 * that document together with the certificate attachments as the item's generated files, and
	 * sets dataState from a certificate check for the archive's year title.
	 */
	@RequestMapping("getDoc3_302")
	@ResponseBody
	public ResponseData<String> getDoc3_302(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Long cid = UserUtils.getLoginStaffCompanyId();
		DocUtil docUtil = new DocUtil();
		LiteArchive liteArchive = liteArchiveService.getById(liteArchiveId);

		// The name-id filter "0,12,13" and the null year are passed to the service as they are.
		// With no rows, the item is not touched and only fileNameId is returned.
		List<CertificateStaffDetail> newList = certificateStaffDetailService.getListNoIncludeNoWorkedByCidAndNameIdsAndYear(cid, "0,12,13", null);
		if (newList != null && newList.size() > 0) {
			List<Long> files = new ArrayList<>();
			Map<String, Object> dataMap = new HashMap<>();
			dataMap.put("dataList", newList);
			File file = docUtil.createDocFile(dataMap, "用人单位负责人、管理人员职业卫生培训证明.ftl", "/templates/liteDoc3/", "用人单位负责人、管理人员职业卫生培训证明" + dateFormat.format(new Date()));
			SysFileModel sysFile = uploadOss(file, cid + "/archive/" + itemId,
					"用人单位负责人、管理人员职业卫生培训证明" + dateFormat.format(new Date()) + ".doc", "doc");
			// The generated document's id goes first, followed by every attachment id of each
			// certificate detail. For example, document 40 with attachments 7 and 8 gives
			// "40,7,8".
			files.add(sysFile.getId());
			// Details whose files list is null add nothing. Duplicate attachment ids across
			// details are kept.
			newList.forEach(s -> {
				if (s.getFiles() != null) {
					files.addAll(s.getFiles().stream().mapToLong(CertificateFiles::getFileId).boxed().collect(Collectors.toList()));
				}
			});
			LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
			liteArchiveFileItem.setId(itemId);
			liteArchiveFileItem.setReferFileIds(files.stream().map(s -> s + "").collect(Collectors.joining(",")));
			liteArchiveFileItem.setUploadStaffId(loginStaffId);
			liteArchiveFileItem.setUploadDate(new Date());
			LiteArchiveFileItem oldData = liteArchiveFileItemService.getById(itemId);
			liteArchiveFileItem.setFileIds(oldData.getFileIds());
			List<String> oldRefileIds = new ArrayList<>();
			if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
				oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
			}
			if (oldRefileIds.size() > 0) {
				if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
					for (String oldRfileId : oldRefileIds) {
						if (oldData.getFileIds().contains(oldRfileId)) {
							liteArchiveFileItem.setFileIds(removeFileId(liteArchiveFileItem.getFileIds(), oldRfileId));
						}
					}
				}
			}
			if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getFileIds() + "," + liteArchiveFileItem.getReferFileIds());
			} else {
				liteArchiveFileItem.setFileIds(liteArchiveFileItem.getReferFileIds());
			}
			// dataState is 1 when the service finds a certificate id for the archive title and
			// company, and 0 otherwise. It is set only when certificate rows exist.
			Long certId = liteArchiveService.checkCertStaffValidDataByYear(liteArchive.getTitle(), liteArchive.getCid());
			if (certId!=null){
				liteArchiveFileItem.setDataState(1);
			} else {
				liteArchiveFileItem.setDataState(0);
			}
			liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		}
		r.setResult(fileNameId + "");
		return r;
	}

	/**
	 * Builds a zip of the year's occupational health training plans, one folder per plan holding a
	 * generated overview document and the plan's paper files. It uploads the zip as the item's
	 * generated file, and the local working files are deleted afterwards.
	 */
	@RequestMapping("getDoc3_303")
	@ResponseBody
	public ResponseData<String> getDoc3_303(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		Long cid = UserUtils.getLoginStaffCompanyId();
		// Working files go under template/liteArchive/doc3 inside the webapp's real path. The zip
		// sub-folder is created if missing.
		String filePath = request.getSession().getServletContext().getRealPath("/")
				+ "template" + File.separator + "liteArchive" + File.separator + "doc3" + File.separator;
		String zipDir = filePath + "zip";
		FileUtils.forceMkdir(new File(zipDir));
		LiteArchive la = liteArchiveService.getById(liteArchiveId);
		// The archive title must be a number followed by 年, optionally followed by 以前. For example
		// a title "N年以前" parses to N and also sets isBefore, which switches the plan query to the
		// "before" mode.
		Integer year = Integer.valueOf(la.getTitle().replace("年", "").replace("以前", ""));
		boolean isBefore = false;
		if (la.getTitle().contains("年以前")) {
			isBefore = true;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The zip name uses the full title for the "before" case and the bare year otherwise, plus
		// today's date. A file of the same name left over from an earlier run is reused and
		// overwritten.
		String tfileName = zipDir + File.separator + (isBefore ? la.getTitle() : year) + "年度职业卫生宣传培训" + dateFormat.format(new Date()) + ".zip";
		File tfile = new File(tfileName);
		if (!tfile.exists()) {
			tfile.createNewFile();
		}
		Map<String, Object> params = new HashMap<>();
		params.put("year", year);
		params.put("cid", cid);
		// "1" selects the annual plan type; yearFlag is null unless the title contains 年以前.
		params.put("type", "1");//年度
		params.put("yearFlag", isBefore ? "before" : null);
		List<TrainPlan> dataList = trainPlanService.listOfOccTrainPlan(params);
		r.setResult(fileNameId + "");
		if (dataList == null || dataList.size() == 0) {
			return r;
		}
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("companyName", UserUtils.getCurrentCompany().getName());
		dataMap.put("year", (isBefore ? la.getTitle() : year) + " ");
		Map<String, List<File>> filesMap = new HashMap<>();
		DocUtil docUtil = new DocUtil();
		// Folders are numbered from 1 in the order the service returned the plans, for example
		// "1-<year><plan name>". Two plans with the same name still get distinct folders.
		for (int i = 1; i <= dataList.size(); i++) {
			String dirName = i + "-" + (isBefore ? la.getTitle() : year) + dataList.get(i - 1).getName();
			filesMap.put(dirName, new ArrayList<>());
			dataMap.put("data", dataList.get(i - 1));
			File file = docUtil.createDocFile(dataMap, "年度职业卫生宣传培训一览表.ftl", "/templates/liteDoc3/",
					"年度职业卫生宣传培训一览表");
			// The rendered document is copied into the plan's folder under a dated name, so each
			// plan keeps its own copy even though the render output name repeats.
			File destFile = new File(file.getParent() + File.separator + dirName + File.separator +
					(isBefore ? la.getTitle() : year) + "年度职业卫生宣传培训一览表" + dateFormat.format(new Date()) + ".doc");
			FileUtils.copyFile(file, destFile);
			filesMap.get(dirName).add(destFile);
			// The paper files are also attached to the plan object, which stays in dataMap under
			// "data" until the next iteration replaces it.
			List<TrainPaperFile> tfiles = trainPaperFileService.getByTidAndType(dataList.get(i - 1).getId(), null);
			dataList.get(i - 1).setOtherFiles(tfiles);
			for (TrainPaperFile trainPaperFile : tfiles) {
				// A paper file that fails to load is skipped without logging, and the plan's
				// folder keeps whatever else it collected.
				try {
					File file1 = SysFileUtil.getFileByfid(trainPaperFile.getFileId(), "doc3");
					if (file1 != null) {
						filesMap.get(dirName).add(file1);
					}
				} catch (Exception e) {
				}
			}
		}
		// The zip is written through this stream and uploaded before the stream is closed.
		FileOutputStream fos = new FileOutputStream(tfile);
		ZipCompressorUtil.getDownZipFile(filesMap, fos);
		SysFileModel sysFile = uploadOss(tfile, cid + "/archive/" + itemId,
				tfile.getName(), "zip");
		// 删除所有生成的文件
		filesMap.values().forEach(s -> s.forEach(file2 -> file2.delete()));
		fos.close();
		tfile.delete();
		LiteArchiveFileItem liteArchiveFileItem = new LiteArchiveFileItem();
		liteArchiveFileItem.setId(itemId);
		liteArchiveFileItem.setReferFileIds(sysFile.getId() + "");
		liteArchiveFileItem.setUploadStaffId(loginStaffId);
		liteArchiveFileItem.setUploadDate(new Date());
		LiteArchiveFileItem oldData = liteArchiveFileItemService.getById(itemId);
		liteArchiveFileItem.setFileIds(oldData.getFileIds());
		List<String> oldRefileIds = new ArrayList<>();
		if (StringUtils.isNotEmpty(oldData.getReferFileIds())) {
			oldRefileIds = Arrays.stream(oldData.getReferFileIds().split(",")).collect(Collectors.toList());
		}
		if (oldRefileIds.size() > 0) {
			if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
				for (String oldRfileId : oldRefileIds) {
					if (oldData.getFileIds().contains(oldRfileId)) {
						liteArchiveFileItem.setFileIds(removeFileId(liteArchiveFileItem.getFileIds(), oldRfileId));
					}
				}
			}
		}
		if (StringUtils.isNotEmpty(liteArchiveFileItem.getFileIds())) {
			liteArchiveFileItem.setFileIds(liteArchiveFileItem.getFileIds() + "," + liteArchiveFileItem.getReferFileIds());
		} else {
			liteArchiveFileItem.setFileIds(liteArchiveFileItem.getReferFileIds());
		}
		archiveFileItemService.getByArchiveAndFileName(liteArchiveId, fileNameId);
		liteArchiveFileItemService.update(liteArchiveFileItem, loginStaffId);
		return r;
	}

	@RequestMapping("getDoc3_304")
	@ResponseBody
	public ResponseData<String> getDoc3_304(HttpServletRequest request, HttpServletResponse response, Long itemId, Long fileNameId, Long liteArchiveId) throws Exception {
		ResponseData<String> r = new ResponseData<>();
		Long loginStaffId = UserUtils.getLoginStaffId();
		UserUtils.getLoginStaffCompanyId();
		if (itemId == null) {
			ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
			param.setFileNameId(fileNameId);  //子项Id
			param.setArchiveId(liteArchiveId);  //档案Id
			param.setStaffId(loginStaffId);
			itemId = archiveFileItemService.updateArchiveFiles(param);
		}
		liteArchiveService.updateStatus(liteArchiveId);
		r.setResult(fileNameId + "");
		return r;
	}

	/**
	 * Streams a zip containing one document rendered from the abnormal-results template. The rows
	 * are two fixed objects built in this method, not company data.
	 */
	@ResponseBody
	@RequestMapping("abnormalResults")
	public void abnormalResults(HttpServletResponse response) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "职业健康检查异常结果登记表";
		fileName = fileName + dateFormat.format(new Date());
		fileName = fileName + ".zip";
		response.setContentType("application/x-download");
		response.setHeader("Content-disposition", "attachment; filename=" + new String(fileName.getBytes("gbk"), "iso8859-1"));
		UserUtils.getLoginStaffCompanyId();
		UserUtils.getLoginStaffId();

		List<abnormalResultVo> datas = new ArrayList<>();
		Map<String, Object> dataMap = new HashMap<>();
		abnormalResultVo vo = new abnormalResultVo();
		vo.setName("大狗");
		vo.setAge(18);
		vo.setGender("男");
		vo.setPost("武当掌门");
		vo.setFactor("葵花宝典");
		vo.setAdvice("建议自宫");
		vo.setIllness("体虚");
		vo.setSituation("是");
		datas.add(vo);
		abnormalResultVo vo1 = new abnormalResultVo();
		vo1.setName("二狗");
		vo1.setAge(18);
		vo1.setGender("男");
		vo1.setPost("光明顶");
		vo1.setFactor("乾坤大挪移");
		vo1.setAdvice("吃席");
		vo1.setIllness("体虚");
		vo1.setSituation("是");
		datas.add(vo1);
		dataMap.put("dataList", datas);
		List<File> files = new ArrayList<>();
		DocUtil docUtil = new DocUtil();
		File file = docUtil.createDocFile(dataMap, "职业健康检查异常结果登记表.ftl", "/templates/liteDoc5/",
				"疑似职业病患者一览表" + dateFormat.format(new Date()));
		files.add(file);
		ZipCompressorUtil.getDownZipFile(files, "", response.getOutputStream());
	}

	/**
	 * Row type for that template. It is an inner non-static class, so each instance is tied to the
	 * controller instance, and Lombok generates its accessors, equals, hashCode and toString.
	 */
	@Data
	@EqualsAndHashCode
	@ToString
	public class abnormalResultVo implements Serializable {
		String name;
		String gender;
		Integer age;
		String post;
		String factor;
		String illness;
		String advice;
		String situation;
	}

	/**
	 * Downloads the given comma-separated system files, keeping only those whose company matches
	 * the caller's. If none remain, a plain-text message is written instead of a file.
	 */
	@ResponseBody
	@RequestMapping("downMoreFile")
	public void downMoreFile(Model model, String fileIds, Long fileNameId, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (StringUtils.isBlank(fileIds)) {
			return;
		}
		if (StringUtils.isNotEmpty(fileIds)) {
			List<SysFileModel> sfiles = sysFileProvideService.getListByIds(fileIds);
			List<File> files = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(sfiles)) {
				for (SysFileModel sfm : sfiles) {
					// Files of other companies map to null and are skipped, so a list mixing
					// companies downloads only the caller's files.
					File file = UserUtils.getLoginStaffCompanyId().equals(sfm.getCid()) ? SysFileUtil.getFileByfid(sfm.getId(), "downloadfilesdir") : null;
					if (file != null) {
						files.add(file);
					}
				}
			}
			// An empty list after filtering, whether from unknown ids or foreign files, produces
			// the UTF-8 text response instead of an attachment.
			if (CollectionUtils.isEmpty(files)) {
				//没有文件
				response.setCharacterEncoding("utf-8");
				response.setHeader("Content-Type", "text/html;charset=utf-8");
				response.getWriter().write("附件丢失，附件已被删除，请重新生成档案");
				return;
			}
			// fileNameId must be supplied, since it is unboxed here. One file is sent directly
			// unless the file-name id is 406, which is always zipped; the zip takes the name of
			// the archive file-name record.
			if (files.size() == 1 && fileNameId.longValue() != 406) {
				response.setHeader("Content-disposition", "attachment; filename=" + new String(files.get(0).getName().getBytes("gbk"), "iso8859-1"));
				FileCopyUtils.copy(new FileInputStream(files.get(0)), response.getOutputStream());
			} else {
				LiteArchiveFileName archiveFileName = liteArchiveFileNameService.getById(fileNameId);
				String fileName = archiveFileName.getFileName();
				fileName = fileName + ".zip";
				response.setHeader("Content-disposition", "attachment; filename=" + new String(fileName.getBytes("gbk"), "iso8859-1"));
				ZipCompressorUtil.getDownZipFile(files, "", response.getOutputStream());
			}
		}
	}

	/**
	 * Removes every exact occurrence of one id from a comma-separated list and joins the rest with
	 * commas. For example, "7,12,9" without "12" gives "7,9", while removing "1" leaves "7,12,9"
	 * unchanged because matching is by whole token.
	 */
	private static String removeFileId(String fileIds, String fileId) {
		return Arrays.stream(fileIds.split(",")).filter(s -> !s.equals(fileId)).collect(Collectors.joining(","));
	}

}
