// Stand-in for cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 整改项类别 */
@lombok.Getter
public enum ReformItemTypeEnum {
    HARM_FACTOR(1, "危害因素超标"), FACILITY(2, "防护设施"), OTHER(3, "其他");

    private final Integer code;
    private final String name;

    ReformItemTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
