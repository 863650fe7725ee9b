// Stand-in for cn.belrilia.common.util.loges.LogProperties, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.loges;

/**
 * 请求日志总开关（库内默认开启，另受 web.log.enabled 控制）
 */
public class LogProperties {
    public static final boolean ENABLED = true;
}
