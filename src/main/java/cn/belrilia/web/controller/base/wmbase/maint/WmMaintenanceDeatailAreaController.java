/*
 * Exposes one POST endpoint that removes an area link from a maintenance record. It builds a
 * WmMaintenanceDetailArea with the path id and isValid set to Global.FALSE, then passes it, with
 * the logged-in staff id, to the remote area service.
 */
package cn.belrilia.web.controller.base.wmbase.maint;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailAreaService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 维护区域关联
 */
@Controller
@RequestMapping("${adminPath}/wmbase/maint/area")
public class WmMaintenanceDeatailAreaController extends ControllerSupport {

    /**
     * Remote area service proxy injected by Dubbo.
     */
    @DubboReference
    private IWmMaintenanceDetailAreaService wmMaintenanceDetailAreaService;

    /**
     * 删除维护区域
     */
    @Log(title = "维护区域删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-警示标识维护区域》警示标识维护区域删除");
        Long staffId = UserUtils.getLoginStaffId();

        WmMaintenanceDetailArea wmMaintenanceDetailArea = new WmMaintenanceDetailArea();
        wmMaintenanceDetailArea.setId(id);
        // As in the harm-item controller, the invalid flag is set on the entity, so the service
        // receives both the key and Global.FALSE.
        wmMaintenanceDetailArea.setIsValid(Global.FALSE);
        wmMaintenanceDetailAreaService.delete(wmMaintenanceDetailArea, staffId);

        // The response is empty on success; service errors surface only as exceptions.
        return new ResponseData<>();
    }


}
