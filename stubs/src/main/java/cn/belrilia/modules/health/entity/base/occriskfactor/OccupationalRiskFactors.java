// Stand-in for cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.occriskfactor;

import lombok.Data;

@Data
public class OccupationalRiskFactors implements java.io.Serializable {
    private String paramcode;
    private Long id;
    private String nameCh;
    private String type;
    private Long cid;
}
