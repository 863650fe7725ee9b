/*
 * Removes one material-harm link through a POST. It builds a PmcMaterialHarm that holds only the
 * path id and an is-valid flag of Global.FALSE, then passes it with the logged-in staff id to the
 * remote harm service, and returns an empty ResponseData.
 */
package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialHarmService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/material/harm")
public class MarerialHarmController extends ControllerSupport {

    /**
     * Remote Dubbo service that carries out the delete; this controller keeps no state of its own
     * between requests.
     */
    @DubboReference
    IPmcMaterialHarmService pmcMaterialHarmService;

    @Log(title = "物料危害因素删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-危害因素删除");
        Long staffId = UserUtils.getLoginStaffId();
        PmcMaterialHarm pmcMaterialHarm = new PmcMaterialHarm();
        pmcMaterialHarm.setId(id);
        // Only the id and the validity flag are set, so the service receives a bare record marked
        // Global.FALSE, not a full entity read from storage.
        pmcMaterialHarm.setIsValid(Global.FALSE);
        pmcMaterialHarmService.delete(pmcMaterialHarm,staffId);
        return new ResponseData<>();
    }
}
