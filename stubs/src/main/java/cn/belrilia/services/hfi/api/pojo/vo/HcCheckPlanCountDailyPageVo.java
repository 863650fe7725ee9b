// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

@Data
public class HcCheckPlanCountDailyPageVo implements java.io.Serializable {
    private Long checkOrgId;
    private String checkOrgName;
    private Integer totalCount;
    private Integer completedCount;
    private Integer checkingCount;
}
