// Stand-in for the back-end ISMSProviderWelinkService (Welink SMS gateway; messages recorded in memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.sms.impl;

import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** Welink 短信 */
@Primary
@DubboService
public class SMSProviderWelinkServiceImpl implements ISMSProviderWelinkService {

    @Override
    public void singleSendSms(String mobile, String content) {
        SmsRecord.send("welink", mobile, content);
    }
}
