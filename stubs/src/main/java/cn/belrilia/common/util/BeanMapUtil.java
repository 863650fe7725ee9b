// Stand-in for cn.belrilia.common.util.BeanMapUtil, absent common library: bean to map.
package cn.belrilia.common.util;

import cn.hutool.core.bean.BeanUtil;
import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/** Bean 与 Map 转换 */
public class BeanMapUtil {

    /** 属性名到值 */
    public static Map<String, Object> bean2Map(Object bean) throws IntrospectionException, IllegalAccessException, InvocationTargetException {
        return BeanUtil.beanToMap(bean);
    }
}
