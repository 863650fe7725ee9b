// Stand-in for cn.belrilia.common.framework.enums.BusinessNoTypeEnum, absent common library; only the members the web module uses.
package cn.belrilia.common.framework.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 业务单号类型（code 为单号前缀） */
@Getter
@AllArgsConstructor
public enum BusinessNoTypeEnum {
    SHIELDFETCH("FH"), TRAINSUMMARIZE("PX");

    private final String code;
}
