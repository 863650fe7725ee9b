// Stand-in for cn.belrilia.modules.health.enums.certificate.SpecialOperationsTypeEnum, absent outside code: 特种作业类别.
package cn.belrilia.modules.health.enums.certificate;

import java.util.*;

/** 特种作业类别 */
public enum SpecialOperationsTypeEnum {
    electric(1, "电工作业", 0),
    welding(2, "焊接与热切割作业", 0),
    height(3, "高处作业", 0);

    private final Integer code;
    private final String name;
    private final Integer fcode;

    SpecialOperationsTypeEnum(Integer code, String name, Integer fcode) {
        this.code = code;
        this.name = name;
        this.fcode = fcode;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 按编码取名称，无则空串 */
    public static String getNameByCode(Integer code) {
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).map(SpecialOperationsTypeEnum::getName).findFirst().orElse("");
    }

    /** 全部取值：code/name */
    public static List<Map<String, Object>> getAllValues() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SpecialOperationsTypeEnum e : values()) {
            list.add(Map.of("code", e.code, "name", e.name));
        }
        return list;
    }
}
