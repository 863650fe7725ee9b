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
}
