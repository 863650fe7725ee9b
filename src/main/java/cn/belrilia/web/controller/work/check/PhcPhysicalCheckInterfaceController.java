/*
 * Gives grid and page endpoints over the physical-check result service and the company document
 * service. Grid handlers start the web data scope and wrap the service's PageInfo in JqGridData.
 * Handlers that touch company data take the company id from the login, and updateReportFiles also
 * refuses results that belong to another company.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonInfo;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.doc.IPhcPhysicalCompanyService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import java.util.Date;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/check/interface")
public class PhcPhysicalCheckInterfaceController extends ControllerSupport {
	
	/** 企业 */
	@DubboReference
	IPhcPhysicalCompanyService companyService;
	/** 劳动者体检-人员体检 */
	@DubboReference
	IPhcPhysicalCheckDataResultService resultService;
	
	/**
	 * Only logs and returns the test view; none of its parameters is read.
	 */
	@RequestMapping
	public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex, 
			HttpSession session,
			ModelMap m, PhcPhysicalCheck check) {
		logger.info("【】-汇总首页");
		return "work/check/test";
	}

	@ResponseBody
	@RequestMapping(value = "person/check", method = RequestMethod.GET)
	public JqGridData<PhcPhysicalPersonInfo> listData(HttpSession session, JqGridParam gparam, Long staffId) {
		
		// This query is keyed by the requested staffId alone; no company id is set here, unlike
		// confired.
		UserUtils.startWebDataScope();
		PageInfo<PhcPhysicalPersonInfo> list = resultService.getPersonCheckInfo(gparam, staffId);
		
		JqGridData<PhcPhysicalPersonInfo> data = new JqGridData(list, gparam);
		return data;
	}
	
	@ResponseBody
	@RequestMapping(value = "confired/check", method = RequestMethod.GET)
	public JqGridData<PhcPhysicalCheckConfiredInfo> confired(HttpSession session, JqGridParam gparam,
			PhcPhysicalCheckParam param) {
		
		// cid is overwritten from the login before the query, so a value sent by the client has no
		// effect.
		param.setCid(UserUtils.getLoginStaffCompanyId());
		UserUtils.startWebDataScope();
		PageInfo<PhcPhysicalCheckConfiredInfo> list = resultService.getConfirmedCheck(gparam, param);
		
		JqGridData<PhcPhysicalCheckConfiredInfo> data = new JqGridData(list, gparam);
		return data;
	}
	
	@RequestMapping("pre/doc5")
	public String pre_doc5(ModelMap m, String docParamValue) {
		logger.info("【】-档案五预览");
		Long cid = UserUtils.getLoginStaffCompanyId();
		
		// docParamValue is passed to the service as received, together with the login company id.
		Map<String, Object> result = companyService.getDoc5Data(cid, docParamValue);
		
		m.put("result", result);
		return "work/check/doc/doc5";
	}
	

	@ResponseBody
	@RequestMapping("person/updateReportFiles")
	public ResponseData<String> updateReportFiles(Long resultId ,String fileIds) {
		PhcPhysicalCheckDataResult result = resultService.getById(resultId);
		// A missing record and a record owned by another company get the same failure message, so
		// the reply does not reveal whether the id exists.
		if (result == null || !UserUtils.getLoginStaffCompanyId().equals(result.getCid())) {
			return new ResponseData<String>(ResponseStateEnum.fail, "记录不存在");
		}
		result.setUpdateDate(new Date());
		result.setUpdateBy(UserUtils.getLoginStaffId());
		// fileIds is stored exactly as given, replacing the previous value as a whole; the update
		// time and updater are set from the current login just before.
		result.setReportFiles(fileIds);
		resultService.update(result);
		return new ResponseData<String>();
	}
}
