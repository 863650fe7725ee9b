/*
 * Exposes the logged-in company's disclosure and pre-smart data as JSON endpoints, plus one page
 * view. Each endpoint except preSmartDoc and the three check endpoints follows one path. It
 * creates an empty parameter object if none was bound, overwrites its cid with the login company
 * id so that any client-sent cid is ignored, calls the matching Dubbo service, and wraps the
 * result in ResponseData.success. The deprecated generators for cert staff and ts projects also
 * default the creator and updater to the login staff and fix the generation count at 1. The three
 * check endpoints instead keep a cid sent by the client, fall back to the login company and the
 * current month, and return fixed text.
 */
package cn.belrilia.web.controller.micro;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartDocParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.param.MicrocomProcessGuideParam;
import cn.belrilia.modules.health.micro.service.IMicroCompanyThirdOrganizationService;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartContentService;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartDocService;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartPlanService;
import cn.belrilia.modules.health.micro.vo.MicroCompanyCertStaffDetailVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyThirdOrganizationVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyTsProjectSimpleVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import cn.belrilia.modules.health.micro.vo.MicrocomProcessGuideVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 披露信息
 */
@Controller
@RequestMapping("/microCompany")
@Slf4j
public class MicroCompanyController extends ControllerSupport {

    /**
     * 第三方服务机构信息
     */
    @DubboReference(check = false)
    private IMicroCompanyThirdOrganizationService microOrgService;

    /**
     * Besides the doc list, it also backs the process guide, the declare, cert staff and ts
     * project lists, and all four deprecated generate endpoints.
     */
    @DubboReference(check = false)
    private IMicrocomPreSmartDocService microSmartService;

    /**
     * With check = false on all four references, the application starts even when a provider is
     * unavailable; calls to that service then fail at request time instead.
     */
    @DubboReference(check = false)
    IMicrocomPreSmartPlanService microcomPreSmartPlanService;

    @DubboReference(check = false)
    IMicrocomPreSmartContentService microcomPreSmartContentService;

    @GetMapping("/preSmartDoc")
    public String preSmartDoc(ModelMap model){
        // The page receives the company id in the model under "cid"; this endpoint takes no
        // request parameters.
        Long cid = UserUtils.getLoginStaffCompanyId();
        model.put("cid",cid);
        return "/views/intelligentPreviewManagement/intelligentPreviewIndex";
    }

    @GetMapping("/orgInfoPage")
    @ResponseBody
    public ResponseData<JqGridData<MicroCompanyThirdOrganizationVo>> thirdOrganizationPage(
            JqGridParam pageParam, MicroCompanyThirdOrganizationParam orgParam){
        // The null guard means the cid assignment below cannot throw when no parameter object is
        // passed in; each data endpoint below opens with the same guard.
        if(orgParam == null){
            orgParam = new MicroCompanyThirdOrganizationParam();
        }
        // cid is always replaced by the login company id, even when the request supplied one.
        orgParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<MicroCompanyThirdOrganizationVo> microOrgPage = microOrgService.getMicroCompanyThirdOrganizationPage(pageParam,orgParam);
        // PageInfo is converted to the jqGrid shape with the same paging parameters, then wrapped
        // in a success response.
        JqGridData<MicroCompanyThirdOrganizationVo> newCompanyInfoData = new JqGridData<>(microOrgPage, pageParam);
        return ResponseData.success(newCompanyInfoData);
    }

    @GetMapping("/preTip")
    @ResponseBody
    public ResponseData<MicrocomPreSmartPlanVo> preSmartPlanTip(MicrocomPreSmartPlanParam planParam){
        if(planParam == null){
            planParam = new MicrocomPreSmartPlanParam();
        }
        planParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Returns a single plan vo rather than a page; whatever the service returns, including
        // null, is handed to success as it is.
        MicrocomPreSmartPlanVo preTip = microcomPreSmartPlanService.preSmartPlanTip(planParam);
        return ResponseData.success(preTip);
    }

