/*
 * Serves the third-party organization management screens: list views, jqGrid JSON endpoints, an
 * Excel export, a qualification list with attached files, and a detail view. List and export
 * endpoints hand the bound query model to the helper, which overwrites its server-side filters and
 * sets the organization type before querying the remote service. The controller then wraps the
 * page result with the page and row numbers read from the same model. Views that need a default
 * region read the current company's area through the inherited lookup.
 */
package cn.belrilia.web.controller.thirdorg;

import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.web.util.SysFileUtil;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/thirdOrg")
public class ThirdOrgManageController extends BaseOrgController {

    @DubboReference
    private IThirdOrgQualificationService thirdOrgQualificationService;
    /**
     * Dubbo timeouts are in milliseconds, so 5000000 lets a file lookup run for about 83 minutes
     * before the call gives up.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService sysfileService;

    @Autowired
    private ThirdOrgManageControllerHelper helper;
    /**
     * 检测评价机构列表页
     */
    @RequestMapping("/detectionOrg")
    public String detectionOrg(Model model) {
        return "thirdOrg/detectionOrgListV1_6";
    }

    /**
     * 体检机构列表页
     */
    @RequestMapping("/examOrg")
    public String examOrg(Model model) {
        // Each region id reaches the view as an empty string when it is null. For example, an area
        // model with a province and a city but no area id yields areaId "".
        AreaModel area = getCurrentComArea();
        Long provinceId = area.getProvinceId();
        Long cityId = area.getCityId();
        Long areaId = area.getAreaId();
        model.addAttribute("provinceId", provinceId == null ? "" : provinceId);
        model.addAttribute("cityId", cityId == null ? "" : cityId);
        model.addAttribute("areaId", areaId == null ? "" : areaId);
        return "thirdOrg/examOrgList";
    }

    @RequestMapping("/trainOrg")
    public String trainOrg(Model model) {
        // Same region defaults as the exam list, feeding the training list view.
        AreaModel area = getCurrentComArea();
        Long provinceId = area.getProvinceId();
        Long cityId = area.getCityId();
        Long areaId = area.getAreaId();
        model.addAttribute("provinceId", provinceId == null ? "" : provinceId);
        model.addAttribute("cityId", cityId == null ? "" : cityId);
        model.addAttribute("areaId", areaId == null ? "" : areaId);
        return "thirdOrg/trainOrgList";
    }

    /**
     * 体检机构列表 代码块
     */
    @RequestMapping("/thirdOrgList.json")
    @ResponseBody
    public JqGridData<SuperviseOrgListVo> thirdOrgList(OrgQueryParamModel queryModel,Byte ownLevel) {
        // The helper rewrites the filters but never page or rows, so the grid echoes the request's
        // own paging values.
        PageInfo<SuperviseOrgListVo> pageInfo = helper.examOrgPageInfo(queryModel);
        JqGridParam param = new JqGridParam();
        param.setPage(queryModel.getPage());
        param.setRows(queryModel.getRows());
        return new JqGridData<>(pageInfo,param);
    }

    /**
     * 检测机构列表 代码块
     */
    @RequestMapping("/detectionOrgListV1_6.json")
    @ResponseBody
    public JqGridData<SuperviseOrgListVo> detectionOrgList(OrgQueryParamModel queryModel) {
        // Detection lists use the helper path that also queries the service range.
        PageInfo<SuperviseOrgListVo> pageInfo = helper.detectionOrgPageInfo(queryModel);
        JqGridParam param = new JqGridParam();
        param.setPage(queryModel.getPage());
        param.setRows(queryModel.getRows());
        return new JqGridData<>(pageInfo,param);
    }

    /**
     * 培训机构列表 代码块
     */
    @RequestMapping("/trainOrgList.json")
    @ResponseBody
    public JqGridData<SuperviseOrgListVo> trainOrgList(OrgQueryParamModel queryModel,Byte ownLevel) {
        PageInfo<SuperviseOrgListVo> pageInfo = helper.trainOrgPageInfo(queryModel);
        JqGridParam param = new JqGridParam();
        param.setPage(queryModel.getPage());
        param.setRows(queryModel.getRows());
        return new JqGridData<>(pageInfo,param);
    }

