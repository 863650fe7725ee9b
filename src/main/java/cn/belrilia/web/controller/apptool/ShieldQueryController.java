/*
 * Serves the protective-equipment lookup tool: three GET handlers return page views, and the
 * remaining handlers answer AJAX calls by delegating to remote Dubbo services. A post query pages
 * through typical-post recommendations, and a hearing query turns a noise reading into a
 * hearing-protection result. The field-work path first loads harm-factor details, keeps only
 * factors in the national-standard list and adds derived short-term limits, then asks for a
 * protective-equipment recommendation that can also be downloaded as an Excel sheet. The handlers
 * keep no state of their own, and each call goes straight to the injected services.
 */
package cn.belrilia.web.controller.apptool;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.apps.protective.HearingProtectionModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectListModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendSeachModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.provider.apps.protective.IProtectByPlatformService;
import cn.belrilia.modules.datacentre.provider.apps.protective.IProtectListService;
import cn.belrilia.modules.datacentre.provider.apps.protective.IRoleDefenderRecommendService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 应用工具-防护用品查询
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/apptool/shield")
public class ShieldQueryController extends ControllerSupport {

    /**
     * 防护用品推荐接口
     */
    @DubboReference(version = "3.2.0")
    private IRoleDefenderRecommendService roleDefenderRecommendService;

    /**
     * Remote service behind getHearResult, bound to provider version 3.2.0.
     */
    @DubboReference(version = "3.2.0")
    private IProtectByPlatformService protectService;

    /**
     * Used by both recommend and exportData, so the on-page result and the downloaded sheet come
     * from the same call on the same search model.
     */
    @DubboReference
    private IProtectListService ProtectListService;

    /**
     * Used here only to fetch the id set that getHarmNdInfo filters against.
     */
    @DubboReference
    private IHarmfactorWorkService workHarmService;

    /**
     * 平台危害因素接口
     */
    @DubboReference(version = "1.0.0")
    IRiskFactorsProvideByPlatformService riskFactorsProvideByPlatformService;


    /**
     * 跳转至防护工具查询页面
     *
     * @return String
     */
    @RequestMapping(method = RequestMethod.GET, value = "")
    public String getAddHcCheckPlanPage(ModelMap ms) {
        // View for the general query page; nothing is added to the ModelMap.
        return "/apptool/shieldQuery";
    }

    /**
     * 跳转至(听觉)防护工具查询页面
     *
     * @return String
     */
    @RequestMapping(method = RequestMethod.GET, value = "shieldHearQuery")
    public String shieldHearQuery(ModelMap ms) {
        return "/apptool/shieldHearQuery";
    }

    /**
     * 跳转至（外勤）防护工具查询页面
     * @param ms
     * @return
     */
    @RequestMapping(method = RequestMethod.GET, value = "shieldWorkQuery")
    public String shieldWorkQuery(ModelMap ms) {
        return "/apptool/shieldWorkQuery";
    }

    /***************************** 业务方法 ****************************************/

    /**
     * 按岗查询
     *
     * @param searchModel searchModel
     *
     * @return ResponseData<PageInfo < RoleDefenderRecommendModel>>
     */
    @ResponseBody
    @GetMapping("shieldWorkListData")
    public ResponseData<PageInfo<RoleDefenderRecommendModel>> chemistry_listData(RoleDefenderRecommendSeachModel searchModel) {
        logger.info("典型岗位---搜索：{}", searchModel);
        ResponseData<PageInfo<RoleDefenderRecommendModel>> data = new ResponseData<>();

        // A missing page number defaults to the first page; the other search fields reach the
        // service exactly as bound from the request.
        if (searchModel.getPage() == null) searchModel.setPage(1);

        PageInfo<RoleDefenderRecommendModel> page = roleDefenderRecommendService.getModelListByKeyword(searchModel);
        data.setResult(page);

        return data;
    }


    /**
     * 推荐结果
     *
     * @param model
     * @return
     */
    @GetMapping("getHearResult")
    @ResponseBody
    public HearingProtectionModel reCommomedResult(HearingProtectionModel model) {
        logger.info("应用工具-听力防护-推荐结果,HearingProtectionModel:{}", model);

        // Only the noise strength and its value type are passed on, so any other fields bound on
        // the model do not affect the result.
        HearingProtectionModel result = protectService.getResult(model.getNoiseStrength(), model.getValType());
        return result;
    }

