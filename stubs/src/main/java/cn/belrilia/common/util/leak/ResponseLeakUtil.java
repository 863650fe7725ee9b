// Stand-in for cn.belrilia.common.util.leak.ResponseLeakUtil, absent common library: download headers safe from header injection.
package cn.belrilia.common.util.leak;

import jakarta.servlet.http.HttpServletResponse;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 响应头防注入 */
public class ResponseLeakUtil {

    /** 设置附件下载文件名：去掉回车换行与引号，非 ASCII 字符按 UTF-8 编码 */
    public static void setReponseFileName(HttpServletResponse response, String fileName) {
        String name = fileName == null ? "" : fileName.replaceAll("[\\r\\n\"]", "");
        if (!name.chars().allMatch(c -> c < 128)) {
            name = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        }
        response.setHeader("Content-Disposition", "attachment;filename=" + name);
    }
}
