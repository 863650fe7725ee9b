/*
 * Serves AJAX endpoints for protective-equipment records that belong to the logged-in staff
 * member's company: listing valid records, adding custom ones and deleting one by id. Each handler
 * takes the company id from UserUtils rather than from the request. The delete path also checks
 * the stored record's company before removing it.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import cn.belrilia.modules.health.service.work.shield.IShieldInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 防护用品信息
 */
@Controller
@RequestMapping("${adminPath}/work/shield/info")
public class ShieldInfoController extends ControllerSupport {

	@DubboReference
	IShieldInfoService shieldInfoService;
	
	/*------------------------------ajax-----------------------------------------------------------------*/
	@ResponseBody
	@RequestMapping("listData")
	public List<ShieldInfo> listData(HttpSession session,ShieldInfo param){
		// The company id and isValid=true overwrite whatever the request bound into param, so
		// these two filters cannot be chosen by the caller.
		Long cid=UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		param.setIsValid(true);
		List<ShieldInfo> list=shieldInfoService.getList(param);
		return list;
	}
	
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<ShieldInfo> infoPost(HttpSession session, ShieldInfo info ) {
		Long  cid=UserUtils.getLoginStaffCompanyId();
		Long  staffId=UserUtils.getLoginStaffId();
		// Records added here are always flagged valid and custom. Staff and company ids go to the
		// service as separate arguments, and the same info object is returned as the result.
		info.setIsValid(true);
		info.setIsCustom(true);
		shieldInfoService.add(info, staffId, cid);
		ResponseData<ShieldInfo> data=new ResponseData<>();
		data.setResult(info);
		data.setContent("新增成功");
		return data;
	}
	
	@ResponseBody
	@RequestMapping( value = "/del/{id}", method = RequestMethod.DELETE)
	public ResponseData<Long> ajax_delete(@PathVariable Long id, HttpSession session) {
		logger.info("ajax-【】-删除记录:" + id);
		ShieldInfo info = shieldInfoService.getById(id);
		// A missing record and a record owned by another company get the same failure message, and
		// nothing is deleted in either case.
		if (info == null || !UserUtils.getLoginStaffCompanyId().equals(info.getCid())) {
			return ResponseData.fail("数据不存在");
		}
		shieldInfoService.deleteById(id);
		ResponseData<Long> data=new ResponseData<>();
		data.setResult(id);
		data.setContent("删除成功");
		return data;
	}
}
