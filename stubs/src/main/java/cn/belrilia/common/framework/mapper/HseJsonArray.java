// Stand-in for cn.belrilia.common.framework.mapper.HseJsonArray, absent common library: object to fastjson2 JSONObject.
package cn.belrilia.common.framework.mapper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

/** 对象转 JSONObject（经 Jackson 序列化，与 JsonMapper 输出一致） */
public class HseJsonArray {
    private static final HseJsonArray INSTANCE = new HseJsonArray();

    public static HseJsonArray getInstance() {
        return INSTANCE;
    }

    public JSONObject getFromObject(Object obj) {
        return JSON.parseObject(JsonMapper.toJsonString(obj));
    }
}
