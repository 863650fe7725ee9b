// Stand-in for cn.belrilia.modules.health.enums.datascope.DataScopeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.datascope;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 数据权限范围 */
@Getter
@AllArgsConstructor
public enum DataScopeEnum {
    ALL((byte) 1),
    DEPARTMENT((byte) 2);

    private final Byte code;
}
