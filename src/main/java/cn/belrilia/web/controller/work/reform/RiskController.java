/*
 * Serves the risk and reform-item pages and their JSON endpoints, reading reform items through
 * remote Dubbo services. Each read by id is limited to the logged-in staff member's company,
 * either through isOwnReform or by comparing cid directly. File id strings on an item or an
 * acceptance record are resolved into file models by the file service. Endpoints that take an
 * acceptance id pick that record out of the item's acceptance list before building the response.
 * saveGenerationAcce checks ownership, checks the director name and the item's status, and sets
 * the required finish time before handing the item to the service.
 */
package cn.belrilia.web.controller.work.reform;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformTableListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/risk")
public class RiskController extends ControllerSupport {
	/**
	 * reformItemBasicService and reformService are typed with the same interface; the endpoints
	 * below use one or the other for getById.
	 */
	@DubboReference
	private IReformItemBasicService reformItemBasicService;
	@DubboReference
	private IReformItemBasicNewService reformItemBasicNewService;
	@DubboReference
	private IReformItemBasicService reformService;
	/**
	 * Dubbo timeouts are in milliseconds, so 5000000 allows roughly 83 minutes per file-service
	 * call.
	 */
	@DubboReference(timeout=5000000)
	private ISysFileProvideService fileService;
	@DubboReference
	private ILiteArchiveService liteArchiveService;
	@DubboReference
	private IThirdOrganizationService thirdOrganizationService;

	/**
	 * Needs assistManage, a different permission from the data endpoint below; the view gets the
	 * search criteria and a flag for whether the user holds reformItem.edit.
	 */
	@RequiresPermissions("assistManage")
	@RequestMapping(value = "index",method=RequestMethod.GET)
	public String index(ModelMap m, RiskListSearch search) {
		m.put("search", search);
		boolean hasReformEdit = UserUtils.hasPermissionCode("reformItem.edit");
		m.put("hasReformEdit", hasReformEdit);
		return "views/riskMitigationManagement/township/riskList";
	}


	@RequiresPermissions("reformItem.view")
	@RequestMapping(value = "getRiskListData",method=RequestMethod.GET)
	@ResponseBody
	public PageInfo<RiskListItemDataVo> getRiskListData(JqGridParam param, RiskListSearch search) {
		// The data scope is started before the query, and cid is then overwritten from the
		// session, so any cid sent by the client is ignored.
		UserUtils.startWebDataScope();
		search.setCid(UserUtils.getLoginStaffCompanyId());
		PageInfo<RiskListItemDataVo> townShipRiskListData = reformItemBasicService.getTownShipRiskListData(param, search);
		return townShipRiskListData;
	}

	@GetMapping("/riskInfo")
	public String riskInfo(ModelMap m,RiskListSearch search) {
		m.put("search", search);
		boolean hasReformEdit = UserUtils.hasPermissionCode("reformItem.edit");
		m.put("hasReformEdit", hasReformEdit);
		// An unknown id gives a null reform and the page still renders; only a reform belonging to
		// another company throws.
		ReformItemBasic reform=reformItemBasicService.getById(search.getId());
		if (reform != null && !isOwnReform(reform)) {
			throw new RuntimeException("参数id错误");
		}
		// A generation source missing from the service's value list is relabelled with the
		// fallback text rather than its stored label.
		List<Byte> generationSourceValueList = reformItemBasicService.getGenerationSourceValue();
		if(reform!=null && !generationSourceValueList.contains(reform.getGenerationSource())){
			reform.setGenerationSourceStr("其他");;
		}
		m.put("reform", reform);
		// Only when the generation source equals 18 is the company's archive count view added to
		// the model.
		if(reform!=null && reform.getGenerationSource()!=null && Objects.equals(reform.getGenerationSource().intValue(),18)){
			Long cid = UserUtils.getLoginStaffCompanyId();
			ZjArchiveCountView view=liteArchiveService.getZjArchiveCountViewByCid(cid);
			m.put("archive", view);
		}
		return "work/riskResolution/riskInfo";
	}