    @GetMapping("/preSmartPlan")
    @ResponseBody
    public ResponseData<JqGridData<MicrocomPreSmartPlanVo>> microcomPreSmartPlanPage(
            JqGridParam pageParam, MicrocomPreSmartPlanParam planParam){
        if(planParam == null){
            planParam = new MicrocomPreSmartPlanParam();
        }
        planParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Paged plan listing under the same cid rule as the tip endpoint; pageParam is reused to
        // build the jqGrid response.
        PageInfo<MicrocomPreSmartPlanVo> planPage = microcomPreSmartPlanService.getMicrocomPreSmartPlanPage(pageParam,planParam);
        return ResponseData.success(new JqGridData<>(planPage, pageParam));
    }

    @GetMapping("/preSmartContent")
    @ResponseBody
    public ResponseData<List<MicrocomPreSmartContentVo>> microcomPreSmartContentList(MicrocomPreSmartContentParam contentParam){
        if(contentParam == null){
            contentParam = new MicrocomPreSmartContentParam();
        }
        contentParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Returns the full content list without paging.
        List<MicrocomPreSmartContentVo> contentList = microcomPreSmartContentService.getMicrocomPreSmartContentList(contentParam);
        return ResponseData.success(contentList);
    }

    @GetMapping("/preSmartDocList")
    @ResponseBody
    public ResponseData<List<MicrocomPreSmartDocVo>> preSmartDocList(MicrocomPreSmartDocParam docParam){
        if(docParam == null){
            docParam = new MicrocomPreSmartDocParam();
        }
        docParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Unpaged document list for the login company.
        List<MicrocomPreSmartDocVo> docList = microSmartService.getMicrocomPreSmartDocList(docParam);
        return ResponseData.success(docList);
    }

    @GetMapping("/processGuideData")
    @ResponseBody
    public ResponseData<MicrocomProcessGuideVo> processGuideData(MicrocomProcessGuideParam guideParam){
        if(guideParam == null){
            guideParam = new MicrocomProcessGuideParam();
        }
        guideParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Guide data comes from the doc service, not from a separate guide service.
        MicrocomProcessGuideVo processGuideData = microSmartService.getProcessGuideData(guideParam);
        return ResponseData.success(processGuideData);
    }

    @GetMapping("/declareList")
    @ResponseBody
    @Deprecated
    public ResponseData<List<MicroCompanyDeclareVo>> declareList(MicroCompanyDeclareParam dParam){
        if(dParam == null){
            dParam = new MicroCompanyDeclareParam();
        }
        dParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Declare records are read through the doc service, with cid forced to the login company.
        List<MicroCompanyDeclareVo> declareList = microSmartService.getMicroCompanyDeclareList(dParam);
        return ResponseData.success(declareList);
    }

    @GetMapping("/certStaffDetailList")
    @ResponseBody
    @Deprecated
    public ResponseData<List<MicroCompanyCertStaffDetailVo>> certStaffDetailList(MicroCompanyCertStaffDetailParam certParam){
        if(certParam == null){
            certParam = new MicroCompanyCertStaffDetailParam();
        }
        certParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Cert staff details are also read through the doc service, with no paging.
        List<MicroCompanyCertStaffDetailVo> certList = microSmartService.getMicroCompanyCertStaffDetailList(certParam);
        return ResponseData.success(certList);
    }

    @GetMapping("/generateCert")
    @ResponseBody
    @Deprecated
    public ResponseData<String> generateCert(MicroCompanyCertStaffDetailParam certParam){
        if(certParam == null){
            certParam = new MicroCompanyCertStaffDetailParam();
        }
        certParam.setCid(UserUtils.getLoginStaffCompanyId());
        // createBy and updateBy keep request values when given and default to the login staff only
        // when absent; for example, a request carrying another staff id as createBy keeps that id.
        if(certParam.getCreateBy() == null){
            certParam.setCreateBy(UserUtils.getLoginStaffId());
        }
        if(certParam.getUpdateBy() == null){
            certParam.setUpdateBy(UserUtils.getLoginStaffId());
        }

        // The generation count is fixed at 1, whatever the request sent.
        certParam.setGenerateNumber(1);

        // The reply reads 完成 whenever this call returns without throwing.
        microSmartService.generatePreSmartCertStaffDetailInfo(certParam);

        return ResponseData.success("完成");
    }

