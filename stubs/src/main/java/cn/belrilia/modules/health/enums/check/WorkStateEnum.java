// Stand-in for cn.belrilia.modules.health.enums.check.WorkStateEnum, absent outside code; only the constants the web module uses.
package cn.belrilia.modules.health.enums.check;

/** 岗位状态 */
public enum WorkStateEnum {
    before((byte) 1, "上岗前"),
    on((byte) 2, "在岗期间"),
    leave((byte) 3, "离岗时");

    private final Byte code;
    private final String name;

    WorkStateEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
