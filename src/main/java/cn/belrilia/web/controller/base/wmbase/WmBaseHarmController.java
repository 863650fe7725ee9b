/*
 * Exposes one POST endpoint that removes a notification item from a warning sign. Besides the path
 * id, it also marks the entity with Global.FALSE as its validity flag before calling the remote
 * harm service with the logged-in staff id.
 */
package cn.belrilia.web.controller.base.wmbase;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseHarmService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 警示标识 告知项目管理
 */
@Controller
@RequestMapping("${adminPath}/wmbase/harm")
public class WmBaseHarmController extends ControllerSupport {

    /**
     * Remote harm-item service proxy injected by Dubbo.
     */
    @DubboReference
    IWmBaseHarmService wmBaseHarmService;

    /**
     * ajax-删除警示标识下的告知项目（置为无效）
     */
    @Log(title = "警示标识告知项目删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-警示标识告知项目删除");
        Long staffId = UserUtils.getLoginStaffId();
        WmBaseHarm wmBaseHarm = new WmBaseHarm();
        wmBaseHarm.setId(id);
        // The entity sent to delete carries both the id and isValid set to Global.FALSE, so the
        // service gets an explicit invalid flag rather than just a key.
        wmBaseHarm.setIsValid(Global.FALSE);
        wmBaseHarmService.delete(wmBaseHarm, staffId);

        // The response is empty; a failure surfaces only as an exception thrown from the service
        // call.
        return new ResponseData<>();
    }

}
