// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageParamVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

@Data
public class HcCheckPlanCountDailyPageParamVo implements java.io.Serializable {
    private Long cid;
    private String orgIds;
    private java.util.List<Long> checkOrgId;
}
