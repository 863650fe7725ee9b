/*
 * Serves the budget rows of an annual plan through a Dubbo-backed service: dialog pages for add,
 * edit and summary edit, a jqGrid data feed, and POST handlers that check the input and then save
 * it. A row can be saved before it is attached to a plan year. For such rows the page holds the
 * rows as a JSON array and sends it back as expends with each add, edit or delete, and the handler
 * returns the updated array as the result. The grid feed reads either by plan id or by the ids of
 * these unattached rows. Deletion only clears the isValid flag.
 */
package cn.belrilia.web.controller.work.planyear;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService;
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/planyear/expend")
public class PlanYearExpendController extends ControllerSupport {

  /**
   * Remote service that loads, adds and updates budget rows; every handler below goes through it.
   */
  @DubboReference
  IPlanYearExpendService planYearExpendServiceImpl;

  /**
   * The grid feed has two sources: a saved plan (id) or a list of unattached row ids (expendIds).
   * With neither it returns an empty grid wrapped the same way.
   */
  @ResponseBody
  @RequestMapping("listData")
  public JqGridData<PlanYearExpend> listData(Long id, String expendIds, JqGridParam param) {
    logger.info(param.toString());
    List<PlanYearExpend> list = new ArrayList<PlanYearExpend>();
    if (id != null) {// 存在ID说明前面已经保存好了
      // The plan id travels to the service query inside the grid parameters.
      param.setId(id);
      list = this.planYearExpendServiceImpl.getPlanYearExpendListByGridParam(param);
      // Each row gets display fields: the type code becomes its enum name, and the manager id
      // becomes a staff full name.
      for (PlanYearExpend planYearExpend : list) {
        planYearExpend
            .setTypeName(PlanYearExpendTypeEnum.getName(planYearExpend.getExpendType().intValue()));
        planYearExpend.setStaffName(StaffUtil.getStaffFullNameById(planYearExpend.getManagerId()));
      }
    } else {
      if (expendIds != null && !expendIds.trim().isEmpty()) {
        // Drops the last character, which is taken to be a trailing separator: "3,7," becomes
        // "3,7" before the id lookup.
        expendIds = expendIds.substring(0, expendIds.length() - 1);
        list = this.planYearExpendServiceImpl.getListByIds(expendIds);
        // Rows in this branch get only the type name; the staff name is not looked up here.
        for (PlanYearExpend planYearExpend : list) {
          planYearExpend.setTypeName(
              PlanYearExpendTypeEnum.getName(planYearExpend.getExpendType().intValue()));
        }
      } else {
        list = new ArrayList<PlanYearExpend>();
      }
    }
    PageInfo<PlanYearExpend> pageInfo = new PageInfo<PlanYearExpend>(list);
    JqGridData<PlanYearExpend> data = new JqGridData<PlanYearExpend>(pageInfo, param);
    return data;
  }

  @RequestMapping(value = "viewadd",
      method = RequestMethod.GET)
  public String page_viewAdd() {
    logger.info("年度计划》预算》新增");
    return "work/planyear/dialog_addPlanYearExpend";
  }

  @RequestMapping(value = "viewedit/{id}",
      method = RequestMethod.GET)
  public String page_viewEdit(@PathVariable("id") Long id, Model model) {
    logger.info("年度计划》预算》编辑");
    // If the id matches no row, the dialog is still returned, just without the planYearExpend
    // attribute.
    if (id != null) {
      PlanYearExpend planYearExpend = this.planYearExpendServiceImpl.getById(id);
      if (planYearExpend != null) {
        model.addAttribute("planYearExpend", planYearExpend);
      }
    }
    return "work/planyear/dialog_editPlanYearExpend";
  }

