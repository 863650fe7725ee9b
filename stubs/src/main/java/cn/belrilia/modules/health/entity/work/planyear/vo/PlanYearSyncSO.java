// Stand-in for cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear.vo;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PlanYearSyncSO implements java.io.Serializable {
    private PlanYearDetail detail;
    private String workSubtype;
    private String businesstype;
    private String businessBean;

    public PlanYearSyncSO(PlanYearDetail detail) { this.detail = detail; }
}
