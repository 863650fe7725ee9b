// Stand-in for cn.belrilia.modules.sys.enumd.BusinessTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.sys.enumd;

public enum BusinessTypeEnum {
    CHANGEPASSWORD
}
