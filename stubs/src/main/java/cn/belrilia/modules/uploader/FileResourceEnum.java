// Stand-in for cn.belrilia.modules.uploader.FileResourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.uploader;

/** 文件来源 */
@lombok.Getter
public enum FileResourceEnum {
    companyHealth_07(7, "检测项目外部导入");

    private final Integer value;
    private final String name;

    FileResourceEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
