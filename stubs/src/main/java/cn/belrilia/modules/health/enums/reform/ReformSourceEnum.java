// Stand-in for cn.belrilia.modules.health.enums.reform.ReformSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 整改来源 */
@lombok.Getter
public enum ReformSourceEnum {
    CHECK(1, "检测"), INSPECT(2, "检查"), OTHER(3, "其他");

    private final Integer code;
    private final String name;

    ReformSourceEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
