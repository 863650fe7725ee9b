// Stand-in for cn.belrilia.modules.health.enums.certificate.StStaffTypeEnum, absent outside code: 安全培训人员类别.
package cn.belrilia.modules.health.enums.certificate;

import java.util.*;

/** 安全培训人员类别 */
public enum StStaffTypeEnum {
    principal(1, "主要负责人", 0),
    safetyManager(2, "安全生产管理人员", 0),
    other(3, "其他从业人员", 0);

    private final Integer code;
    private final String name;
    private final Integer fcode;

    StStaffTypeEnum(Integer code, String name, Integer fcode) {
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
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).map(StStaffTypeEnum::getName).findFirst().orElse("");
    }

    /** 全部取值：code/name */
    public static List<Map<String, Object>> getAllValues() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (StStaffTypeEnum e : values()) {
            list.add(Map.of("code", e.code, "name", e.name));
        }
        return list;
    }
}
