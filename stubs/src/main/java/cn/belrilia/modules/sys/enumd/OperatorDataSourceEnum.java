// Stand-in for cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.sys.enumd;

import lombok.Getter;

@Getter
public enum OperatorDataSourceEnum {
    ENTERPRISE(1);
    private final Integer value;
    OperatorDataSourceEnum(Integer value) { this.value = value; }
}
