// Stand-in for cn.belrilia.services.hfi.api.model.belrilia.CheckPlanResultCountMdoel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.belrilia;

import lombok.Data;

@Data
public class CheckPlanResultCountMdoel implements java.io.Serializable {
    private Integer checkCount;
    private Integer completeCount;
    private Integer reportCount;
    private Integer relevanceCount;
}
