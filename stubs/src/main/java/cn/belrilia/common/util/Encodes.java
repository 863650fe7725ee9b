// Stand-in for cn.belrilia.common.util.Encodes, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.http.HtmlUtil;
import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * 编码工具：十六进制、HTML 反转义
 */
public class Encodes {

    public static String hexEncode(byte[] input) {
        return Hex.encodeHexString(input);
    }

    public static byte[] hexDecode(String input) {
        try {
            return Hex.decodeHex(input);
        } catch (DecoderException e) {
            throw new IllegalArgumentException("非法的十六进制文本", e);
        }
    }

    public static String unescapeHtml(String html) {
        return HtmlUtil.unescape(html);
    }
}
