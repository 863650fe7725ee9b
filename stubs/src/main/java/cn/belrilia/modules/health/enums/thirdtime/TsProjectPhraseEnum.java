// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.thirdtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** 三同时阶段 */
public enum TsProjectPhraseEnum {
    PRE(1, "预评价"),DESIGN(2, "防护设施设计"),ACCEPT(3, "控制效果评价"),FINISH(4, "已完成");

    private final Integer code;
    private final String name;

    TsProjectPhraseEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static List<Map<String, Object>> getAllValues() {
        return getAllValues(t -> true);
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
