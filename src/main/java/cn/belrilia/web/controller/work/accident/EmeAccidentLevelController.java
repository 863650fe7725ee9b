/*
 * Maintains the per-company list of accident levels used by the accident edit form, exposing list,
 * add and delete as JSON endpoints. Each endpoint takes the company id, and for writes the staff
 * id, from the login rather than from the request.
 */
package cn.belrilia.web.controller.work.accident;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentLevelService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 事故等级
 *
 */
@Controller
@RequestMapping("${adminPath}/work/accident/level")
public class EmeAccidentLevelController extends ControllerSupport {

	@DubboReference
	private IEmeAccidentLevelService emeAccidentLevelService;

	/**
	 * Returns the bare list without a ResponseData wrapper, unlike the add and delete endpoints.
	 */
	@ResponseBody
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public List<EmeAccidentLevel> list() {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 得到该企业下的事故等级
		List<EmeAccidentLevel> list = emeAccidentLevelService.list(cid);
		return list;

	}

	/**
	 * Only the name is taken from the request. The new level is built here, and the saved entity
	 * returned by the service replaces it in the response.
	 */
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<EmeAccidentLevel> info(HttpSession session, HttpServletRequest request, String name) {
		logger.info("ajax-【】-新增");
		ResponseData<EmeAccidentLevel> result = new ResponseData<>();
		Long cid = UserUtils.getLoginStaffCompanyId();
		// 封装参数
		EmeAccidentLevel data = new EmeAccidentLevel();
		data.setName(name);
		Long staffId = UserUtils.getLoginStaffId();
		data = emeAccidentLevelService.add(data, staffId, cid);
		result.setContent("操作成功");
		result.setResult(data);
		return result;
	}

	/**
	 * The ids path string goes to the service unparsed together with the login company id, and the
	 * same string is echoed back to the caller.
	 */
	@ResponseBody
	@RequestMapping(value = "/del/{ids}", method = RequestMethod.DELETE)
	public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session) {
		logger.info("ajax-【】-删除记录:" + ids);
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		emeAccidentLevelService.deleteByIds(ids, staffId, cid);
		ResponseData<String> data = new ResponseData<String>();
		data.setResult(ids);
		data.setContent("删除成功");
		return data;
	}

}
