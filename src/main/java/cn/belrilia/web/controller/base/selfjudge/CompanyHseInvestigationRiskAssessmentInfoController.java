/*
 * Handles investigation and risk-assessment records for the logged-in staff member's company. Two
 * GET handlers only return template names, while the JSON handlers list, fetch, save and delete
 * records through a remote service. Company scoping comes from UserUtils on each data call. The
 * list query has its cid overwritten, and fetch and delete compare the stored record's cid with
 * the caller's company before answering. Saves hand the service the staff id and company id along
 * with the form.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationRiskAssessmentInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseRiskAssessmentService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/base/companyHseInvestigationRiskAssessment")
public class CompanyHseInvestigationRiskAssessmentInfoController extends ControllerSupport {

    @DubboReference
    private ICompanyHseRiskAssessmentService companyHseRiskAssessmentService;

    @DubboReference
    private ICompanyHseInvestigationService companyHseInvestigationService;

    @DubboReference
    private ICompanyHseInvestigationRiskAssessmentInfoService companyHseInvestigationRiskAssessmentInfoService;

    @RequestMapping(value = "/listPage", method = RequestMethod.GET)
    public String index(Model model) {
        return "base/selfjudge/investigation/listPage";
    }

    @ResponseBody
    @RequestMapping(value = "/listPageData")
    public JqGridData<CompanyHseInvestigationRiskAssessmentInfoVo> listPageData(JqGridParam jqGridParam) {
        // Overwrites any cid sent by the client, so the paging query always runs with the caller's
        // company id.
        jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CompanyHseInvestigationRiskAssessmentInfoVo> pageInfo = companyHseInvestigationRiskAssessmentInfoService.listPageData(jqGridParam);
        return new JqGridData(pageInfo, jqGridParam);
    }

    @RequestMapping(value = "/addPage", method = RequestMethod.GET)
    public String addPage(Model model) {
        return "base/selfjudge/investigation/addPage";
    }

    @RequestMapping(value = "/updatePage", method = RequestMethod.GET)
    public String updatePage(Model model, Long id) {
        return "base/selfjudge/investigation/updatePage";
    }

    @ResponseBody
    @RequestMapping(value = "/getDataById")
    public ResponseData<CompanyHseInvestigationRiskAssessmentInfoVo> getDataById(Long id) {
        ResponseData<CompanyHseInvestigationRiskAssessmentInfoVo> responseData = new ResponseData<>();
        CompanyHseInvestigationRiskAssessmentInfoVo vo = companyHseInvestigationRiskAssessmentInfoService.getVoById(id);
        // A record from another company yields a bare fail response with no result. A null vo
        // skips the check and is set as a null result on the fresh ResponseData.
        if (vo != null && !Objects.equals(vo.getInfo().getCid(), UserUtils.getLoginStaffCompanyId())) {
            return new ResponseData<>(ResponseStateEnum.fail);
        }
        responseData.setResult(vo);
        return responseData;
    }

    @ResponseBody
    @RequestMapping(value = "/saveInvestigationRiskAssessmentSubmit")
    public ResponseData<String> saveInvestigationRiskAssessmentSubmit(@RequestBody CompanyHseInvestigationRiskAssessmentInfoForm form) {

        ResponseData<String> responseData = null;
        // Only when status is exactly 2 is the form stamped with the current date and the operator
        // and company names. A null status is tested first, so it skips this step instead of
        // failing on unboxing.
        if(form.getInfo().getStatus()!=null&&form.getInfo().getStatus()==2){
            form.getInfo().setReportDate( new Date());
            form.setOperaterName(UserUtils.getLoginStaffName());
            form.setCompanyName(UserUtils.getCurrentCompany().getName());
        }

        // A state of 1 is reported as success, and any other value as fail.
        int state = companyHseInvestigationRiskAssessmentInfoService.saveInvestigationRiskAssessmentSubmit(form, UserUtils.getLoginStaffId(),UserUtils.getLoginStaffCompanyId());
        String content="";
        // The id is read after the save call has run, so the label follows whatever id the form
        // holds at that point. No id gives the add label, and any id gives the edit label.
        if(form.getInfo().getId()==null){
            content = "新增操作";
        }else{
            content = "编辑操作";
        }
        if(state==1) {
            responseData = new ResponseData<String>(ResponseStateEnum.success, content);
        }else{
            responseData = new ResponseData<String>(ResponseStateEnum.fail, content);
        }
        return responseData;
    }

    @ResponseBody
    @RequestMapping(value = "/deleteInfo")
    public ResponseData<String> deleteReport(Long id) {
        ResponseData<String> responseData = new ResponseData<>();
        CompanyHseInvestigationRiskAssessmentInfoVo vo = companyHseInvestigationRiskAssessmentInfoService.getVoById(id);
        // Same company check as getDataById: a record owned by another company ends the request
        // before deleteInfo runs.
        if (vo != null && !Objects.equals(vo.getInfo().getCid(), UserUtils.getLoginStaffCompanyId())) {
            return new ResponseData<>(ResponseStateEnum.fail);
        }
        companyHseInvestigationRiskAssessmentInfoService.deleteInfo(id,UserUtils.getLoginStaffId());
        return responseData;

    }
}
