// Stand-in for cn.belrilia.common.util.QrCodeUtil, absent common library: draws a QR code (hutool + zxing) as PNG.
package cn.belrilia.common.util;

import cn.hutool.extra.qrcode.QrConfig;
import java.io.OutputStream;

/** 二维码 */
public final class QrCodeUtil {
    private QrCodeUtil() {
    }

    /** 把内容画成 300×300 的 PNG 二维码写入输出流 */
    public static void createCodeToOutputStream(String content, OutputStream out) {
        cn.hutool.extra.qrcode.QrCodeUtil.generate(content, new QrConfig(300, 300), "png", out);
    }
}
