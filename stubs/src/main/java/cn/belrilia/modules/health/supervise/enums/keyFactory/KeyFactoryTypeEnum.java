// Stand-in for cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.enums.keyFactory;

import lombok.Getter;

/** 关键因素业务类型 */
@Getter
public enum KeyFactoryTypeEnum {
    WARNING_SIGNS(5), PROTECTIVE(4),
    TRAIN(3)
;
    private final Integer code;
    KeyFactoryTypeEnum(Integer code) { this.code = code; }
}
