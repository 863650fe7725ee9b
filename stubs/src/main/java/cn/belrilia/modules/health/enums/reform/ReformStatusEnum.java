// Stand-in for cn.belrilia.modules.health.enums.reform.ReformStatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 整改状态（与 ReformItemBasic.businessStatus 同值）：WC 已完成 WXZG 无需整改 ZZ 已终止 */
public enum ReformStatusEnum {
    WC(3), WXZG(4), ZZ(5);

    private final int value;

    ReformStatusEnum(int value) {
        this.value = value;
    }

    public Byte getValue() {
        return (byte) value;
    }
}
