/*
 * Handles product records of the logged-in staff member's company: index page, jqGrid list, add
 * page and save, view and edit pages, and an Excel export. Creation writes through three services
 * in order: the material row, then harm-factor links when isSharingSystem is "true" and ids were
 * submitted, then an empty EHS record keyed by the new material id. The list and the export each
 * fetch harms per row and join their names into one comma-separated string, costing one extra
 * service call per row. View and edit answer 404 for missing materials or those of another
 * company. materialParam supplies the enum option lists shared by the index, add, view and edit
 * pages.
 */
package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.PmcMaterialVo;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;
import cn.belrilia.modules.health.enums.material.EhsWrapperTypeEnum;
import cn.belrilia.modules.health.enums.material.ProductTypeEnum;
import cn.belrilia.modules.health.enums.material.ShapeStateEnum;
import cn.belrilia.modules.health.enums.material.UnitOfMeasurementEnum;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialEhsService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialFileService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialHarmService;
import cn.belrilia.util.common.StringUtils;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.server.ResponseStatusException;

/**
 * 主要产品管理控制器
 */
@Controller
@RequestMapping("${adminPath}/product")
public class ProductController extends ControllerSupport {

    /**
     * Product rows; add returns the saved entity whose id links harms and EHS.
     */
    @DubboReference
    IPmcCompanyMaterialService pmcCompanyMaterialService;

    /**
     * One EHS record is created per new product here and read back by the view and edit pages.
     */
    @DubboReference
    IPmcMaterialEhsService pmcMaterialEhsService;


    /**
     * Harm links per material, queried once for each row in listData and the export.
     */
    @DubboReference
    IPmcMaterialHarmService pmcMaterialHarmService;

    /**
     * Used only by the view page to find the material's file.
     */
    @DubboReference
    IPmcMaterialFileService pmcMaterialFileService;

