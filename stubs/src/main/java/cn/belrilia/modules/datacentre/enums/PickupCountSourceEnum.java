// Stand-in for cn.belrilia.modules.datacentre.enums.PickupCountSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 接害人数来源 */
@Getter
@AllArgsConstructor
public enum PickupCountSourceEnum {
    company((byte) 1),
    supervise((byte) 2);

    private final byte code;
}
