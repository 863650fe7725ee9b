/*
 * Serves the trusteeship check-work pages and their JSON data, always scoped to the logged-in
 * staff member's company. The list endpoint forces the company id onto the query before calling
 * the remote info service. The single-record endpoints first run isOwnInfo, which loads the record
 * and compares its company id with the login company. The detail page sorts detail rows into
 * buckets by result code for the view. The remaining endpoints let a super admin start
 * service-side batch tasks on demand, each through a Dubbo reference with a 60-second call
 * timeout.
 */
package cn.belrilia.web.controller.work.trusteeship;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipManagerService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/trusteeship")
public class TrusteeshipController extends ControllerSupport {

    /**
     * Each call through this remote reference fails if the provider does not answer within 60000
     * ms; the same limit applies to every service field below.
     */
    @DubboReference(timeout = 60000)
    private ITrusteeshipInfoService trusteeshipInfoService;

    @DubboReference(timeout = 60000)
    private ITrusteeshipInfoDetailService detailService;

    @DubboReference(timeout = 60000)
    private ITrusteeshipOrgService orgService;

    @DubboReference(timeout = 60000)
    private ITrusteeshipServiceOrgInfoService orgInfoService;

    @DubboReference(timeout = 60000)
    private ITrusteeshipManagerService trusteeshipManagerService;

