/*
 * Spring MVC controller for personal protective equipment issue records and their detail rows,
 * always scoped to the logged-in staff member's company. Most handlers load a record through the
 * Dubbo service, treat one belonging to another company as missing, then delegate and turn any
 * exception into ResponseData.fail carrying its message. toAddRecord creates records as drafts
 * (reportState 1), and saveRecord with changeState 2 submits them, triggering audit, archive,
 * compliance and guide refreshes. The two @BigLog handlers set the keyFactoryId and actionType
 * request attributes; keyFactoryId is the name given as businessIdParamName in the annotation.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.controller.base.BaseController;
import cn.belrilia.web.util.UserUtils;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageInfo;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 个体防护装备记录控制器
 */
@Controller
@RequestMapping("${adminPath}/work/shield/equip")
public class PersonalProtectEquipController extends ControllerSupport {

    /**
     * Remote service for the issue records (the parent ledgers).
     */
    @DubboReference
    IProtectEquipIssueRecordService equipIssueRecordService;
    /**
     * Remote service for the detail rows under a record; each row points to its parent through
     * equipIssueRecordId.
     */
    @DubboReference
    IProtectEquipIssueRecordDetailService equipIssueRecordDetailService;

    /**
     * Uses a 600000 ms (ten minute) call timeout, and check=false lets startup proceed without an
     * available provider.
     */
    @DubboReference(timeout = 600000, check = false)
    IKeyFactoryApprovalHistoryService historyService;
    @DubboReference
    ILiteArchiveUpdateService archiveUpdateService;
    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService refreshService;
    @DubboReference(check = false)
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;
    /**
     * Local bean, used here only to pass the key-factor audit after a submit in saveRecord.
     */
    @Autowired
    private BaseController baseController;


    /*****
     * 发放使用记录
     ****/