    /**
     * 主要产品主页
     *
     * @param session 登录
     * @param m       前台模型
     * @return 主页
     */
    @RequiresPermissions("matter.main.view")
    @RequestMapping("/index")
    public String material_index(HttpSession session, Model m, @RequestParam(value = "years", required = false) String years) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Count of the company's products, shown on the index page.
        Integer num = pmcCompanyMaterialService.getProductNumByCid(cid);
        m.addAttribute("num", num);
        // A missing or blank years parameter falls back to the current year from DateUtils.
        if (StringUtils.isBlank(years)) {
            years = DateUtils.getYear();
        }
        m.addAttribute("years", years);
        materialParam(m);
        return "base/matter/index-product";
    }

    /**
     * 获取主要产品列表JQGRID
     *
     * @param session 登录
     * @param param   检索参数
     * @return JQGRID数据
     */
    @ResponseBody
    @RequiresPermissions("matter.main.view")
    @RequestMapping("listData")
    public JqGridData<MatterItemVO> listData(HttpSession session,
                                             JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        PageInfo<MatterItemVO> list = pmcCompanyMaterialService.getProductItemList(param);
        // Harm names are joined with a trailing comma that is then removed, e.g. names A and B
        // give "A,B," and then "A,B"; when the list is empty harms is left as the service set it.
        for (MatterItemVO vo : list.getList()) {
            StringBuffer sb = new StringBuffer();
            List<PmcMaterialHarm> harmList = pmcMaterialHarmService.getListByMaterialId(vo.getId());
            if (harmList.size() > 0) {
                for (PmcMaterialHarm harm : harmList) {
                    sb.append(harm.getHarmName() + ",");
                }
                sb.deleteCharAt(sb.length() - 1);
                vo.setHarms(sb.toString());
            }
            // The material type is compared as a string against the enum value; intermediate
            // products show "-" for both production and supplier company.
            if((ProductTypeEnum.intermediateProducts.getValue()+"").equals(vo.getMaterialtype())){
                vo.setProductioncompany("-");
                vo.setSuppliercompany("-");
            }
        }
        JqGridData<MatterItemVO> data = new JqGridData<>(list, param);
        return data;
    }

    /**
     * 新增主要产品页
     */
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "add", method = RequestMethod.GET)
    public String page_add(HttpServletRequest request, HttpServletResponse response, Model model, @RequestParam(value = "years", required = false) String years) {
        logger.info("主要产品管理》产品新增");
        materialParam(model);
        // Same fallback as the index page, so the form defaults to the current year.
        if (StringUtils.isBlank(years)) {
            years = DateUtils.getYear();
        }
        model.addAttribute("years", years);

        return "base/matter/addProduct";
    }


    @Log(title = "产品新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "/addSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_addCompanyMaterial(HttpSession session, @ModelAttribute("materialForm") PmcMaterialVo materialVo) {
        logger.info("【产品】-新增产品");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        PmcCompanyMaterial material = new PmcCompanyMaterial();
        // Properties with matching names are copied from the form object, then materialId is
        // forced to 0 and the company and both dates are set here, overriding anything the form
        // sent.
        BeanUtils.copyProperties(materialVo, material);
        material.setMaterialId(0L);
        material.setCid(cid);
        material.setCreateDate(new Date());
        material.setUpdateDate(new Date());
        // The returned entity's id feeds the harm links, the EHS record and the response result.
        PmcCompanyMaterial materialInfo = (PmcCompanyMaterial) pmcCompanyMaterialService.add(material, staffId, cid);
        // Harm links are written only when isSharingSystem equals "true" and the harm factor id
        // string is not empty.
        if (Objects.equals("true", isSharingSystem) && (!materialVo.getHarmFactorIds().equals("") || !materialVo.getHarmFactorIds().isEmpty())) {
            String harmFactorIds = materialVo.getHarmFactorIds();
            // A submitted value such as "3,7" becomes the array ["3","7"], one link per element.
            String[] harmFactorIdArray = harmFactorIds.split(",");
            pmcMaterialHarmService.adds(harmFactorIdArray, materialInfo.getId(), staffId, cid);
        }
        // The EHS record starts with only the company and material ids, so the view and edit pages
        // later find one for this material.
        PmcMaterialEhs ehs = new PmcMaterialEhs();
        ehs.setCid(cid);
        ehs.setCompanyMaterialId(materialInfo.getId());
        pmcMaterialEhsService.add(ehs, staffId, cid);
        data.setResult(materialInfo.getId());
        return data;
    }

    /**
     * Puts every product type, shape state and unit of measurement value into the model for the
     * page selects.
     */
    private void materialParam(Model model) {
        ProductTypeEnum[] type = ProductTypeEnum.values();
        ShapeStateEnum[] shape = ShapeStateEnum.values();
        UnitOfMeasurementEnum[] meas = UnitOfMeasurementEnum.values();
        model.addAttribute("type", type);
        model.addAttribute("shape", shape);
        model.addAttribute("meas", meas);
    }

    @RequiresPermissions("matter.main.view")
    @RequestMapping(value = "view/{materialId}", method = RequestMethod.GET)
    public String page_view(@PathVariable("materialId") Long materialId, Model model) {
        logger.info("主要产品管理》产品查看");
        Long cid = UserUtils.getLoginStaffCompanyId();
        materialParam(model);

        // The file is looked up by company and material id, so it never comes from another
        // company.
        PmcMaterialFile file = pmcMaterialFileService.getFileByCompanyMaterialId(cid, materialId);
        model.addAttribute("file", file);


        PmcCompanyMaterial material = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(materialId);
        // A missing material or one of another company ends the request with 404 before anything
        // else reaches the page.
        if (material == null || !Objects.equals(material.getCid(), cid)) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND);
        }
        Date createDate = material.getCreateDate();
        // The year of the creation date, in the default time zone, becomes the years attribute
        // instead of a request parameter.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createDate);
        int year = calendar.get(Calendar.YEAR);
        String years = String.valueOf(year);
        model.addAttribute("years", years);
        model.addAttribute("material", material);

        EhsWrapperTypeEnum[] ehsType = EhsWrapperTypeEnum.values();
        model.addAttribute("ehsType", ehsType);

        PmcMaterialEhs ehs = pmcMaterialEhsService.getEhsByMatterId(cid, materialId);
        model.addAttribute("ehs", ehs);

        List<PmcMaterialHarm> harmList = pmcMaterialHarmService.getListByMaterialId(materialId);
        // The ids of the returned harm entities are joined, e.g. ids 5 and 9 give "5,9"; the
        // length check keeps an empty list from reaching deleteCharAt.
        StringBuilder harmIds = new StringBuilder();
        if (harmList != null) {
            for (PmcMaterialHarm harm : harmList) {
                harmIds.append(harm.getId()).append(",");
            }
            if (harmIds.length() > 0) {
                harmIds.deleteCharAt(harmIds.length() - 1);
            }
        }


        model.addAttribute("harmIds", harmIds);
        model.addAttribute("harmList", harmList);

        return "base/matter/viewProduct";
    }

    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "edit/{materialId}", method = RequestMethod.GET)
    public String page_edit(@PathVariable("materialId") Long materialId, Model model) {
        logger.info("主要产品管理》产品修改");
        Long cid = UserUtils.getLoginStaffCompanyId();
        materialParam(model);
        // Same ownership rule as the view page; this page differs only in skipping the file and
        // the joined harm ids.
        PmcCompanyMaterial material = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(materialId);
        if (material == null || !Objects.equals(material.getCid(), cid)) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND);
        }
        Date createDate = material.getCreateDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createDate);
        int year = calendar.get(Calendar.YEAR);
        String years = String.valueOf(year);
        model.addAttribute("years", years);
        model.addAttribute("material", material);

        EhsWrapperTypeEnum[] ehsType = EhsWrapperTypeEnum.values();
        model.addAttribute("ehsType", ehsType);

        PmcMaterialEhs ehs = pmcMaterialEhsService.getEhsByMatterId(cid, materialId);
        model.addAttribute("ehs", ehs);

        List<PmcMaterialHarm> harmList = pmcMaterialHarmService.getListByMaterialId(materialId);
        model.addAttribute("harmList", harmList);
        return "base/matter/editProduct";
    }


    /**
     * ajax-【产品】-导出Excel
     *
     * @throws Exception
     */
    @RequiresPermissions("matter.main.view")
    @RequestMapping("/export")
    public void legalExport(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        logger.info("ajax-【产品】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The file name ends in the current date as yyyy-MM-dd with an .xls extension.
        String fileName = "产品清单" + dateFormat.format(new Date()) + ".xls";
        // The exported columns are whatever values the repeated "excel" request parameter carries.
        String[] colums = request.getParameterValues("excel");
        Long cid = UserUtils.getLoginStaffCompanyId();
        QueryMatterParam param = new QueryMatterParam();
        // Only search type and company id are set, so the export takes no grid filters or paging
        // and uses the full result of getListByCid.
        param.setSearchType(2);
        param.setCid(cid);
        List<MatterItemVO> list = pmcCompanyMaterialService.getListByCid(param);
        for (MatterItemVO item : list) {
            StringBuffer harms = new StringBuffer();
            List<PmcMaterialHarm> harmList = pmcMaterialHarmService.getListByMaterialId(item.getId());
            // Same name join as listData, e.g. A and B become "A,B"; rows without harms are left
            // unchanged.
            if (harmList.size() != 0) {
                for (PmcMaterialHarm harm : harmList) {
                    harms.append(harm.getHarmName() + ",");
                }
                harms.deleteCharAt(harms.length() - 1);
                item.setHarms(harms.toString());
            }
        }
        // The name's GBK bytes are re-read as ISO-8859-1 so the header carries the raw GBK bytes,
        // which a client decoding GBK shows as the Chinese name.
        response.setHeader("Content-Disposition",
                "attachment;filename="
                        + new String(fileName.getBytes("GBK"),
                        "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<MatterItemVO> listexcel = new ExportExcel<>();
        // The workbook is written straight to the response stream, so both headers above must be
        // set before this call.
        listexcel.simpleExport2("产品清单", colums, list,
                response.getOutputStream());
    }

}
