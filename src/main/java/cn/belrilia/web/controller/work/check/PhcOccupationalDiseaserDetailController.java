/*
 * Serves the pages and actions for one occupational-disease detail record. The view and edit pages
 * load the record by id, fill in its department and work names through the organization and
 * work-role services, and pass it to a template together with the check types. The add page
 * renders whatever form object Spring bound from the request. The save and delete endpoints need
 * the healthCheck.edit permission, and they first confirm that an existing record belongs to the
 * logged-in staff member's company before they change anything.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserDetailService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/work/check/diseaser/detail")
public class PhcOccupationalDiseaserDetailController extends ControllerSupport {

	/**
	 * Service references injected through Dubbo; the detail service does all loading, saving and
	 * deleting of records.
	 */
	@DubboReference
	IPhcOccupationalDiseaserDetailService phcOccupationalDiseaserDetailService;

	@DubboReference
	IStaffInfoService staffInfoService;

	@DubboReference
	ICompanyOrganizationService orgService;

	@DubboReference
	IWorkRoleInfoService workRoleService;

	/**
	 * If getById returns null, the model gets a null "data" entry, because setStaffInfos returns
	 * early on null.
	 */
	@RequestMapping(value = "/view/{id}", method = RequestMethod.GET)
	public String info(@PathVariable Long id, HttpSession session, ModelMap m) {
		PhcOccupationalDiseaserDetail data = null;
		if (id != null) {
			data = phcOccupationalDiseaserDetailService.getById(id);
			this.setStaffInfos(data);
		} else {
			data = new PhcOccupationalDiseaserDetail();
		}
		m.put("data", data);
		m.put("checkTypes", CheckTypeEnum.values());
		return "work/check/count/diseaser_detail_info";
	}

	/**
	 * Changes the passed entity in place, and that is the same object later put into the model. A
	 * name is looked up only when its id is present, so a record without a department id keeps its
	 * department name unset.
	 */
	private void setStaffInfos(PhcOccupationalDiseaserDetail l) {
		if (l == null)
			return;
		if (l.getCheckDeptId() != null) {
			l.setCheckDeptName(orgService.getOrgNameById(l.getCheckDeptId()));
		}
		if (l.getCheckWorkId() != null) {
			l.setCheckWorkName(workRoleService.getWorkNameIncludeOrgName(l.getCheckWorkId()));
		}
	}

	/**
	 * No lookup is done here, so any fields bound from the query string prefill the edit form.
	 */
	@RequestMapping(value = "/add", method = RequestMethod.GET)
	public String add(PhcOccupationalDiseaserDetail data, HttpSession session, ModelMap m) {
		m.put("data", data);
		m.put("checkTypes", CheckTypeEnum.values());
		return "work/check/count/diseaser_detail_edit";
	}

	/**
	 * Loads the record the same way as the view page, but renders the edit template, which is
	 * shared with the add page.
	 */
	@RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
	public String edit(@PathVariable Long id, HttpSession session, ModelMap m) {
		PhcOccupationalDiseaserDetail data = null;
		if (id != null) {
			data = phcOccupationalDiseaserDetailService.getById(id);
			this.setStaffInfos(data);
		} else {
			data = new PhcOccupationalDiseaserDetail();
		}
		m.put("data", data);
		m.put("checkTypes", CheckTypeEnum.values());
		return "work/check/count/diseaser_detail_edit";
	}

	@RequiresPermissions("healthCheck.edit")
	@SuppressWarnings("Duplicates")
	@ResponseBody
	@RequestMapping(value = "/info", method = RequestMethod.POST)
	public ResponseData<PhcOccupationalDiseaserDetail> infoPost(HttpServletRequest request, HttpSession session,
			PhcOccupationalDiseaserDetail data) {
		// The company id is taken from the login, not from the submitted form, and it is passed on
		// to insertOrUpdate.
		Long cid = UserUtils.getLoginStaffCompanyId();
		// A present id means an update. A missing record and a record owned by another company
		// both get the same fail response, so the caller cannot tell the two apart.
		if (data.getId() != null) {
			PhcOccupationalDiseaserDetail old = phcOccupationalDiseaserDetailService.getById(data.getId());
			if (old == null || !cid.equals(old.getCid())) {
				return new ResponseData<PhcOccupationalDiseaserDetail>(ResponseStateEnum.fail, "记录不存在");
			}
		}
		Long staffId = UserUtils.getLoginStaffId();
		// These are multi-valued parameters that Spring does not bind into the entity by itself;
		// getParameterValues yields null when the parameter is absent.
		String[] certIds = request.getParameterValues("certIds");
		String[] credenceIds = request.getParameterValues("credenceIds");
		data.setCertIds(certIds);
		data.setCredenceIds(credenceIds);
		phcOccupationalDiseaserDetailService.insertOrUpdate(data, staffId, cid);
		// The same bound object is returned as the result, so any fields the service sets on it
		// during insertOrUpdate appear in the response.
		ResponseData<PhcOccupationalDiseaserDetail> result = new ResponseData<>();
		result.setResult(data);
		result.setContent("操作成功");
		return result;
	}

	@RequiresPermissions("healthCheck.edit")
	@ResponseBody
	@RequestMapping(value = "/del/{id}", method = RequestMethod.DELETE)
	public ResponseData<Long> ajax_delete(@PathVariable Long id, HttpSession session) {
		// Applies the same company ownership check as infoPost before deleting; the response
		// echoes the deleted id.
		PhcOccupationalDiseaserDetail old = phcOccupationalDiseaserDetailService.getById(id);
		if (old == null || !UserUtils.getLoginStaffCompanyId().equals(old.getCid())) {
			return new ResponseData<Long>(ResponseStateEnum.fail, "记录不存在");
		}
		phcOccupationalDiseaserDetailService.deleteById(id);
		ResponseData<Long> data = new ResponseData<>();
		data.setResult(id);;
		data.setContent("删除成功");
		return data;
	}
}
