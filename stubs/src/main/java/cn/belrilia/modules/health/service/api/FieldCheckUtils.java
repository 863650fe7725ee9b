// Stand-in for cn.belrilia.modules.health.service.api.FieldCheckUtils, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.api;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

/** 必填字段检查 */
public final class FieldCheckUtils {
    private FieldCheckUtils() {
    }

    /** 任一字段为空时抛出异常，消息列出该字段 */
    public static void checkEmptyFields(Object bean, String[] fields) {
        for (String f : fields) {
            Object v = BeanUtil.getFieldValue(bean, f);
            if (ObjectUtil.isEmpty(v) || v instanceof String s && s.isBlank()) {
                throw new IllegalArgumentException(f + "不能为空");
            }
        }
    }
}
