/*
 * Serves the small-company self-check module under one admin URL prefix: the yearly self-judge
 * checklist, the exposure-risk evaluation list and detail, and the combined self-inspection
 * report, as rendered views, JSON endpoints and PDF downloads. Most handlers take the logged-in
 * staff and company from UserUtils and pass the work to remote Dubbo services. The controller
 * holds no state beyond those injected references. The three PDF exports follow one path: build a
 * data map, render an HTML template to a temporary file, convert it to PDF with option pairs,
 * stream the PDF to the response, and delete the temporary files in a finally block. Several
 * handlers that take an evaluation or report id first check ownership with isOwnEv or isOwnReport,
 * which compare the record's company id with the login company.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.pdf.HtmlToPdf;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanySelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvDataStatModel;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvFactorTouchNum;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyQueryPageRiskEvDataParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* 小微企业自查功能：包括自查、暴露风险评估、自查报告
*/
@Controller
@RequestMapping(value = "${adminPath}/microcom/base/classificationSelfAssessment")
public class MicroCompanyClassificationSelfAssessmentController extends ControllerSupport {

    /**
     * Remote company report service, used only to fetch the company's report info, whose
     * manageOrgFiles value feeds the file list on the report view and edit pages.
     */
    @DubboReference
    private CompanyReportInfoService companyReportInfoService;

