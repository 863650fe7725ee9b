/*
 * Serves the pages and JSON endpoints for simplified TsProjectSimple project records of the
 * logged-in staff member's company. Each handler reads the company id from UserUtils and passes
 * it, with the request data, to the remote ITsProjectSimpleService. The edit page falls back to a
 * blank entity, grid data is wrapped as JqGridData, and save and delete turn any exception into a
 * fail-state ResponseData.
 */
package cn.belrilia.web.controller.work.thirdtime.simple;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Map;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/thirdtime/tsproject/simple")
public class TsProjectSimpleController extends ControllerSupport {

    /**
     * Remote service reached through Dubbo; every handler in this controller delegates loading,
     * paging, saving, deleting and counting to it.
     */
    @DubboReference
    private ITsProjectSimpleService tsProjectSimpleService;

    /**
     * 进入添加或修改页面
     *
     * @param m
     * @param id     主键
     * @param action 添加或修改
     * @return
     */
    @RequiresPermissions("thirdtime.view")
    @RequestMapping(value = "toAddOrEditPage", method = RequestMethod.GET)
    public String toAddOrEditPage(ModelMap m, Long id, String action) {
        TsProjectSimple tsProjectSimple = null;
        // Only the action value "edit" loads an existing record; any other value, including a
        // missing one, leads to a blank entity for adding.
        if ("edit".equals(action)) {
            tsProjectSimple = tsProjectSimpleService.getById(id);
            // A record whose cid differs from the login company is dropped, so the form opens
            // empty instead of showing another company's data.
            if (tsProjectSimple != null && !Objects.equals(tsProjectSimple.getCid(), UserUtils.getLoginStaffCompanyId())) {
                tsProjectSimple = null;
            }
        }
        // Reached for three cases: an add action, a record the service did not return, and a
        // record from another company.
        if (tsProjectSimple == null) {
            tsProjectSimple = new TsProjectSimple();
        }
        m.put("tsProjectSimple", tsProjectSimple);
        return "work/thirdtime/dialog/addedit";
    }

    @RequiresPermissions("thirdtime.view")
    @RequestMapping(value = "index")
    @Log(title = "简化版三同时-建设项目三同时管理", type = 2)
    public String page_finish(ModelMap m, Integer year, Byte eTypeStrs) {
        // Both enum value lists are serialised to JSON strings for the page's scripts; year and
        // eTypeStrs are echoed back so the page can reuse the incoming filters.
        m.put("tsprojecttype", JsonMapper.toJsonString(TsProjectTypeEnum.getAllValues()));
        m.put("tsprojectPhrase", JsonMapper.toJsonString(TsProjectPhraseEnum.getAllValues()));
        m.put("year", year);
        m.put("eTypeStrs", eTypeStrs);
        return "work/thirdtime/simple/index";
    }

    @RequestMapping("/indexlistData")
    @ResponseBody
    public JqGridData<TsProjectSimple> indexlistData(JqGridParam param, Integer year, Byte eTypeStrs) {
        // The company id goes onto the grid param, startWebDataScope runs, and then the paged
        // query; the PageInfo and the same param together build the jqGrid response.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        UserUtils.startWebDataScope();
        PageInfo<TsProjectSimple> list = tsProjectSimpleService.pageTsProjectSimple(param, year, eTypeStrs);
        JqGridData<TsProjectSimple> data = new JqGridData<>(list, param);
        return data;
    }

    /**
     * 简化版保存三同时
     *
     * @param ts
     * @return
     */
    @RequiresPermissions("thirdtime.edit")
    @Log(title = "保存三同时简化版信息", type = 20)
    @RequestMapping(value = "save")
    @ResponseBody
    public ResponseData<TsProjectSimple> saveWorkSource(TsProjectSimple ts) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        UserUtils.getOrgId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        ResponseData<TsProjectSimple> resultData = new ResponseData<>();
        try {
            // When the form sends no org id, the current org id is stored as text by string
            // concatenation.
            if (StringUtils.isEmpty(ts.getOrgId())) {
                ts.setOrgId(UserUtils.getOrgId() + "");
            }
            // The entity returned by the service replaces the submitted one, so the response
            // carries whatever the service produced.
            ts = tsProjectSimpleService.saveOrUpdateTsProject(ts, loginStaffId, cid);
            resultData.setResult(ts);
            resultData.setContent("保存成功");
            return resultData;

        } catch (Exception e) {
            logger.error("保存出错：" + e.getMessage());
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent(e.getMessage());
            return resultData;
        }

    }

    /**
     * 删除三同时
     *
     * @param ts
     * @return
     */
    @RequiresPermissions("thirdtime.edit")
    @Log(title = "删除三同时简化版", type = 22)
    @RequestMapping(value = "delThirdtime")
    @ResponseBody
    public ResponseData<TsProjectSimple> delThirdtime(TsProjectSimple ts) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        ResponseData<TsProjectSimple> resultData = new ResponseData<>();
        try {
            // The cid is overwritten from the session, so a cid posted by the client is never the
            // one passed to the delete.
            ts.setCid(cid);
            tsProjectSimpleService.delTsProject(ts, loginStaffId);
            resultData.setContent("删除成功");
            return resultData;
        } catch (Exception e) {
            logger.error("删除出错：" + e.getMessage());
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent(e.getMessage());
            return resultData;
        }

    }


    /**
     * 获取可视化统计数据
     */
    @RequestMapping(value = "/getCountForVisualize", method = RequestMethod.GET)
    @ResponseBody
    public ResponseData getCountForVisualize() {
        ResponseData responseData = new ResponseData();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The result maps string keys to integer-to-integer count maps for the company and is
        // returned with ResponseData's default state.
        Map<String, Map<Integer, Integer>> map = tsProjectSimpleService.getCountForVisualize(cid);
        responseData.setResult(map);
        return responseData;
    }


}
