/*
 * Static wrappers over SysFileUtil that fetch a stored file record, its URL, its context-path URL
 * or its name by file id, or build a URL from an ossurl string.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.web.util.SysFileUtil;

public class SysFileTag {

    /**
     * Each id-based method returns null for a null id before reaching SysFileUtil. getFileUrl does
     * the same when StringUtils.isEmpty reports its argument empty.
     */
    public static SysFileModel getFileByfid(Long fileId) {
        if (fileId == null) return null;
        return SysFileUtil.getFileById(fileId);
    }

    public static String getFileUrlByfid(Long fileId) {
        if (fileId == null) return null;
        return SysFileUtil.getFileUrlByfid(fileId);
    }

    public static String getContextPathFileUrlByfid(Long fileId) {
        if (fileId == null) return null;
        return SysFileUtil.getContextPathFileUrlByfid(fileId);
    }

    public static String getFileNameByfid(Long fileId) {
        if (fileId == null) return null;
        return SysFileUtil.getFileNameByfid(fileId);
    }

    public static String getFileUrl(String ossurl) {
        if (StringUtils.isEmpty(ossurl)) return null;
        return SysFileUtil.getFileUrl(ossurl);
    }
}
