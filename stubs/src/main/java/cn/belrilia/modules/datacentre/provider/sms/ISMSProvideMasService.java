// Stand-in for cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.sms;

public interface ISMSProvideMasService {
    void sendSms(String mobile, String content);
}
