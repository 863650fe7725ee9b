/*
 * Supports importing the links between workplaces and harm factors. It serves a page, a
 * downloadable Excel template prefilled from the company's data, and an endpoint that passes an
 * uploaded file to the harm-factor area service. The template is a stored .xls filled by
 * EasyExcel: check project names run across the sheet as headers and the company's workplaces run
 * down it as rows. The import endpoint resolves the stored file id to a URL, making a relative
 * /file path absolute from the current request, and returns either the service's result map or the
 * exception message.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.enums.WriteDirectionEnum;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillConfig;
import com.alibaba.excel.write.metadata.fill.FillWrapper;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Desc 导入工作场所和危害因素关联
 */
@Controller
@RequestMapping(value = "${adminPath}/work/hccheckplan/HcCheckPlanWorkArea")
public class HcCheckWorkAreaController extends ControllerSupport {
    @DubboReference
    private ICompanyAreaService companyAreaService;

    @DubboReference
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;

    @DubboReference
    private IHarmfactorAreaSourceService harmfactorAreaSourceService;

    @RequestMapping(method = RequestMethod.GET, value = "getImportWorkAreaHarmPage")
    public String getImportWorkAreaHarmPage(ModelMap m) {

        return "/work/hccheckplan/getImportWorkAreaHarmPage";
    }

    /**
     * 导出工作场所表表头 + 公司下工作场所
     *
     * @param request
     * @param response
     * @param hcId     检测id(哪个检测下的名称)
     */
    @RequestMapping(method = RequestMethod.POST, value = "downWorkAreaImportExcel")
    public void downWorkAreaImportExcel(HttpServletRequest request, HttpServletResponse response, Long hcId) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();

        // 公司下所有场所
        List<CompanyArea> companyAreas = companyAreaService.getExportCompanyArea(cid);

        // Starts as an empty list so the header fill below still runs when the check has no data.
        List<HcCheckCollectHarmFactorVo> hcchInfoPageList = new ArrayList<>();

        // A default JqGridParam is passed, so the rows returned depend on its default paging.
        PageInfo<HcCheckCollectHarmFactorVo> hcchInfoPage = hcCheckResultCollectDataService.getHcCheckCollectAllCheckPojNamesByPage(new JqGridParam(), cid, hcId);
        if (hcchInfoPage != null && CollectionUtils.isNotEmpty(hcchInfoPage.getList())) {//如果检测的数据不为空
            hcchInfoPageList = hcchInfoPage.getList();//赋值检测数据
        }

        //指定模板路径
        String templateDirPath = super.getTemplateFilePath() + "harmfactor/areaharmrelation.xls";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "工作场所关联数据导入模板" + dateFormat.format(new Date()) + ".xls";
        // The download headers are set before the output stream is opened, because the response
        // body is written straight to that stream.
        ServletsUtil.setFileDownloadHeader(response, fileName, request);
        ServletOutputStream out = response.getOutputStream();
        // 采用easyexcel模板导出
        ExcelWriter excelWriter = EasyExcel.write(out).withTemplate(templateDirPath).build();
        WriteSheet writeSheet = EasyExcel.writerSheet().build();
        // 横向填充 - 设置header
        FillConfig fillConfigHeader = FillConfig.builder().direction(WriteDirectionEnum.HORIZONTAL).build();
        excelWriter.fill(new FillWrapper("headers", hcchInfoPageList), fillConfigHeader, writeSheet);
        // 向下填充 - 设置data
        FillConfig fillConfigData = FillConfig.builder().forceNewRow(true).build();
        excelWriter.fill(new FillWrapper("datas", companyAreas), fillConfigData, writeSheet);
        // finish completes the workbook on the response stream. Without it the download is not
        // written out.
        excelWriter.finish();
    }

    /**
     * @param request
     * @param fileId
     * @return
     * @Desc: 场所危害因素导入
     */
    @RequiresPermissions("company.harmfactor.view")
    @RequestMapping("ImportAreaHarm")
    @ResponseBody
    public ResponseData<Map<String, HarmfactorWorkAreaSourceVo>> ImportAreaHarm(HttpServletRequest request, Long
            fileId) {

        ResponseData<Map<String, HarmfactorWorkAreaSourceVo>> responseData = new ResponseData<>();
        // The reply reports a failure in its content and state rather than throwing, which keeps
        // the response format the same for the client.
        if (fileId == null) {
            responseData.setContent("文件未找到");
            responseData.setState(ResponseStateEnum.fail);
            return responseData;
        }
        Long loginStaffId = UserUtils.getLoginStaffId();//登录用户id
        Long orgId = UserUtils.getOrgId();
        Long cid = UserUtils.getLoginStaffCompanyId();//设置公司id
        // The base URL is built from the request's scheme, host, port and context path.
        String path = request.getContextPath();
        String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request
                .getServerPort() + path + "/";

        String ossfile = SysFileUtil.getFileUrlByfid(fileId);

        // The service reads the file by URL, so a relative path starting with /file is prefixed
        // with the base URL to make it absolute.
        if (ossfile.startsWith("/file")) {
            ossfile = basePath + ossfile;
        }
        // Any exception from the import is caught and its message returned in a failed response,
        // so the client never receives an error page.
        try {
            Map<String, HarmfactorWorkAreaSourceVo> resultMap = harmfactorAreaSourceService.importAreaHarmRelation(ossfile, loginStaffId, orgId, cid);

            responseData.setResult(resultMap);

        } catch (Exception e) {
            responseData.setContent("发生错误：" + e.getMessage());
            responseData.setState(ResponseStateEnum.fail);
        }
        return responseData;

    }


}
