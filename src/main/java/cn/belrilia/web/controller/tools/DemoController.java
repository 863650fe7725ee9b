/*
 * Exposes GET endpoints under /demo that reset, add or delete data for the company of the
 * logged-in staff member by calling remote Dubbo services. Each handler reads that company id from
 * UserUtils at call time and passes it straight through, so no state is shared between requests
 * beyond the two injected service references. A handler returns ResponseData.success() only after
 * every service call it makes has returned without throwing; the services' own results are never
 * passed back to the caller.
 */
package cn.belrilia.web.controller.tools;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 演示用
 * @className DemoController
 */
@Controller
@RequestMapping("/demo")
public class DemoController extends ControllerSupport {

    /**
     * Dubbo timeouts are in milliseconds, so each call through this reference may wait up to 60
     * seconds before failing, unlike selfJudgeService, which keeps the default timeout.
     */
    @DubboReference(timeout = 60000)
    private IReformService demoService;

    /**
     * No timeout is set here, so calls through this reference use the Dubbo default timeout.
     */
    @DubboReference
    private ICompanyHsePreventionControlSelfJudgeService selfJudgeService;

    @GetMapping("/resetThree")
    @ResponseBody
    public ResponseData resetThree(){
        // The three resets run one after another, and no exception is caught, so if one call
        // throws, the later calls are skipped and the request fails instead of returning success.
        selfJudgeService.resetSelfJudge(UserUtils.getLoginStaffCompanyId());
        demoService.resetRiskEv(UserUtils.getLoginStaffCompanyId());
        demoService.resetReport(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/resetSelfJudge")
    @ResponseBody
    public ResponseData resetSelfJudge(){
        selfJudgeService.resetSelfJudge(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/resetRiskEv")
    @ResponseBody
    public ResponseData resetRiskEv(){
        demoService.resetRiskEv(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/resetReport")
    @ResponseBody
    public ResponseData resetReport(){
        demoService.resetReport(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/resetTrain")
    @ResponseBody
    public ResponseData resetTrain(){
        demoService.resetTrain(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/resetProtect")
    @ResponseBody
    public ResponseData resetProtect(){
        demoService.resetProtect(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/resetWarn")
    @ResponseBody
    public ResponseData resetWarn(){
        demoService.resetWarn(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/delEightRisk")
    @ResponseBody
    public ResponseData delEightRisk(){
        // The delete and add pairs below take the same company id, so a caller can run them in
        // either order for that company.
        demoService.delEightRisk(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/addEightRisk")
    @ResponseBody
    public ResponseData addEightRisk(){
        demoService.addEightRisk(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }
    
    @GetMapping("/delAbnormalRisk")
    @ResponseBody
    public ResponseData delAbnormalRisk(){
        demoService.delAbnormalRisk(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }

    @GetMapping("/addAbnormalRisk")
    @ResponseBody
    public ResponseData addAbnormalRisk(){
        demoService.addAbnormalRisk(UserUtils.getLoginStaffCompanyId());
        return ResponseData.success();
    }
}
