// Stand-in for cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorStatusEnum, absent outside code: status of a dose monitoring batch.
package cn.belrilia.modules.health.dosemonitor.enums;

/** 检测状态 */
public enum DoseMonitorStatusEnum {
    NOCHECK(1, "未检测"),
    CHECKED(2, "已检测"),
    NOCHECK_FROMWANDA(3, "未检测（万达推送）");

    private final Integer key;
    private final String name;

    DoseMonitorStatusEnum(Integer key, String name) {
        this.key = key;
        this.name = name;
    }

    public Integer getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
