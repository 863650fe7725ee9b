// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHandtransmittedConcentrationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 手传振动某年检测值 */
@Data
public class HcCheckHandtransmittedConcentrationVo implements java.io.Serializable {
    private Integer year;
    private Long harmId;
    private Double speedMax;
    private Double speedMin;
    private Double speedAvg;
}
