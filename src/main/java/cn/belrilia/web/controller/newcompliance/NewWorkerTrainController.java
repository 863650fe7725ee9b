/*
 * Serves the worker-training pages of the company compliance module. Two GET handlers return view
 * names, and the JSON handlers list, read, update, delete and clear training records through
 * remote Dubbo services. Every handler takes the company id from UserUtils for the logged-in staff
 * member, not from the request. Handlers that receive a record or staff id compare the stored
 * company id with the login company before returning or deleting anything. The update and clear
 * handlers then queue a business-data update message tagged NewComplianceCodeEnum.CODE09 for that
 * company.
 */
package cn.belrilia.web.controller.newcompliance;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceWorkerTrainRecordsService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 劳动者培训
 */
@RequestMapping("/newcomplianceCompany/workerTrain")
@Controller
public class NewWorkerTrainController extends ControllerSupport {

    @DubboReference
    private INewComplianceWorkerTrainRecordsService complianceWorkerTrainRecordsService;
    @DubboReference
    private ICompanyOrganizationService companyOrganizationService;
    @DubboReference
    private IStaffInfoService staffInfoService;

    @DubboReference
    INewBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    /**
     * Both view handlers put the login company id into the model under "cid" for the page template
     * to use.
     */
    @GetMapping("/index")
    public String index(ModelMap map) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        map.put("cid", cid);
        return "/complianceCompany/workerTrain/index";
    }

    @GetMapping(value = "/dataDetail")
    public String dataDetail(ModelMap map) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        map.put("cid", cid);
        return "/complianceCompany/workerTrain/dataDetail";
    }

    /**
     * 分页列表数据
     *
     * @param param
     * @param page
     * @return
     */
    @GetMapping("/pageData")
    @ResponseBody
    public JqGridData<NewComplianceWorkerTrainRecordsVo> pageData(NewComplianceWorkerTrainRecordsParam param,
                                                               JqGridParam page) {
        // Any cid sent by the client is overwritten, so the page query only covers the logged-in
        // company.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<NewComplianceWorkerTrainRecordsVo> pageInfo = complianceWorkerTrainRecordsService.pageList(param, page);
        return new JqGridData<>(pageInfo, page);
    }


    /**
     * 清理当前企业的劳动者培训数据
     * @return /
     */
    @GetMapping("/clearComplianceStaffTrain")
    @ResponseBody
    public ResponseData<String> clearComplianceStaffTrain() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Removes every training row of the current company, and only then queues the CODE09
        // update message, with null as the second argument.
        complianceWorkerTrainRecordsService.clearComplianceStaffTrainByCid(cid);

        businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, NewComplianceCodeEnum.CODE09);

        return new ResponseData<>("完成");
    }

    /**
     * 获取当前企业下的所有组织架构与人员
     * @param trainId
     * @param orgId
     * @param staffName
     * @param sortBy    排序方式
     * @return
     */
    @GetMapping("/getAllStaff")
    @ResponseBody
    public List<CompanyOrganization> getAllStaff(Long trainId, Long orgId, String staffName, Byte sortBy) {
        // The filters trainId, orgId, staffName and sortBy pass through unchanged, but the company
        // id always comes from the login, so the tree covers only the caller's company.
        return companyOrganizationService.getOrgAndStaffList(trainId, orgId, staffName,
                UserUtils.getLoginStaffCompanyId(), sortBy);
    }

    /**
     * 按条件查询人员
     * @param trainId
     * @param orgId
     * @param staffName
     * @param sortBy    排序方式
     * @return
     */
    @GetMapping("/getStaffBySearch")
    @ResponseBody
    public ResponseData<List<StaffWorkRole>> getStaffBySearch(Long trainId, Long orgId, String staffName, Byte sortBy) {
        return ResponseData.success(companyOrganizationService.getStaffBySearch(trainId, orgId, staffName,
                UserUtils.getLoginStaffCompanyId(), sortBy));
    }

    /**
     * 获取详细信息
     * @param id
     * @return
     */
    @GetMapping("/getTrainInfo")
    @ResponseBody
    public NewComplianceWorkerTrainRecordsVo getTrainInfo(Long id) {
        NewComplianceWorkerTrainRecordsVo train = complianceWorkerTrainRecordsService.getTrainInfo(id);
        // A missing record passes through as null. Only a record belonging to another company is
        // rejected, and there is no try/catch here, so the RuntimeException leaves the handler
        // unhandled.
        if (train != null && !Objects.equals(train.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数id错误");
        }
        return train;
    }

    /**
     * 根据人员id查询劳动者培训列表
     * @param staffId
     * @return
     */
    @GetMapping("/getListByStaffId")
    @ResponseBody
    public JqGridData<NewComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam page) {
        // Unlike getTrainInfo, a staff id with no record is rejected as well as one from another
        // company.
        StaffInfo staffInfo = staffInfoService.getById(staffId);
        if (staffInfo == null || !Objects.equals(staffInfo.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数staffId错误");
        }
        PageInfo<NewComplianceWorkerTrainRecordsVo> pageInfo = complianceWorkerTrainRecordsService.getListByStaffId(staffId, page);
        return new JqGridData<>(pageInfo,page);
    }

    /**
     * 更新劳动者培训
     * @param param
     * @param changeState
     * @return
     */
    @Log(title = "更新劳动者培训", type = 2)
    @PostMapping("/updateTrain")
    @ResponseBody
    public ResponseData<Long> updateTrain(@RequestBody NewComplianceWorkerTrainRecordsParam param, Integer changeState) {
        // Any exception, including one from the remote service, becomes a failure response
        // carrying its message. The update message is queued only after updateTrain returns
        // normally.
        try {
            Long cid = UserUtils.getLoginStaffCompanyId();
            param.setCid(cid);

            // changeState is passed through as given, together with the logged-in staff id and
            // name. The returned training record id becomes the response body.
            final Long trainRecId = complianceWorkerTrainRecordsService.updateTrain(param, changeState, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffName());

            businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, NewComplianceCodeEnum.CODE09);

            return ResponseData.success(trainRecId);
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }
    }

    /**
     * 删除劳动者培训
     * @param ids
     * @return
     */
    @Log(title = "删除劳动者培训", type = 2)
    @PostMapping("/deleteByIds")
    @ResponseBody
    public ResponseData<String> deleteByIds(String ids) {
        try {
            // StrUtil.split trims each part and drops empty ones, so "3, 5,,7" yields "3", "5",
            // "7". A non-numeric part makes Long.valueOf throw, and the catch turns that into a
            // failure. Every id is checked before anything is deleted, so one id from another
            // company aborts the whole batch. An id with no record is not rejected here.
            for (String id : StrUtil.split(ids, ',', true, true)) {
                NewComplianceWorkerTrainRecordsVo train = complianceWorkerTrainRecordsService.getTrainInfo(Long.valueOf(id));
                if (train != null && !Objects.equals(train.getCid(), UserUtils.getLoginStaffCompanyId())) {
                    throw new RuntimeException("参数id错误");
                }
            }
            // The service receives the raw ids string, not the parsed list, along with the
            // logged-in staff id and name.
            return ResponseData.success(complianceWorkerTrainRecordsService.deleteByIds(ids, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffName()));
        } catch (Exception e) {
            return ResponseData.fail(e.getMessage());
        }

    }
}
