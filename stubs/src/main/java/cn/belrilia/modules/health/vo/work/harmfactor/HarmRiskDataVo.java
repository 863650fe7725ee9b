// Stand-in for cn.belrilia.modules.health.vo.work.harmfactor.HarmRiskDataVo, absent outside code: one row of the occupational-health risk database.
package cn.belrilia.modules.health.vo.work.harmfactor;

import lombok.Data;

/** 职业健康风险数据 */
@Data
public class HarmRiskDataVo implements java.io.Serializable {
    /** 岗位序号 */
    private Integer no;
    private String workName;
    private String harmName;
    private Integer staffNum;
}
