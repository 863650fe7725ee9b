// Stand-in for cn.belrilia.modules.health.enums.sys.StatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys;

/** 业务状态 */
@lombok.Getter
public enum StatusEnum {
    draff((byte) 0, "草稿"),
    complete((byte) 1, "完成"),
    reformAboutComplete((byte) 2, "整改完成待验收"),
    finished((byte) 3, "已完成");

    private final Byte value;
    private final String name;

    StatusEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