    @GetMapping("/checkList")
    public String checkList(ModelMap mp) {
        // Builds the year filter options in descending order: if getYear returns Y, the list holds
        // Y, Y-1, ..., Y-9, ten entries.
        Integer year = DateUtil.getYear();
        List<Integer> years = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            years.add(year - i);
        }
        mp.addAttribute("years", years);
        return "work/trusteeship/checkList";
    }

    @Log(title = "第三方托管核查工作列表", type = 2)
    @GetMapping("/checkListData")
    @ResponseBody
    public JqGridData<TrusteeshipInfoVo> getCheckListData(JqGridParam param, TrusteeshipInfoParam trusteeshipInfoParam) {
        Long cid = UserUtils.getLoginStaffCompanyId();

        // Any cid sent in the request is overwritten here, so the grid can only list the login
        // company's records, the same scope isOwnInfo checks.
        trusteeshipInfoParam.setCid(cid);
        trusteeshipInfoParam.setIsCompany(true);

        PageInfo<TrusteeshipInfoVo> list = trusteeshipInfoService.getTrusteeshipList(param, trusteeshipInfoParam);

        // JqGridData combines the PageHelper page with the grid request parameters to build the
        // paged response.
        return new JqGridData<>(list, param);
    }

    @GetMapping("/getInfo")
    @ResponseBody
    public ResponseData<TrusteeshipInfoQueryVo> getInfo(Long id) {
        ResponseData<TrusteeshipInfoQueryVo> responseData = new ResponseData<>();
        // A failed ownership check returns a ResponseData with no result set rather than an error,
        // so the client sees an empty result.
        if (!isOwnInfo(id)) {
            return responseData;
        }
        TrusteeshipInfoQueryVo vo = trusteeshipInfoService.getTrusteeshipInfoVoById(id);
        responseData.setResult(vo);
        return responseData;
    }

    @GetMapping("/getDetail")
    @ResponseBody
    public ResponseData<TrusteeshipInfoDetailQueryVo> getDetail(Long id) {
        ResponseData<TrusteeshipInfoDetailQueryVo> responseData = new ResponseData<>();
        if (!isOwnInfo(id)) {
            return responseData;
        }
        TrusteeshipInfoDetailQueryVo vo = detailService.getDetailQueryVoByInfoId(id);
        responseData.setResult(vo);
        return responseData;
    }

    @GetMapping("/toTrusteeshipInfo")
    public String toTrusteeshipInfo(ModelMap m, Long id) {
        // The page endpoints throw instead of returning empty, because there is no sensible view
        // to render for a foreign or missing record.
        if (!isOwnInfo(id)) {
            throw new RuntimeException("参数id错误");
        }
        TrusteeshipInfoQueryVo vo = trusteeshipInfoService.getTrusteeshipInfoVoById(id);
        m.addAttribute("infoVo", vo);

        m.addAttribute("currentYear", DateUtils.getYear());
        // Maps the month to a quarter by ceiling division, assuming months numbered 1 to 12: month
        // 1 gives 3/3 = 1, month 5 gives 7/3 = 2 and month 12 gives 14/3 = 4.
        m.addAttribute("currentQuarter", (DateUtil.getMonth() + 2) / 3);
        return "/work/trusteeship/info";
    }

    @GetMapping("/toTrusteeshipDetail")
    public String toTrusteeshipDetail(ModelMap model, Long id, String positionId) {
        if (!isOwnInfo(id)) {
            throw new RuntimeException("参数id错误");
        }

        // The record is loaded again through getDetailInfoById; isOwnInfo has already confirmed
        // that the id belongs to this company.
        TrusteeshipInfo info = trusteeshipInfoService.getDetailInfoById(id);
        List<TrusteeshipInfoDetail> list = detailService.getDetailListByTrusteeshipId(id);

        TrusteeshipOrg trusteeshipOrg = orgService.getById(info.getTrusteeshipOrgId());

        List<TrusteeshipInfoDetail> unConformityList = new ArrayList<>(); // 不符合
        List<TrusteeshipInfoDetail> reasonableList = new ArrayList<>();     // 合理
        List<TrusteeshipInfoDetail> unCheckList = new ArrayList<>();        // 未核查

        // Each row goes into at most one bucket. Result 1 means unchecked, 3 means nonconforming
        // and 4 means reasonable. Rows with any other code, or with none, still appear in
        // detailList but in no bucket.
        for (TrusteeshipInfoDetail tru : list) {
            // The null check must come first, because comparing the boxed result with a byte
            // literal unboxes it and would throw on null.
            if (tru.getResult() == null) {
                continue;
            }
            if (tru.getResult() == (byte) 1) {
                unCheckList.add(tru);
            } else if (tru.getResult() == (byte) 3) {
                unConformityList.add(tru);
            } else if (tru.getResult() == (byte) 4) {
                reasonableList.add(tru);
            }
        }

        model.addAttribute("info", info);
        model.addAttribute("detailList", list);

        model.addAttribute("unConformityList", unConformityList);
        model.addAttribute("reasonableList", reasonableList);
        model.addAttribute("unCheckList", unCheckList);

        model.addAttribute("trusteeshipOrg", trusteeshipOrg);

        model.addAttribute("currentYear", DateUtils.getYear());
        model.addAttribute("currentQuarter", (DateUtil.getMonth() + 2) / 3);

        // positionId is passed to the view unchanged and is not validated here.
        model.addAttribute("positionId", positionId);

        return "/work/trusteeship/detail";
    }

    /**
     * This endpoint and the five below are manual triggers for service batch tasks. Each one runs
     * only for a super admin, waits for the remote call, and returns an empty ResponseData.
     */
    @GetMapping("/statisticsTaskTest")
    @ResponseBody
    public ResponseData statisticsTaskTest() {
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        ResponseData response = new ResponseData();
        orgService.statisticsTask();
        return response;
    }

    @GetMapping("/endOfQuarterlyStatisticsTaskTest")
    @ResponseBody
    public ResponseData endOfQuarterlyStatisticsTaskTest() {
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        ResponseData response = new ResponseData();
        orgInfoService.endOfQuarterlyStatisticsTask();
        return response;
    }

    @GetMapping("/statusChangesTaskTest")
    @ResponseBody
    public ResponseData statusChanges() {
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        ResponseData response = new ResponseData();
        orgInfoService.statusChanges();
        return response;
    }

    @GetMapping("/createYearOfTrusteeshipManager")
    @ResponseBody
    public ResponseData createYearOfTrusteeshipManager() {
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        ResponseData response = new ResponseData();
        trusteeshipManagerService.createYearOfTrusteeshipManager();
        return response;
    }

    @GetMapping("/createCurrYearOfTrusteeshipManager")
    @ResponseBody
    public ResponseData createCurrYearOfTrusteeshipManager() {
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        ResponseData response = new ResponseData();
        trusteeshipManagerService.createCurrYearOfTrusteeshipManager();
        return response;
    }

    @GetMapping("/addDetailsForInfo")
    @ResponseBody
    public ResponseData addDetailsForInfo(Long itemNo) {
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        ResponseData response = new ResponseData();
        // itemNo is passed to the service as received, with no null or range check at this layer.
        detailService.addDetailsForInfo(itemNo);
        return response;
    }

    /**
     * 核查工作是否属于当前企业（与核查工作列表同一范围）
     */
    private boolean isOwnInfo(Long id) {
        // Returns false when no record exists for the id. Objects.equals compares the two Long ids
        // by value; using == would compare object references, and that fails for larger ids.
        TrusteeshipInfo info = trusteeshipInfoService.getById(id);
        return info != null && Objects.equals(info.getCid(), UserUtils.getLoginStaffCompanyId());
    }

}
