// Stand-in for cn.belrilia.modules.datacentre.provider.sms.ISMSProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.sms;

public interface ISMSProviderService {
    void sendVcode(String vcode, String mobile);
}
