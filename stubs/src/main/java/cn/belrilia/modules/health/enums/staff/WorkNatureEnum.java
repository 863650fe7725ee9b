// Stand-in for cn.belrilia.modules.health.enums.staff.WorkNatureEnum, absent outside code; the kinds of work nature.
package cn.belrilia.modules.health.enums.staff;

import lombok.Getter;

@Getter
public enum WorkNatureEnum {
    RadiationWork(1, "放射作业"), ParticularWork(2, "特种作业"), SpecialWork(3, "特殊工种");

    private final int value;
    private final String name;

    WorkNatureEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
