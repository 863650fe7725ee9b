// Stand-in for cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.enums;

import lombok.Getter;

/** 合规项编码（新版） */
@Getter
public enum NewComplianceCodeEnum {
    CODE09("09", "劳动者培训");

    private final String code;
    private final String name;

    NewComplianceCodeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
