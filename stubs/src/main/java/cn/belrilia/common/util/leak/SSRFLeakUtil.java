// Stand-in for cn.belrilia.common.util.leak.SSRFLeakUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.leak;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

/**
 * SSRF 防护：只允许 http(s) 地址及常见文件类型
 */
public class SSRFLeakUtil {

    private static final Set<String> ALLOWED_EXT = Set.of("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "csv",
            "jpg", "jpeg", "png", "gif", "bmp", "zip", "rar", "7z", "mp3", "mp4", "wav", "ftl", "xml", "json");

    /** 文件类型与地址都安全时返回 true */
    public static boolean securitySSRFFileTypeCheck(String fileExt, String url) throws MalformedURLException {
        if (fileExt == null || url == null || !ALLOWED_EXT.contains(fileExt.toLowerCase().replace(".", ""))) {
            return false;
        }
        String protocol = new URL(url.trim()).getProtocol();
        return "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol);
    }
}
