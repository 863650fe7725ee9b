// Stand-in for cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

/** 企业职业病危害风险分类 */
@lombok.Getter
public enum CompanyOccTypeEnum {
    SERIOUS(1, "严重"), COMMON(2, "一般");

    private final Integer code;
    private final String name;

    CompanyOccTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public static Integer getCodeByName(String name) {
        return java.util.Arrays.stream(values()).filter(e -> e.name.equals(name)).map(e -> e.code).findFirst().orElse(null);
    }
}
