// Stand-in for cn.belrilia.services.wanda.api.enums.WandaTJTypeEnum, absent outside code; physical check types.
package cn.belrilia.services.wanda.api.enums;

import lombok.Getter;

@Getter
public enum WandaTJTypeEnum {
    SG_BEFORE_TJ("1"), ZG_TJ("2"), LG_TJ("3"), LG_AFTER_TJ("6"), YJ_TJ("5");

    private final String type;

    WandaTJTypeEnum(String type) {
        this.type = type;
    }
}