    /**
     * 导出机构数据
     *
     */
    @RequestMapping(value = "/export")
    public void export(HttpServletResponse response,OrgQueryParamModel queryModel,Byte ownLevel) throws IOException, ExecutionException, InterruptedException {
        // Page 1 with Integer.MAX_VALUE rows makes the paged query return every matching
        // organization at once, so the file holds the full result rather than the grid's current
        // page.
        queryModel.setPage(1);
        queryModel.setRows(Integer.MAX_VALUE);

        String fileName="第三方机构-";

        // Both stay null when orgTypes is null or is not one of "1", "2", "4", "6" or "8".
        String[] colums=null;
        PageInfo<SuperviseOrgListVo> pageInfo=null;

        // The exam, detection and train helper calls below set orgTypes again, to the same code that selected the branch.
        if(queryModel.getOrgTypes()!=null){
            if(queryModel.getOrgTypes().equals("2")){//体检机构
                fileName=fileName+"体检机构.xls";
                // Each entry joins a column label and a SuperviseOrgListVo property name, such as
                // address, with '|'.
                colums=new String[]{
                        "名称|name",
                        "本年度上报体检项目数|examReportNum",
                        "法定代表人|legalPerson",
                        "法定代表人电话|legalPersonPhone",
                        "省份|provinceName",
                        "城市|cityName",
                        "地址|address",
                        "账号|username"
                };
                pageInfo=helper.examOrgPageInfo(queryModel);
            }else if(queryModel.getOrgTypes().equals("4")){//诊断机构
                fileName=fileName+"诊断机构.xls";
                colums=new String[]{
                        "机构名称|name",
                        "统一社会信用代码|creditCode",
                        "法定代表人|legalPerson",
                        "法定代表人电话|legalPersonPhone",
                        "联系人|contactName",
                        "联系人电话|contactPhone",
                        "机构地址|address",
                        "诊断项目|diagnoseProjects",
                };
                // The generic helper sets no type, so for "4" and "8" the query keeps the
                // request's orgTypes.
                pageInfo=helper.orgPageInfo(queryModel);
            }else if(queryModel.getOrgTypes().equals("8")){//鉴定机构
                fileName=fileName+"鉴定机构.xls";
                colums=new String[]{
                        "机构名称|name",
                        "联系人|contactName",
                        "联系人电话|contactPhone",
                        "地机构地址|address",
                };
                pageInfo=helper.orgPageInfo(queryModel);
            }else if(queryModel.getOrgTypes().equals("1")){//检测评价机构
                fileName=fileName+"检测评价机构.xls";
                colums=new String[]{
                        "名称|name",
                        "资质等级(0:无，1：甲级，2：乙级，3：丙级)|level",
                        "法定代表人|legalPerson",
                        "本年度上报检测数|checkNum",
                        "本年度上报现状评价项目数|nowEvaluateNum",
                        "本年度上报预控评项目数|preEvaluateNum",
                        "法定代表人电话|legalPersonPhone",
                        "省份|provinceName",
                        "城市|cityName",
                        "地址|address",
                        "账号|username"
                };
                pageInfo=helper.detectionOrgPageInfo(queryModel);
            }else if(queryModel.getOrgTypes().equals("6")){//培训机构
                fileName=fileName+"培训机构.xls";
                colums=new String[]{
                        "机构名称|name",
                        "统一社会信用代码|creditCode",
                        "法定代表人|legalPerson",
                        "法定代表人电话|legalPersonPhone",
                        "联系人|contactName",
                        "联系人电话|contactPhone",
                        "机构地址|address"
                };
                pageInfo=helper.trainOrgPageInfo(queryModel);
            }
        }

        // In that case the method writes neither the Excel headers nor any content to the
        // response.
        if (pageInfo == null) return;
        List<SuperviseOrgListVo> dataList=pageInfo.getList();
        // Every '>' is removed, so "A>B>C" becomes "ABC". Null addresses are filtered out first,
        // because replaceAll cannot be called on null.
        dataList.stream().filter(u -> u.getAddress() != null).forEach(u -> u.setAddress(u.getAddress().replaceAll(">","")));

        response.setContentType("application/vnd.ms-excel");
        // filename* uses the charset'language'value form, with the Chinese name percent-encoded as
        // UTF-8; URLEncoder writes any space as '+'.
        response.addHeader("Content-Disposition",
                "attachment; filename*=utf-8'zh_cn'" + URLEncoder.encode(new String(fileName.getBytes()), "utf-8"));

        ExportExcel<SuperviseOrgListVo> listexcel = new ExportExcel<>();
        // The sheet name is fixed, while the columns and rows depend on the branch taken; the
        // workbook goes straight to the servlet output stream.
        listexcel.simpleExport2("第三方机构",colums, dataList, response.getOutputStream());
    }

    /**
     * 资质
     * */
    @RequestMapping("qualification.json")
    @ResponseBody
    public JqGridData<ThirdOrgQualification> qualification(JqGridParam jqGridParam,Integer qType,Long id){
        PageInfo<ThirdOrgQualification> pageInfo=thirdOrgQualificationService.queryPage(jqGridParam,id,qType);
        pageInfo.getList().forEach(thirdOrgQualification -> {
            // strId holds the id as text; for example, id 123 gives "123".
            thirdOrgQualification.setStrId(String.valueOf(thirdOrgQualification.getId()));

            // This makes one remote file lookup per qualification row, so a page of 20 rows makes
            // 20 calls.
            List<SysFileModel> sysFiles=sysfileService.getListByIds(thirdOrgQualification.getSysFileIds());
            if(sysFiles==null){
                // This return only leaves the lambda for the current row: that row's sysFiles is
                // not set, and the loop goes on to the next row.
                return;
            }
            for (SysFileModel sysFile : sysFiles) {
                // The stored ossUrl is replaced with the URL that SysFileUtil.getFileUrl builds
                // from it.
                sysFile.setOssUrl(SysFileUtil.getFileUrl(sysFile.getOssUrl()));
            }
            thirdOrgQualification.setSysFiles(sysFiles);
        });
        return new JqGridData<>(pageInfo,jqGridParam);
    }

    /**
     * 机构详情
     */
    @RequestMapping("/detail")
    public String detail(Model model,Long id,Integer type) {
        // The raw type goes into the model, so a null type reaches the view as null even though
        // the template choice below treats it as 1.
        model.addAttribute("orgType", type);
        // The detail is looked up by id alone; type only selects the template.
        SuperviseOrgListVo org=thirdOrganizationService.getOrgDetailInfo(id);
        model.addAttribute("org",org);
        // A missing type and types other than 1, 2 and 6 fall through to the detection-evaluation detail view.
        switch (type == null ? 1 : type) {
            case 1:// 检测评价机构详情
                return "thirdOrg/detectionOrgDetailV1_6";
            case 2:// 体检机构详情
                return "thirdOrg/examOrgDetail";
            case 6:// 培训机构详情
                return "thirdOrg/trainOrgDetail";
        }
        return "thirdOrg/detectionOrgDetailV1_6";
    }
}