    /**
     * version="1.0.0" binds to the provider registered under that version. It resolves area ids to
     * AreaModel for the location and register addresses and for the detail page's area name.
     */
    @DubboReference(version="1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Supplies CompanyBaseInfoModel by company id. Its province, city, area and street ids are the
     * fallback address on the report pages, and its area level drives the location adjustment on
     * submit.
     */
    @DubboReference(version="1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    /**
     * Used only in updateSelfReportPage, to fill a missing occupational disease staff count from
     * the company's declare info.
     */
    @DubboReference
    private IDeclareBaseService declareBaseService;

    /**
     * Dubbo timeouts are in milliseconds, so this call may wait far longer than the default before
     * failing. It turns the manageOrgFiles string into SysFileModel records.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService fileService;
    /**
     * Looks up third-party organizations so that list rows and the detail page can show an
     * organization when only its id is stored.
     */
    @DubboReference
    IThirdOrganizationService organizationService;
    /**
     * Answers whether an industry classification id is a leaf node.
     */
    @DubboReference(version="1.0.0")
    private IndustryProvideService industryProvideService;
    /**
     * Checked in summaryJudgePage to decide which id the view receives as workId.
     */
    @DubboReference
    IWorkOperateLogService workOperateLogService;


    /**
     * 自查
     */
    @DubboReference
    private IMicroCompanyHsePreventionControlSelfJudgeService microCompanyHsePreventionControlSelfJudgeService;
    /**
     * Loads self-judge terms by self-judge id and answers whether a self-judge still has unchecked
     * items.
     */
    @DubboReference
    private IMicroOccupationalSelfJudgeTermV308Service microOccupationalSelfJudgeTermV308Service;
    /**
     * Owns the combined report records: yearly creation, paging, V314 view objects, change
     * reasons, submit and delete. It also pages the exposure evaluations shown in evList.
     */
    @DubboReference
    private IMicroCompanySelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;
    /**
     * Fetches exposure evaluations by id or by id list, answers the completeness check, and builds
     * the contact-count and level decision object for the detail page and the export.
     */
    @DubboReference
    private IMicroCompanyRiskExposeEvaluateService riskExposeEvaluateService;

    /**
     * Pages the evaluated items of one evaluation. The 60000 ms timeout covers the export, which
     * asks for every row in a single page.
     */
    @DubboReference(timeout = 60000)
    private IMicroCompanyRiskExposeEvaluateDataService riskExposeEvaluateDataService;

    /**
     * Recomputes the company grade after a report is submitted with status 2. It uses the same
     * 60000 ms timeout.
     */
    @DubboReference(timeout = 60000)
    private IMicroCompanyGradeV3RefreshService companyGradeV3RefreshService;

    /**
     *自查工作
     * @param model
     * @return
     */
    @RequestMapping(value = "/selfJudge/listPage", method = RequestMethod.GET)
    public String listJudgePage(Model model){
        // Both service calls run for the login company on every visit, before the list view
        // renders. The self-judge returned by addThisYearSelfJudge is discarded here, unlike in
        // updateSelfJudgePage, where its id is used.
        microCompanyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(),UserUtils.getLoginStaffId());
        microCompanyHsePreventionControlSelfJudgeService.addReturnData(UserUtils.getLoginStaffCompanyId());
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/selfJudgePage/listJudgePage";
    }

    /**
     * 导出自查表pdf
     * @param response
     * @param m
     * @param judgeId
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping("selfJudge/exportJudgePdfById")
    public void exportJudgePdfById(HttpServletResponse response, ModelMap m ,Long judgeId) throws Exception {
        // The download name is the fixed title, then today's date as yyyy-MM-dd, then .pdf.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName="小微企业用人单位职业卫生管理自查表";
        fileName=fileName+dateFormat.format(new Date());
        fileName=fileName+".pdf";
        response.setContentType("application/x-download");
        // The name's GBK bytes are re-read as ISO-8859-1 so each byte passes through the header
        // unchanged. A client that decodes the header as GBK sees the Chinese title.
        response.setHeader("Content-disposition", "attachment; filename="+ new String(fileName.getBytes("gbk"), "iso8859-1"));
        Map<String,Object> dataMap = new HashMap<String,Object>();
        // Loads the self-judge and its terms as one vo. The later steps only add derived lists and
        // last year's data to it.
        MicroCompanyHsePreventionControlSelfJudgeVo vo = microCompanyHsePreventionControlSelfJudgeService.getVoById(judgeId);
        // The printed company name is replaced with the current company's name, but only when both
        // the self-judge and the current company are present.
        if(vo.getSelfJudge()!=null && UserUtils.getCurrentCompany()!=null){
            vo.getSelfJudge().setCompanyName(UserUtils.getCurrentCompany().getName());
        }
        //上一年度自查
        vo.setLastYearLatestSelfJudge(microCompanyHsePreventionControlSelfJudgeService.getLatestSelfJudgeByDateRange(UserUtils.getLoginStaffCompanyId(),DateUtils.getYearFirstDay(DateUtils.getThisYear()-1),DateUtils.getYearLastDay(DateUtils.getThisYear()-1)));
        // The range runs from the first to the last day of the year before the current one. When a
        // latest self-judge exists in that range, its terms are loaded too, so the template can
        // set both years side by side.
        if(vo.getLastYearLatestSelfJudge()!=null){
            vo.setLastYearLatestTerms(microOccupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
        }
        // The two derived lists are built only when the vo has at least one term. Otherwise they
        // are left as the service returned them.
        if(vo.getTerms()!=null && vo.getTerms().size()>0){
            // A term joins the first list when checked is true and checkResult is 4. It joins the
            // rectify list when checked is true and checkResult is 2 or 3. A null result or a
            // false or null checked flag puts a term in neither list. Example: four checked terms
            // with results 4, 2, 3 and 1 give one term in the first list and two in the second.
            vo.setAbleMissingTerms(vo.getTerms().stream().filter(s->s.getCheckResult()!=null && s.getCheckResult()==4 && s.getChecked()!=null && s.getChecked()).collect(Collectors.toList()));
            vo.setRectifyTerms(vo.getTerms().stream().filter(s->s.getCheckResult()!=null && (s.getCheckResult()==2 || s.getCheckResult()==3) && s.getChecked()!=null && s.getChecked()).collect(Collectors.toList()));
        }
        // The template reads everything through the single key record.
        dataMap.put("record",vo);
        // Temporary names join the current user id and the current millisecond time. They are
        // relative paths, so both files land in the process working directory. The HTML and PDF
        // names can differ in their time part because the clock is read twice.
        File f = new File("selfJudge_"+UserUtils.getCurrentUserId()+"_"+System.currentTimeMillis()+".html");
        File pdf = new File("selfJudge_"+UserUtils.getCurrentUserId()+"_"+System.currentTimeMillis()+".pdf");
        // createDoc fills the microSelfJudge/selfJudge.html template with dataMap and writes it to
        // f's path. The File it returns is what the finally block deletes.
        File file = Java2WordGeneratorTemp.createDoc(dataMap, "microSelfJudge/selfJudge.html",f.getAbsolutePath());
        Map<String,String> params = new HashMap<>();
        //横向打印
        params.put("-O","Landscape");
        try{
            // Logging the HTML size before conversion and the PDF size after it shows which stage
            // produced an empty file.
            logger.info("生成的html文件：{}, 文件大小：{}", f.getAbsolutePath(), f.length());
            HtmlToPdf.html2PdfByParam(f.getAbsolutePath(), pdf.getAbsolutePath(),params);
            logger.info("生成的pdf文件：{}, 文件大小：{}", pdf.getAbsolutePath(), pdf.length());
            // FileCopyUtils.copy closes both the file stream and the response stream when it
            // finishes.
            FileCopyUtils.copy(new FileInputStream(pdf), response.getOutputStream());
        }catch (Exception e){
            // The error is logged and rethrown, so the request still fails while the finally block
            // removes the temporary files.
            logger.error("文件转换错误:",e);
            throw e;
        }finally {
            // Deletion runs whether conversion succeeded or threw.
            if(file!=null){
                file.delete();
            }
            if(pdf!=null){
                pdf.delete();
            }
        }
    }

    /**
     * Returns the self-judge entity for the given id as the JSON body, straight from the service.
     */
    @ResponseBody
    @RequestMapping("selfJudge/getSelfJudgeById")
    public MicroCompanyHsePreventionControlSelfJudge getSelfJudgeById(Long id){
        return microCompanyHsePreventionControlSelfJudgeService.getById(id);
    }

    /**
     * 更新自查
     * @param model
     * @return
     */
    @RequestMapping(value = "/selfJudge/updatePage", method = RequestMethod.GET)
    public String updateSelfJudgePage(Model model,Long id){
        //小微确认
        if(id==null){
            // With no id, the current year's self-judge for the login company comes from the
            // service and its id is used, so the page always opens some record.
            MicroCompanyHsePreventionControlSelfJudge selfJudge = microCompanyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
            id = selfJudge.getId();
        }
        MicroCompanyHsePreventionControlSelfJudgeVo vo = microCompanyHsePreventionControlSelfJudgeService.getVoById(id);
        if(Objects.requireNonNull(UserUtils.getCurrentCompany()).getAreaId().toString().startsWith("33")){
        }
        // The vo goes into the model before its id is set below. The model holds the same object,
        // so the template still sees the id.
        model.addAttribute("record", vo);
        // The terms are also passed as a fastjson string so that page scripts can read them
        // directly.
        model.addAttribute("terms", JSON.toJSONString(vo.getTerms()));
        vo.setId(vo.getSelfJudge().getId());
        // selfCid and year give the page the login company id and the current year.
        model.addAttribute("selfCid",UserUtils.getLoginStaffCompanyId());
        model.addAttribute("year",DateUtils.getThisYear());
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/selfJudgePage/updateSelfJudgePage";
    }

    /**
     * 判断提交之前是否有未选中的选项
     * @return
     */
    @ResponseBody
    @RequestMapping("selfJudge/isHasNoCheckItem")
    public boolean isHasNoCheckItem(Long id){
        // Delegates the unchecked-item test for the given self-judge id to the term service. The
        // boolean becomes the JSON body.
        return microOccupationalSelfJudgeTermV308Service.isHasNoCheckItem(id);
    }

    /**
     * 查看自查
     * @param model
     * @return
     */
    @RequestMapping(value = "/selfJudge/viewPage", method = RequestMethod.GET)
    public String viewSelfJudgePage(Model model, Long id){
        // Loads the vo for the given id, then adds last year's latest self-judge and its terms the
        // same way the PDF export does.
        MicroCompanyHsePreventionControlSelfJudgeVo vo = microCompanyHsePreventionControlSelfJudgeService.getVoById(id);
        //上一年度自查
        vo.setLastYearLatestSelfJudge(microCompanyHsePreventionControlSelfJudgeService.getLatestSelfJudgeByDateRange(UserUtils.getLoginStaffCompanyId(),DateUtils.getYearFirstDay(DateUtils.getThisYear()-1),DateUtils.getYearLastDay(DateUtils.getThisYear()-1)));
        if(vo.getLastYearLatestSelfJudge()!=null){
            vo.setLastYearLatestTerms(microOccupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
        }
        // Desensitization is applied to the current and the previous self-judge before either
        // reaches the view.
        DesensitizationUtils.setDesensitizationFieldFromObject(vo.getSelfJudge());
        DesensitizationUtils.setDesensitizationFieldFromObject(vo.getLastTimeSelfJudge());
        model.addAttribute("record", vo);
        // workId is the self-judge's own id here, whereas summaryJudgePage may pass a source data
        // id instead.
        model.addAttribute("workId",vo.getSelfJudge().getId());
        return "/views/classificationSelfAssessment/classificationSelfAssessmentNew/selfJudgePage/viewSelfJudgePage";
    }

    /**
     * 自动汇总
     * @param model
     * @return
     */
    @RequestMapping(value = "/selfJudge/summaryPage", method = RequestMethod.GET)
    public String summaryJudgePage(Model model,Long id ){
        // Renders the same view as viewSelfJudgePage, but may first redirect. It redirects to the
        // source record's view when the linked source has status 2 or 4, or to this record's own
        // view when the record itself has status 2 or 4.
        MicroCompanyHsePreventionControlSelfJudgeVo vo = microCompanyHsePreventionControlSelfJudgeService.getVoById(id);
        model.addAttribute("record", vo);
        vo.setId(vo.getSelfJudge().getId());
        // 场景一：将企业填写的暂存数据同步至小微
        if(vo.getSelfJudge().getSourceId() != null) {
            // 判断小微是否已经填写自查，填写了，则跳转查看页面
            MicroCompanyHsePreventionControlSelfJudge source = microCompanyHsePreventionControlSelfJudgeService.getById(vo.getSelfJudge().getSourceId());
            // A non-null sourceId links this record to another self-judge, and if that one has
            // status 2 or 4 the user is sent to it. Example: a record with status 1 whose source
            // has status 4 redirects to the source's id, not its own.
            if (source.getStatus() == 2 || source.getStatus() == 4) {
                return "redirect:/microcom/base/classificationSelfAssessment/selfJudge/viewPage?id=" + source.getId();
            }
        }
        // 场景二：状态为2或4时跳转查看页面
        if(vo.getSelfJudge().getStatus().byteValue()== 2 || vo.getSelfJudge().getStatus() == 4){
            // Reached only after the source test, so a finished source takes precedence over this
            // record's own status.
            return "redirect:/microcom/base/classificationSelfAssessment/selfJudge/viewPage?id="+id;
        }
        model.addAttribute("selfCid",UserUtils.getLoginStaffCompanyId());
        // When workOperateLogService reports no log for this id, workId is the id that
        // getSourceDataId returns for the id and the company, or the id itself when that is null.
        // When a log exists, workId is simply the id.
        Boolean flag = workOperateLogService.hasLog(id);
        if (!flag){
             Long workId = microCompanyHsePreventionControlSelfJudgeService.getSourceDataId(id, vo.getSelfJudge().getCid());
             if (Objects.nonNull(workId) ) {
                 model.addAttribute("workId",workId );
             }else{
                 model.addAttribute("workId",id );
             }
        }else {
            model.addAttribute("workId",id );
        }
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/selfJudgePage/viewSelfJudgePage";
    }


    /**
     * 判断当前企业是否已经完成自查
     * @return
     */
    @GetMapping(value = "/isFinishSelf")
    @ResponseBody
    public Boolean isFinishSelf(){
        // The company is always the login company. No company id is read from the request.
        Long cid = UserUtils.getLoginStaffCompanyId();
        return microCompanyHsePreventionControlSelfJudgeService.isFinishSelf(cid);
    }

    /**
     * 保存自查报告人信息
     * @return
     */
    @ResponseBody
    @RequestMapping("/selfJudge/saveSelfJudgeStaffInfo")
    public ResponseData<String> saveSelfJudgeStaffInfo(MicroCompanyHsePreventionControlSelfJudge selfJudge,Long reportId){
        // Takes one of two paths. With no id, a new self-judge is created only when selfFromYear
        // is 2 and a reportId is given, and its id is returned as the result string; any other
        // call without an id fails. With an id, the self-judge is updated, and if a phone number
        // was sent, the name and phone are copied onto this year's report.
        ResponseData<String> responseData = null;
        if(selfJudge.getId()==null){
            // Byte.valueOf("2").equals accepts null, so a null selfFromYear simply fails the test
            // instead of throwing.
            if (Byte.valueOf("2").equals(selfJudge.getSelfFromYear())&& reportId!=null) {
                 selfJudge = microCompanyHsePreventionControlSelfJudgeService.addChangeTypeSelfJudge(selfJudge, reportId, UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId());
                 responseData = new ResponseData(ResponseStateEnum.success);
                 responseData.setResult(selfJudge.getId()+"");
                 return responseData;
            }
            responseData = new ResponseData(ResponseStateEnum.fail);
            return responseData;
        }
        responseData = new ResponseData(ResponseStateEnum.success);
        // Success is set before the update runs. An exception in the update or in the report sync
        // propagates instead of returning this response.
        microCompanyHsePreventionControlSelfJudgeService.update(selfJudge,UserUtils.getLoginStaffId());
        if(StringUtils.isNotEmpty(selfJudge.getPhoneNumber())) {
            // The report is obtained through the yearly add call with a one-element company list.
            // Only the contact name and phone are overwritten before the update.
            MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.addThisYearSelfInspectionRiskAssessmentReport(Arrays.asList(UserUtils.getLoginStaffCompanyId()), UserUtils.getLoginStaffId());
            reportInfo.setPhoneNumber(selfJudge.getPhoneNumber());
            reportInfo.setSelfStaffName(selfJudge.getSelfStaffName());
            selfInspectionRiskAssessmentReportInfoService.update(reportInfo);
        }
        return responseData;
    }

    /**
     * 删除调整填报自查之后,系统生成的自查数据
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping("selfJudge/deleteSelfJudge")
    public ResponseData<String> deleteSelfJudge(Long id){
        // The response is a default ResponseData with no state set. It is returned after the
        // service call unless that call throws.
        ResponseData<String> responseData = new ResponseData();
        microCompanyHsePreventionControlSelfJudgeService.deleteSelfJudge(id,UserUtils.getLoginStaffId());
        return responseData;
    }

    /**
     * 暴露风险评估列表
     * @return
     */
    @RequestMapping(value = "/exposureRisk/listPage", method = RequestMethod.GET)
    public String listExposureRiskPage(Model model){
        // Only selects the template. The rows are loaded separately through evList.json.
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/exposureRiskPage/listExposureRiskPage";
    }


    /**
     * 分页获取暴露风险评估列表vo
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("/evList.json")
    public PageInfo<MicroCompanyRiskExposeEvaluateVo> evList(MicroCompanyEvQueryParam param, String startTimeStr, String endTimeStr){
        // Dates arrive as yyyy-MM-dd text and get 00:00:00 appended before parsing, so both bounds
        // fall at midnight. A null or empty string leaves that bound unset.
        if(startTimeStr!=null && !"".equals(startTimeStr)){
            param.setStartTime(cn.belrilia.util.common.date.DateUtils.parseDateTime((startTimeStr +" 00:00:00"),"yyyy-MM-dd HH:mm:ss"));
        }
        if(endTimeStr!=null && !"".equals(endTimeStr)){
            param.setEndTime(cn.belrilia.util.common.date.DateUtils.parseDateTime((endTimeStr +" 00:00:00"),"yyyy-MM-dd HH:mm:ss"));
        }
        // The company id is overwritten with the login company after binding, so a cid sent by the
        // client has no effect on the page.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<MicroCompanyRiskExposeEvaluateVo> page = selfInspectionRiskAssessmentReportInfoService.pageRiskExposeEvaluateVo(param);
        for(MicroCompanyRiskExposeEvaluateVo risk : page.getList()){
            // A row with no organization name but with an organization id gets the name looked up.
            // If no organization is found, the name stays null.
            if(risk.getOrgName() == null && risk.getOrgId() != null) {
                ThirdOrganization org = organizationService.getById(risk.getOrgId());
                if (org != null) {
                    risk.setOrgName(org.getName());
                }
            }
            //台帐处理数据
            if(StringUtils.isNotEmpty(risk.getRedundantSourceTablesIds())){
                // A redundantSourceTablesIds value holding exactly two comma-separated ids marks a
                // combined ledger row (tableType 2). One id or three ids leave the row unchanged.
                // Each part goes through Long.parseLong, so a blank or padded part throws
                // NumberFormatException.
                String[] split = risk.getRedundantSourceTablesIds().split(",");
                if(split.length == 2){
                    risk.setTableType(2);
                    List<Long> collect = Arrays.stream(split).map(Long::parseLong).collect(Collectors.toList());
                    List<MicroCompanyRiskExposeEvaluate> infoList = riskExposeEvaluateService.getInfoList(collect);
                    for(MicroCompanyRiskExposeEvaluate temp : infoList){
                        // Fetched records are split by wandaZywsCheckId: a null value fills the
                        // name and status fields ending in 1, and a non-null value fills those
                        // ending in 2. If both records fall on the same side, the later one in
                        // infoList overwrites the earlier.
                        if(temp.getWandaZywsCheckId() == null){
                            risk.setOrgName1(temp.getOrgName());
                            risk.setReportStatus1(temp.getReportStatus());
                        } else {
                            risk.setOrgName2(temp.getOrgName());
                            risk.setReportStatus2(temp.getReportStatus());
                        }
                    }
                }
            }
        }
        return page;
    }

    /**
     * 判断当前的的风险评估信息是否完整
     * @return
     */
    @ResponseBody
    @RequestMapping("report/isFangSheRiskInfoComplete")
    public Integer isFangSheRiskInfoComplete(Long riskId){
        // Passes the login company along with riskId and leaves the completeness rule, and the
        // meaning of the returned integer, to the service.
        return riskExposeEvaluateService.getIsFangSheRiskInfoComplete(riskId,UserUtils.getLoginStaffCompanyId());
    }
    /**
     * 查看暴露风险评估
     * @param evId
     * @param m
     * @return
     */
    @RequestMapping("/evDetail")
    public String evDetail(Long evId , ModelMap m){
        // A missing evaluation, or one from another company, throws before anything is put in the
        // model.
        if(!isOwnEv(evId)){
            throw new RuntimeException("参数evId错误");
        }
        MicroCompanyRiskExposeEvaluate ev = riskExposeEvaluateService.getById(evId);
        m.addAttribute("ev",ev);
        // tableType starts at 1 and is raised to 2 only when the record stores exactly two source
        // ids. ev1 and ev2 follow the same wandaZywsCheckId split as in evList.
        m.addAttribute("tableType",1);
        //台帐类型判断
        if(StringUtils.isNotEmpty(ev.getRedundantSourceTablesIds())){
            String[] split = ev.getRedundantSourceTablesIds().split(",");
            if (split.length == 2) {
                //处理数据区分辐射表、危害因素分析表
                List<Long> collect = Arrays.stream(split).map(Long::parseLong).collect(Collectors.toList());
                List<MicroCompanyRiskExposeEvaluate> infoList = riskExposeEvaluateService.getInfoList(collect);
                for(MicroCompanyRiskExposeEvaluate temp : infoList){
                    if(temp.getWandaZywsCheckId() == null){
                        m.addAttribute("ev1",temp);
                    } else {
                        m.addAttribute("ev2",temp);
                    }
                }
                m.addAttribute("tableType",2);
            }
        }
        // The organization and area attributes are added only when their ids are set. The area
        // attribute holds the full area name.
        if(ev.getOrgId() != null){
            ThirdOrganization org = organizationService.getById(ev.getOrgId());
            m.addAttribute("org",org);
        }
        if(ev.getProjectAreaId() != null){
            AreaModel areaById = sysAreaProvideService.getAreaById(ev.getProjectAreaId());
            m.addAttribute("area",areaById.getFullname());
        }
        //防范措施
        if(ev.getReportStatus() == 4){
            // The decision object is loaded only when reportStatus is 4.
            MicroCompanyRiskDecisionVo decisionVo = riskExposeEvaluateService.queryTouchNumAndLevel(evId);
            m.addAttribute("decisionVo",decisionVo);
        }
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/exposureRiskPage/viewExposureRiskPage";
    }

    /**
     * 分页获取暴露风险评估项目
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping("/queryDataList.json")
    public PageInfo<MicroCompanyRiskExposeEvaluateData> queryDataList(MicroCompanyQueryPageRiskEvDataParam param){
        // For an evaluation the login company does not own, this returns an empty page instead of
        // an error, so the grid shows no rows.
        if(!isOwnEv(param.getEvId())){
            return new PageInfo<>(new ArrayList<>(0));
        }
        PageInfo<MicroCompanyRiskExposeEvaluateData> page = riskExposeEvaluateDataService.queryPageDataList(param);
        return page;
    }

    /**
     * 暴露风险评估项目导出pdf
     * @param request
     * @param response
     * @param param
     * @throws IOException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InterruptedException
     */
    @RequestMapping("/exportProject")
    public void export(HttpServletRequest request, HttpServletResponse response, MicroCompanyQueryPageRiskEvDataParam param) throws IOException, InvocationTargetException, IllegalAccessException, NoSuchMethodException, InterruptedException {
        if(!isOwnEv(param.getEvId())){
            throw new RuntimeException("参数evId错误");
        }
        // 设置显示全部
        param.setPage(1);
        // Page 1 with Integer.MAX_VALUE rows makes the paged query return every item of the
        // evaluation in one list for the PDF.
        param.setRows(Integer.MAX_VALUE);
        MicroCompanyRiskExposeEvaluate ev = riskExposeEvaluateService.getById(param.getEvId());
        // The evaluation is read here only for its target standard id, which picks the template
        // below.
        PageInfo<MicroCompanyRiskExposeEvaluateData> pageInfo = riskExposeEvaluateDataService.queryPageDataList(param);
        //评估项目人数，接触时间统计
        MicroCompanyRiskDecisionVo decisionVo = riskExposeEvaluateService.queryTouchNumAndLevel(param.getEvId());
        Map<String,Object> dataMap = new HashMap<String,Object>();
        // Blank measurement fields become "/" so the template prints a slash instead of an empty
        // cell. A null checkTouchLevel becomes 3.
        for (MicroCompanyRiskExposeEvaluateData data: pageInfo.getList()) {
            if(StringUtils.isEmpty(data.getCtwa())){
                data.setCtwa("/");
            }
            if(StringUtils.isEmpty(data.getCste())){
                data.setCste("/");
            }
            if(StringUtils.isEmpty(data.getCstel())){
                data.setCstel("/");
            }
            if(StringUtils.isEmpty(data.getCme())){
                data.setCme("/");
            }
            if(StringUtils.isEmpty(data.getExceedLimit())){
                data.setExceedLimit("/");
            }
            if(StringUtils.isEmpty(data.getNoiseLevel())){
                data.setNoiseLevel("/");
            }
            if(StringUtils.isEmpty(data.getOtherFactorValue())){
                data.setOtherFactorValue("/");
            }
            if(data.getCheckTouchLevel() == null){
                data.setCheckTouchLevel(3);
            }
            if(StringUtils.isEmpty(data.getPePcTwa())){
                data.setPePcTwa("/");
            }
        }
        // The template receives the rows, the decision object from queryTouchNumAndLevel, and the
        // current company's name.
        dataMap.put("evDataList",pageInfo.getList());
        dataMap.put("decisionVo",decisionVo);
        dataMap.put("comName", UserUtils.getCurrentCompany().getName());
        // The temporary HTML and PDF names follow the same user-id and timestamp pattern as the
        // self-judge export.
        File f = new File("riskev_data_"+UserUtils.getCurrentUserId()+"_"+System.currentTimeMillis()+".html");
        File pdf = new File("riskev_data_"+UserUtils.getCurrentUserId()+"_"+System.currentTimeMillis()+".pdf");
        //根据执行标准分别用不同模版
        String templateName = "rist_ev_data_2007.ftl";
        // A target standard id of 2 selects the 2019 template. Any other value keeps the 2007 one.
        if(ev.getTargetStandardId().equals(2L)){
            templateName = "rist_ev_data_2019.ftl";
        }
        String realPath = "riskev/"+templateName;
        File file = Java2WordGeneratorTemp.createDoc(dataMap, realPath,f.getAbsolutePath());
        //设置响应输出的头类型
        response.setContentType("application/pdf");
        // The filename* parameter carries the Chinese title as percent-encoded UTF-8, so clients
        // that read it do not depend on how raw header bytes are decoded.
        response.addHeader("Content-Disposition", "attachment; filename*=utf-8'zh_cn'"+ URLEncoder.encode(new String("用人单位职业病危害因素接触情况一览表.pdf".getBytes()),"utf-8"));
        Map<String,String> params = new HashMap<>();
        //横向打印
        params.put("-O","Landscape");
        // Besides landscape orientation, -L sets a 20mm left margin.
        params.put("-L","20mm");
        try{
            HtmlToPdf.html2PdfByParam(f.getAbsolutePath(), pdf.getAbsolutePath(),params);
            FileCopyUtils.copy(new FileInputStream(pdf), response.getOutputStream());
        }finally {
            // There is no catch block, so conversion errors propagate after both files are
            // removed.
            file.delete();
            pdf.delete();
        }
    }

    /**
     * 自查报告
     * @param model
     * @return
     */
    @RequestMapping(value = "/report/listPage", method = RequestMethod.GET)
    public String index(Model model){
        // Both yearly add calls run before rendering, and their results go into the model, so the
        // page holds this year's self-judge and report for the login company.
        MicroCompanyHsePreventionControlSelfJudge selfJudge = microCompanyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(),UserUtils.getLoginStaffId());
        model.addAttribute("selfJudge", selfJudge);
        MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo = selfInspectionRiskAssessmentReportInfoService.addThisYearSelfInspectionRiskAssessmentReport(Arrays.asList(UserUtils.getLoginStaffCompanyId()),UserUtils.getLoginStaffId());
        model.addAttribute("reportInfo", reportInfo);
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/selfReportPage/listReportPage";
    }

    /**
     * 自查报告分页查询
     * @param jqGridParam
     * @return
     */
    @ResponseBody
    @RequestMapping("/report/listPageData")
    public JqGridData<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> listPageData(JqGridParam jqGridParam){
        // Paging is limited to the login company by overwriting cid on the bound grid parameters.
        jqGridParam.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> pageInfo = selfInspectionRiskAssessmentReportInfoService.listPageDataV314(jqGridParam);
        // JqGridData wraps the PageInfo together with the grid parameters in the shape the grid
        // expects.
        return new JqGridData<>(pageInfo,jqGridParam);
    }

    /**
     * 查看自查报告
     * @param model
     * @param id
     * @return
     */
    @RequestMapping(value = "/report/viewPage", method = RequestMethod.GET)
    public String viewSelfReportPage(Model model, Long id){
        // isOwnReport loads the V314 vo once for the check, and it is loaded again just below for
        // display.
        if (!isOwnReport(id)) {
            throw new RuntimeException("参数id错误");
        }
        MicroCompanySelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(id);
        // The objects returned by DesensitizationUtils are cast back and set on the vo before the
        // vo is added to the model.
        vo.setReportInfo((MicroCompanySelfInspectionRiskAssessmentReportInfo) DesensitizationUtils.setDesensitizationFieldFromObject(vo.getReportInfo()));
        vo.setSelfJudge((MicroCompanyHsePreventionControlSelfJudge) DesensitizationUtils.setDesensitizationFieldFromObject(vo.getSelfJudge()));
        model.addAttribute("record", vo);
        if(vo != null && vo.getRiskExposeEvaluate() !=null && vo.getRiskExposeEvaluate().getReportDate() != null){
            model.addAttribute("riskReportDate", cn.belrilia.util.common.date.DateUtils.formatDate(vo.getRiskExposeEvaluate().getReportDate(), "yyy-MM-dd"));
        }
        // The report info id is copied onto the vo after the vo is in the model; the template
        // reads the same object.
        vo.setId(vo.getReportInfo().getId());
        // Company info always belongs to the login company and is desensitized before it reaches
        // the view.
        CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
        cim = (CompanyBaseInfoModel) DesensitizationUtils.setDesensitizationFieldFromObject(cim);
        AreaModel sysAreaLocationVo = new AreaModel();
        // Without a stored location area id, an AreaModel is built from the company's province,
        // city, area and street ids instead.
        if(vo.getReportInfo().getLocationAddAreaId() != null){
            model.addAttribute("sysAreaLocationVo",sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId()));
        }else{
            sysAreaLocationVo.setProvinceId(cim.getProvinceId());
            sysAreaLocationVo.setCityId(cim.getCityId());
            sysAreaLocationVo.setAreaId(cim.getAreaId());
            sysAreaLocationVo.setStreetId(cim.getStreetId());
            model.addAttribute("sysAreaLocationVo",sysAreaLocationVo);
        }
        // The register address falls back the same way and reuses the same AreaModel instance, so
        // when both ids are missing the two attributes refer to one object.
        if(vo.getReportInfo().getRegisterAddAreaId() != null){
            model.addAttribute("sysAreaRegisterVo",sysAreaProvideService.getAreaById(vo.getReportInfo().getRegisterAddAreaId()));
        }else{
            sysAreaLocationVo.setProvinceId(cim.getProvinceId());
            sysAreaLocationVo.setCityId(cim.getCityId());
            sysAreaLocationVo.setAreaId(cim.getAreaId());
            sysAreaLocationVo.setStreetId(cim.getStreetId());
            model.addAttribute("sysAreaRegisterVo",sysAreaLocationVo);
        }
        model.addAttribute("cim",cim);
        // Files are listed only when company report info exists, and they come from its
        // manageOrgFiles value.
        CompanyReportInfo companyReportInfo = companyReportInfoService.getCompanyReportInfoByCid(UserUtils.getLoginStaffCompanyId());
        if(companyReportInfo!=null){
            String manageOrgFiles = companyReportInfo.getManageOrgFiles();
            List<SysFileModel> files = fileService.getListByIds(manageOrgFiles);
            model.addAttribute("files",files);
        }
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/selfReportPage/viewSelfReportPage";
    }

