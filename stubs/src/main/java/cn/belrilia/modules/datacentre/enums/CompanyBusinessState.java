// Stand-in for cn.belrilia.modules.datacentre.enums.CompanyBusinessState, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

import lombok.Getter;

@Getter
public enum CompanyBusinessState {
    NORMAL(1);
    private final Integer code;
    CompanyBusinessState(Integer code) { this.code = code; }
}
