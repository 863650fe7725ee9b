// Stand-in for cn.belrilia.common.framework.log.DebugUtils, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 调试日志（logger 名 debug）
 */
public class DebugUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger("debug");

    public static void error(String format, Object... args) {
        LOGGER.error(format, args);
    }
}
