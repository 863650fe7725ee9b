/*
 * Serves the material pages and AJAX endpoints for the logged-in staff member's company: year
 * listings, add, view, edit, delete, harm-factor links, EHS and attachment saves, and Excel
 * export. Two string settings, isSharingSystem and isActualize, are each compared with "true" and
 * pick one of three modes. When neither is "true", the IsZjProj service methods, V3161 views and
 * MaterialTypeIsZjProjEnum are used; otherwise the plain service methods, MaterialTypeEnum and
 * ShapeStateEnum are used. Form pages call materialParam to load enum arrays into the model, and
 * routes that load a material by id compare its cid with the caller's company before using it.
 */
package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.PmcMaterialVo;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;
import cn.belrilia.modules.health.enums.material.EhsWrapperTypeEnum;
import cn.belrilia.modules.health.enums.material.MaterialTypeEnum;
import cn.belrilia.modules.health.enums.material.MaterialTypeIsZjProjEnum;
import cn.belrilia.modules.health.enums.material.ShapeStateEnum;
import cn.belrilia.modules.health.enums.material.UnitOfMeasurementEnum;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialEhsService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialFileService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialHarmService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/material")
public class MaterialController extends ControllerSupport {

    /**
     * Remote Dubbo services. The company material service does most reads and writes and also
     * saves EHS changes. The harm service keeps material-to-harm-factor links, and the file and
     * EHS services supply attachment and EHS data, with the file service also saving attachment
     * edits.
     */
    @DubboReference
    IPmcCompanyMaterialService pmcCompanyMaterialService;
    @DubboReference
    IPmcMaterialFileService pmcMaterialFileService;
    @DubboReference
    IPmcMaterialEhsService pmcMaterialEhsService;
    @DubboReference
    IPmcMaterialHarmService pmcMaterialHarmService;

    @RequiresPermissions("matter.main.view")
    @RequestMapping(value = "/index")
    public String materialYearIndex(Model model) {
        // The year string and the enum lists go into the model. The view then depends on the mode,
        // and the sharing setting is tested before the actualize one, so when both are "true"
        // matterIndex wins.
        String years = DateUtils.getYear();
        model.addAttribute("years",years);
        materialParam(model);
        if (Objects.equals("true",isSharingSystem)) {
            return "base/matter/matterIndex";
        } else if (Objects.equals("true",isActualize)) {
            return "base/matter/index-default";
        } else {
            return "base/matter/V3161/matterIndexV3161";
        }
    }

    @ResponseBody
    @RequestMapping(value ="/yearData")
    public JqGridData<MatterItemVO> getMaterialYearData(JqGridParam param ){
        // The caller's company id overwrites any cid on the incoming grid parameters, so the
        // per-year rows are always scoped to that company; the PageInfo is wrapped with the same
        // parameters for the jqGrid client.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        PageInfo<MatterItemVO> list =pmcCompanyMaterialService.getMatterYearData(param);
        return new JqGridData<>(list, param);
    }

    @RequiresPermissions("matter.main.view")
    @RequestMapping(value = "/index/detail")
    public String material_index(HttpSession session, Model model,
                                 @RequestParam(value="years",required = false) String years) {
        //当前公司ID 供系统调用
        Long cid = UserUtils.getLoginStaffCompanyId();
        // In either non-IsZjProj mode, the page also gets the material count, the product count
        // and a flag that is true when their sum is above zero; e.g. 0 materials and 2 products
        // gives true.
        if(Objects.equals("true",isSharingSystem) || Objects.equals("true",isActualize)){
            Integer num = pmcCompanyMaterialService.getMatterNumByCid(cid);
            model.addAttribute("num",num);
            Boolean hasMatterOrProduct = false;
            Integer productNum = pmcCompanyMaterialService.getProductNumByCid(cid);
            if ((num + productNum) > 0) {
                hasMatterOrProduct = true;
            }
            model.addAttribute("productNum",productNum);
            model.addAttribute("hasMatterOrProduct",hasMatterOrProduct);
        }

        // A missing or blank years parameter falls back to DateUtils.getYear(), so the page always
        // has a year attribute.
        if(StringUtils.isBlank(years)){
            years = DateUtils.getYear();
        }
        model.addAttribute("years", years);
        materialParam(model);
        if (Objects.equals("true",isSharingSystem) || Objects.equals("true",isActualize)) {
            return "base/matter/index-default";
        } else {
            return "base/matter/V3161/indexDefaultV3161";
        }
    }

