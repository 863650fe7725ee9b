// Stand-in for cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 整改项等级 */
@lombok.Getter
public enum ReformItemLevelEnum {
    NORMAL(1, "一般"), MAJOR(2, "重大");

    private final Integer code;
    private final String name;

    ReformItemLevelEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
