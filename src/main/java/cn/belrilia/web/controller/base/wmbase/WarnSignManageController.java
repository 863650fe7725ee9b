/*
 * Serves the pages and AJAX endpoints for warning-sign records and their detail rows, and hands
 * lookups, saving, cloning, deletion and workflow changes to remote Dubbo services. Most handlers
 * that load a header record by id compare its company id with the logged-in staff's company id,
 * and treat a mismatch the same as a missing record. A report state of 1 marks a draft, and only
 * drafts may be deleted; a changeState of 2 submits a record and 1 saves it. After a submit,
 * follow-up services refresh the audit, archive, compliance and guide data. Handlers annotated
 * with @BigLog set the request attributes "keyFactoryId" and "actionType" for that annotation.
 */
package cn.belrilia.web.controller.base.wmbase;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.modules.datacentre.provider.apps.wm.IWmRecommendpicService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageDetailService;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.controller.base.BaseController;
import cn.belrilia.web.util.UserUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageInfo;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 警示标识管理控制器
 */
@Controller
@RequestMapping(value = "${adminPath}/wmbase")
public class WarnSignManageController extends ControllerSupport {


    /**
     * Remote service for warning-sign header records: year list, paging, lookup, save or submit,
     * clone, delete, termination and report-type change.
     */
    @DubboReference
    IWarnSignManageService warnSignManageService;
    @DubboReference
    IWarnSignManageDetailService warnSignManageDetailService;
    /**
     * Recommended-picture service, pinned to version "1.0.0" with a 60000 ms (60 second) call
     * timeout.
     */
    @DubboReference(version = "1.0.0" ,timeout = 60000)
    IWmRecommendpicService wmRecommendpicService;


    /**
     * Approval-history service with a 600000 ms (ten minute) timeout; check = false lets the
     * application start even when no provider is reachable at startup.
     */
    @DubboReference(timeout = 600000,check = false)
    IKeyFactoryApprovalHistoryService historyService;


    @DubboReference
    ILiteArchiveUpdateService archiveUpdateService;
    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService refreshService;
    @DubboReference(check = false)
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;
    /**
     * Local bean, used in this file only for the training-base auto-approval after a submit.
     */
    @Autowired
    private BaseController baseController;
    /**
     * 警示标识管理主页面
     *
     * @return
     */
    @RequiresPermissions("warnmarkWmBase")
    @RequestMapping(value = "/toSignManageIndex", method = RequestMethod.GET)
    public String toSignManageIndex(ModelMap modelMap) {
        // The year list is fetched for the logged-in staff's company and reaches the list view as
        // "years".
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<Integer> years = warnSignManageService.getAllRecordYearBySearch(cid);
        modelMap.put("years", years);
        return "/views/keyFactorManagement/signManage/signManageList";
    }