    /*********************************************************
     *  外勤作业公共方法获取
     *********************************************************/

    /**
     * 新增--获取危害因素信息
     *
     * @param ids
     * @return
     */
    @ResponseBody
    @PostMapping("getHarmNdInfo")
    public List<HarmModel> getHaramById(Long[] ids) {

        // Arrays.toString returns the text null for a null array, so logging before the guard
        // below cannot throw.
        logger.info("危害因素查询详细数据 ids = {}", Arrays.toString(ids).toString());

        // A null or empty id array returns an immutable empty list without calling any service.
        if (ids == null || ids.length == 0) {
            return Collections.emptyList();
        }

        List<HarmModel> list = new ArrayList<>();

        // Fetched once per request and reused for every id in the loop.
        Set<Long> harmIdByGBZ = workHarmService.getHarmIdByGBZ();
        // 只查询国家标准库中的危害因素
        for (Long id : ids) {
            // Ids outside the set are dropped silently; the result keeps the order of the incoming
            // array, and a repeated id is looked up and added again.
            if (harmIdByGBZ.contains(id)) {
                HarmModel model = riskFactorsProvideByPlatformService.getModelById(id);

                // 默认计算短时间接触
                if (StringUtils.isNotEmpty(model.getTwaTotal()) && StringUtils.isNotEmpty(model.getTwaRespirabel())) {
                    // For example, a total TWA of 8 gives a STEL total of 16; a value that is not
                    // a plain decimal number makes the BigDecimal constructor throw
                    // NumberFormatException.
                    BigDecimal stelTotal = new BigDecimal(model.getTwaTotal()).multiply(new BigDecimal("2"));

                    model.setStelTotal(stelTotal.toString());

                    // For example, a respirable TWA of 3.5 times 1.4 gives 4.90, because
                    // BigDecimal multiplication adds the scales of its operands.
                    BigDecimal stelRespirabel = new BigDecimal(model.getTwaRespirabel()).multiply(new BigDecimal("1.4"));

                    model.setStelRespirabel(stelRespirabel.toString());

                }
                list.add(model);
            }
        }

        return list;
    }

    /**
     * 防护用品推荐
     *
     * @param model
     * @return
     */
    @ResponseBody
    @PostMapping("recommend")
    public ProtectModel recommend(ProtectSechModel model) {
        logger.info("查询呼吸防护推荐 model = {}", model);

        // The whole search model goes to the list service unchanged.
        ProtectModel prot = ProtectListService.getProtectModelByHarm(model);

        return prot;
    }

    /**
     * 导出推荐结果列表
     *
     * @param model
     * @param request
     * @param response
     * @throws IOException
     */
    @ResponseBody
    @PostMapping("exportData")
    public void export(ProtectSechModel model, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Runs the same recommendation as recommend, so the sheet lists the rows that endpoint
        // would return in its list.
        ProtectModel prot = ProtectListService.getProtectModelByHarm(model);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The name ends with the current day formatted as yyyy-MM-dd.
        String fileName = "防护用品推荐" + dateFormat.format(new Date()) + ".xls";

        // Each entry pairs a column title with, after the pipe, the ProtectListModel field that
        // fills that column.
        String[] colums = {"防护用品名称|proName", "滤芯|other", "功能|function", "商品推荐|production"};

        UserUtils.getLoginStaffCompanyId();

        UserUtils.startWebDataScope();


        // Headers are set before the output stream is obtained and written, because headers added
        // after the response is committed are ignored.
        response.setContentType("application/vnd.ms-excel");
        // The GBK bytes of the file name are re-read as ISO-8859-1, so the header carries those
        // raw bytes unchanged.
        response.addHeader("Content-Disposition", "attachment; filename="
                + new String(fileName.getBytes("gbk"), "iso8859-1"));

        ExportExcel<ProtectListModel> listexcel = new ExportExcel<ProtectListModel>();

        // The sheet is written straight to the response stream and the method returns nothing, so
        // the body holds only the Excel bytes.
        listexcel.simpleExport2("防护用品推荐", colums, prot.getList(), response.getOutputStream());
    }
}
