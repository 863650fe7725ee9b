/*
 * Serves the web pages and JSON endpoints through which a logged-in company manages its
 * three-simultaneity projects, with every request scoped to the company of the current staff
 * member as returned by UserUtils. Reads go to the remote project service and fall back to an
 * empty TsProjectSimple when nothing is found, so the views always receive an object. Saves pass
 * through verify, which rejects bad input and also rewrites EditParam fields such as status,
 * isComplete and remark; saveInfo copies the param into the entity only after that. backReasonList
 * identifies projects sent back by the system, which skips the date-order checks and sets
 * isSysBack in the views.
 */
package cn.belrilia.web.controller.work.thirdtime.v3221;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleRemarkEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.param.threeTime.EditParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.web.controller.base.BaseController;
import cn.belrilia.web.util.UserUtils;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.smarthse.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 三同时项目Controller
 **/
@Controller
@RequestMapping("work/threeTime")
public class ThreeTimeController {


    /**
     * Supplies supervision records per company; detail and verify read the first record's grade
     * creation date as the company's storage date.
     */
    @Autowired
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * 三同时服务
     */
    @DubboReference
    ITsProjectSimpleService tsProjectSimpleService;

    /**
     * 要害部位服务
     */
    @DubboReference(timeout = 600000, check = false)
    IKeyFactoryService keyFactoryService;

    /**
     * 文件服务
     */
    @DubboReference(timeout = 5000000)
    ISysFileProvideService sysFileProvideService;

    /**
     * 要害部位审核服务
     */
    @DubboReference(timeout = 600000, check = false)
    IKeyFactoryApprovalHistoryService keyFactoryApprovalHistoryService;

    /**
     * 整改项服务
     */
    @DubboReference
    IReformItemBasicService reformItemBasicService;

    /**
     * Links and unlinks projects with the current company's new-company guide progress.
     */
    @DubboReference(check = false)
    private INewCompanyGuideProgressService newCompanyGuideProgressService;

    /**
     * Shared controller used after a successful submit to pass a key-factor audit for the saved
     * project.
     */
    @Autowired
    private BaseController baseController;

    /**
     * Remark texts that mark a project as sent back by the system. A project whose remark equals
     * one of them skips the date-order checks in verify and renders with isSysBack set. Matching
     * is exact string equality through List.contains.
     */
    private static final List<String> backReasonList = Arrays.asList(
            "进行中的三同时项目将于2024年3月1日重新识别并推送风险。",
            "进行中的三同时项目将于2025年3月1日重新识别并推送风险。"
    );

    /**
     * Injected session of the current request; superviseBack reads the supervising body's full
     * name from it.
     */
    @Resource
    HttpSession session;

    /**
     * 三同时列表页面
     */
    @GetMapping(value = "/index")
    @RequiresPermissions({"thirdtime"})
    public String index(Model model) {
        // Count of closed projects for the login company, passed to the list page.
        Long cid = UserUtils.getLoginStaffCompanyId();
        int closeNum = tsProjectSimpleService.countClosedNum(cid);
        model.addAttribute("closeNum", closeNum);
        return "/work/threeTime/index";
    }

    @GetMapping(value = "/test")
    @ResponseBody
    public String test() {
        // Delegates entirely to the service for the login company and returns a fixed text; any
        // service exception propagates to the framework.
        tsProjectSimpleService.changeLastYearINGProjectStatus(UserUtils.getLoginStaffCompanyId());
        return "success";
    }

    /**
     * 三同时项目详情
     */
    @GetMapping(value = "/info")
    @ResponseBody
    public ResponseData<TsProjectSimple> info(Long id) {
        TsProjectSimple tsProjectSimple = null;
        // id不为空，就获取详情信息，否则都是new的信息
        if (id != null) {
            tsProjectSimple = tsProjectSimpleService.getDetailById(id);
        }
        // Both a missing id and an id with no stored project end up here, so the response always
        // carries an object rather than null content.
        if (Objects.isNull(tsProjectSimple)) {
            tsProjectSimple = new TsProjectSimple();
        }

        return ResponseData.success(tsProjectSimple);
    }


    @GetMapping(value = "/syncData")
    @ResponseBody
    public String syncData() {
        // Runs the service sync for the login company only; the reply is a fixed text and
        // exceptions are not caught.
        tsProjectSimpleService.syncData(UserUtils.getLoginStaffCompanyId());

        return "suceess";
    }

