/*
 * Serves the production-information records attached to one material: a jqGrid list, add and edit
 * pages, and save and delete endpoints, all delegated to the remote produce-info service. Each
 * handler reads the logged-in staff member's company id from UserUtils. The edit page, delete and
 * edit-save first load the stored record and throw IllegalArgumentException when it belongs to
 * another company. The list endpoint appends one extra row holding only the produce count total,
 * so the grid receives the page rows followed by a totals row.
 */
package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;
import cn.belrilia.modules.health.enums.material.ProduceStateEnum;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialProduceInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/material/produceInfo")
public class ProduceInfoController extends ControllerSupport {

    /**
     * Dubbo remote service; every read and write in this controller goes through it.
     */
    @DubboReference
    IPmcMaterialProduceInfoService pmcMaterialProduceInfoService;

    @RequiresPermissions("matter.main.view")
    @ResponseBody
    @RequestMapping("listData/{materialId}")
    public JqGridData<PmcMaterialProduceInfo> listData(@PathVariable("materialId") Long materialId,Model model, HttpSession session,
                                         JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id travels inside the grid parameters, which the service receives together
        // with the material id from the path.
        param.setCid(cid);


        PageInfo<PmcMaterialProduceInfo> list = pmcMaterialProduceInfoService.getProduceInfoItemList(param,materialId);
        // This entity carries only the produce count total; appended after paging, it makes a page
        // of 10 rows reach the grid as 11 entries, while the PageInfo total count is left
        // unchanged.
        PmcMaterialProduceInfo produceCount = new PmcMaterialProduceInfo();
        produceCount.setProduceCount(pmcMaterialProduceInfoService.getProduceCountTotal(materialId));
        list.getList().add(produceCount);

        JqGridData<PmcMaterialProduceInfo> data = new JqGridData<>(list, param);

        return data;
    }

    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "add/{materialId}", method = RequestMethod.GET)
    public String page_add(@PathVariable("materialId") Long materialId, HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("主要物料管理》存储新增");

        // Every production state value is handed to the form so it can offer each option.
        ProduceStateEnum[] state = ProduceStateEnum.values();
        model.addAttribute("state", state);
        model.addAttribute("materialId", materialId);

        return "base/matter/page/addproduce";

    }

    @RequiresPermissions("matter.main.edit")
    @Log(title = "生产信息新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_addCompanyMaterial(HttpSession session, @ModelAttribute("recordForm") PmcMaterialProduceInfo produceInfo) {
        logger.info("【物料】-生产信息新增");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // The response is returned with no result set, so the caller gets no new id back.
        pmcMaterialProduceInfoService.add(produceInfo,staffId, cid);
        return data;
    }

    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "edit/{id}", method = RequestMethod.GET)
    public String page_edit(@PathVariable("id") Long id, Model model) {
        logger.info("主要物料管理》产品修改>生产信息修改页");
        PmcMaterialProduceInfo produce =  pmcMaterialProduceInfoService.getById(id);
        // Only a record of another company is rejected; a null record passes and the page receives
        // a null produce attribute.
        if (produce != null && !Objects.equals(UserUtils.getLoginStaffCompanyId(), produce.getCid())) {
            throw new IllegalArgumentException("id");
        }
        model.addAttribute("produce",produce);

        ProduceStateEnum[] state = ProduceStateEnum.values();
        model.addAttribute("state", state);
        return "base/matter/page/editproduce";

    }

    @Log(title = "生产信息删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-主要物料管理》生产信息删除");
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        PmcMaterialProduceInfo produceInfo = pmcMaterialProduceInfoService.getById(id);
        if (produceInfo != null && !Objects.equals(cid, produceInfo.getCid())) {
            throw new IllegalArgumentException("id");
        }
        // A missing record is skipped silently and the caller still receives an empty success
        // response.
        if (produceInfo != null) {
            // 根据ID删除信息
            pmcMaterialProduceInfoService.del(id, staffId);
        }
        return new ResponseData<String>();
    }

    /**
     * 生产信息修改保存
     */
    @Log(title = "生产信息修改", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = "/editSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_editCompanyMaterial(HttpSession session,
                                                       @ModelAttribute("recordForm") PmcMaterialProduceInfo produceInfo) {
        logger.info("【物料】-生产信息修改保存");
        ResponseData<Long> data = new ResponseData<>();
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A null result passes the company check, so update still runs with the submitted form.
        PmcMaterialProduceInfo old = pmcMaterialProduceInfoService.getById(produceInfo.getId());
        if (old != null && !Objects.equals(cid, old.getCid())) {
            throw new IllegalArgumentException("id");
        }
        pmcMaterialProduceInfoService.update(produceInfo, staffId);
        return data;
    }
}
