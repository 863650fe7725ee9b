// Stand-in for cn.belrilia.common.util.CommonUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.core.lang.Validator;

/**
 * 通用校验
 */
public class CommonUtil {

    /** 是否为中国大陆手机号 */
    public static boolean checkMobile(String mobile) {
        return mobile != null && Validator.isMobile(mobile.trim());
    }

    /** 路径对应的文件（规范化路径） */
    public static java.io.File getFile(String path) {
        return new java.io.File(path).getAbsoluteFile().toPath().normalize().toFile();
    }

    /** 列表非空 */
    public static boolean listIsNotEmpty(java.util.List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** 复制源对象的非空属性到目标对象，跳过 ignore 中的属性 */
    public static void copyPropertiesIgnoreNull(Object source, Object target, String[] ignore) {
        cn.hutool.core.bean.BeanUtil.copyProperties(source, target, cn.hutool.core.bean.copier.CopyOptions.create().ignoreNullValue().setIgnoreProperties(ignore));
    }

    /** 替换 url 中参数 name 的值（无该参数时追加） */
    public static String urlReplace(String url, String name, String value) {
        if (url == null) {
            return null;
        }
        String v = value == null ? "" : value;
        String replaced = url.replaceAll("([?&]" + name + "=)[^&]*", "$1" + java.util.regex.Matcher.quoteReplacement(v));
        return replaced.equals(url) && !url.matches(".*[?&]" + name + "=.*") ? url + (url.contains("?") ? "&" : "?") + name + "=" + v : replaced;
    }
}
