// Stand-in for cn.belrilia.modules.health.enums.certificate.OccHeaStaffTypeEnum, absent outside code: 职业卫生培训人员类别.
package cn.belrilia.modules.health.enums.certificate;

import java.util.*;

/** 职业卫生培训人员类别 */
public enum OccHeaStaffTypeEnum {
    principal(1, "主要负责人", 0),
    occManager(2, "职业卫生管理人员", 0),
    exposed(3, "接触职业病危害的劳动者", 0);

    private final Integer code;
    private final String name;
    private final Integer fcode;

    OccHeaStaffTypeEnum(Integer code, String name, Integer fcode) {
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
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).map(OccHeaStaffTypeEnum::getName).findFirst().orElse("");
    }

    /** 全部取值：code/name */
    public static List<Map<String, Object>> getAllValues() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (OccHeaStaffTypeEnum e : values()) {
            list.add(Map.of("code", e.code, "name", e.name));
        }
        return list;
    }
}
