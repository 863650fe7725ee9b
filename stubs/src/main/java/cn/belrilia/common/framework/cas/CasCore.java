// Stand-in for cn.belrilia.common.framework.cas.CasCore (platform single sign-on signature check).
package cn.belrilia.common.framework.cas;

import org.apache.commons.codec.digest.DigestUtils;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * 平台单点登录验签：sign = MD5(按键名排序的 k=v&...（不含 sign、空值）+ "&key=" + 企业 id)，小写十六进制
 */
public class CasCore {

    public static Boolean verifySign(Map<String, String> params, String key) {
        String sign = params.get("sign");
        if (sign == null || sign.isEmpty() || key == null) {
            return false;
        }
        String text = new TreeMap<>(params).entrySet().stream()
                .filter(e -> !"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty())
                .map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&")) + "&key=" + key;
        return MessageDigest.isEqual(DigestUtils.md5Hex(text).getBytes(StandardCharsets.UTF_8),
                sign.toLowerCase().getBytes(StandardCharsets.UTF_8));
    }
}
