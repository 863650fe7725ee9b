/*
 * Serves the rule-detail selection table and saves the protective equipment chosen for a rule.
 * list and table render the same view, with the count-unit enum values and a detail list. list,
 * and table when no staffIds are given, query by the bound detail with the login company id. A
 * comma-separated staffIds string is instead resolved from staff to work ids, then rule ids, then
 * details. The two POST handlers pass the request's "removeProtectId" values, and in one case the
 * "protectId" values, to updateByProtects. They then echo the rule id back.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping({ "${adminPath}/work/shield/equipWorkRole/detail" })
public class ShieldEquipRuleDetailController extends ControllerSupport {
	@DubboReference
	IShieldEquipRuleDetailService shieldEquipRuleDetailService;

	@DubboReference
	private IShieldEquipRuleService shieldEquipRuleService;
	@DubboReference
	private IStaffWorkRoleService staffWorkRoleService;

	@RequestMapping("/list")
	public String getWorkPlaceData(ShieldEquipRuleDetail param, ModelMap m) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		List<ShieldEquipRuleDetail> list = shieldEquipRuleDetailService.getDetailList(param);
		m.put("countUnitEnums", ShieldCountUnitEnum.values());
		m.put("list", list);
		return "work/shield/equipWorkRole/selectShieldMoreTable";
	}

	@RequestMapping("/table")
	public String getTableData(ShieldEquipRuleDetail param, ModelMap m, String staffIds) {

		List<ShieldEquipRuleDetail> list = null;
		Long cid = UserUtils.getLoginStaffCompanyId();
		// An empty staffIds takes the filter bound from the request, with the login company id set
		// on it.
		if (StringUtils.isEmpty(staffIds)) {
			param.setCid(cid);
			list = shieldEquipRuleDetailService.getDetailTable(param);
		} else {
			List<Long> staffLongIds = new ArrayList<>();
			param.setWorkId(null);
			String[] staffs = staffIds.split(",");
			for (String staffId : staffs) {
				// Each comma-separated piece must parse as a long: "1,2" gives [1, 2], but "1, 2"
				// or "1,,2" throws NumberFormatException before any service call.
				staffLongIds.add(Long.parseLong(staffId));
			}
			List<Long> workIds = staffWorkRoleService.getWorkIdsByStaffIds(staffLongIds);

			// The staff path chains three lookups, and the login company id is passed separately
			// to the final detail query.
			List<Long> ruleIds = shieldEquipRuleService.getIdsByWorkIds(workIds);
			list = shieldEquipRuleDetailService.getDetailTableV2_9(cid, ruleIds);
		}
		m.put("countUnitEnums", ShieldCountUnitEnum.values());
		m.put("list", list);
		return "work/shield/equipWorkRole/selectShieldMoreTable";
	}

	@RequiresPermissions("shield.edit")
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<Long> infoPost(HttpSession session, HttpServletRequest request, Long ruleId) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		// getParameterValues returns null when a parameter is absent, so either array can reach
		// the service as null.
		String[] checkedProtectPPEIds = request.getParameterValues("protectId");
		String[] removedProtectPPEIds = request.getParameterValues("removeProtectId");
		shieldEquipRuleDetailService.updateByProtects(ruleId, checkedProtectPPEIds, removedProtectPPEIds, staffId, cid);
		ResponseData<Long> data = new ResponseData<>();
		data.setResult(ruleId);
		data.setContent("操作成功");
		return data;
	}

	@RequiresPermissions("shield.edit")
	@ResponseBody
	@RequestMapping(value = "/info/rule", method = RequestMethod.POST)
	public ResponseData<Long> infoPost1(HttpSession session, HttpServletRequest request, ShieldEquipRule rule) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffId = UserUtils.getLoginStaffId();
		// The creator and company come from the login and overwrite whatever the posted form bound
		// on the rule.
		rule.setCreateBy(staffId);
		rule.setCid(cid);
		String[] removedProtectPPEIds = request.getParameterValues("removeProtectId");
		shieldEquipRuleDetailService.updateByProtects(rule, removedProtectPPEIds);
		ResponseData<Long> data = new ResponseData<>();
		// The id is read from the local rule after the service call and sent back as the result.
		data.setResult(rule.getId());
		data.setContent("操作成功");
		return data;
	}

}
