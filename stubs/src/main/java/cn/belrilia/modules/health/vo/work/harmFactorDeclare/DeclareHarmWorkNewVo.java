// Stand-in for cn.belrilia.modules.health.vo.work.harmFactorDeclare.DeclareHarmWorkNewVo, absent outside code: harm-factor kinds and exposed staff for a declaration.
package cn.belrilia.modules.health.vo.work.harmFactorDeclare;

import lombok.Data;

/** 申报：各类危害因素及接触人数 */
@Data
public class DeclareHarmWorkNewVo implements java.io.Serializable {
    private Integer dustNum;
    private Integer chemicalNum;
    private Integer physicalNum;
    private Integer otherNum;
    private Integer staffNum;
}