  @RequestMapping(value = "vieweditsummary/{id}",
      method = RequestMethod.GET)
  public String page_viewEditSummary(@PathVariable("id") Long id, Model model) {
    logger.info("年度计划》预算》编辑");
    if (id != null) {
      PlanYearExpend planYearExpend = this.planYearExpendServiceImpl.getById(id);
      if (planYearExpend != null) {
        // Unlike the plain edit dialog, the summary dialog gets the manager's name and the type
        // name resolved for display.
        planYearExpend.setStaffName(StaffUtil.getStaffFullNameById(planYearExpend.getManagerId()));
        planYearExpend.setTypeName(
            PlanYearExpendTypeEnum.getName(planYearExpend.getExpendType().intValue()));
        model.addAttribute("planYearExpend", planYearExpend);
      }
    }
    return "work/planyear/dialog_editSummaryPlanYearExpend";
  }

  @Log(title = "预算新增", type = 20)
  @RepeatUrlFormData
  @ResponseBody
  @RequestMapping(value = "add",
      method = RequestMethod.POST)
  public ResponseData<String> ajax_addPlanYearExpend(PlanYearExpend planYearExpend, String expends,
      Long planYearId) {
    logger.info("ajax-年度计划》预算》新增");
    Long cid = UserUtils.getLoginStaffCompanyId();
    Long staffid = UserUtils.getLoginStaffId();
    ResponseData<String> r = new ResponseData<String>();
    // Checks run in order and return at the first failure with a message: the type must be
    // non-null and non-zero, the budget non-null, and the content not blank. Nothing is saved
    // until all three pass.
    if (planYearExpend.getExpendType() == null || planYearExpend.getExpendType().byteValue() == 0) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("请选择用途");
      return r;
    }
    if (planYearExpend.getBudgetMoney() == null) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("预算不得为空");
      return r;
    }
    if (planYearExpend.getContent() == null || planYearExpend.getContent().trim().isEmpty()) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("详情不得为空");
      return r;
    }
    // A submitted planYearId attaches the new row to that plan; without one the row is saved
    // unattached.
    if (planYearId != null) {
      planYearExpend.setPlanYearId(planYearId);
    }
    // The entity returned by add is used from here on, so the list below holds whatever id it
    // carries. Edit and delete later match list entries against that id.
    planYearExpend = this.planYearExpendServiceImpl.add(planYearExpend, staffid, cid);
    // Only unattached rows are kept in the JSON list; for a row with a plan year the result is
    // left unset.
    if (planYearExpend.getPlanYearId() == null) {
      List<PlanYearExpend> list = null;
      if (expends != null && !expends.trim().isEmpty()) {
        // The array is HTML-unescaped (for example &quot; back to a quote) before fastjson parses
        // it.
        expends = StringEscapeUtils.unescapeHtml(expends);
        list = JSONObject.parseArray(expends, PlanYearExpend.class);
      } else {
        list = new ArrayList<PlanYearExpend>();
      }
      // Earlier rows are kept and the new row is added last, so a two-element array comes back
      // with three.
      list.add(planYearExpend);
      expends = JSON.toJSON(list).toString();
      r.setResult(expends);
    }
    return r;
  }

  @Log(title = "预算编辑", type = 21)
  @RepeatUrlFormData
  @ResponseBody
  @RequestMapping(value = "edit",
      method = RequestMethod.POST)
  public ResponseData<String> ajax_editPlanYearExpend(PlanYearExpend planYearExpend, String expends) {
    logger.info("ajax-年度计划》预算》编辑");
    Long staffid = UserUtils.getLoginStaffId();
    ResponseData<String> r = new ResponseData<String>();
    // Unlike add, edit needs the row id, both for the update and to find the matching list entry.
    if (planYearExpend.getId() == null) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("无法获取该条数据");
      return r;
    }
    if (planYearExpend.getExpendType() == null || planYearExpend.getExpendType().byteValue() == 0) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("请选择用途");
      return r;
    }
    if (planYearExpend.getBudgetMoney() == null) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("经费预算不得为空");
      return r;
    }
    if (planYearExpend.getContent() == null || planYearExpend.getContent().trim().isEmpty()) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("详情不得为空");
      return r;
    }
    this.planYearExpendServiceImpl.update(planYearExpend, staffid);
    // planYearId comes from the submitted form object, which is not reloaded after the update, so
    // this branch runs whenever the form carries no plan year.
    if (planYearExpend.getPlanYearId() == null) {
      List<PlanYearExpend> list = null;
      if (expends != null && !expends.trim().isEmpty()) {
        expends = StringEscapeUtils.unescapeHtml(expends);
        list = JSONObject.parseArray(expends, PlanYearExpend.class);
        for (PlanYearExpend item : list) {
          // Only the four editable fields are copied into the matching entry, and its other fields
          // keep the values already in the list. Ids are compared as long values because == on
          // boxed Long compares references.
          if (item.getId().longValue() == planYearExpend.getId().longValue()) {
            item.setExpendType(planYearExpend.getExpendType());
            item.setBudgetMoney(planYearExpend.getBudgetMoney());
            item.setContent(planYearExpend.getContent());
            item.setRemark(planYearExpend.getRemark());
          }
        }
      } else {
        list = new ArrayList<PlanYearExpend>();
      }
      expends = JSON.toJSON(list).toString();
      r.setResult(expends);
    }
    return r;
  }

  @Log(title = "预算编辑", type = 21)
  @RepeatUrlFormData
  @ResponseBody
  @RequestMapping(value = "editsummary",
      method = RequestMethod.POST)
  public ResponseData<String> ajax_editPlanYearExpendSummary(PlanYearExpend planYearExpend) {
    // Summary edit records the manager and the actual spending of an existing row and does not
    // touch any JSON list.
    logger.info("ajax-年度计划》预算》编辑");
    Long staffid = UserUtils.getLoginStaffId();
    ResponseData<String> r = new ResponseData<String>();
    if (planYearExpend.getId() == null) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("无法获取该条数据");
      return r;
    }
    if (planYearExpend.getManagerId() == null) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("请选择项目负责人");
      return r;
    }
    if (planYearExpend.getActualMoney() == null) {
      r.setState(ResponseStateEnum.fail);
      r.setContent("实际花费不得为空");
      return r;
    }
    this.planYearExpendServiceImpl.update(planYearExpend, staffid);
    return r;
  }

  @Log(title = "预算删除", type = 22)
  @RepeatUrlFormData
  @ResponseBody
  @RequestMapping(value = "del/{id}",
      method = RequestMethod.POST)
  public ResponseData<String> ajax_delPlanYearExpend(@PathVariable("id") Long id, String expends) {
    logger.info("ajax-年度计划》预算》删除");
    Long staffid = UserUtils.getLoginStaffId();
    ResponseData<String> r = new ResponseData<String>();
    if (id != null) {
      PlanYearExpend planYearExpend = this.planYearExpendServiceImpl.getById(id);
      if (planYearExpend == null) {
        r.setState(ResponseStateEnum.fail);
        r.setContent("无法获取该条数据");
        return r;
      }
      // The row stays in storage with isValid set to false and is written back through update.
      planYearExpend.setIsValid(false);
      this.planYearExpendServiceImpl.update(planYearExpend, staffid);

      if (planYearExpend.getPlanYearId() == null) {
        List<PlanYearExpend> list = null;
        if (expends != null && !expends.trim().isEmpty()) {
          Integer index = null;
          expends = StringEscapeUtils.unescapeHtml(expends);
          list = JSONObject.parseArray(expends, PlanYearExpend.class);
          // The loop does not stop at a match, so if the id appears more than once only the last
          // occurrence is removed.
          for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().longValue() == planYearExpend.getId().longValue()) {
              index = i;
            }
          }
          if (index != null && index <= list.size()) {
            list.remove(index.intValue());
          }
        } else {
          list = new ArrayList<PlanYearExpend>();
        }
        expends = JSON.toJSON(list).toString();
        r.setResult(expends);
      }
    } else {
      // With no id nothing is changed, and any incoming list is echoed back as the result so the
      // page keeps its unattached rows.
      r.setState(ResponseStateEnum.fail);
      r.setContent("无法获取该条数据");
      if (expends != null && !expends.trim().isEmpty()) {
        r.setResult(expends);
      }
    }
    return r;
  }
}
