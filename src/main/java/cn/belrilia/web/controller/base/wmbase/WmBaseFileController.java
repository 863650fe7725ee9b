/*
 * Exposes one POST endpoint that removes an attachment belonging to a warning sign. It reads the
 * logged-in staff id, wraps the path id in an otherwise empty WmBaseFile, and hands both to the
 * remote file service, which does the actual removal.
 */
package cn.belrilia.web.controller.base.wmbase;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseFileService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 警示标识 附件管理
 */
@Controller
@RequestMapping("${adminPath}/wmbase/file")
public class WmBaseFileController extends ControllerSupport {

    /**
     * Remote file service proxy injected by Dubbo; the deletion in this controller goes through
     * it.
     */
    @DubboReference
    private IWmBaseFileService wmBaseFileService;

    /**
     * ajax-删除警示标识下的附件
     */
    @Log(title = "警示标识附件删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-警示标识》附件删除");
        // The current staff id travels to the service with the entity. Only id is set on the
        // entity, so the service receives no other field of the file.
        Long staffId = UserUtils.getLoginStaffId();
        WmBaseFile wmBaseFile = new WmBaseFile();
        wmBaseFile.setId(id);
        wmBaseFileService.delete(wmBaseFile, staffId);

        // An empty ResponseData comes back whenever the service call returns without throwing.
        return new ResponseData<>();
    }


}
