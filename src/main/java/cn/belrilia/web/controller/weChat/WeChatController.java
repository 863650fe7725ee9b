/*
 * Shows one WeChat send record on a detail page. It loads the record by id through a Dubbo service
 * and puts it into the model.
 */
package cn.belrilia.web.controller.weChat;

import cn.belrilia.modules.health.entity.work.weChat.WechatSendRecord;
import cn.belrilia.modules.health.service.weChat.IWechatSendRecordService;
import cn.belrilia.web.controller.ControllerSupport;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "${adminPath}/weChat")
public class WeChatController extends ControllerSupport{

    @DubboReference
    IWechatSendRecordService wechatSendRecordService;


    /**
     * GET only; the id comes from a plain request parameter.
     */
    @RequestMapping(value = "/sendMessage", method = {RequestMethod.GET})
    public String info(ModelMap m, Long id) {
        // The record is looked up by the given id alone and placed under "record" for the
        // sys/weChat/detail template.
        WechatSendRecord record = wechatSendRecordService.getById(id);
        m.put("record",record);
        return "sys/weChat/detail";
    }

}
