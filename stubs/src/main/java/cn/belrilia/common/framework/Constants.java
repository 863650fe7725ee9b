// Stand-in for cn.belrilia.common.framework.Constants, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework;

/**
 * 框架常量
 */
public class Constants {
    /** 超级管理员角色标识 */
    public static final String SUPER_AMDIN = "superAdmin";
    /** 页面脚本版本号（静态资源缓存刷新用） */
    public static final String JAVA_SCRIPT_VERSION_VALUE = "20240101";
    public static final Integer EMPTY_NUMBER = 0;
}