	@ResponseBody
	@RequestMapping("getAllRiskInfoList")
	public ResponseData<List<ReformItemBasic>> getAllRiskInfoList(Long id){
		ResponseData<List<ReformItemBasic>> responseData=new ResponseData<>();
		// isOwnReform also rejects a null reform, so an unknown id returns a response with no
		// result.
		ReformItemBasic reform=reformItemBasicService.getById(id);
		if(!isOwnReform(reform)){
			return responseData;
		}
		List<ReformItemBasic> list = reformItemBasicService.getReformItemSourceList(reform, 2);
		responseData.setResult(list);
		return responseData;
	}

	@ResponseBody
	@GetMapping("/getRiskInfo")
	public ResponseData<RiskInfoDataVo> getRiskInfo(RiskListSearch search) {
		ResponseData<RiskInfoDataVo> responseData = new ResponseData<>();
		// Ownership is checked by comparing cid directly; this has the same effect as isOwnReform.
		search.setCid(UserUtils.getLoginStaffCompanyId());
		ReformItemBasic reform = reformService.getById(search.getId());
		if (reform == null || !Objects.equals(reform.getCid(), search.getCid())) {
			return responseData;
		}
		RiskInfoDataVo vo = new RiskInfoDataVo();
		// Spring's BeanUtils copies only properties whose names and types match between the entity
		// and the VO.
		BeanUtils.copyProperties(reform, vo);
		responseData.setResult(vo);
		return responseData;
	}

	@ResponseBody
	@GetMapping("/getRiskListInfo")
	public ResponseData<ReformItemBasic> getRiskListInfo(RiskListSearch search) {
		ResponseData<ReformItemBasic> responseData = new ResponseData<>();
		ReformItemBasic reform = reformService.getById(search.getId());
		// A missing or foreign reform gives a response whose result is null rather than an error.
		if (!isOwnReform(reform)) {
			responseData.setResult(null);
		} else {
			if (reform.getReformItemFiles() != null) {
				List<SysFileModel> files = fileService.getListByIds(reform.getReformItemFiles());
				reform.setReformItemFileList(files);
			}
			// Scans linearly and keeps the first record whose id equals acceptanceId; for example,
			// with id 7 and list ids [5, 7], the second record is chosen. If nothing matches, the
			// acceptance loaded with the reform is left in place.
			if (search.getAcceptanceId() != null && reform.getAceptanceList() != null && !reform.getAceptanceList().isEmpty()) {
				for (int i = 0; i < reform.getAceptanceList().size(); i++) {
					if (search.getAcceptanceId().equals(reform.getAceptanceList().get(i).getId())) {
						reform.setAcceptance(reform.getAceptanceList().get(i));
						break;
					}
				}
			}
			// Finished-work files are taken from whichever acceptance was selected above, not from
			// the whole list.
			if (reform.getAcceptance() != null && reform.getAcceptance().getReformFinishedFiles() != null) {
				String fileIds = reform.getAcceptance().getReformFinishedFiles();
				List<SysFileModel> files = fileService.getListByIds(fileIds);
				reform.setFinishFileList(files);
			}
			responseData.setResult(reform);
		}
		return responseData;

	}


	@RequiresPermissions("reformItem.edit")
	@ResponseBody
	@RequestMapping(value = "/saveAcceptanceRecord", method = RequestMethod.POST)
	@Log(title = "保存整改信息", type = 21)
	public ResponseData<ReformItemAcceptanceRecord> saveAcceptanceRecord(ReformItemAcceptanceRecord record, HttpServletRequest request) {
		ResponseData<ReformItemAcceptanceRecord> res = new ResponseData<>();
		// cid always comes from the session, so a cid in the form is overwritten.
		Long cid = UserUtils.getLoginStaffCompanyId();
		record.setCid(cid);
		UserUtils.getLoginStaffId();
		String[] finishedFile = request.getParameterValues("fileIds");
		// Repeated fileIds parameters are joined with commas, for example ["3", "9"] becomes
		// "3,9"; when none are sent, reformFinishedFiles keeps its bound value.
		if (finishedFile != null && finishedFile.length > 0) {
			String fileIds = StringUtils.convertArrayToString(finishedFile, ",");
			record.setReformFinishedFiles(fileIds);
		}
		res.setResult(record);
		return res;
	}

