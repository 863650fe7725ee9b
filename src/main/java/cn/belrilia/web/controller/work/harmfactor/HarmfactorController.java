/*
 * Serves HTTP endpoints for occupational risk factors. It adds one through the risk-factor service
 * with the login staff's id and company id, and deletes one with the staff id. It also renders a
 * view chosen by a path segment, with the request parameters copied into the model. Add and delete
 * report failure in the returned ResponseData: they set its state to fail and log the error
 * message instead of letting the exception escape.
 */
package cn.belrilia.web.controller.work.harmfactor;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Enumeration;
import java.util.regex.Pattern;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="${adminPath}/harmfactor")
public class HarmfactorController extends ControllerSupport
{
	/**
	 * Allows only letters, digits, underscore and hyphen, so a page name with a slash or dot is
	 * rejected and the view stays one name under work/harmfactor/.
	 */
	private static final Pattern PAGE_NAME_PATTERN = Pattern.compile("[A-Za-z0-9_\\-]+");

	@DubboReference
	private IOccupationalRiskFactorsService occupationalRiskFactorsService;

	@RequestMapping(value = { "/add" })
	@ResponseBody
	@RepeatUrlFormData
	@Log(title="危害因素-添加",type= 20)
	public ResponseData<OccupationalRiskFactors> saveoccupationalRiskFactorsService(OccupationalRiskFactors occrf){
		Long loginStaffId = UserUtils.getLoginStaffId();
		Long cid = UserUtils.getLoginStaffCompanyId();
		ResponseData<OccupationalRiskFactors> data = new ResponseData<OccupationalRiskFactors>();
		try {
			// The bound form object is replaced by what the service returns, and that returned
			// object is what the client receives as result.
			occrf = occupationalRiskFactorsService.addOtherOccupationalRiskFactorsSubmit2(occrf, loginStaffId, cid);
			data.setResult(occrf);
			data.setContent("添加成功");
		} catch (Exception e) {
			data.setContent("添加失败:" + e.getMessage());
			data.setState(ResponseStateEnum.fail);
			logger.error(e.getMessage());
		}
		return data;
	}

	@RequestMapping(value = { "/del" })
	@ResponseBody
	@Log(title="危害因素-删除",type= 22)
	public ResponseData<String> deloccupationalRiskFactorsService(OccupationalRiskFactors occrf){
		Long loginStaffId = UserUtils.getLoginStaffId();
		ResponseData<String> data = new ResponseData<String>();
		try {
			occupationalRiskFactorsService.delete(occrf, loginStaffId);
			data.setContent("删除成功");
		} catch (Exception e) {
			// On failure, unlike add, this path sets only the fail state and leaves the content
			// message unset.
			data.setState(ResponseStateEnum.fail);
			logger.error(e.getMessage());
		}
		return data;
	}
	/**
	 * 页面跳转(params参数穿透)
	 */
	@RequestMapping(value = "gotoPage/{page}")
	@RequiresPermissions("thirdtime.view")
	public String gotoPage(ModelMap m, @PathVariable("page") String page, HttpServletRequest request) {
		if (page == null || !PAGE_NAME_PATTERN.matcher(page).matches()) {
			throw new IllegalArgumentException("页面不存在");
		}
		// Every request parameter is copied into the model under its own name; for a repeated
		// parameter only the first value is kept, because getParameter returns the first.
		Enumeration<String> eparam = request.getParameterNames();
		while (eparam.hasMoreElements()) {
			String param = eparam.nextElement();
			String value = request.getParameter(param);
			m.put(param, value);
		}
		return "work/harmfactor/" + page;
	}
}
