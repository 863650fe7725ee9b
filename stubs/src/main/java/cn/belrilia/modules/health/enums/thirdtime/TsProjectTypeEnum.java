// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum, absent outside code: kinds of construction project.
package cn.belrilia.modules.health.enums.thirdtime;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** 建设项目性质 */
public enum TsProjectTypeEnum {
    NEW((byte) 1, "新建"),
    EXTEND((byte) 2, "扩建"),
    REBUILD((byte) 3, "改建"),
    TECH((byte) 4, "技术改造"),
    IMPORT((byte) 5, "技术引进");

    private final Byte code;
    private final String name;

    TsProjectTypeEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 全部取值（code、name） */
    public static java.util.List<java.util.Map<String, Object>> getAllValues() {
        return Arrays.stream(values()).map(v -> java.util.Map.<String, Object>of("code", v.code, "name", v.name)).collect(java.util.stream.Collectors.toList());
    }

    /** 按编码取名称，未知为空串 */
    public static String getNameByCode(Byte code) {
        return Arrays.stream(values()).filter(v -> v.code.equals(code)).map(v -> v.name).findFirst().orElse("");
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
