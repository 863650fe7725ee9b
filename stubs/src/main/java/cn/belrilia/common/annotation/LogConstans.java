// Stand-in for cn.belrilia.common.annotation.LogConstans, absent outside code; only the members the web module uses.
package cn.belrilia.common.annotation;

/**
 * 日志来源
 */
public enum LogConstans {
    SUPERVISE(0), ENTERPRISE(1);

    private final Integer value;

    LogConstans(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
