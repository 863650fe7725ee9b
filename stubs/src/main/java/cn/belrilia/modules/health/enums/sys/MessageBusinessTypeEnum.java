// Stand-in for cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys;

import lombok.Getter;

@Getter
public enum MessageBusinessTypeEnum {
    system(1),
    remind(2);
    private final Integer value;
    MessageBusinessTypeEnum(Integer value) { this.value = value; }

    public String getName() { return this == remind ? "提醒" : "系统"; }
}
