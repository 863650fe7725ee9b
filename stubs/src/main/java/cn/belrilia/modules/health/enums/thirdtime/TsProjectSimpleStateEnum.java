// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum, absent outside code: state of one phase of a simplified construction project.
package cn.belrilia.modules.health.enums.thirdtime;

import java.util.Arrays;

/** 三同时阶段状态 */
public enum TsProjectSimpleStateEnum {
    NOT_START((byte) 1, "未开展"),
    ING((byte) 2, "进行中"),
    FINISH((byte) 3, "已完成"),
    NOT_YET((byte) 4, "未到阶段");

    private final Byte code;
    private final String name;

    TsProjectSimpleStateEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 按编码取枚举，未知为 null */
    public static TsProjectSimpleStateEnum getEnum(Byte code) {
        return Arrays.stream(values()).filter(v -> v.code.equals(code)).findFirst().orElse(null);
    }
}
