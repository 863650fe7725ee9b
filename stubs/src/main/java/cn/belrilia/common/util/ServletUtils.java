// Stand-in for cn.belrilia.common.util.ServletUtils, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * 响应输出
 */
public class ServletUtils {

    /** 写出文本（默认 JSON/UTF-8） */
    public static String renderString(HttpServletResponse response, String string) {
        try {
            if (response.getContentType() == null) {
                response.setContentType("application/json;charset=UTF-8");
            }
            response.setCharacterEncoding("UTF-8");
            response.getWriter().print(string);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
