// Stand-in for cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import lombok.Data;

@Data
public class HcCheckPlanCountDailyPageParamVo implements java.io.Serializable {
    private Long cid;
    private String orgIds;
    private java.util.List<Long> checkOrgId;
}
