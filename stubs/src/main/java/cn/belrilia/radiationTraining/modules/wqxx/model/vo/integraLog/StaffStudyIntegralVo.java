// Stand-in for cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo, absent outside code; only the members the web module uses.
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog;

import lombok.Data;

/** 劳动者学习积分 */
@Data
public class StaffStudyIntegralVo implements java.io.Serializable {
    private Long userId;
    private String staffName;
    private Integer studyNum;
    private Integer totalIntegral;
}