    /**
     * 查询三同时列表
     */
    @GetMapping(value = "/listData")
    @ResponseBody
    public LayUiResponseResult<TsProjectSimple> listData(SearchParam param) {
        // 设置SearchParam
        setSearchParam(param);

        // 查询三同时项目信息
        LayUiResponseResult<TsProjectSimple> tsProjectSimpleLayUiResponseResult = tsProjectSimpleService.pageList(param);
        // The page result is returned unchanged; setSearchParam has already replaced any
        // client-sent cid with the login company's id and may have replaced the status filter.
        return tsProjectSimpleLayUiResponseResult;
    }

    /**
     * 根据id删除
     */
    @PostMapping(value = "/del")
    @ResponseBody
    @RequiresPermissions(value = {"thirdtime.edit"})
    public ResponseData del(Long id) {
        ResponseData data = new ResponseData();
        // Looks up the record first, so an unknown id gets a fail message without reaching the
        // delete call.
        TsProjectSimple dbData = tsProjectSimpleService.getById(id);
        if (dbData == null) {
            data.setContent("id不存在");
            data.setState(ResponseStateEnum.fail);
            return data;
        }
        try {
            // The whole stored entity and the acting staff id go to the service; any exception
            // becomes a generic failure reply, and its message is not returned to the client.
            tsProjectSimpleService.delTsProject(dbData, UserUtils.getLoginStaffId());

            data.setContent("删除成功");
            data.setState(ResponseStateEnum.success);
        } catch (Exception e) {
            e.printStackTrace();
            data.setContent("删除失败");
            data.setState(ResponseStateEnum.fail);
        }
        return data;
    }

    /**
     * 详情
     */
    @GetMapping(value = "/detail")
    public String detail(Long id, Model model) {
        // The storage date comes only from the first supervision record; the attribute is left out
        // when there is no record or the record has no grade date.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<CompanySuperviseModel> companyList = companyProvideBySuperviseService
                .getCompanyAndCompanySuperviseByCid(
                        CollUtil.toList(cid)
                );
        if (CollUtil.isNotEmpty(companyList)) {
            CompanySuperviseModel company = companyList.get(0);
            Date storageDate = company.getGradeCreateDate();
            if (storageDate != null) {
                // A new formatter is created per request because SimpleDateFormat is not
                // thread-safe, so an instance must not be shared across requests.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                model.addAttribute("storageDate", sdf.format(storageDate));
            }
        }
        TsProjectSimple tsProjectSimple = new TsProjectSimple();
        // With an id the stored project is loaded, and an unknown id falls back to a blank
        // project. isNew is still false in that case because an id was supplied. Projects in audit
        // status are redirected to the read-only view instead of the form.
        if (Objects.nonNull(id)) {
            tsProjectSimple = tsProjectSimpleService.getDetailById(id);
            if (Objects.isNull(tsProjectSimple)) {
                tsProjectSimple = new TsProjectSimple();
            }
            // 处于审核状态的项目不允许编辑
            if (TsProjectSimpleStatusEnum.AUDIT.getCode().equals(tsProjectSimple.getStatus())) {
                // 跳转详情
                return "redirect:/work/threeTime/view?id=" + id;
            }
        }
        // isEdit selects the editable form, isNew is true only when no id came in, and isSysBack
        // compares the remark against backReasonList.
        model.addAttribute("data", tsProjectSimple);
        model.addAttribute("isSysBack", backReasonList.contains(tsProjectSimple.getRemark()));
        model.addAttribute("isEdit", true);
        model.addAttribute("isNew", Objects.isNull(id));
        return "/work/threeTime/detail";
    }

    /**
     * 详情
     */
    @GetMapping(value = "/view")
    public String view(Long id, Model model) {
        // Read-only rendering of the same template that detail uses, without the audit-status
        // redirect; an id with no stored project yields a blank one.
        TsProjectSimple tsProjectSimple = tsProjectSimpleService.getDetailById(id);
        if (Objects.isNull(tsProjectSimple)) {
            tsProjectSimple = new TsProjectSimple();
        }
        model.addAttribute("data", tsProjectSimple);
        model.addAttribute("isSysBack", backReasonList.contains(tsProjectSimple.getRemark()));
        model.addAttribute("isEdit", false);
        model.addAttribute("isNew", false);
        return "/work/threeTime/detail";
    }


    @GetMapping(value = "/evidenceInfo")
    @ResponseBody
    public LayUiResponseResult evidenceInfo(Long tsId) {
        // The project's evidence value is passed to the file service as the id list. Both a
        // missing project and an empty file list produce an empty success result rather than an
        // error.
        TsProjectSimple tsProjectSimple = tsProjectSimpleService.getById(tsId);
        if (tsProjectSimple == null) {
            return LayUiResponseResult.success(Collections.emptyList());
        }
        List<SysFileModel> fileModelList = sysFileProvideService.getListByIds(tsProjectSimple.getEvidence());
        if (CollectionUtils.isEmpty(fileModelList)) {
            return LayUiResponseResult.success(Collections.emptyList());
        } else {
            return LayUiResponseResult.success(fileModelList);
        }
    }

