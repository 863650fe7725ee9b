// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

@Data
public class HcCheckPlanCountVo implements java.io.Serializable {
    private Integer year;
    private Integer totalCount;
    private Integer completedCount;
    private String checkRate;
}
