// Stand-in for cn.belrilia.common.framework.beans.OssClientBean (OSS file store client): files live on local disk and are served under /upload/.
package cn.belrilia.common.framework.beans;

import jakarta.annotation.PostConstruct;
import lombok.Getter;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件存储客户端替身：对象保存在 ossclient.ossdir 目录下，访问地址为 ossclient.url + 对象路径
 */
@Component
public class OssClientBean {

    /** 是否使用对象存储（false 时走本地下载链接） */
    @Getter
    @Value("${ossclient.asynch:true}")
    private boolean asynch;

    @Getter
    @Value("${adminPath:}")
    private String adminPath;

    @Value("${ossclient.ossdir:src/main/webapp/upload}")
    private String ossDir;

    @Value("${ossclient.url:http://localhost:8080/upload/}")
    private String baseUrl;

    /** 对象访问地址 */
    public String getUrl(String ossPath) {
        if (ossPath == null) {
            return null;
        }
        return ossPath.startsWith("http") ? ossPath : baseUrl + ossPath.replaceFirst("^/+", "");
    }

    /** 保存对象，返回对象路径（ossPath/objectName） */
    public String OSSPutObject(String objectName, File file, String ossPath, String fileName, String fileHash) throws IOException {
        String key = (ossPath == null ? "" : ossPath.replace('\\', '/').replaceAll("^/+|/+$", "") + "/") + objectName;
        FileUtils.copyFile(file, storeFile(key));
        return key;
    }

    /** 把对象取到本地目录 localDir/fileName；对象不存在时返回 null */
    public File downloadFileFromOss(String ossPath, String localDir, String fileName) throws IOException {
        File src = ossPath == null ? null : storeFile(ossPath);
        if (src == null || !src.isFile()) {
            return null;
        }
        File target = new File(localDir, fileName);
        FileUtils.copyFile(src, target);
        return target;
    }

    /** 种子数据所指的文件（classpath 下 stub-files/对象路径）：启动时放入文件存储 */
    @PostConstruct
    public void putSeedFiles() throws IOException {
        for (Resource res : new PathMatchingResourcePatternResolver().getResources("classpath*:stub-files/**/*.*")) {
            String key = UriUtils.decode(StringUtils.substringAfterLast(res.getURL().toString(), "/stub-files/"), StandardCharsets.UTF_8);
            try (InputStream in = res.getInputStream()) {
                FileUtils.copyInputStreamToFile(in, storeFile(key));
            }
        }
    }

    private File storeFile(String key) throws IOException {
        File root = new File(ossDir).getCanonicalFile();
        File file = new File(root, key).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath())) {
            throw new IOException("非法的对象路径: " + key);
        }
        return file;
    }

    /** 以流保存对象，返回对象路径；保存失败返回 null */
    public String OSSPutObject(String objectName, java.io.InputStream in, String ossPath, String contentType, long size) {
        String key = (ossPath == null ? "" : ossPath.replace('\\', '/').replaceAll("^/+|/+$", "") + "/") + objectName;
        try (in) {
            FileUtils.copyInputStreamToFile(in, storeFile(key));
            return key;
        } catch (IOException e) {
            return null;
        }
    }

    /** 把对象取到临时文件（扩展名 ext）；对象不存在时返回 null */
    public File downloadTempFileFromOss(String ossPath, String ext) throws IOException {
        File src = ossPath == null ? null : storeFile(ossPath);
        if (src == null || !src.isFile()) {
            return null;
        }
        File tmp = File.createTempFile("oss", "." + ext);
        FileUtils.copyFile(src, tmp);
        return tmp;
    }

    /** 把对象取到本地目录 localDir/fileName */
    public File downloadFile(String ossPath, String localDir, String fileName) throws IOException {
        return downloadFileFromOss(ossPath, localDir, fileName);
    }
}
