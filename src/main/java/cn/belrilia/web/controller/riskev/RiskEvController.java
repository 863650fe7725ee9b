/*
 * Serves exposure-risk evaluation pages for the logged-in company. It offers a detail view, a
 * paged evaluation list, a paged list of one evaluation's data rows, the earliest check plan and a
 * PDF export of the data rows. isOwnEv guards every handler that takes an evaluation id: evDetail
 * and exportProject throw when the check fails, while queryDataList returns an empty page. An
 * evaluation whose redundantSourceTablesIds holds exactly two comma-separated ids is treated as
 * built from two source evaluations. The two sources are told apart by whether wandaZywsCheckId is
 * null. The export fills an .ftl template into a temporary HTML file, converts it to PDF, streams
 * the PDF and deletes both files.
 */
package cn.belrilia.web.controller.riskev;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.pdf.HtmlToPdf;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.model.riskev.QueryPageRiskEvDataParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.util.common.date.DateUtils;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/riskev")
public class RiskEvController extends ControllerSupport {

    /**
     * Calls to this service may wait up to 60000 ms. exportProject uses it to fetch every data row
     * of an evaluation in one page.
     */
    @DubboReference(timeout = 60000)
    IRiskExposeEvaluateDataService evaluateDataService;
    @DubboReference
    IRiskExposeEvaluateService evaluateService;
    @DubboReference
    ICheckPlanService checkPlanService;
    @DubboReference(version = "1.0.0")
    ISysAreaProvideService areaProvideService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideService companyProvideService;

    @DubboReference
    IThirdOrganizationService organizationService;
    @DubboReference(version = "1.0.0")
    ISysAreaProvideService provideService;
    @DubboReference
    ISelfInspectionRiskAssessmentReportInfoService reportInfoService;


    @RequestMapping("/evDetail")
    public String evDetail(Long evId, ModelMap m) {
        // The evaluation is checked here and then loaded again below, so it is fetched twice. A
        // missing evaluation fails the check.
        if (!isOwnEv(evId)) {
            throw new RuntimeException("参数evId错误");
        }
        RiskExposeEvaluate ev= evaluateService.getById(evId);
        m.addAttribute("ev", ev);
        // Starts at 1 and becomes 2 only when exactly two source ids are present.
        m.addAttribute("tableType", 1);
        if (StringUtils.isNotEmpty(ev.getRedundantSourceTablesIds()) ) {
            final String[] split = ev.getRedundantSourceTablesIds().split(",");
            // For example, "12,34" becomes [12, 34], and both evaluations are loaded. The one with
            // a null wandaZywsCheckId is exposed as ev1, and the other as ev2. If both have null,
            // the later one in the list overwrites ev1. A non-numeric part makes Long.parseLong
            // throw.
            if (split.length == 2) {
                final List<Long> collect = Arrays.stream(split).map(Long::parseLong).collect(Collectors.toList());
                final List<RiskExposeEvaluate> infoList = evaluateService.getInfoList(collect);
                for (final RiskExposeEvaluate temp : infoList) {
                    if (temp.getWandaZywsCheckId() == null) {
                        m.addAttribute("ev1", temp);
                    } else {
                        m.addAttribute("ev2", temp);
                    }
                }
                m.addAttribute("tableType", 2);
            }
        }
        if (ev.getOrgId() != null) {
            ThirdOrganization org1= organizationService.getById(ev.getOrgId());
            m.addAttribute("org", org1);
        }
        if (ev.getProjectAreaId() != null) {
            AreaModel area= provideService.getAreaById(ev.getProjectAreaId());
            m.addAttribute("area", area.getFullname());
        }
        // The contact count and level decision is loaded only when reportStatus equals 4.
        if (ev.getReportStatus() == 4) {
            RiskDecisionVo decisionVo= evaluateService.queryTouchNumAndLevel(evId);
            m.addAttribute("decisionVo", decisionVo);
        }
        return "views/classificationSelfAssessment/viewExposureReiskPage";
    }

