// Stand-in for com.sx.log.util.LogUtils (external usage-log SDK): events are recorded locally in the log "sx-usage-log".
package com.sx.log.util;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用情况日志（登录、工作开始、工作结束）
 */
public class LogUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger("sx-usage-log");

    public static void login(String userId, UserRoleEnum role, String areaCode) {
        record(ActionTypeEnum.LOGIN_TYPE, userId, role, areaCode, "");
    }

    public static void workStart(String userId, UserRoleEnum role, String areaCode, String actionId) {
        record(ActionTypeEnum.WORK_START_TYPE, userId, role, areaCode, actionId);
    }

    public static void workEnd(String userId, UserRoleEnum role, String areaCode, String actionId) {
        record(ActionTypeEnum.WORK_END_TYPE, userId, role, areaCode, actionId);
    }

    private static void record(ActionTypeEnum type, String userId, UserRoleEnum role, String areaCode, String actionId) {
        LOGGER.info("actionType={} userId={} userRole={} areaCode={} actionId={}",
                type.getValue(), userId, role == null ? null : role.getValue(), areaCode, actionId);
    }
}
