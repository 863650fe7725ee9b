// Stand-in for cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum, absent outside code; the training types.
package cn.belrilia.modules.health.enums.train;

import lombok.Getter;

@Getter
public enum TrainPlanTypeEnum {
    GQ(1, "岗前培训"), GZ(2, "在岗培训"), MANAGER(3, "管理人员培训");

    private final Integer value;
    private final String name;

    TrainPlanTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getName(byte value) {
        for (TrainPlanTypeEnum e : values()) { if (e.value == value) return e.name; }
        return null;
    }

    public byte getCode() {
        return value.byteValue();
    }

    public String getName() {
        return name;
    }
}
