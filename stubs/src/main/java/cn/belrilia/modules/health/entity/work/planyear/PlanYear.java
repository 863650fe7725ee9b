// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanYear, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import lombok.Data;

@Data
public class PlanYear implements java.io.Serializable, Cloneable {
    private Long id;

    @Override
    public PlanYear clone() {
        try { return (PlanYear) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
