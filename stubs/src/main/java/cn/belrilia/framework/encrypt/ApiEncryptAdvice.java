// Stand-in for the common library's @ApiEncrypt body advice (request decryption / response encryption).
package cn.belrilia.framework.encrypt;

import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.mvc.method.annotation.RequestBodyAdviceAdapter;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import jakarta.servlet.http.HttpServletRequest;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 标注 @ApiEncrypt 的接口：request=true 时请求体（Base64 的 AES/CBC/PKCS5Padding 密文，可带 JSON 引号）先解密再绑定；
 * response=true 时响应体序列化为 JSON 后加密，输出 Base64 密文。密钥与偏移量同登录页（AesEncode）。
 */
@ControllerAdvice
public class ApiEncryptAdvice extends RequestBodyAdviceAdapter implements ResponseBodyAdvice<Object> {

    private static final byte[] KEY = "bELr1l1aWeb2024K".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "bELr1l1aWebIv024".getBytes(StandardCharsets.UTF_8);
    /** 请求属性：解密后的请求体，后续绑定与读取者（如日志拦截器）读它 */
    static final String PLAIN_BODY = ApiEncryptAdvice.class.getName() + ".plainBody";

    private static ApiEncrypt annotation(MethodParameter parameter) {
        ApiEncrypt encrypt = parameter.getMethodAnnotation(ApiEncrypt.class);
        return encrypt != null ? encrypt : parameter.getContainingClass().getAnnotation(ApiEncrypt.class);
    }

    private static byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("接口报文加解密失败", e);
        }
    }

    /** Base64 的密文（可带 JSON 引号）解密为明文 */
    private static byte[] decrypt(HttpInputMessage inputMessage) throws IOException {
        String text = new String(inputMessage.getBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        return aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text.replaceAll("\\s", "")));
    }

    @Override
    public boolean supports(MethodParameter parameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {
        ApiEncrypt encrypt = annotation(parameter);
        return encrypt != null && encrypt.request();
    }

    @Override
    public HttpInputMessage beforeBodyRead(HttpInputMessage inputMessage, MethodParameter parameter, Type targetType,
                                           Class<? extends HttpMessageConverter<?>> converterType) throws IOException {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        byte[] plain = request.getAttribute(PLAIN_BODY) instanceof byte[] read ? read : decrypt(inputMessage);
        request.setAttribute(PLAIN_BODY, plain);
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(inputMessage.getHeaders());
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setContentLength(plain.length);
        return new HttpInputMessage() {
            @Override
            public InputStream getBody() {
                return new ByteArrayInputStream(plain);
            }

            @Override
            public HttpHeaders getHeaders() {
                return headers;
            }
        };
    }

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        ApiEncrypt encrypt = annotation(returnType);
        return encrypt != null && encrypt.response();
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType contentType,
                                  Class<? extends HttpMessageConverter<?>> converterType, ServerHttpRequest request, ServerHttpResponse response) {
        String json = body instanceof String s ? s : JsonMapper.toJsonString(body);
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)));
    }
}
