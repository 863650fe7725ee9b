/*
 * Builds the protective-equipment rule page for one work type. It lists all work types and, when a
 * work type id is bound, loads that work type's selection and lifetime records from the remote
 * rule service. It then regroups the lifetime records into lookup maps for the view. A second
 * endpoint returns the same lifetime records as JSON, grouped by worker and then by equipment
 * type. Both groupings key each record on its typicalWorker, ppeType and ppeCode.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.modules.health.entity.work.shield.L09PpeLifetime;
import cn.belrilia.modules.health.entity.work.shield.L09PpeLifetimePpe;
import cn.belrilia.modules.health.entity.work.shield.L09PpeSelection;
import cn.belrilia.modules.health.entity.work.shield.L09WorkType;
import cn.belrilia.modules.health.service.work.shield.IShieldUseRuleService;
import cn.belrilia.web.controller.ControllerSupport;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/shield/shieldUseRoles")
public class ShieldUseRuleController extends ControllerSupport {

	/**
	 * This is a Dubbo remote reference, so each call below goes through the remote service.
	 */
	@DubboReference
	IShieldUseRuleService ruleService;

	@RequiresPermissions("shield.view")
	@RequestMapping
	public String index(L09WorkType workType, HttpSession session, ModelMap m, Integer eid) {
		List<L09WorkType> workTypes = ruleService.listAllWorkType();
		m.put("workTypes", workTypes);
		// Without an id the page gets only the work type list and the request-bound object, with
		// no selection, lifetime or grouping keys.
		if (workType.getId() != null) {
			// The stored record replaces the request-bound one, so the two queries and the view
			// all use persisted fields.
			workType = ruleService.getWorkTypeById(workType.getId());
			List<L09PpeSelection> selection = ruleService.getSelection(workType);
			List<L09PpeLifetime> lifetime = ruleService.getLifetime(workType);
			// setPpes only reads the list, so the same list can also go into the model under
			// "lifetime".
			setPpes(lifetime, m);
			m.put("selection", selection);
			m.put("lifetime", lifetime);

		}
		m.put("eid", eid);
		m.put("workType", workType);
		return "work/shield/equipWorkRole/shieldUseRule";
	}
	/**
	 * Makes one pass over the records and fills three maps. The first is the set of distinct
	 * workers, in no set order. The second is ppeType to ppeCode to an aggregated ppe, with both
	 * levels sorted by key because they are TreeMaps. The third is a flat map from a composite key
	 * to the record. For example, records (A, glove, G1) and (B, glove, G1) give one "glove"→"G1"
	 * entry whose workTypeLifeTime holds the keys "A_glove_G1" and "B_glove_G1".
	 */
	private void setPpes(List<L09PpeLifetime> lifetime, ModelMap m) {
		Set<String> workers = new HashSet<>();
		Map<String, TreeMap<String, L09PpeLifetimePpe>> shieldTypes = new TreeMap<>();
		Map<String, L09PpeLifetime> ppeLifeTimes = new HashMap<>();
		for(L09PpeLifetime lt:lifetime) {
			workers.add(lt.getTypicalWorker());
			// The key joins worker, type and code with underscores. If two records share a key,
			// the later one overwrites the earlier.
			ppeLifeTimes.put(lt.getTypicalWorker()+"_"+lt.getPpeType()+"_"+lt.getPpeCode(),lt);
			// ppeType and ppeCode must be non-null, because a TreeMap with natural ordering throws
			// NullPointerException on null keys.
			TreeMap<String, L09PpeLifetimePpe> shieldTypePpe = shieldTypes.get(lt.getPpeType());
			if(shieldTypePpe==null) shieldTypePpe=new TreeMap<>();
			L09PpeLifetimePpe ppe = shieldTypePpe.get(lt.getPpeCode());
			// The name, code and type of the aggregate come from the first record seen for that
			// code. Later records for the same code only add entries to workTypeLifeTime.
			if(ppe==null) {
				ppe = new L09PpeLifetimePpe();
				ppe.setPpe(lt.getPpe());
				ppe.setPpeCode(lt.getPpeCode());
				ppe.setPpeType(lt.getPpeType());
				ppe.setWorkTypeLifeTime(new HashMap<>());
			}
			ppe.getWorkTypeLifeTime().put(lt.getTypicalWorker()+"_"+lt.getPpeType()+"_"+lt.getPpeCode(),lt);
			// Both maps are put back on every pass, which registers a newly created inner map or
			// ppe. For an existing one it simply replaces the entry with itself.
			shieldTypePpe.put(lt.getPpeCode(), ppe);
			shieldTypes.put(lt.getPpeType(), shieldTypePpe);
		}
		m.put("workers", workers);
		m.put("shieldTypes", shieldTypes);
		m.put("ppeLifeTimes",ppeLifeTimes);
	}

	/**
	 * Groups the records into worker, then ppeType, then a list. Each list keeps the input order,
	 * while the HashMap keys have no set order.
	 */
	private Map<String, Map<String, List<L09PpeLifetime>>> setLifeTime(List<L09PpeLifetime> lifetime) {
		Map<String, Map<String, List<L09PpeLifetime>>> workers = new HashMap<>();
		for(L09PpeLifetime lt:lifetime) {
			Map<String, List<L09PpeLifetime>> shields = workers.get(lt.getTypicalWorker())==null?new HashMap<>():workers.get(lt.getTypicalWorker());
			List<L09PpeLifetime> shield = shields.get(lt.getPpeType())==null?new ArrayList<>():shields.get(lt.getPpeType());
			shield.add(lt);
			shields.put(lt.getPpeType(), shield);
			workers.put(lt.getTypicalWorker(), shields);
		}
		return workers;
	}

	@ResponseBody
	@RequestMapping("test")
	public Map<String, Map<String, List<L09PpeLifetime>>> test(L09WorkType workType, HttpSession session, ModelMap m) {
		workType = ruleService.getWorkTypeById(workType.getId());
		List<L09PpeLifetime> lifetime = ruleService.getLifetime(workType);
		Map<String, Map<String, List<L09PpeLifetime>>> workers = setLifeTime(lifetime);
		return workers;
	}

}