	@RequiresPermissions("reformItem.edit")
	@ResponseBody
	@RequestMapping(value = "/saveGenerationAcce", method = RequestMethod.POST)
	@Log(title = "保存整改信息", type = 21)
	public ResponseData<ReformItemBasic> saveGenerationAcce(ReformItemBasic reformItem, HttpServletRequest request) {
		ResponseData<ReformItemBasic> res = new ResponseData<>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		reformItem.setCid(cid);
		Long loginStaffId = UserUtils.getLoginStaffId();
		UserUtils.getOrgId();
		String[] finishedFile = request.getParameterValues("files");
		// The files parameter is applied only when an acceptance was bound from the form;
		// otherwise it is dropped.
		if (finishedFile != null && finishedFile.length > 0 && reformItem.getAcceptance() != null) {
			String fileIds = StringUtils.convertArrayToString(finishedFile, ",");
			reformItem.getAcceptance().setReformFinishedFiles(fileIds);
		}
		// Ownership is checked before the other validations; a missing or foreign item fails with
		// a message and echoes the submitted item.
		ReformItemBasic basic1 = reformService.getById(reformItem.getId());
		if (basic1 == null || !Objects.equals(basic1.getCid(), cid)) {
			res.setState(ResponseStateEnum.fail);
			res.setResult(reformItem);
			res.setContent( "未查询到整改信息，整改失败！");
			return res;
		}
		// 根据整改负责人名称查询机构信息，排除检测机构
		ReformItemAcceptanceRecord acceptance = reformItem.getAcceptance();
		if (acceptance != null && StringUtils.isNotEmpty(acceptance.getReformDirectorName())) {
			String reformDirectorName = acceptance.getReformDirectorName();
			// Any third organization whose name equals the director name blocks the save.
			ThirdOrganization thirdOrganization = thirdOrganizationService.getByName(reformDirectorName);
			if (thirdOrganization != null) {
				res.setState(ResponseStateEnum.fail);
				res.setResult(reformItem);
				res.setContent("整改负责人不能为检测机构，请重新填写");
				return res;
			}
		}

		// The required finish time is always the find time plus 60 days, replacing any value the
		// client sent; for example, find time day 0 gives day 60. A null find time leaves the
		// field as submitted.
		Date findTime = basic1.getFindTime();
		if (findTime != null) {
			Date date = DateUtils.addDay(findTime, 60);
			if (acceptance != null) acceptance.setRequireFinishTime(date);
		}
		// Saves only when the stored status is 0, 1 or 5; any other status, including null, gives
		// a fail state with no message. Either way the submitted item is returned.
		if (basic1.getStatus() != null && (basic1.getStatus() == 0 || basic1.getStatus() == 1 || basic1.getStatus() == 5)) {
			reformService.saveGenerationReform(reformItem, loginStaffId);
		} else {
			res.setState(ResponseStateEnum.fail);
		}
		res.setResult(reformItem);
		return res;
	}


	@GetMapping("/tabList")
	@ResponseBody
	public ResponseData<List<ReformTableListVo>> tabList(Long reformId){
		ReformItemBasic reform = reformItemBasicService.getById(reformId);
		// A foreign or missing reform, or a null acceptance list, gives an empty tab list.
		List<ReformItemAcceptanceRecord> aceptanceList = !isOwnReform(reform) || reform.getAceptanceList() == null ? new ArrayList<>() : reform.getAceptanceList();
		List<ReformTableListVo> list = aceptanceList.stream().map(item -> {
			ReformTableListVo vo = new ReformTableListVo();
			// The first record gets the bare label and later ones have their position appended, so
			// positions 0, 1, 2 give "", "1", "2". indexOf uses equals and returns the first
			// match.
			vo.setLabel("整改及验收记录" + (aceptanceList.indexOf(item) == 0 ? "" : aceptanceList.indexOf(item)));
			vo.setValue(item.getId());
			return vo;
		}).collect(Collectors.toList());
		ResponseData<List<ReformTableListVo>> data=new ResponseData<>();
		data.setResult(list);
		return data;
	}


