package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialStoreInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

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
 * 存储信息
 */
@Controller
@RequestMapping(value = "${adminPath}/material/storeInfo")
public class MaterialStoreInfoController extends ControllerSupport {

    @DubboReference
    IPmcMaterialStoreInfoService pmcMaterialStoreInfoService;

    @DubboReference
    private ICompanyAreaService companyAreaService;

    @DubboReference
    IPmcCompanyMaterialService pmcCompanyMaterialService;

    /**
     * Renders the store edit view with no model data.
     */
    @RequestMapping
    public String list(Model model, HttpSession session) {
        return "base/matter/edit/editstore";
    }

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
    public JqGridData<PmcMaterialStoreInfo> listData(@PathVariable("materialId") Long materialId, Model model, HttpSession session, JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // The grid parameter carries the login company id set just above, and the service receives
        // it along with materialId.
        PageInfo<PmcMaterialStoreInfo> list = pmcMaterialStoreInfoService.getStoreInfoItemList(param, materialId);
        // 添加最大库存
        PmcMaterialStoreInfo maxStoreTotal = new PmcMaterialStoreInfo();
        maxStoreTotal.setMaxStore(pmcMaterialStoreInfoService.getMaxStoreTotalByMaterialId(materialId));
        list.getList().add(maxStoreTotal);
        JqGridData<PmcMaterialStoreInfo> data = new JqGridData<PmcMaterialStoreInfo>(list, param);
        return data;
    }

    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = {"add/{materialId}"}, method = {RequestMethod.GET})
    public String page_add(@PathVariable("materialId") Long materialId, HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("主要物料管理》存储新增");
        model.addAttribute("materialId", materialId);
        return "base/matter/page/addstore";
    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "存储信息新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addSave", method = {RequestMethod.POST})
    public ResponseData<Long> ajax_addCompanyMaterial(
            HttpSession session,
            @ModelAttribute("recordForm") PmcMaterialStoreInfo storeinfo) {
        logger.info("【物料】-存储信息新增");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // Without an area id, the useAddrName bound from the form is kept as it is. With an area
        // id, it is overwritten by the area's full name.
        if (storeinfo.getUseAreaId() != null) {
            String areaName = companyAreaService.getAreaFullName(storeinfo.getUseAreaId());
            storeinfo.setUseAddrName(areaName);
        }
        pmcMaterialStoreInfoService.add(storeinfo, staffId, cid);
        pmcCompanyMaterialService.clearImportInfoByIdAndColumn(storeinfo.getCompanyMaterialId(), "materialStoreAmount");
        pmcCompanyMaterialService.updateHarmFactorManagerTodolistInfo(storeinfo.getCompanyMaterialId(), staffId, cid);
        return data;
    }

    /**
     * 存储信息修改页
     *
     * @param model
     * @return
     */
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = {"edit/{id}"}, method = {RequestMethod.GET})
    public String page_edit(@PathVariable("id") Long id, Model model) {
        logger.info("主要物料管理》物料修改>存储信息修改页");
        PmcMaterialStoreInfo store = pmcMaterialStoreInfoService.getById(id);
        model.addAttribute("store", store);
        // The store goes into the model even when it is null. The area lookups run only for an
        // existing record and give the view both the area entity and its tree path name.
        if (store != null) {
            CompanyArea area = companyAreaService.getById(store.getUseAreaId());
            model.addAttribute("area", area);
            String areaName = companyAreaService.getTreePathNameByAreaId(store.getUseAreaId());
            model.addAttribute("areaName", areaName);
        }
        return "base/matter/page/editstore";
    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "存储信息删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = {"del/{id}"}, method = {RequestMethod.POST})
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-主要物料管理》存储信息删除");
        PmcMaterialStoreInfo storeInfo = pmcMaterialStoreInfoService.getById(id);
        // An unknown id is not an error: the response is the same empty one either way.
        if (storeInfo != null) {
            UserUtils.getLoginStaffCompanyId();
            Long staffId = UserUtils.getLoginStaffId();
            pmcMaterialStoreInfoService.del(id, staffId);
        }
        return new ResponseData<String>();
    }


    @Log(title = "存储信息", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "/editSave", method = {RequestMethod.POST})
    public ResponseData<Long> ajax_editCompanyMaterial(HttpSession session,
                                                       @ModelAttribute("recordForm") PmcMaterialStoreInfo storeinfo) {
        logger.info("【物料】-存储信息修改保存");
        ResponseData<Long> data = new ResponseData<>();
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Same area-name rule as in addSave.
        if (storeinfo.getUseAreaId() != null) {
            String areaName = companyAreaService.getAreaFullName(storeinfo.getUseAreaId());
            storeinfo.setUseAddrName(areaName);
        }
        pmcMaterialStoreInfoService.update(storeinfo, staffId);
        pmcCompanyMaterialService.updateHarmFactorManagerTodolistInfo(storeinfo.getCompanyMaterialId(), staffId, cid);
        return data;
    }
}
