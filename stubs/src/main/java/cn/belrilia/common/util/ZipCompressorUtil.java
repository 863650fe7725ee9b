// Stand-in for cn.belrilia.common.util.ZipCompressorUtil, absent common library: writes files into a ZIP stream.
package cn.belrilia.common.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.io.FileOutputStream;

/** ZIP 打包下载 */
public final class ZipCompressorUtil {

    /** 键为目录名（"rootDir" 为根目录），值为其下文件 */
    public static void getDownZipFile(Map<String, List<File>> files, OutputStream out) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        for (Map.Entry<String, List<File>> dir : files.entrySet()) {
            String prefix = "rootDir".equals(dir.getKey()) ? "" : dir.getKey() + "/";
            for (File f : dir.getValue()) {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                Files.copy(f.toPath(), zip);
                zip.closeEntry();
            }
        }
        zip.finish();
        out.flush();
    }
    private final File zipFile;

    public ZipCompressorUtil(String zipFilePath) {
        this.zipFile = new File(zipFilePath);
    }

    /** 把目录下的文件（不含子目录）压进 zip 文件 */
    public void compressExe(String srcPath) throws IOException {
        File[] files = new File(srcPath).listFiles(File::isFile);
        try (OutputStream out = new FileOutputStream(zipFile)) {
            getDownZipFile(files == null ? List.of() : List.of(files), "", out);
        }
    }

    /** 把文件压进输出流，条目名前加 prefix */
    public static void getDownZipFile(List<File> files, String prefix, OutputStream out) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        for (File f : files) {
            zip.putNextEntry(new ZipEntry(prefix + f.getName()));
            Files.copy(f.toPath(), zip);
            zip.closeEntry();
        }
        zip.finish();
        zip.flush();
    }
}
