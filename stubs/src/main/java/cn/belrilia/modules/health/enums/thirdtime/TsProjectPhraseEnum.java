// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum, absent outside code: phases of a construction project.
package cn.belrilia.modules.health.enums.thirdtime;

import java.util.Arrays;

/** 三同时项目阶段 */
public enum TsProjectPhraseEnum {
    PROJECT(1, "立项"),
    PRE_EVAL(2, "预评价"),
    DESIGN(3, "防护设施设计"),
    CONSTRUCT(4, "施工"),
    CONTROL_EVAL(5, "控制效果评价"),
    TRIAL(6, "试运行"),
    ACCEPT(7, "竣工验收");

    private final int code;
    private final String name;

    TsProjectPhraseEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 全部取值（code、name） */
    public static java.util.List<java.util.Map<String, Object>> getAllValues() {
        return Arrays.stream(values()).map(v -> java.util.Map.<String, Object>of("code", v.code, "name", v.name)).collect(java.util.stream.Collectors.toList());
    }
}
