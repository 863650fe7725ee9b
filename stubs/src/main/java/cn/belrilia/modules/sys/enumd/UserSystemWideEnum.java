// Stand-in for cn.belrilia.modules.sys.enumd.UserSystemWideEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.sys.enumd;

import lombok.Getter;

@Getter
public enum UserSystemWideEnum {
    ZLWQ_COMPANY(1),
    COMPANY_YC(2);
    private final Integer code;
    UserSystemWideEnum(Integer code) { this.code = code; }
}
