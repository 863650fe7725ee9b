// Stand-in for the back-end ISMSProvideMasService (MAS SMS gateway; messages recorded in memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.sms.impl;

import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** MAS 短信 */
@Primary
@DubboService
public class SMSProvideMasServiceImpl implements ISMSProvideMasService {

    @Override
    public void sendSms(String mobile, String content) {
        SmsRecord.send("mas", mobile, content);
    }
}
