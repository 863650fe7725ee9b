// Stand-in for cn.belrilia.services.hfi.api.model.CheckPlanViewListModel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model;

import lombok.Data;

@Data
public class CheckPlanViewListModel implements java.io.Serializable {
    private cn.belrilia.services.hfi.api.entity.CheckPlan checkPlan;
    private java.util.List<cn.belrilia.services.hfi.api.entity.CheckResult> results;
}
