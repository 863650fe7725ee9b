/*
 * Backs the pending-transfer screens with an index view, a jqGrid data endpoint and a two-step
 * transfer form. It also has two POST actions: one finishes records and one saves transfer
 * details. Both step pages share getCurrentWorkRoleAndHarms, which looks up a staff member's
 * current work role and that role's harm names and puts both in the model. step2 also loads the
 * transfer record and the harm names of its target work. Company and operator ids come from the
 * logged-in user, and the three remote Dubbo services are the only state the controller holds.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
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
 * <p>Title: 体检管理-》体检管理-》待调岗人员Controller</p>
 */
@Controller
@RequestMapping(value = "${adminPath}/work/check/unexchange")
public class PhcWorkUnexchangeController extends ControllerSupport {

    @DubboReference
    private IPhcWorkUnexchangeService phcWorkUnexchangeService;
    @DubboReference
    private IStaffWorkRoleService staffWorkRoleService;
    /**
     * Both harm-name lookups in this controller call it with the login company, a work id and a
     * single space as the third argument.
     */
    @DubboReference
    private IHarmfactorWorkService harmService;

    /**
     * 待调岗人员首页
     */
    @RequiresPermissions(value = "healthCheck.view")
    @RequestMapping
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                             HttpSession session, ModelMap m, PhcWorkUnexchangeParam param) {
        logger.info("【】-汇总首页");
        // The incoming filter goes to the view unchanged so the search form can show the current
        // values.
        m.put("param", param);
        return "work/check/unexchange/unexchange_list";
    }

    /**
     * 待调岗人员的数据
     *
     * @param session
     * @param gparam
     * @param param
     * @return
     */
    @RequiresPermissions(value = "healthCheck.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<PhcWorkUnexchangeInfo> listData(HttpSession session, JqGridParam gparam,
                                                      PhcWorkUnexchangeParam param) {

        Long cid = UserUtils.getLoginStaffCompanyId();
        // Forces the company from the login, replacing any cid bound from the request.
        param.setCid(cid);

        // Kept directly before the paged query it is meant to apply to.
        UserUtils.startWebDataScope();

        // 获取数据
        PageInfo<PhcWorkUnexchangeInfo> list = phcWorkUnexchangeService.getUnexchangePage(gparam, param);

        // 构建返回结果
        JqGridData<PhcWorkUnexchangeInfo> data = new JqGridData<>(list, gparam);

        return data;
    }

    /**
     * 第一步 查询人员信息，判断能否调岗
     */
    @RequiresPermissions(value = "healthCheck.edit")
    @RequestMapping(value = "/step1", method = RequestMethod.GET)
    public String step1(PhcWorkUnexchangeParam data, HttpSession session, ModelMap m) {
        // A null staffId, or a staff member with no current work role, leaves workRole and harms
        // out of the model, so the step1 view must render without them.
        getCurrentWorkRoleAndHarms(data.getStaffId(), m);
        m.put("data", data);
        return "work/check/unexchange/step1";
    }

    /**
     * 第二步 填写调岗信息
     */
    @RequiresPermissions(value = "healthCheck.edit")
    @RequestMapping(value = "/step2", method = RequestMethod.GET)
    public String step2(PhcWorkUnexchangeParam data, HttpSession session, ModelMap m) {
        // unexchangeId must resolve to a record, because info is dereferenced below to get the
        // target work id.
        PhcWorkUnexchange info = phcWorkUnexchangeService.getDetailById(data.getUnexchangeId());

        getCurrentWorkRoleAndHarms(data.getStaffId(), m);
        m.put("data", data);
        m.put("info", info);
        // 把要调到的岗位的危害显示下
        Long cid = UserUtils.getLoginStaffCompanyId();

        // The target work's harm names are built the same way as the current role's, with the same
        // company and separator, so the two strings match in form.
        String changeWorkHarm = harmService.getHarmNamesByWork(cid, info.getChangeWorkId(), " ");
        m.put("changeWorkHarm", changeWorkHarm);
        return "work/check/unexchange/step2";
    }


    /**
     * 根据人员id显示当前人员的工种、岗位、危害因素
     *
     * @param staffId
     * @param m
     */
    private void getCurrentWorkRoleAndHarms(Long staffId, ModelMap m) {
        // Returning early instead of throwing lets the step pages still render when the request
        // carries no staff id.
        if (staffId == null) {
            return;
        }
        StaffWorkRole workRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        if (workRole == null) {
            return;
        }
        m.put("workRole", workRole);
        
        // The harm lookup is keyed by the current role's work role id within the login company;
        // for example, role id 7 in company 3 gives getHarmNamesByWork(3, 7, " ").
        Long workRoleId = workRole.getWorkRoleId();

        Long cid = UserUtils.getLoginStaffCompanyId();

        String harms = harmService.getHarmNamesByWork(cid, workRoleId, " ");
        m.put("harms", harms);
    }

    /**
     * ajax操作成功
     *
     * @param ids
     * @param session
     * @return
     */
    @RequiresPermissions(value = "healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/ok", method = RequestMethod.POST)
    public ResponseData<String> ok(String ids, HttpSession session) {

        Long updateBy = UserUtils.getLoginStaffId();
        // The ids string is passed through as received, with the finish flag set to true and the
        // operator id recorded as updater.
        this.phcWorkUnexchangeService.setIsFinishByIds(ids, true, updateBy);

        ResponseData<String> result = new ResponseData<>();
        // Echoes the ids back so the caller can match the response to the rows it submitted.
        result.setResult(ids);
        result.setContent("操作成功");

        return result;

    }

    /**
     * ajax保存工种变更信息
     *
     * @param data
     * @param session
     * @return
     */
    @RequiresPermissions(value = "healthCheck.edit")
    @ResponseBody
    @RequestMapping(value = "/ok2", method = RequestMethod.POST)
    @RepeatUrlFormData
    public ResponseData<PhcWorkUnexchange> ok2(PhcWorkUnexchange data, HttpSession session) {

        Long updateBy = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        // The company is taken from the login before saving, overwriting any cid bound from the
        // form.
        data.setCid(cid);

        // updateChangeInfo receives the form-bound entity and the operator id; the same object,
        // now carrying cid, is returned to the client.
        this.phcWorkUnexchangeService.updateChangeInfo(data, updateBy);

        ResponseData<PhcWorkUnexchange> result = new ResponseData<>();
        result.setResult(data);
        result.setContent("操作成功");

        return result;

    }

}