    /**
     * 警示标识主页面列表数据
     *
     * @param jqGridParam
     * @param searchModel
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.view")
    @ResponseBody
    @RequestMapping(value = "/listSignManageData", method = RequestMethod.POST)
    public JqGridData<WarnSignManage> listSignManageData(JqGridParam jqGridParam, WarnSignManage searchModel) {
        // The cid from the session overwrites any cid the client posted, so the search only covers
        // the caller's own company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        searchModel.setCid(cid);
        PageInfo<WarnSignManage> pageInfo = warnSignManageService.getPagesSignManageBySearchModel(jqGridParam, searchModel);
        return new JqGridData(pageInfo, jqGridParam);
    }

    /**
     * 查看警示标识详情页面
     *
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping(value = "/viewSignManage", method = RequestMethod.GET)
    public String viewSignManage(ModelMap modelMap, Long id) {
        // A record from another company is set to null, so the detail view renders it the same as
        // a missing id.
        WarnSignManage signManage = warnSignManageService.getById(id);
        if (signManage != null && !Objects.equals(signManage.getCid(), UserUtils.getLoginStaffCompanyId())) {
            signManage = null;
        }
        // Tabs, newlines and carriage returns are removed, not replaced: "Noise,\nDust" becomes
        // "Noise,Dust", so the view gets the names without line breaks.
        if (signManage != null && StringUtils.isNotBlank(signManage.getFactorNames())) {
            signManage.setFactorNames(signManage.getFactorNames().replaceAll("[\t\n\r]", ""));
        }
        modelMap.put("signManage", signManage);
        // The view and edit handlers share one template; isEdit false selects read-only mode.
        modelMap.put("isEdit", false);
        return "/views/keyFactorManagement/signManage/signManageDetail";
    }

    /**
     * 编辑警示标识编辑页面
     *
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @RequestMapping(value = "/editSignManage", method = RequestMethod.GET)
    public String editSignManage(ModelMap modelMap, Long id) {
        // The same ownership check and factor-name cleanup as viewSignManage; the only difference
        // is isEdit true.
        WarnSignManage signManage = warnSignManageService.getById(id);
        if (signManage != null && !Objects.equals(signManage.getCid(), UserUtils.getLoginStaffCompanyId())) {
            signManage = null;
        }
        if (signManage != null && StringUtils.isNotBlank(signManage.getFactorNames())) {
            signManage.setFactorNames(signManage.getFactorNames().replaceAll("[\t\n\r]", ""));
        }
        modelMap.put("signManage", signManage);
        modelMap.put("isEdit", true);
        return "/views/keyFactorManagement/signManage/signManageDetail";
    }

    /**
     * 删除警示标识
     *
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/deleteSignManage", method = RequestMethod.GET)
    public ResponseData<String> deleteSignManage(ModelMap modelMap, Long id) {
        // A null id is rejected before any service lookup.
        if (id == null) {
            return ResponseData.fail("删除的id为空");
        }
        WarnSignManage warnSignManage = warnSignManageService.getById(id);
        // A missing record and another company's record get the same message.
        if (warnSignManage == null || !Objects.equals(warnSignManage.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("数据不存在");
        }
        // 如果不是草稿不准删除
        if (!warnSignManage.getReportState().equals(1)) {
            return ResponseData.fail("不是草稿状态，删除失败,请刷新页面");
        }
        try {
            // The service takes a list of ids, so the single id is wrapped; the staff id is passed
            // as the operator, and any exception becomes a fail response carrying its message.
            warnSignManageService.deleteByIds(Collections.singletonList(id), UserUtils.getLoginStaffId());
            return ResponseData.success();
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * Ends a record's workflow after an ownership check; the outcome decides which actionType the
     * log annotation receives through the request.
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/setTermination", method = RequestMethod.GET)
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE,actionType = ActionTypeEnum.WORK_END_TYPE,businessModule = BigLogBusinessModuleEnum.module2,businessIdParamName = "keyFactoryId")
    public ResponseData<String> setTermination(ModelMap modelMap, Long id, HttpServletRequest request){
        if (id == null) {
            // Each failure path sets actionType to BIZ_LOG_TYPE instead of the annotation's
            // WORK_END_TYPE.
            request.setAttribute("actionType", ActionTypeEnum.BIZ_LOG_TYPE.getValue());
            return ResponseData.fail("id参数为空");
        }
        WarnSignManage dbWarn = warnSignManageService.getById(id);
        if (dbWarn == null || !Objects.equals(dbWarn.getCid(), UserUtils.getLoginStaffCompanyId())) {
            request.setAttribute("actionType", ActionTypeEnum.BIZ_LOG_TYPE.getValue());
            return ResponseData.fail("数据不存在");
        }
        try {
            // Only the id is set on a fresh WarnSignManage, so no other client field reaches the
            // service; the returned keyFactoryId becomes the business id named by
            // businessIdParamName.
            Long keyFactoryId = this.warnSignManageService.setTermination(new WarnSignManage()
                    .setId(id), UserUtils.getLoginStaffId(),UserUtils.getCurrentCompany());
            request.setAttribute("keyFactoryId",keyFactoryId);
            // WORK_END_TYPE is set only when the service call returns without an exception.
            request.setAttribute("actionType", ActionTypeEnum.WORK_END_TYPE.getValue());
            return ResponseData.success();
        }catch (Exception e){
            request.setAttribute("actionType", ActionTypeEnum.BIZ_LOG_TYPE.getValue());
            return ResponseData.fail(e.getMessage());
        }
    }


    /**
     * 复制警示标识
     *
     * @param modelMap
     * @param id
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/cloneSignManage", method = RequestMethod.GET)
    public ResponseData<WarnSignManage> cloneSignManage(ModelMap modelMap, Long id) {
        // Ownership is checked here; the copy itself is made by the service with the staff id as
        // operator.
        WarnSignManage source = warnSignManageService.getById(id);
        if (source == null || !Objects.equals(source.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("数据不存在");
        }
        try {
            WarnSignManage signManage = warnSignManageService.cloneSignManage(id, UserUtils.getLoginStaffId());
            return ResponseData.success(signManage);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 新增警示标识
     *
     * @param modelMap
     * @param reportType
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/toAddSignManage", method = RequestMethod.GET)
    public ResponseData<Long> toAddSignManage(ModelMap modelMap, Integer reportType) {
        // The new record always starts as a draft of the caller's company; reportType is passed on
        // as the client sent it, and only the new id is returned.
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        try {
            WarnSignManage param = new WarnSignManage();
            param.setCid(cid);
            param.setReportType(reportType);
            // State 1 is the draft state that deleteSignManage requires.
            param.setReportState(1);
            param.setCreateBy(loginStaffId);
            param.setUpdateBy(loginStaffId);
            param.setUpdateDate(new Date());
            param.setCreateDate(new Date());
            WarnSignManage signManage = warnSignManageService.addRecordByCheck(param);
            return ResponseData.success(signManage.getId());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 警示标识详情division列表数据
     *
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.view")
    @ResponseBody
    @RequestMapping(value = "/listSignManageDetailData", method = RequestMethod.POST)
    public JqGridData<WarnSignManageDetail> listSignManageDetailData(JqGridParam jqGridParam, WarnSignManageDetail signManageDetail) {
        // Without a parent signManageId, an empty page is returned instead of querying the detail
        // service.
        if (signManageDetail == null || signManageDetail.getSignManageId() == null) {
            return new JqGridData(new PageInfo<>(), jqGridParam);
        }
        PageInfo<WarnSignManageDetail> pageInfo = warnSignManageDetailService.getPageSignManageDetailListBySearchModel(jqGridParam, signManageDetail);
        return new JqGridData(pageInfo, jqGridParam);
    }


    /**
     * 编辑警示标识详情
     *
     * @param modelMap
     * @param signManageDetail
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/editSignManageDetail", method = RequestMethod.POST)
    public ResponseData<WarnSignManageDetail> editSignManageDetail(ModelMap modelMap, WarnSignManageDetail signManageDetail) {
        try {
            // One entry point for create and edit; cloneSignManageDetail also calls it, with the
            // id cleared.
            WarnSignManageDetail detail = warnSignManageDetailService.addOrUpdate(signManageDetail, UserUtils.getLoginStaffId());
            return ResponseData.success(detail);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 复制警示标识详情记录
     *
     * @param modelMap
     * @param id
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/cloneSignManageDetail", method = RequestMethod.GET)
    public ResponseData<WarnSignManageDetail> cloneSignManageDetail(ModelMap modelMap, Long id) {
        WarnSignManageDetail signManageDetail = warnSignManageDetailService.getById(id);
        if (signManageDetail == null) {
            return ResponseData.fail("未找到该记录");
        }
        try {
            // The id is cleared so the copy is handed to addOrUpdate without the source's id;
            // checkPoint and workshop are blanked, so the copy keeps every other field of the
            // source except these two.
            signManageDetail.setId(null);
            signManageDetail.setCheckPoint(null);
            signManageDetail.setWorkshop(null);
            WarnSignManageDetail signManageDetailNew = warnSignManageDetailService.addOrUpdate(signManageDetail, UserUtils.getLoginStaffId());
            return ResponseData.success(signManageDetailNew);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 删除警示标识详情的记录
     *
     * @param modelMap
     * @param id
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/deleteSignManageDetail", method = RequestMethod.GET)
    public ResponseData<String> deleteSignManageDetail(ModelMap modelMap, Long id) {
        try {
            // Only the id is set on a new detail entity, and the staff id is passed as the
            // operator.
            warnSignManageDetailService.delete(new WarnSignManageDetail().setId(id), UserUtils.getLoginStaffId());
            return ResponseData.success();
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 保存或者提交警示标识
     *
     * @param modelMap
     * @param signManage
     * @param changeState 保存还是提交  2是提交 1保存
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/saveSignManage", method = RequestMethod.POST)
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE,actionType = ActionTypeEnum.WORK_START_TYPE,businessModule = BigLogBusinessModuleEnum.module2,businessIdParamName = "keyFactoryId")
    public ResponseData<String> saveRecord(ModelMap modelMap, WarnSignManage signManage, Integer changeState, HttpServletRequest request) {
        // An id is required, so this handler saves or submits a record that already has an id,
        // such as one made by toAddSignManage.
        if (signManage == null || changeState == null || signManage.getId() == null) {
            return ResponseData.fail("缺少参数");
        }
        WarnSignManage dbWarn = this.warnSignManageService.getById(signManage.getId());
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A missing record passes this check; only an existing record of another company is
        // refused.
        if (dbWarn != null && !Objects.equals(dbWarn.getCid(), cid)) {
            return ResponseData.fail("数据不存在");
        }
        Company currentCompany = UserUtils.getCurrentCompany();
        try {
            // Only a submit (2) fills in the submitter's name and, when a current company is
            // known, its name; a plain save (1) does not.
            if (changeState == 2) {
                signManage.setUpdateByStr(UserUtils.getLoginStaffName());
                if (currentCompany != null) {
                    signManage.setCompanyName(currentCompany.getName());
                }
            }
            // cid and updateBy come from the session, whatever the client posted.
            signManage.setCid(cid);
            signManage.setUpdateBy(UserUtils.getLoginStaffId());
            WarnSignManage submitSignManage = warnSignManageService.saveOrSubmitSignManage(signManage, changeState);

            // The training-base approval runs after the save-or-submit call and uses the record's
            // id.
            if (changeState == 2) {
                //如果是培训基地,直接审核通过
                baseController.passKeyFactorAuditIfTrainBase(currentCompany,UserUtils.getLoginStaff(),signManage.getId());
            }
            // Only a submit of reportType 1 refreshes the archive with code "211" and records a
            // CODE13 compliance update for the company.
            if (Objects.equals(changeState,2) && Objects.equals(signManage.getReportType(),1)){
                //刷新存档
                archiveUpdateService.refreshArchive(cid, "211");
                //公司数据更新日志记录
                refreshService.addBusinessDataUpdateMsg(cid,null,new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE13});
            }
            // The guide report refresh runs after every successful save or submit, not only after
            // a submit.
            companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.WMBASE,null);
            // Example: submitting a draft with reportType 2 gives WORK_START_TYPE; submitting
            // reportType 1 gives WORK_END_TYPE whatever the earlier state, because the second
            // check runs last; a plain save stays BIZ_LOG_TYPE.
            ActionTypeEnum actionType = ActionTypeEnum.BIZ_LOG_TYPE;
            if( changeState == 2){
                if (dbWarn != null && Objects.equals(dbWarn.getReportState(), 1)){
                    actionType = ActionTypeEnum.WORK_START_TYPE ;
                }
                if (Objects.equals(signManage.getReportType(), 1)){
                    actionType = ActionTypeEnum.WORK_END_TYPE;
                }
            }
            // The business id comes from the record the service returns, not from the posted form.
            request.setAttribute("keyFactoryId",submitSignManage.getKeyFactoryId());
            request.setAttribute("actionType",actionType.getValue());
            return ResponseData.success();
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 判断表单数据格式
     *
     * @param modelMap
     * @param warnSignManage
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/verifyData", method = RequestMethod.GET)
    public String verifyData(ModelMap modelMap, WarnSignManage warnSignManage) {
        // The service's string is returned as the response body as it stands.
        return warnSignManageService.verifyData(warnSignManage);
    }


    /**
     * 转换两个记录相互转换新增，修改记录
     * @param modelMap
     * @param id
     * @param reportType
     * @return
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @ResponseBody
    @RequestMapping(value = "/changeReportType", method = RequestMethod.GET)
    public ResponseData<String> changeReportType (ModelMap modelMap, Long id,Integer reportType){
        try {
            // The id, the target reportType and the operator go straight to the service; any
            // exception becomes a fail response with its message.
            warnSignManageService.changeRecordReportType(id,reportType,UserUtils.getLoginStaffId());
            return ResponseData.success();
        }catch (Exception e){
            return ResponseData.fail(e.getMessage());
        }
    }
    @RequestMapping(value = "/getOperateRecord", method = RequestMethod.GET)
    @ResponseBody
    public JqGridData<KeyFactoryApprovalHistory> getOperateRecord(JqGridParam jqGridParam, KeyFactoryApprovalHistory history) {
        // cid and type are forced, so the history only holds the caller's company and the
        // WARNING_SIGNS type.
        history.setCid(UserUtils.getLoginStaffCompanyId());
        history.setType(KeyFactoryTypeEnum.WARNING_SIGNS.getCode());
        PageInfo<KeyFactoryApprovalHistory> pageInfo = historyService.getPageOperatorHistory(jqGridParam,history);
        return new JqGridData(pageInfo,jqGridParam);
    }

    /**
     * 根据警示标识的危险id查询对应的商标、图片
     * @param ids
     * @param keyWords 模糊查询图片名称
     * @return
     */
    @RequestMapping(value = "/getResult", method = RequestMethod.GET)
    @ResponseBody
    public ResponseData<WmModel> commomedResult(String ids, String keyWords) {
        logger.info("警示标识 --推荐结果--危害因素id串ids={}",ids);
        // The response starts empty; its result stays null when the service finds no model.
        ResponseData<WmModel> data = new ResponseData();
        WmModel model = this.wmRecommendpicService.getByHazardIds(ids);
        // The keyword filter runs only when a model exists, the keyword isn't blank and the
        // picture list isn't empty; String.contains is case-sensitive, so "Noise" keeps "Noise
        // area" but drops "noise area".
        if (model != null && StringUtils.isNotBlank(keyWords) && CollectionUtils.isNotEmpty(model.getPic())) {
            List<WmRecommendpic> collect = model.getPic().stream().filter(item -> item.getName().contains(keyWords)).collect(Collectors.toList());
            model.setPic(collect);
        }
        data.setResult(model);
        return data;
    }

    /**
     * 根据警示标识的危险id查询对应的商标、图片
     * @param ids
     * @param keyWords 模糊查询图片名称
     * @return
     */
    @RequestMapping(value = "/getResultByPage", method = RequestMethod.GET)
    @ResponseBody
    public JqGridData<WmRecommendpic> commomedResultByPage(JqGridParam jqGridParam,String ids, String keyWords) {
        // The full list is fetched, filtered in memory and then paged, so the grid's page and rows
        // never reach the service.
        List<WmRecommendpic> list = this.wmRecommendpicService.getPicsListByHazardIds(ids);
        if (CollectionUtils.isNotEmpty(list) && StringUtils.isNotBlank(keyWords)) {
            // A parallel stream collected with toList still keeps the list's original order.
            list = list.parallelStream().filter(item -> item.getName().contains(keyWords)).collect(Collectors.toList());
        }
        // Paging uses the grid's page and rows values on the filtered list.
        PageInfo<WmRecommendpic> pageInfo = PageUtil.getPageInfo(list, jqGridParam.getPage(), jqGridParam.getRows());
        return new JqGridData(pageInfo,jqGridParam);
    }
}
