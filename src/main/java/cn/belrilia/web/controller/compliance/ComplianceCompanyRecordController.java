/*
 * Returns compliance change records as JSON, passing each query to the change-record service. The
 * record page is pinned to the login company by overwriting cid. The objection and application
 * process queries force the source to COMPANY. Paged results are wrapped in JqGridData together
 * with the grid parameters.
 */
package cn.belrilia.web.controller.compliance;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.enums.SourceEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.compliance.vo.CompliantRecordTypeVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@NoArgsConstructor
@RestController
@RequestMapping("/complianceRecord")
public class ComplianceCompanyRecordController extends ControllerSupport {

    /**
     * With check set to false, startup does not wait for a provider of this service.
     */
    @DubboReference(check = false)
    private IComplianceCompanyChangeRecordService companyChangeRecordService;

    @GetMapping("/recordTypeList")
    public List<CompliantRecordTypeVo> getRecordTypeList() {
        return this.companyChangeRecordService.getRecordTypeList();
    }

    @GetMapping("/recordPage")
    public JqGridData<ComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam, ComplianceCompanyRecordParam recordParam) {
        // A fresh parameter object stands in when none is bound, so the cid assignment below
        // always has a target.
        if (recordParam == null) {
            recordParam = new ComplianceCompanyRecordParam();
        }
        // Any cid sent by the client is replaced with the login company's id.
        recordParam.setCid((UserUtils.getLoginStaffCompanyId()));
        PageInfo<ComplianceCompanyRecordVo> recordPage = this.companyChangeRecordService.getRecordPage(pageParam, recordParam);
        return new JqGridData(recordPage, pageParam);
    }


    @GetMapping("/objectionProcess")
    public List<ComplianceCompanyRecordVo> getObjectionProcess(ComplianceCompanyRecordParam recParam) {
        if (recParam == null) {
            recParam = new ComplianceCompanyRecordParam();
        }
        // The source is fixed to COMPANY whatever the request contained.
        recParam.setSource(SourceEnum.COMPANY);
        return this.companyChangeRecordService.getObjectionProcess(recParam);
    }

    @GetMapping("/applyProcess")
    public List<ComplianceCompanyRecordVo> getApplyProcess(ComplianceCompanyRecordParam recParam) {
        if (recParam == null) {
            recParam = new ComplianceCompanyRecordParam();
        }
        // The source is forced the same way as in getObjectionProcess.
        recParam.setSource(SourceEnum.COMPANY);
        return this.companyChangeRecordService.getApplyProcess(recParam);
    }

    /**
     * 扣分记录
     * @param pageParam
     * @param complianceId
     * @return
     */
    @GetMapping("/scoreChangeRecord")
    public JqGridData<ComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId) {
        // The complianceId and paging parameters go to the service as received, and the result is
        // wrapped for the grid.
        PageInfo<ComplianceScoreChangeRecordVo> recordPage = this.companyChangeRecordService.getComplianceScoreChangeRecord(pageParam, complianceId);
        return new JqGridData(recordPage, pageParam);

    }

}
