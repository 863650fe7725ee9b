// Stand-in for cn.belrilia.common.util.FileUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** 文件工具 */
public final class FileUtil {
    private FileUtil() {
    }

    /** 把网络地址（http/https/file）的内容下载到临时文件 */
    public static File getNetUrl(String url) throws IOException {
        File file = File.createTempFile("net", ".tmp");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        file.deleteOnExit();
        return file;
    }
}
