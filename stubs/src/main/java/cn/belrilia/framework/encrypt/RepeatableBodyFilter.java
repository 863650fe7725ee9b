// Stand-in for the common library's re-readable request body wrapper that lets @ApiEncrypt handlers bind several @RequestBody arguments from one body.
package cn.belrilia.framework.encrypt;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ReadListener;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletInputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import jakarta.servlet.http.HttpServletResponse;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/** 非表单、非上传的请求体缓存下来，每次 getInputStream / getReader 都从头读（@ApiEncrypt 请求解密后读到明文 JSON） */
@Component
public class RepeatableBodyFilter extends OncePerRequestFilter {

    @Override
    protected boolean shouldNotFilter(HttpServletRequest request) {
        String type = request.getContentType() == null ? "" : request.getContentType().toLowerCase();
        return request.getContentLengthLong() == 0 || type.startsWith("multipart/") || type.startsWith("application/x-www-form-urlencoded");
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
        byte[] body = request.getInputStream().readAllBytes();
        chain.doFilter(new HttpServletRequestWrapper(request) {
            @Override
            public java.io.BufferedReader getReader() {
                java.nio.charset.Charset cs = request.getCharacterEncoding() == null ? java.nio.charset.StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(request.getCharacterEncoding());
                return new java.io.BufferedReader(new java.io.InputStreamReader(getInputStream(), cs));
            }

            @Override
            public ServletInputStream getInputStream() {
                ByteArrayInputStream in = new ByteArrayInputStream(getAttribute(ApiEncryptAdvice.PLAIN_BODY) instanceof byte[] plain ? plain : body);
                return new ServletInputStream() {
                    @Override
                    public int read() {
                        return in.read();
                    }

                    @Override
                    public boolean isFinished() {
                        return in.available() == 0;
                    }

                    @Override
                    public boolean isReady() {
                        return true;
                    }

                    @Override
                    public void setReadListener(ReadListener listener) {
                        throw new UnsupportedOperationException();
                    }
                };
            }
        }, response);
    }
}
