package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;
import cn.belrilia.modules.health.enums.material.ProductTypeEnum;
import cn.belrilia.modules.health.enums.material.UseStateEnum;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialWorkroleService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 物料管理控制器
 * <p>
 * 使用信息
 */
@Controller
@RequestMapping(value = "${adminPath}/material/useInfo")
public class MaterialUseInfoController extends ControllerSupport {

    @DubboReference
    IPmcMaterialUseInfoService pmcMaterialUseInfoService;
    @DubboReference
    IPmcMaterialWorkroleService pmcMaterialWorkroleService;
    @DubboReference
    IPmcCompanyMaterialService materialService;

    /**
     * jqgrid数据
     *
     * @param model
     * @param session
     * @param param
     * @return
     */
    @RequiresPermissions("matter.main.view")
    @ResponseBody
    @RequestMapping(value = "listData/{materialId}")
    public JqGridData<PmcMaterialUseInfo> listData(@PathVariable("materialId") Long materialId, Model model, HttpSession session, JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        PageInfo<PmcMaterialUseInfo> list = pmcMaterialUseInfoService.getUseInfoItemList(param, materialId);
        // 添加合计年使用量
        PmcMaterialUseInfo usageYearTotal = new PmcMaterialUseInfo();
        usageYearTotal.setUsageYear(pmcMaterialUseInfoService.getUsageTotal(materialId));
        list.getList().add(usageYearTotal);
        JqGridData<PmcMaterialUseInfo> data = new JqGridData<PmcMaterialUseInfo>(list, param);
        return data;
    }

    /**
     * Throws HealthException when the material id matches no material, so either form page stops
     * before it renders.
     */
    private void setIsMiddleProduct(Long materialId, Model model) {
        PmcCompanyMaterial material = materialService.getById(materialId);
        if (material == null) {
            throw new HealthException("物料/产品/中间产品基础信息丢失");
        }
        //标识中间产品
        if (("" + ProductTypeEnum.intermediateProducts.getValue()).equals(material.getMaterialType())) {
            model.addAttribute("isMiddleProduct", true);
        }
    }

    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = {"add/{materialId}"}, method = {RequestMethod.GET})
    public String page_add(HttpServletRequest request, @PathVariable("materialId") Long materialId, HttpServletResponse response, Model model) {
        logger.info("主要物料管理》物料新增");
        setIsMiddleProduct(materialId, model);
        materialParam(model);
        model.addAttribute("materialId", materialId);
        return "base/matter/page/addusge";
    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "使用信息新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addSave", method = {RequestMethod.POST})
    public ResponseData<Long> ajax_addCompanyMaterial(
            HttpSession session,
            @ModelAttribute("recordForm") PmcMaterialUseInfo useInfo, HttpServletRequest request) {
        logger.info("【物料】-新增");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // The result of add replaces the bound form object, so the id it carries is used by the
        // area info, work role and import-info calls below.
        useInfo = (PmcMaterialUseInfo) pmcMaterialUseInfoService.add(useInfo, staffId, cid);

        //使用区域信息保存
        pmcMaterialUseInfoService.addUseAreaInfo(useInfo, staffId, cid);

        // getParameterValues returns null when no userworkid was posted, and otherwise one entry
        // per repeated parameter. For example, two checked roles give a two-element array.
        String[] userworkids = request.getParameterValues("userworkid");
        pmcMaterialWorkroleService.adds(userworkids, cid, staffId, useInfo.getId());
        materialService.clearImportInfoByIdAndColumn(useInfo.getCompanyMaterialId(), "materialUseAmount");
        materialService.updateHarmFactorManagerTodolistInfo(useInfo.getCompanyMaterialId(), staffId, cid);
        return data;
    }

    // 公共数据
    private void materialParam(Model model) {
        UseStateEnum[] use = UseStateEnum.values();
        model.addAttribute("use", use);
    }

    /**
     * 使用信息修改页
     *
     * @param model
     * @return
     */
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = {"edit/{id}"}, method = {RequestMethod.GET})
    public String page_edit(@PathVariable("id") Long id, Model model) {
        logger.info("主要物料管理》物料修改");
        materialParam(model);
        PmcMaterialUseInfo use = pmcMaterialUseInfoService.getUseInfoById(id);
        // The usage record is loaded first because its companyMaterialId is needed here.
        // materialParam runs earlier, so the usage states are already in the model.
        setIsMiddleProduct(use.getCompanyMaterialId(), model);
        model.addAttribute("usge", use);

        // Work roles are loaded by the usage id from the path and go to the view as "works", next
        // to the record under "usge".
        List<PmcMaterialWorkrole> works = pmcMaterialWorkroleService.getListByUsageId(id);

        model.addAttribute("works", works);
        return "base/matter/page/editusge";
    }

    /**
     * 使用信息删除
     */
    @RequiresPermissions("matter.main.edit")
    @Log(title = "使用信息删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"del/{id}"}, method = {RequestMethod.POST})
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-主要物料管理》物料使用信息删除");
        Long staffId = UserUtils.getLoginStaffId();
        UserUtils.getLoginStaffCompanyId();

        PmcMaterialUseInfo useInfo = pmcMaterialUseInfoService.getById(id);
        // As with storage, an unknown id gives the same empty response.
        if (useInfo != null) {
            pmcMaterialUseInfoService.del(id, staffId);
        }
        return new ResponseData<String>();
    }

    /**
     * 使用信息修改保存
     *
     */
    @RequiresPermissions("matter.main.edit")
    @Log(title = "使用信息编辑", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editSave", method = {RequestMethod.POST})
    public ResponseData<Long> ajax_editCompanyMaterial(HttpSession session,
                                                       @ModelAttribute("recordForm") PmcMaterialUseInfo useInfo, HttpServletRequest request) {
        logger.info("【物料】-修改保存");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        pmcMaterialUseInfoService.update(useInfo, staffId);
        //使用区域信息保存
        pmcMaterialUseInfoService.updateUseAreaInfo(useInfo, staffId, cid);

        useInfo = pmcMaterialUseInfoService.getById(useInfo.getId());
        String[] userworkids = request.getParameterValues("userworkid");
        // The posted ids go through the same adds call as on creation, keyed by the reloaded usage
        // id.
        pmcMaterialWorkroleService.adds(userworkids, cid, staffId, useInfo.getId());
        materialService.updateHarmFactorManagerTodolistInfo(useInfo.getCompanyMaterialId(), staffId, cid);
        return data;
    }
}
