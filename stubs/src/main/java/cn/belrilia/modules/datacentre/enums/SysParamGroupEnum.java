// Stand-in for cn.belrilia.modules.datacentre.enums.SysParamGroupEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

/** 系统参数分组 */
@lombok.Getter
public enum SysParamGroupEnum {
    register_type(1, "登记注册类型");

    private final Integer code;
    private final String name;

    SysParamGroupEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
