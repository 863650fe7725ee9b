// Stand-in for cn.belrilia.common.util.loges.LogUtils, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.loges;

import cn.belrilia.common.util.StringUtils;
import jakarta.servlet.http.HttpServletRequest;

import java.util.regex.Pattern;

/**
 * 请求日志辅助
 */
public class LogUtils {

    private static final Pattern STATIC = Pattern.compile(
            "(?i)^(/(static|upload|template)/.*|.*\\.(js|css|png|jpe?g|gif|ico|svg|woff2?|ttf|eot|map|txt))$");

    /** 静态资源不记录 */
    public static boolean isLoggableRequest(HttpServletRequest request) {
        String uri = request.getRequestURI().substring(request.getContextPath().length());
        return !STATIC.matcher(uri).matches();
    }

    public static String getClientRealIp(HttpServletRequest request) {
        return StringUtils.getRemoteAddr(request);
    }
}
