// Stand-in for cn.belrilia.modules.health.thirdOrganization.util.StringUtil, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.util;

public class StringUtil {
    public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
}
