/*
 * Turns stored file records into URLs, input streams or local file copies. Most methods first load
 * the record by id through a file provider service, then branch on the OSS client bean. When that
 * client is present and isAsynch() is true, the URL or file comes from object storage through the
 * client. Otherwise the code points to the application's own download endpoint, built from the
 * current request, or to files under the directory set in config "ossclient.ossdir". Both beans
 * are fetched from the Spring context when the class loads.
 */
package cn.belrilia.web.util;

import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.leak.SSRFLeakUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysFileUtil {

    private static ISysFileProvideService fileService = SpringContextHolder.getBean(ISysFileProvideService.class);
    private static OssClientBean ossclient = SpringContextHolder.getBean(OssClientBean.class);

    private final static int CACHE_EXP = 0;
    public static final String CACHE_ITEMID_ = "sysfile_itemid_";
    protected static Logger logger = LoggerFactory.getLogger(SysFileUtil.class);


    /**
     * 通过id 查询文件信息
     *
     * @param fileid
     * @return
     */
    public static SysFileModel getFileById(Long fileid) {
        SysFileModel file = null;
        if (file == null) {
            // Null when no record exists; callers turn that into null or "" depending on the
            // method.
            file = fileService.getBelriLiaFileById(fileid);
            if (file == null) {
                return null;
            }
        }
        return file;
    }

    /**
     * 通过文件id 文件所在路径
     *
     * @param
     * @return
     */
    public static String getFileUrlByfid(Long fileId) {
        if (fileId == null) return null;
        SysFileModel file = getFileById(fileId);
        // A null id gives null but a missing record gives "", so callers can tell the two cases
        // apart.
        if (file == null) return "";
        String ossurl = file.getDestPath();
        if (ossclient != null && ossclient.isAsynch()) {
            return ossclient.getUrl(ossurl);
        } else {
            //local base name
            String localPath = getLocalPath();
            return localPath + fileId;
        }
    }

    private static String getLocalPath() {
        HttpServletRequest request = ServletsUtil.getRequest();
        String path = request.getContextPath();
        String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + path;
        return basePath + "/" + ossclient.getAdminPath() + "/file/downloadLocal/";
    }

    /**
     * 通过文件id 文件所在路径
     *
     * @param
     * @return
     */
    public static String getContextPathFileUrlByfid(Long fileId) {
        // Produces the same URL as getFileUrlByfid, building the base path inline instead of
        // through getLocalPath.
        if (fileId == null) return null;
        SysFileModel file = getFileById(fileId);
        if (file == null) return "";
        String ossurl = file.getDestPath();
        if (ossclient != null && ossclient.isAsynch()) {
            return ossclient.getUrl(ossurl);
        } else {
            HttpServletRequest request = ServletsUtil.getRequest();
            String path = request.getContextPath();
            String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                    + path;
            return basePath + "/" + ossclient.getAdminPath() + "/file/downloadLocal/" + fileId;
        }
    }

    /**
     * 通过文件id 文件所在InputStream流
     *
     * @param
     * @return
     */
    public static InputStream getInputStreamFileUrlByfid(SysFileModel file, HttpServletRequest request) {
        InputStream is = null;
        try {
            if (file == null) {
                return null;
            }
            String ossurl = file.getDestPath();
            if (ossclient != null && ossclient.isAsynch()) {
                String ossFilePath = ossclient.getUrl(ossurl);
                // The remote URL is checked against the file extension by SSRFLeakUtil first; when
                // the check fails, null is returned and nothing is fetched.
                if (!SSRFLeakUtil.securitySSRFFileTypeCheck(file.getFileExt(), ossFilePath)) {
                    return null;
                }
                is = getFileInput(ossFilePath);
            } else {
                String realPath = AppConfigHolder.getConfig("ossclient.ossdir");
                if (StringUtils.isBlank(realPath)) {
                    // With no configured directory the web application's real root path is used; a
                    // configured directory gets a separator appended before the stored destination
                    // path.
                    realPath = request.getSession().getServletContext().getRealPath("/");
                } else {
                    realPath = realPath + File.separator;
                }
                is = new FileInputStream(new File(realPath + file.getDestPath()));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return is;
    }


    /**
     * 获取文件流
     *
     * @param downloadPath
     * @return
     */
    public static InputStream getFileInput(String downloadPath) {
        InputStream iputstream = null;
        try {
            // A plain GET through Hutool; any exception is swallowed and reported as null. The
            // body stream is returned unread.
            HttpResponse execute = HttpUtil.createGet(downloadPath).execute();
            iputstream = execute.bodyStream();
        } catch (Exception e) {
            System.out.println("读取失败！");
            return null;
        }
        return iputstream;
    }

    /**
     * 直接通过ossurl 拿到文件所在路径
     *
     * @param
     * @return
     */
    public static String getFileUrl(String ossurl) {
        // Null or empty input returns null before any branch is taken.
        if (StringUtils.isEmpty(ossurl)) return null;
        if (ossclient != null && ossclient.isAsynch()) {
            return ossclient.getUrl(ossurl);
        } else {
            HttpServletRequest request = ServletsUtil.getRequest();
            String path = request.getContextPath();
            String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                    + path;
            // The storage path is URL-encoded as UTF-8 into a query parameter, so "a b/c.pdf"
            // becomes "a+b%2Fc.pdf".
            return basePath + "/" + ossclient.getAdminPath() + "/file/downloadLocalByUrl?url=" + URLEncoder.encode(ossurl, StandardCharsets.UTF_8);
        }
    }


    /**
     * 通过文件id 查询文件名称
     *
     * @param fileId
     * @return
     */
    public static String getFileNameByfid(Long fileId) {
        if (fileId == null) return null;
        SysFileModel file = getFileById(fileId);
        if (file != null) {
            return file.getFileName();
        }
        return null;
    }

    /**
     * 移出缓存
     *
     * @param id
     */
    public static void clearCache(Integer id) {

    }

    /**
     * 通过文件id 获取文件
     *
     * @param fileId
     * @return
     */
    public static File getFileForTrainByfid(Long fileId) throws Exception {
        if (fileId == null) return null;
        SysFileModel file = getFileById(fileId);
        if (file == null) return null;
        String path = AppConfigHolder.getConfig("ossclient.ossdir");
        // The "train" subdirectory under the configured directory is created on demand before
        // either branch writes into it.
        File file1 = new File(path + File.separator + "train");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        if (ossclient != null && ossclient.isAsynch()) {
            // The downloaded name gets the extension appended, so name "report" with ext "pdf"
            // becomes "report.pdf"; the local branch below copies to the bare file name.
            return ossclient.downloadFileFromOss(file.getDestPath(), file1.getPath(), file.getFileName() + "." + file.getFileExt());
        } else {
            String localPath = path + File.separator + file.getDestPath();
            File file2 = new File(localPath);
            if (file2.exists()) {
                File file3 = new File(path + File.separator + "train" + File.separator + file.getFileName());
                // REPLACE_EXISTING makes repeated calls overwrite an earlier copy, and two records
                // with the same file name end up sharing one target file.
                Files.copy(file2.toPath(), file3.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return file3;
            }
        }
        // Reached when the local source file does not exist.
        return null;
    }

    /**
     * 封装的获取文件的方法
     *
     * @param fileId
     * @return
     * @throws Exception
     */
    public static File getFileByfid(Long fileId, String dirStr) throws Exception {
        // Works like getFileForTrainByfid but the caller names the subdirectory, and the OSS
        // download keeps the stored file name without appending an extension.
        if (fileId == null) return null;
        SysFileModel file = getFileById(fileId);
        if (file == null) return null;
        String path = AppConfigHolder.getConfig("ossclient.ossdir");
        File file1 = new File(path + File.separator + dirStr);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        if (ossclient != null && ossclient.isAsynch()) {
            return ossclient.downloadFileFromOss(file.getDestPath(), file1.getPath(), file.getFileName());
        } else {
            String localPath = path + File.separator + file.getDestPath();
            File file2 = new File(localPath);
            if (file2.exists()) {
                // The copy is named after the record's file name inside dirStr, and an existing
                // file of that name is replaced.
                File file3 = new File(path + File.separator + dirStr + File.separator + file.getFileName());
                Files.copy(file2.toPath(), file3.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return file3;
            }
        }
        return null;
    }


}
