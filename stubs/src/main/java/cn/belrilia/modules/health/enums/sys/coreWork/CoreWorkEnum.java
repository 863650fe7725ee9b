// Stand-in for cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys.coreWork;

/** 核心工作及其模块 */
public enum CoreWorkEnum {
    WarningSigns((byte) 3, "警示标识"),
    harmfactorManageArea((byte) 4, "危害因素区域"),
    threeSimultaneityManagement((byte) 1, "三同时管理"),
    accidentManement((byte) 2, "事故管理"),
    harmfactorTest((byte) 5, "危害因素检测");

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
