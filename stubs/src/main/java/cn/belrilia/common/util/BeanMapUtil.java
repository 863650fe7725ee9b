// Stand-in for cn.belrilia.common.util.BeanMapUtil, absent common library: bean to map.
package cn.belrilia.common.util;

import cn.hutool.core.bean.BeanUtil;
import java.util.Map;

/** 对象与 Map 转换 */
public class BeanMapUtil {

    /** 属性名为键（含空值） */
    public static Map<String, Object> bean2Map(Object bean) {
        return BeanUtil.beanToMap(bean);
    }
}
