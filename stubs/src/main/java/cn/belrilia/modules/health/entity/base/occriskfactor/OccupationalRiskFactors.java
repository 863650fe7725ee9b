// Stand-in for cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors, absent outside code; an occupational risk factor.
package cn.belrilia.modules.health.entity.base.occriskfactor;

import java.util.*;
import lombok.Data;

@Data
public class OccupationalRiskFactors implements java.io.Serializable {
    private Long id;
    private String name;
    private String type;
    private String paramcode;
}
