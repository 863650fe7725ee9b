// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum, absent outside code: phases of a construction project.
package cn.belrilia.modules.health.enums.thirdtime;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** 三同时项目阶段 */
public enum TsProjectPhraseEnum {
    PROJECT(1, "立项"),
    PRE_EVAL(2, "预评价"),
    DESIGN(3, "防护设施设计"),
    CONSTRUCT(4, "施工"),
    CONTROL_EVAL(5, "控制效果评价"),
    TRIAL(6, "试运行"),
    ACCEPT(7, "竣工验收");

    private final Integer code;
    private final String name;


    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 全部取值（code、name） */
    public static java.util.List<java.util.Map<String, Object>> getAllValues() {
        return Arrays.stream(values()).map(v -> java.util.Map.<String, Object>of("code", v.code, "name", v.name)).collect(java.util.stream.Collectors.toList());
    }

    TsProjectPhraseEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public static List<Map<String, Object>> getAllValues(Predicate<TsProjectPhraseEnum> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (TsProjectPhraseEnum t : values()) {
            if (filter.test(t)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", t.code);
                m.put("name", t.name);
                list.add(m);
            }
        }
        return list;
    }
}
