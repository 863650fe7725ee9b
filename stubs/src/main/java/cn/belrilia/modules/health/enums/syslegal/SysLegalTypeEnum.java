// Stand-in for cn.belrilia.modules.health.enums.syslegal.SysLegalTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.syslegal;

import lombok.Getter;

/** 法律法规类别（标准类只有实施日期） */
@Getter
public enum SysLegalTypeEnum {
    type6(6, "国家标准"), type7(7, "行业标准"), type8(8, "地方标准");
    private final Integer value;
    private final String name;
    SysLegalTypeEnum(Integer value, String name) { this.value = value; this.name = name; }
}
