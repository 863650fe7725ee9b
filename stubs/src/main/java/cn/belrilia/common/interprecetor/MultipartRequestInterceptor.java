// Stand-in for cn.belrilia.common.interprecetor.MultipartRequestInterceptor, absent outside code; only the members the web module uses.
package cn.belrilia.common.interprecetor;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.ServletUtils;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.apache.commons.io.FilenameUtils;
import cn.belrilia.stub.UrlSwitch;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.HandlerInterceptor;

import java.util.Set;

/**
 * 表单文件检查：上传文件的扩展名不得为可执行/脚本类型（excludeUrls 为逗号分隔的 Ant 路径）
 */
public class MultipartRequestInterceptor implements HandlerInterceptor {

    private static final Set<String> DENIED = Set.of("jsp", "jspx", "jspf", "php", "asp", "aspx", "exe", "bat", "cmd", "sh",
            "com", "dll", "so", "jar", "war", "class", "js", "html", "htm", "svg", "vbs", "ps1");
    private final UrlSwitch urlSwitch;

    public MultipartRequestInterceptor(Boolean enabled, String excludeUrls) {
        this.urlSwitch = new UrlSwitch(enabled, excludeUrls);
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (!(request instanceof MultipartHttpServletRequest multipart) || !urlSwitch.appliesTo(request)) {
            return true;
        }
        boolean denied = multipart.getMultiFileMap().values().stream().flatMap(java.util.List::stream)
                .anyMatch(f -> DENIED.contains(FilenameUtils.getExtension(String.valueOf(f.getOriginalFilename())).toLowerCase()));
        if (!denied) {
            return true;
        }
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        ServletUtils.renderString(response, JsonMapper.toJsonString(ResponseData.fail("不允许上传该类型的文件")));
        return false;
    }
}
