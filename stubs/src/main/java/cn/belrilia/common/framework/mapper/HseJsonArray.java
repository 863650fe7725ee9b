// Stand-in for cn.belrilia.common.framework.mapper.HseJsonArray, absent common library: objects to JSON text for the views.
package cn.belrilia.common.framework.mapper;

import com.alibaba.fastjson2.JSON;

public class HseJsonArray {
    private static final HseJsonArray INSTANCE = new HseJsonArray();

    public static HseJsonArray getInstance() {
        return INSTANCE;
    }

    /** 对象（或集合）转为 JSON 文本 */
    public String fromObject(Object o) {
        return JSON.toJSONString(o);
    }
}
