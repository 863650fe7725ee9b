// Stand-in for cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.common.enums;

import lombok.Getter;

@Getter
public enum BigLogBusinessModuleEnum {
    module2("M2");
    private final String value;
    BigLogBusinessModuleEnum(String value) { this.value = value; }
}
