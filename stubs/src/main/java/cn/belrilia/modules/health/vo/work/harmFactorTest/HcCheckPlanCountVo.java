// Stand-in for cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import lombok.Data;

@Data
public class HcCheckPlanCountVo implements java.io.Serializable {
    private Integer year;
    private Integer totalCount;
    private Integer completedCount;
    private String checkRate;
}
