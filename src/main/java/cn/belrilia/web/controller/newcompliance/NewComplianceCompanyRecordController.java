/*
 * Exposes REST endpoints for a company's compliance archive, including record types, paged change
 * records, objection and application progress, and score change history. Each handler passes its
 * parameters to one of two Dubbo services and returns the result directly or wrapped as JqGridData
 * built from the PageInfo and the paging parameters. Only recordPage fixes the company to the
 * logged-in one, and the objection and application queries mark the request source as COMPANY
 * before delegating.
 */
package cn.belrilia.web.controller.newcompliance;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreChangeRecordV2Service;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantRecordTypeVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 合规档案记录
 */
@NoArgsConstructor
@RestController
@RequestMapping("/newcomplianceRecord")
public class NewComplianceCompanyRecordController extends ControllerSupport {

    /**
     * Serves record types, record pages, objection and application progress and the first
     * score-change query.
     */
    @DubboReference
    private INewComplianceCompanyChangeRecordService companyChangeRecordService;
    /**
     * Used only by the v2 score-change endpoint.
     */
    @DubboReference
    private INewComplianceScoreChangeRecordV2Service scoreChangeRecordV2Service;
    
    /**
     * 获取类型列表
     * @return 类型列表
     */
    @GetMapping("/recordTypeList")
    public List<NewCompliantRecordTypeVo> getRecordTypeList(){
    	return companyChangeRecordService.getRecordTypeList();
    }
    
    /**
     * 分页获取档案记录
     * @param pageParam 分页参数
     * @param recordParam 查询参数
     * @return JqGrid结构
     */
    @GetMapping("/recordPage")
    public JqGridData<NewComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam, 
    		NewComplianceCompanyRecordParam recordParam){
    	// A missing parameter object is replaced by an empty one, so the cid can still be set.
    	if(recordParam == null) {
    		recordParam = new NewComplianceCompanyRecordParam();
    	}
    	// Any client-supplied cid is overwritten, so the page lists only the logged-in company's
    	// records.
    	recordParam.setCid(UserUtils.getLoginStaffCompanyId());
    	PageInfo<NewComplianceCompanyRecordVo> recordPage = companyChangeRecordService.getRecordPage(pageParam, recordParam);
    	return new JqGridData<>(recordPage, pageParam);
    }
    
    /**
     * 获取异议审核进度
     * @param recParam 查询参数
     * @return 进度列表
     */
    @GetMapping("/objectionProcess")
    public List<NewComplianceCompanyRecordVo> getObjectionProcess(NewComplianceCompanyRecordParam recParam){
    	if(recParam == null) {
    		recParam = new NewComplianceCompanyRecordParam();
    	}
    	// Source is fixed to COMPANY, so the service is asked for company-side objection progress
    	// only.
    	recParam.setSource(NewSourceEnum.COMPANY);
    	return companyChangeRecordService.getObjectionProcess(recParam);
    }
    
    /**
     * 获取企业申请记录明细
     * @param recParam 参数
     * @return 明细
     */
    @GetMapping("/applyProcess")
    public List<NewComplianceCompanyRecordVo> getApplyProcess(NewComplianceCompanyRecordParam recParam){
    	if(recParam == null) {
    		recParam = new NewComplianceCompanyRecordParam();
    	}
    	// Same source rule as objection progress, applied to application details.
    	recParam.setSource(NewSourceEnum.COMPANY);
    	return companyChangeRecordService.getApplyProcess(recParam);
    }
    
    /**
     * 分页获取合规信息分值变更记录
     * @param pageParam  jgrid 分页参数
     * @param complianceId 合规ID
     * @return jgrid 结构数据
     */
    @GetMapping("/scoreChangeRecord")
    public JqGridData<NewComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam pageParam,
    		Long complianceId){
    	// complianceId is passed to the service as received, and the page is wrapped for jqGrid
    	// without further processing.
    	PageInfo<NewComplianceScoreChangeRecordVo> recordPage = companyChangeRecordService.
    			getComplianceScoreChangeRecord(pageParam, complianceId);
    	return new JqGridData<>(recordPage, pageParam);
    }

    /**
     * 分页获取合规信息分值变更记录
     * @param pageParam  jgrid 分页参数
     * @param complianceId 合规ID
     * @return jgrid 结构数据
     */
    @GetMapping("/scoreChangeRecordv2")
    public JqGridData<NewComplianceScoreChangeRecordVoV2> getscoreChangeRecordv2(JqGridParam pageParam,
                                                                                 Long complianceId){
        // Same request shape as scoreChangeRecord, but served by the V2 service and returning V2
        // view objects.
        PageInfo<NewComplianceScoreChangeRecordVoV2> recordPage = scoreChangeRecordV2Service.
                getComplianceScoreChangeRecord(pageParam, complianceId);
        return new JqGridData<>(recordPage, pageParam);
    }

}
