// Stand-in for cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.train;

import lombok.Getter;

/** 培训计划类别 */
@Getter
public enum TrainPlanTypeEnum {
    before((byte) 1, "岗前培训"),
    onJob((byte) 2, "在岗培训");
    private final Byte value;
    private final String name;
    TrainPlanTypeEnum(Byte value, String name) { this.value = value; this.name = name; }

    public static String getName(byte value) {
        for (TrainPlanTypeEnum e : values()) { if (e.value == value) return e.name; }
        return null;
    }
}
