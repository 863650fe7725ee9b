// Stand-in for cn.belrilia.common.config.Global, absent outside code; only the members the web module uses.
package cn.belrilia.common.config;

/**
 * 全局常量
 */
public class Global {
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;
}
