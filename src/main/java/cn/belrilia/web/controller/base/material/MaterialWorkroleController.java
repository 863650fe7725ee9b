/*
 * Deletes one work role of a material usage through the remote work-role service. It first checks
 * that the record belongs to the login user's company.
 */
package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialWorkroleService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 物料管理控制器
 * <p>
 * 使用岗位
 */
@Controller
@RequestMapping(value = "${adminPath}/material/workrole")
public class MaterialWorkroleController extends ControllerSupport {

    @DubboReference
    IPmcMaterialWorkroleService pmcMaterialWorkroleService;

    /**
     * 使用岗位删除
     *
     */
    @RequiresPermissions("matter.main.edit")
    @Log(title = "使用岗位删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = {RequestMethod.POST})
    public ResponseData<String> ajax_del(
            @PathVariable("id") Long id) {
        logger.info("ajax-主要物料管理》物料使用岗位删除");
        UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        PmcMaterialWorkrole work = pmcMaterialWorkroleService.getById(id);
        // A record from another company fails the request with IllegalArgumentException before
        // anything is deleted. A missing record passes this check, and the request ends with an
        // empty response.
        if (work != null && !Objects.equals(cid, work.getCid())) {
            throw new IllegalArgumentException("id");
        }
        if (work != null) {
            // delete receives a new object that holds only the id, so no other field of the loaded
            // record reaches the service.
            work = new PmcMaterialWorkrole();
            work.setId(id);
            pmcMaterialWorkroleService.delete(work);
        }
        return new ResponseData<String>();
    }
}
