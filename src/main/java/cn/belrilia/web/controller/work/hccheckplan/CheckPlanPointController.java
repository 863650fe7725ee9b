/*
 * Serves the check-point picker dialogs for a check plan and their jqGrid data feed.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo;

import com.github.pagehelper.PageInfo;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/checkPlanPoint")
public class CheckPlanPointController extends CheckPlanBaseController {

    /**
     * 检测点选择 弹窗
     */
    @RequestMapping(value = "selectPoint", method = RequestMethod.GET)
    public String selectPoint(ModelMap m, Long checkId) {
        return "/work/checkPlan/selectCheckPoint";
    }

    /**
     * 检测点多选 弹窗
     */
    @RequestMapping(value = "selectPoints", method = RequestMethod.GET)
    public String selectPoints(ModelMap m, Long checkId) {
        // The multi-select view receives the plan's checkId through the model.
        m.addAttribute("checkId", checkId);
        return "/work/checkPlan/selectCheckPoints";
    }

    @RequestMapping("points.json")
    @ResponseBody
    public JqGridData<SelectPointVo> points(JqGridParam param, Long checkId, String searchKey) {
        // Pages the plan's check points, grouped by check point and filtered by the optional
        // search key, using the page and row counts the grid sent. JqGridData wraps the page in
        // the shape the grid reads.
        PageInfo<SelectPointVo> pageInfo = checkResultService.querySelectPointVosGroupByCheckPoint(param, checkId, searchKey);
        return new JqGridData<>(pageInfo, param);
    }

}
