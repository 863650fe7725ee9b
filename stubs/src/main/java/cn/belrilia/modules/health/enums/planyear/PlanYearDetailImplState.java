// Stand-in for cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.planyear;

import lombok.Getter;

@Getter
public enum PlanYearDetailImplState {
    unimplemented((byte) 0),
    progressing((byte) 1),
    implemented((byte) 2);
    private final Byte value;
    PlanYearDetailImplState(Byte value) { this.value = value; }

    public String getName() { return this == implemented ? "已实施" : this == progressing ? "实施中" : "未实施"; }

    public static PlanYearDetailImplState get(Byte value) {
        for (PlanYearDetailImplState s : values()) { if (s.value.equals(value)) return s; }
        return null;
    }
}
