// Stand-in for cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.sms;

public interface ISMSProviderWelinkService {
    void singleSendSms(String mobile, String content);
}
