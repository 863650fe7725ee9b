// Stand-in for cn.belrilia.common.framework.file.FileUploadSimple (common library): upload file and folder names.
package cn.belrilia.common.framework.file;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;
import java.util.Date;

/** 上传文件命名 */
public class FileUploadSimple {

    /** 时间戳 + 随机数 + 扩展名 */
    public static String getNumberName(String ext) {
        String name = System.currentTimeMillis() + RandomUtil.randomNumbers(4);
        return ext == null || ext.isEmpty() ? name : name + "." + ext;
    }

    /** 日期目录 yyyyMMdd */
    public static String getDataPath() {
        return DateUtil.format(new Date(), "yyyyMMdd");
    }
}
