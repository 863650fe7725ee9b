// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import lombok.Data;

/** 最新自查报告 */
@Data
public class SelfInspectionRiskAssessmentReportV314Vo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private SelfInspectionRiskAssessmentReportInfo reportInfo;
}