	@GetMapping("/acceptanceRecord")
	@ResponseBody
	public ResponseData<ReformAcceptRecordViewVo> reformAcceptanceRecord(Long reformId,Long acceptanceId) {
		ResponseData<ReformAcceptRecordViewVo> data = new ResponseData<>();
		ReformAcceptRecordViewVo vo=new ReformAcceptRecordViewVo();
		ReformItemBasic reform = reformItemBasicService.getById(reformId);
		if (!isOwnReform(reform)) {
			return data;
		}
		// A new formatter is built on each call; it is used below for the deal start time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The acceptance is selected with the same first-match scan as in getRiskListInfo.
		if(acceptanceId!= null && reform.getAceptanceList() != null && !reform.getAceptanceList().isEmpty()) {
			for (int i = 0; i < reform.getAceptanceList().size(); i++) {
				if(acceptanceId.equals(reform.getAceptanceList().get(i).getId())) {
					reform.setAcceptance(reform.getAceptanceList().get(i));
					break;
				}
			}
		}
		// Both file id strings are resolved into lists on the acceptance, and the VO below reads
		// them back from there.
		if(reform.getAcceptance()!=null && reform.getAcceptance().getAcceptanceFiles()!=null) {
			String fileIds = reform.getAcceptance().getAcceptanceFiles();
			List<SysFileModel> files = fileService.getListByIds(fileIds);
			reform.getAcceptance().setAcceptanceFilesList(files);
		}
		if(reform.getAcceptance()!=null && reform.getAcceptance().getReformFinishedFiles()!=null) {
			String fileIds = reform.getAcceptance().getReformFinishedFiles();
			List<SysFileModel> files = fileService.getListByIds(fileIds);
			reform.getAcceptance().setReformFinishedFilesList(files);
		}

		ReformItemAcceptanceRecord acc = reform.getAcceptance();
		// The VO id is the requested acceptanceId, not the id read from the selected record.
		vo.setId(acceptanceId);
		vo.setReformDirector(acc.getReformDirectorName());
		// The reform measure is HTML-unescaped before it is returned.
		vo.setReformMeasure(StringEscapeUtils.unescapeHtml(acc.getReformMeasure()));
		Date findTime = reform.getFindTime();
		if(findTime!=null) {
			// The required finish time is recomputed from the find time, as in saveGenerationAcce,
			// rather than read from the record.
			Date date = DateUtils.addDay(findTime,60);
			vo.setRequireFinishTime(date);
		}
		vo.setReformFinishedFilesList(acc.getReformFinishedFilesList());
		vo.setStatus(acc.getStatus());
		vo.setActualFinishTime(acc.getActualFinishTime());
		vo.setFindTime(reform.getFindTime());
		vo.setDealMeasure(acc.getDealMeasure());
		vo.setDealMeasureName(acc.getDealMeasureName());
		vo.setThirdOrgId(acc.getThirdOrgId());
		vo.setThirdOrgName(acc.getThirdOrgName());
		// The deal start time is formatted as yyyy-MM-dd, or an empty string when it is null.
		vo.setDealTimeBegin(Objects.nonNull(acc.getDealTimeBegin())?sdf.format(acc.getDealTimeBegin()):"");

		vo.setAcceptanceDirectorName(acc.getAcceptanceDirectorName());
		vo.setAcceptanceDate(acc.getAcceptanceDate());
		vo.setAcceptanceFileList(acc.getAcceptanceFilesList());
		vo.setAcceptanceResult(acc.getAcceptanceResult());
		vo.setAcceptanceResultExplain(acc.getAcceptanceResultExplain());
		data.setResult(vo);
		return data;
	}

	/**
	 * 整改项是否属于当前企业（与风险清单同一范围）
	 */
	private boolean isOwnReform(ReformItemBasic reform) {
		// Objects.equals also treats a null cid and a null session company id as a match.
		return reform != null && Objects.equals(reform.getCid(), UserUtils.getLoginStaffCompanyId());
	}

}
