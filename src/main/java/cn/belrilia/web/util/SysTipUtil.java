/*
 * Holds a tip service bean, fetched from the Spring context when the class loads, and a key prefix
 * for tips looked up by code.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.service.sys.ISysTipService;

public class SysTipUtil {

    private static ISysTipService tipService = SpringContextHolder.getBean(ISysTipService.class);
    private final static int CACHE_EXP = 0;
    public static final String CACHE_BYCODE_ = "systip_bycode_";

}
