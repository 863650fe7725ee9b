// Stand-in for cn.belrilia.common.framework.mapper.HseJsonArray, absent common library: turns beans into fastjson2 JSON trees for the views.
package cn.belrilia.common.framework.mapper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

/** 对象转 JSON：fromObject 得数组（单个对象包成一项），getFromObject 得对象 */
public final class HseJsonArray {
    private static final HseJsonArray INSTANCE = new HseJsonArray();

    public static HseJsonArray getInstance() {
        return INSTANCE;
    }

    public JSONArray fromObject(Object value) {
        Object json = JSON.toJSON(value);
        return json instanceof JSONArray ? (JSONArray) json : JSONArray.of(json);
    }

    public JSONObject getFromObject(Object value) {
        return JSON.parseObject(JSON.toJSONString(value));
    }
}
