// Stand-in for cn.belrilia.modules.health.supervise.enums.onlinedevice.DataTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.enums.onlinedevice;

import lombok.Getter;

/** 粉尘数据类型 */
@Getter
public enum DataTypeEnum {
    TOTAL_DUST("1", "总尘"),
    EXHALE_DUST("2", "呼尘");

    private final String code;
    private final String content;

    DataTypeEnum(String code, String content) {
        this.code = code;
        this.content = content;
    }
}