    @GetMapping("/generate")
    @ResponseBody
    @Deprecated
    public ResponseData<String> generate(MicrocomPreSmartDocParam param){
        if(param == null){
            param = new MicrocomPreSmartDocParam();
        }
        param.setCid(UserUtils.getLoginStaffCompanyId());
        // Unlike the cert and ts generators, this one sets no creator, updater or count; only cid
        // is forced.
        microSmartService.generatePreSmartInfo(param);
        return ResponseData.success("完成");
    }

    @GetMapping("/tsProjectSimpleList")
    @ResponseBody
    @Deprecated
    public ResponseData<List<MicroCompanyTsProjectSimpleVo>> tsProjectSimpleList(MicroCompanyTsProjectSimpleParam tsParam){
        if(tsParam == null){
            tsParam = new MicroCompanyTsProjectSimpleParam();
        }
        tsParam.setCid(UserUtils.getLoginStaffCompanyId());
        // The ts project list is also served by the doc service.
        List<MicroCompanyTsProjectSimpleVo> certList = microSmartService.getMicroCompanyTsProjectSimpleList(tsParam);
        return ResponseData.success(certList);
    }

    @GetMapping("/generateTs")
    @ResponseBody
    @Deprecated
    public ResponseData<String> generatePreSmartTsProjectSimpleInfo(MicroCompanyTsProjectSimpleParam tsParam){
        if(tsParam == null){
            tsParam = new MicroCompanyTsProjectSimpleParam();
        }
        tsParam.setCid(UserUtils.getLoginStaffCompanyId());
        // Same creator and updater defaults as generateCert: request values win, otherwise the
        // login staff id is used.
        if(tsParam.getCreateBy() == null){
            tsParam.setCreateBy(UserUtils.getLoginStaffId());
        }
        if(tsParam.getUpdateBy() == null){
            tsParam.setUpdateBy(UserUtils.getLoginStaffId());
        }

        // As with generateCert, the count is forced to 1 after the creator and updater defaults
        // are applied.
        tsParam.setGenerateNumber(1);

        microSmartService.generatePreSmartTsProjectSimpleInfo(tsParam);

        return ResponseData.success("完成");
    }

    @GetMapping("/generateCheck")
    @ResponseBody
    public ResponseData<String> generateCheck(Integer month, Long cid){
        // month defaults to the current month from DateUtils.getMonth, and cid defaults to the
        // login company only when the request omits it; unlike the endpoints above, a cid sent by
        // the client is kept.
        if(month == null){
            month = DateUtils.getMonth(new Date());
        }
        if(cid == null){
            cid = UserUtils.getLoginStaffCompanyId();
        }
        // Returns a fixed message for the detection work arrangement.
        return ResponseData.success("预智单-检测工作详情安排,·······");
    }

    @GetMapping("/generateCheckOver")
    @ResponseBody
    public ResponseData<String> generateCheckOver(Integer month, Long cid){
        // Same defaults as generateCheck: request values win, otherwise the current month and the
        // login company are used.
        if(month == null){
            month = DateUtils.getMonth(new Date());
        }
        if(cid == null){
            cid = UserUtils.getLoginStaffCompanyId();
        }
        // Returns a fixed message for the exceeded-limit detection work arrangement.
        return ResponseData.success("预智单-检测超标工作详情安排,·······");
    }

    @GetMapping("/generatePhy")
    @ResponseBody
    public ResponseData<String> generatePhy(Integer month, Long cid){
        // Same defaults as generateCheck: request values win, otherwise the current month and the
        // login company are used.
        if(month == null){
            month = DateUtils.getMonth(new Date());
        }
        if(cid == null){
            cid = UserUtils.getLoginStaffCompanyId();
        }
        // Returns a fixed message for the abnormal physical exam result arrangement.
        return ResponseData.success("预智单-体检结果异常详情安排,·······");
    }
}
