// Stand-in for cn.belrilia.common.framework.mapper.HseJsonArray, absent common library: object to JSON text for views.
package cn.belrilia.common.framework.mapper;

import com.alibaba.fastjson2.JSON;

/** 转 JSON 文本（供页面脚本使用） */
public final class HseJsonArray {
    private static final HseJsonArray INSTANCE = new HseJsonArray();

    public static HseJsonArray getInstance() {
        return INSTANCE;
    }

    public String fromObject(Object value) {
        return JSON.toJSONString(value);
    }
}
