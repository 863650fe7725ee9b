// Stand-in for cn.belrilia.modules.health.enums.certificate.SpecialEquipOperationsTypeEnum, absent outside code: 特种设备作业类别.
package cn.belrilia.modules.health.enums.certificate;

import java.util.*;

/** 特种设备作业类别 */
public enum SpecialEquipOperationsTypeEnum {
    boiler(1, "锅炉作业", 0),
    lifting(2, "起重机作业", 0),
    vehicle(3, "场（厂）内专用机动车辆作业", 0);

    private final Integer code;
    private final String name;
    private final Integer fcode;

    SpecialEquipOperationsTypeEnum(Integer code, String name, Integer fcode) {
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
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).map(SpecialEquipOperationsTypeEnum::getName).findFirst().orElse("");
    }

    /** 全部取值：code/name */
    public static List<Map<String, Object>> getAllValues() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SpecialEquipOperationsTypeEnum e : values()) {
            list.add(Map.of("code", e.code, "name", e.name));
        }
        return list;
    }
}
