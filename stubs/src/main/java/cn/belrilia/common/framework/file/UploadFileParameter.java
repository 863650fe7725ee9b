// Stand-in for cn.belrilia.common.framework.file.UploadFileParameter (common library): receives the first file of a multipart request into a temporary folder.
package cn.belrilia.common.framework.file;

import cn.hutool.core.io.FileUtil;
import jakarta.servlet.http.HttpServletRequest;
import java.io.File;
import lombok.Getter;
import lombok.Setter;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.util.WebUtils;

/** 上传参数：请求中的第一个文件存入临时目录 realPath（uploadDir 之下） */
@Getter
@Setter
public class UploadFileParameter {

    /** 上传文件的存储前缀 */
    public static final String FILE_PATH = "files/";

    private Integer type;
    private HttpServletRequest request;
    private String fileDescription;
    private String uploadDir;
    private String originalFilename;
    private String fileName;
    private String fileExt;
    private long filesize;
    private File file;
    private String realPath;
    private UploadState state;

    /** 接收文件（只做一次） */
    public UploadState getUploadState() throws Exception {
        if (state == null) {
            MultipartHttpServletRequest mr = WebUtils.getNativeRequest(request, MultipartHttpServletRequest.class);
            MultipartFile mf = mr == null ? null : mr.getFileMap().values().stream().findFirst().orElse(null);
            if (mf == null || mf.isEmpty()) {
                return state = UploadState.UPLOAD_ZEROSIZE;
            }
            originalFilename = mf.getOriginalFilename();
            fileExt = FileUtil.getSuffix(originalFilename);
            fileName = FileUploadSimple.getNumberName(fileExt);
            filesize = mf.getSize();
            realPath = new File(System.getProperty("java.io.tmpdir"), FILE_PATH + uploadDir).getAbsolutePath() + File.separator;
            file = FileUtil.touch(realPath + fileName);
            mf.transferTo(file);
            state = UploadState.UPLOAD_SUCCSSS;
        }
        return state;
    }
}
