// Stand-in for cn.belrilia.modules.health.enums.certificate.SpecialEquipOperationsDetailTypeEnum, absent outside code: 特种设备作业项目.
package cn.belrilia.modules.health.enums.certificate;

import java.util.*;

/** 特种设备作业项目 */
public enum SpecialEquipOperationsDetailTypeEnum {
    boilerOp(11, "工业锅炉司炉", 1),
    craneCmd(21, "起重机指挥", 2),
    craneOp(22, "起重机司机", 2),
    forklift(31, "叉车司机", 3);

    private final Integer code;
    private final String name;
    private final Integer fcode;

    SpecialEquipOperationsDetailTypeEnum(Integer code, String name, Integer fcode) {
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
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).map(SpecialEquipOperationsDetailTypeEnum::getName).findFirst().orElse("");
    }

    /** 某作业类别（上级编码）下的项目：code/name */
    public static List<Map<String, Object>> getListByFcode(Integer fcode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SpecialEquipOperationsDetailTypeEnum e : values()) {
            if (e.fcode.equals(fcode)) {
                list.add(Map.of("code", e.code, "name", e.name));
            }
        }
        return list;
    }
}
