/*
 * Lists, creates, edits and soft-deletes the detail entries of a yearly plan, and renders their
 * dialogs. A detail either belongs to a plan year (planYearId set) or is still pending, with no
 * plan year. For pending details the browser holds the list as an HTML-escaped JSON string and
 * posts it as details. Add, edit and delete then rebuild that string and return it in the response
 * result. Listing works either by plan year id or by an id string of pending details. In both
 * cases each row is enriched with its modular object and staff names.
 */
package cn.belrilia.web.controller.work.planyear;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.evaluate.EvaluateHseTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.scene.InspectionTypeEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 年度计划»详细计划
 */
@Controller
@RequestMapping(value = "${adminPath}/work/planyear/detail")
public class PlanYearDetailController extends ControllerSupport {

    /**
     * Remote service that reads and stores the detail records. Every handler that touches details
     * goes through it.
     */
    @DubboReference
    IPlanYearDetailService planYearDetailServiceImpl;

    /**
     * Looked up once per listed row to attach the modular object matching bussnissModularId.
     */
    @DubboReference
    IPlanYearModularsService planYearModularsService;

    /**
     * Loads the logged-in staff record, with basic work info, for both dialog pages.
     */
    @DubboReference
    IStaffInfoService staffInfoService;

    /**
     * Chooses a source by which parameter is present. A non-null id lists a plan year's details
     * through the grid query, and otherwise a non-blank detailIds string lists pending details. If
     * neither is given, the grid is empty.
     */
    @ResponseBody
    @RequestMapping(value = "listData")
    public JqGridData<PlanYearDetail> listData(Long id, String detailIds, JqGridParam param) {
        logger.info(param.toString());
        List<PlanYearDetail> list = new ArrayList<>();
        // The plan year id travels inside the grid parameters, so the service filters and pages in
        // one query.
        if (id != null) {
            param.setId(id);
            list = planYearDetailServiceImpl.getPlanYearDetailListByGridParam(param);
            // Each row costs one modular lookup and two staff-name lookups, so response time grows
            // with the number of rows returned.
            for (PlanYearDetail planYearDetail : list) {
                planYearDetail.setModular(planYearModularsService.getById(planYearDetail.getBussnissModularId()));
                planYearDetail.setManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getManagerId()));
                planYearDetail.setImplManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getImplManagerId()));
                planYearDetail.setImplState(PlanYearDetailImplState.get(planYearDetail.getImplResult()));
                // A result of 0 always shows the fixed not-implemented label. Any other value
                // needs PlanYearDetailImplState.get to return a constant, since its name is read
                // here.
                planYearDetail.setImplStateName(planYearDetail.getImplResult() == 0 ? "未实施" : planYearDetail.getImplState().getName());
            }
        } else if (detailIds != null && !detailIds.trim().isEmpty()) {
            // The last character is always dropped, so the string must end with a separator.
            // "12,15," becomes "12,15", but "12,15" would become "12,1".
            detailIds = detailIds.substring(0, detailIds.length() - 1);
            list = planYearDetailServiceImpl.getListByIds(detailIds);
            // Pending details are not yet implemented, so no implementation state or label is set
            // in this branch.
            for (PlanYearDetail planYearDetail : list) {
                planYearDetail.setModular(planYearModularsService.getById(planYearDetail.getBussnissModularId()));
                planYearDetail.setManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getManagerId()));
                planYearDetail.setImplManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getImplManagerId()));
            }
        } else {
            list = new ArrayList<>();
        }
        // If the service paged through PageHelper, the list carries its totals. Otherwise PageInfo
        // treats the whole list as one page.
        PageInfo<PlanYearDetail> pageInfo = new PageInfo<>(list);
        JqGridData<PlanYearDetail> data = new JqGridData<>(pageInfo, param);

        return data;
    }

    /**
     * Same two sources as listData. Here the state column holds HTML select markup, letting the
     * grid edit each row's status in place.
     */
    @ResponseBody
    @RequestMapping(value = "listDataEdit")
    public JqGridData<PlanYearDetail> listDataEdit(Long id, String detailIds, JqGridParam param) {
        logger.info(param.toString());

        List<PlanYearDetail> list = new ArrayList<>();
        if (id != null) {
            param.setId(id);
            list = planYearDetailServiceImpl.getPlanYearDetailListByGridParam(param);
            for (PlanYearDetail planYearDetail : list) {
                planYearDetail.setModular(planYearModularsService.getById(planYearDetail.getBussnissModularId()));
                planYearDetail.setManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getManagerId()));
                planYearDetail.setImplManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getImplManagerId()));
                planYearDetail.setImplState(PlanYearDetailImplState.get(planYearDetail.getImplResult()));
                // Each option value pairs the detail id with a status, e.g. id 42 yields "42:1"
                // and "42:2". Result 1 selects the first option, and 0 or 2 selects the second.
                // Any other value selects neither, so the browser shows the first option.
                planYearDetail.setImplStateName("<select name=\"detailId_status\" >\r\n" + "\t\t\t\t\t\t\t\t\t\t\t<option "
                                + (planYearDetail.getImplResult() == 1 ? "selected" : "") + "   value=\"" + planYearDetail.getId() + ":1\">已完成</option>\r\n"
                                + "\t\t\t\t\t\t\t\t\t\t\t<option " + ((planYearDetail.getImplResult() != 2 && planYearDetail.getImplResult() != 0) ? "" : "selected") + " value=\""
                                + planYearDetail.getId() + ":2\">未实施</option>\r\n" + "\t\t\t\t\t\t\t\t\t\t</select>");
            }
        } else if (detailIds != null && !detailIds.trim().isEmpty()) {
            detailIds = detailIds.substring(0, detailIds.length() - 1);
            list = planYearDetailServiceImpl.getListByIds(detailIds);
            for (PlanYearDetail planYearDetail : list) {
                planYearDetail.setModular(planYearModularsService.getById(planYearDetail.getBussnissModularId()));
                planYearDetail.setManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getManagerId()));
                planYearDetail.setImplManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getImplManagerId()));
            }
        } else {
            list = new ArrayList<>();
        }
        PageInfo<PlanYearDetail> pageInfo = new PageInfo<>(list);
        JqGridData<PlanYearDetail> data = new JqGridData<>(pageInfo, param);

        return data;
    }

    /**
     * @Description 添加一个详细计划记录
     * */
    @RequestMapping(value = "viewadd", method = RequestMethod.GET)
    public String page_viewAdd(Model model) {
        logger.info("年度计划》详细计划》新增");
        // The dialog receives the logged-in staff's record so the form can be pre-filled from it.
        StaffInfo staffInfo = staffInfoService.getStaffInfoWithStaffBasicWorkById(UserUtils.getLoginStaffId());
        model.addAttribute("staffInfo", staffInfo);
        return "work/planyear/dialog_addPlanYearDetail";
    }

    /**
     * @Description 编辑一个详细计划记录
     * */
    @RequestMapping(value = "viewedit/{id}", method = RequestMethod.GET)
    public String page_viewEdit(@PathVariable("id") Long id, Model model) {
        logger.info("年度计划》详细计划》编辑");
        StaffInfo staffInfo = staffInfoService.getStaffInfoWithStaffBasicWorkById(UserUtils.getLoginStaffId());
        model.addAttribute("staffInfo", staffInfo);
        if (id != null) {
            // If no record matches the id, the dialog still renders, only without a planYearDetail
            // attribute.
            PlanYearDetail planYearDetail = planYearDetailServiceImpl.getById(id);
            if (planYearDetail != null) {
                // Only the manager name is resolved here; the implementation manager's name is
                // left unset.
                planYearDetail.setManagerName(StaffUtil.getStaffFullNameById(planYearDetail.getManagerId()));
                model.addAttribute("planYearDetail", planYearDetail);
            }
        }
        return "work/planyear/dialog_editPlanYearDetail";
    }

    /**
     * @Description 添加详细计划记录
     * */
    @Log(title = "详细计划新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public ResponseData<String> ajax_addPlanYearDetail(PlanYearDetail planYearDetail, String details, Long planYearId) {
        logger.info("ajax-年度计划》详细计划》新增");
        // Company and staff ids come from the session, never from the form.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<String> r = new ResponseData<>();
        // Checks run in order and the first failure returns a fail state with its message, so
        // nothing is saved. A modular id or manager id of 0 counts as not selected.
        if (planYearDetail.getBussnissModularId() == null || planYearDetail.getBussnissModularId() == 0) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("请选择工作类别");
            return r;
        }
        if (StringUtils.isEmpty(planYearDetail.getPlanWorkName())) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("工作名称不得为空");
            return r;
        }
        if (StringUtils.isEmpty(planYearDetail.getWorkContent())) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("工作内容不得为空");
            return r;
        }
        if (planYearDetail.getPlanImplDate() == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("计划实施日期不得为空");
            return r;
        }
        if (planYearDetail.getManagerId() == null || planYearDetail.getManagerId() == 0) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("分配人不得为空");
            return r;
        }
        // The separate planYearId parameter overrides the form field only when it is present.
        if (planYearId != null) {
            planYearDetail.setPlanYearId(planYearId);
        }
        // The object returned by the service replaces the submitted one. So the pending list
        // receives whatever the service filled in, such as the id later edits and deletes match
        // on.
        planYearDetail = planYearDetailServiceImpl.add(planYearDetail, staffid, cid);
        // With no plan year, the new detail is pending. It is appended to the posted list, e.g. a
        // one-entry list plus the new detail returns a two-entry JSON array. Details that belong
        // to a plan year return no result string.
        if (planYearDetail.getPlanYearId() == null) {
            List<PlanYearDetail> list = null;
            if (details != null && !details.trim().isEmpty()) {
                // The posted list arrives HTML-escaped and must be unescaped before JSON parsing.
                details = StringEscapeUtils.unescapeHtml(details);
                list = JSONObject.parseArray(details, PlanYearDetail.class);
            } else {
                list = new ArrayList<>();
            }
            list.add(planYearDetail);
            // transform to array
            details = JSON.toJSON(list).toString();
            r.setResult(details);
        }
        return r;
    }


    /**
     * @Description 编辑一个详细计划记录
     * */
    @Log(title = "详细计划编辑", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "edit", method = RequestMethod.POST)
    public ResponseData<String> ajax_editPlanYearDetail(PlanYearDetail planYearDetail, String details) {
        logger.info("ajax-年度计划》详细计划》编辑");
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<String> r = new ResponseData<>();
        // An edit needs the record id. It identifies both the stored row and the matching pending
        // entry.
        if (planYearDetail.getId() == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("无法获取该条数据");
            return r;
        }
        if (planYearDetail.getBussnissModularId() == null || planYearDetail.getBussnissModularId() == 0) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("请选择工作类别");
            return r;
        }
        // Unlike add, these checks trim first, so a name or content made only of spaces is
        // rejected.
        if (planYearDetail.getPlanWorkName() == null || planYearDetail.getPlanWorkName().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("工作名称不得为空");
            return r;
        }
        if (planYearDetail.getWorkContent() == null || planYearDetail.getWorkContent().trim().isEmpty()) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("工作内容不得为空");
            return r;
        }
        if (planYearDetail.getPlanImplDate() == null) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("计划实施日期不得为空");
            return r;
        }
        if (planYearDetail.getManagerId() == null || planYearDetail.getManagerId() == 0) {
            r.setState(ResponseStateEnum.fail);
            r.setContent("分配人不得为空");
            return r;
        }
        // The submitted object, not the stored record, is written. Its planYearId then decides the
        // pending branch, so a form for an attached detail must post planYearId.
        planYearDetailServiceImpl.update(planYearDetail, staffid);
        if (planYearDetail.getPlanYearId() == null) {
            List<PlanYearDetail> list = null;
            if (details != null && !details.trim().isEmpty()) {
                details = StringEscapeUtils.unescapeHtml(details);
                list = JSONObject.parseArray(details, PlanYearDetail.class);
                // Only an entry whose id equals the edited id gets the five form fields copied.
                // Every entry must carry an id, and if none matches the list comes back unchanged.
                for (PlanYearDetail planYearDetail2 : list) {
                    if (planYearDetail2.getId().longValue() == planYearDetail.getId().longValue()) {
                        planYearDetail2.setBussnissModularId(planYearDetail.getBussnissModularId());
                        planYearDetail2.setPlanWorkName(planYearDetail.getPlanWorkName());
                        planYearDetail2.setWorkContent(planYearDetail.getWorkContent());
                        planYearDetail2.setPlanImplDate(planYearDetail.getPlanImplDate());
                        planYearDetail2.setManagerId(planYearDetail.getManagerId());
                    }
                }
            } else {
                // An empty or missing list yields an empty JSON array as the result.
                list = new ArrayList<>();
            }
            // transform to array
            details = JSON.toJSON(list).toString();
            r.setResult(details);
        }
        return r;
    }

    /**
     * @Description 删除一个详细计划记录
     * */
    @Log(title = "详细计划删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_delPlanYearDetail(@PathVariable("id") Long id, String details) {
        logger.info("ajax-年度计划》详细计划》删除");
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<String> r = new ResponseData<>();
        if (id != null) {
            // Deletion is soft: the stored record is loaded, marked invalid and written back
            // through update.
            PlanYearDetail planYearDetail = planYearDetailServiceImpl.getById(id);
            if (planYearDetail == null) {
                r.setState(ResponseStateEnum.fail);
                r.setContent("无法获取该条数据");
                return r;
            }
            planYearDetail.setIsValid(false);
            planYearDetailServiceImpl.update(planYearDetail, staffid);
            // Here the stored record's planYearId decides whether the pending list is rebuilt.
            if (planYearDetail.getPlanYearId() == null) {
                List<PlanYearDetail> list = null;
                if (details != null && !details.trim().isEmpty()) {
                    Integer index = null;
                    details = StringEscapeUtils.unescapeHtml(details);
                    list = JSONObject.parseArray(details, PlanYearDetail.class);
                    // When the id appears more than once, the last matching position wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().longValue() == planYearDetail.getId().longValue()) {
                            index = i;
                        }
                    }
                    if (index != null && index <= list.size()) {
                        // intValue() selects List.remove(int), which removes by position. Passing
                        // the Integer itself would call remove(Object) and look for an equal
                        // element instead.
                        list.remove(index.intValue());
                    }
                } else {
                    list = new ArrayList<>();
                }
                // transform to array
                details = JSON.toJSON(list).toString();
                r.setResult(details);
            }
        } else {
            // On a missing id the posted list is echoed back unchanged, so the browser keeps its
            // pending details.
            r.setState(ResponseStateEnum.fail);
            r.setContent("无法获取该条数据");
            if (details != null && !details.trim().isEmpty()) {
                r.setResult(details);
            }
        }
        return r;
    }
    
    /**
     * 根据工作类别获取工作子类别
     */
    @RequestMapping(value = "getWorkSubtypeByWorkType", method = RequestMethod.GET)
    public String getWorkSubtypeByWorkType(ModelMap m, String workType, String workSubtype) {
        // Each work type code maps to one enum's constants as the subtype choices. Code 7 and any
        // unknown code put no subtypes attribute into the model.
        if("1".equals(workType)) {
            m.put("subtypes", CheckTypeEnum.values());
        }else if("2".equals(workType)) {
            m.put("subtypes", HcCheckTypeEnum.values());
        }else if("3".equals(workType)) {
            m.put("subtypes", TrainPlanTypeEnum.values());
        }else if("6".equals(workType)) {
            m.put("subtypes", InspectionTypeEnum.values());
        }else if("7".equals(workType)) { 
            
        }else if("9".equals(workType)) { 
            m.put("subtypes", EvaluateHseTypeEnum.values());
        }
        // Both incoming values are always put back into the model for the subtype view.
        m.put("workType", workType);
        m.put("workSubtype", workSubtype);
        return "work/planyear/getWorkSubtypeByWorkType";
    }
}
