// Stand-in for cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 整改项来源（与 ReformItemBasic.generationSource 同值） */
public enum ReformGenerationSourceEnum {
    ARCHIVES(1), DETECTION(3), PROTECTION(4), WARNING_SIGNS(5), TRAIN(6), NOZYFZR(7), NOGLRY(8), TJ(10);

    private final int value;

    ReformGenerationSourceEnum(int value) {
        this.value = value;
    }

    public Byte getValue() {
        return (byte) value;
    }
}
