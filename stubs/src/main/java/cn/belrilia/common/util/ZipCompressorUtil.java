// Stand-in for cn.belrilia.common.util.ZipCompressorUtil, absent common library; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ZipUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** 打包 zip */
public class ZipCompressorUtil {
    private final String zipPath;

    public ZipCompressorUtil(String zipPath) {
        this.zipPath = zipPath;
    }

    /** 把目录 srcPath 下的文件打包到 zipPath（跳过 zip 自身） */
    public void compressExe(String srcPath) {
        File[] files = new File(srcPath).listFiles(f -> !f.getAbsolutePath().equals(new File(zipPath).getAbsolutePath()));
        ZipUtil.zip(FileUtil.file(zipPath), false, files == null ? new File[0] : files);
    }

    /** 把文件打包写入输出流，dir 为包内目录 */
    public static void getDownZipFile(List<File> files, String dir, OutputStream out) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(out);
        for (File f : files) {
            put(zos, (dir == null || dir.isEmpty() ? "" : dir + "/") + f.getName(), f);
        }
        zos.finish();
    }

    /** 按目录名分组打包写入输出流，并关闭流 */
    public static void getDownZipFile(Map<String, List<File>> filesMap, OutputStream out) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            for (Map.Entry<String, List<File>> e : filesMap.entrySet()) {
                for (File f : e.getValue()) {
                    put(zos, e.getKey() + "/" + f.getName(), f);
                }
            }
        }
    }

    private static void put(ZipOutputStream zos, String name, File f) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(f)) {
            in.transferTo(zos);
        }
        zos.closeEntry();
    }
}
