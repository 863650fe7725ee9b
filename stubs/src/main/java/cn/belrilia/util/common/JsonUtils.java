// Stand-in for cn.belrilia.util.common.JsonUtils, absent outside code; only the members the web module uses.
package cn.belrilia.util.common;

import cn.belrilia.common.framework.mapper.JsonMapper;

/**
 * JSON 工具
 */
public class JsonUtils {

    public static String toJsonString(Object object) {
        return JsonMapper.toJsonString(object);
    }

    public static String toJsonStringNoPretty(Object object) {
        return com.alibaba.fastjson2.JSON.toJSONString(object);
    }
}
