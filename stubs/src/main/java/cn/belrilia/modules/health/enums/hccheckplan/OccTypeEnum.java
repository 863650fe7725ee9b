// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.hccheckplan;

/** 职业病危害因素类别：type 编码与类别名 */
public enum OccTypeEnum {
    DUST(1, "粉尘"),
    CHEMICAL(2, "化学因素"),
    PHYSICAL(3, "物理因素"),
    RADIATION(4, "放射性因素"),
    BIOLOGICAL(5, "生物因素"),
    OTHER(6, "其他因素")
;

    private final Integer type;
    private final String name;

    OccTypeEnum(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    /** 按类型取枚举，未知为 null */
    public static OccTypeEnum getThisEnumByType(Integer type) {
        for (OccTypeEnum e : values()) {
            if (e.type.equals(type)) {
                return e;
            }
        }
        return null;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
