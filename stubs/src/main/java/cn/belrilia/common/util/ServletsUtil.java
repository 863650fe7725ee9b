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

    /** 下载头：附件文件名（UTF-8 编码） */
    public static void setFileDownloadHeader(jakarta.servlet.http.HttpServletResponse response, String fileName, HttpServletRequest request) {
        String name = java.net.URLEncoder.encode(fileName, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition", "attachment;filename=" + name + ";filename*=UTF-8''" + name);
    }
}
