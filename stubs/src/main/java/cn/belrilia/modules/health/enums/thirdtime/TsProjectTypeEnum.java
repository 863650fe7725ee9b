// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.thirdtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** 建设项目类型 */
public enum TsProjectTypeEnum {
    NEW(1, "新建"),EXPAND(2, "扩建"),REBUILD(3, "改建");

    private final Integer code;
    private final String name;

    TsProjectTypeEnum(Integer code, String name) {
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

    public static List<Map<String, Object>> getAllValues(Predicate<TsProjectTypeEnum> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (TsProjectTypeEnum t : values()) {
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