    @RequiresPermissions("shield")
    @RequestMapping(method = RequestMethod.GET, value = "/toRecordIndex")
    public String toRecordIndex(ModelMap modelMap) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Collects the years in which the login company has records and puts them into the list
        // page's model.
        List<Integer> years = equipIssueRecordService.getAllRecordYearBySearch(cid);
        modelMap.put("years", years);
        return "/views/keyFactorManagement/shieldEquipRecord/shieldEquipRecordList";
    }


    /**
     * 列表分页查询
     *
     * @param jqGridParam 分页参数
     * @param searchModel 查询参数
     * @return JqGridData
     */
    @RequiresPermissions("shield.view")
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/listRecordData")
    public JqGridData<ProtectEquipIssueRecord> listRecordData(JqGridParam jqGridParam, ProtectEquipIssueRecord searchModel) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Overwrites any bound cid with the session company, so the search never reaches another
        // company's records.
        searchModel.setCid(cid);
        PageInfo<ProtectEquipIssueRecord> pageInfo = equipIssueRecordService.getPagesIssueRecordBySearchModel(jqGridParam, searchModel);
        return new JqGridData<ProtectEquipIssueRecord>(pageInfo, jqGridParam);
    }

    /*** 查看发放记录*** */
    @RequiresPermissions("shield.view")
    @RequestMapping(method = RequestMethod.GET, value = "/viewRecord")
    public String viewPageRecord(ModelMap modelMap, Long id) {
        ProtectEquipIssueRecord record = equipIssueRecordService.getById(id);
        // A record from another company is treated as not found, so the view receives null instead
        // of an error.
        if (record != null && !Objects.equals(record.getCid(), UserUtils.getLoginStaffCompanyId())) {
            record = null;
        }
        if (record != null && StringUtils.isNotBlank(record.getFactorNames())) {
            // Strips tab, newline and carriage-return characters, so for example "A\tB\r\n"
            // becomes "AB".
            record.setFactorNames(record.getFactorNames().replaceAll("[\t\n\r]", ""));
        }
        // Masks the sensitive fields before rendering. The edit page below skips this step and
        // receives the unmasked values.
        DesensitizationUtils.setDesensitizationFieldFromObject(record);
        modelMap.put("record", record);
        modelMap.put("isEdit", false);
        return "/views/keyFactorManagement/shieldEquipRecord/shieldEquipRecordDetail";
    }

    /*** 编辑发放记录*** */
    @RequiresPermissions("shield.edit")
    @RequestMapping(method = RequestMethod.GET, value = "/editRecord")
    public String editPageRecord(ModelMap modelMap, Long id) {
        ProtectEquipIssueRecord record = equipIssueRecordService.getById(id);
        // Uses the same company check as the view page, so a foreign id yields a null record in
        // edit mode.
        if (record != null && !Objects.equals(record.getCid(), UserUtils.getLoginStaffCompanyId())) {
            record = null;
        }
        if (record != null && StringUtils.isNotBlank(record.getFactorNames())) {
            record.setFactorNames(record.getFactorNames().replaceAll("[\t\n\r]", ""));
        }
        modelMap.put("record", record);
        modelMap.put("isEdit", true);
        return "/views/keyFactorManagement/shieldEquipRecord/shieldEquipRecordDetail";
    }

    /**
     * 删除记录
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/deleteRecord")
    public ResponseData<String> deleteRecord(ModelMap modelMap, Long id) {
        if (id == null) {
            return ResponseData.fail("删除的id为空");
        }
        ProtectEquipIssueRecord record = equipIssueRecordService.getById(id);
        // A missing record and one belonging to another company return the same message, so the
        // caller cannot tell them apart.
        if (record == null || !Objects.equals(record.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("数据不存在");
        }
        // Only drafts (reportState 1) may be deleted; Integer.equals compares by value, so any
        // other state is rejected.
        if (!record.getReportState().equals(1)) {
            return ResponseData.fail("不是草稿状态，删除失败,请刷新页面");
        }
        try {
            // Deletes through the list-based API with a single-element list and records the acting
            // staff id.
            equipIssueRecordService.deleteByIds(Collections.singletonList(id), UserUtils.getLoginStaffId());
            return ResponseData.success();
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 设置停用
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/setTermination")
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.WORK_END_TYPE,
            businessModule = BigLogBusinessModuleEnum.module2,
            businessIdParamName = "keyFactoryId")
    public ResponseData<String> setTermination(ModelMap modelMap, Long id, HttpServletRequest request) {
        // Every exit path sets actionType: BIZ_LOG_TYPE when the id is missing or the call fails,
        // and WORK_END_TYPE on success.
        if (id == null) {
            request.setAttribute("actionType",ActionTypeEnum.BIZ_LOG_TYPE.getValue());
            return ResponseData.fail("设置的id为空");
        }
        try {
            // Only the id is sent, and the service returns the key-factory id that is stored under
            // keyFactoryId for the log annotation.
            Long keyFactoryId = equipIssueRecordService.setTermination(new ProtectEquipIssueRecord().setId(id), UserUtils.getLoginStaffId(), UserUtils.getCurrentCompany());
            request.setAttribute("keyFactoryId", keyFactoryId);
            request.setAttribute("actionType",ActionTypeEnum.WORK_END_TYPE.getValue());
            return ResponseData.success();
        } catch (Exception e) {
            request.setAttribute("actionType",ActionTypeEnum.BIZ_LOG_TYPE.getValue());
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 克隆台帐
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/cloneRecord")
    public ResponseData<ProtectEquipIssueRecord> cloneRecord(ModelMap modelMap, Long id) {
        ProtectEquipIssueRecord source = equipIssueRecordService.getById(id);
        // This check rejects only an existing foreign record; when source is null, the id still
        // goes to cloneRecord, which decides what happens.
        if (source != null && !Objects.equals(source.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("数据不存在");
        }
        try {
            ProtectEquipIssueRecord record = equipIssueRecordService.cloneRecord(id, UserUtils.getLoginStaffId());
            return ResponseData.success(record);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 点击新增按钮
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/toAddRecord")
    public ResponseData<Long> toAddRecord(ModelMap modelMap, Integer reportType) {
        try {
            Long loginStaffId = UserUtils.getLoginStaffId();
            Long cid = UserUtils.getLoginStaffCompanyId();
            // New records always start as drafts (reportState 1), owned by the session company,
            // with creator, updater and both timestamps set to the current staff member and time.
            ProtectEquipIssueRecord param = new ProtectEquipIssueRecord();
            param.setCid(cid);
            param.setReportType(reportType);
            param.setReportState(1);
            param.setCreateBy(loginStaffId);
            param.setUpdateBy(loginStaffId);
            param.setUpdateDate(new Date());
            param.setCreateDate(new Date());
            // addRecordByCheck may refuse the insert by throwing, and its message is then returned
            // through ResponseData.fail.
            ProtectEquipIssueRecord record = equipIssueRecordService.addRecordByCheck(param);
            return ResponseData.success(record.getId());
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /*****
     * 发放使用记录 end
     * ****/

    /**
     * 分页查询发放记录详情列表
     */
    @RequiresPermissions("shield.view")
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/listRecordDetailData")
    public JqGridData<ProtectEquipIssueRecordDetail> listRecordDetailData(JqGridParam jqGridParam, ProtectEquipIssueRecordDetail recordDetail) {
        // Without a parent record id, an empty page is returned instead of querying every detail
        // row.
        if (recordDetail == null || recordDetail.getEquipIssueRecordId() == null) {
            return new JqGridData<ProtectEquipIssueRecordDetail>(new PageInfo<>(), jqGridParam);
        } else {
            PageInfo<ProtectEquipIssueRecordDetail> pageInfo = equipIssueRecordDetailService.getPageRecordDetailListBySearchModel(jqGridParam, recordDetail);
            return new JqGridData<ProtectEquipIssueRecordDetail>(pageInfo, jqGridParam);
        }
    }

    /**
     * 保存记录详情
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/editRecordDetail")
    public ResponseData<ProtectEquipIssueRecordDetail> editRecordDetail(ModelMap modelMap, ProtectEquipIssueRecordDetail recordDetail) {
        try {
            // The service decides between insert and update and returns the saved entity to the
            // client.
            ProtectEquipIssueRecordDetail detail = equipIssueRecordDetailService.addOrUpdate(recordDetail, UserUtils.getLoginStaffId());
            return ResponseData.success(detail);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 克隆记录详情
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/cloneRecordDetail")
    public ResponseData<ProtectEquipIssueRecordDetail> cloneRecordDetail(ModelMap modelMap, Long id) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        ProtectEquipIssueRecordDetail recordDetail = equipIssueRecordDetailService.getById(id);
        if (recordDetail == null) {
            return ResponseData.fail("未找到发放记录详情");
        }
        // Ownership is checked through the parent record, and a missing detail or a foreign parent
        // both give the same message.
        ProtectEquipIssueRecord parentRecord = equipIssueRecordService.getById(recordDetail.getEquipIssueRecordId());
        if (parentRecord == null || !Objects.equals(parentRecord.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("未找到发放记录详情");
        }
        try {
            // Clearing the id makes addOrUpdate insert a new row rather than overwrite the source.
            // Workshop and work name are cleared so the copy keeps every other field and leaves
            // those two blank.
            recordDetail.setId(null);
            recordDetail.setWorkshop(null);
            recordDetail.setWorkName(null);
            ProtectEquipIssueRecordDetail recordDetailNew = equipIssueRecordDetailService.addOrUpdate(recordDetail, loginStaffId);
            return ResponseData.success(recordDetailNew);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 删除发放记录详情
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/deleteRecordDetail")
    public ResponseData<String> deleteRecordDetail(ModelMap modelMap, Long id) {
        ProtectEquipIssueRecordDetail recordDetail = equipIssueRecordDetailService.getById(id);
        // The parent is looked up only when the detail exists.
        ProtectEquipIssueRecord parentRecord = recordDetail == null ? null : equipIssueRecordService.getById(recordDetail.getEquipIssueRecordId());
        // Rejects only a parent that exists and belongs to another company; a missing detail or
        // parent falls through to the delete with the bare id.
        if (parentRecord != null && !Objects.equals(parentRecord.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return ResponseData.fail("发放记录不存在");
        }
        try {
            equipIssueRecordDetailService.delete(new ProtectEquipIssueRecordDetail().setId(id), UserUtils.getLoginStaffId());
            return ResponseData.success("删除成功");
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }


    /**
     * 保存记录
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/saveRecord")
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE,
            actionType = ActionTypeEnum.WORK_START_TYPE,
            businessModule = BigLogBusinessModuleEnum.module2,
            businessIdParamName = "keyFactoryId")
    public ResponseData<String> saveRecord(ModelMap modelMap, ProtectEquipIssueRecord record, Integer changeState,
                                           HttpServletRequest request) {
        // All three values are required: changeState chooses save or submit, and the id must refer
        // to an existing draft created through toAddRecord.
        if (record == null || changeState == null || record.getId() == null) {
            return ResponseData.fail("缺少参数");
        }
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Company currentCompany = UserUtils.getCurrentCompany();
        // 如果是提交的状态
        if (changeState == 2) {
            record.setUpdateByStr(UserUtils.getLoginStaffName());
            if (currentCompany != null) {
                record.setCompanyName(currentCompany.getName());
            }
        }
        // cid, updater and update time always come from the session, whatever the form sent.
        record.setCid(cid);
        record.setUpdateBy(loginStaffId);
        record.setUpdateDate(new Date());
        try {
            // Action type choice, for example: a submit of a stored draft with reportType 0 gives
            // WORK_START_TYPE, a submit with reportType 1 gives WORK_END_TYPE whatever the stored
            // state, and a plain save keeps BIZ_LOG_TYPE.
            ActionTypeEnum actionType = ActionTypeEnum.BIZ_LOG_TYPE;
            if (changeState == 2) {
                // The stored state is read before saveOrSubmitRecord runs, so it reflects the
                // record as it was before this submit.
                ProtectEquipIssueRecord dbProtect = equipIssueRecordService.getById(record.getId());
                if (dbProtect != null && Objects.equals(dbProtect.getReportState(), 1)) {
                    actionType = ActionTypeEnum.WORK_START_TYPE;
                }
                if (Objects.equals(record.getReportType(), 1)) {
                    actionType = ActionTypeEnum.WORK_END_TYPE;
                }
            }
            ProtectEquipIssueRecord issueRecord = equipIssueRecordService.saveOrSubmitRecord(record, changeState);
            if (changeState == 2) {
                // Runs after the save so the audit pass uses the id of the record the service
                // persisted.
                baseController.passKeyFactorAuditIfTrainBase(currentCompany, UserUtils.getLoginStaff(), issueRecord.getId());
            }
            // Only a submitted record with reportType 1 pushes an archive refresh and a compliance
            // update message.
            if (Objects.equals(changeState, 2) && Objects.equals(record.getReportType(), 1)) {
                // 这个地方推送到档案更新
                archiveUpdateService.refreshArchive(cid, "210,410");
                // 防护用品是第十一项流程
                refreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE11);
            }
            // Runs on every successful save, draft or submit, to refresh the new-company guide
            // report for this company.
            companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.PERSONSHIELD, null);
            // The key-factory id comes from the saved record returned by the service, not from the
            // request.
            request.setAttribute("keyFactoryId", issueRecord.getKeyFactoryId());
            request.setAttribute("actionType", actionType.getValue());
            return ResponseData.success();
        } catch (Exception e) {
            // On failure, neither keyFactoryId nor actionType is set as a request attribute.
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 校验数据是否存在
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/verifyData")
    public String verifyData(ModelMap modelMap, ProtectEquipIssueRecord searchModel) {
        // The service's string is returned unchanged as the response body.
        return equipIssueRecordService.verifyData(searchModel);
    }

    /**
     * 转正
     */
    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/changeReportType")
    public ResponseData<String> changeReportType(ModelMap modelMap, Long id, Integer reportType) {
        try {
            // The requested reportType is passed to the service unchanged along with the acting
            // staff id, and any exception becomes a fail response.
            equipIssueRecordService.changeRecordReportType(id, reportType, UserUtils.getLoginStaffId());
            return ResponseData.success();
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 获取操作记录
     */
    @RequestMapping(method = RequestMethod.GET, value = "/getOperateRecord")
    @ResponseBody
    public JqGridData<KeyFactoryApprovalHistory> getOperateRecord(JqGridParam jqGridParam, KeyFactoryApprovalHistory history) {
        // cid and type are forced, so the history is limited to the login company's
        // protective-equipment entries whatever filters were bound.
        history.setCid(UserUtils.getLoginStaffCompanyId());
        history.setType(KeyFactoryTypeEnum.PROTECTIVE.getCode());
        PageInfo<KeyFactoryApprovalHistory> pageInfo = historyService.getPageOperatorHistory(jqGridParam, history);
        return new JqGridData<KeyFactoryApprovalHistory>(pageInfo, jqGridParam);
    }


}
