/*
 * Serves the recheck-summary screens. Two handlers render the list and table views with the bound
 * filter params placed in the model, and listData returns one jqGrid page of recheck rows. The add
 * and del handlers change recheck records. Company and staff ids come from the logged-in user
 * rather than from the request. The recheck service is a remote Dubbo reference shared by all
 * handlers, and the controller holds no other state.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>Title: 体检管理-》体检结果分析-》复检汇总Controller</p>
 */
@Controller
@RequestMapping(value = "${adminPath}/work/check/unrecheck")
public class PhcUnrecheckController extends ControllerSupport {

    /**
     * Remote service proxy injected by Dubbo; every read and write of recheck data in this
     * controller goes through it.
     */
    @DubboReference
    private IPhcUnrecheckService phcUnrecheckService;

    /**
     * 复检汇总首页
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                             HttpSession session, ModelMap m,
                             PhcPhysicalCheckAbnormalParam param) {
        logger.info("【】-汇总首页");
        // The bound filter is put into the model unchanged so the view can read the incoming
        // search values.
        m.put("param", param);
        return "work/check/result/recheck_list";
    }

    /**
     * 复检汇总table
     */
    @RequestMapping("table")
    public String table(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                        HttpSession session, ModelMap m,
                        PhcPhysicalCheckAbnormalParam param) {
        logger.info("【】-汇总首页");

        // The table view gets the same filter object as the index page.
        m.put("param", param);
        return "work/check/result/recheck_table";
    }

    /**
     * 复检汇总的数据
     *
     * @param session
     * @param gparam
     * @param param
     * @return
     */
    @RequiresPermissions("healthCheck.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<PhcPhysicalCheckRecheckInfo> listData(HttpSession session, JqGridParam gparam,
                                                            PhcPhysicalCheckAbnormalParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Overwrites any cid sent by the client, so the query is limited to the caller's company
        // whatever the request contains.
        param.setCid(cid);

        // Called after the filter is complete and directly before the paged query; keep it next to
        // the service call it is meant to affect.
        UserUtils.startWebDataScope();
        // 获取数据
        PageInfo<PhcPhysicalCheckRecheckInfo> list = phcUnrecheckService.getUnrecheckPage(gparam, param);

        // 构建返回结果
        JqGridData<PhcPhysicalCheckRecheckInfo> data = new JqGridData<>(list, gparam);

        return data;
    }


    /**
     * 添加复检信息
     *
     * @param ids
     * @param session
     * @param m
     * @return
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheck> add(String ids,
                                              Long checkId,
                                              Integer reCheckType,
                                              HttpSession session, ModelMap m) {

        // checkId, ids and reCheckType are forwarded to the service unchanged; only the company
        // and operator come from the login.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        PhcPhysicalCheck check = this.phcUnrecheckService
                .addRecheckInfo(checkId, ids, cid, staffId, reCheckType);

        ResponseData<PhcPhysicalCheck> result = new ResponseData<>();
        // The success message is fixed; an exception from addRecheckInfo propagates before this
        // response is built.
        result.setResult(check);
        result.setContent("操作成功");
        return result;
    }

    /**
     * ajax删除复检信息
     */
    @RequiresPermissions("healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/del", method = RequestMethod.DELETE)
    public ResponseData<PhcUnrecheck> ajax_delete_recheck(PhcUnrecheck data, HttpSession session) {

        Long updateBy = UserUtils.getLoginStaffId();
        // Removal goes through setIsFinishByInfo with the request-bound record and the operator
        // id, not a separate delete call.
        this.phcUnrecheckService.setIsFinishByInfo(data, updateBy);

        ResponseData<PhcUnrecheck> result = new ResponseData<PhcUnrecheck>();
        // The response echoes the request-bound object, not a record reloaded from the service.
        result.setResult(data);
        result.setContent("删除成功");
        return result;

    }


}
