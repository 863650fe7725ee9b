// Stand-in for cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import lombok.Data;

@Data
public class HcCheckPlanCountDailyPageVo implements java.io.Serializable {
    private Long checkOrgId;
    private String checkOrgName;
    private Integer totalCount;
    private Integer completedCount;
    private Integer checkingCount;
}
