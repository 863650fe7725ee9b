// Stand-in for cn.belrilia.common.framework.file.UploadFilePathEnum (common library): upload folders by type.
package cn.belrilia.common.framework.file;

/** 上传目录类型 */
public enum UploadFilePathEnum {
    Common(0, "common", "通用附件"),
    Image(1, "image", "图片"),
    Video(2, "video", "视频");

    private final Integer code;
    private final String path;
    private final String desc;

    UploadFilePathEnum(Integer code, String path, String desc) {
        this.code = code;
        this.path = path;
        this.desc = desc;
    }

    /** 按类型取目录，未知类型为通用附件 */
    public static UploadFilePathEnum getCode(Integer code) {
        for (UploadFilePathEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return Common;
    }

    public String getPath() {
        return path;
    }

    public String getDesc() {
        return desc;
    }
}
