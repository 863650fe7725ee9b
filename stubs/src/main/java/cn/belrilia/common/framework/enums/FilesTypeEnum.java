// Stand-in for cn.belrilia.common.framework.enums.FilesTypeEnum, absent common library; only the members the web module uses.
package cn.belrilia.common.framework.enums;

/** 生成文件类型：目标文件名格式与存放目录 */
public enum FilesTypeEnum {
    phc("劳动者个人职业健康监护档案（%s）.doc", "archive/phc");

    private final String targetFilenameFormat;
    private final String dirs;

    FilesTypeEnum(String targetFilenameFormat, String dirs) {
        this.targetFilenameFormat = targetFilenameFormat;
        this.dirs = dirs;
    }

    public String getTargetFilenameFormat() {
        return targetFilenameFormat;
    }

    public String getDirs() {
        return dirs;
    }
}
