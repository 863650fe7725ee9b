/*
 * Serves the examination-report pages and their JSON data, always scoped to the logged-in user's
 * company. The list and statistics calls take the company id from the session rather than from the
 * request. The detail call rejects records that belong to another company. The data conversion
 * runs against the caller's own company credit code.
 */
package cn.belrilia.web.controller.work.check.newcheck20241015;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckReportService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.modules.health.vo.work.check.ReportVo;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @descriptionp 体检报告档案信息表
 */
@Controller
@RequestMapping("/work/check/newcheck20241015")
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public class PhcPhysicalCheckReportController extends PhcPhysicalCheckHelper {

    @DubboReference(check = false)
    private IPhcPhysicalCheckReportService phcPhysicalCheckReportService;


    @GetMapping("/convertData")
    @ResponseBody
    public String index(String unifiedSocialCc) {
        String companyCc = UserUtils.getCurrentCompanyFromDataCenter().getUnifiedSocialCc();
        // A blank or different code from the caller is replaced, so the conversion always runs for
        // the current company. For example, passing another company's code still converts the
        // caller's own data.
        if (StringUtil.isEmpty(unifiedSocialCc) || !unifiedSocialCc.equals(companyCc)) {
            unifiedSocialCc = companyCc;
        }
        // "success" is returned once the service call returns; a failure inside it surfaces as an
        // exception, not as a different string.
        phcPhysicalCheckReportService.convertData(unifiedSocialCc);
        return "success";
    }


    @GetMapping("/index")
    public String index(ModelMap map) {
        //获取用户企业ID
        List<Integer> yearList = phcPhysicalCheckReportService.queryYearList(UserUtils.getLoginStaffCompanyId());
        map.put("yearList", yearList);
        return "work/check/newcheck20241015/index";
    }

    @GetMapping("/detail")
    public String detail(ModelMap m) {
        //水印设置
        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        //水印手机号
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "work/check/newcheck20241015/detail";
    }

    @GetMapping("/list")
    @ResponseBody
    public LayUiResponseResult<ReportVo> list(PhcPhysicalCheckSearchParam param) {
        // Any cid sent by the client is overwritten, so paging is limited to the user's company.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<ReportVo> pageInfo = phcPhysicalCheckReportService.queryReportListPage(param);
        return LayUiResponseResult.success(pageInfo);
    }

    @GetMapping("/info")
    @ResponseBody
    public LayUiResponseResult<ReportVo> info(Long id) {
        ReportVo detail = phcPhysicalCheckReportService.info(id);
        // A record from another company is answered with the same failure as a missing one. A null
        // result passes through as a success with no data.
        if (detail != null && !Objects.equals(detail.getCid(), UserUtils.getLoginStaffCompanyId())) {
            return LayUiResponseResult.fail("数据不存在");
        }
        return LayUiResponseResult.success(detail);
    }

    @GetMapping("/statisticsYearNum")
    @ResponseBody
    public LayUiResponseResult<PhcPhysicalStatisticsModel> statisticsYearNum() {
        // The statistics cover only the current calendar year.
        PhcPhysicalStatisticsModel model = phcPhysicalCheckReportService.statisticsYearNum(UserUtils.getLoginStaffCompanyId(), DateUtils.getThisYear());
        return LayUiResponseResult.success(model);
    }

}
