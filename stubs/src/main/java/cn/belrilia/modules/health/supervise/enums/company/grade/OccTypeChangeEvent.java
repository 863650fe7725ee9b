// Stand-in for cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.enums.company.grade;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 风险分类变更事件 */
@Getter
@AllArgsConstructor
public enum OccTypeChangeEvent {
    BY_UPDATEINDU(1);

    private final int code;
}