    /**
     * 下载自查报告
     * @param response
     * @param m
     * @param reportId
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping("report/exportPdfById")
    public void exportPdfById(HttpServletResponse response, ModelMap m ,Long reportId) throws Exception {
        // The check runs before any header is written, so a rejected id fails without starting a
        // download.
        if (!isOwnReport(reportId)) {
            throw new RuntimeException("参数reportId错误");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "评估报告";
        fileName += dateFormat.format(new Date());
        fileName += ".pdf";
        response.setContentType("application/x-download");
        response.setHeader("Content-disposition", "attachment; filename="+ new String(fileName.getBytes("gbk"), "iso8859-1"));
        Map<String,Object> dataMap = new HashMap<>();
        MicroCompanySelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(reportId);
        // When the report has a location area that resolves, the area's full name is put in front
        // of the detail text, so the PDF shows one complete address.
        if(vo != null && vo.getReportInfo() != null && vo.getReportInfo().getLocationAddAreaId() != null){
            AreaModel areaModel = sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId());
            if(areaModel != null){
                vo.getReportInfo().setLocationAddDetail(areaModel.getFullname()+ vo.getReportInfo().getLocationAddDetail());
            }
        }
        if(vo != null && vo.getEvDataStatModels()!=null){
            // The statistics become a map from factor type to its contact-count list.
            // Collectors.toMap throws IllegalStateException if two models share a factor type.
            // Without statistics, the map gets the five factor categories, each with an empty
            // list.
            vo.setEvDataStatModelsMap(vo.getEvDataStatModels().stream().collect(Collectors.toMap(MicroCompanyEvDataStatModel::getFactorType,MicroCompanyEvDataStatModel::getNums)));
        }else{
            vo.setEvDataStatModelsMap(new HashMap<>());
            vo.getEvDataStatModelsMap().put("粉尘",new ArrayList<>());
            vo.getEvDataStatModelsMap().put("化学因素",new ArrayList<>());
            vo.getEvDataStatModelsMap().put("物理因素",new ArrayList<>());
            vo.getEvDataStatModelsMap().put("放射因素",new ArrayList<>());
            vo.getEvDataStatModelsMap().put("生物因素",new ArrayList<>());
        }
        dataMap.put("record", vo);
        // harmsrowCount adds one row for each empty or null category list and the list size for
        // each other list, with a floor of 5. Example: sizes 3, 0, 1, 0 and 2 give 3+1+1+1+2 = 8,
        // and the five empty fallback lists give exactly 5.
        int harmsrowCount = 0;
        for (String key:vo.getEvDataStatModelsMap().keySet()) {
            List<MicroCompanyEvFactorTouchNum> list = vo.getEvDataStatModelsMap().get(key);
            if(list == null || list.size() == 0){
                harmsrowCount ++;
            }else{
                harmsrowCount += list.size();
            }
        }
        if(harmsrowCount < 5){
            harmsrowCount = 5;
        }
        dataMap.put("harmsrowCount",harmsrowCount);
        // file and pdf are declared outside the try so the finally block can delete whichever of
        // them got assigned.
        File file =null;
        File pdf = null;
        try{
            File f = new File("selfReport_"+UserUtils.getCurrentUserId()+"_"+System.currentTimeMillis()+".html");
            pdf = new File("selfReport_"+UserUtils.getCurrentUserId()+"_"+System.currentTimeMillis()+".pdf");
            file = Java2WordGeneratorTemp.createDoc(dataMap, "selfJudge/selfReport.html",f.getAbsolutePath());
            Map<String,String> params = new HashMap<>();
            // The margins are 2.5mm at the bottom, left and right, and 30mm at the top.
            params.put("--margin-bottom","2.5mm");
            params.put("--margin-left","2.5mm");
            params.put("--margin-right","2.5mm");
            params.put("--margin-top","30mm");
            HtmlToPdf.html2PdfByParam(f.getAbsolutePath(), pdf.getAbsolutePath(),params);
            FileCopyUtils.copy(new FileInputStream(pdf), response.getOutputStream());
        }finally {
            // Each file is deleted only if it was assigned and exists, so a failure before
            // creation leaves nothing to remove.
            if(file!=null && file.exists()){
                file.delete();
            }
            if(pdf!=null && pdf.exists()){
                pdf.delete();
            }
        }
    }

    /**
     * 保存变更原因
     * @return
     */
    @ResponseBody
    @RequestMapping("report/saveSelfReportChangeReason")
    public ResponseData<String>saveSelfReportChangeReason(MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo){
        ResponseData<String> responseData = null;
        // Without an id the call fails at once. Otherwise the service saves the reason for the
        // login company, and the id of the record it returns becomes the result string.
        if(reportInfo.getId()==null){
            responseData = new ResponseData(ResponseStateEnum.fail);
            return responseData;
        }
        responseData = new ResponseData(ResponseStateEnum.success);
        MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfoNew = selfInspectionRiskAssessmentReportInfoService.saveSelfReportChangeReason(reportInfo,UserUtils.getLoginStaffCompanyId(),UserUtils.getLoginStaffId());
        responseData.setResult(reportInfoNew.getId()+"");
        return responseData;
    }

