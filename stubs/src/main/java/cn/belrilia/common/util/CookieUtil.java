// Stand-in for cn.belrilia.common.util.CookieUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Cookie 工具
 */
public class CookieUtil {

    /** 设置 Cookie（路径 /，HttpOnly） */
    public static void setCookie(HttpServletResponse response, String name, String value, int maxAge) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        cookie.setMaxAge(maxAge);
        response.addCookie(cookie);
    }

    /** 读取 Cookie 值（URL 解码），isRemove 为 true 时同时删除 */
    public static String getCookie(HttpServletRequest request, HttpServletResponse response, String name, boolean isRemove) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            if (cookie.getName().equals(name)) {
                if (isRemove && response != null) {
                    setCookie(response, name, "", 0);
                }
                return cookie.getValue() == null ? null : URLDecoder.decode(cookie.getValue(), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** 读取 Cookie 值，无则 null */
    public static String getCookie(HttpServletRequest request, String name) {
        if (request.getCookies() != null) {
            for (Cookie c : request.getCookies()) {
                if (c.getName().equals(name)) {
                    return c.getValue();
                }
            }
        }
        return null;
    }

    /** 写入带路径的 Cookie */
    public static void setCookie(HttpServletResponse response, String name, String value, String path, int maxAge) {
        Cookie c = new Cookie(name, value);
        c.setPath(path);
        c.setMaxAge(maxAge);
        response.addCookie(c);
    }
}
