// Stand-in for cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.enums;

import lombok.Getter;

/** 记录来源 */
@Getter
public enum NewSourceEnum {
    COMPANY(1, "企业"),
    SUPERVISE(2, "监管");

    private final Integer key;
    private final String value;

    NewSourceEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
}