    /**
     * 更新自查报告
     * @return
     */
    @RequestMapping(value = "/report/updatePage", method = RequestMethod.GET)
    public String updateSelfReportPage(Model model,Long id){
        // Same ownership rule as the view page. An id from another company throws before the
        // editor loads.
        if (!isOwnReport(id)) {
            throw new RuntimeException("参数id错误");
        }
        MicroCompanySelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(id);
        model.addAttribute("vo",vo);
        // A missing disease staff count is filled from the company's declare info. The vo is
        // already in the model, so the page sees the filled value.
        if(vo.getReportInfo().getDiseaseStaffCount()==null){
            CompanyDeclareInfo companyDeclareInfo = declareBaseService.getCompanyDeclareInfo(vo.getCid());
            if(companyDeclareInfo!=null && companyDeclareInfo.getOccupationalDiseasesNum()!=null){
                vo.getReportInfo().setDiseaseStaffCount(companyDeclareInfo.getOccupationalDiseasesNum().longValue());
            }
        }
        //小微确认
        if(vo.getReportInfo().getStatus().byteValue()== 2 || vo.getReportInfo().getStatus() == 4){
            // A report with status 2 or 4 is sent to the read-only view instead of the editor.
            return "redirect:/microcom/base/classificationSelfAssessment/report/viewPage?id="+id;
        }
        // A linked source report with status 2 or 4 also redirects, but to the source's own view
        // page.
        Long sourceId = vo.getReportInfo().getSourceId();
        if(sourceId!=null){
            MicroCompanySelfInspectionRiskAssessmentReportInfo source = selfInspectionRiskAssessmentReportInfoService.getById(sourceId);
            if (source.getStatus() == 2 || source.getStatus() == 4) {
                return "redirect:/microcom/base/classificationSelfAssessment/report/viewPage?id=" + sourceId;
            }
        }
        // An empty superiorUnit string is turned into null before the page receives it.
        if(StringUtils.isEmpty(vo.getReportInfo().getSuperiorUnit())){
            vo.getReportInfo().setSuperiorUnit(null);
        }
        model.addAttribute("record", vo);
        // The risk report date is added only when an evaluation with a report date is attached.
        if(vo.getRiskExposeEvaluate() != null && vo.getRiskExposeEvaluate().getReportDate() != null){
            model.addAttribute("riskReportDate", cn.belrilia.util.common.date.DateUtils.formatDate(vo.getRiskExposeEvaluate().getReportDate(), "yyy-MM-dd"));
        }
        vo.setId(vo.getReportInfo().getId());
        // Unlike the view page, the company info passed to the editor is not desensitized.
        CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());