    @RequiresPermissions("matter.main.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<MatterItemVO> listData(HttpSession session, JqGridParam param, String selectIds) {
        logger.debug("主要物料信息》列表数据加载");

        Long cid = UserUtils.getLoginStaffCompanyId();
        // The selected ids reach the service as an extra search field named selectIds, appended to
        // the grid's post data; it is appended even when selectIds was not sent.
        ParamSeachFieldVO paramSeachFieldVO = new ParamSeachFieldVO();
        paramSeachFieldVO.setSearchField("selectIds");
        paramSeachFieldVO.setSearchValue(selectIds);
        param.setCid(cid);
        param.getPostDatas().add(paramSeachFieldVO);
        PageInfo<MatterItemVO> pageInfo = null;
        // The listing source follows the mode test: the IsZjProj query when neither setting is
        // "true", otherwise the plain query.
        if (!Objects.equals("true",isSharingSystem) && !Objects.equals("true",isActualize)) {
            pageInfo = pmcCompanyMaterialService.getMatterItemListIsZjProj(param);
        } else {
            pageInfo = pmcCompanyMaterialService.getMatterItemList(param);
        }

        return new JqGridData<>(pageInfo, param);
    }


    /**
     * 主要物料信息 》 物料新增
     */
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "add", method = RequestMethod.GET)
    public String page_add(HttpServletRequest request, HttpServletResponse response, Model model,
                           @RequestParam("years") String years) {
        logger.debug("主要物料信息》物料新增");

        // Adds the same enum lists the edit pages use and echoes the required years parameter into
        // the model; the view name follows the mode test.
        materialParam(model);
        model.addAttribute("years", years);
        if (!Objects.equals("true",isSharingSystem) && !Objects.equals("true",isActualize)) {
            return "base/matter/V3161/addV3161";
        } else {
            return "base/matter/add";
        }

    }

    /**
     * 主要物料信息 》 物料新增保存
     */
    @RequiresPermissions("matter.main.edit")
    @Log(title = "物料新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_addCompanyMaterial(HttpSession session,
                                                      @ModelAttribute("materialForm") PmcMaterialVo materialVo) {
        logger.debug("【主要物料信息】-新增");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // Properties are copied by matching names from the VO onto a fresh entity, so a VO field
        // with no compatible entity property is not copied; the harm factor ids are therefore read
        // from the VO itself below.
        PmcCompanyMaterial materialForm = new PmcCompanyMaterial();
        BeanUtils.copyProperties(materialVo, materialForm);
        if (!Objects.equals("true",isSharingSystem) && !Objects.equals("true",isActualize)) {
            // Each save variant returns the stored entity, and its id is the value sent back to
            // the client.
            materialForm = pmcCompanyMaterialService.saveCompanyMaterialInfoIsZjProj(materialForm, staffId, cid);
        } else {
            materialForm = pmcCompanyMaterialService.saveCompanyMaterialInfo(materialForm, staffId, cid);
            // Only in sharing mode, and only when the comma-separated harm factor id string is
            // non-empty, are the ids split and linked to the new material's id; e.g. "3,7" becomes
            // ["3","7"].
            if (Objects.equals("true",isSharingSystem) && (!materialVo.getHarmFactorIds().equals("") || !materialVo.getHarmFactorIds().isEmpty())) {
                String harmFactorIds = materialVo.getHarmFactorIds();
                String[] harmFactorIdArray = harmFactorIds.split(",");
                pmcMaterialHarmService.adds(harmFactorIdArray, materialForm.getId(), staffId, cid);
            }

        }

        data.setResult(materialForm.getId());
        return data;
    }

    /**
     * Puts the enum arrays the forms need into the model: measurement units always, then either
     * the IsZjProj material types alone or the general material types plus shape states. It uses
     * the same mode test as the routes.
     */
    private void materialParam(Model model) {
        UnitOfMeasurementEnum[] meas = UnitOfMeasurementEnum.values();
        model.addAttribute("meas", meas);
        if (!Objects.equals("true",isSharingSystem) && !Objects.equals("true",isActualize)) {
            MaterialTypeIsZjProjEnum[] type = MaterialTypeIsZjProjEnum.values();
            model.addAttribute("type", type);
        } else {
            MaterialTypeEnum[] type = MaterialTypeEnum.values();
            model.addAttribute("type", type);
            ShapeStateEnum[] shape = ShapeStateEnum.values();
            model.addAttribute("shape", shape);
        }
    }

    /**
     * 主要物料信息》物料查看
     *
     * @param materialId(* 物料ID)
     */
    @RequiresPermissions("matter.main.view")
    @RequestMapping(value = "view/{materialId}", method = RequestMethod.GET)
    public String page_view(@PathVariable("materialId") Long materialId, Model model) {
        logger.debug("主要物料管理》物料查看");
        Long cid = UserUtils.getLoginStaffCompanyId();
        materialParam(model);
        //查询附件列表
        PmcMaterialFile file=pmcMaterialFileService.getFileByCompanyMaterialId(cid,materialId);
        model.addAttribute("file",file);

        //物料,编号赋值
        PmcCompanyMaterial material = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(materialId);
        // Throws IllegalArgumentException when the id matches no material or the material belongs
        // to a company other than the caller's.
        if (material == null || !Objects.equals(cid, material.getCid())) {
            throw new IllegalArgumentException("materialId");
        }
        //将date类型时间戳转换成Calendar时间日期，从而获取year
        Date createDate = material.getCreateDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createDate);
        int year = calendar.get(Calendar.YEAR);
        String years = String.valueOf(year);

        //EHS类别赋值
        EhsWrapperTypeEnum[] ehsType = EhsWrapperTypeEnum.values();

        //展开物料辅料EHS信息
        PmcMaterialEhs ehs = pmcMaterialEhsService.getEhsByMatterId(cid, materialId);
        //危害因和素Id，用于显示标签
        List<PmcMaterialHarm> harmList = pmcMaterialHarmService.getListByMaterialId(materialId);
        // Joins the ids of the material's harm link rows with commas and drops the trailing comma;
        // e.g. rows 5 and 9 give "5,9". A null or empty list leaves an empty string.
        StringBuilder harmIds = new StringBuilder();
        if (harmList != null) {
            for (PmcMaterialHarm harm : harmList) {
                harmIds.append(harm.getId()).append(",");
            }
            if (harmIds.length() > 0) {
                harmIds.deleteCharAt(harmIds.length() - 1);
            }
        }
        model.addAttribute("years", years);
        model.addAttribute("material", material);
        model.addAttribute("ehsType", ehsType);
        model.addAttribute("ehs", ehs);
        model.addAttribute("harmIds",harmIds);
        model.addAttribute("harmList",harmList);
        return "base/matter/viewMatter";
    }

    /**
     * 主要物料信息》物料编辑
     *
     * @param materialId(*
     *                           物料ID)
     */
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "edit/{materialId}", method = RequestMethod.GET)
    public String page_edit(@PathVariable("materialId") Long materialId, Model model) {
        logger.debug("主要物料管理》物料修改");
        Long cid = UserUtils.getLoginStaffCompanyId();
        //物料赋值
        PmcCompanyMaterial material = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(materialId);
        // Applies the same not-found or other-company rejection as the view page, before any EHS
        // or harm data is read.
        if (material == null || !Objects.equals(cid, material.getCid())) {
            throw new IllegalArgumentException("materialId");
        }
        model.addAttribute("material", material);
        //EHS类别赋值
        EhsWrapperTypeEnum[] ehsType = EhsWrapperTypeEnum.values();
        model.addAttribute("ehsType", ehsType);
        //EHS信息赋值
        PmcMaterialEhs ehs = pmcMaterialEhsService.getEhsByMatterId(cid, materialId);
        model.addAttribute("ehs", ehs);
        //物料的危害因素赋值
        List<PmcMaterialHarm> harmList = pmcMaterialHarmService.getListByMaterialId(materialId);
        model.addAttribute("harmList",harmList);
        //将date类型时间戳转换成Calendar时间日期，从而获取year
        Date createDate = material.getCreateDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createDate);
        int year = calendar.get(Calendar.YEAR);
        String years = String.valueOf(year);
        model.addAttribute("years", years);

        // materialParam only adds attributes, so calling it after the material data does not
        // change anything set earlier.
        materialParam(model);

        return "base/matter/edit";
    }

    /**
     * 主要物料信息》物料编辑（本公司物料调用）
     *
     * @param materialId(*
     *                           物料ID)
     */
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "edit/{materialId}/{page}", method = RequestMethod.GET)
    public String page_edit_use(@PathVariable("materialId") Long materialId,
                                @PathVariable("page") String page, Model model) {
        // The page segment is appended to the view name, so only letters, digits, underscore and
        // hyphen are accepted; e.g. "Ehs" renders base/matter/edit/editEhs, while a value with a
        // slash or dot is rejected.
        if (page == null || !page.matches("[A-Za-z0-9_-]+")) {
            throw new IllegalArgumentException("page");
        }
        // No lookup happens here; the view only receives an entity carrying the path id.
        PmcCompanyMaterial material = new PmcCompanyMaterial();
        material.setId(materialId);
        model.addAttribute("material", material);
        return "base/matter/edit/edit"+page;
    }

    /**
     * 主要物料信息》物料修改3.16
     *
     * @param materialId(*
     *                           物料ID)
     */
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "editV316/{materialId}", method = RequestMethod.GET)
    public String page_editV316(@PathVariable("materialId") Long materialId, Model model) {
        logger.debug("主要物料管理》物料修改");
        Long cid = UserUtils.getLoginStaffCompanyId();
        //物料赋值
        PmcCompanyMaterial material = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(materialId);
        // Same ownership check as the other edit pages; this V3161 page gets only the material,
        // its year and the enum lists, without EHS or harm data.
        if (material == null || !Objects.equals(cid, material.getCid())) {
            throw new IllegalArgumentException("materialId");
        }
        model.addAttribute("material", material);

        //将date类型时间戳转换成Calendar时间日期，从而获取year
        Date createDate = material.getCreateDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createDate);
        int year = calendar.get(Calendar.YEAR);
        String years = String.valueOf(year);
        model.addAttribute("years", years);

        materialParam(model);

        return "base/matter/V3161/editV3161";
    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "物料删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{materialId}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("materialId") Long materialId) {
        logger.debug("ajax-主要物料管理》物料删除");
        Long staffId = UserUtils.getLoginStaffId();
        PmcCompanyMaterial material = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(materialId);
        // A material found under another company makes the request fail before del is called.
        if (material != null && !Objects.equals(UserUtils.getLoginStaffCompanyId(), material.getCid())) {
            throw new IllegalArgumentException("materialId");
        }
        pmcCompanyMaterialService.del(materialId, staffId);
        return new ResponseData<String>();
    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "物料批量删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "delMore/{ids}", method = RequestMethod.POST)
    public ResponseData<String> ajax_delMore(@PathVariable("ids") String ids) {
        logger.debug("ajax-主要物料管理》物料删除");
        Long staffId = UserUtils.getLoginStaffId();
        // Parses the comma-separated path value into Long ids; if that yields null or an empty
        // list, the call returns success without deleting anything.
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {

            return new ResponseData<String>();
        }
        Long cid = UserUtils.getLoginStaffCompanyId();
        for (Long id : idArray) {
            PmcCompanyMaterial material = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(id);
            // Unlike the single delete, an id belonging to another company is skipped instead of
            // failing the batch, so the response looks the same whether or not any ids were
            // skipped.
            if (material != null && !Objects.equals(cid, material.getCid())) {
                continue;
            }
            pmcCompanyMaterialService.del(id, staffId);
        }
        return new ResponseData<String>();
    }

    /**
     * 主要物料信息 》 物料编辑保存
     */
    @RequiresPermissions("matter.main.edit")
    @Log(title = "物料编辑", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_editCompanyMaterial(HttpSession session,
                                                       @ModelAttribute("materialForm") PmcMaterialVo materialVo) {
        logger.debug("主要物料信息》修改保存");
        ResponseData<Long> data = new ResponseData<>();
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The stored record is loaded only to check that the VO id exists and belongs to the
        // caller's company; the update itself is built from the submitted VO.
        PmcCompanyMaterial existing = (PmcCompanyMaterial) pmcCompanyMaterialService.getById(materialVo.getId());
        if (existing == null || !Objects.equals(cid, existing.getCid())) {
            throw new IllegalArgumentException("materialId");
        }
        PmcCompanyMaterial material = new PmcCompanyMaterial();
        BeanUtils.copyProperties(materialVo, material);
        pmcCompanyMaterialService.update(material, staffId);

        // In sharing mode the harm links are rewritten. An empty id string only deletes the
        // material's existing links; any other value deletes them and then adds the split ids,
        // e.g. "4,6" becomes ["4","6"].
        if (Objects.equals("true",isSharingSystem)) {
            if (materialVo.getHarmFactorIds().equals("") && materialVo.getHarmFactorIds().isEmpty()) {
                pmcMaterialHarmService.delList(materialVo.getId(), staffId);
            } else {
                String harmFactorIds = materialVo.getHarmFactorIds();
                String[] harmFactorIdArray = harmFactorIds.split(",");
                pmcMaterialHarmService.delList(materialVo.getId(), staffId);
                pmcMaterialHarmService.adds(harmFactorIdArray, materialVo.getId(), staffId, cid);
            }
        }
        data.setResult(materialVo.getId());
        return data;
    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "物料附件信息修改", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editFileSave", method = RequestMethod.POST)
    public ResponseData<Long> editFile(@RequestParam("materialId") Long materialId,
                                       @ModelAttribute("fileForm") PmcMaterialFile fileForm) {
        logger.debug("【物料】-附件修改保存");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        //去除前端id，还原id
        String fileId = fileForm.getFileId();
        // The two leading characters of the front-end id are removed before saving, e.g. "xy12" is
        // stored as "12"; the value must be at least two characters long or substring throws
        // StringIndexOutOfBoundsException.
        fileForm.setFileId(fileId.substring(2));
        logger.info("【物料】-附件修改保存——>{}" + fileForm.toString());
        pmcMaterialFileService.updateCompanyMaterialFileInfo(fileForm, materialId, staffId, cid);
        return new ResponseData<>();
    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "Ehs信息修改", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editEhsSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_editEhs(HttpSession session,
                                           @RequestParam(required = false,
                                           defaultValue = "0" , value = "isHazard") Boolean ishazard,
                                           @RequestParam(required = false,defaultValue = "0" ,
                                           value = "isHarm") Boolean isharm,
                                           HttpServletRequest request,
                                           @RequestParam("materialId") Long materialId,
                                           @ModelAttribute("ehsForm") PmcMaterialEhs ehsForm) {
        logger.debug("【物料】-修改保存");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // Every value of the repeated harmfactorid parameter is read straight from the request;
        // the array is null when none are sent, and it goes to the service with both flags.
        String[] harmfactorid = request.getParameterValues("harmfactorid");
        pmcCompanyMaterialService.updateCompanyMaterialEhsInfo(ehsForm, materialId, staffId, cid,harmfactorid,isharm,ishazard);
        return data;
    }

    @RequiresPermissions("matter.main.view")
    @Log(title = "物料导出", type = 24)
    @RequestMapping(value = "/export")
    public void legalExport(HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.debug("主要物料信息》导出Excel");
        // The download name ends with the current day in yyyy-MM-dd form, and the excel request
        // parameter lists the columns to export.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "物料清单" + dateFormat.format(new Date()) + ".xls";
        String[] colums = request.getParameterValues("excel");

        Long cid = UserUtils.getLoginStaffCompanyId();
        QueryMatterParam param = new QueryMatterParam();
        param.setCid(cid);
        List<MatterItemVO> list = null;
        // The export uses the same mode test: IsZjProj mode exports the query result as is, while
        // the other modes also fill each row's harms text.
        if (!Objects.equals("true",isSharingSystem) && !Objects.equals("true",isActualize)) {
            list = pmcCompanyMaterialService.getListByCidIsZjProj(param);
        } else {
            list = pmcCompanyMaterialService.getListByCid(param);

            for (MatterItemVO item : list) {
                StringBuffer harms = new StringBuffer();
                // One harm-service call is made per exported row, and names are comma-joined with
                // the trailing comma removed, e.g. A and B give "A,B". The size check keeps
                // deleteCharAt off an empty buffer, and rows with no links keep harms unset.
                List<PmcMaterialHarm> harmList = pmcMaterialHarmService.getListByMaterialId(item.getId());

                if (harmList.size() != 0) {
                    for (PmcMaterialHarm harm : harmList) {
                        harms.append(harm.getHarmName() + ",");

                    }
                    harms.deleteCharAt(harms.length() - 1);
                    item.setHarms(harms.toString());

                }

            }
        }
        // The file name is encoded to GBK bytes and those bytes are re-read as ISO-8859-1, so the
        // header carries the raw GBK bytes of the Chinese name; the content type also declares
        // GBK.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<MatterItemVO> listExcel = new ExportExcel<MatterItemVO>();
        // Column index 1 gets the three category labels listed here as its constraint, and
        // simpleExportWithDVConstraint writes the titled sheet straight to the response output
        // stream.
        Map<Integer,String[]> constraintMap=new HashMap<>();
        constraintMap.put(1,new String[]{"产品", "原料", "辅料"});

        listExcel.simpleExportWithDVConstraint("物料清单",colums,constraintMap,list,response.getOutputStream());
    }
}
