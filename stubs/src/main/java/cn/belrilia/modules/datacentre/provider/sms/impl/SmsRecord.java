// Stand-in for the outside SMS gateways: every message sent through ISMSProvideMasService / ISMSProviderWelinkService is recorded here.
package cn.belrilia.modules.datacentre.provider.sms.impl;

import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import lombok.Data;
import org.slf4j.LoggerFactory;

/** 已发短信 */
@Data
public class SmsRecord implements java.io.Serializable {
    private Long id;
    private String gateway;
    private String mobile;
    private String content;
    private Date createTime;

    /** 记录一条短信并写日志（不外发） */
    public static SmsRecord send(String gateway, String mobile, String content) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new IllegalArgumentException("手机号码不正确：" + mobile);
        }
        SmsRecord sms = new SmsRecord();
        sms.setGateway(gateway);
        sms.setMobile(mobile);
        sms.setContent(content);
        MemoryStore.save(sms);
        LoggerFactory.getLogger(SmsRecord.class).info("SMS #{} via {} to {}: {}", sms.getId(), gateway, mobile, content);
        return sms;
    }
}
