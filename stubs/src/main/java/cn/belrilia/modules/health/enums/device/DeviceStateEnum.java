// Stand-in for cn.belrilia.modules.health.enums.device.DeviceStateEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.device;

import lombok.Getter;

/** 设备状态 */
@Getter
public enum DeviceStateEnum {
    inUse(1, "在用"), idle(2, "闲置"), repairing(3, "维修"), scrapped(4, "报废");

    private final Integer value;
    private final String name;

    DeviceStateEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
