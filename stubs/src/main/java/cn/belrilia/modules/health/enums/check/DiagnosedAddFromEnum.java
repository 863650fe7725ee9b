// Stand-in for cn.belrilia.modules.health.enums.check.DiagnosedAddFromEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 诊断记录来源 */
@Getter
@AllArgsConstructor
public enum DiagnosedAddFromEnum {
    /** 监管端 */
    supervise(2);

    private final Integer code;
}
