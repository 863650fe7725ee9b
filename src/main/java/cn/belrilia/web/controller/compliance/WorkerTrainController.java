/*
 * Serves the worker training-record pages and their JSON endpoints for the company of the
 * logged-in staff member. Each data endpoint takes the company id from
 * UserUtils.getLoginStaffCompanyId() rather than from the request. The endpoints that receive an
 * explicit training or staff id compare that record's cid with the login company before returning
 * or deleting anything. Clears, updates and deletes go through
 * IComplianceWorkerTrainRecordsService, and a ComplianceCodeEnum.CODE09 business-data-update
 * message is sent only after that service call returns without throwing.
 */
package cn.belrilia.web.controller.compliance;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceWorkerTrainRecordsService;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;


@RequestMapping({"/complianceCompany/workerTrain"})
@Controller
public class WorkerTrainController extends ControllerSupport {
    // With check = false, Dubbo does not require a provider of this service to be available when
    // the application starts. The two references below keep Dubbo's default startup check.
    @DubboReference(
            check = false
    )
    private IComplianceWorkerTrainRecordsService complianceWorkerTrainRecordsService;
    @DubboReference
    private ICompanyOrganizationService companyOrganizationService;
    @DubboReference
    private IStaffInfoService staffInfoService;

    // This service is told about each successful clear, update or delete, always with CODE09 as
    // the only code.
    @DubboReference(check = false)
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;


    @GetMapping({"/index"})
    @RequiresPermissions({"workerTrain"})
    public String index(ModelMap map) {
        // The view receives the login company id as "cid". The same happens in dataDetail.
        Long cid = UserUtils.getLoginStaffCompanyId();
        map.put("cid", cid);
        return "views/complianceCompanyNew/workerTrain/index";
    }


    @GetMapping({"/dataDetail"})
    public String dataDetail(ModelMap map) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        map.put("cid", cid);
        return "views/complianceCompanyNew/workerTrain/dataDetail";
    }


    @GetMapping({"/pageData"})
    @ResponseBody
    public JqGridData<ComplianceWorkerTrainRecordsVo> pageData(ComplianceWorkerTrainRecordsParam param, JqGridParam page) {
        // Overwrites any cid bound from the query string, so paging never crosses into another
        // company's records.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<ComplianceWorkerTrainRecordsVo> pageInfo = this.complianceWorkerTrainRecordsService.pageList(param, page);
        return new JqGridData(pageInfo, page);
    }


    // Unlike updateTrain and deleteByIds, this method has no try/catch. A failing clear propagates
    // as an exception, and no update message is sent.
    @GetMapping({"/clearComplianceStaffTrain"})
    @RequiresPermissions({"workerTrain"})
    @ResponseBody
    public ResponseData<String> clearComplianceStaffTrain() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        complianceWorkerTrainRecordsService.clearComplianceStaffTrainByCid(cid);

        // The second argument is passed as null. The array carries CODE09 as the single code to
        // refresh.
        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE09});
        return new ResponseData("\u5b8c\u6210");
    }

    @GetMapping({"/getAllStaff"})
    @ResponseBody
    public List<CompanyOrganization> getAllStaff(Long trainId, Long orgId, String staffName, Byte sortBy) {
        // Only the company id comes from the session. trainId, orgId, staffName and sortBy are
        // forwarded exactly as bound, including null when absent.
        List<CompanyOrganization> orgAndStaffList = this.companyOrganizationService.getOrgAndStaffList(trainId, orgId, staffName, UserUtils.getLoginStaffCompanyId(), sortBy);

        return orgAndStaffList;
    }

    @GetMapping({"/getStaffBySearch"})
    @ResponseBody
    public ResponseData<List<StaffWorkRole>> getStaffBySearch(Long trainId, Long orgId, String staffName, Byte sortBy) {
        return ResponseData.success(this.companyOrganizationService.getStaffBySearch(trainId, orgId, staffName, UserUtils.getLoginStaffCompanyId(), sortBy));
    }

    @GetMapping({"/getTrainInfo"})
    @ResponseBody
    public ComplianceWorkerTrainRecordsVo getTrainInfo(Long id) {
        ComplianceWorkerTrainRecordsVo train = this.complianceWorkerTrainRecordsService.getTrainInfo(id);
        // A null record passes through as a null body. A record owned by another company throws
        // instead of being returned.
        if (train != null && !Objects.equals(train.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数id错误");
        }
        return train;
    }


    @GetMapping({"/getListByStaffId"})
    @ResponseBody
    public JqGridData<ComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam page) {
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        // Unlike getTrainInfo, a staff id that resolves to no record is rejected here too, before
        // any paging query runs.
        if (staffInfo == null || !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数staffId错误");
        }
        PageInfo<ComplianceWorkerTrainRecordsVo> pageInfo = this.complianceWorkerTrainRecordsService.getListByStaffId(staffId, page);
        return new JqGridData(pageInfo, page);
    }

    @PostMapping({"/updateTrain"})
    @Log(
            title = "\u66f4\u65b0\u52b3\u52a8\u8005\u57f9\u8bad",
            type = 2
    )
    @ResponseBody
    public ResponseData<Long> updateTrain(@RequestBody ComplianceWorkerTrainRecordsParam param, Integer changeState) {
        try {
            Long cid = UserUtils.getLoginStaffCompanyId();
            param.setCid(cid);
            // The login staff id and name are passed along with the param, so the service receives
            // who made the change.
            Long trainRecId = this.complianceWorkerTrainRecordsService.updateTrain(param, changeState, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffName());

            businessDataUpdateRefreshService.addBusinessDataUpdateMsg( cid, null, new ComplianceCodeEnum[] { ComplianceCodeEnum.CODE09 });

            return ResponseData.success(trainRecId);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    @PostMapping({"/deleteByIds"})
    @Log(
            title = "\u5220\u9664\u52b3\u52a8\u8005\u57f9\u8bad",
            type = 2
    )
    @ResponseBody
    public ResponseData<String> deleteByIds(String ids) {
        try {
            // The split trims entries and drops empty ones, so "12, ,34" yields "12" and "34". A
            // non-numeric entry makes Long.valueOf throw, and the catch below turns that into a
            // fail response. Every id is checked before any deletion, so one foreign id aborts the
            // whole batch. Ids that resolve to no record pass this check.
            for (String id : StrUtil.split(ids, ',', true, true)) {
                ComplianceWorkerTrainRecordsVo train = this.complianceWorkerTrainRecordsService.getTrainInfo(Long.valueOf(id));
                if (train != null && !Objects.equals(train.getCid(), UserUtils.getLoginStaffCompanyId())) {
                    throw new RuntimeException("参数id错误");
                }
            }
            // The service receives the original comma-separated string rather than the parsed ids,
            // together with the login staff id and name.
            ResponseData<String> result = ResponseData.success(this.complianceWorkerTrainRecordsService.deleteByIds(ids, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffName()));

            businessDataUpdateRefreshService.addBusinessDataUpdateMsg(UserUtils.getLoginStaffCompanyId(), null, new ComplianceCodeEnum[] { ComplianceCodeEnum.CODE09 });

            return result;
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

}
