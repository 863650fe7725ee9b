// Stand-in for cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.bigdata;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

public interface IBigDataLogProviderService {
    void handleBigDataLog(ActionTypeEnum actionType, UserRoleEnum userRole, String actionId, Long userId, String areaCode, String appCode);
}
