// Stand-in for cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.selfjudge;

import java.util.Arrays;
import java.util.Objects;

/** 自查结果等级 */
public enum JudgeResultLevelEnum {
    A(1, "A级"), B(2, "B级"), C(3, "C级");

    private final Integer code;
    private final String name;

    JudgeResultLevelEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static JudgeResultLevelEnum getThisEnumByCode(Integer code) {
        return Arrays.stream(values()).filter(e -> Objects.equals(e.code, code)).findFirst().orElse(null);
    }
}
