// Stand-in for cn.belrilia.common.util.excel.ExcelUtil, absent common library: opens a stored file by its URL.
package cn.belrilia.common.util.excel;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.SpringContextHolder;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class ExcelUtil {
    private static final ExcelUtil INSTANCE = new ExcelUtil();

    public static ExcelUtil getInstance() {
        return INSTANCE;
    }

    /** 文件存储地址的输入流：/upload/ 下的对象从本机文件存储读取 */
    public InputStream getOssInputStream(String url) throws IOException {
        int at = url == null ? -1 : url.indexOf("/upload/");
        if (at < 0) {
            return new URL(url).openStream();
        }
        return new FileInputStream(SpringContextHolder.getBean(OssClientBean.class)
                .downloadFileFromOss(url.substring(at + 8), System.getProperty("java.io.tmpdir"), UUID.randomUUID() + ".xls"));
    }
}
