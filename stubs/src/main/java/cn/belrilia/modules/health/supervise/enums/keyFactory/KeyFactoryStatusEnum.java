// Stand-in for cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryStatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.enums.keyFactory;

import lombok.Getter;

@Getter
public enum KeyFactoryStatusEnum {
    PASS(1);
    private final Integer code;
    KeyFactoryStatusEnum(Integer code) { this.code = code; }
}