    @PostMapping("/saveInfo")
    @ResponseBody
    @org.apache.shiro.authz.annotation.RequiresPermissions(value = {"thirdtime.edit"})
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.WORK_START_TYPE, businessModule = BigLogBusinessModuleEnum.module2, businessIdParamName = "keyFactoryId")
    public ResponseData saveInfo(@RequestBody EditParam param, HttpServletRequest request) {
        ResponseData data = new ResponseData();
        // 校验字段
        try {
            // 校验的时候在结束的时候，已经修改过状态，所以要判断，编辑的时候，再校验
            if (param.getMissingItem() == null) {
                // verify runs only when missingItem is absent. A RuntimeException from it becomes
                // a fail reply carrying its message, and the actionType attribute is still set on
                // this early return so the log annotation has a value.
                verify(param);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            data.setContent(e.getMessage());
            data.setState(ResponseStateEnum.fail);
            request.setAttribute("actionType", ActionTypeEnum.BIZ_LOG_TYPE.getValue());
            return data;
        }
        ActionTypeEnum actionType;
        // Company and staff are attached after verify. BeanUtils then copies every same-named
        // property into the entity, including the status, isComplete and remark values that verify
        // may have rewritten.
        param.setCurrentCompany(UserUtils.getCurrentCompany());
        param.setStaffInfo(UserUtils.getLoginStaff());
        TsProjectSimple ts = new TsProjectSimple();
        BeanUtils.copyProperties(param, ts);
        // 对传进来的字段的状态，在修改字段状态的，都是保存草稿的功能，修改的功能的话，传进来的字段状态不会修改
        if (param.getEditType() == 1) {
            // 修改的时候，如果提交进来的状态为空或者传进来的status是草稿，那么状态都是草稿
            if (param.getStatus() == null || (param.getStatus() != null && TsProjectSimpleStatusEnum.DRAFT.getCode().equals(param.getStatus()))) {
                // Edit type 1 is a draft save: a null or draft status becomes draft, any other
                // incoming status is kept as it is, and the action is logged as a generic business
                // update.
                ts.setStatus(TsProjectSimpleStatusEnum.DRAFT.getCode());
            }
            actionType = ActionTypeEnum.BIZ_LOG_TYPE;
        } else {
            // 提交状态，直接修改TsProjectSimple的状态就可以
            if (param.getIsComplete()) {
                // Any other edit type is a submit. For example, when verify finds all three stages
                // FINISH and a risk type is set, it sets isComplete; the project is then saved as
                // no-need-audited, marked finished and logged as work end.
                ts.setStatus(TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode());
                ts.setIsFinish(true);
                actionType = ActionTypeEnum.WORK_END_TYPE;
            } else {
                // An incomplete submit goes to audit. A project without an id yet is logged as
                // work start, and an existing one as a generic update.
                ts.setStatus(TsProjectSimpleStatusEnum.AUDIT.getCode());
                actionType = ts.getId() == null ? ActionTypeEnum.WORK_START_TYPE : ActionTypeEnum.BIZ_LOG_TYPE;
            }
        }
        boolean saved = false;
        try {
            // The service returns the saved entity, which replaces ts so that later steps see its
            // id. If the save fails, ts keeps the pre-save copy and saved stays false.
            ts = tsProjectSimpleService.saveInfo(ts, param);
            saved = true;
            data.setResult(ts);
            data.setContent("操作成功");
            data.setState(ResponseStateEnum.success);
        } catch (Exception e) {
            e.printStackTrace();
            data.setContent(e.getMessage());
            data.setState(ResponseStateEnum.fail);
        }
        // The key-factor audit pass runs only after a successful save with edit type 2, and it
        // uses the id of the saved entity.
        if (saved && Objects.equals(param.getEditType(), (byte) 2)) {
            baseController.passKeyFactorAuditIfTrainBase(UserUtils.getCurrentCompany(), UserUtils.getLoginStaff(), ts.getId());
        }
        // 大数据需要关联的日志
        request.setAttribute("keyFactoryId", ts.getKeyFactoryId());
        // keyFactoryId is read from ts after the save attempt, and both attributes are set even
        // when the save failed. The attribute name matches businessIdParamName in the BigLog
        // annotation on this method.
        request.setAttribute("actionType", actionType.getValue());
        return data;
    }

    /**
     * 项目关闭
     */
    @PostMapping(value = "/closed")
    @ResponseBody
    @RequiresPermissions(value = {"thirdtime.edit"})
    public ResponseData closed(Long id) {
        // Closing is always refused: the id is ignored and a fail reply with a fixed message is
        // returned.
        ResponseData data = new ResponseData();
        data.setState(ResponseStateEnum.fail);
        data.setContent("项目不能终止");
        return data;
    }

    /**
     * 监管退回
     */
    @PostMapping(value = "/superviseBack")
    @ResponseBody
    public ResponseData superviseBack(Long id) {
        ResponseData data = new ResponseData();
        try {
            // String.valueOf turns a missing session attribute into the text "null" rather than
            // passing null on to the service.
            String superviseFullName = String.valueOf(session.getAttribute("superviseFullName"));
            // Any exception from the send-back becomes a fail reply carrying its message.
            tsProjectSimpleService.superviseBack2Default(id, UserUtils.getLoginStaffId(), superviseFullName);
            data.setState(ResponseStateEnum.success);
            data.setContent("操作成功");
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            data.setState(ResponseStateEnum.fail);
            data.setContent(e.getMessage());
            return data;
        }
    }

    @Log(title = "关联新建企业三同时项目")
    @PostMapping("/mergeNewCompanyGuideTsProject")
    @ResponseBody
    public ResponseData<String> mergeNewCompanyGuideTsProject(Long projectId) {
        try {
            // Links the given project for the login company; only a RuntimeException is converted
            // here into a fail reply with its message.
            newCompanyGuideProgressService.manualRelatedTsProject(UserUtils.getLoginStaffCompanyId(), projectId);
        } catch (RuntimeException e) {
            return ResponseData.fail(e.getMessage());
        }

        return ResponseData.success();
    }

    @Log(title = "取消关联新建企业三同时项目")
    @PostMapping("/cancelNewCompanyGuideTsProject")
    @ResponseBody
    public ResponseData<List<String>> cancelNewCompanyGuideTsProject(Long projectId) {
        try {
            // Unlike the link endpoint, any Exception is caught here and its message returned in
            // the fail reply.
            newCompanyGuideProgressService.cancelRelatedTsProject(UserUtils.getLoginStaffCompanyId(), projectId);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }

        return ResponseData.success();
    }

    /**
     * 新建企业关联的三同时项目，单独提交
     */
    @Log(title = "提交新建企业关联的三同时项目")
    @PostMapping("/submitNewCompanyGuideTsProject")
    @ResponseBody
    public ResponseData<String> submitNewCompanyGuideTsProject(Long projectId) {
        try {
            // The data-centre company model is copied into a Company entity by matching property
            // names. requireNonNull makes a missing company throw, and the catch turns that into a
            // fail reply like any other exception.
            CompanyBaseInfoModel companyBaseInfoModel = UserUtils.getCurrentCompanyFromDataCenter();
            Company company = new Company();
            BeanUtils.copyProperties(Objects.requireNonNull(companyBaseInfoModel), company);
            tsProjectSimpleService.submitNewCompanyGuideTsProject(projectId, company, UserUtils.getLoginStaff());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }

        return ResponseData.success();
    }


    /**
     * 重置三同时
     */
    @GetMapping(value = "/resetTsProject")
    @ResponseBody
    @Log(title = "实训基地-重置三同时")
    public ResponseData<String> resetTsProject() {
        // Resets the login company's projects through the service; there is no try block, so
        // exceptions reach the framework.
        tsProjectSimpleService.resetTsProject(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    /**
     * 校验入参
     */
    private void verify(EditParam param) {
        // 当前是草稿
        param.setStatus(TsProjectSimpleStatusEnum.DRAFT.getCode());
        // verify first forces status to draft; on an edit this is later replaced with the stored
        // status. A project name and a project time are required for every save, drafts included.
        // The project time must be non-null because every later date rule calls before or after on
        // it.
        if (StringUtils.isEmpty(param.getProjectName())) {
            throw new RuntimeException("项目名称不能为空");
        }
        if (param.getProjectTime() == null) {
            throw new RuntimeException("项目立项时间不能为空");
        }
        // Without an id, dbData stays a new entity: the remark check below runs against that new
        // entity's remark, and the ownership check further down is skipped.
        TsProjectSimple dbData = new TsProjectSimple();
        if (param.getId() != null) {
            dbData = tsProjectSimpleService.getById(param.getId());
        }
        // 系统退回的项目，不校验这些时间
        if (!backReasonList.contains(dbData.getRemark())) {
            // Date-order checks compare two dates only when both are present. The design time may
            // not precede the project time or either pre-evaluation time. Each control time may
            // not precede the project time or the design time. Equal instants pass because before
            // is strict.
            if (param.getDesignFinishTime() != null && param.getDesignFinishTime().before(param.getProjectTime())) {
                throw new RuntimeException("设计时间不能早于立项时间");
            }
            if (param.getDesignFinishTime() != null && param.getHarmEvalFinishTime1() != null && param.getDesignFinishTime().before(param.getHarmEvalFinishTime1())) {
                throw new RuntimeException("设计时间不能早于预评时间");
            }
            if (param.getDesignFinishTime() != null && param.getHarmEvalFinishTime2() != null && param.getDesignFinishTime().before(param.getHarmEvalFinishTime2())) {
                throw new RuntimeException("设计时间不能早于预评时间");
            }

            if (param.getConFinishTime1() != null && param.getConFinishTime1().before(param.getProjectTime())) {
                throw new RuntimeException("控评时间不能早于立项时间");
            }
            if (param.getConFinishTime1() != null && param.getDesignFinishTime() != null && param.getConFinishTime1().before(param.getDesignFinishTime())) {
                throw new RuntimeException("控评时间不能早于设计时间");
            }
            if (param.getConFinishTime2() != null && param.getConFinishTime2().before(param.getProjectTime())) {
                throw new RuntimeException("控评时间不能早于立项时间");
            }
            if (param.getConFinishTime2() != null && param.getDesignFinishTime() != null && param.getConFinishTime2().before(param.getDesignFinishTime())) {
                throw new RuntimeException("控评时间不能早于设计时间");
            }
        }
        // If any stage is FINISH and missingItem holds a value other than 2, the save fails.
        // Otherwise, a project with all three stages FINISH and a risk type is marked complete at
        // once, which saveInfo later turns into the no-need-audited status.
        if ((TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getEvalState()) || TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getDesignState()) || TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getControlState())) && param.getMissingItem() != null && param.getMissingItem() != 2) {
            throw new RuntimeException("有已完成的点击【无需开展三同时项目】，只能选未实际开展建设");
        } else if (TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getEvalState()) && TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getDesignState()) && TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getControlState()) && param.getRiskType() != null) {
            // 如果预评估，设计和控评都完成，要立刻变成已完成项目（风险种类不为空才能变完成项目）
            param.setIsComplete(true);
        }
        // On an edit the project must belong to the login company, otherwise the save fails with a
        // message asking the user to reopen the page. The incoming status is then replaced by the
        // stored one, so saveInfo works from the database value.
        if (param.getId() != null) {
            // 编辑进来的逻辑
            if (!Objects.equals(UserUtils.getCurrentCompany().getId(), dbData.getCid())) {
                throw new RuntimeException("本次登录已切换账号，请关闭页面重新打开！");
            }
            param.setStatus(dbData.getStatus());
        }
        // 以下的校验都和保存草稿无关
        if (param.getEditType() == 1) {
            // 只是修改状态
            return;
        }
        // Everything from here on applies only to submits, because draft saves have already
        // returned. A submit with all three stages FINISH still needs a risk type.
        if ((TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getEvalState()) && TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getDesignState()) && TsProjectSimpleStateEnum.FINISH.getCode().equals(param.getControlState())) && param.getRiskType() == null) {
            throw new RuntimeException("请填写职业病危害风险类别");
        }

        // 传过来的状态值是无需开展
        if (param.getIsMissingItem()) {
            // A missing-item project needs both evidence and a commitment.
            if (StringUtils.isEmpty(param.getEvidence())) {
                throw new RuntimeException("无需开展需要上传佐证材料");
            }
            if (Objects.isNull(param.getCommitment())) {
                throw new RuntimeException("无需开展必须上传承诺书");
            }
        }
        // 查询是否存在已完成的项目（以2023-07-01为参照日期）
        Boolean existFinishedProjects = tsProjectSimpleService.existFinishedProjects(UserUtils.getLoginStaffCompanyId(), DateUtil.getDate("2023-07-01", "yyyy-MM-dd"));
        // When the service reports finished projects for the login company relative to the fixed
        // cutoff, a project started before that cutoff is forced complete and gets the matching
        // remark code. Otherwise an incomplete project must carry a commitment.
        if (existFinishedProjects && param.getProjectTime().before(Objects.requireNonNull(DateUtil.getDate("2023-07-01 00:00:00", "yyyy-MM-dd HH:mm:ss")))) {
            param.setIsComplete(true);
            param.setRemark(TsProjectSimpleRemarkEnum.HAS_PROJECT_BEFORE_7_1.getCode().toString());
        } else if (!param.getIsComplete()) {
            if (param.getCommitment() == null) {
                throw new RuntimeException("未竣工验收项目需上传承诺书");
            }
        }

        // 状态要单独校验，因为保存草稿不用校验状态，所以不用判断保存草稿
        // 立项时间不早于比较日期（2023-7-1或入库日期）的项目，三同时状态不能为[未开展]
        List<CompanySuperviseModel> companyList = companyProvideBySuperviseService
                .getCompanyAndCompanySuperviseByCid(
                        Collections.singletonList(
                                UserUtils.getLoginStaffCompanyId()
                        )
                );
        // The storage date is the first supervision record's grade creation date, or null when the
        // company has none.
        Date storageDate = CollUtil.isEmpty(companyList) ? null : companyList.get(0).getGradeCreateDate();
        Date cutoffDate = DateUtil.getDate("2023-07-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
        // 是否走截止日期选择
        boolean chooseCutoff = (storageDate == null || storageDate.before(cutoffDate));
        // The fixed cutoff applies when there is no storage date or the storage date falls before
        // the cutoff. Otherwise the storage date is used, truncated to midnight by a
        // format-and-parse round trip. Without the truncation, a storage time in the afternoon
        // would make a project dated that morning count as earlier and escape the rule.
        if (!chooseCutoff) {
            // 需要把时间的小时去掉
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(storageDate);
            try {
                storageDate = sdf.parse(dateStr);
            } catch (Exception e) {
                throw new RuntimeException();
            }
        }
        Date comparisonDate = chooseCutoff ? cutoffDate : storageDate;
        // A project started on or after the comparison date may not leave any stage NOT_START. The
        // error message names either the cutoff or the formatted storage date, depending on which
        // one applied.
        if (param.getProjectTime().equals(comparisonDate) || param.getProjectTime().after(comparisonDate)) {
            boolean isAnyNotStarted = Stream.of(param.getEvalState(), param.getDesignState(), param.getControlState())
                    .anyMatch(state -> TsProjectSimpleStateEnum.NOT_START.getCode().equals(state));
            if (isAnyNotStarted) {
                String errorMessage = chooseCutoff
                        ? "项目立项在2023年7月1日以后，三同时就不允许选“未开展”"
                        : String.format("项目立项在入库时间（%s）以后，三同时就不允许选“未开展”", new SimpleDateFormat("yyyy-MM-dd").format(storageDate));
                throw new ServiceException(errorMessage);
            }
        }

        // 状态
        if (!param.getIsMissingItem()) {
            // 不是无需开展，状态是必填的
            if (param.getEvalState() == null) {
                // Outside missing-item mode each stage status is required. They are checked in
                // order (pre-evaluation, design, control), so only the first missing one is
                // reported.
                throw new RuntimeException("未选择职业病危害预评价阶段状态，请选择后提交");
            }
            if (param.getDesignState() == null) {
                throw new RuntimeException("未选择职业病危害防护设施设计专篇阶段状态，请选择后提交");
            }
            if (param.getControlState() == null) {
                throw new RuntimeException("未选择职业病危害控制效果评价阶段状态，请选择后提交");
            }
        }
        // 未开展或进行中的阶段不能填写数据
        if (TsProjectSimpleStateEnum.NOT_START.getCode().equals(param.getEvalState()) || TsProjectSimpleStateEnum.ING.getCode().equals(param.getEvalState())) {
            // A stage that is NOT_START or ING must carry no finish time and no organisation name,
            // where "/" counts as empty; for control, an organisation id is also rejected. For
            // example, a design stage at ING with the organisation "/" passes, while any other
            // non-empty name fails.
            if ((param.getHarmEvalFinishTime1() != null || (StringUtils.isNotEmpty(param.getHarmEvalOrgName1()) && !"/".equalsIgnoreCase(param.getHarmEvalOrgName1())))
                    || (param.getHarmEvalFinishTime2() != null || (StringUtils.isNotEmpty(param.getHarmEvalOrgName2()) && !"/".equalsIgnoreCase(param.getHarmEvalOrgName2())))) {
                throw new RuntimeException("预评数据有误，请重新提交");
            }
        }
        if (TsProjectSimpleStateEnum.NOT_START.getCode().equals(param.getDesignState()) || TsProjectSimpleStateEnum.ING.getCode().equals(param.getDesignState())) {
            if (param.getDesignFinishTime() != null || (StringUtils.isNotEmpty(param.getDesignOrgName()) && !"/".equalsIgnoreCase(param.getDesignOrgName()))) {
                throw new RuntimeException("设计数据有误，请重新提交");
            }
        }
        if (TsProjectSimpleStateEnum.NOT_START.getCode().equals(param.getControlState()) || TsProjectSimpleStateEnum.ING.getCode().equals(param.getControlState())) {
            if ((StringUtils.isNotEmpty(param.getConEvalOrgName1()) && !"/".equalsIgnoreCase(param.getConEvalOrgName1()) || param.getConEvalOrgId1() != null) || (StringUtils.isNotEmpty(param.getConEvalOrgName2()) && !"/".equalsIgnoreCase(param.getConEvalOrgName2()) || param.getConEvalOrgId2() != null)) {
                throw new RuntimeException("控评数据有误，请重新提交");
            }
        }
        // 如果评价是进行中，那么设计和控评状态要是NOT_YET
        if (TsProjectSimpleStateEnum.ING.getCode().equals(param.getEvalState())) {
            // Stages must advance in order: an ING pre-evaluation requires design and control to
            // be NOT_YET, and an ING design requires control to be NOT_YET.
            if (param.getDesignState() != TsProjectSimpleStateEnum.NOT_YET.getCode() || param.getControlState() != TsProjectSimpleStateEnum.NOT_YET.getCode()) {
                throw new RuntimeException("预评状态为进行中，设计和控评不能填写数据");
            }
        }
        // 如果设计是进行中，那么控评状态要是NOT_YET
        if (TsProjectSimpleStateEnum.ING.getCode().equals(param.getDesignState())) {
            if (param.getControlState() != TsProjectSimpleStateEnum.NOT_YET.getCode()) {
                throw new RuntimeException("设计状态为进行中，控评不能填写数据");
            }
        }
        // 如果存在进行中的项，竣工时间不可填写
        if (TsProjectSimpleStateEnum.ING.getCode().equals(param.getEvalState()) || TsProjectSimpleStateEnum.ING.getCode().equals(param.getDesignState()) || TsProjectSimpleStateEnum.ING.getCode().equals(param.getControlState())) {
            // While any stage is ING, no completion time may be given.
            if (param.getProjectFinishTime() != null) {
                throw new RuntimeException("存在进行中的项，竣工时间不可填写");
            }
        }
        // getEnum maps the stored code to the enum; a stage that is FINISH must be fully
        // documented.
        TsProjectSimpleStateEnum evalEnum = TsProjectSimpleStateEnum.getEnum(param.getEvalState());
        if (evalEnum == TsProjectSimpleStateEnum.FINISH) {
            // 预评：评价机构名称/评价时间/佐证材料，任意一个为空，则不能提交
            boolean noneEval1Name = CharSequenceUtil.isBlank(param.getHarmEvalOrgName1());
            boolean noneEval1Time = param.getHarmEvalFinishTime1() == null;
            boolean noneEval1File = CharSequenceUtil.isBlank(param.getEvalEvidenceId1());
            boolean noneEval2Name = CharSequenceUtil.isBlank(param.getHarmEvalOrgName2());
            boolean noneEval2Time = param.getHarmEvalFinishTime2() == null;
            boolean noneEval2File = CharSequenceUtil.isBlank(param.getEvalEvidenceId2());
            // The second pre-evaluation organisation is optional as a whole. If its name, time and
            // evidence are all blank it is skipped; once any one of them is filled, all three are
            // required. For example, a second name with no time fails with the second-time
            // message.
            boolean noneEval2 = noneEval2Name && noneEval2Time && noneEval2File;
            if (noneEval1Name) {
                throw new ServiceException("预评：评价机构未完善");
            }
            if (noneEval1Time) {
                throw new ServiceException("预评：评价时间未完善");
            }
            if (noneEval1File) {
                throw new ServiceException("预评：佐证材料未完善");
            }
            if (!noneEval2) {
                if (noneEval2Name) {
                    throw new ServiceException("预评：第二家评价机构未完善");
                }
                if (noneEval2Time) {
                    throw new ServiceException("预评：第二家评价时间未完善");
                }
                if (noneEval2File) {
                    throw new ServiceException("预评：第二家佐证材料未完善");
                }
            }
        }

        // Design has a single organisation, and its name, time and evidence are all required when
        // the stage is FINISH.
        TsProjectSimpleStateEnum designEnum = TsProjectSimpleStateEnum.getEnum(param.getDesignState());
        if (designEnum == TsProjectSimpleStateEnum.FINISH) {
            // 设计：设计机构名称/设计时间/佐证材料，任意一个为空，则不能提交
            boolean noneDesignName = CharSequenceUtil.isBlank(param.getDesignOrgName());
            boolean noneDesignTime = param.getDesignFinishTime() == null;
            boolean noneDesignFile = CharSequenceUtil.isBlank(param.getDesignEvidenceId());
            if (noneDesignName) {
                throw new ServiceException("设计：设计机构未完善");
            }
            if (noneDesignTime) {
                throw new ServiceException("设计：设计时间未完善");
            }
            if (noneDesignFile) {
                throw new ServiceException("设计：佐证材料未完善");
            }
        }

        TsProjectSimpleStateEnum controlEnum = TsProjectSimpleStateEnum.getEnum(param.getControlState());
        if (controlEnum == TsProjectSimpleStateEnum.FINISH) {
            // 控评：评价机构名称/评价时间/佐证材料，任意一个为空，则不能提交
            boolean noneControl1Name = CharSequenceUtil.isBlank(param.getConEvalOrgName1());
            boolean noneControl1Time = param.getConFinishTime1() == null;
            boolean noneControl1File = CharSequenceUtil.isBlank(param.getControlEvidenceId1());
            boolean noneControl2Name = CharSequenceUtil.isBlank(param.getConEvalOrgName2());
            boolean noneControl2Time = param.getConFinishTime2() == null;
            boolean noneControl2File = CharSequenceUtil.isBlank(param.getControlEvidenceId2());
            // Same all-or-nothing rule for the second control organisation as for pre-evaluation,
            // after the first organisation's three fields are required.
            boolean noneControl = noneControl2Name && noneControl2Time && noneControl2File;
            if (noneControl1Name) {
                throw new ServiceException("控评：评价机构未完善");
            }
            if (noneControl1Time) {
                throw new ServiceException("控评：评价时间未完善");
            }
            if (noneControl1File) {
                throw new ServiceException("控评：佐证材料未完善");
            }
            if (!noneControl) {
                if (noneControl2Name) {
                    throw new ServiceException("控评：第二家评价机构未完善");
                }
                if (noneControl2Time) {
                    throw new ServiceException("控评：第二家评价时间未完善");
                }
                if (noneControl2File) {
                    throw new ServiceException("控评：第二家佐证材料未完善");
                }
            }
            // A finished control stage also needs the risk type on its own, even when the other
            // stages are not finished.
            if (param.getRiskType() == null) {
                throw new RuntimeException("请填写职业病危害风险类别");
            }
        }

        // A completion time, when given, may not be in the future and may not precede the project
        // time or any stage time that is present. Equal instants pass because before and after are
        // strict.
        if (param.getProjectFinishTime() != null) {
            if (param.getProjectFinishTime().after(new Date())) {
                throw new RuntimeException("竣工时间不可大于当前时间");
            }
            if (param.getProjectFinishTime().before(param.getProjectTime())) {
                throw new RuntimeException("竣工时间不可早于项目开始时间");
            }
            if (param.getHarmEvalFinishTime1() != null && param.getProjectFinishTime().before(param.getHarmEvalFinishTime1())) {
                throw new RuntimeException("竣工时间不可早于预评开始时间");
            }
            if (param.getHarmEvalFinishTime2() != null && param.getProjectFinishTime().before(param.getHarmEvalFinishTime2())) {
                throw new RuntimeException("竣工时间不可早于预评开始时间");
            }
            if (param.getDesignFinishTime() != null && param.getProjectFinishTime().before(param.getDesignFinishTime())) {
                throw new RuntimeException("竣工时间不可早于设计开始时间");
            }
            if (param.getConFinishTime1() != null && param.getProjectFinishTime().before(param.getConFinishTime1())) {
                throw new RuntimeException("竣工时间不可早于控评开始时间");
            }
            if (param.getConFinishTime2() != null && param.getProjectFinishTime().before(param.getConFinishTime2())) {
                throw new RuntimeException("竣工时间不可早于控评开始时间");
            }
        }
    }

    /**
     * 设置查询参数
     */
    private void setSearchParam(SearchParam param) {
        // cid is always overwritten with the login company's id, whatever the client sent.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // closed=true takes precedence over finish and limits the list to CLOSED. finish=true
        // lists AUDITED and NO_NEED_AUDITED, while finish=false lists the draft, audit, back and
        // annual-update states. With neither flag set, statusList is not touched.
        if (param.getClosed() != null && param.getClosed()) {
            param.setStatusList(Collections.singletonList(TsProjectSimpleStatusEnum.CLOSED.getCode()));
        } else if (param.getFinish() != null) {
            // 已竣工查已审核和无需审核的
            if (param.getFinish()) {
                param.setStatusList(Arrays.asList(TsProjectSimpleStatusEnum.AUDITED.getCode(),
                        TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode()));
            } else {
                // 未竣工查除了已竣工和已关闭的所有状态
                param.setStatusList(Arrays.asList(TsProjectSimpleStatusEnum.DRAFT.getCode(),
                        TsProjectSimpleStatusEnum.AUDIT.getCode(),
                        TsProjectSimpleStatusEnum.BACK.getCode(),
                        TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode()));
            }
        }
    }


}
