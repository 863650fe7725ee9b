// Stand-in for cn.belrilia.common.util.BeanUtils, absent common library: bean property copying.
package cn.belrilia.common.util;

/** Bean 工具：同名属性复制 */
public class BeanUtils extends org.springframework.beans.BeanUtils {

    /** 把 src 的同名属性复制到 dest */
    public static void copyBeanProp(Object dest, Object src) {
        copyProperties(src, dest);
    }
}
