// Stand-in for the back-end IBigDataLogProviderService (events recorded in memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.bigdata.impl;

import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.stub.MemoryStore;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;

/** 使用日志 */
@Primary
@DubboService
public class BigDataLogProviderServiceImpl implements IBigDataLogProviderService {
    private static final Logger log = LoggerFactory.getLogger(BigDataLogProviderServiceImpl.class);

    @Override
    public void handleBigDataLog(ActionTypeEnum actionType, UserRoleEnum userRole, String actionId, Long userId, String areaCode, String appCode) {
        BigDataLogRecord r = new BigDataLogRecord();
        r.setActionType(actionType);
        r.setUserRole(userRole);
        r.setActionId(actionId);
        r.setUserId(userId);
        r.setAreaCode(areaCode);
        r.setAppCode(appCode);
        MemoryStore.save(r);
        log.info("big data log #{} {} by user {} ({}) area {} app {}", r.getId(), actionType, userId, userRole, areaCode, appCode);
    }
}
