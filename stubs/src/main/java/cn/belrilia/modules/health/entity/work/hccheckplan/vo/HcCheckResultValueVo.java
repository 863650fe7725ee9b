// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo, absent outside code: one measured value of a check plan for a harm factor.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

/** 检测结果值 */
@Data
public class HcCheckResultValueVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long hcId;
    private Long harmId;
    private String samplePoint;
    private String checkValue;
    private String result;
}
