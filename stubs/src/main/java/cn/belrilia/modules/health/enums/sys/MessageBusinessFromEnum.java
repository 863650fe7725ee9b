// Stand-in for cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys;

import lombok.Getter;

@Getter
public enum MessageBusinessFromEnum {
    systemUpdate(1, "系统更新"),
    onlineTraining(2, "在线培训"),
    workPlan(3, "工作计划");
    private final Integer value;
    private final String name;
    MessageBusinessFromEnum(Integer value, String name) { this.value = value; this.name = name; }
}
