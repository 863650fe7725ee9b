// Stand-in for the back-end ISMSProviderService (datacentre SMS; messages recorded in memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.sms.impl;

import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderService;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 数据中心短信 */
@Primary
@DubboService(version = "1.0.0")
public class SMSProviderServiceImpl implements ISMSProviderService {

    /** 发送手机验证码 */
    @Override
    public void sendVcode(String vcode, String mobile) {
        SmsRecord.send("datacentre", mobile, "您的验证码为" + vcode + "，请勿泄露给他人。");
    }
}
