// Stand-in for cn.belrilia.modules.health.bind.enums.UserBindLogTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bind.enums;

import lombok.Getter;

@Getter
public enum UserBindLogTypeEnum {
    REBIND(2);
    private final Integer value;
    UserBindLogTypeEnum(Integer value) { this.value = value; }
}
