// Stand-in for cn.belrilia.framework.encrypt.annotation.ApiEncrypt, absent outside code; only the members the web module uses.
package cn.belrilia.framework.encrypt.annotation;

import java.lang.annotation.*;

/**
 * 接口加密：request 为 true 时请求体为 AES 密文，response 为 true 时响应体加密输出
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
@Documented
public @interface ApiEncrypt {
    boolean request() default false;

    boolean response() default false;
}