    @ResponseBody
    @RequestMapping("/evList.json")
    public PageInfo<RiskExposeEvaluateVo> evList(EvQueryParam param, String startTimeStr, String endTimeStr) {
        // Each yyyy-MM-dd string gets " 00:00:00" appended, so both bounds fall at the start of
        // their day. Null or empty strings leave the bound unset.
        if (startTimeStr!=null && !"".equals(startTimeStr)) {
            param.setStartTime(DateUtils.parseDateTime(startTimeStr+" 00:00:00","yyyy-MM-dd HH:mm:ss"));
        }
        if (endTimeStr!=null && !"".equals(endTimeStr)) {
            param.setEndTime(DateUtils.parseDateTime(endTimeStr+" 00:00:00","yyyy-MM-dd HH:mm:ss"));
        }
        // The cid is always replaced with the login company, whatever the client sent.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<RiskExposeEvaluateVo> page= reportInfoService.pageRiskExposeEvaluateVo(param);
        for (RiskExposeEvaluateVo risk: page.getList()) {
            // Fills in a missing organisation name with one remote lookup per row, and only when
            // the row has an orgId and the lookup finds the organisation.
            if (risk.getOrgName()== null) {
                if (risk.getOrgId()!=null) {
                    ThirdOrganization org= organizationService.getById(risk.getOrgId());
                    if (org != null) {
                        risk.setOrgName(org.getName());
                    }
                }
            }


            // This mirrors the split in evDetail for each row. The source with a null
            // wandaZywsCheckId fills orgName1 and reportStatus1, and the other fills orgName2 and
            // reportStatus2.
            if (StringUtils.isNotEmpty(risk.getRedundantSourceTablesIds()) ) {
                final String[] split = risk.getRedundantSourceTablesIds().split(",");
                if (split.length == 2) {
                    risk.setTableType(2);
                    final List<Long> collect = Arrays.stream(split).map(Long::parseLong).collect(Collectors.toList());
                    final List<RiskExposeEvaluate> infoList = evaluateService.getInfoList(collect);
                    for (final RiskExposeEvaluate temp : infoList) {
                        if (temp.getWandaZywsCheckId() == null) {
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

    @ResponseBody
    @RequestMapping("/queryDataList.json")
    public PageInfo<RiskExposeEvaluateData> queryDataList(QueryPageRiskEvDataParam param) {
        // An evaluation that is missing or belongs to another company yields an empty page instead
        // of an error.
        if (!isOwnEv(param.getEvId())) {
            return new PageInfo<>(new ArrayList<>(0));
        }
        PageInfo<RiskExposeEvaluateData> page= evaluateDataService.queryPageDataList(param);
        return page;
    }
    @ResponseBody
    @RequestMapping("/getEarlyCheckPlan")
    public ResponseData<String> getEarlyCheckPlan(){
        Long cid = UserUtils.getLoginStaffCompanyId();
        return ResponseData.success(checkPlanService.getEarlyCheckPlan(cid,Arrays.asList(2,3),null));
    }

    @RequestMapping("/exportProject")
    public void export(HttpServletRequest request, HttpServletResponse response, QueryPageRiskEvDataParam param) throws IOException, InvocationTargetException, IllegalAccessException, NoSuchMethodException, InterruptedException {
        if (!isOwnEv(param.getEvId())) {
            throw new RuntimeException("参数evId错误");
        }
        // Page 1 with Integer.MAX_VALUE rows pulls every data row into a single page for the
        // report.
        param.setPage(1);
        param.setRows(Integer.MAX_VALUE);
        RiskExposeEvaluate ev = evaluateService.getById(param.getEvId());
        PageInfo<RiskExposeEvaluateData> pageInfo = evaluateDataService.queryPageDataList(param);
        RiskDecisionVo decisionVo= evaluateService.queryTouchNumAndLevel(param.getEvId());
        Map<String, Object> dataMap = new HashMap<>();
        for (RiskExposeEvaluateData data : pageInfo.getList()) {
            // Each empty text field is set to "/" so the template prints a placeholder. A null
            // checkTouchLevel defaults to 3.
            if (StringUtils.isEmpty(data.getCtwa())) {
                data.setCtwa("/");
            }
            if (StringUtils.isEmpty(data.getCste())) {
                data.setCste("/");
            }
            if (StringUtils.isEmpty(data.getCstel())) {
                data.setCstel("/");
            }
            if (StringUtils.isEmpty(data.getCme())) {
                data.setCme("/");
            }
            if (StringUtils.isEmpty(data.getExceedLimit())) {
                data.setExceedLimit("/");
            }
            if (StringUtils.isEmpty(data.getNoiseLevel())) {
                data.setNoiseLevel("/");
            }
            if (StringUtils.isEmpty(data.getOtherFactorValue())) {
                data.setOtherFactorValue("/");
            }
            if (data.getCheckTouchLevel() == null) {
                data.setCheckTouchLevel(3);
            }
            if (StringUtils.isEmpty(data.getPePcTwa())) {
                data.setPePcTwa("/");
            }
        }
        dataMap.put("evDataList", pageInfo.getList());
        dataMap.put("decisionVo", decisionVo);
        dataMap.put("comName", UserUtils.getCurrentCompany().getName());
        // The names combine the current user id and the current millisecond and are relative to
        // the working directory. The two timestamps are read separately, so the HTML and PDF names
        // can differ.
        File f = new File("riskev_data_" + UserUtils.getCurrentUserId() + "_" + System.currentTimeMillis() + ".html");
        File pdf = new File("riskev_data_" + UserUtils.getCurrentUserId() + "_" + System.currentTimeMillis() + ".pdf");
        String templateName="rist_ev_data_2007.ftl";
        // The 2019 template is chosen only when targetStandardId equals 2L; every other value uses
        // the 2007 template.
        if (ev.getTargetStandardId().equals(2L)) {
            templateName="rist_ev_data_2019.ftl";
        }
        String realPath = "riskev/" + templateName;
        // createDoc writes the filled template to f's path and returns the File, which the finally
        // block deletes.
        File file = Java2WordGeneratorTemp.createDoc(dataMap, realPath, f.getAbsolutePath());
        try {
            response.setContentType("application/pdf");
            // The download name is URL-encoded into an RFC 5987 style filename* parameter so the
            // Chinese characters survive in the header.
            response.addHeader("Content-Disposition", "attachment; filename*=utf-8'zh_cn'" +
                    URLEncoder.encode(new String("用人单位职业病危害因素接触情况一览表.pdf".getBytes()), "utf-8"));
            Map<String, String> params = new HashMap<>();
            // These options go to the converter: "-O" set to Landscape and "-L" set to 20mm.
            params.put("-O", "Landscape");
            params.put("-L", "20mm");
            HtmlToPdf.html2PdfByParam(f.getAbsolutePath(), pdf.getAbsolutePath(), params);
            // Spring's FileCopyUtils.copy closes both the file stream and the response stream when
            // it finishes.
            FileCopyUtils.copy(new FileInputStream(pdf), response.getOutputStream());
        } finally {
            // Both temporary files are deleted even when conversion or streaming throws.
            file.delete();
            pdf.delete();
        }
    }

    /**
     * The value is first fixed to 10 decimals with half-even rounding. It is then rounded to one
     * significant digit toward positive infinity. For example, 123 becomes 200.0, 0.0234 becomes
     * 0.03, and -123 becomes -100.0.
     */
    public double getCeilDouble(double number){//在首位有效数字上向上取整

        BigDecimal value=BigDecimal.valueOf(number).setScale(10, RoundingMode.HALF_EVEN);//保留10位小数

        return value.round(new MathContext(1, RoundingMode.CEILING)).doubleValue();//保留1位有效数字并向上取整

    }

    /**
     * 暴露风险评估是否属于当前企业（与评估列表同一范围）
     */
    private boolean isOwnEv(Long evId) {
        // Returns false when no evaluation exists for evId, and otherwise true only when its cid
        // equals the login company id.
        RiskExposeEvaluate ev = evaluateService.getById(evId);
        return ev != null && Objects.equals(ev.getCid(), UserUtils.getLoginStaffCompanyId());
    }

}
