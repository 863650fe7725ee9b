/*
 * Serves the micro-company self-inspection pages for prevention-control measures. It lists rows,
 * submits a self-inspection form and fetches key-factor data for one term, and all actual data
 * work is passed to Dubbo services. Each endpoint takes the company id from the logged-in staff
 * rather than from the request. A submission is serialized per record id through a distributed
 * lock and refused when the record's source is in any status other than 3. It may refresh this
 * year's risk assessment report, then saves, and recomputes the company grade when the form status
 * is 2.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.dto.MicroKeyFactoryParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanySelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RefreshService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 小微|菜单:风险管理-风险自查-自查表单中的预防控制措施
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/microcom/base/companyHsePreventionControlSelfJudge")
public class MicroCompanyHsePreventionControlSelfJudgeController extends ControllerSupport{

    @DubboReference
    private IMicroCompanyHsePreventionControlSelfJudgeService microCompanyHsePreventionControlSelfJudgeService;

	@DubboReference
	private IMicroOccupationalSelfJudgeTermV308Service microOccupationalSelfJudgeTermV308Service;

	/**
	 * Called only after a status-2 submission has been saved, with event source SELFCHECK.
	 */
	@DubboReference
	private IMicroCompanyGradeV3RefreshService companyGradeV3RefreshService;

	/**
	 * Called only when the form's submitTotal is "1", to fetch or create and then update this
	 * year's report.
	 */
	@DubboReference
	private IMicroCompanySelfInspectionRiskAssessmentReportInfoService microCompanySelfInspectionRiskAssessmentReportInfoService;

	/**
	 *
	 * 功能描述:选中行获取预防控制措施数据列表
	 *
	 * @param jqGridParam
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/listPageData")
    public JqGridData<MicroCompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam jqGridParam){
	    // Overwrites any client-supplied cid so the page query is always scoped to the logged-in
	    // staff's company.
	    jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());
		PageInfo<MicroCompanyHsePreventionControlSelfJudgeVo> pageInfo =microCompanyHsePreventionControlSelfJudgeService.listPageData(jqGridParam);
		return new JqGridData(pageInfo,jqGridParam);
	}

	/**
	 *
	 * 功能描述:保存/提交自查预防控制措施，加锁防止重复提交
	 *
	 * @return
	 */
	@Log(type = 21, title = "自查修改提交", noSaveWhere = "].isNeeUpdate\":[\"true\"]")
	@ResponseBody
	@RequestMapping(value = "/savePreventionControlSelfJudgeSubmit")
	@RepeatUrlFormData
	public ResponseData<String> savePreventionControlSelfJudgeSubmit(MicroCompanyHsePreventionControlSelfJudgeForm form) throws InterruptedException {
		ResponseData<String> responseData=null;
		// The key is built from the record id, so concurrent submits of the same record contend
		// for one lock. For a new record the id is null and the key ends in ":null", so all such
		// submissions share one lock.
		String lockName="microCompanyHsePreventionControlSelfJudge:savePreventionControlSelfJudgeSubmit:"+
                form.getSelfJudge().getId();
		RLock lock= redissonClient.getLock(lockName);
		// Waits at most 1 second for the lock; Redisson keeps renewing the lease while this
		// request is still working.
		if(lock.tryLock(1, TimeUnit.SECONDS)) {
			try {
                MicroCompanyHsePreventionControlSelfJudge selfJudge = (MicroCompanyHsePreventionControlSelfJudge) microCompanyHsePreventionControlSelfJudgeService.getById(form.getSelfJudge().getId());
                // A record with a sourceId may only be submitted while its source has status 3.
                // For example, a source in status 2 makes the method return result "-1" with a
                // success state and the duplicate-submit message, without saving anything.
                if(selfJudge != null && selfJudge.getSourceId() != null) {
                    MicroCompanyHsePreventionControlSelfJudge sourceJudge = (MicroCompanyHsePreventionControlSelfJudge) microCompanyHsePreventionControlSelfJudgeService.getById(selfJudge.getSourceId());
                    if (sourceJudge.getStatus() != 3) {
                        responseData = new ResponseData<>();
                        responseData.setResult("-1");
                        responseData.setContent("该自查已经提交，请勿重复提交");
                        responseData.setState(ResponseStateEnum.success);
                        return responseData;
                    }
                }
				// Status 2 marks a real submission: the report date is stamped and operator and
				// company names are filled from the session before the save.
				if(form.getSelfJudge().getStatus() != null && form.getSelfJudge().getStatus()==2){
					form.getSelfJudge().setReportDate(new Date());
					form.setOperaterName(UserUtils.getLoginStaffName());
					form.setCompanyName(UserUtils.getCurrentCompany().getName());
				}
                // When submitTotal is "1", the phone number and self-inspecting staff name from
                // the form are written onto this year's report before the form itself is saved.
                if("1".equals(form.getSubmitTotal())) {
                    if(selfJudge != null) microOccupationalSelfJudgeTermV308Service.getListBySelfId(selfJudge.getId());
                    MicroCompanySelfInspectionRiskAssessmentReportInfo companySelfInspectionRiskAssessmentReportInfo = microCompanySelfInspectionRiskAssessmentReportInfoService.addThisYearSelfInspectionRiskAssessmentReport(Arrays.asList(UserUtils.getLoginStaffCompanyId()), UserUtils.getLoginStaffId());
                    //保存上报表电话号码
                    companySelfInspectionRiskAssessmentReportInfo.setPhoneNumber(form.getSelfJudge().getPhoneNumber());
                    companySelfInspectionRiskAssessmentReportInfo.setSelfStaffName(form.getSelfJudge().getSelfStaffName());
                    microCompanySelfInspectionRiskAssessmentReportInfoService.update(companySelfInspectionRiskAssessmentReportInfo);
                }
				// A return value of 1 means success; any other value yields a fail response
				// carrying the same content text.
				int state=microCompanyHsePreventionControlSelfJudgeService.savePreventionControlSelfJudgeSubmit(form,
                        UserUtils.getLoginStaffId(),UserUtils.getLoginStaffCompanyId());
                logger.info("form.getSelfJudge().getStatus()= {}",form.getSelfJudge().getStatus());
                // The grade refresh is triggered after the save and only for status 2; saves with
                // any other or a null status leave the grade as it is.
                if(form.getSelfJudge().getStatus() != null && form.getSelfJudge().getStatus()==2){
                    companyGradeV3RefreshService.refreshCompanyGradeByCid(UserUtils.getLoginStaffCompanyId(),CompanyGradeEventSource.SELFCHECK);
                }
				String content="";
				// The content text only reflects whether the form arrived with an id: null gives
				// "新增操作", otherwise "编辑操作".
				if(form.getSelfJudge().getId()==null){
					content="新增操作";
				}else{
					content="编辑操作";
				}
				if(state==1){
					responseData=new ResponseData<>(ResponseStateEnum.success,content);
				}else {
					responseData=new ResponseData<>(ResponseStateEnum.fail,content);
				}

			} finally {
				// Runs on every exit from the locked block, including the early return for an
				// already-submitted source and any exception from the services.
				lock.unlock();
			}
		}else{
			// Reached when another request has held the lock for the same key throughout the
			// one-second wait.
			responseData=new ResponseData<>(ResponseStateEnum.fail,"请勿重复提交！");
		}
		return responseData;
	}

    /**
     * Returns key-factor data for one term number, restricted to the logged-in staff's company.
     */
    @GetMapping("keyFactoryData")
    @ResponseBody
    public ResponseData keyFactoryData(Long termNo) {
        Long companyId = UserUtils.getLoginStaffCompanyId();
        // Without a company in the session it returns an empty success response instead of
        // querying.
        if (ObjectUtil.isNull(companyId)) {
            return ResponseData.success();
        }
        MicroKeyFactoryParam param = new MicroKeyFactoryParam();
        // The parameter takes a list of company ids; here it always holds exactly the one session
        // company.
        param.setCidList(Arrays.asList(companyId));
        return microCompanyHsePreventionControlSelfJudgeService.doOperation(param,termNo);
    }
}
