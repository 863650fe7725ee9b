// Stand-in for cn.belrilia.common.framework.mapper.HseJsonArray, absent common library: an object as JSON text for the views.
package cn.belrilia.common.framework.mapper;

/** 对象转 JSON 文本（日期格式同 JsonMapper） */
public class HseJsonArray {
    private static final HseJsonArray INSTANCE = new HseJsonArray();

    public static HseJsonArray getInstance() {
        return INSTANCE;
    }

    public String fromObject(Object object) {
        return JsonMapper.toJsonString(object);
    }
}
