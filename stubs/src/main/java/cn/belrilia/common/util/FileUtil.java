// Stand-in for cn.belrilia.common.util.FileUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.http.HttpUtil;
import java.io.File;
import java.io.IOException;

/** 文件工具 */
public final class FileUtil {
    private FileUtil() {
    }

    /** 下载网络地址到临时文件 */
    public static File getNetUrl(String url) throws IOException {
        File file = File.createTempFile("net", ".tmp");
        HttpUtil.downloadFile(url, file);
        return file;
    }
}
