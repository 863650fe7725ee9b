// Stand-in for cn.belrilia.modules.health.enums.certificate.SpecialOperationsDetailTypeEnum, absent outside code: 特种作业项目.
package cn.belrilia.modules.health.enums.certificate;

import java.util.*;

/** 特种作业项目 */
public enum SpecialOperationsDetailTypeEnum {
    lowVoltage(11, "低压电工作业", 1),
    highVoltage(12, "高压电工作业", 1),
    fusion(21, "熔化焊接与热切割作业", 2),
    pressure(22, "压力焊作业", 2),
    scaffold(31, "登高架设作业", 3),
    hanging(32, "高处安装、维护、拆除作业", 3);

    private final Integer code;
    private final String name;
    private final Integer fcode;

    SpecialOperationsDetailTypeEnum(Integer code, String name, Integer fcode) {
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
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).map(SpecialOperationsDetailTypeEnum::getName).findFirst().orElse("");
    }

    /** 某作业类别（上级编码）下的项目：code/name */
    public static List<Map<String, Object>> getListByFcode(Integer fcode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SpecialOperationsDetailTypeEnum e : values()) {
            if (e.fcode.equals(fcode)) {
                list.add(Map.of("code", e.code, "name", e.name));
            }
        }
        return list;
    }
}
