// Stand-in for cn.belrilia.common.framework.file.FileUtil (common library): checks an upload's type before it is stored.
package cn.belrilia.common.framework.file;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import java.util.Arrays;
import java.util.Locale;
import org.springframework.web.multipart.MultipartFile;

/** 上传文件校验 */
public class FileUtil {

    /** 未指定 allowedTypes 时允许的扩展名 */
    private static final String DEFAULT_TYPES = "jpg,jpeg,png,gif,bmp,pdf,doc,docx,xls,xlsx,ppt,pptx,txt,zip,rar,mp4,mp3,avi,mov,wav";

    /** 文件非空且扩展名在 allowedTypes（逗号分隔）或默认类型之内 */
    public static ResponseData<String> isAllowedFile(MultipartFile file, String allowedTypes) {
        if (file == null || file.isEmpty()) {
            return ResponseData.fail("请选择要上传的文件");
        }
        String ext = cn.hutool.core.io.FileUtil.getSuffix(file.getOriginalFilename()).toLowerCase(Locale.ROOT);
        String types = allowedTypes == null || allowedTypes.isBlank() ? DEFAULT_TYPES : allowedTypes.toLowerCase(Locale.ROOT);
        if (Arrays.stream(types.split(",")).map(t -> t.trim().replaceFirst("^\\.", "")).noneMatch(ext::equals)) {
            return ResponseData.fail("不允许上传该类型的文件：" + ext);
        }
        return ResponseData.success();
    }
}
