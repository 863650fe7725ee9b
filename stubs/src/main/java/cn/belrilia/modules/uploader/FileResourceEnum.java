// Stand-in for cn.belrilia.modules.uploader.FileResourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.uploader;

/** 文件来源系统 */
public enum FileResourceEnum {
    thirdOrg_04("04", 4),
    companyHealth_07("07", 7);

    private final String code;
    private final Integer value;

    FileResourceEnum(String code, Integer value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public Integer getValue() {
        return value;
    }
}