        AreaModel sysAreaLocationVo = new AreaModel();
        // Address fallbacks work as on the view page: a stored area id is resolved, and otherwise
        // one AreaModel built from the company's ids serves both attributes.
        if(vo.getReportInfo().getLocationAddAreaId() != null){
            AreaModel areaById = sysAreaProvideService.getAreaById(vo.getReportInfo().getLocationAddAreaId());
            model.addAttribute("sysAreaLocationVo",areaById);
        }else{
            sysAreaLocationVo.setProvinceId(cim.getProvinceId());
            sysAreaLocationVo.setCityId(cim.getCityId());
            sysAreaLocationVo.setAreaId(cim.getAreaId());
            sysAreaLocationVo.setStreetId(cim.getStreetId());
            model.addAttribute("sysAreaLocationVo",sysAreaLocationVo);
        }
        if(vo.getReportInfo().getRegisterAddAreaId() != null){
            model.addAttribute("sysAreaRegisterVo",sysAreaProvideService.getAreaById(vo.getReportInfo().getRegisterAddAreaId()));
        }else{
            sysAreaLocationVo.setProvinceId(cim.getProvinceId());
            sysAreaLocationVo.setCityId(cim.getCityId());
            sysAreaLocationVo.setAreaId(cim.getAreaId());
            sysAreaLocationVo.setStreetId(cim.getStreetId());
            model.addAttribute("sysAreaRegisterVo",sysAreaLocationVo);
        }
        model.addAttribute("cim",cim);
        // The company report info itself is also exposed to the editor, together with the login
        // company id as selfCid.
        CompanyReportInfo companyReportInfo = companyReportInfoService.getCompanyReportInfoByCid(UserUtils.getLoginStaffCompanyId());
        model.addAttribute("companyReportInfo",companyReportInfo);
        model.addAttribute("selfCid",UserUtils.getLoginStaffCompanyId());
        if(companyReportInfo!=null){
            String manageOrgFiles = companyReportInfo.getManageOrgFiles();
            List<SysFileModel> files = fileService.getListByIds(manageOrgFiles);
            model.addAttribute("files",files);
        }
        return "views/classificationSelfAssessment/classificationSelfAssessmentNew/selfReportPage/updateSelfReportPage";
    }

    @ResponseBody
    @RequestMapping("report/getReportInfoById")
    public MicroCompanySelfInspectionRiskAssessmentReportInfo getReportInfoById(Long id){
        // Returns null, not an error, for an id that the login company does not own.
        if(!isOwnReport(id)){
            return null;
        }
        return selfInspectionRiskAssessmentReportInfoService.getById(id);
    }

    /**
     * Ownership test for reports. It loads the full V314 vo and returns false when none exists or
     * its cid differs from the login company.
     */
    private boolean isOwnReport(Long reportId){
        MicroCompanySelfInspectionRiskAssessmentReportV314Vo vo = selfInspectionRiskAssessmentReportInfoService.getV314VoById(reportId);
        return vo != null && Objects.equals(vo.getCid(), UserUtils.getLoginStaffCompanyId());
    }

    /**
     * 获取最新自查vo
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping("report/getReportInfoVoById")
    public MicroCompanySelfInspectionRiskAssessmentReportV314Vo getReportInfoVoById(Long id){
        // Returns null for an id outside the login company; otherwise builds a fresh vo around the
        // stored report info.
        if(!isOwnReport(id)){
            return null;
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        MicroCompanySelfInspectionRiskAssessmentReportV314Vo vo = new MicroCompanySelfInspectionRiskAssessmentReportV314Vo();
            vo.setReportInfo(selfInspectionRiskAssessmentReportInfoService.getById(id));
            // Related records are attached only when reportFromYear is 2, and which ones depends
            // on the digits in changeReason. Example: "1,2" with a selfReportId attaches the
            // self-judge and an evaluation; "1" attaches only an evaluation; "2" with no
            // selfReportId falls through to the "1" test.
            if(Byte.valueOf("2").equals(vo.getReportInfo().getReportFromYear())){
                // The evaluation comes from exposureReportId when it is set. Otherwise it is the
                // latest evaluation the service picks for the company, and it stays unset if there
                // is none.
                if(vo.getReportInfo().getChangeReason().contains("2") && vo.getReportInfo().getSelfReportId()!=null){
                    vo.setSelfJudge(microCompanyHsePreventionControlSelfJudgeService.getById(vo.getReportInfo().getSelfReportId()));
                    if(vo.getReportInfo().getChangeReason().contains("1")){
                        if(vo.getReportInfo().getExposureReportId()!=null){
                            vo.setRiskExposeEvaluate(riskExposeEvaluateService.getById(vo.getReportInfo().getExposureReportId()));
                        }else{
                            //获取最新已评估/待审核的评估报告
                            MicroCompanyRiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(cid);
                            if(riskExposeEvaluate != null){
                                vo.setRiskExposeEvaluate(riskExposeEvaluate);
                            }
                        }
                    }
                }else if(vo.getReportInfo().getChangeReason().contains("1")){
                    // Same evaluation choice as in the nested branch above, used when no
                    // self-judge is attached.
                    if(vo.getReportInfo().getExposureReportId()!=null){
                        vo.setRiskExposeEvaluate(riskExposeEvaluateService.getById(vo.getReportInfo().getExposureReportId()));
                    }else{
                        //获取最新已评估/待审核的评估报告
                        MicroCompanyRiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(cid);
                        if(riskExposeEvaluate != null){
                            vo.setRiskExposeEvaluate(riskExposeEvaluate);
                        }
                    }
                }
            }
        return vo;
    }

    /**
     * 删除自查报告
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "report/deleteSelfReport")
    public ResponseData<String> deleteSelfReport(Long id){
        ResponseData<String> responseData = new ResponseData();
        // Returns a default ResponseData after the service call, with no state set and no
        // ownership check in this method.
        selfInspectionRiskAssessmentReportInfoService.deleteReport(id,UserUtils.getLoginStaffId());
        return responseData;
    }

    /**
     * 保存自查报告人信息
     * @return
     */
    @ResponseBody
    @RequestMapping("report/saveSelfReportStaffInfo")
    public ResponseData<String> saveSelfReportStaffInfo(MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo){
        ResponseData<String> responseData = null;
        // Fails when the id is missing or the report belongs to another company.
        if(reportInfo.getId()==null || !isOwnReport(reportInfo.getId())){
            responseData = new ResponseData(ResponseStateEnum.fail);
            return responseData;
        }
        responseData = new ResponseData(ResponseStateEnum.success);
        // Only the name and phone are copied onto the stored record, so other fields bound from
        // the request do not overwrite saved data.
        MicroCompanySelfInspectionRiskAssessmentReportInfo existing = selfInspectionRiskAssessmentReportInfoService.getById(reportInfo.getId());
        existing.setSelfStaffName(reportInfo.getSelfStaffName());
        existing.setPhoneNumber(reportInfo.getPhoneNumber());
        selfInspectionRiskAssessmentReportInfoService.update(existing, UserUtils.getLoginStaffId());
        //自查表联系人同步
        MicroCompanyHsePreventionControlSelfJudge selfJudge = microCompanyHsePreventionControlSelfJudgeService.addThisYearSelfJudge(UserUtils.getLoginStaffCompanyId(),UserUtils.getLoginStaffId());
        // The same contact is copied to this year's self-judge, obtained through the yearly add
        // call. This update uses the overload without a staff id.
        selfJudge.setSelfStaffName(reportInfo.getSelfStaffName());
        selfJudge.setPhoneNumber(reportInfo.getPhoneNumber());
        microCompanyHsePreventionControlSelfJudgeService.update(selfJudge);
        return responseData;
    }

    /**
     * 自查页面获取填报人信息
     */
    @ResponseBody
    @GetMapping("report/getSelfStaffInfo")
    public ResponseData getSelfStaffInfo(Long reportId){
        // A report outside the login company yields a fail response instead of its contact fields.
        if(!isOwnReport(reportId)){
            return new ResponseData(ResponseStateEnum.fail);
        }
        MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo = (MicroCompanySelfInspectionRiskAssessmentReportInfo)selfInspectionRiskAssessmentReportInfoService.getById(reportId);
        Map<String,Object> map = new HashMap<>();
        // The result is a map holding just selfStaffName and phoneNumber.
        map.put("selfStaffName",reportInfo.getSelfStaffName());
        map.put("phoneNumber",reportInfo.getPhoneNumber());
        ResponseData data = new ResponseData();
        data.setResult(map);
        return data;
    }

    /**
     * 保存功能
     * @return
     */
    @ResponseBody
    @RequestMapping("report/saveSelfReportSubmit")
    @Log(type = 21, title = "用人单位职业病危害综合风险评估报告列表修改")
    @RepeatUrlFormData
    public ResponseData<String> saveSelfReportSubmit(MicroCompanySelfInspectionRiskAssessmentReportForm form, HttpServletRequest request){
        // The response starts with no state. A blocked resubmission is signalled by the result
        // "-1" together with a message, not by a fail state.
        ResponseData<String> responseData = new ResponseData();
        //微成企业状态判断
        if(form.getInfo().getStatus()!=null && form.getInfo().getStatus() == 2){
            // A status of 2 stamps the report date with the current time and records the
            // operator's and company's names on the form before saving.
            form.getInfo().setReportDate(new Date());
            form.setOperaterName(UserUtils.getLoginStaffName());
            form.setCompanyName(UserUtils.getCurrentCompany().getName());
        }
        MicroCompanySelfInspectionRiskAssessmentReportInfo data = selfInspectionRiskAssessmentReportInfoService.getById(form.getInfo().getId());
        // The stored report is read to find its source. A source with status 2 or 4 stops the save
        // before anything is written.
        Long sourceId = data.getSourceId();
        if(sourceId!=null){
            MicroCompanySelfInspectionRiskAssessmentReportInfo source = selfInspectionRiskAssessmentReportInfoService.getById(sourceId);
            if (source.getStatus() == 2 || source.getStatus() == 4) {
                responseData.setResult("-1");
                responseData.setContent("用人单位职业病危害综合风险评估报告已提交，请勿重复提交数据");
                return responseData;
            }
        }
        //所在地区划不存在、级别高于企业所在地或企业区划级别为4时，将评估所在地调整为企业所在地
        AreaModel areaModel = sysAreaProvideService.getAreaById(form.getInfo().getLocationAddAreaId());
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(UserUtils.getLoginStaffCompanyId());
        // Adjusts the location only when the company and its area level are known. A level-4
        // company, a chosen area whose level is numerically lower than the company's, or an area
        // id that does not resolve replaces the location with the company's area detail id.
        // Example: company level 3 and chosen area level 2 is replaced, while chosen level 4 is
        // kept.
        if(company != null && company.getAreaLevel() !=null){
            if(areaModel != null ){
                if(company.getAreaLevel() == 4){
                    form.getInfo().setLocationAddAreaId(company.getAreaDetailId());
                }
                if(areaModel.getLevel() < company.getAreaLevel()){
                    form.getInfo().setLocationAddAreaId(company.getAreaDetailId());
                }
            } else {
                form.getInfo().setLocationAddAreaId(company.getAreaDetailId());
            }
        }

        // Saving happens after the location adjustment and before the grade refresh, so the
        // refresh reads the saved report.
        selfInspectionRiskAssessmentReportInfoService.saveSelfReportSubmit(form,UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        logger.info("企业端提交评估报告信息：{}",UserUtils.getLoginStaffCompanyId());
        if(form.getInfo().getStatus()!=null && form.getInfo().getStatus() == 2){
            // The company grade is refreshed only for submissions with status 2, with SELFCHECK as
            // the event source.
            companyGradeV3RefreshService.refreshCompanyGradeByCid(UserUtils.getLoginStaffCompanyId(), CompanyGradeEventSource.SELFCHECK);
        }
        return responseData;
    }

    /**
     * Returns true only when the industry's isLeaf flag equals 1. A null flag counts as false.
     */
    @ResponseBody
    @RequestMapping("report/isIndustryClassificationLeafById")
    public boolean isIndustryClassificationLeafById(Long id) {
        IndustryModel industryClassification = industryProvideService.getIndustryById(id);
        return industryClassification.getIsLeaf() == null ? false : industryClassification.getIsLeaf() == 1;
    }

    /**
     * 暴露风险评估是否属于当前企业（与评估列表同一范围）
     */
    private boolean isOwnEv(Long evId){
        // Returns false when no evaluation exists for the id; otherwise it compares the
        // evaluation's cid with the login company.
        MicroCompanyRiskExposeEvaluate ev = riskExposeEvaluateService.getById(evId);
        return ev != null && Objects.equals(ev.getCid(), UserUtils.getLoginStaffCompanyId());
    }
}
