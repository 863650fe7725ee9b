/*
 * Pushes a system-update message through the remote message service whenever the Spring context is
 * refreshed. The message carries the configured version as its business number and the current
 * time as its send time.
 */
package cn.belrilia.web.component;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.service.sys.message.IMessageService;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * web层系统变更信息推送
 */
@Component
public class MessageInit implements ApplicationListener<ContextRefreshedEvent> {
    @DubboReference
    IMessageService messageService;

    /**
     * Required property with no default, so context startup fails if version is missing.
     */
    @Value("${version}")
    protected String version;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        // Runs for every ContextRefreshedEvent this listener receives, so a context that refreshes
        // again, or a child context, sends another message.
        Message message = new Message();
        message.setBussinesName("系统更新");
        message.setBussinesNo(version);
        message.setBussinesType(MessageBusinessTypeEnum.system.getValue());
        message.setBussinesFrom(MessageBusinessFromEnum.systemUpdate.getName());
        message.setBussinesFromType(MessageBusinessFromEnum.systemUpdate.getValue());
        message.setSendTime(new Date());
        // The two trailing arguments are passed as null. An exception from the remote call
        // propagates out of the listener into the context refresh.
        messageService.pushMessage(message, null, null);
    }
}
