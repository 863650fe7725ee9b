/*
 * Serves the protective-equipment catalogue pages and their grid data for the logged-in staff
 * member's company. index, type and breath each load the category list from protectListService and
 * put the bound query back in the model. Each then calls setOthers, which adds the rule looked up
 * by the query's ruleId and a tip chosen by the query's type. listData and listTypeData replace
 * the bound cid with the login company's id before paging. breath narrows the query to the codes
 * from OxygenLackProtectEnum and also adds the rule's harm factors. infoBreath renders whatever
 * protectListService returns for a posted harm entry.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleHarm;
import cn.belrilia.modules.health.enums.shield.OxygenLackProtectEnum;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/shield/protect")
public class ProtectListController extends ControllerSupport {
	@DubboReference
	IProtectListService protectListService;
	@DubboReference
	IShieldEquipRuleService shieldEquipRuleService;

	@RequiresPermissions("shield.view")
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<ProtectList> listData(HttpSession session, JqGridParam gparam, ProtectQuery query) {
		// The bound cid is replaced with the login company's id, so any cid sent in the request
		// never reaches the service.
		Long cid = UserUtils.getLoginStaffCompanyId();
		query.setCid(cid);
		PageInfo<ProtectList> list = protectListService.getPage(gparam, query);
		// The service's PageInfo and the grid's own paging parameters are combined into the
		// response the grid reads.
		JqGridData<ProtectList> data = new JqGridData<>(list, gparam);
		return data;
	}

	@RequiresPermissions("shield.edit")
	@ResponseBody
	@RequestMapping(method = RequestMethod.POST, value = "/addProtectList")
	public ResponseData<ProtectList> addProtectList(ModelMap modelMap, ProtectList protectList) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		// The company id comes from the login, not from the posted form; the entity the service
		// returns is what goes back with the success message.
		protectList.setCid(cid);
		ProtectList protectListBack = protectListService.addProtectList(protectList);
		return new ResponseData<>("新增成功", protectListBack);
	}

	@RequiresPermissions("shield.view")
	@ResponseBody
	@RequestMapping("listTypeData")
	public JqGridData<ProtectList> listTypeData(HttpSession session, JqGridParam gparam, ProtectQuery query) {
		PageInfo<ProtectList> list = null;
		// With no type an empty page is returned without calling the service. As in listData, the
		// cid always comes from the login.
		query.setCid(UserUtils.getLoginStaffCompanyId());
		if (query.getType() == null) {
			list = new PageInfo<>();
		} else {
			list = protectListService.getPage(gparam, query);
		}
		JqGridData<ProtectList> data = new JqGridData<>(list, gparam);
		return data;
	}

	/**
	 * Shared tail of every page handler: it adds the "rule" and "tip" keys that the views read
	 * alongside "data" and "query".
	 */
	private void setOthers(ProtectQuery query, ModelMap m) {
		// Runs with whatever ruleId was bound, including null, on every page.
		ShieldEquipRule rule = shieldEquipRuleService.getRuleInfoById(query.getRuleId());
		m.put("rule", rule);
		Integer type = query.getType();
		String tip = "";
		// 6: 护听器类别, 7: 呼吸类防护用品类别
		if (type == null) {
			tip = "请根据您需要防护的身体部位选择防护用品的类别，系统会提供您该类别下的防护用品。";
		} else if (type.intValue() == 6) {
			tip = "在“护听器选择”中通过输入噪声的强度，系统可为您推荐出更适合您的护听器。";
		} else if (type.intValue() == 7) {
			tip = "在“存在污染物的环境”中通过输入危害因素的浓度，系统可为您推荐出更适合您的呼吸类防护用品。";
		} else {
			tip = "根据您需要防护的身体部位，系统为您提供以下防护用品供选择。";
		}
		m.put("tip", tip);

	}

	@RequestMapping(value = "", method = RequestMethod.GET)
	public String index(ProtectQuery query, HttpSession session, ModelMap m) {
		List<ProtectListClass> data = protectListService.getProtectClassList();
		m.put("data", data);
		m.put("query", query);
		// Called last, after data and query are in the model, so the rule and tip join the same
		// model.
		setOthers(query, m);
		return "work/shield/protect/index";
	}

	@RequestMapping(value = "/type", method = RequestMethod.GET)
	public String type(ProtectQuery query, HttpSession session, ModelMap m) {
		List<ProtectListClass> data = protectListService.getProtectClassList();
		m.put("data", data);
		m.put("query", query);
		// The unpaged getList result fills "details"; the view name below does not depend on the
		// query's type.
		List<ProtectList> details = protectListService.getList(query);
		m.put("details", details);
		setOthers(query, m);

		return "work/shield/protect/type_6";
	}

	@RequestMapping(value = "/breath", method = RequestMethod.GET)
	public String breath(ProtectQuery query, HttpSession session, ModelMap m) {
		List<ProtectListClass> data = protectListService.getProtectClassList();
		// Any bound ppeIds are overwritten with the enum codes before getList, so details are
		// limited to those codes.
		query.setPpeIds(OxygenLackProtectEnum.getCodes());
		List<ProtectList> details = protectListService.getList(query);
		List<HarmfactorWorkInfo> harms = shieldEquipRuleService.getHarmfactorListByRule(query.getRuleId());
		m.put("data", data);
		m.put("query", query);
		m.put("details", details);
		m.put("harms", harms);
		setOthers(query, m);

		return "work/shield/protect/type_7";
	}

	@RequestMapping(value = "/breath/recommend", method = RequestMethod.POST)
	public String infoBreath(ShieldEquipRuleHarm harm, ModelMap m) {
		// The parameter is reassigned to the service result, so the model carries the returned
		// object, not the posted one.
		harm = protectListService.getProtectByBreathHarm(harm);
		m.put("harm", harm);
		return "work/shield/protect/breath_recommend";
	}
}
