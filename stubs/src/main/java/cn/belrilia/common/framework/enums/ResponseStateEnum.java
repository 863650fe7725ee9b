// Stand-in for cn.belrilia.common.framework.enums.ResponseStateEnum, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.enums;

/**
 * 返回状态
 */
public enum ResponseStateEnum {
    success("成功"),
    fail("失败"),
    warning("警告"),
    validate_fail("参数校验失败"),
    UNAUTHORIZED("未授权");

    private final String name;

    ResponseStateEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** 与另一状态不同 */
    public boolean notEquals(ResponseStateEnum other) {
        return this != other;
    }

    /** 状态序号（success 为 0） */
    public int getValue() {
        return ordinal();
    }
}
