// Stand-in for cn.belrilia.common.util.ServletsUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import jakarta.servlet.http.HttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前线程的请求
 */
public class ServletsUtil {

    /** 当前请求；不在请求线程中时为 null */
    public static HttpServletRequest getRequest() {
        return RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attrs ? attrs.getRequest() : null;
    }

    /** 下载文件名（UTF-8 编码）的响应头 */
    public static void setFileDownloadHeader(jakarta.servlet.http.HttpServletResponse response, String fileName, HttpServletRequest request) {
        response.setHeader("Content-Disposition", "attachment;filename=" + java.net.URLEncoder.encode(fileName, java.nio.charset.StandardCharsets.UTF_8));
    }
}
