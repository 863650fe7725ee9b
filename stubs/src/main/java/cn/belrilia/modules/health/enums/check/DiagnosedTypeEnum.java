// Stand-in for cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 诊断类型 */
@Getter
@AllArgsConstructor
public enum DiagnosedTypeEnum {
    /** 诊断 */
    diagnosed(1),
    /** 鉴定 */
    appraisal(2);

    private final Integer code;
}
