// Stand-in for cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.vo;

import lombok.Data;

/** 尘肺病患者统计 */
@Data
public class PneumoconiosisPatientCountVo implements java.io.Serializable {
    private String companyName;
    private Integer totalNum;
    private Integer suspectedNum;
    private Integer diagnosedNum;
}
