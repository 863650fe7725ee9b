// Stand-in for cn.belrilia.modules.health.enums.archive.ArchiveType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.archive;

/** 六类职业卫生档案 */
public enum ArchiveType {
    Archive1((byte) 1, "建设项目职业卫生“三同时”档案"), Archive2((byte) 2, "职业卫生管理档案"), Archive3((byte) 3, "职业卫生宣传培训档案"),
    Archive4((byte) 4, "职业病危害因素监测与检测评价档案"), Archive5((byte) 5, "用人单位职业健康监护管理档案"), Archive6((byte) 6, "劳动者个人职业健康监护档案");

    private final byte type;
    private final String title;

    ArchiveType(byte type, String title) {
        this.type = type;
        this.title = title;
    }

    public byte getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public static ArchiveType getArchiveType(Byte type) {
        for (ArchiveType t : values()) {
            if (type != null && t.type == type) {
                return t;
            }
        }
        return null;
    }
}
