// Stand-in for cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 导入行的数据状态 */
@Getter
@AllArgsConstructor
public enum StaffInfoImportStateEnum {
    normal(0), error(1);

    private final int value;
}
