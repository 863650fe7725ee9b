// Stand-in for cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum, absent outside code; only the constants the web module uses.
package cn.belrilia.modules.health.enums.sys.coreWork;

/** 核心工作模块 */
public enum CoreWorkEnum {
    threeSimultaneityManagement((byte) 1, "三同时管理"),
    accidentManement((byte) 2, "事故管理");

    private final Byte code;
    private final String name;

    CoreWorkEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Byte getValue() {
        return code;
    }
}
